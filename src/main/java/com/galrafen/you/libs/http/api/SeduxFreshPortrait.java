package com.galrafen.you.libs.http.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 模型类
 *
 */
public interface SeduxFreshPortrait extends Serializable {

	/**
	 * java 方法解析数据
	 *
	 * @param data json数据
	 */
	void parse(JSONObject data);
}
