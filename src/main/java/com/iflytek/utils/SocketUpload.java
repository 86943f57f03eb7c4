/*
 * Sends one local file to a host over a raw TCP socket on a background thread, and reports
 * progress, failure and completion through a callback. upload stores the callback, sets the shared
 * uploading flag and starts the worker thread. The worker posts Messages through mHandler, which
 * calls the callback on the looper of the thread that created this object. cancelUpload clears the
 * flag, which ends the copy loop and also stops progress, err and uploadFinish from posting
 * anything more. One instance holds only one callback and one flag, so a second upload on it
 * replaces the first one's callback.
 */
package com.iflytek.utils;

import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class SocketUpload {
	
    /**
     * Size of each file chunk and of each read of the server's reply; a 2048-byte file is sent in
     * two writes.
     */
    private static final int BUF_SIZE = 1024;
	
	/**
	 * 上传进度提示
	 */
	public static final int UPLOAD_PROGRESS = 1;
	
	/**
	 * 上传错误提示
	 */
	public static final int UPLOAD_ERROR = 0;
	
	public static final int UPLOAD_FINISH = 2;
	
	private ISocketUploadCallback iSocketUpload;
	
	private boolean uploading;
	
    /**
     * A Handler built with no Looper attaches to the looper of the constructing thread, so the
     * instance must be created on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case UPLOAD_ERROR:
					iSocketUpload.onFailure((String)msg.obj);
					break;
				case UPLOAD_PROGRESS:
					iSocketUpload.onProgress(msg.arg1);
					break;
				case UPLOAD_FINISH:
					iSocketUpload.onUploadFinish((String)msg.obj);
					break;
			}
		};
	};
	
	/**
	 * 取消上传
	 */
	public void cancelUpload() {
		// The worker stops at the next chunk, and from then on no callback is delivered, not even
		// the abort message.
		uploading = false;
	}
	
	/**
	 * 开始上传
	 * @param ip 服务器ip地址
	 * @param port 服务器端口号
	 * @param filePath 待上传文件路径
	 * @param callback 上传回调
	 */
	public void upload(final String ip, final int port, final String filePath, ISocketUploadCallback callback) {
		iSocketUpload = callback;
		uploading = true;
		if (StringUtils.isEmpty(ip)) {
			err("请先连接到电脑端再上传文件");
		} else {
			new Thread(new Runnable() {
				public void run() {
					File file = new File(filePath);
					if (file.exists()) {
						Socket socket = null;
						FileInputStream fis = null;
						try {
							socket = new Socket();
							SocketAddress socketAddress = new InetSocketAddress(ip, port);
							// If the connection is not made within 1000 ms, the IOException is
							// reported as the generic error.
							socket.connect(socketAddress, 1000);
							fis = new FileInputStream(file);
                            OutputStream out = socket.getOutputStream();
                            InputStream in = socket.getInputStream();
                            byte[] buf = new byte[BUF_SIZE];
                            long size = file.length();
                            long uploadedSize = 0;
                            
                            // The header is "name:length", for example "a.jpg:2048", sent without
                            // a terminator; the first reply is kept as receiveId.
                            String title = file.getName()+":"+file.length();
                            out.write(title.getBytes("UTF-8"));
                            int len = in.read(buf);
                            if (len < 0) {
                                throw new IOException("connection closed");
                            }
                            String receiveId = new String(buf, 0, len, "UTF-8");
                            // The flag is checked before each read, so a cancel takes effect
                            // between chunks.
                            while ((uploading && (len=fis.read(buf)) > 0)) {
                                out.write(buf, 0, len);
                                uploadedSize += len;
                                progress(size, uploadedSize);
                            }
                            in.read(buf);  //等待服务器回应，会阻塞
                            socket.close();
                            // The sizes match only when the whole file was sent; a cancelled copy
                            // reaches err, which then posts nothing.
                            if (uploadedSize == size) {
                            	uploadFinish(receiveId);
                            } else {
                            	err("上传中止");
                            }	
						} catch (UnknownHostException e) {
							err("没有找到电脑端");
						} catch (IOException e) {
							err("发生未知错误");
						} finally {
							if (fis != null) {
	                            try {
	                                fis.close();
	                            } catch (IOException e) {
	                            }
	                        }
	                        if (socket != null) {
	                            try {
	                                socket.close();
	                            } catch (IOException e) {
	                            }
	                        }
						}
					} else {
						err("文件不存在");
					}
				};
			}).start();
		}
	}
	
	private void uploadFinish(String receiveId) { 
		if (uploading) {
			Message msg = new Message();
			msg.what = UPLOAD_FINISH;
			msg.obj = receiveId;
			// Completion reaches the callback 500 ms after the transfer ends, and only if the
			// upload was not cancelled.
			mHandler.sendMessageDelayed(msg, 500);
		}
	}
	
	private void progress(long size, long uploadedSize) {
		if (uploading) {
			// Integer percentage: 1024 of 2048 bytes gives 50. An empty file never gets here,
			// because its first read returns -1.
			int progress = (int)(uploadedSize*100/size);
			Message msg = new Message();
			msg.what = UPLOAD_PROGRESS;
			msg.arg1 = progress;
			mHandler.sendMessage(msg);
		}
	}
	
	private void err(String err) {
		// Empty messages, and any message after a cancel, are dropped.
		if (uploading && !StringUtils.isEmpty(err)) {
			Message msg = new Message();
			msg.what = UPLOAD_ERROR;
			msg.obj = err;
			mHandler.sendMessage(msg);
		}
	}
	
	public interface ISocketUploadCallback {
		public void onProgress(int progress);

		public void onFailure(String err);
		
		public void onUploadFinish(String receiverId);
	}
	
}
