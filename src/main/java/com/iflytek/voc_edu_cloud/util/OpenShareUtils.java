/*
 * Opens the ShareSDK one-key share panel for five kinds of link: joining a class, a found item, a
 * user invitation, a manager invitation and an honor-experience page. Each show method follows the
 * same order: initialise ShareSDK, build an OnekeyShare, set title, title link, text, link and
 * image, add custom buttons, and call show last. Every panel gets a copy-link button that passes
 * its link to copy() and shows a short toast. The two invitation panels also add a face-to-face
 * button that opens a PpwZXingImg popup over the activity window. copy() and paste() wrap the
 * system clipboard and trim the text both ways.
 */
package com.iflytek.voc_edu_cloud.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.playvideo.R;
import com.iflytek.voc_edu_cloud.bean.BeanRecommendInfoDetails;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.view.PpwZXingImg;

public class OpenShareUtils {
    /**
     * Base of the class-join link; the class id is appended directly, so classId "42" yields
     * link.html?classId=42.
     */
    private static final String CURRENT_NETWORK = "http://www.share.example/link.html?classId=";
    /**
     * Alternative base for the class-join link, chosen only when the root-address comparison in
     * showShare is true.
     */
    private static final String TEST_NETWORK = "http://203.0.113.10:3888/link.do?classId=";

    /**
     * Shares a class-join link: current_url + classId is the title link, the link and the copied
     * text, and the share text is content with that link appended with no separator. The
     * comparison compares two fixed literals that differ as written, so CURRENT_NETWORK is the
     * base used.
     */
    public static void showShare(Context context, String classId, String content) {
        // 接口根地址为测试服务器时使用测试链接
        String current_url = "http://api.share.example/".equals(
                "http://203.0.113.10:3888/") ? TEST_NETWORK
                : CURRENT_NETWORK;
        // ShareSDK is initialised with this context before the panel is built; each show method
        // repeats this call.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle("同学们,快来加入班级,一起玩转课堂!");
        // 标题链接
        oks.setTitleUrl(current_url + classId);
        // 分享文本
        oks.setText(content + current_url + classId);
        // 分享链接
        oks.setUrl(current_url + classId);
        // A fixed app image URL; only showFindShare uses a per-item image instead.
        oks.setImageUrl("http://www.share.example/index/img/app.png");
        // 自定义“复制链接”按钮
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.links);
        String label = "复制链接";
        // The listener captures classId and current_url, so the copied link is the same string set
        // as the share link above.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                copy(current_url + classId, context);
                ToastUtil.showShort(context, "复制成功");
            }
        };
        // Adds the copy button to the panel next to the platform entries, using the links drawable
        // as its icon.
        oks.setCustomerLogo(logoBitmap, label, listener);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Shares a found item: the link is find.html with the bean's id, the title is the bean's
     * title, the image is its cover URL, and project is the text placed before the link.
     */
    public static void showFindShare(Context context, BeanRecommendInfoDetails bean, String project) {
        // Declared final so the anonymous copy listener below can capture it.
        final String id = bean.getId();
        String title = bean.getTitle();
        String coverUrl = bean.getCoverUrl();
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl("http://www.share.example/find.html?id=" + id);
        // 分享文本
        oks.setText(project + "http://www.share.example/find.html?id=" + id);
        // 分享链接
        oks.setUrl("http://www.share.example/find.html?id=" + id);
        // Unlike the other panels, the image comes from the bean and is passed on unchanged.
        oks.setImageUrl(coverUrl);

        // 自定义“复制链接”按钮
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.links);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                copy("http://www.share.example/find.html?id=" + id, context);
                ToastUtil.showShort(context, "复制成功");
            }
        };
        oks.setCustomerLogo(logoBitmap, label, listener);
        // 启动分享GUI
        oks.show(context);
    }

    //用户邀请
    public static void showInvitationShare(Context context, String userId, String project) {
        // Shares a user invitation built from userId; besides copy-link, this panel gets a
        // face-to-face button, so two custom buttons are added before show.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle("告诉你个秘密~这是最好用的教学工具!");
        // 标题链接
        oks.setTitleUrl("http://share.example/request.html?userId=" + userId);
        // 分享文本
        oks.setText(project + "http://share.example/request.html?userId=" + userId);
        // 分享链接
        oks.setUrl("http://share.example/request.html?userId=" + userId);
        oks.setImageUrl("http://www.share.example/index/img/app.png");
        // 自定义“复制链接”按钮
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.links);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                copy("http://share.example/request.html?userId=" + userId, context);
                ToastUtil.showShort(context, "复制成功");
            }
        };
        oks.setCustomerLogo(logoBitmap, label, listener);

        //面对面邀请
        Bitmap faceToFaceLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.facetoface);
        String faceToFacelabel = "面对面邀请";
        View.OnClickListener faceToFaceListener = new View.OnClickListener() {
            public void onClick(View v) {
                PpwZXingImg ppwZXingImg = new PpwZXingImg(context,
                        "http://share.example/request.html?userId=" + userId);
                // The cast requires context to be an Activity; because it runs at click time, any
                // other Context throws ClassCastException only when this button is tapped.
                ppwZXingImg.showAtLocation(((Activity) context).getWindow()
                        .getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        };
        // Custom buttons are added in call order, so this one follows the copy-link button.
        oks.setCustomerLogo(faceToFaceLogoBitmap, faceToFacelabel, faceToFaceListener);
        // 启动分享GUI
        oks.show(context);
    }

    //管理员邀请
    public static void showManagerInvitationShare(final Context context,
                                                  String tenantCode, String classId, String project) {
        // Manager invitations use two links: the class link for title, text, URL and copying, and
        // a WAP link keyed by tenant code for face-to-face.
        final String android_url = "http://www.share.example/link.html?classId=";
        final String wap_url = "http://wap.share.example/index.html?code=";
        // For example tenantCode "T1" gives index.html?code=T1; this is the only link the
        // face-to-face popup receives.
        final String share_url = wap_url + tenantCode;
        // For example classId "42" gives link.html?classId=42, which the share fields and the copy
        // button all use.
        final String current_url = android_url + classId;
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle(project);
        // 标题链接
        oks.setTitleUrl(current_url);
        // 分享文本
        oks.setText(project + current_url);
        // 分享链接
        oks.setUrl(current_url);
        oks.setImageUrl("http://www.share.example/index/img/app.png");
        // 自定义“复制链接”按钮
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.links);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                copy(current_url, context);
                ToastUtil.showShort(context, "复制成功");
            }
        };
        oks.setCustomerLogo(logoBitmap, label, listener);

        //面对面邀请
        Bitmap faceToFaceLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.facetoface);
        String faceToFacelabel = "面对面邀请";
        View.OnClickListener faceToFaceListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Shows share_url, not current_url, so the popup link and the copied link differ.
                PpwZXingImg ppwZXingImg = new PpwZXingImg(context,
                        share_url);
                // Same Activity requirement as the face-to-face button in showInvitationShare.
                ppwZXingImg.showAtLocation(((Activity) context).getWindow()
                        .getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        };
        oks.setCustomerLogo(faceToFaceLogoBitmap, faceToFacelabel, faceToFaceListener);
        // 启动分享GUI
        oks.show(context);
    }

    //荣誉体验
    public static void showHonorExpShare(final Context context, String type) {
        //userId type role
        String userId = GlobalVariables.getUserId();
        // User id and role are read from GlobalVariables at call time instead of being passed in.
        int role = GlobalVariables.getRole();
        // Values are joined without encoding, e.g. userId "u1", type "2", role 1 give
        // empirical.html?userId=u1&type=2&role=1.
        final String share_url = "http://www.share.example/empirical.html?"
                + "userId=" + userId + "&type=" + type + "&role=" + role;
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle("师生互动神器，您随身携带的掌上课堂");
        // 标题链接
        oks.setTitleUrl(share_url);
        // 分享文本
        oks.setText("师生互动神器，您随身携带的掌上课堂" + share_url);
        // 分享链接
        oks.setUrl(share_url);
        oks.setImageUrl("http://www.share.example/index/img/app.png");
        // 自定义“复制链接”按钮
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.links);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                copy(share_url, context);
                ToastUtil.showShort(context, "复制成功");
            }
        };
        oks.setCustomerLogo(logoBitmap, label, listener);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 复制到剪贴板
     *
     * @param content
     * @param context
     */
    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the trimmed text through the deprecated text-only ClipboardManager API, hence the
        // suppressed warning; a null content throws NullPointerException at trim().
        cmb.setText(content.trim());
    }

    /**
     * 从剪贴板中获取内容
     *
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String paste(Context context) {
        // Reads the same system clipboard that copy() writes to.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Text is trimmed on read as well as on write, so copying " a " and pasting it returns
        // "a".
        CharSequence text = cmb.getText();
        // 剪贴板为空时返回空字符串
        return text == null ? "" : text.toString().trim();
    }
}
