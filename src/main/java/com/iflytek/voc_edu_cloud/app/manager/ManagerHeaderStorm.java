/*
 * Wraps four brainstorm-activity requests for an IHeaderStorm view: loading the title and content,
 * saving a student's content, praising an entry, and listing all entries. Each request gets its
 * own anonymous callback whose private err(int) tags the code with a HeaderStormRequestType, or
 * with null for the listing, so the view can tell which request failed. onFailure always sends
 * 1000. An empty, unparseable or unrecognised response sends 1001. Particular server codes map to
 * the public constants below.
 */
package com.iflytek.voc_edu_cloud.app.manager;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.voc_edu_cloud.view.ActiveList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ManagerHeaderStorm {
	
	private HttpHelper mHelper;
	private IHeaderStorm mView;
	
	/**
	 * These values reach the view as errCode through err(int, HeaderStormRequestType), next to the
	 * raw 1000 and 1001 codes.
	 */
	public static final int NO_ACTIVE=2001;
	
	public static final int PARISE_ALREADY=2002;
	
	public static final int ACTIVE_FINISH=2003;
	
	public ManagerHeaderStorm(IHeaderStorm i){
		mView=i;
		mHelper=HttpHelper.getInstance();
	}
	
	public interface IHeaderStorm{
		void getTitleContentSuccess(BeanHeaderStorm info);
		void saveContentSuccess();
		void pariseSuccess(int pariseScore);
		void showHeaderStormSuccess(String title,String content,List<BeanHeaderStorm> lists);
		void err(String errMsg);
		void err(int errCode,BeanHeaderStorm.HeaderStormRequestType requestType);
	}
	
	
	public void getTitleAndContent(String actId){
		mHelper.headerStormGetTitleContent(actId, new IStringRequestCallback() {
			@Override
			public void onSuccess(int statusCode, String result) {

				if(StringUtils.isEmpty(result)){
					err(1001);
				}
				else{
					try{
						JsonObject obj = new JsonObject(result);						
						int respCode=obj.optInt("code");
						if(1!=respCode){
							// Only -2 maps to NO_ACTIVE; every other non-1 code becomes 1001.
							switch (respCode) {
								case -2:
									err(NO_ACTIVE);
									break;
								default:
									err(1001);
									break;
							}
						}
						else
						{
							BeanHeaderStorm info=new BeanHeaderStorm();		
							String title=obj.optString("title");
							String content=obj.optString("content");
							// The response's "id" is stored as the storm id, alongside the title,
							// the content and the "studentContent" text.
							String id=obj.optString("id");
							String stuContent=obj.optString("studentContent");
							info.setContent(content);
							info.setStormId(id);
							info.setTitle(title);
							info.setStudentContent(stuContent);
							mView.getTitleContentSuccess(info);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						err(1001);
					}
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				err(1000);
			}
			
			private void err(int code){
				mView.err(code,BeanHeaderStorm.HeaderStormRequestType.getContent);
			}
		});
	}
	
	
	public void saveHeaderStormContent(String content,String actId,String id){
		mHelper.headerStormSaveContent(actId, content, id,new IStringRequestCallback() {
			
			@Override
			public void onSuccess(int statusCode, String result) {
				if(StringUtils.isEmpty(result)){
					err(1001);
				}
				else{
					try{
						JsonObject obj = new JsonObject(result);
						int respCode=obj.optInt("code");
						if(1==respCode){
							mView.saveContentSuccess();
						}
						else if(-4==respCode||-3==respCode){
							err(ACTIVE_FINISH);
							ActiveList.notifyRefresh();
						}
						else{
							err(1001);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						err(1001);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String result) {
				err(1000);
			}
			private void err(int code){
				mView.err(code,BeanHeaderStorm.HeaderStormRequestType.saveHeaderStorm);
			}
		});
		
	}
	
	public void praiseHeaderStorm(String barId){
		
		mHelper.headerStormParise(barId, new IStringRequestCallback() {
			
			@Override
			public void onSuccess(int statusCode, String result) {
				if(StringUtils.isEmpty(result)){
					err(1001);
				}
				else{
					try{
						JsonObject obj = new JsonObject(result);
						int respCode=obj.optInt("code");
						if(1==respCode){
							// The view is always given a score of 1; nothing is read from the
							// response for it.
							mView.pariseSuccess(1);
						}
						else if(-3==respCode){
							err(PARISE_ALREADY);
						}
						else{
							err(1001);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						err(1001);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				err(1000);
			}
			
			private void err(int code){
				mView.err(code,BeanHeaderStorm.HeaderStormRequestType.parise);
			}
		});
	}
	
	public void showHeaderStorm(String actId){
		mHelper.showStorm(actId, new IStringRequestCallback() {
			
			@Override
			public void onSuccess(int statusCode, String result) {
				if(StringUtils.isEmpty(result)){
					err(1001);
				}
				else{
					try{
						JsonObject obj = new JsonObject(result);
						
						int respCode=obj.optInt("code");
						if(1==respCode){
							// Any exception while reading "list" or its entries falls into the
							// catch below and is reported as 1001, rather than as an empty list.
							JSONArray arryList=obj.getJSONArray("list");
							List<BeanHeaderStorm> list=parseHeaderStormList(arryList);
							mView.showHeaderStormSuccess(obj.optString("title"),obj.optString("content"), list);
						}
						else{
							err(1001);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						err(1001);
					}
				}
			}
			
			// Maps each entry to a BeanHeaderStorm: "performanceScore" becomes the praise score,
			// "userName" the student name and "content" the student content. It throws instead of
			// catching, so one bad entry fails the whole response.
			private List<BeanHeaderStorm> parseHeaderStormList(JSONArray array) throws Exception{
				List<BeanHeaderStorm> list=new ArrayList<BeanHeaderStorm>();
				JsonObject obj;
				for(int i=0;i<array.length();i++){					
					obj=new JsonObject(array.getJSONObject(i));
					BeanHeaderStorm info=new BeanHeaderStorm();
					info.setStormId(obj.optString("id"));
					info.setPraiseScore(obj.optInt("performanceScore"));
					info.setStuName(obj.optString("userName"));
					info.setAvator(obj.optString("avatorUrl"));
					info.setStudentContent(obj.optString("content"));
					list.add(info);
				}
				
				return list;
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				err(1000);
			}
			
			private void err(int code){
				// Listing errors carry no request type, so the view receives null.
				mView.err(code,null);
			}
		});
	}
}
