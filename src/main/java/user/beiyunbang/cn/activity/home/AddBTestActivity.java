/*
 * Lets the user record a new follicle ultrasound (B超测卵) result or edit and delete an existing one.
 * `init` reads the "add" extra: add mode hides delete and stamps the current time, while edit mode
 * fills fields and views from a `FollicleEntity` through `setDataToiew`. Each pop-up writes its
 * pick into both a label and a field. Save first uploads a newly picked photo under flag 5, and
 * the string success handler stores the returned ids in `images` and then calls `sendData`;
 * without a new photo, `sendData` runs directly. `sendData` and delete post under flag 9999, and
 * the `ResponseEntity` success handler broadcasts two events and closes the screen.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.FollicleEntity;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.home.ImageEntity;
import user.beiyunbang.cn.event.CommonEvent;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.utils.PhotoUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.ToolUtil;
import user.beiyunbang.cn.view.button.ToggleButton;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.OvulationSizePopWindow;
import user.beiyunbang.cn.view.popupwindow.OvulationTestDayPopWindow;
import user.beiyunbang.cn.view.popupwindow.OvulationThicknessPopWindow;
import user.beiyunbang.cn.view.popupwindow.PhotoPopWindow;

/**
 * 功能:B超测卵数据录入/编辑
 */
@EActivity(R.layout.activity_add_b_test)
public class AddBTestActivity extends BaseActivity{

    @ViewById(R.id.text_time)
    TextView mTime;
    @ViewById(R.id.text_left_size)
    TextView mLeftSize;
    @ViewById(R.id.text_right_size)
    TextView mRightSize;
    @ViewById(R.id.text_rofound)
    TextView mRofound;
    @ViewById(R.id.toggle)
    ToggleButton mToggle;
    @ViewById(R.id.btn_add_img)
    ImageView mAddImg;
    @ViewById(R.id.btn_delete)
    Button mDelete;

    /**
     * Milliseconds parsed from the time label in `sendData`; in edit mode it is first seeded from
     * the entity.
     */
    private long checkTime = 0;
    /**
     * Set only in edit mode and sent only with the modify request, so it stays 0 when adding.
     */
    private long createTime = 0;
    /**
     * Raw size strings as returned by the size pop-up; `sendData` replaces empty ones with "0*0*0"
     * before sending.
     */
    private String left,right;
    private String thickness;
    /**
     * In edit mode this holds the entity's `getImages()`, which is also bound as the preview
     * image; after an upload it is overwritten by the `resultIds` string.
     */
    private String images;
    /**
     * Local path of a photo picked on this screen; when non-empty, saving uploads it before the
     * record is sent.
     */
    private String imgPath;
    /**
     * Record id kept as a string for the modify and delete requests; it stays null in add mode.
     */
    private String id;
    /**
     * 1 when the ovulation toggle is on and 0 when it is off; it is sent unchanged with add and
     * modify.
     */
    private int isOvulation =0;

    public boolean add = false;

    @AfterViews
    void init(){
        // Defaults to false, so an intent without the extra opens edit mode, which then needs a
        // `FollicleEntity` under "data".
        add = getIntent().getBooleanExtra("add",false);
        if(add){
            mDelete.setVisibility(View.GONE);
            mTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm",new Date().getTime()));
        }else{
            mDelete.setVisibility(View.VISIBLE);
            FollicleEntity data = (FollicleEntity) getIntent().getSerializableExtra("data");
            setDataToiew(data);
        }

        initTitle("B超测卵");
        initBack(true);
        initRightButton("保存",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a new photo, saving is split in two: the upload under flag 5 finishes in
                // `onHttpSuccess(int, String)`, which then calls `sendData` with the uploaded ids.
                if(StringUtil.isEmpty(imgPath)){
                    sendData();
                }else{
                    doUploadFile(5, HttpUtil.uploadImageFileParams(imgPath),true);
                }
            }
        });
        mToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    isOvulation = 1;
                }else{
                    isOvulation = 0;
                }
            }
        });

    }

    @Click({R.id.parent_time,
            R.id.parent_left_size,
            R.id.parent_right_size,
            R.id.parent_rofound,
            R.id.btn_add_img,
    R.id.btn_delete})
    void btnClick(View view){
        switch (view.getId()){
            case R.id.parent_time:
                new OvulationTestDayPopWindow(AddBTestActivity.this, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mTime.setText(data);
                    }
                });
                break;
            case R.id.parent_left_size:
                // Same pop-up as the right-size picker, differing only in the boolean argument;
                // the callback fills the left label and field.
                new OvulationSizePopWindow(AddBTestActivity.this,true, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mLeftSize.setText(data+"mm");
                        left = data;
                    }
                });
                break;
            case R.id.parent_right_size:
                new OvulationSizePopWindow(AddBTestActivity.this,false, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mRightSize.setText(data+"mm");
                        right = data;
                    }
                });
                break;
            case R.id.parent_rofound:
                new OvulationThicknessPopWindow(AddBTestActivity.this, view, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        mRofound.setText(data+"mm");
                        thickness = data;
                    }
                });
                break;
            case R.id.btn_add_img:
                // The photo chosen from this pop-up comes back through `onActivityResult`.
                new PhotoPopWindow(this,view);
                break;
            case R.id.btn_delete:{
                // Uses the id loaded by `setDataToiew`; the button is shown only in edit mode.
                doHttpPost(9999, HttpUtil.deleteFollicleParams(id),true);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        super.onHttpSuccess(flag, response);
        // Any success that arrives in entity form posts both events on the default EventBus so
        // subscribers can refresh, then closes this screen.
        EventBus.getDefault().post(new CommonEvent(Constant.EVENT_UPDATE_HOME_MESSAGE));
        EventBus.getDefault().post(new CommonEvent(Constant.EVENT_CHANGE_B_TEST));
        finish();
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag){
            case 5:
                // The upload reply's `resultIds` string becomes the image reference sent with the
                // record.
                images = JSON.parseObject(response).getString("resultIds");
                sendData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, `PhotoUtil` hands back a file path, which is kept for upload at save time
        // and decoded into the preview.
        PhotoUtil.onActivityResult(AddBTestActivity.this,requestCode, resultCode, data, false, new PhotoUtil.ResultListener() {
            @Override
            public void onSuccess(String path) {
                imgPath = path;
                mAddImg.setImageBitmap(new ImageEntity().setBitmap(path));
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendData(){
        String time = mTime.getText().toString().trim();
        if(StringUtil.isEmpty(time)){
            showToast("请选择日期");
        }else{

                // Unpicked sizes are sent as "0*0*0". Picked values carry no "mm"; that suffix
                // is added only to the label.
                if(StringUtil.isEmpty(left)){
                    // For example, a record saved with only the right size picked sends left as
                    // "0*0*0".
                    left = "0*0*0";
                }
                if(StringUtil.isEmpty(right)){
                    right = "0*0*0";
                }
                if(StringUtil.isEmpty(thickness)){
                    showToast("请先选择内膜厚度！");
                }else{
                    try {
                        // If parsing throws, the trace is printed and `checkTime` keeps its
                        // previous value: 0 in add mode, or the entity's time in edit mode.
                        checkTime = TimeUtil.toStringYMD(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Both branches post under flag 9999; modify additionally sends `createTime`
                    // and `id` so the existing record is updated.
                    if(add){
                        doHttpPost(9999,HttpUtil.addFollicleParams(checkTime,images,isOvulation,left,right,thickness),true);
                    }else{
                        doHttpPost(9999,HttpUtil.modifyFollicleParams(createTime,checkTime,images,id, isOvulation,left,right,thickness),true);
                    }
                }

        }
    }

    /**
     * 从详情传回的数据
     * @param data
     */
    private void setDataToiew(FollicleEntity data){
        id = String.valueOf(data.getId());
        images = data.getImages();
        checkTime = data.getCheckTime();
        createTime = data.getCreateTime();
        left = data.getLeft();
        right = data.getRight();
        // `String.valueOf` makes a loaded thickness non-empty, so an unchanged record passes the
        // thickness check in `sendData`.
        thickness = String.valueOf(data.getThickness());

        mTime.setText(TimeUtil.toYMDString("yyyy-MM-dd HH:mm",data.getCheckTime()));
        mLeftSize.setText(data.getLeft()+"mm");
        mRightSize.setText(data.getRight()+"mm");
        mRofound.setText(data.getThickness()+"mm");
        // Loads the stored image into the preview at full screen width and one third of that width
        // as height.
        x.image().bind(mAddImg,data.getImages(),
                ImageUtils.getOptios(this, ToolUtil.getScreenWidth(this),ToolUtil.getScreenWidth(this)/3));
        // Sets both the visible toggle and `isOvulation`, so a record saved without touching the
        // toggle keeps its stored value.
        if(data.getIsOvulation()==1){
            mToggle.setToggleOn();
            isOvulation =1;
        }else{
            mToggle.setToggleOff();
            isOvulation = 0;
        }
    }
}
