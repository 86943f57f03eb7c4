/*
 * Records a whiteboard lesson as an MP3 plus a JSON event index, then saves both into a folder
 * named after the title. Every event carries a time, taken from the recorder's length or, for pen
 * strokes, from the stroke. The pages object holds pageTime for page switches, pageOperate for
 * page commands and one page_N array per visited page. records points at the current page's array,
 * so drawing, scale, rotate, undo and clear calls land on whichever page pageSwitch last selected.
 */
package com.iflytek.utils;

import android.graphics.Color;

import com.buihha.audiorecorder.Mp3Recorder;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.mobile.util.ColorFormatUtil;
import com.iflytek.view.ImagePaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordVideoManager {

	/**
	 * 录制资源类型
	 */
	public enum RecordType {
		/**
		 * ppt
		 */
		ppt, 
		/**
		 * 图片
		 */
		img, 
		/**
		 * h5
		 */
		h5;
	}

	private Mp3Recorder recorder;
	private String mp3Path = IClassX_Url.RECORD_VIDEO_PATH + "/" + "audio.mp3";
	/**
	 * Audio and index are written to these fixed working paths and only moved away by save, so
	 * each recording reuses them.
	 */
	private String stokePath = IClassX_Url.RECORD_VIDEO_PATH + "/" + "stoke";
	private JsonObject pages;// 所有页的根目录
	private JSONArray pageTime;// 页切换数组
	private JSONArray pageOperate;// 页操作数组
	/**
	 * Points at the current page's array in pages; every drawing event is appended here.
	 */
	private JSONArray records;// 当前页录制数组
	private int currentPage = 0;// 当前页
	private int firstPage = 0;// 首页

	/**
	 * 
	 * @param firstPage
	 */
	public RecordVideoManager(int firstPage) {
		init(firstPage);
	}

	/**
	 * 初始化录音机
	 */
	public void init(int firstPage) {
		// currentPage is reset to 0 before pageSwitch, so a firstPage of 0 returns early. In that
		// case no pageTime entry is added and the page's records array is created here instead.
		currentPage = 0;
		this.firstPage = firstPage;
		// Each init makes a fresh recorder; reload stops the old one first.
		recorder = new Mp3Recorder(mp3Path);
		pages = new JsonObject();
		pageTime = new JSONArray();
		pageOperate = new JSONArray();
		try {
			pages.put("pageTime", pageTime);
			pages.put("pageOperate", pageOperate);
			if (this.firstPage == currentPage) {
				records = new JSONArray();
				pages.put("page_" + this.firstPage, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For a nonzero firstPage this adds the first pageTime entry and creates that page's
		// array.
		pageSwitch(this.firstPage);
	}

	/**
	 * 开始录音
	 */
	public void start() {
		try {
			recorder.startRecording();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 重新录制
	 */
	public void reload(int firstPage) {
		recorder.stopRecording();
		init(firstPage);
	}

	/**
	 * 停止录音
	 */
	public void stop() {
		recorder.stopRecording();
	}

	/**
	 * 是否有录制内容
	 * 
	 * @return
	 */
	public boolean isRecorded() {
		// True once the recorder reports any length above zero.
		return recorder.getLength() > 0;
	}

	/**
	 * 保存录制文件
	 */
	public void save(String url, RecordType type, int width, int height,
			int count, String title) {
		JsonObject stoke = new JsonObject();
		try {
			stoke.put("type", type.toString());
			stoke.put("url", url);
			if (type == RecordType.ppt) {
				// count is written only for ppt recordings.
				stoke.put("count", count);
			}
			stoke.put("first", firstPage);
			stoke.put("width", width);
			stoke.put("height", height);
			stoke.put("length", getLength());
			stoke.put("pages", pages);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 保存索引文件
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(stokePath);
			// Written in the platform default charset.
			out.write(stoke.toString().getBytes());
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 重命名
		String name = title.replaceAll("\\\\|/|\\?|:|\\*|\"|<|>|\\|", "");
		int index = 0;
		File dir = new File(IClassX_Url.RECORD_VIDEO_PATH + "/" + name);
		// Picks the first free folder: if "Lesson" and "Lesson(1)" exist, the result is
		// "Lesson(2)".
		while (dir.exists()) {
			index++;
			dir = new File(IClassX_Url.RECORD_VIDEO_PATH + "/" + name
					+ String.format("(%d)", index));
		}

		dir.mkdirs();
		File audioFile = new File(mp3Path);
		File stokeFile = new File(stokePath);
		audioFile.renameTo(new File(dir.getAbsolutePath() + "/audio.mp3"));
		stokeFile.renameTo(new File(dir.getAbsolutePath() + "/stoke"));
	}
	
	/**
	 * 钢笔
	 */
	public void pen(ImagePaintView.PaintPoints pp) {
		try {
			// Pen strokes use the stroke's own time, unlike the other events, which read the
			// recorder length.
			JsonObject objPaint = getRecordObj(pp.time, "pen");
			
			// A transparent color marks an eraser stroke.
			objPaint.put("isEraser", pp.paintColor == Color.TRANSPARENT);
			objPaint.put("color", ColorFormatUtil.color2Hex(pp.paintColor));
			objPaint.put("width", pp.paintWidth);

			JSONArray pointsArray = new JSONArray();
			for (ImagePaintView.PointFo p : pp.points) {
				JSONArray arr = new JSONArray();
				// Each point is stored as a [time, x, y] triple.
				arr.put(p.time);
				arr.put(p.x);
				arr.put(p.y);
				pointsArray.put(arr);
			}
			objPaint.put("paths", pointsArray);

			records.put(objPaint);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缩放
	 * 
	 * @param scale
	 * @param x
	 * @param y
	 */
	public void scale(float scale, float x, float y) {
		try {
			JsonObject obj = getRecordObj(recorder.getLength(), "scale");
			obj.put("scale", scale);
			obj.put("left", x);
			obj.put("top", y);

			records.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 旋转
	 * 
	 * @param rotate
	 * @param x
	 * @param y
	 */
	public void rotate(int rotate, float scale, float x, float y) {
		try {
			JsonObject obj = getRecordObj(recorder.getLength(), "rotate");
			obj.put("angle", rotate);
			obj.put("scale", scale);
			obj.put("left", x);
			obj.put("top", y);

			records.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 撤销
	 */
	public void cancel() {
		// Undo and clear record only their time and type on the current page.
		paintOperate("cancel");
	}

	/**
	 * 清屏
	 */
	public void clear() {
		paintOperate("clear");
	}

	/**
	 * 下一页
	 */
	public void next(int page, int animation) {
		// Next and prev only log to pageOperate; they do not call pageSwitch, so records stays on
		// the old page.
		pageOperate("next", page, animation);
	}

	/**
	 * 上一页
	 */
	public void prev(int page, int animation) {
		pageOperate("prev", page, animation);
	}

	/**
	 * 初始化当前页
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		// Changes currentPage without moving records, so a later pageSwitch to this page returns
		// early and events keep going to the old array.
		this.currentPage = currentPage;
	}

	/**
	 * 页切换
	 */
	public void pageSwitch(int page) {
		// 压录到所有页根目录pages
		// pageTime
		// pageOperate 通过以上两个可以生成相应的录制数组record
		if (currentPage == page) {
			// Same page: no pageTime entry is added.
			return;
		}
		try {
			JsonObject pageChange = new JsonObject();
			pageChange.put("time", getLength());
			pageChange.put("page", "page_" + page);
			pageTime.put(pageChange);

			currentPage = page;
			// Revisiting a page reuses its existing array, so new events append after the earlier
			// ones.
			records = pages.optJSONArray("page_" + page);
			if (records == null) {
				records = new JSONArray();
				pages.put("page_" + page, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 画图操作
	 */
	public void paintOperate(String type) {
		try {
			JsonObject obj = getRecordObj(recorder.getLength(), type);
			records.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页操作
	 */
	public void pageOperate(String type, int page, int animation) {
		try {
			JsonObject obj = getRecordObj(recorder.getLength(), type);
			obj.put("page", page);
			obj.put("animation", animation);
			pageOperate.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转
	 */
	public void page(int page) {
		// Uses animation id 0.
		page(page, 0);
	}

	/**
	 * 跳转
	 */
	public void page(int page, int animationId) {
		// 切换页
		try {
			// The toPage command is logged before the switch, then pageSwitch adds the pageTime
			// entry and moves records.
			JsonObject obj = getRecordObj(recorder.getLength(), "toPage");
			obj.put("page", page);
			pageOperate.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		pageSwitch(page);
	}

	/**
	 * 生成录制操作基本数据
	 * 
	 * @param time
	 * @param type
	 * @return
	 * @throws JSONException
	 */
	public JsonObject getRecordObj(long time, String type)
			throws JSONException {
		JsonObject obj = new JsonObject();
		obj.put("time", time);
		obj.put("type", type);
		return obj;
	}

	/**
	 * 获取录制的长度
	 * 
	 * @return
	 */
	public long getLength() {
		// Serves as the event clock, so times are on the recorder's length scale.
		return recorder.getLength();
	}

}
