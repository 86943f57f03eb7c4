/*
 * Shows the download cache page with a storage-usage bar and two tabs, "downloading" and
 * "finished". Download records are read with LitePal and grouped by parent section: each distinct
 * parent gets a bean listing its unfinished (isFinish "0") or finished ("1") resources. EventBus
 * messages keyed by the constants here update progress and errors, and on success the finished tab
 * is rebuilt from the database. The Intent flag key_jump_downloading selects which tab opens
 * first.
 */
package com.iflytek.voc_edu_cloud.app;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadingInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.util.FileUtil_Voc;
import com.iflytek.voc_edu_cloud.view.DownloadCacheItemView;
import com.iflytek.voc_edu_cloud.view.DownloadedCacheItemView;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 下载缓存显示页
 */
public class FrgActivityCache extends FragmentActivityBase_Voc implements View.OnClickListener{
    private ProgressBar  mBarCache ;
    private TextView     mTvCache  ;
    private DownloadCacheItemView cacheViewDownloading;
    private DownloadedCacheItemView cacheViewDownloadFinish;
    private TextView mTvDownloadFinish;
    private TextView mTvDownloading;
    private View indicatorFinish;
    private View indicatorLoading;
    ScrollView mScrollDownloading;
    ScrollView mScrollFinish;
            
    /**
     * Event and payload keys shared with the download side; onEventMainThread matches three of
     * them.
     */
    public static final String	DOWNLOAD_TASK_KEY				= "zhijiaoyundownloadtaskkey";            // 任务返回数据应答key
    public static final String	DOWNLOAD_TASK_IS_FINISHED		= "zhijiaoyundownloadisfinished";         // 下载是否完毕
    public static final String	DOWNLOAD_TASK_FINISHED_SIZE		= "zhijiaoyundownloadisfinishedSize";     // 下载的文件大小
    
    public static final String	DOWNLOAD_BROADCAST_RECEIVER		= "zhijiaoyundownloadbroadcastreceiver";         // 下载广播接收者
    public static final String	DOWNLOAD_SUCCESS_BROADCAST_RECEIVER		= "zhijiaoyundownloadbroadcastreceiversuccess";         // 下载成功广播接收者
    /**
     * Not final, unlike its neighbours, but used as a key in the same way.
     */
    public static String	DOWNLOAD_ERR		= "zhijiaoyundownloaderr";    // 下载出错
    
    /**
     * True opens the page on the downloading tab; otherwise the finished tab shows.
     */
    private boolean mIsFromDir = false;

    public static final int DOWNLOAD_ERR_TAG = 0;
    public static final int DOWNLOAD_NORMAL_TAG = 1;
    
    /**
     * Rebuilt by findAllDownloadList and used as the source for the two filtered lists below.
     */
    private List<BeanDownloadingInfo> mDownloadList = new ArrayList<BeanDownloadingInfo>();
    private List<BeanDownloadingInfo> mDownloadingList = new ArrayList<BeanDownloadingInfo>();
    private List<BeanDownloadingInfo> mDownloadedList = new ArrayList<BeanDownloadingInfo>();

    /** 生命周期*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromDir = getIntent().getBooleanExtra("key_jump_downloading", false);
        EventBus.getDefault().register(this);
        setNeedBackGesture(false);
        setContentView(R.layout.actfrg_cache);
        initTopView();
        initView();
    }
    
    /**
     * false sends the whole task to the background without finishing; true finishes through the
     * base class's finish.
     */
    private void setBackTask(boolean isRealFinished) {
        if (!isRealFinished){
            moveTaskToBack(true);
        } else {
            super.finish();
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        tvHeaderTitle.setText(getResources().getString(R.string.frg_tabMain_account_cache_tv));
        liHeaderLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /*
     * 获取下载过小节
     */
    private void findAllDownloadList(){
    	mDownloadList.clear();
    	// Rows are distinct on the pair of columns, so a parentid stored with two different names
    	// yields two entries.
    	String sql= "select distinct parentid,parentname from beandownloadinfo";  
    	Cursor cursor = DataSupport.findBySQL(sql);
    	while(cursor.moveToNext()){
    		BeanDownloadingInfo info = new BeanDownloadingInfo();
    		String parentId = cursor.getString(cursor.getColumnIndex("parentid"));
    		String parentTitle = cursor.getString(cursor.getColumnIndex("parentname"));
    		// Null columns become "", so the where queries below always get non-null arguments.
    		if(parentId == null){
    			parentId = "";
    		}
    		info.setParentId(parentId);
    		if(parentTitle == null){
    			parentTitle = "";
    		}
    		info.setParentTitle(parentTitle);
    		mDownloadList.add(info);
    	}
    	cursor.close();
    }
    /*
     * 获取正在下载的列表
     */
    private void findDownloadingList(){
    	// New beans are created each time, so this list and the finished list never share objects,
    	// even for the same parent. This list is appended to, not cleared.
    	findAllDownloadList();
    	for(BeanDownloadingInfo info : mDownloadList){
    		List<BeanDownloadInfo> list = DataSupport.where("parentid=? and isFinish=?", info.getParentId(),"0").find(BeanDownloadInfo.class);
    		info.setmResList(list);
    		// Only parents with at least one unfinished resource are kept.
    		if(list.size() != 0){
    			mDownloadingList.add(info);
    		}
    	}
    }
    /*
     * 获取已完成下载的列表
     */
    private void findDownloadedList(){
    	findAllDownloadList();
    	// Cleared because this runs again on every download-success event.
    	mDownloadedList.clear();
    	for(BeanDownloadingInfo info : mDownloadList){
    		List<BeanDownloadInfo> list = DataSupport.where("parentid=? and isFinish=?", info.getParentId(),"1").find(BeanDownloadInfo.class);
    		info.setmResList(list);
    		if(list.size() != 0){
    			mDownloadedList.add(info);
    		}
    	}
    }
    private void initViewOprationOnEnter() {
    	//获取正在下载的列表
    	findDownloadingList();
    	//获取已完成的下载列表
  	findDownloadedList();
  	cacheViewDownloading.initDatas(mDownloadingList);
	cacheViewDownloadFinish.initDatas(mDownloadedList);
	mTvDownloadFinish.setOnClickListener(this);
	mTvDownloading.setOnClickListener(this);
	// initView then calls switchTab(mIsFromDir), so this default only holds when the flag is
	// false.
	switchTab(false);
    }
    private void switchTab(boolean isDownloading){
    	if(isDownloading){
    		// The active tab uses the theme's main color and shows its indicator; the other tab
    		// gets opaque dark grey (0xff404040) and its scroll view is hidden.
    		mTvDownloading.setTextColor(getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
    		indicatorLoading.setVisibility(View.VISIBLE);
    		mTvDownloadFinish.setTextColor(0xff404040);
    		indicatorFinish.setVisibility(View.GONE);
    		mScrollFinish.setVisibility(View.GONE);
    		mScrollDownloading.setVisibility(View.VISIBLE);
    	}else{
    		mTvDownloadFinish.setTextColor(getResources().getColor(com.iflytek.playvideo.R.color.mainColor));
    		indicatorFinish.setVisibility(View.VISIBLE);
    		mTvDownloading.setTextColor(0xff404040);
    		indicatorLoading.setVisibility(View.GONE);
    		mScrollFinish.setVisibility(View.VISIBLE);
    		mScrollDownloading.setVisibility(View.GONE);
        }
    }
    /** 界面初始化 */
    @Override
    public void initView() {
        cacheViewDownloading = (DownloadCacheItemView) findViewById(R.id.cacheItem);
        cacheViewDownloadFinish = (DownloadedCacheItemView) findViewById(R.id.cacheItemFinish);
        mScrollDownloading = (ScrollView)findViewById(R.id.scrollLoading);
        mScrollFinish = (ScrollView)findViewById(R.id.scrollFinish);
        mTvDownloadFinish = (TextView)findViewById(R.id.tvDownloadFinish);
        mTvDownloading = (TextView)findViewById(R.id.tvDownloading);
        indicatorFinish = findViewById(R.id.vCacheTabFinish);
        indicatorLoading = findViewById(R.id.vCacheTabLoading);
        mBarCache = (ProgressBar) findViewById(R.id.pgActFrgCache);
        mTvCache = (TextView) findViewById(R.id.tvActFrgCache);
        // The bar shows the percentage from countSizePercent, and the text shows the matching size
        // description.
        mBarCache.setProgress(FileUtil_Voc.countSizePercent());
        mTvCache.setText(FileUtil_Voc.fileSizeDescription(this));
        initViewOprationOnEnter();
        switchTab(mIsFromDir);
    }
    /**************************************************************EventBus相关************************************************************************/
    public void onEventMainThread(MessageEvent event) {
        if (DOWNLOAD_BROADCAST_RECEIVER.equals(event.getKey())) {
        	//更新下载中列表的进度
        	cacheViewDownloading.NotifyData(event.getmDownloadInfo());
		}else if(DOWNLOAD_ERR.equals(event.getKey())){
			// Errors are passed to the view by resource id alone.
			cacheViewDownloading.notifyDownloadErr(event.getmDownloadInfo().getResId());
		}else if(DOWNLOAD_SUCCESS_BROADCAST_RECEIVER.equals(event.getKey())){
			//通知视图进度更新、刷新已下载的列表
			cacheViewDownloading.NotifyData(event.getmDownloadInfo());
			//重新获取下载完成的小节列表
	    	findDownloadedList();
	    	// Old rows are removed before initDatas, because initDatas alone would add the rebuilt
	    	// list on top of the rows already shown.
	    	cacheViewDownloadFinish.removeAllViews();
	    	cacheViewDownloadFinish.initDatas(mDownloadedList);
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.tvDownloadFinish:switchTab(false);
    	break;
    	// Has no break and falls into default, which only breaks.
    	case R.id.tvDownloading:switchTab(true);
        default:
            break;
    	}
    }
}
