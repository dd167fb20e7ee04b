/*
 * Moves values between initial-diagnosis form widgets and xUtils RequestParams. The
 * addBodyParameter overloads read an EditText, a date TextView, a radio group, an int or a string,
 * and most of them add a parameter only when a value is present. addcheck, setDataToView and
 * addList push stored values back into the widgets. Radio positions are shifted by an offset going
 * out and by the same offset coming back, so both directions must use equal offsets for a value to
 * round-trip. Tag selections leave as one 1/2 flag per tag (getList) and come back as lists of
 * selected positions (setList, addList).
 */
package user.beiyunbang.cn.utils.initialdiagnosis;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.http.RequestParams;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.view.KRadioGroup;
import user.beiyunbang.cn.view.KlRadioGroup;

/**
 * 初诊单点额分类
 */
public class InitialDiagnosisUtils {
    /**
     * 提取文本框数据
     * @param requestParams 参数
     * @param editText  控件名称
     * @param paramName 参数属性名称
     */
    public static void addBodyParameter(RequestParams requestParams,EditText editText,String paramName){
        String text=editText.getText().toString();
        // Empty text adds no parameter at all rather than an empty one, so the field is left out
        // of the request.
        if (!StringUtil.isEmpty(text))
            requestParams.addBodyParameter(paramName,text);
    }

    /**
     * 提取文本数据转为TimeMillis
     * @param requestParams
     * @param textView
     * @param paramName
     */
    public static void addBodyParameterTurnToLong(RequestParams requestParams,TextView textView,String paramName){
        String text=textView.getText().toString();
        if (!StringUtil.isEmpty(text)) {
            long time = 0;

            // Text must be in yyyy-MM-dd form. If parsing fails, the exception is only printed and
            // time stays 0, so "0" is sent for non-empty unparseable text.
            try {
                time = TimeUtil.toStringYMD(text,"yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            requestParams.addBodyParameter(paramName,String.valueOf(time));
        }
    }
    /**
     * Sends the checked child index plus offset, and adds nothing when no button is checked (-1).
     * Example: third button checked (index 2) with offset 1 sends "3".
     */
    public static void addBodyParameter(RequestParams requestParams,KRadioGroup radioGroup,String paramName,int offset){
        int check=radioGroup.getCheckedIndex();
        if (check!=-1)
            requestParams.addBodyParameter(paramName,String.valueOf(check+offset));
    }

    /**
     * 获取key-value数组
     * @param tagFlowLayout
     * @param size 数组大小
     * @return 1 false  2true
     */
    public static List<Integer> getList(TagFlowLayout tagFlowLayout,int size){
        // Every selected position must be below size, or list.set throws
        // IndexOutOfBoundsException. Example: size 3 with selected {0, 2} gives [2, 1, 2].
        Set<Integer> set=tagFlowLayout.getSelectedList();
        Iterator<Integer> it=set.iterator();
        List<Integer> list=new ArrayList<>();
        for (int j=0;j<size;j++){
            list.add(1);
        }
        while (it.hasNext()){
            list.set(it.next(),2);
        }
        return list;
    }
    /**
     * Unlike the other overloads this always adds the value, including 0.
     */
    public static void addBodyParameter(RequestParams requestParams,int checked,String paramName){
        requestParams.addBodyParameter(paramName,String.valueOf(checked));
    }
    public static void addBodyParameter(RequestParams requestParams,KlRadioGroup radioGroup,String paramName){
        int check=radioGroup.getCheckedIndex();
        // Fixed offset of 2: index 0 sends "2" and index 1 sends "3", so reading the value back
        // with addcheck needs offset 2.
        if (check!=-1)
            requestParams.addBodyParameter(paramName,String.valueOf(check+2));
    }
    public static void addBodyParameter(RequestParams requestParams,String text,String paramName){
        if (!StringUtil.isEmpty(text))
            requestParams.addBodyParameter(paramName,text);
    }
    /**
     * Inverse of the offset overload: stored 3 with offset 1 checks index 2. A result outside the
     * child range unchecks every button.
     */
    public static void addcheck(KRadioGroup radioGroup,int pozition,int offset){
        radioGroup.setCheckedIndex(pozition-offset);
    }
    public static void addcheck(KlRadioGroup radioGroup,int pozition,int offset){
        radioGroup.setCheckedIndex(pozition-offset);
    }
    /**
     * A value of 0 or 1 leaves the list unchanged, and any other value appends index. A null
     * list is replaced by a new one, so callers must use the returned list.
     */
    public static List<Integer> setList(List<Integer> list, int index, int value){
        if (list==null){
            list=new ArrayList<>();
        }
        if (value!=1&&value!=0){
            list.add(index);
        }
        return list;
    }

    /**
     * 将获取的数据转化为String
     * @param n
     * @return
     */
    public static String setDataToView(int n){
        // 0 maps to null instead of "0". Example: 7 gives "7" and 0 gives null.
        String data=null;
        if (n!=0)
            data=String.valueOf(n);
        return data;
    }
    public static void addList(TagAdapter adapter, TagFlowLayout tagFlowLayout, List<Integer> integers){

        // setSelectedList takes an int array, so the boxed list is unpacked first. A null list
        // throws NullPointerException here.
        int[] positions=new int[integers.size()];
        for (int i=0;i<integers.size();i++){
            positions[i]=integers.get(i);
        }
        // Preselection is stored on the adapter before the adapter is attached, so the layout can
        // apply it when it builds the tags.
        adapter.setSelectedList(positions);
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tag view must contain a CheckBox with id cbx, and a click flips its checked
                // state.
                CheckBox checkBox= (CheckBox) view.findViewById(R.id.cbx);
                checkBox.setChecked(!checkBox.isChecked());
                return false;
            }
        });

    }
}
