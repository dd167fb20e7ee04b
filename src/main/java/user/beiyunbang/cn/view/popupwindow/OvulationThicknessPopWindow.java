/*
 * Shows a two-column picker for a thickness value, with the whole part on the left and the
 * fractional part on the right, and returns it as text such as "8.5".
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

/**
 * 内膜厚度
 *
 */

public class OvulationThicknessPopWindow extends BasePopWindow {

    public OvulationThicknessPopWindow(Context mContext, View parent, FinishCallback callback) {
        super(mContext, parent, callback);
    }

    @Override
    public String getTitle() {
        return "内膜厚度";
    }

    /**
     * Only the picker listeners set these fields. Both stay null until a picker reports, and
     * getData uses "0" for a null field.
     */
    private String left;
    private String right;

    @Override
    public String getData() {
        return (left == null ? "0" : left) + "." + (right == null ? "0" : right);
    }

    @Override
    public View getView(Context context) {
        View view = View.inflate(context, R.layout.popupwindow_thickness, null);

        // The local pickers shadow the fields; the listeners write through
        // OvulationThicknessPopWindow.this.
        PickerView left = (PickerView) view.findViewById(R.id.left);
        PickerView right = (PickerView) view.findViewById(R.id.right);
        
        left.setData(PopwindowUtil.list(26));
        right.setData(PopwindowUtil.list(10));

        left.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                OvulationThicknessPopWindow.this.left = text;
            }
        });
        right.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                OvulationThicknessPopWindow.this.right = text;
            }
        });

        // Both columns start at "0", which matches getData's result of "0.0" when nothing has been
        // picked.
        left.setSelected("0");
        right.setSelected("0");
        return view;
    }

}
