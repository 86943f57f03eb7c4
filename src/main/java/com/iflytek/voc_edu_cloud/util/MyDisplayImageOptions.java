/*
 * Ready-made Universal Image Loader display options for course covers and avatars. Each variant
 * caches in memory and on disk, and shows its own placeholder drawable when the URI is empty or
 * loading fails.
 */
package com.iflytek.voc_edu_cloud.util;

import com.iflytek.vocation_edu_cloud.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyDisplayImageOptions {
    /**
     * Nothing is set for the loading state, so the placeholder shows only for an empty URI or a
     * failure.
     */
    public static DisplayImageOptions getCourseImageOption(){
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_coursecover)
                .showImageOnFail(R.drawable.default_coursecover)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    /**
     * Same caching as the first cover option, with a different placeholder drawable.
     */
    public static DisplayImageOptions getCourseImageOption2(){
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_course_cover2)
                .showImageOnFail(R.drawable.default_course_cover2)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    /**
     * Avatar option follows the same rules, with the default avatar drawable as placeholder.
     */
    public static DisplayImageOptions getAvatorImageOption(){
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defult_avatar)
                .showImageOnFail(R.drawable.defult_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }
}
