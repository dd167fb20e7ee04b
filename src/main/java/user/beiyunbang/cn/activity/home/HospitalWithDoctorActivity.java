/*
 * Shows a hospital, passed in as the serializable extra "hos", as a header row above a paged list
 * of its doctors in a RecyclerView. The first page (flag 0) is requested from init and from
 * pull-to-refresh. Its reply rebuilds datalist with an empty placeholder entry at index 0, which
 * the adapter draws as the hospital header. "Get more" asks for page + 1 with flag 1, and page
 * moves forward only when that reply is parsed and appended. pageCount from the first-page reply
 * limits the paging.
 */
package user.beiyunbang.cn.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import user.beiyunbang.cn.R;
import user.beiyunbang.cn.adapter.recyclerview.BaseAdapterHelper;
import user.beiyunbang.cn.adapter.recyclerview.BaseQuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.MultiItemTypeSupport;
import user.beiyunbang.cn.adapter.recyclerview.QuickAdapter;
import user.beiyunbang.cn.adapter.recyclerview.RecycleViewDivider;
import user.beiyunbang.cn.base.BaseActivity;
import user.beiyunbang.cn.base.SwipeRefreshListener;
import user.beiyunbang.cn.entity.DoctorDetialEntity;
import user.beiyunbang.cn.entity.DoctorDetialListEntity;
import user.beiyunbang.cn.entity.HospitalDetialEntity;
import user.beiyunbang.cn.utils.GotoUtil;
import user.beiyunbang.cn.utils.HttpUtil;
import user.beiyunbang.cn.utils.ImageUtils;
import user.beiyunbang.cn.view.imageview.CircularImage;

/**
 * @description 医院 详情 和医生团队
 */
@EActivity(R.layout.activity_hospital_with_doctor)
public class HospitalWithDoctorActivity extends BaseActivity {

	@ViewById(R.id.list_doc_store)
	RecyclerView mList;
	/**
	 * Shown when the first page has no doctors, even though the header row is still listed.
	 */
	@ViewById(R.id.text_empty)
	TextView mEmpty;

	private QuickAdapter<DoctorDetialEntity> mQuickAdapter;
	//从医院那边过来的数据
	private HospitalDetialEntity hos = null;
	/**
	 * Mirrors the adapter contents; after any first-page reply, index 0 is the placeholder header
	 * entry.
	 */
	private List<DoctorDetialEntity> datalist = new ArrayList<DoctorDetialEntity>();
	/**
	 * Last page loaded successfully; pull-to-refresh resets it to 1.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Stays 0 until the first reply arrives, so getMore sends nothing before then.
	 */
	private int pageCount;

	@AfterViews
	void init() {
		hos = (HospitalDetialEntity) getIntent().getSerializableExtra("hos");
		// The title falls back to a fixed label when no hospital was passed.
		initTitle(hos == null ? "医院详情": hos.getName());
		initBack(true);

		initSwipeRefresh(new SwipeRefreshListener() {
			@Override
			public void onRefeshListener() {
				// The page is reset even when hos is null, but in that case no request is sent.
				page = 1;
				if (hos != null) {
					doHttpPost(0,HttpUtil.hospitalDoctorParams(hos.getId(),pageSize,page), false);
				}
			}
		});

		// 布局管理器
		mList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		// 线
		mList.addItemDecoration(new RecycleViewDivider(this,
				LinearLayoutManager.VERTICAL, 2, getResources()
				.getColor(R.color.divider_list)));

		// RecycleView多种类型
		MultiItemTypeSupport<DoctorDetialEntity> multiItemTypeSupport = new MultiItemTypeSupport<DoctorDetialEntity>() {

			@Override
			public int getLayoutId(int viewType) {
				// Any view type other than 0 and 1 uses the doctor-row layout.
				int id = R.layout.list_item_hospital_with_doctor;
				if (viewType == 0) {
					id = R.layout.list_item_hospital_with_doctor_top;
				} else if (viewType == 1) {
					id = R.layout.list_item_hospital_with_doctor;
				}
				return id;
			}

			@Override
			public int getItemViewType(int position, DoctorDetialEntity doc) {
				// Position 0 is always the header whatever its item holds, so doctor rows start at
				// index 1.
				return position == 0 ? 0 : 1;
			}
		};
		//多种类型模式
		mQuickAdapter = new QuickAdapter<DoctorDetialEntity>(this,
				multiItemTypeSupport) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					final DoctorDetialEntity item) {

				switch (helper.getItemViewType()) {
				case 0:
					ImageView image = helper.getImageView(R.id.img_icon);
					// The header draws from hos, not from item, because item is the empty
					// placeholder.
					x.image().bind(image, hos.getImage(),
							initOptions());
					helper.setText(R.id.text_name, hos.getAddress());
					helper.setOnClickListener(R.id.text_name,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = null;
									// 判断是否存自百度地图的路径
									if (new File("/data/data/com.baidu.BaiduMap")
											.exists()) {
										// Coordinates come from hos.getLatLng(), and the hospital
										// name serves as both title and content.
										String url = "intent://map/marker?location="
												+ hos.getLatLng().latitude
												+ ","
												+ hos.getLatLng().longitude
												+ "&title="
												+ hos.getName()
												+ "&content="
												+ hos.getName()
												+ "&src=yourCompanyName|示例助手#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
										try {
											intent = Intent.getIntent(url);
										} catch (URISyntaxException e) {
											e.printStackTrace();
										}
									} else {
										String url = "http://api.map.baidu.com/marker?location="
												+ hos.getLatLng().latitude
												+ ","
												+ hos.getLatLng().longitude
												+ "&title="
												+ hos.getName()
												+ "&content="
												+ hos.getName()
												+ "&output=html";
										intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url));
									}
									startActivity(intent);
								}
							});
					break;
				case 1:
					if (item != null) {
						// Null fields show as empty text; the place joins province and city with a
						// middle dot, e.g. "A·B", or stays empty without a city object.
						helper.setText(R.id.text_name, item.getName() != null ? item.getName() : "")
						.setText(R.id.text_title,item.getTitle() != null ? item.getTitle() : "" )
						.setText(R.id.text_subject,item.getProfessionalDescription() != null ? item.getProfessionalDescription(): "")
						.setText(R.id.text_place,item.getCityVO() != null ? item.getCityVO()
										.getProvinceName()
										+ "·" + item.getCityVO().getCityName(): "");

						CircularImage image2 = helper.getView(R.id.img_icon);
						// Image options are sized from the view's current width.
						x.image().bind(image2,item.getHeadImage(),
								ImageUtils.getOptiosIcon(HospitalWithDoctorActivity.this,
												image2.getWidth()));

						helper.setOnClickListener(R.id.rel,new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								GotoUtil.gotoActivityWithIntent(
										HospitalWithDoctorActivity.this,
										DoctorTeamDoctorDetialActivity_.class,
										new Intent().putExtra("id",item.getId()));

							}
						});
					}
					break;
				}
			}
		};
		mList.setAdapter(mQuickAdapter);

		mQuickAdapter.setOnMoreClickListener(new BaseQuickAdapter.OnMoreClickListener() {

			@Override
			public void getMore() {
				// Example: pageCount 3 and page 1 request page 2; once that reply lands, page is
				// 2; at page 3 no further request goes out.
				if (page < pageCount) {
					// 请求下一页，成功后再更新页码
					doHttpPost(1,HttpUtil.hospitalDoctorParams(hos.getId(),pageSize,page + 1), false);
				}

			}
		});
		// Without a hospital there are no doctors to ask for, and the list stays empty.
		if (hos != null) {
			// The first load passes true, while refresh passes false.
			doHttpPost(0,HttpUtil.hospitalDoctorParams(hos.getId(),pageSize,page), true);
		}
	}

	@Override
	protected void onHttpSuccess(int flag, String response) {
		super.onHttpSuccess(flag, response);

		switch (flag) {
		case 0: {
			// If parsing yields null, the adapter is still refreshed, with datalist unchanged.
			DoctorDetialListEntity d = JSON.parseObject(response,DoctorDetialListEntity.class);
			if (d != null) {
				// Clearing and re-adding the placeholder keeps a refresh from duplicating rows.
				initData();
				datalist.addAll(d.getDataList());
				pageCount = d.getPageCount();
				// Emptiness is judged from the reply list, not from datalist, which always holds
				// the header.
				if (d.getDataList().size() == 0) {
					mEmpty.setVisibility(View.VISIBLE);
				} else {
					mEmpty.setVisibility(View.GONE);
				}
			}
			mQuickAdapter.replaceAll(datalist);
		}
			break;
		case 1: {
			DoctorDetialListEntity d = JSON.parseObject(response, DoctorDetialListEntity.class);
			if (d != null) {
				// page moves forward only on a parsed reply, so the next getMore asks for the same
				// page again if this one never arrives.
				page++;
				datalist.addAll(d.getDataList());
				// datalist and the adapter are appended separately and must receive the same items
				// to stay aligned.
				mQuickAdapter.addAll(d.getDataList());
			}
		}
		}
	}

	private void initData() {
		datalist.clear();
		// 最前面添加一行
		datalist.add(new DoctorDetialEntity());
	}

}
