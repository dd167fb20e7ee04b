/*
 * Radio group like KRadioGroup but inflating view_circle_radiobutton and with no text-color
 * listener. Selection is read and restored by child position, and InitialDiagnosisUtils sends that
 * position plus 2 and restores it with addcheck. items stays null until addRadioButton runs, and
 * until then getCheckedIndex returns -1 and setCheckedIndex does nothing.
 */
package user.beiyunbang.cn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.ScreenUtil;

public class KlRadioGroup extends RadioGroup {
    private Context mContext;
    private String[] items;
    public KlRadioGroup(Context context) {
        super(context);
        mContext = context;
    }

    public KlRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Position counts every child, not only RadioButtons. -1 means nothing is checked or no
     * buttons have been added yet.
     */
    public int getCheckedIndex() {
        if (items == null) {
            return -1;
        }

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof RadioButton) {

                RadioButton selectBtn = (RadioButton) view;
                if (selectBtn.isChecked()) {
                    return i;
                }

            }
        }
        return -1;
    }
    /**
     * Unchecks every button except the one at page, and out-of-range pages uncheck all. Example:
     * page 1 checks the second child.
     */
    public void setCheckedIndex(int page) {
        if (items == null) {
            return;
        }

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof RadioButton) {

                RadioButton selectBtn = (RadioButton) view;
                if (page == i) {
                    selectBtn.setChecked(true);
                } else {
                    selectBtn.setChecked(false);
                }

            }
        }
        invalidate();
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addRadioButton(String[] items) {
        if (items == null) {
            return;
        }
        this.items = items;

        for (String text : items) {
            // Inflated with no parent, so addView then supplies the group's default layout
            // parameters.
            final RadioButton btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_circle_radiobutton, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);//设置RadioButton的属性
            layoutParams.rightMargin = ScreenUtil.dpToPxInt(mContext, 30);
            layoutParams.leftMargin = ScreenUtil.dpToPxInt(mContext, 30);
            layoutParams.setMargins(btn.getWidth(), 0, btn.getHeight(), 0);
            layoutParams.width = ScreenUtil.dpToPxInt(mContext, 60);
            layoutParams.height = ScreenUtil.dpToPxInt(mContext, 30);
            layoutParams.leftMargin=33;
            btn.setText(text);
            addView(btn);

        }
        invalidate();
    }
}
