/*
 * Looks up health check reports. It loads a list on start with no credentials, and again when the
 * user submits a query number and password. Each response is parsed as an array of ReportEntity
 * that replaces the adapter data. Tapping a row opens WebViewActivity_ on the row's own URL, or,
 * if that is empty, on a URL built from the base address and the current number and password
 * fields.
 */
package user.beiyunbang.cn.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.WebViewActivity_;
import user.beiyunbang.cn.adapter.TestReportAdapter;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.entity.user.ReportEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;

/**
 * 体检报告
 */
@EActivity(R.layout.activity_test_report)
public class TestReportActivity extends BaseActivity {

    @ViewById(R.id.list)
    ListView listView;

    /**
     * Replaced by each response and indexed by onItemClick, so it must match the rows the adapter
     * shows.
     */
    private List<ReportEntity> listData = new ArrayList<>();

    private TestReportAdapter testReportAdapter;

    @ViewById(R.id.et_number)
    EditText etNumber;
    @ViewById(R.id.et_pwd)
    EditText etPwd;

    /**
     * The base address for rows without their own URL; the number and password are appended to it
     * as path segments.
     */
    private String URL = "http://company.example/report/#/reportDetailapi/";
    @AfterViews
    void initView() {
        initTitle("体检报告");
        initBack(true);
        testReportAdapter = new TestReportAdapter(this);
        listView.setAdapter(testReportAdapter);
        // The first load sends null for both the number and the password.
        doHttpPost(0, HttpUtil.healthReportParams(null,null), true);
    }

    @ItemClick(R.id.list)
    void onItemClick(int position) {
        Intent intent = new Intent().putExtra("title", "体检详情");
        // For example, number "123" and password "abc" produce URL + "123/abc". The fields are
        // read at tap time, so this reflects whatever is typed now, not necessarily what was
        // queried.
        String url = StringUtil.isEmpty(listData.get(position).getUrl())?URL+etNumber.getText().toString().trim()+"/"+etPwd.getText().toString().trim():listData.get(position).getUrl();
        GotoUtil.gotoActivityWithIntent(this, WebViewActivity_.class, intent.putExtra("url", url));
    }

    @Click({R.id.btn_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String number = etNumber.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Both fields must be non-empty after trimming, or the query is not sent.
                if (StringUtil.isEmpty(number)||StringUtil.isEmpty(pwd)) {
                    showToast("查询号或密码不能为空！");
                    return;
                }
                doHttpPost(0, HttpUtil.healthReportParams(number,pwd), true);
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int flag, String response) {
        super.onHttpSuccess(flag, response);
        switch (flag) {
            case 0:
                // Each response replaces the whole list rather than appending to it.
                listData = JSON.parseArray(response,ReportEntity.class);
                testReportAdapter.loadData(listData);
                break;
        }
    }
}
