/*
 * Lets the user enter one day's basal temperature with a whole-degree picker and a fractional
 * picker, offering batch-add and done actions. getData joins the two picks as text such as "36.5".
 */
package user.beiyunbang.cn.view.popupwindow;

import android.content.Context;
import android.view.View;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.utils.PopwindowUtil;
import user.beiyunbang.cn.view.PickerView;

/**
 * 输入基础体温
 *
 */
public class TemperaturePopWindow extends TemperatureBasePopWindow {

    public TemperaturePopWindow(Context mContext, long time, View parent, FinishCallback callback) {
        super(mContext, time, parent, callback);
    }
    
    @Override
    public String getLeft() {
    	return "批量添加";
    }
    
    @Override
    public String getRight() {
    	return "完成";
    }

    /**
     * These stay null until a picker reports. getData then falls back to "36" and "5", the same
     * values getView selects first.
     */
    private String left;
    private String right;

    @Override
    public String getData() {
        return (left == null ? "36" : left) + "." + (right == null ? "5" : right);
    }

    @Override
    public View getView(Context context) {
        // This runs from the superclass constructor, so everything it needs is passed in or built
        // here rather than read from instance state.
        View view = View.inflate(context, R.layout.popupwindow_temperature, null);

        PickerView left = (PickerView) view.findViewById(R.id.left);
        PickerView right = (PickerView) view.findViewById(R.id.right);
        
        left.setData(PopwindowUtil.list(35, 38, false));
        right.setData(PopwindowUtil.list(10));

        left.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                TemperaturePopWindow.this.left = text;
            }
        });
        right.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                TemperaturePopWindow.this.right = text;
            }
        });

        left.setSelected("36");
        right.setSelected("5");
        return view;
    }

}
