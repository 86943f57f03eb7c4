/*
 * Resolves courseware media addresses. It picks a video URL for a chosen definition and builds
 * preview URLs for office documents from a template path. Both methods are static and keep no
 * state.
 */
package com.iflytek.voc_edu_cloud.json;

import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.status.EnumVideoDefinition;

import org.json.JSONArray;

public class JsonHelper_CoursewareClick {
	public static final String CODE = "code";

	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String LENGTH = "lengh";
	public static final String CATEGORY = "category";
	public static final String URLS = "urls";
	public static final String PREVIEW_URL = "preview";
	public static final String EXTENSION = "extension";

	public static final String STATUS_URL = "status";
	public static final String PREVIEW_OSS_ORI = "preview_oss_ori";
	public static final String PREVIEW_OSS_GEN = "preview_oss_gen";

	/**
	 * 视频
	 */
	public static final String DEFINITION_360P = "_360p";
	public static final String DEFINITION_480P = "_480p";
	public static final String DEFINITION_720P = "_720p";

	/**
	 * Looks up the key for the requested definition from the video URL object. Any enum value
	 * without its own case falls back to the 360p key.
	 */
	public static String parseVideo(JsonObject videoUrlObj, EnumVideoDefinition enumVideoDefinition) {
		String url;
		switch (enumVideoDefinition) {
		case definition_360p:
			url = videoUrlObj.optString(DEFINITION_360P);
			break;
		case definition_480p:
			url = videoUrlObj.optString(DEFINITION_480P);
			break;
		case definition_720p:
			url = videoUrlObj.optString(DEFINITION_720P);
			break;
		default:
			url = videoUrlObj.optString(DEFINITION_360P);
			break;
		}
		return url;
	}

	/**
	 * Substitutes each array string for every literal [place] in previewBasePath, producing one
	 * URL per element in the same order. For example, base x/[place]/v with [p1, p2] gives
	 * [x/p1/v, x/p2/v], and an empty array gives an empty result.
	 */
	public static String[] parseOffice(JSONArray objList, String previewBasePath) throws Exception {
		String[] urls = new String[objList.length()];
		for (int i = 0; i < objList.length(); i++) {
			String url = objList.getString(i);
			urls[i] = previewBasePath.replace("[place]", url);
		}
		return urls;
	}

}
