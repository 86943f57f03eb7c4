package com.iflytek.voc_edu_cloud.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.voc_edu_cloud.bean.BeanDownloadInfo;
import com.iflytek.voc_edu_cloud.view.DownloadedCacheItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A download record as the courseware managers save it, updated as DownloadCacheItemView does while
 * downloading, read back by LocalResourceManager's raw SQL and deleted as the cache page does.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalResourceManagerTest {

    @Test
    public void downloadRecordIsSavedUpdatedFoundAndDeleted() {
        assertEquals(LocalResourceManager.NOT_FIND, LocalResourceManager.checkIsDownload("r1"));

        // as Manager_FrgCoursewareClick fills it for a video
        BeanDownloadInfo info = new BeanDownloadInfo();
        info.setCellId("r1");
        info.setDownloading(true);
        info.setRealType(1, 0);
        info.setFinish(false);
        info.setResName("第一节");
        info.setParentId("p1");
        info.setParentName("第一章");
        info.setResId("r1");
        info.setUrlString("http://127.0.0.1/r1.mp4");
        assertTrue(info.save());

        assertEquals("0", LocalResourceManager.queryHasFileStatus("r1"));
        assertEquals("http://127.0.0.1/r1.mp4;1", LocalResourceManager.checkIsDownload("r1"));
        assertEquals(LocalResourceManager.NOT_FIND, LocalResourceManager.queryHasH5File("r1"));

        // DownloadCacheItemView.updateInfo when the download finishes
        info.setFinish(true);
        info.updateAll("resId= ? ", info.getResId());
        assertEquals("1", LocalResourceManager.queryHasFileStatus("r1"));
        assertEquals("http://127.0.0.1/r1.mp4;1", LocalResourceManager.queryHasH5File("r1"));

        // false is written too, not skipped as a default value
        info.setFinish(false);
        info.updateAll("resId= ? ", info.getResId());
        assertEquals("0", LocalResourceManager.queryHasFileStatus("r1"));

        assertTrue(DownloadedCacheItemView.deleteDownloadInfo(info));
        assertEquals(LocalResourceManager.NOT_FIND, LocalResourceManager.checkIsDownload("r1"));
    }
}
