/*
 * Builds the offline-download list: for each group it adds a header row that collapses and expands
 * a details layout, and one row per unfinished resource with progress, pause/resume and delete
 * controls. Rows share global download state held in GlobalVariables: one DownloadWrapper per
 * resource id, an already-started list capped at three entries, and a need-start list of queued
 * ids. DownloadVideoCallback saves progress to the database and posts EventBus events. NotifyData
 * and notifyDownloadErr reach a row only through the per-resource Handler stored in mHandlerMap,
 * so they do nothing until initDatas has built the rows.
 */
package com.iflytek.voc_edu_cloud.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ZipUtilsByApacheApi;
import com.iflytek.elpmobile.utils.asynhttp.DownloadWrapper;
import com.iflytek.elpmobile.utils.asynhttp.IDownloadRequestCallback;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.app.FrgActivityCache;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDownloadingInfo;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.FileUtil_Voc;
import com.iflytek.voc_edu_cloud.util.IntegerUtil;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 注意在此控件中没有重用控件，同时没有考虑缓存控件
 * 
 */

public class DownloadCacheItemView extends LinearLayout
{
	/**
	 * Maps a resource id to the Handler of its row. Only unfinished items get an entry, and the
	 * notify methods skip ids that are not in it. Each Handler is built with the no-argument
	 * constructor, so it runs on the looper of the thread that called initDatas.
	 */
	private HashMap<String, Handler> mHandlerMap = new HashMap<String, Handler>();
	/** 正在下载列表 */
	private List<BeanDownloadingInfo> mDownloadList;
	/** 上下文 */
	private Context mContext;

	/**
	 * The context is also handed to DownloadVideoCallback, which casts it to Activity in
	 * onProgress, so this view must be created with an Activity context.
	 */
	public DownloadCacheItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;

	}

	public DownloadCacheItemView(Context context)
	{
		// Delegating keeps mContext set for code-only construction as well.
		this(context, null);
	}

	/**
	 * 初始化数据显示
	 */
	public void initDatas(List<BeanDownloadingInfo> list)
	{
		// initView only adds children and never clears the ones already there, so each call
		// appends another full set of sections.
		this.mDownloadList = list;
		initView();

	}

	/**
	 * 下载数据更新
	 * 
	 * @param info
	 *            下载数据
	 */
	public void NotifyData(BeanDownloadInfo info)
	{
		// The bean is stored in the Bundle under its own resource id, the same key the row's
		// handler reads back. what=1 selects the progress-update branch.
		if (mHandlerMap.containsKey(info.getResId()))
		{
			Handler handler = mHandlerMap.get(info.getResId());
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable(info.getResId(), info);
			msg.what = 1;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * what=0 makes the row's handler switch its button back to the resume state.
	 */
	public void notifyDownloadErr(String resId)
	{
		if (mHandlerMap.containsKey(resId))
		{
			Handler handler = mHandlerMap.get(resId);
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 重写传入的格式
	 */
	private Spanned formatText(int finishedsize, int totalSize)
	{
		// The finished size is drawn in the default colour and the slash plus total size in green,
		// each followed by "M".
		return Html.fromHtml(FileUtil_Voc.returnSize(finishedsize) + "M" + "<font color=\"#3BBD9E\">/"
				+ FileUtil_Voc.returnSize(totalSize) + "M" + "</font>");
	}

	/**
	 * 删除下载信息
	 * 
	 * @param info
	 */
	private boolean deleteDownloadInfo(BeanDownloadInfo info)
	{
		// Deletes every stored row whose resid matches and reports success only if at least one
		// row was removed.
		int deleteCount = DataSupport.deleteAll(BeanDownloadInfo.class, "resid=?", info.getResId());
		return deleteCount > 0;
	}

	/**
	 * 初始化，绘制
	 */
	private void initView()
	{

		// Shared with the whole app. Wrappers are added here so that later lookups through
		// getCurrentAppDownloadTask().get(resId) in the click handlers find one.
		final HashMap<String, DownloadWrapper> map = GlobalVariables.getCurrentAppDownloadTask();
		// 遍历目录，生成正在下载列表

		for (final BeanDownloadingInfo downloadinfo : mDownloadList)
		{
			// 装填数据，到下载控件中
			final View coursewareView = LayoutInflater.from(mContext).inflate(R.layout.dir_download_courseware, null);
			TextView tvCoursewareTitle = (TextView) coursewareView.findViewById(R.id.dir_courseware_title);
			final ImageView ivCourseware = (ImageView) coursewareView.findViewById(R.id.dir_courseware_img);
			RelativeLayout.LayoutParams coursewareParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			coursewareView.setLayoutParams(coursewareParam);
			tvCoursewareTitle.setText(downloadinfo.getParentTitle());
			addView(coursewareView);

			// 新建layout，展示内容详情。
			final LinearLayout layout = new LinearLayout(mContext);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(param);
			layout.setVisibility(View.VISIBLE);
			// The details layout starts out visible, so the arrow plays its "show" rotation at
			// once. setFillAfter keeps the rotated end pose.
			Animation show = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_show);
			show.setFillAfter(true);
			ivCourseware.startAnimation(show);

			coursewareView.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Toggles only between VISIBLE and GONE, the only two states this view ever
					// sets on the layout.
					switch (layout.getVisibility())
					{
					case View.VISIBLE:
						layout.setVisibility(View.GONE);
						Animation hide = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_hide);
						hide.setFillAfter(true);
						ivCourseware.startAnimation(hide);
						break;
					case View.GONE:
						layout.setVisibility(View.VISIBLE);
						Animation show = AnimationUtils.loadAnimation(mContext, R.anim.download_layout_rotate_show);
						show.setFillAfter(true);
						ivCourseware.startAnimation(show);
						break;
					}
				}
			});

			// 遍历课件列表，添加到正在下载view中
			for (final BeanDownloadInfo info : downloadinfo.getmResList())
			{
				// Finished resources get no row and no handler, so later notifications for them
				// are ignored.
				if (!info.isFinish())
				{
					final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_download_cache_loading, null);
					LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// Reuses an existing wrapper so that a download already running for this id
					// keeps its task.
					if (!map.containsKey(info.getResId()))
					{
						DownloadWrapper wrapper = new DownloadWrapper();
						map.put(info.getResId(), wrapper);
					}

					final TextView tvType = (TextView) itemView.findViewById(R.id.tvDownloadingType);
					final TextView tvTitle = (TextView) itemView.findViewById(R.id.tvDownloadingTitle);
					final TextView tvStatusDescription = (TextView) itemView
							.findViewById(R.id.tvDownloadingStatusDescription);
					final TextView tvPercent = (TextView) itemView.findViewById(R.id.tvDownloadingPercent);
					final TextView tvStatus = (TextView) itemView.findViewById(R.id.tvDownloadingStatus);
					final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.pbDownloading);
					final TextView tvDeleteDownloading = (TextView) itemView.findViewById(R.id.tvItemDownloadingDelete);
					// If the task is running, it is cancelled and dropped from both lists before
					// the database delete. So a failed delete still leaves the download paused,
					// with a toast shown and the row kept. On success the id is cleared from all
					// global collections, and an emptied group loses its header and details
					// layout.
					tvDeleteDownloading.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 如果当前的任务在下载
							if (GlobalVariables.getAlreadyStartList().contains(info.getResId()))
							{
								DownloadWrapper wrapper = GlobalVariables.getCurrentAppDownloadTask()
										.get(info.getResId());
								wrapper.cancelDownload();
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								GlobalVariables.getAlreadyStartList().remove(info.getResId());
								GlobalVariables.getNeedStartDownloadList().remove(info.getResId());
							}

							boolean isDelete = deleteDownloadInfo(info);
							if (isDelete)
							{
								downloadFinishRemoveTask(info);
								tvDeleteDownloading.setVisibility(GONE);
								tvDeleteDownloading.invalidate();
								downloadinfo.getmResList().remove(info);
								layout.removeView(itemView);
								if (downloadinfo.getmResList().size() == 0)
								{
									removeView(coursewareView);
									removeView(layout);
								}
							}
							else
							{
								ToastUtil.showShort(mContext, "删除失败");
							}
						}
					});
					// A realType of 3 is marked as the original file in the title.
					tvTitle.setText(info.getResName() + (info.getRealType() == 3 ? " (原始文件)" : ""));

					tvPercent.setText(formatText(info.getFinishedSize(), info.getTotalSize()));
					bar.setProgress(IntegerUtil.returnProgress(info.getFinishedSize(), info.getTotalSize()));
					itemView.setLayoutParams(params);
					layout.addView(itemView);
					// 判断事都已经开始，如果正好是抛过来的，需要开始下载。
					final boolean isStart = GlobalVariables.getAlreadyStartList().contains(info.getResId());
					boolean isNeedStart = GlobalVariables.getNeedStartDownloadList().contains(info.getResId());
					// 设置点击事件，停止或开始相应动作。
					tvStatus.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{

							// 如果当前的任务在下载
							if (GlobalVariables.getAlreadyStartList().contains(info.getResId()))
							{
								// Pause path: cancels the wrapper, removes the id from both lists
								// so the slot is freed, and saves the current progress.
								DownloadWrapper wrapper = GlobalVariables.getCurrentAppDownloadTask()
										.get(info.getResId());
								wrapper.cancelDownload();
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								GlobalVariables.getAlreadyStartList().remove(info.getResId());
								GlobalVariables.getNeedStartDownloadList().remove(info.getResId());
								updateInfo(info);
							}
							else
							{
								// Resume starts only while fewer than three ids are in the started
								// list. Otherwise it shows a toast and does not add the id to the
								// need-start list.
								if (canDownload())
								{
									// 如果该任务未下载，添加任务，开始下载。
									startDownloadTask(GlobalVariables.getCurrentAppDownloadTask().get(info.getResId()),
											info);
									tvStatus.setText("暂停");
									tvStatusDescription.setText("下载中");
								}
								else
								{
									ToastUtil.showShort(mContext, "排队下载中！");
								}
							}

						}
					});

					// 设置档档前按钮状态
					if (!isStart && !isNeedStart)
					{
						// Neither started nor queued means paused. A queued or running item shows
						// "下载中".
						tvStatus.setText("继续");
						tvStatusDescription.setText("暂停");
					}
					else
					{
						tvStatus.setText("暂停");
						tvStatusDescription.setText("下载中");
					}
					Log.e("资源文件类型", info.getType() + "x");
					// 设置文件类型显示。
					switch (info.getType())
					{
					// Types 2 and 7 both show as PPT. Any value outside 1–9 leaves the layout's
					// default text.
					case 1:
						tvType.setText("视频");
						break;
					case 2:
						tvType.setText("PPT");
						break;
					case 3:
						tvType.setText("讨论");
						break;
					case 4:
						tvType.setText("文本");
						break;
					case 5:
						tvType.setText("富文本");
						break;
					case 6:
						tvType.setText("图像");
						break;
					case 7:
						tvType.setText("PPT");
						break;
					case 8:
						tvType.setText("其他");
						break;
					case 9:
						tvType.setText("音频");
						break;
					}
					// 开始之前没下载，需要马上下载，可以下载就直接开始下载。
					if (isNeedStart && !isStart)
					{
						// A queued item starts immediately only if a slot is free. For example,
						// with three ids already started it stays in the need-start list but shows
						// the paused label.
						if (canDownload())
						{
							startDownloadTask(map.get(info.getResId()), info);
						}
						else
						{
							tvStatus.setText("继续");
							tvStatusDescription.setText("暂停");
						}

					}

					// 创建更新view的handler
					Handler handler = new Handler()
					{

						// what=0 resets the button. what=1 reads the updated bean under this row's
						// id; if it is finished, the row and possibly its group are removed. The
						// text and bar are still set on the detached row. The bar uses
						// finishedPosition, which the callback fills with the raw percent.
						@Override
						public void handleMessage(Message msg)
						{
							super.handleMessage(msg);
							switch (msg.what)
							{
							case 0:
								// 错误，将按钮更改为继续了。
								tvStatus.setText("继续");
								tvStatusDescription.setText("暂停");
								break;
							case 1:
								// 更新
								Bundle data = msg.getData();
								BeanDownloadInfo updatedInfo = (BeanDownloadInfo) data.get(info.getResId());
								// 当前下载任务
								if (updatedInfo.isFinish())
								{
									downloadinfo.getmResList().remove(info);
									layout.removeView(itemView);
									if (downloadinfo.getmResList().size() == 0)
									{
										removeView(coursewareView);
										removeView(layout);
									}
								}
								tvPercent.setText(formatText(updatedInfo.getFinishedSize(), updatedInfo.getTotalSize()));
								bar.setProgress(updatedInfo.getFinishedPosition());
								break;
							default:
								break;
							}
						}

					};
					// 将各resid对应的句柄存储
					mHandlerMap.put(info.getResId(), handler);
				}
			}
			// The details layout is added right after its header, even when no unfinished items
			// went into it.
			addView(layout);
		}
	}

	/**
	 * 判断是否可以下载
	 * 
	 * @return
	 */
	private boolean canDownload()
	{
		// 最大3个下载任务
		return GlobalVariables.getAlreadyStartList().size() < 3 ? true : false;
	}

	/**
	 * 开始下载任务
	 * 
	 * @param wrapper
	 */
	private void startDownloadTask(DownloadWrapper wrapper, BeanDownloadInfo info)
	{
		// The id counts as started before the download call, so canDownload sees the slot as taken
		// at once.
		GlobalVariables.getAlreadyStartList().add(info.getResId());
		File file = new File(IClassX_Url.VIDEO_CACHE);
		// 判断目录是否存在，不存在，建立多级目录
		if (!file.exists())
		{
			file.mkdirs();
		}
		// The file name is the MD5 of the URL without its query string. For example, "a.mp4?t=1"
		// and "a.mp4?t=2" map to the same file, and unzipping uses the same key.
		File resFile = new File(file, AppInitUtil.getMd5(info.getUrlString().split("\\?")[0]));
		wrapper.download(info.getUrlString(), resFile.toString(), new DownloadVideoCallback(info, mContext));

	}

	/**
	 * 更新资源状态
	 * 
	 * @param info
	 */
	private synchronized void updateInfo(BeanDownloadInfo info)
	{
		// Writes the bean's fields to every stored row whose resId matches. It synchronizes on
		// this view.
		info.updateAll("resId= ? ", info.getResId());

	}

	/**
	 * Per-download listener that ties one bean to the wrapper download started in
	 * startDownloadTask.
	 */
	private class DownloadVideoCallback implements IDownloadRequestCallback
	{
		/**
		 * Time of the last reported progress, used to throttle updates.
		 */
		long  time = System.currentTimeMillis();
		private BeanDownloadInfo mDownloadInfo;
		private Context          mContext;

		public DownloadVideoCallback(BeanDownloadInfo info, Context context)
		{
			this.mDownloadInfo = info;
			this.mContext = context;
		}

		@Override
		public void onProgress(int progress)
		{
			// 进度返回
			if (System.currentTimeMillis() - time > 1500)
			{
				// 根据progress获得已经完成的文件大小
				int finishedSize = (int) (((float) progress / 100.0f) * mDownloadInfo.getTotalSize());
				// Updates arrive at most every 1.5 s. Finished size is the percent applied to the
				// total, e.g. progress 40 of total 2500 gives 1000.
				mDownloadInfo.setFinishedSize(finishedSize);
				mDownloadInfo.setFinishedPosition(progress);
				// 发通知，更新Ui
				MessageEvent event = new MessageEvent();
				event.setKey("zhijiaoyundownloadbroadcastreceiver");
				event.setmDownloadInfo(mDownloadInfo);
				EventBus.getDefault().post(event);
				// 更新数据
				updateInfo(mDownloadInfo);
				time = System.currentTimeMillis();
			}
			// Once the Activity is finishing, the context reference is dropped.
			if (null != mContext && ((Activity) mContext).isFinishing())
			{
				mContext = null;
			}
		}

		@Override
		public void onDownloadSuccess(int statusCode, File file)
		{
			// The download is removed from the global collections before the final save, which
			// frees its slot for other tasks.
			mDownloadInfo.setFinish(true);
			ToastUtil.showShort(mContext, "下载成功");
			// 下载任务移除
			downloadFinishRemoveTask(mDownloadInfo);
			// 已经完成，更新数据库中的实体
			updateInfo(mDownloadInfo);

			MessageEvent event = new MessageEvent();
			event.setKey("zhijiaoyundownloadbroadcastreceiversuccess");
			event.setmDownloadInfo(mDownloadInfo);
			EventBus.getDefault().post(event);
			// Only realTypes 2, 4 and 5 are treated as zip archives and extracted after download.
			switch (mDownloadInfo.getRealType())
			{
			case 2:
				up_zipFile(file, AppInitUtil.getMd5(mDownloadInfo.getUrlString().split("\\?")[0]));
				break;
			case 4:
			case 5:
				up_zipFile(file, AppInitUtil.getMd5(mDownloadInfo.getUrlString().split("\\?")[0]));
				break;
			}
		}

		private void up_zipFile(File zipFile, String fileName)
		{
			String up_ZipPath;
			// realType 2 extracts under the H5 path, and 4 and 5 under the picture path. Each
			// archive goes into a subfolder named by its MD5 key.
			if (2 == mDownloadInfo.getRealType())
			{
				up_ZipPath = IClassX_Url.H5ZIP_UPZIPFILE_PATH;
			}
			else
			{
				up_ZipPath = IClassX_Url.PIC_ZIP_UP_ZIP_FILE_PATH;
			}
			File file = new File(up_ZipPath);
			// 判断目录是否存在，不存在，创建多级目录
			if (!file.exists())
			{
				file.mkdirs();
			}
			// Extraction errors are caught and logged, and only a toast reports them. The download
			// itself stays marked finished.
			try
			{
				ZipUtilsByApacheApi.readByApacheZipFile(zipFile.getAbsolutePath(), up_ZipPath + File.separator
						+ fileName);
				Log.d("parSu", "解压成功");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.d("parSu", "解压失败");
				ToastUtil.showShort(mContext, "解压失败！");
			}
		}

		@Override
		public void onDownloadFailure(int statusCode, File file)
		{
			ToastUtil.showShort(mContext, "下载出错！");
			// The wrapper stays in the task map, so a later resume reuses it. Only the started and
			// need-start lists are cleared.
			DownloadWrapper wrapper = GlobalVariables.getCurrentAppDownloadTask().get(mDownloadInfo.getResId());
			wrapper.cancelDownload();
			GlobalVariables.getAlreadyStartList().remove(mDownloadInfo.getResId());
			GlobalVariables.getNeedStartDownloadList().remove(mDownloadInfo.getResId());
			// 发布出错事件。更新状态。
			MessageEvent event = new MessageEvent();
			event.setKey(FrgActivityCache.DOWNLOAD_ERR);
			event.setmDownloadInfo(mDownloadInfo);
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * 下完以后，将任务从下载列表中移除。
	 * 
	 * @param info
	 */
	private void downloadFinishRemoveTask(BeanDownloadInfo info)
	{
		// Clears the id from all four global collections. After this, looking up its wrapper in
		// the task map returns null.
		GlobalVariables.getCurrentAppDownloadTask().remove(info.getResId());
		GlobalVariables.getNeedStartDownloadList().remove(info.getResId());
		GlobalVariables.getAlreadyStartList().remove(info.getResId());
		GlobalVariables.getCurrentHandlerList().remove(info.getResId());
	}

}
