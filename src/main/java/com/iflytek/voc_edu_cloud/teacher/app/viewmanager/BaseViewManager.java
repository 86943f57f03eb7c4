/*
 * Base class for screen view managers: a subclass sets mContext and, when needed, mView, and the
 * helpers then look up widgets, cast them to a concrete widget type and read string and color
 * resources through that context. findvViewByID searches inside mView, while every actFind method
 * searches the window of the Activity that mContext must be. initToastText fills the five public
 * error strings and reads mContext, so it can only run after a subclass has set it.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.vocation_edu_cloud.R;

public class BaseViewManager {
    /**
     * Set by the subclass before any helper is used; the actFind methods cast it to Activity.
     */
    protected Context mContext;
    /**
     * Only findvViewByID reads this view.
     */
    protected View mView;

    public String toast_system_busy;// 系统繁忙
    public String toast_time_out; // 访问超时
    public String toast_data_err; // 数据出错
    public String toast_param_err;// 参数错误
    public String toast_not_login;// 尚未登录
    /**
     * Each field holds the string of one error resource for the current locale.
     */
    public void initToastText(){
        Resources res = mContext.getResources();
        toast_system_busy=res.getString(R.string.err_system_bussy);
        toast_time_out=res.getString(R.string.err_time_out);
        toast_data_err=res.getString(R.string.err_data_err);
        toast_param_err=res.getString(R.string.err_params_err);
        toast_not_login=res.getString(R.string.err_not_login);
    }
    /**
     *通过ID在mView中查找控件的方法
     */
    public View findvViewByID(int id) {
        return mView.findViewById(id);
    }

    /**
     * 动态绑定行为 根据ID查找控件
     */
    public View actFindViewByID(int id) {
        // Throws ClassCastException when mContext is not an Activity; returns null when the
        // Activity's window has no view with this id.
        return ((Activity) mContext).findViewById(id);
    }

    /**
     * 动态绑定行为 根据ID查找控件 &转换成EditText
     */
    public EditText actFindEditextById(int id) {
        // A null lookup stays null after the cast, but a view of another widget type throws
        // ClassCastException; the same holds for each typed finder below.
        return (EditText) actFindViewByID(id);
    }

    /**
     * 动态绑定行为 根据ID查找控件 &转换成TextView
     */
    public TextView actFindTextViewById(int id){
        return (TextView)actFindViewByID(id);
    }
    public Button actFindButtonById(int id){
        return (Button)actFindViewByID(id);
    }

    public ImageView actFindImageViewById(int id) {
        return (ImageView) actFindViewByID(id);
    }

    public XListView actFindXListViewById(int id) {
        return (XListView) actFindViewByID(id);
    }

    public LinearLayout actFindLinearLayoutById(int id) {
        return (LinearLayout) actFindViewByID(id);
    }

    public RelativeLayout actFindRelativeLayoutById(int id) {
        return (RelativeLayout) actFindViewByID(id);
    }

    public GridView actFindGrideViewById(int id) {
        return (GridView) actFindViewByID(id);
    }

    public String getResourceText(int resourceId) {
        return mContext.getResources().getString(resourceId);
    }

    public int getResourceColor(int colorId) {
        return getResource().getColor(colorId);
    }

    public  Resources getResource(){
        return mContext.getResources();
    }
}
