/*
 * Collects request parameters in a HashMap through chained append calls and converts them to a
 * JSON string, a NameValuePair list or xUtils RequestParams. A repeated key replaces the earlier
 * value. The conversions walk the map in HashMap order, so the output order need not match the
 * order of the append calls.
 */
package user.beiyunbang.cn.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 封装RequestParams，HashMap，List等
 */
public class MapUtil {
	private Map<String, Object> dataMap = new HashMap<String, Object>();

	public MapUtil(){

	}

	public MapUtil(String key,Object value){
		append(key,value);
	}

	public MapUtil append(String key, Object value){
		dataMap.put(key,value);
		return this;
	}

	public Map<String,Object> toMap(){
		// Returns the live map, so changes made through it show up in every later conversion.
		return dataMap;
	}

	public String toJsonString(){
		return JSON.toJSONString(dataMap);
	}

	public List<NameValuePair> toNameValuePairList() {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		for (String key : dataMap.keySet()) {
			// Each value is cast to String, so any non-String value makes this throw
			// ClassCastException; null values pass through as null.
			paramsList.add(new BasicNameValuePair(key, (String) dataMap.get(key)));
		}
		return paramsList;
	}

	public RequestParams toRequestParams(){
		RequestParams params = null;
		// The field is set at construction and never reassigned, so this branch always runs and
		// the method never returns null.
		if(dataMap!=null){
			params = new RequestParams();
			for (String s : dataMap.keySet()) {
				params.addParameter(s,dataMap.get(s));
			}
			LogUtil.e(toJsonString());
		}
		return params;
	}


}
