/*
 * Loads, shows, edits and submits one initial-diagnosis form. After view injection, initView fills
 * the choice groups, wires listeners that show or hide follow-up sections, and requests the stored
 * record with flag 0. The text reply is parsed in onHttpSuccess and applied by setDataToView,
 * which is also the only place the five multi-select tag layouts get their tags. save reads the
 * same widgets back into one POST body, stopping early on a bad phone or ID number. Its success
 * reply sets isSave, after which back no longer asks about unsaved changes.
 */
package user.beiyunbang.cn.activity.user;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.http.RequestParams;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.ResponseEntity;
import user.beiyunbang.cn.entity.user.InitialDiagnosisEntity;
import user.beiyunbang.cn.utils.DialogUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.StringUtil;
import user.beiyunbang.cn.utils.TimeUtil;
import user.beiyunbang.cn.utils.initialdiagnosis.InitialDiagnosisUtils;
import user.beiyunbang.cn.view.KRadioGroup;
import user.beiyunbang.cn.view.KlRadioGroup;
import user.beiyunbang.cn.view.popupwindow.BasePopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstrualPeriodPopWindow;
import user.beiyunbang.cn.view.popupwindow.MenstruationDayPopWindow;

@EActivity(R.layout.activity_initial_diagnosis_add)
public class InitialDiagnosisAddActivity extends BaseActivity {
    /**
     * Single-choice groups. Their options are added in initView, and their selected index is what
     * save reads and setDataToView sets, so the option order there defines the meaning of each
     * index.
     */
    @ViewById(R.id.rg_xb)
    KRadioGroup rgXb;
    @ViewById(R.id.rg_jl)
    KRadioGroup rgJl;
    @ViewById(R.id.rg_js)
    KRadioGroup rgJs;
    @ViewById(R.id.rg_xk)
    KRadioGroup rgXk;
    @ViewById(R.id.rg_tj)
    KRadioGroup rgTj;
    /**
     * tflTj is a single-choice KlRadioGroup, not a tag layout. It holds the severity and is
     * visible only while rgTj has its second option.
     */
    @ViewById(R.id.tfl_tj)
    KlRadioGroup tflTj;
    @ViewById(R.id.rg_fkyz)
    KRadioGroup rgFkyz;
    @ViewById(R.id.rg_gg)
    KRadioGroup rgGg;
    @ViewById(R.id.rg_lc)
    KRadioGroup rgLc;
    @ViewById(R.id.rg_ss)
    KRadioGroup rgSs;
    @ViewById(R.id.rg_bs)
    KRadioGroup rgBs;
    /**
     * Multi-select tag layouts. initTabFlowLayout fills each one from setDataToView, and each is
     * shown only while its parent group is on the option that reveals it.
     */
    @ViewById(R.id.tfl_lc)
    TagFlowLayout tflLc;
    @ViewById(R.id.tfl_ss)
    TagFlowLayout tflSs;
    @ViewById(R.id.tfl_bs)
    TagFlowLayout tflBs;
    @ViewById(R.id.tfl_fkyz)
    TagFlowLayout tflFkyz;
    @ViewById(R.id.tfl_by)
    TagFlowLayout tflBy;
    @ViewById(R.id.rg_sy)
    KRadioGroup rgSy;
    @ViewById(R.id.rg_hpv)
    KRadioGroup rgHpv;
    @ViewById(R.id.rg_tjyd)
    KRadioGroup rgTjyd;
    @ViewById(R.id.rg_by)
    KRadioGroup rgBy;
    @ViewById(R.id.rg_fqsh)
    KRadioGroup rgFqsh;
    @ViewById(R.id.rg_nfsg)
    KRadioGroup rgNfsg;
    @ViewById(R.id.rg_sc)
    KRadioGroup rgSc;
    @ViewById(R.id.et_jycg_bc)
    EditText etJycgBc;
    /**
     * Date fields like this are written by picker callbacks in onClick and by setDataToView. save
     * turns them into numbers through addBodyParameterTurnToLong.
     */
    @ViewById(R.id.et_tbrq)
    TextView txTbrq;
    @ViewById(R.id.et_mobile)
    EditText etMobile;
    @ViewById(R.id.et_name)
    EditText etName;
    @ViewById(R.id.et_age)
    EditText etAge;
    @ViewById(R.id.et_sfz)
    EditText etSfz;
    @ViewById(R.id.et_address)
    EditText etAddress;
    @ViewById(R.id.et_tct)
    EditText etTct;
    @ViewById(R.id.et_lccs)
    EditText etLccs;
    @ViewById(R.id.et_jzs)
    EditText etJzs;
    @ViewById(R.id.et_hunling)
    EditText etHunling;
    @ViewById(R.id.et_buchong)
    EditText etBuchong;
    @ViewById(R.id.et_mclc)
    TextView txMclc;
    @ViewById(R.id.et_lastChildbirth)
    TextView etLastChildbirth;
    @ViewById(R.id.et_sssj)
    TextView txSssj;
    @ViewById(R.id.et_menarche)
    EditText etMenarche;
    @ViewById(R.id.et_cycle)
    TextView txCycle;
    @ViewById(R.id.et_lastmenstrual)
    TextView txLastmenstrual;
    @ViewById(R.id.et_xingjing)
    TextView txXingjing;
    @ViewById(R.id.et_ssjl)
    EditText etSsjl;
    /**
     * Containers the initView listeners toggle, so the follow-up fields of an answer are hidden
     * while that answer is on its hiding option.
     */
    @ViewById(R.id.parent_et_lccs)
    LinearLayout mParentEtLccs;
    @ViewById(R.id.parent_lastChildbirth)
    RelativeLayout mParentLastChildbirth;
    @ViewById(R.id.parent_rg_sc)
    RelativeLayout mParentRgSc;
    @ViewById(R.id.parent_sssj)
    RelativeLayout mPArentSssj;
    @ViewById(R.id.parent_ssjl)
    RelativeLayout mParentSsjl;
    @ViewById(R.id.parent_jycg)
    RelativeLayout mParentJycg;
    /**
     * Overwritten by every initTabFlowLayout call, so after setDataToView it refers to tflBy's
     * adapter. Each layout keeps its own adapter through setAdapter.
     */
    private TagAdapter adapter;
    /**
     * Starts false and becomes true in the ResponseEntity success callback. The back button and
     * the back key read it to choose between the save prompt and finishing.
     */
    private boolean isSave = false;
    private String cardNo = "";
    /**
     * Cycle bounds as strings, set by the cycle picker in onClick or by setDataToView. Until one
     * of those runs they are null, and save sends whatever they hold as cycleMin and cycleMax.
     */
    private String txCycleMin;
    private String txCycleMax;
    /**
     * Period-length bounds, filled the same way as the cycle bounds and sent as min and max.
     */
    private String txXingjingMin;
    private String txXingjingMax;

    /**
     * The option arrays below fix the indexes that save and setDataToView use, so reordering an
     * array changes what is sent and loaded. Every listener is registered before the fetch at the
     * end, so all of them are in place when loaded values are applied.
     */
    @SuppressLint("NewApi")
    @AfterViews
    void initView() {
        initTitle("初诊信息");

        // The title back button follows the same rule as the back key in onKeyDown: prompt while
        // unsaved, otherwise finish.
        initBack(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSave)
                    backPass();
                else
                    finish();

            }
        });
        rgXb.addRadioButton(new String[]{"  男  ", "  女  "});
        rgJl.addRadioButton(new String[]{"  少  ", "中 等", "  多  "});
        rgJs.addRadioButton(new String[]{"深 红", "暗 红", "鲜 红", "  淡  "});
        rgXk.addRadioButton(new String[]{"  有  ", "  无  "});
        rgTj.addRadioButton(new String[]{"  无  ", "  有  "});
        // Only index 1 shows the severity group; every other index hides it. This matches save,
        // which sends a fixed 1 for index 0.
        rgTj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgTj.getCheckedIndex() == 1) {
                    tflTj.setVisibility(View.VISIBLE);
                } else {
                    tflTj.setVisibility(View.GONE);
                }
            }
        });
        tflTj.addRadioButton(new String[]{"  轻  ", "  中  ", "  重  "});
        rgSy.addRadioButton(new String[]{"未 育", "已 育"});
        // Index 0 hides the last-birth date and rgSc, and any other index shows them. Likewise
        // save sends lastChildbirth 0 and takes childbirth from rgSy for index 0.
        rgSy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgSy.getCheckedIndex() == 0) {
                    mParentLastChildbirth.setVisibility(View.GONE);
                    mParentRgSc.setVisibility(View.GONE);
                } else {
                    mParentLastChildbirth.setVisibility(View.VISIBLE);
                    mParentRgSc.setVisibility(View.VISIBLE);
                }
            }
        });
        rgSc.addRadioButton(new String[]{"  是  ", "  否  "});
        rgLc.addRadioButton(new String[]{"  无  ", "  有  "});
        // Index 0 hides both the tags and the count field. save then sends 1 for each of the four
        // fields.
        rgLc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgLc.getCheckedIndex() == 0) {
                    tflLc.setVisibility(View.GONE);
                    mParentEtLccs.setVisibility(View.GONE);
                } else {
                    tflLc.setVisibility(View.VISIBLE);
                    mParentEtLccs.setVisibility(View.VISIBLE);
                }
            }
        });
        rgGg.addRadioButton(new String[]{"  无  ", "  有  "});
        rgSs.addRadioButton(new String[]{"  无  ", "  有  "});
        // One answer drives three containers: the operation tags, the operation date and the
        // conclusion.
        rgSs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgSs.getCheckedIndex() == 0) {
                    tflSs.setVisibility(View.GONE);
                    mPArentSssj.setVisibility(View.GONE);
                    mParentSsjl.setVisibility(View.GONE);
                } else {
                    tflSs.setVisibility(View.VISIBLE);
                    mPArentSssj.setVisibility(View.VISIBLE);
                    mParentSsjl.setVisibility(View.VISIBLE);
                }
            }
        });
        rgBs.addRadioButton(new String[]{"  无  ", "  有  "});
        // Same pattern as rgSs: the tags are visible only for a non-zero index.
        rgBs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgBs.getCheckedIndex() == 0) {
                    tflBs.setVisibility(View.GONE);
                } else {
                    tflBs.setVisibility(View.VISIBLE);
                }
            }
        });
        // rgFkyz has three options, and only the middle one shows the tags. The third hides them
        // just like the first, and save sends the tag details only for index 1.
        rgFkyz.addRadioButton(new String[]{"  无  ", "  有  ", "未 查"});
        rgFkyz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgFkyz.getCheckedIndex() == 1) {
                    tflFkyz.setVisibility(View.VISIBLE);
                } else {
                    tflFkyz.setVisibility(View.GONE);
                }
            }
        });
        rgHpv.addRadioButton(new String[]{"未 查", "阳 性", "阴 性"});
        // The three options go to the server as cohabit with offset 1.
        rgTjyd.addRadioButton(new String[]{"  否  ", "  是  ", "夫妻一方经常出差"});
        rgBy.addRadioButton(new String[]{"  否  ", "  是  "});
        // Index 0 hides the tags; save then sends 1 for all six related fields.
        rgBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgBy.getCheckedIndex() == 0) {
                    tflBy.setVisibility(View.GONE);
                } else {
                    tflBy.setVisibility(View.VISIBLE);
                }
            }
        });
        // One single choice among three options. save splits it into separate smoke and wine
        // flags.
        rgFqsh.addRadioButton(new String[]{"  无  ", "  烟  ", "  酒  "});
        rgNfsg.addRadioButton(new String[]{"未 查", "已 查"});
        // The detail field is visible only for index 1. For index 0, save sends an empty
        // routineDepict.
        rgNfsg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgNfsg.getCheckedIndex() == 0) {
                    mParentJycg.setVisibility(View.GONE);

                } else {
                    mParentJycg.setVisibility(View.VISIBLE);

                }
            }
        });
        // Flag 0 marks this as the load request. Its text reply is handled by the flag-0 case in
        // onHttpSuccess(int, String).
        doHttpPost(0, HttpUtil.diagnosisGetParams(), true);
    }

    /**
     * For the back key, this either prompts or finishes depending on isSave. super is never
     * called, and false is returned for every key, which tells the framework the key was not
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isSave)
                    backPass();
                else
                    finish();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The left button discards changes and finishes. The right button calls save, which leaves the
     * screen open. After a successful save, isSave lets the next back press finish without the
     * prompt.
     */
    private void backPass() {
        DialogUtil.showDialog(this, "友情提示", "您尚未保存修改，是否保存？", null, null,
                new DialogUtil.DialogCallback() {

                    @Override
                    public void onLeft() {
                        finish();
                    }

                    @Override
                    public void onRight() {
                        save();
                    }
                });
    }

    /**
     * Binds a fixed tag list to tfl and ticks the positions listed in integers. Example: four
     * items with integers [0, 3] show the first and last boxes ticked. Ticks are drawn per view in
     * getView, the library's selection set is seeded separately below, and each tag click flips
     * its own checkbox.
     */
    private void initTabFlowLayout(final TagFlowLayout tfl, String[] items, final List<Integer> integers) {
        adapter = new TagAdapter<String>(items) {

            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {
                View v = getLayoutInflater().inflate(R.layout.view_more_select, tfl, false);
                TextView tv = (TextView) v.findViewById(R.id.text);
                CheckBox cbx = (CheckBox) v.findViewById(R.id.cbx);
                // Each call inflates a new view, so the box starts unticked and is then ticked if
                // its position appears in integers. A position listed twice simply sets true
                // again.
                cbx.setChecked(false);
                tv.setText(s);
                for (int j = 0; j < integers.size(); j++) {
                    if (i == integers.get(j)) {
                        cbx.setChecked(true);
                    }

                }
                return v;
            }
        };
        tfl.setAdapter(adapter);
        // Keeps the layout's own selection in step with the ticked boxes, so the selection read
        // back at save time matches what is shown. Each call replaces the selection, so all
        // positions go in one call.
        int[] positions = new int[integers.size()];
        for (int i = 0; i < integers.size(); i++) {
            positions[i] = integers.get(i);
        }
        adapter.setSelectedList(positions);
        tfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        // Flips the checkbox inside the clicked tag. This relies on every tag view holding the
        // R.id.cbx box from view_more_select.
        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CheckBox cbx = (CheckBox) view.findViewById(R.id.cbx);
                cbx.setChecked(!cbx.isChecked());
                return false;
            }
        });
    }

    /**
     * One handler serves the save button and every picker field. The keyboard is hidden first,
     * before a pop-up opens or a save starts.
     */
    @Click({R.id.btn_save,
            R.id.et_tbrq,
            R.id.et_mclc,
            R.id.et_sssj,
            R.id.et_lastChildbirth,
            R.id.et_cycle,
            R.id.et_lastmenstrual,
            R.id.et_xingjing})
    void onClick(final View v) {
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.btn_save: {
                save();
            }
            break;

            case R.id.et_tbrq:
                // Date pickers only write the chosen text into the field. Conversion to a number
                // happens in save.
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txTbrq.setText(data);
                    }
                });
                break;
            case R.id.et_mclc:
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txMclc.setText(data);
                    }
                });
                break;
            case R.id.et_sssj:
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txSssj.setText(data);
                    }
                });
                break;
            case R.id.et_lastChildbirth:
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        etLastChildbirth.setText(data);
                    }
                });
                break;
            case R.id.et_cycle:
                // Example: picking "28-30" stores "28" and "30"; picking "28" stores "28" in both.
                // setDataToView builds the same text format, so loaded and picked values look
                // alike.
                new MenstruationDayPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txCycle.setText(data);
                        // a range comes as "min-max", a single value as is
                        if (data.contains("-")) {
                            String[] items = data.split("-");
                            txCycleMin = items[0];
                            txCycleMax = items[1];
                        } else {
                            txCycleMax = txCycleMin = data;
                        }
                    }
                });
                break;
            case R.id.et_xingjing:
                // Same split as the cycle picker, but the bounds go to the period-length fields
                // that save sends as min and max.
                new MenstruationDayPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txXingjing.setText(data);
                        if (data.contains("-")) {
                            String[] items = data.split("-");
                            txXingjingMin = items[0];
                            txXingjingMax = items[1];
                        } else {
                            txXingjingMax = txXingjingMin = data;
                        }
                    }
                }, 10);
                break;
            case R.id.et_lastmenstrual:
                new MenstrualPeriodPopWindow(this, v, new BasePopWindow.FinishCallback() {
                    @Override
                    public void onFinish(String data) {
                        txLastmenstrual.setText(data);
                    }
                });
                break;
        }

    }

    /**
     * Builds the whole form into a single POST. An invalid phone number or ID stops the method
     * before any request, and params built so far are discarded. For every branching section, both
     * branches add the same keys: 1 for each flag, and 0 or "" for dates and text.
     */
    private void save() {
        RequestParams params = new RequestParams("https://api.clinic-app.example/diagnosis/save");
        params.addBodyParameter("access_token", Constant.access_token);
        params.addBodyParameter("userId", String.valueOf(UserDatas.getUserId()));
        InitialDiagnosisUtils.addBodyParameterTurnToLong(params, txTbrq, "checkDate");
        // checkDate is added before this check. The early return drops params, so that order has
        // no effect on any request.
        if (!StringUtil.isMobileNO(etMobile.getText().toString().trim())) {
            showToast("请输入正确手机号！");
            return;
        }
        InitialDiagnosisUtils.addBodyParameter(params, etMobile, "cellPhone");
        InitialDiagnosisUtils.addBodyParameter(params, etHunling, "marriageable");
        InitialDiagnosisUtils.addBodyParameter(params, etName, "name");
        InitialDiagnosisUtils.addBodyParameter(params, rgXb, "gender", 1);
        InitialDiagnosisUtils.addBodyParameter(params, etAge, "age");
        String card = etSfz.getText().toString();
        // Only the length is checked, on the untrimmed text: 15 or 18 characters. An empty field
        // fails, and so does an 18-digit number followed by a space (19 characters).
        if (card.length() != 15 && card.length() != 18) {
            showToast("请填写正确身份证号");
            return;
        }
        InitialDiagnosisUtils.addBodyParameter(params, etSfz, "certNo");
        InitialDiagnosisUtils.addBodyParameter(params, etAddress, "address");
        InitialDiagnosisUtils.addBodyParameter(params, etMenarche, "menarche");
        // These send whatever the picker or the load left behind, which is null if neither ran.
        InitialDiagnosisUtils.addBodyParameter(params, txCycleMin, "cycleMin");
        InitialDiagnosisUtils.addBodyParameter(params, txCycleMax, "cycleMax");
        InitialDiagnosisUtils.addBodyParameter(params, txXingjingMin, "min");
        InitialDiagnosisUtils.addBodyParameter(params, txXingjingMax, "max");
        InitialDiagnosisUtils.addBodyParameterTurnToLong(params, txLastmenstrual, "lastMenstrual");
        InitialDiagnosisUtils.addBodyParameter(params, rgJl, "volume", 1);
        InitialDiagnosisUtils.addBodyParameter(params, rgJs, "color", 1);
        InitialDiagnosisUtils.addBodyParameter(params, rgXk, "clot", 1);
        // Index 0 sends 1 directly. Otherwise the value comes from the severity group through the
        // KlRadioGroup overload.
        if (rgTj.getCheckedIndex() == 0) {
            params.addBodyParameter("dysmenorrhea", String.valueOf(1));
        } else
            InitialDiagnosisUtils.addBodyParameter(params, tflTj, "dysmenorrhea");
        // Index 0 takes childbirth from rgSy with offset 1 and sends a zero date. Otherwise rgSc
        // supplies it with offset 2, the same offset setDataToView uses to check rgSc.
        if (rgSy.getCheckedIndex() == 0) {
            InitialDiagnosisUtils.addBodyParameter(params, rgSy, "childbirth", 1);
            params.addBodyParameter("lastChildbirth", String.valueOf(0));
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, rgSc, "childbirth", 2);
            InitialDiagnosisUtils.addBodyParameterTurnToLong(params, etLastChildbirth, "lastChildbirth");
        }
        // Positions 0, 1 and 3 of the tag list feed three fields, while embryoDeath is taken from
        // rgGg with offset 2.
        if (rgLc.getCheckedIndex() == 1) {
            List<Integer> list = InitialDiagnosisUtils.getList(tflLc, 5);
            InitialDiagnosisUtils.addBodyParameter(params, list.get(0), "inducedAbortion");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(1), "medicineAbortion");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(3), "eccyesis");
            InitialDiagnosisUtils.addBodyParameter(params, rgGg, "embryoDeath", 2);
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, 1, "inducedAbortion");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "medicineAbortion");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "embryoDeath");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "eccyesis");
        }
        // These two are sent in both branches, whatever rgLc says.
        InitialDiagnosisUtils.addBodyParameter(params, etLccs, "naturalAbortion");
        InitialDiagnosisUtils.addBodyParameterTurnToLong(params, txMclc, "lastAbortion");
        // Positions 0 to 4 follow the tag order given to tflSs in setDataToView. The none branch
        // sends a zero date and an empty conclusion.
        if (rgSs.getCheckedIndex() == 1) {
            List<Integer> list = InitialDiagnosisUtils.getList(tflSs, 5);
            InitialDiagnosisUtils.addBodyParameter(params, list.get(0), "curettage");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(1), "hydrotubation");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(2), "laparoscope");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(3), "laparoscopeDate");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(4), "radiography");
            InitialDiagnosisUtils.addBodyParameterTurnToLong(params, txSssj, "operationDate");
            InitialDiagnosisUtils.addBodyParameter(params, etSsjl, "conclusion");
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, 1, "curettage");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "hydrotubation");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "laparoscope");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "laparoscopeDate");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "radiography");
            params.addBodyParameter("operationDate", String.valueOf(0));
            params.addBodyParameter("conclusion", "");
        }
        // The ten positions follow the ten tags given to tflBs in setDataToView, so reordering one
        // list means reordering the other.
        if (rgBs.getCheckedIndex() == 1) {
            List<Integer> list = InitialDiagnosisUtils.getList(tflBs, 10);
            InitialDiagnosisUtils.addBodyParameter(params, list.get(0), "liver");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(1), "hysteromyoma");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(2), "pcos");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(3), "kidney");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(4), "cysts");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(5), "gas");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(6), "amenorrhoea");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(7), "thyroid");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(8), "endometriosis");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(9), "hmg");
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, 1, "liver");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "hysteromyoma");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "pcos");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "kidney");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "cysts");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "gas");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "amenorrhoea");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "thyroid");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "endometriosis");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "hmg");
        }
        InitialDiagnosisUtils.addBodyParameter(params, etBuchong, "plus");
        // gynaecology is always sent. Only the six detail fields depend on the answer being index
        // 1.
        InitialDiagnosisUtils.addBodyParameter(params, rgFkyz, "gynaecology", 1);
        if (rgFkyz.getCheckedIndex() == 1) {
            List<Integer> list = InitialDiagnosisUtils.getList(tflFkyz, 6);
            InitialDiagnosisUtils.addBodyParameter(params, list.get(0), "pelvic");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(1), "bacterial");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(2), "mycoplasma");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(3), "trichomonad");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(4), "chlamydia");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(5), "cervicitis");
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, 1, "pelvic");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "bacterial");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "mycoplasma");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "trichomonad");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "chlamydia");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "cervicitis");
        }
        InitialDiagnosisUtils.addBodyParameter(params, rgHpv, "hpv", 1);
        InitialDiagnosisUtils.addBodyParameter(params, etTct, "tct");
        InitialDiagnosisUtils.addBodyParameter(params, etJzs, "family");
        InitialDiagnosisUtils.addBodyParameter(params, rgTjyd, "cohabit", 1);
        // The six positions follow the tflBy tag order from setDataToView.
        if (rgBy.getCheckedIndex() == 1) {
            List<Integer> list = InitialDiagnosisUtils.getList(tflBy, 6);
            InitialDiagnosisUtils.addBodyParameter(params, list.get(0), "onanismHistory");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(1), "rhythmHistory");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(2), "condomHistory");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(3), "iucdHistory");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(4), "longTermDrugHistory");
            InitialDiagnosisUtils.addBodyParameter(params, list.get(5), "prophylacticHistory");
        } else {
            InitialDiagnosisUtils.addBodyParameter(params, 1, "onanismHistory");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "rhythmHistory");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "condomHistory");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "iucdHistory");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "longTermDrugHistory");
            InitialDiagnosisUtils.addBodyParameter(params, 1, "prophylacticHistory");
        }
        // Example: index 1 sends smoke 2 and wine 1, index 2 sends smoke 1 and wine 2, and any
        // other index sends 1 for both.
        if (rgFqsh.getCheckedIndex() == 1) {
            params.addBodyParameter("smoke", "2");
            params.addBodyParameter("wine", "1");

        } else if (rgFqsh.getCheckedIndex() == 2) {
            params.addBodyParameter("smoke", "1");
            params.addBodyParameter("wine", "2");
        } else {
            params.addBodyParameter("smoke", "1");
            params.addBodyParameter("wine", "1");
        }
        // The description is sent only when index 1 is chosen; otherwise an empty string is sent.
        // routine itself is always sent with offset 1.
        if (rgNfsg.getCheckedIndex() == 1) {

            InitialDiagnosisUtils.addBodyParameter(params, etJycgBc, "routineDepict");
        } else {
            params.addBodyParameter("routineDepict", "");
        }
        InitialDiagnosisUtils.addBodyParameter(params, rgNfsg, "routine", 1);
        // Flag 9999 marks the save request. onHttpSuccess(int, String) has no case for it.
        doHttpPost(9999, params, true);
    }

    /**
     * Counterpart of save: pushes each non-null section of the loaded entity into the widgets,
     * then fills the five tag layouts. Each layout is filled whether or not its section is
     * present, so a missing section still yields a set of unticked tags.
     */
    private void setDataToView(InitialDiagnosisEntity data) {
        if (data.getBasic() != null) {
            // checkDate, like the other dates below, is shown only when positive.
            if (data.getBasic().getCheckDate() > 0)
                txTbrq.setText(TimeUtil.toYMDString(data.getBasic().getCheckDate()));
            etMobile.setText(data.getBasic().getCellPhone());
            etHunling.setText(String.valueOf(data.getBasic().getMarriageable()));
            etName.setText(data.getBasic().getName());
            // Uses the same offset 1 that save passes for gender. The same pairing holds for the
            // other groups checked with addcheck below.
            InitialDiagnosisUtils.addcheck(rgXb, data.getBasic().getGender(), 1);
            etAge.setText(String.valueOf(data.getBasic().getAge()));
            cardNo = data.getBasic().getCertNo();
            etSfz.setText(data.getBasic().getCertNo());
            etAddress.setText(data.getBasic().getAddress());
        }
        if (data.getMenstruat() != null) {
            etMenarche.setText(InitialDiagnosisUtils.setDataToView(data.getMenstruat().getMenarche()));
            // Both bounds must be positive. Equal bounds show one number, so 28 and 28 become
            // "28", while 28 and 30 become "28-30", the same text the picker callback produces.
            if (data.getMenstruat().getCycleMax() > 0 && data.getMenstruat().getCycleMin() > 0) {
                txCycleMax = InitialDiagnosisUtils.setDataToView(data.getMenstruat().getCycleMax());
                txCycleMin = InitialDiagnosisUtils.setDataToView(data.getMenstruat().getCycleMin());
                if (data.getMenstruat().getCycleMax() == data.getMenstruat().getCycleMin()) {
                    txCycle.setText(txCycleMin);
                } else
                    txCycle.setText(txCycleMin + "-" + txCycleMax);
            }
            if (data.getMenstruat().getMax() > 0 && data.getMenstruat().getMin() > 0) {
                txXingjingMax = InitialDiagnosisUtils.setDataToView(data.getMenstruat().getMax());
                txXingjingMin = InitialDiagnosisUtils.setDataToView(data.getMenstruat().getMin());
                if (data.getMenstruat().getMax() == data.getMenstruat().getMin()) {
                    txXingjing.setText(txXingjingMax);
                } else
                    txXingjing.setText(txXingjingMin + "-" + txXingjingMax);
            }
            if (data.getMenstruat().getLastMenstrual() > 0)
                txLastmenstrual.setText(TimeUtil.toYMDString(data.getMenstruat().getLastMenstrual()));

            InitialDiagnosisUtils.addcheck(rgJl, data.getMenstruat().getVolume(), 1);
            InitialDiagnosisUtils.addcheck(rgJs, data.getMenstruat().getColor(), 1);
            InitialDiagnosisUtils.addcheck(rgXk, data.getMenstruat().getClot(), 1);
            // A value of 1 selects the first option and anything above 1 the second; 0 or less
            // leaves rgTj unchanged. tflTj gets the raw value with offset 2, since 1 belongs to
            // the first rgTj option.
            int dy = data.getMenstruat().getDysmenorrhea();
            if (dy == 1)
                rgTj.setCheckedIndex(0);
            else if (dy > 1)
                rgTj.setCheckedIndex(1);
            InitialDiagnosisUtils.addcheck(tflTj, dy, 2);
        }

        List<Integer> lc = new ArrayList<>();
        if (data.getChildbirth() != null) {
            // A value above 1 selects the second rgSy option plus an rgSc choice at offset 2,
            // matching save. Exactly 1 selects the first option, and 0 or less changes nothing.
            if (data.getChildbirth().getChildbirth() > 1) {
                rgSy.setCheckedIndex(1);
                InitialDiagnosisUtils.addcheck(rgSc, data.getChildbirth().getChildbirth(), 2);
                if (data.getChildbirth().getLastChildbirth() > 0)
                    etLastChildbirth.setText(TimeUtil.toYMDString(data.getChildbirth().getLastChildbirth()));
            } else if (data.getChildbirth().getChildbirth() == 1) {
                rgSy.setCheckedIndex(0);
            }
            // setList returns the list to keep, so the result is reassigned. The collected
            // positions decide rgLc and become the ticks passed to initTabFlowLayout.
            lc = InitialDiagnosisUtils.setList(lc, 0, data.getChildbirth().getInducedAbortion());
            lc = InitialDiagnosisUtils.setList(lc, 1, data.getChildbirth().getMedicineAbortion());
            lc = InitialDiagnosisUtils.setList(lc, 2, data.getChildbirth().getEmbryoDeath());
            lc = InitialDiagnosisUtils.setList(lc, 3, data.getChildbirth().getEccyesis());
            // An empty lc checks rgLc with value 1, and a non-empty one with 2. The count and the
            // last date are filled only in the non-empty case.
            if (lc.size() == 0) {
                InitialDiagnosisUtils.addcheck(rgLc, 1, 1);
            } else {
                InitialDiagnosisUtils.addcheck(rgLc, 2, 1);
                if (data.getChildbirth().getEmbryoDeath() > 1)
                    InitialDiagnosisUtils.addcheck(rgGg, data.getChildbirth().getEmbryoDeath(), 2);
                etLccs.setText(String.valueOf(data.getChildbirth().getNaturalAbortion()));
                if (data.getChildbirth().getLastAbortion() > 0)
                    txMclc.setText(TimeUtil.toYMDString(data.getChildbirth().getLastAbortion()));
            }

        }
        initTabFlowLayout(tflLc, new String[]{"人流", "药流", "胚胎死亡", "异位妊娠"}, lc);
        List<Integer> ss = new ArrayList<>();
        if (data.getOperation() != null) {
            ss = InitialDiagnosisUtils.setList(ss, 0, data.getOperation().getCurettage());
            ss = InitialDiagnosisUtils.setList(ss, 1, data.getOperation().getHydrotubation());
            ss = InitialDiagnosisUtils.setList(ss, 2, data.getOperation().getLaparoscope());
            ss = InitialDiagnosisUtils.setList(ss, 3, data.getOperation().getLaparoscopeDate());
            ss = InitialDiagnosisUtils.setList(ss, 4, data.getOperation().getRadiography());
            // The operation answer follows whether any of the five positions was collected. The
            // date and conclusion are applied either way.
            if (ss.size() > 0) {
                InitialDiagnosisUtils.addcheck(rgSs, 2, 1);
            } else {
                InitialDiagnosisUtils.addcheck(rgSs, 1, 1);
            }
            if (data.getOperation().getOperationDate() > 0)
                txSssj.setText(TimeUtil.toYMDString(data.getOperation().getOperationDate()));
            etSsjl.setText(data.getOperation().getConclusion());
        }
        initTabFlowLayout(tflSs, new String[]{"刮宫", "输卵管通液", "宫腔镜", "腹腔镜", "盆腔碘油造影"}, ss);
        List<Integer> bs = new ArrayList<>();
        List<Integer> fkyz = new ArrayList<>();
        if (data.getHistory() != null) {
            bs = InitialDiagnosisUtils.setList(bs, 0, data.getHistory().getLiver());
            bs = InitialDiagnosisUtils.setList(bs, 1, data.getHistory().getHysteromyoma());
            bs = InitialDiagnosisUtils.setList(bs, 2, data.getHistory().getPcos());
            bs = InitialDiagnosisUtils.setList(bs, 3, data.getHistory().getKidney());
            bs = InitialDiagnosisUtils.setList(bs, 4, data.getHistory().getCysts());
            bs = InitialDiagnosisUtils.setList(bs, 5, data.getHistory().getGas());
            bs = InitialDiagnosisUtils.setList(bs, 6, data.getHistory().getAmenorrhoea());
            bs = InitialDiagnosisUtils.setList(bs, 7, data.getHistory().getThyroid());
            bs = InitialDiagnosisUtils.setList(bs, 8, data.getHistory().getEndometriosis());
            bs = InitialDiagnosisUtils.setList(bs, 9, data.getHistory().getHmg());
            // Same rule for the ten history positions: any collected position checks rgBs with 2.
            if (bs.size() > 0) {
                InitialDiagnosisUtils.addcheck(rgBs, 2, 1);
            } else {
                InitialDiagnosisUtils.addcheck(rgBs, 1, 1);
            }
            // gynaecology is checked directly on rgFkyz. The fkyz positions below only become
            // ticks in the tag layout and do not change rgFkyz.
            InitialDiagnosisUtils.addcheck(rgFkyz, data.getHistory().getGynaecology(), 1);
            etBuchong.setText(data.getHistory().getPlus());

            fkyz = InitialDiagnosisUtils.setList(fkyz, 0, data.getHistory().getPelvic());
            fkyz = InitialDiagnosisUtils.setList(fkyz, 1, data.getHistory().getBacterial());
            fkyz = InitialDiagnosisUtils.setList(fkyz, 2, data.getHistory().getMycoplasma());
            fkyz = InitialDiagnosisUtils.setList(fkyz, 3, data.getHistory().getTrichomonad());
            fkyz = InitialDiagnosisUtils.setList(fkyz, 4, data.getHistory().getChlamydia());
            fkyz = InitialDiagnosisUtils.setList(fkyz, 5, data.getHistory().getCervicitis());
            InitialDiagnosisUtils.addcheck(rgHpv, data.getHistory().getHpv(), 1);
            etTct.setText(data.getHistory().getTct());
        }
        initTabFlowLayout(tflBs, new String[]{"肝", "子宫肌瘤", "多囊卵巢综合征", "肾", "卵巢囊肿", "闭经泌乳综合征", "闭经", "甲状腺疾病", "子宫内膜异位症", "乳腺小叶增生"}, bs);
        initTabFlowLayout(tflFkyz, new String[]{"盆腔炎", "细菌性", "支原体", "滴虫", "衣原体", "宫颈炎"}, fkyz);
        List<Integer> by = new ArrayList<>();
        if (data.getOwner() != null) {
            etJzs.setText(data.getOwner().getFamily());
            InitialDiagnosisUtils.addcheck(rgTjyd, data.getOwner().getCohabit(), 1);

            by = InitialDiagnosisUtils.setList(by, 0, data.getOwner().getOnanismHistory());
            by = InitialDiagnosisUtils.setList(by, 1, data.getOwner().getRhythmHistory());
            by = InitialDiagnosisUtils.setList(by, 2, data.getOwner().getCondomHistory());
            by = InitialDiagnosisUtils.setList(by, 3, data.getOwner().getIucdHistory());
            by = InitialDiagnosisUtils.setList(by, 4, data.getOwner().getLongTermDrugHistory());
            by = InitialDiagnosisUtils.setList(by, 5, data.getOwner().getProphylacticHistory());
            // The six positions decide rgBy the same way the other sections decide their groups.
            if (by.size() > 0) {
                InitialDiagnosisUtils.addcheck(rgBy, 2, 1);
            } else {
                InitialDiagnosisUtils.addcheck(rgBy, 1, 1);
            }
            // A single choice can show only one habit, so a smoke value of 2 takes priority over
            // wine. save sends 1 for whichever flag the chosen option does not cover.
            if (data.getOwner().getSmoke() == 2) {
                InitialDiagnosisUtils.addcheck(rgFqsh, 2, 1);
            } else if (data.getOwner().getWine() == 2) {
                InitialDiagnosisUtils.addcheck(rgFqsh, 3, 1);
            } else
                InitialDiagnosisUtils.addcheck(rgFqsh, 1, 1);

            // Values 2 and 1 map to the two options; any other value is passed as 0.
            if (data.getOwner().getRoutine() == 2) {
                InitialDiagnosisUtils.addcheck(rgNfsg, 2, 1);
            } else if (data.getOwner().getRoutine() == 1) {
                InitialDiagnosisUtils.addcheck(rgNfsg, 1, 1);
            } else {
                InitialDiagnosisUtils.addcheck(rgNfsg, 0, 1);
            }
            etJycgBc.setText(data.getOwner().getRoutineDepict());
        }
        initTabFlowLayout(tflBy, new String[]{"体外受精", "安全期", "避孕套", "节育环", "长期避孕药", "临时避孕药"}, by);

    }

    /**
     * Sets isSave for every flag delivered here and shows the server message as a toast.
     */
    @Override
    protected void onHttpSuccess(int flag, ResponseEntity response) {
        super.onHttpSuccess(flag, response);
        showToast(response.getMsg());
        isSave = true;
    }

    /**
     * Only flag 0, the load from initView, is handled. fastjson parses the text into
     * InitialDiagnosisEntity, and setDataToView applies it.
     */
    @Override
    protected void onHttpSuccess(int flag, String response) {
        switch (flag) {
            case 0: {
                InitialDiagnosisEntity data = JSON.parseObject(response, InitialDiagnosisEntity.class);
                setDataToView(data);
            }
            break;
        }
    }
}
