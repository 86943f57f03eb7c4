/*
 * Shows the screen-casting setup guide and handles the result of a QR scan launched from it. The
 * scan text is split on semicolons into a socket id, a P2P id and the computer's IP, and these go
 * into the static Socket_key fields. When the computer sits on the phone's subnet, an HTTP base
 * address is stored and a P2P socket is opened through SocketUtil. A link order is then sent and
 * the guide closes.
 */
package com.iflytek.voc_edu_cloud.teacher.app;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.utils.NetworkUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.iclasssx.Socket_key;
import com.iflytek.utils.SocketUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.viewmanager.ViewManager_ActUsingGuide;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.vocation_edu_cloud.R;

public class ActivityUsingGuide extends ActivityBase_Voc implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.act_using_guide);
		initTopView();
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mTvHeaderTitle.setText("投屏使用向导");
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void initView() {
		// The view manager instance is not stored; this activity never calls it again.
		new ViewManager_ActUsingGuide(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 扫码返回
			case JumpManager.SCANNIN_GREQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					String scanResult = bundle.getString("result");
					if (StringUtils.isEmpty(scanResult)) {
						return;
					}
					// The -1 limit keeps trailing empty fields. "id;;" gives three entries with an
					// empty P2P id and IP, while "id;p2p" gives two entries, so both optional
					// values stay empty.
					String[] scan
						= scanResult.split(";", -1);

					try {
						WifiManager myWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						DhcpInfo d = myWifiManager.getDhcpInfo();
						// This is the network part of the phone's own address; the computer's
						// address, masked the same way, must match it.
						int ipCompare = d.ipAddress & d.netmask;
						String socketId="",socketP2PId="";
						String url="";
						if (0 == scan.length) {
							ToastUtil.showShort(this, "电脑端网络错误，请检查设置");
							return;
						}
						socketId = scan[0];
						if (scan.length >= 3) {
							socketP2PId = scan[1];
							url = scan[2];
						}
						Socket_key.setCurrentSocketId(socketId);
						Socket_key.socket_p2p_id = socketP2PId;
						// An empty IP, or the IP that is already linked, leaves the current
						// connection as it is.
						if (StringUtils.isEmpty(url) || StringUtils.isEqual(url, Socket_key.computerIp)) {

						} else {
							int ip = (int) NetworkUtils.ip2int(url);
							// With WiFi off, the subnet test is skipped and the connection is
							// attempted anyway.
							if (NetworkUtils.isWiFiActive() && (d.netmask & ip) != ipCompare) {
								ToastUtil.showShort(this, "请将手机和电脑连接在同一WIFI下，体验更多功能");
								Socket_key.computerIp = "";
								Socket_key.currentServerIp = "";
								SocketUtil.closeP2PSocket();
							} else {

								Socket_key.computerIp = url;
								// HTTP calls go to port 4000. The P2P socket uses IClassX_Url.SOCKET_PORT.
								Socket_key.currentServerIp = "http://"
										+ Socket_key.computerIp + ":" + IClassX_Url.SERVER_PORT;
								SocketUtil.connectScoketP2P("http://"
										+ Socket_key.computerIp + ":" + IClassX_Url.SOCKET_PORT);

							}
						}
						// Sent on every path that reaches this point, including the
						// subnet-mismatch branch.
						SocketOrderManager.order_ComputerLink();
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception in the parsing or connecting steps shows the scan error
						// and returns, leaving the guide open.
						ToastUtil.showShort(this, AppInitUtil.getString(this, R.string.scanError));
						return;
					}
					break;
				}
				break;
		}
		// Reached after a successful scan, a cancelled scan or any other request code; only an
		// empty scan text or an exception skips it.
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
		}
	}
}
