/*
 * Shows HTML-like rich text with images: a regex finds each img tag, loads a 50x50 bitmap for its
 * src, and covers the tag's characters with an ImageSpan so the tag is drawn as that picture. The
 * first replaceImage keeps a per-control cache in the caller's imagePaths list and mapImages map.
 * It reuses bitmaps it has already loaded, recycles those whose paths no longer appear, and posts
 * the result to a Handler. The second works directly on an EditText and sets the spanned text back
 * through a Handler on the calling thread. Both run on a background worker kept in one static
 * field, and two string helpers strip tags or pad img tags.
 */
package com.iflytek.voc_edu_cloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.iclasssx.BeanReplaceImageInfo;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本解析工具类
 */
public class CommentImgUtil {
    /**
     * Worker shared by both replaceImage variants; the first variant only starts a new one when
     * this is null or finished, while the second replaces it unconditionally.
     */
    private static Thread thread;
    /**
     * Group 1 is the src value in single or double quotes, e.g. `<img class="a" src='x.png'/>`
     * matches the whole tag with group 1 = x.png; a tag with an unquoted src is not matched.
     */
    private static Pattern parrtrn = Pattern
            .compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");

    /**
     * 在子线程中把文本中的img标签替换为图片，结果通过handler发送
     *
     * @param context    上下文
     * @param text       字符串
     * @param imagePaths 当前控件下所保存的图片路径
     * @param mapImages  当前控件下的图片所对应的Bitmap对象
     * @param mHandler   接收替换结果
     */
    public static void replaceImage(final Context context, final String text,
                                    final List<String> imagePaths, final HashMap<String, Bitmap> mapImages,
                                    final Handler mHandler) {
        // If a previous worker is still alive the call does nothing, so no message is sent for
        // that text.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    BeanReplaceImageInfo info = new BeanReplaceImageInfo();
                    // Pixel size used for both width and height when loading each picture.
                    int editHeight = 50;
                    Matcher matcher = parrtrn.matcher(text);
                    // Spans are set over the tag's character range, so the tag text stays in the
                    // string underneath the image.
                    SpannableString spannable = new SpannableString(text);
                    List<String> urls = new ArrayList<String>();
                    while (matcher.find()) {
                        Bitmap bitmap = null;
                        String path = matcher.group(1);
                        // Every src in this pass, duplicates included; used below to prune the
                        // cache and returned in the info.
                        urls.add(path);
                        // The path is cached before loading, so a load that returns null stores
                        // null and is not retried on later calls for this control.
                        if (!imagePaths.contains(path)) {
                            imagePaths.add(path);
                            // The prefix test also matches https; anything else is treated as a
                            // local file path.
                            if (path.startsWith("http")) {
                                bitmap = VocImageLoader.getInstance().getBitmapSync(path,
                                        new ImageSize(editHeight, editHeight));
                            } else {
                                bitmap = BitmapUtils.compressBitmap(path, editHeight,
                                        editHeight);
                            }
                            mapImages.put(path, bitmap);
                        } else {
                            bitmap = mapImages.get(path);
                        }
                        // With no bitmap the tag is left as raw text.
                        if (bitmap != null) {
                            ImageSpan image = new ImageSpan(context, bitmap);
                            spannable.setSpan(image, matcher.start(), matcher.end(), 0);
                        }
                    }
                    // Walks backwards while removing; paths cached earlier but absent from the
                    // current text are dropped and their bitmaps recycled, so callers must not
                    // keep using those bitmaps.
                    for (int i = imagePaths.size() - 1; i >= 0; i--) {
                        String path = imagePaths.get(i);
                        if (!urls.contains(path)) {
                            imagePaths.remove(path);
                            try {
                                Bitmap bitmap = mapImages.remove(path);
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    info.setSpannable(spannable);
                    // Urls are only set when at least one tag was found; otherwise the info keeps
                    // its default.
                    if (urls.size() > 0) {
                        info.setUrls(urls);
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = info;
                    // The caller's list and map were changed on this worker thread, so the
                    // receiver should read them only after this message arrives.
                    mHandler.sendMessage(msg);
                }
            });
            thread.start();
        }
    }

    /**
     * 将EditText中的img标签替换为图片后重新设置文本
     */
    public static void replaceImage(final Context context, final EditText text) {
        // Spans are applied to this copy in the background and copied back in handleMessage; the
        // no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one.
        final SpannableString spannable = new SpannableString(text.getText());
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                text.setText(spannable);
            }
        };
        // No cache here: every matched tag is loaded again on each call.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                BeanReplaceImageInfo info = new BeanReplaceImageInfo();
                int editHeight = 50;
                // Match offsets come from the EditText's current text but are applied to the copy,
                // so they only line up while the text is unchanged.
                Matcher matcher = parrtrn.matcher(text.getText());
                while (matcher.find()) {
                    Bitmap bitmap = null;
                    String path = matcher.group(1);

                    if (path.startsWith("http")) {
                        bitmap = VocImageLoader.getInstance().getBitmapSync(path,
                                new ImageSize(editHeight, editHeight));
                    } else {
                        bitmap = BitmapUtils.compressBitmap(path, editHeight, editHeight);
                    }
                    if (bitmap != null) {
                        ImageSpan image = new ImageSpan(context, bitmap);
                        spannable.setSpan(image, matcher.start(), matcher.end(), 0);
                    }
                }
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**
     * 获取图文混排中所有文本
     *
     * @param text
     * @return
     */
    public static String getCommentStr(String text) {
        // Img tags are replaced first, otherwise the generic tag removal would drop them with no
        // marker; e.g. `a<img src="p.png">b<br/>` becomes `a[图片]b`.
        return text.replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "[图片]")
                .replaceAll("<[^>]*>", "");
    }

    /**
     * `$0` is the whole matched tag, so each img tag gets one space after it, e.g. `<img src='x'>`
     * becomes `<img src='x'> `; a null content throws NullPointerException.
     */
    public static String addImageSpace(String content) {
        String replace = "";
        if (replace != null) {
            replace = content
                    .replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "$0" + " ");
        }
        return replace;
    }
}
