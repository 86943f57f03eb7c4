/*
 * Stand-in for ShareSDK's OnekeyShare panel (cn.sharesdk.onekeyshare, not served by any registry).
 * show() opens a plain list. Its first entry, "分享到…", hands the title and the text on to Android's
 * share chooser (ACTION_SEND); the app's texts end with the shared link. Each custom button added with
 * setCustomerLogo follows as an entry under its label and calls its listener. The links given with
 * setUrl, setTitleUrl and setImageUrl are kept but not sent: the chooser shares text only.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private String mImageUrl;
    private final List<String> mCustomerLabels = new ArrayList<String>();
    private final List<View.OnClickListener> mCustomerListeners = new ArrayList<View.OnClickListener>();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /** The logo is not drawn; the panel lists the label. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        mCustomerLabels.add(label);
        mCustomerListeners.add(listener);
    }

    public void show(final Context context) {
        String[] items = new String[mCustomerLabels.size() + 1];
        items[0] = "分享到…";
        for (int i = 0; i < mCustomerLabels.size(); i++) {
            items[i + 1] = mCustomerLabels.get(i);
        }
        new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent send = new Intent(Intent.ACTION_SEND);
                            send.setType("text/plain");
                            send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                            send.putExtra(Intent.EXTRA_TEXT, mText);
                            context.startActivity(Intent.createChooser(send, mTitle));
                        } else {
                            mCustomerListeners.get(which - 1).onClick(((AlertDialog) dialog).getListView());
                        }
                    }
                })
                .show();
    }
}
