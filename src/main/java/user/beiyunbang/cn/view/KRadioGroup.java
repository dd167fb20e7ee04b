/*
 * Radio group that builds its buttons from a string array, inflating view_radiobutton for each,
 * and reads or sets the selection by child position. A checked button's text turns white and an
 * unchecked one's turns app_color. Until addRadioButton has stored items, getCheckedIndex returns
 * -1 and setCheckedIndex does nothing, so buttons must be added before a selection is restored.
 * Positions count every child, so views declared in XML ahead of the generated buttons shift the
 * indexes.
 */
package user.beiyunbang.cn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.ScreenUtil;

public class KRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    private Context mContext;
    private String[] items;

    public KRadioGroup(Context context) {
        super(context);
        mContext = context;
    }

    public KRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Returns the position of the first checked RadioButton among all children, or -1 when none is
     * checked or items is unset.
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
     * Checks the child at page and unchecks the rest. A page of -1 or beyond the child count
     * leaves every button unchecked.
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

    /**
     * Each call appends a new set of buttons without removing earlier ones, while items keeps only
     * the latest array.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addRadioButton(String[] items) {
        if (items == null) {
            return;
        }
        this.items = items;

        for (String text : items) {
            // Inflated with no parent, so addView gives the button the group's default layout
            // parameters.
            final RadioButton btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radiobutton, null);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);//设置RadioButton的属性
            layoutParams.rightMargin = ScreenUtil.dpToPxInt(mContext, 30);
            layoutParams.leftMargin = ScreenUtil.dpToPxInt(mContext, 30);
            layoutParams.setMargins(40, 0, 40, 0);
            layoutParams.width = ScreenUtil.dpToPxInt(mContext, 60);
            layoutParams.height = ScreenUtil.dpToPxInt(mContext, 30);

            btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Runs on every check change, including ones made by setCheckedIndex, so the
                    // text colors follow the selection.
                    if (isChecked)
                        btn.setTextColor(getResources().getColor(R.color.white));
                    else
                        btn.setTextColor(getResources().getColor(R.color.app_color));
                }
            });

            btn.setText(text);

            addView(btn);

        }
        invalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {


    }
}
