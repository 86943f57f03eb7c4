/*
 * Chooses whether an HTML5 document is shown from a local unzipped copy or loaded online, and
 * reports the choice through IUpZipFileOpration. The local folder is named by the MD5 of the
 * download URL with its query string removed. If that folder or its html/html.html entry is
 * missing, the online page URL is used instead.
 */
package com.iflytek.mobile.office.teacher;

import com.iflytek.elpmobile.utils.EnCryPtionUtil;
import com.iflytek.iclasssx.IClassX_Url;

import java.io.File;

public class ManagerOffice
{
	private IUpZipFileOpration mView;

	public ManagerOffice(IUpZipFileOpration ipdfopration)
	{
		mView = ipdfopration;
	}

	/***
	 * 加载文件
	 * @param downLoadUrl 文件下载地址
	 * @param page 页号
	 */
	public void init(String downLoadUrl,int page) 
	{
		// Only the part before the first "?" is hashed, so the same file with different query
		// parameters maps to one folder.
		String unZipFilePath =IClassX_Url.getH5ZIP_UPZIPFILE_PATH()+File.separator+EnCryPtionUtil.getMd5(downLoadUrl.split("\\?")[0]);
		// Example: ".../html5.zip/download?t=1" becomes ".../html/html.html?t=1".
		String tempurl = downLoadUrl.replace("html5.zip/download", "html/html.html");
		
		File file = new File(unZipFilePath);
		if (!file.exists())
		{
			mView.loadingH5Online(tempurl);
			return;
		}
		File fileH5 = new File(unZipFilePath+File.separator+"html/html.html");
		if (!fileH5.exists())
		{
			mView.loadingH5Online(tempurl);
			return;
		}
		mView.loadingPage(IClassX_Url.getH5Path(EnCryPtionUtil.getMd5(downLoadUrl.split("\\?")[0])));
	}

	/**
	 * Of these callbacks, init calls only loadingH5Online and loadingPage.
	 */
	public interface IUpZipFileOpration
	{
		void showZipLoading();
		void downloadSuccess();
		void downloadErr();
		void upZipErr();
		void loadingH5Online(String url);
		void loadingPage(String h5ZipPath);
		void downloading(int percent);

	}
}
