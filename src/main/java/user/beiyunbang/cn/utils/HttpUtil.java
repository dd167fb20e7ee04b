/*
 * Builds the xUtils RequestParams for each call the app makes to its HTTP service, with one static
 * factory per endpoint that returns a ready request for the caller to send. Nearly every builder
 * first attaches the shared token from Constant.access_token and then adds its own form fields,
 * turning numbers into strings with String.valueOf. signInParams, signUp, userRetrieveParams,
 * thirdAccountLoginParams and getLastVersionParams send no token. The class keeps no state between
 * calls; the only shared inputs are that static token and the user id read from UserDatas.
 * Optional fields are dropped by sentinel checks on negative ids or empty strings, and the three
 * upload builders switch the request to multipart.
 */
package user.beiyunbang.cn.utils;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

import user.beiyunbang.cn.cache.UserDatas;
import user.beiyunbang.cn.constant.Constant;
import user.beiyunbang.cn.entity.home.ImageEntity;
import user.beiyunbang.cn.entity.user.VoucherEntity;
import user.beiyunbang.cn.wxapi.WXEntry;

/**
 * Has no fields and is never instantiated here; each call returns a new RequestParams that the
 * caller owns and may add to before sending, so two requests never share a body.
 */
public class HttpUtil {

	/**
	 * Sends no access token. The password goes in as whatever ToolUtil.MD5 returns for pwdStr, not
	 * as typed. deviceType is fixed at "1", as in signUp and bindPhoneParams.
	 */
	public static RequestParams signInParams(String phoneStr, String pwdStr, String deviceNo) {
		RequestParams params = new RequestParams("http://api.service.example/user/signIn");
		params.addBodyParameter("cellPhone", phoneStr);
		params.addBodyParameter("password", ToolUtil.MD5(pwdStr));
		params.addBodyParameter("deviceNo", deviceNo);
		params.addBodyParameter("deviceType", "1");
		return params;
	}

	public static RequestParams homeInfoParams() {
		RequestParams params = new RequestParams("http://api.service.example/home/info");
		// Constant.access_token is read when this line runs, and the String reference is stored in
		// the body then. A request built before the token is set or replaced keeps the old value,
		// so rebuild the params after a new sign-in rather than reuse them.
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	/**
	 * The page size is sent under the key "raw", as in singleParams, userProjectParams,
	 * follicleParams and the search and article list builders. Other list builders use "rows", and
	 * myVerifyOrderParams uses "row". Keys are sent exactly as written, so renaming one changes
	 * what the server receives. Example: page 2, row 10 gives page=2 and raw=10.
	 */
	public static RequestParams ComboParams(int page, int row) {
		RequestParams params = new RequestParams("http://api.service.example/product/comboList");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		return params;
	}

	/**
	 * Same field layout as ComboParams; only the endpoint differs.
	 */
	public static RequestParams singleParams(int page, int row) {
		RequestParams params = new RequestParams("http://api.service.example/product/singleList");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		return params;

	}

	/**
	 * Uses the same endpoint as myServiceParams, but also sends a page size under "raw".
	 */
	public static RequestParams userProjectParams(int page, int row) {
		RequestParams params = new RequestParams("http://api.service.example/userProject/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		return params;
		
	}
	
	/**
	 * Pages doctors, with an optional city filter controlled by the sign of cityId.
	 */
	public static RequestParams searchDoctorParams(int page, int row,int cityId) {
		RequestParams params = new RequestParams("http://api.service.example/doctor/list");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		// Any negative cityId leaves the field out. Example: cityId 0 is sent as cityId=0, while
		// -1 or -5 send no cityId at all. doctorDlistParams instead omits it only for exactly -1.
		if(cityId>-1){
			params.addBodyParameter("cityId",String.valueOf(cityId));
		}
		return params;
		
	}
	/**
	 * Same paging keys and the same negative-cityId rule as searchDoctorParams, sent to the
	 * hospital list.
	 */
	public static RequestParams searchHospitalParams(int page, int row,int cityId) {
		RequestParams params = new RequestParams("http://api.service.example/hospital/list");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		if(cityId>-1){
			params.addBodyParameter("cityId",String.valueOf(cityId));
		}
		return params;
		
	}
	
	/**
	 * Both ids are always sent; no sentinel check removes either one.
	 */
	public static RequestParams selectHospitalParams(int hospitalId,int userProjectId) {
		RequestParams params = new RequestParams("http://api.service.example/duty/advanceHospital");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("hospitalId", String.valueOf(hospitalId));
		params.addBodyParameter("userProjectId", String.valueOf(userProjectId));
		return params;
		
	}

	/**
	 * Pages the follicle check records with the "raw" page-size key.
	 */
	public static RequestParams follicleParams(int page, int row) {
		RequestParams params = new RequestParams("http://api.service.example/follicleCheck/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		return params;
	}

	/**
	 * checkTime is a long sent as its decimal digits. isOvulation is an int sent the same way, so
	 * 1 becomes "1".
	 */
	public static RequestParams addFollicleParams(long checkTime, String images,
			int isOvulation, String left, String right, String thickness) {
		RequestParams params = new RequestParams("http://api.service.example/follicleCheck/add");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("checkTime", String.valueOf(checkTime));
		params.addBodyParameter("isOvulation", String.valueOf(isOvulation));
		// images is added only when StringUtil.isEmpty rejects it. left, right and thickness are
		// always added as given.
		if (!StringUtil.isEmpty(images)) {
			params.addBodyParameter("images", images);
		}
		params.addBodyParameter("left", left);
		params.addBodyParameter("right", right);
		params.addBodyParameter("thickness", thickness);
		return params;
	}

	/**
	 * Identifies the record with follicleId under the key "id" and also sends createTime next to
	 * the new checkTime.
	 */
	public static RequestParams modifyFollicleParams(long createTime,long checkTime, String images,
			String follicleId, int isOvulation, String left, String right,
			String thickness) {
		RequestParams params = new RequestParams(
				"http://api.service.example/follicleCheck/modify");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("checkTime", String.valueOf(checkTime));
		params.addBodyParameter("createTime",String.valueOf(createTime));
		params.addBodyParameter("isOvulation", String.valueOf(isOvulation));
		// Unlike addFollicleParams, images is added here without an emptiness check, so the field
		// is present even when the value is empty.
		params.addBodyParameter("images", images);
		params.addBodyParameter("left", left);
		params.addBodyParameter("right", right);
		params.addBodyParameter("id", follicleId);
		params.addBodyParameter("thickness", thickness);
		return params;
	}

	/**
	 * The record id is a String here, passed through unchanged under "id".
	 */
	public static RequestParams deleteFollicleParams(String id) {
		RequestParams params = new RequestParams(
				"http://api.service.example/follicleCheck/delete");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("id", id);
		return params;
	}

	// 验证是否可以下单
	public static RequestParams verifyOrderParams(int productId) {
		// Checks a single product under the key "productDTO.id", the same key AddOrderParams and
		// calAmountParams use.
		RequestParams params = new RequestParams("http://api.service.example/pay/verifyOrder");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("productDTO.id", String.valueOf(productId));
		// The quantity is fixed at one; nothing the caller passes can change it.
		params.addBodyParameter("amount", "1");
		return params;
	}

	// 提交订单
	public static RequestParams AddOrderParams(int count, int productId,List<VoucherEntity> listData,String certonNo,int channel,String cellPhone,int doctor_id) {
		// Builds the order body from the product, certificate number, channel and phone. The count
		// parameter is never added to the body.
		RequestParams params = new RequestParams("http://api.service.example/pay/addOrder");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("productDTO.id", String.valueOf(productId));
		params.addBodyParameter("certNo", certonNo);
		params.addBodyParameter("channel", String.valueOf(channel));
		params.addBodyParameter("cellPhone",cellPhone);
		// Walks every voucher and adds only those whose isSelect() is true. A null listData throws
		// NullPointerException at size().
		for (int i =0 ; i<listData.size();i++){
			if(listData.get(i).isSelect()){
				// The bracket index is the voucher's position in listData, not a running count of
				// selected ones. Example: with three vouchers where only 0 and 2 are selected, the
				// body holds couponList[0].id and couponList[2].id, and there is no [1].
				params.addBodyParameter("couponList["+i+"].id", String.valueOf(listData.get(i).getId()));
			}
		}

		// Any negative doctor_id leaves doctorId out; 0 and above are sent.
		if(doctor_id>-1){
			params.addBodyParameter("doctorId", String.valueOf(doctor_id));
		}
		return params;
	}

	/**
	 * Re-sends payment for an existing order, identified by orderId under the key "id".
	 */
	public static RequestParams payRetryParams(int orderId) {
		RequestParams params = new RequestParams("http://api.service.example/pay/retry");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("id", String.valueOf(orderId));
		return params;
	}

	/**
	 * Requests city entries, optionally under a parent.
	 */
	public static RequestParams provinceParams(String pid) {
		RequestParams params = new RequestParams("http://api.service.example/city/list");
		params.addBodyParameter("access_token", Constant.access_token);
		// pid is added only when StringUtil.isEmpty rejects it; otherwise the request carries just
		// the token.
		if (!StringUtil.isEmpty(pid)) {
			params.addBodyParameter("pid", pid);
		}
		return params;
	}

	/**
	 * The doctor id goes under the generic key "id".
	 */
	public static RequestParams doctorDetialParams(int doctorId) {
		RequestParams params = new RequestParams("http://api.service.example/doctor/view");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("id", String.valueOf(doctorId));
		return params;
	}

	/**
	 * Takes no arguments. Page 1, size 20 under "raw" and type "1" are fixed here, so any change
	 * to them has to be made in this method.
	 */
	public static RequestParams articleCategoryParams() {
		RequestParams params = new RequestParams(
				"http://api.service.example/articleCategory/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(1));
		params.addBodyParameter("raw", String.valueOf(20));
		params.addBodyParameter("type", "1");
		return params;
	}

	/**
	 * categoryId is always sent; no sentinel check drops it.
	 */
	public static RequestParams articleListParams(int page, int row,
			int categoryId) {
		RequestParams params = new RequestParams(
				"http://api.service.example/article/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("raw", String.valueOf(row));
		params.addBodyParameter("categoryId", String.valueOf(categoryId));
		return params;
	}

	/**
	 * Targets the same list endpoint as userProjectParams, but sends only the page with no size
	 * field.
	 */
	public static RequestParams myServiceParams(int page) {
		RequestParams params = new RequestParams("http://api.service.example/userProject/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		return params;
	}

	// 头像上传
	public static RequestParams uploadFileParams(String path) {
		// Uploads an avatar. The user id comes from UserDatas at build time and the token is added
		// after the file part.
		RequestParams params = new RequestParams("http://api.service.example/user/modifyAvatar");
		// Multipart is enabled so the File part below is sent as a file upload instead of a plain
		// form value.
		params.setMultipart(true);
		// The Content-Type header is also set by hand, as in both uploadImageFileParams overloads.
		params.addHeader("Content-Type", "multipart/form-data");
		params.addBodyParameter("user_id",
				String.valueOf(UserDatas.getUserId()));
		// path is not checked here. new File(null) throws NullPointerException, and an empty path
		// still creates a File part.
		params.addBodyParameter("file", new File(path));
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	// 上传图片
	public static RequestParams uploadImageFileParams(String path) {
		// Single-image upload, sent to the same endpoint as the list overload below.
		RequestParams params = new RequestParams("http://api.service.example/upload/upload");
		params.setMultipart(true);
		params.addHeader("Content-Type", "multipart/form-data");
		// When StringUtil.isEmpty accepts path, no file part is added and the multipart request
		// carries only the token.
		if (!StringUtil.isEmpty(path)) {
			params.addBodyParameter("file", new File(path));
		}
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	// 批量上传图片
	public static RequestParams uploadImageFileParams(List<ImageEntity> list) {
		// Batch upload that repeats the single key "file" once for each ImageEntity.
		RequestParams params = new RequestParams("http://api.service.example/upload/upload");
		params.setMultipart(true);
		params.addHeader("Content-Type", "multipart/form-data");
		// Each entity's getName() is used as a file path. An empty list sends no file parts, and a
		// null list throws NullPointerException at size().
		for (int i = 0; i < list.size(); i++) {
			params.addBodyParameter("file", new File(list.get(i).getName()));
		}
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	/**
	 * Reads the health profile; the token is the only field.
	 */
	public static RequestParams myArchivesParams() {
		RequestParams params = new RequestParams("http://api.service.example/health/info");
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	/**
	 * cycleMin and cycleMax arrive as Strings, yet they pass through String.valueOf below.
	 */
	public static RequestParams modifyArchivesParams(String realName,
			String certNo, long lastDate, String cycleMin, String cycleMax) {
		RequestParams params = new RequestParams(
				"http://api.service.example/health/modify");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("realName", realName);
		params.addBodyParameter("certNo", certNo);
		params.addBodyParameter("lastDate", String.valueOf(lastDate));
		// String.valueOf(Object) turns a null String into the text "null", so a missing cycle
		// value is sent as "null". physiologyAddParams adds the same fields unchanged instead.
		params.addBodyParameter("cycleMin", String.valueOf(cycleMin));
		params.addBodyParameter("cycleMax", String.valueOf(cycleMax));
		return params;
	}

	/**
	 * From here on the list builders send the page size under "rows" instead of "raw".
	 */
	public static RequestParams medicalRecordListParams(int page, int rows) {
		RequestParams params = new RequestParams("http://api.service.example/medicalRecord/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		return params;
	}

	/**
	 * Same "rows" paging as medicalRecordListParams, on the doctor summary list.
	 */
	public static RequestParams doctorSummryListParams(int page, int rows) {
		RequestParams params = new RequestParams("http://api.service.example/doctorSummary/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		return params;
	}

	/**
	 * Same "rows" paging, on the consult list.
	 */
	public static RequestParams consultListParams(int page, int rows) {
		RequestParams params = new RequestParams("http://api.service.example/consult/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		return params;
	}

	/**
	 * Pages system messages. undateSysStatusParams changes the status of one of them by id.
	 */
	public static RequestParams systemListParams(int page, int rows) {
		RequestParams params = new RequestParams(
				"http://api.service.example/systemMsg/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		return params;
	}

	/**
	 * Pages reminders. undateStatusParams changes the status of one of them by id.
	 */
	public static RequestParams remindListParams(int page, int rows) {
		RequestParams params = new RequestParams(
				"http://api.service.example/remindService/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		return params;
	}
	// 获取验证码
	public static RequestParams getCodeParams(String phoneNum) {
		// Requests an SMS code for phoneNum and sends the token with it. findBackParams builds the
		// same fields for a different endpoint.
		RequestParams params = new RequestParams("http://api.service.example/smsValidCode/add");
		params.addBodyParameter("access_token",  Constant.access_token);
		params.addBodyParameter("cellPhone",phoneNum);
		return params;
	}
	// 更改密码
	public static RequestParams passWordParams(String phoneNum,String smsCode,String passWord,int user_id) {
		// Sends the phone, the SMS code, the MD5 result for the new password and user_id. The user
		// id is passed in by the caller here, not read from UserDatas.
		RequestParams params = new RequestParams("http://api.service.example/user/modifyPassword");
		params.addBodyParameter("access_token",  Constant.access_token);
		params.addBodyParameter("cellPhone",phoneNum);
		params.addBodyParameter("smsCode",smsCode);
		params.addBodyParameter("password",ToolUtil.MD5(passWord));
		params.addBodyParameter("user_id",String.valueOf(user_id));
		return params;
	}
	// 找回密码
	public static RequestParams userRetrieveParams(String phoneNum,String smsCode,String passWord) {
		// Sends no access token, unlike passWordParams, so it can be built without a signed-in
		// session.
		RequestParams params = new RequestParams("http://api.service.example/user/retrieve");
		params.addBodyParameter("cellPhone",phoneNum);
		params.addBodyParameter("smsCode",smsCode);
		params.addBodyParameter("password",ToolUtil.MD5(passWord));
		return params;
	}
	// 绑定手机号
	public static RequestParams bindPhoneParams(String phoneNum,String smsCode,String passWord,String deviceNo) {
		// Binds a phone with the SMS code and sends the password through ToolUtil.MD5 first.
		RequestParams params = new RequestParams("http://api.service.example/user/bindingMobile");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("cellPhone",phoneNum);
		params.addBodyParameter("smsCode",smsCode);
		params.addBodyParameter("password",ToolUtil.MD5(passWord));
		params.addBodyParameter("deviceNo",deviceNo);
		// deviceType is fixed at "1", matching signInParams and signUp.
		params.addBodyParameter("deviceType","1");
		return params;
	}
	// 咨询
	public static RequestParams chatParams(String userId,String friend_id,String chat_msg,String chat_image,String chat_type,String create_at) {
		// All six chat fields are Strings added unchanged, with no emptiness checks. create_at is
		// whatever text the caller formats.
		RequestParams params = new RequestParams("http://api.service.example/consultMsg/add");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("friend_id", friend_id);
		params.addBodyParameter("chat_msg", chat_msg);
		params.addBodyParameter("chat_image", chat_image);
		params.addBodyParameter("chat_type", chat_type);
		params.addBodyParameter("create_at", create_at);
		return params;
	}

	//生理周期添加
	public static RequestParams physiologyAddParams(long lastDate, String cycleMin, String cycleMax) {
		// lastDate is a long sent as its digits. Both cycle bounds are added unchanged, so a null
		// stays null instead of becoming "null" as in modifyArchivesParams.
		RequestParams params = new RequestParams("http://api.service.example/physiology/add");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("lastDate", String.valueOf(lastDate));
		params.addBodyParameter("cycleMin", cycleMin);
		params.addBodyParameter("cycleMax", cycleMax);
		return params;
	}

	//修改昵称
	public static RequestParams modifyNickNameParams(String nickname) {
		// Sends the new nickname exactly as the caller passes it.
		RequestParams params = new RequestParams("http://api.service.example/user/modifyNickname");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("nickname", nickname);
		return params;
	}

	/**
	 * Sends no access token. The WeChat profile fields from WXEntry are copied into the body under
	 * the service's own names, for example headimgurl becomes headImage.
	 */
	public static RequestParams thirdAccountLoginParams(WXEntry info,String deviceNo) {
		RequestParams params = new RequestParams("http://api.service.example/thirdAccount/login");
		params.addBodyParameter("headImage", info.getHeadimgurl());
		params.addBodyParameter("nickname", info.getNickname());
		params.addBodyParameter("openid", info.getOpenid());
		params.addBodyParameter("unionid", info.getUnionid());
		params.addBodyParameter("city", info.getCity());
		// Only getSex() == 1 maps to "1". Every other value, including 0 or 2, maps to "2".
		if(info.getSex()==1){
			params.addBodyParameter("gender", "1");
		}else{
			params.addBodyParameter("gender", "2");
		}
		// Unlike bindParams, this builder sends deviceType "1" and city.
		params.addBodyParameter("deviceType", "1");
		params.addBodyParameter("deviceNo", deviceNo);
		return params;
	}

	/**
	 * Links a WeChat account to a signed-in user. It sends the token and user_id but no city or
	 * deviceType, and maps gender with the same rule as thirdAccountLoginParams.
	 */
	public static RequestParams bindParams(WXEntry info,String deviceNo,int user_id){
		RequestParams params = new RequestParams("http://api.service.example/thirdAccount/bind");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("headImage", info.getHeadimgurl());
		params.addBodyParameter("nickname", info.getNickname());
		params.addBodyParameter("openid", info.getOpenid());
		params.addBodyParameter("unionid", info.getUnionid());
		if(info.getSex()==1){
			params.addBodyParameter("gender", "1");
		}else{
			params.addBodyParameter("gender", "2");
		}
		params.addBodyParameter("deviceNo", deviceNo);
		params.addBodyParameter("user_id",String.valueOf(user_id));
		return params;
	}

	//我的代金券
	public static RequestParams couponListParams(int page, int rows, int status) {
		// Pages vouchers filtered by status. Unlike myOrderParams, status is always sent here,
		// even when negative.
		RequestParams params = new RequestParams("http://api.service.example/coupon/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("rows", String.valueOf(rows));
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("status", String.valueOf(status));
		return params;
	}
	
	//根据productId获取对应的代金券
	public static RequestParams myVerifyOrderParams(int productId,int page,int status) {
		// Uses the same endpoint as couponListParams but adds productId. The page size is fixed at
		// "20" under the key "row".
		RequestParams params = new RequestParams("http://api.service.example/coupon/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("productId", String.valueOf(productId));
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("row", "20");
		params.addBodyParameter("status", String.valueOf(status));
		return params;
	}
	/**
	 * Pages orders with "rows" as the size key and an optional status filter.
	 */
	public static RequestParams myOrderParams(int status,int page,int rows) {
		RequestParams params = new RequestParams("http://api.service.example/order/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("rows", String.valueOf(rows));
		// Any negative status leaves the field out. Example: status 0 sends status=0, while -1
		// sends no status field.
		if(status>=0){
			params.addBodyParameter("status", String.valueOf(status));
		}
		return params;
	}
	public static RequestParams myOrderInfoParams(int order_id) {
		RequestParams params = new RequestParams("http://api.service.example/order/view");
		params.addBodyParameter("access_token", Constant.access_token);
		// The view request names the id "orderId", while deleteOrderInfoParams names it
		// "order_id"; each key is sent verbatim.
		params.addBodyParameter("orderId", String.valueOf(order_id));
		return params;
	}
	public static RequestParams deleteOrderInfoParams(int order_id) {
		RequestParams params = new RequestParams("http://api.service.example/order/remove");
		params.addBodyParameter("access_token", Constant.access_token);
		// The snake_case key here differs from the camelCase "orderId" in myOrderInfoParams.
		params.addBodyParameter("order_id", String.valueOf(order_id));
		return params;
	}
	/**
	 * Builds the price check with the same coupon encoding as AddOrderParams, but amount is a
	 * caller-supplied String instead of the fixed "1" in verifyOrderParams.
	 */
	public static RequestParams calAmountParams(int  productId,List<VoucherEntity> list,String amount) {


		RequestParams params = new RequestParams("http://api.service.example/pay/calAmount");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("productDTO.id", String.valueOf(productId));
		params.addBodyParameter("amount", amount);
		// As in AddOrderParams, selected vouchers keep their list positions as indexes, so gaps
		// appear wherever an unselected voucher sits. A null list throws NullPointerException.
		for(int i=0;i<list.size();i++){
			if(list.get(i).isSelect()){
				params.addBodyParameter("couponList["+i+"].id",String.valueOf(list.get(i).getId()));
			}
		}
		return params;
	}

	//获取医生排班
	public static RequestParams doctorDutyListParams(int year,int month, int doctorId) {
		// year and month are sent as plain integers; this method does not check or adjust their
		// range.
		RequestParams params = new RequestParams("http://api.service.example/duty/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("year", String.valueOf(year));
		params.addBodyParameter("month", String.valueOf(month));
		params.addBodyParameter("doctorId", String.valueOf(doctorId));
		return params;
	}

	//提交医生排版预约
	public static RequestParams doctorDutyAppointmentParams(int appintmentId, int dutyId) {
		// The value passed as appintmentId is sent under the key "userProjectId", and dutyId goes
		// under "doctorDutyId".
		RequestParams params = new RequestParams("http://api.service.example/duty/appointment");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("userProjectId", String.valueOf(appintmentId));
		params.addBodyParameter("doctorDutyId", String.valueOf(dutyId));
		return params;
	}

	//咨询
	public static RequestParams consultGetParams() {
		// Takes no arguments and sends the token only.
		RequestParams params = new RequestParams("http://api.service.example/consult/get");
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}

	//咨询
	public static RequestParams consultMsgTalkParams(int doctorId,long lastDate,String cycleMin,String cycleMax,String content,int userProjectId,String images) {
		// doctorId, lastDate and both cycle bounds are always sent. The cycle Strings are passed
		// unchanged, as in physiologyAddParams.
		RequestParams params = new RequestParams("http://api.service.example/consultMsg/talk");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("doctorId", String.valueOf(doctorId));
		params.addBodyParameter("lastDate", String.valueOf(lastDate));
		params.addBodyParameter("cycleMin", cycleMin);
		params.addBodyParameter("cycleMax", cycleMax);
		// Only exactly -1 drops userProjectId; any other value, negative ones included, is sent.
		if(userProjectId!=-1){
			params.addBodyParameter("userProjectId", String.valueOf(userProjectId));
		}
		params.addBodyParameter("content", content);
		// images is optional and left out when StringUtil.isEmpty accepts it. content is always
		// sent.
		if(!StringUtil.isEmpty(images)){
			params.addBodyParameter("images", images);
		}
		return params;
	}
	//添加体温记录
	public static RequestParams temperatureAddParams(int year, int month,int day, float temperature) {
		// One reading is placed by year, month and day.
		RequestParams params = new RequestParams("http://api.service.example/temperature/add");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("year", String.valueOf(year));
		params.addBodyParameter("month", String.valueOf(month));
		params.addBodyParameter("day", String.valueOf(day));
		// String.valueOf(float) gives Java's shortest float text. Example: 36.5f is sent as "36.5"
		// and 37f as "37.0".
		params.addBodyParameter("temperature", String.valueOf(temperature));
		return params;
	}
	//查看体温记录
	public static RequestParams temperatureListParams(int year, int month) {
		// Lists a whole month of readings with no day field. doctorTemperatureListParams does the
		// same for a given userId.
		RequestParams params = new RequestParams("http://api.service.example/temperature/list");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("year", String.valueOf(year));
		params.addBodyParameter("month", String.valueOf(month));
		return params;
	}
	//诊断记录
	public static RequestParams diagnosisGetParams() {
		// Takes no arguments and sends the token only.
		RequestParams params = new RequestParams("http://api.service.example/diagnosis/view");
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}
	//健康报告单结果
	public static RequestParams healthReportParams(String name, String pwd) {
		// Both name and pwd are optional and each is dropped on its own when StringUtil.isEmpty
		// accepts it. pwd is sent as given, not through ToolUtil.MD5.
		RequestParams params = new RequestParams("http://api.service.example/healthReport/list");
		params.addBodyParameter("access_token", Constant.access_token);
		if(!StringUtil.isEmpty(name)){
			params.addBodyParameter("name", name);
		}
		if(!StringUtil.isEmpty(pwd)){
			params.addBodyParameter("pwd", pwd);
		}
		return params;
	}
	//根据年获取经期记录
	public static RequestParams menstruatGetParams(int year) {
		// Fetches one year of period records.
		RequestParams params = new RequestParams("http://api.service.example/menstruat/get");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("year", String.valueOf(year));
		// The user id is read from UserDatas when the request is built, not passed in by the
		// caller.
		params.addBodyParameter("userId",String.valueOf(UserDatas.getUserId()));
		return params;
	}
	//添加经期记录
	public static RequestParams menstruatAddParams(long startTime,long endTime) {
		// startTime and endTime are longs sent as decimal digits.
		RequestParams params = new RequestParams("http://api.service.example/menstruat/add");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("startTime", String.valueOf(startTime));
		params.addBodyParameter("endTime", String.valueOf(endTime));
		return params;
	}
	//经期编辑
	public static RequestParams menstruatUpdateParams(int startTime,int endTime,int menstruatId) {
		// Unlike menstruatAddParams, this takes int start and end times, so a long value needs a
		// cast before it can be passed here.
		RequestParams params = new RequestParams("http://api.service.example/menstruat/update");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("startTime", String.valueOf(startTime));
		params.addBodyParameter("endTime", String.valueOf(endTime));
		params.addBodyParameter("menstruatId",String.valueOf(menstruatId));
		return params;
	}
	//经期删除
	public static RequestParams menstruatRemoveParams(int menstruatId) {
		// Removes a record by menstruatId; the token is the only other field.
		RequestParams params = new RequestParams("http://api.service.example/menstruat/remove");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("menstruatId",String.valueOf(menstruatId));
		return params;
	}
	//FeedBack
	public static RequestParams feedbackServiceParams() {
		// Like menstruatGetParams, takes the user id from UserDatas at build time.
		RequestParams params = new RequestParams("http://api.service.example/feedback/getService");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("userId",String.valueOf(UserDatas.getUserId()));
		return params;
	}

	//支付取消
	public static RequestParams payCancelParams(int id) {
		// Cancels by the id the caller passes; only the token and id are sent.
		RequestParams params = new RequestParams("http://api.service.example/pay/cancel");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("id",String.valueOf(id));
		return params;
	}

	//修改信息状态
	public static RequestParams setMessageReadedParams(int id) {
		// Marks one home message by id.
		RequestParams params = new RequestParams("http://api.service.example/home/setMessageReaded");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("id",String.valueOf(id));
		return params;
	}

	//获取环信用户的信息
	public static RequestParams getEaseInfoParams(String id) {
		// Looks up an app user by the name passed as id, sent under the key "easemobName".
		RequestParams params = new RequestParams("http://api.service.example/user/getUserByEasemob");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("easemobName",id);
		return params;
	}

	//找回密码
	public static RequestParams findBackParams(String phoneNum) {
		// Builds the same token and phone body as getCodeParams, for the find-back endpoint.
		RequestParams params = new RequestParams("http://api.service.example/smsValidCode/findback");
		params.addBodyParameter("access_token",  Constant.access_token);
		params.addBodyParameter("cellPhone",phoneNum);
		return params;
	}
	//医生查看用户体温记录
	public static RequestParams doctorTemperatureListParams(int year, int month , int userId) {
		// The reverse of temperatureListParams for a given user, with that user's id passed
		// explicitly.
		RequestParams params = new RequestParams("http://api.service.example/temperature/getListByDoctorEx");
		params.addBodyParameter("access_token", Constant.access_token);
		params.addBodyParameter("year", String.valueOf(year));
		params.addBodyParameter("month" , String.valueOf(month));
		params.addBodyParameter("userId", String.valueOf(userId));
		return params;
	}
	
	//获取最新版本
	public static RequestParams getLastVersionParams(String versionCode) {
		// Sends no access token. versionCode is passed unchanged, and appType is fixed at "1".
		RequestParams params = new RequestParams("http://api.service.example/version/getLatestVersion");
		params.addBodyParameter("version", versionCode);
		params.addBodyParameter("appType", "1");
		return params;
	}
	
	
	//在线医生列表
	public static RequestParams onLineDoctorParams() {
		// Takes no arguments and sends the token only.
		RequestParams params = new RequestParams("http://api.service.example/user/onlineDoctor");
		params.addBodyParameter("access_token", Constant.access_token);
		return params;
	}
	//注册
	public static RequestParams signUp(String phoneStr, String verifyCodeStr,String pwdStr, String deviceNo) {
		// Sends no token. smsCode is passed as typed and the password goes through ToolUtil.MD5,
		// as in signInParams.
		RequestParams params = new RequestParams("http://api.service.example/user/signUp");
		params.addBodyParameter("cellPhone",phoneStr);
		params.addBodyParameter("smsCode",verifyCodeStr);
		params.addBodyParameter("deviceNo",deviceNo);
		params.addBodyParameter("password", ToolUtil.MD5(pwdStr));
		params.addBodyParameter("deviceType", "1");
		return params;
	}
		/**
		 * Takes no arguments and sends the token only.
		 */
		public static RequestParams doctorHomeParams() {
		RequestParams params = new RequestParams("http://api.service.example/doctor/doctorhome");
		params.addBodyParameter("access_token",Constant.access_token);
		return params;
	}
	/**
	 * The parameter order is rows, then page, unlike the page-first builders. typeId is always
	 * sent.
	 */
	public static RequestParams doctorDlistParams(int rows, int page,int cityId,int typeId) {
		RequestParams params = new RequestParams("http://api.service.example/doctor/dlist");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("rows",String.valueOf(rows));
		params.addBodyParameter("page",String.valueOf(page));
		params.addBodyParameter("typeId",String.valueOf(typeId));
		// Only exactly -1 drops cityId. Example: -2 would be sent as cityId=-2, whereas
		// searchDoctorParams drops every negative value.
		if(cityId!=-1){
			params.addBodyParameter("cityId",String.valueOf(cityId));
		}
		return params;
	}
	//医生的套餐
	public static RequestParams doctorProductParams(int id) {
		// The doctor's id goes under the generic key "id".
		RequestParams params = new RequestParams("http://api.service.example/product/doctoridproducts");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("id",String.valueOf(id));
		return params;
	}
	//删除体温记录
	public static RequestParams temperatureDeleteParams(float temperature, long temperatureTime) {
		// Picks the record by its temperature and temperatureTime values rather than by an id. The
		// float is formatted as in temperatureAddParams, so 36.5f becomes "36.5".
		RequestParams params = new RequestParams("http://api.service.example/temperature/delete");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("temperature",String.valueOf(temperature));
		params.addBodyParameter("temperatureTime",String.valueOf(temperatureTime));
		return params;
	}

	/**
	 * Uses rows-then-page argument order like doctorDlistParams.
	 */
	public static RequestParams appointementFaceParams(int rows, int page) {
		RequestParams params = new RequestParams("http://api.service.example/advance/doctorList");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("rows",String.valueOf(rows));
		params.addBodyParameter("page",String.valueOf(page));
		return  params;
	}

	/**
	 * Same paging as appointementFaceParams, on the hospital list.
	 */
	public static RequestParams appointementDetectionParams(int rows, int page) {
		RequestParams params = new RequestParams("http://api.service.example/advance/hospitalList");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("rows",String.valueOf(rows));
		params.addBodyParameter("page",String.valueOf(page));
		return  params;
	}

	/**
	 * Page 1 and 20 rows are fixed here; only type comes from the caller.
	 */
	public static RequestParams bannerParams(int type) {
		RequestParams params = new RequestParams("http://api.service.example/advert/list");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("rows",String.valueOf(20));
		params.addBodyParameter("page",String.valueOf(1));
		params.addBodyParameter("type",String.valueOf(type));
		return  params;
	}

	//医院的医生
	public static RequestParams hospitalDoctorParams(int id,int rows, int page) {
		// Sends rows, page and the hospital id under "id"; here the id argument comes first.
		RequestParams params = new RequestParams("http://api.service.example/hospital/hospitaldoctor");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("rows", String.valueOf(rows));	
		params.addBodyParameter("page", String.valueOf(page));	
		params.addBodyParameter("id", String.valueOf(id));
		return params;
	}

	/**
	 * Updates one system message by id.
	 */
	public static RequestParams undateSysStatusParams(int id) {
		RequestParams params = new RequestParams("http://api.service.example/systemMsg/updateStatus");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("id", String.valueOf(id));
		return params;
	}

	/**
	 * Same body as undateSysStatusParams, sent to the reminder endpoint.
	 */
	public static RequestParams undateStatusParams(int id) {
		RequestParams params = new RequestParams("http://api.service.example/remindService/updateStatus");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("id",String.valueOf(id));
		return params;
	}

	/**
	 * Takes no arguments and sends the token only.
	 */
	public static RequestParams allProductParams() {
		RequestParams params = new RequestParams("http://api.service.example/product/allproduct");
		params.addBodyParameter("access_token",Constant.access_token);
		return params;
	}
	//根据ID获取套餐详情
	public static RequestParams productViewParams(int id) {
		// The product id goes under the plain key "id", while the order builders use
		// "productDTO.id".
		RequestParams params = new RequestParams("http://api.service.example/product/view");
		params.addBodyParameter("access_token",Constant.access_token);
		params.addBodyParameter("id",String.valueOf(id));
		return params;
	}
}
