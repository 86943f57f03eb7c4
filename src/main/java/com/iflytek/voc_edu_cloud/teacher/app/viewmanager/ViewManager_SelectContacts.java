/*
 * Searches users by a typed name page by page and, on a tap, opens a video call with the chosen
 * user. The search box fires searchUser from the search button or the keyboard's search action;
 * that resets to page 1 and asks ManagerActSelectContacts for results. The manager answers through
 * searchSuccess or err, which append to or replace the list and show a "没有找到用户" footer when
 * nothing matches. page, searchKey and isLoadMore are shared between the request and its callback,
 * so the callback must belong to the latest request.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanTeacher_MemberInfo;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.teacher.app.manager.ManagerActSelectContacts;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.ViewUtil;
import com.iflytek.vocation_edu_cloud.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_SelectContacts extends BaseViewManager implements  View.OnClickListener,ManagerActSelectContacts.ISelectContact,XListView.IXListViewListener,AdapterView.OnItemClickListener{

    private XListView listView;
    private View editClear;
    private View search;
    private EditText searchEdit;
    private GeneralAdapter<BeanTeacher_MemberInfo> mAdapter;
    private List<BeanTeacher_MemberInfo> list;
    private View footerView;
    private TextView mTvFooter;
    /**
     * 1-based page number sent with each search; reset to 1 by onRefresh and advanced by
     * onLoadMore.
     */
    private int page;
    private String searchKey;
    /**
     * Tracks the clear button's visibility so the text watcher changes it only when the text turns
     * empty or non-empty.
     */
    private boolean isClearShow = false;
    /**
     * Tells the callbacks whether the reply belongs to a next-page request, which decides whether
     * results append and whether a failure rolls back page.
     */
    private boolean isLoadMore = false;
    /**
     * Passed unchanged to JumpManager.jump2ConnectVideo when a user is tapped.
     */
    private boolean fromRes;
    
    private ManagerActSelectContacts manager;
    public ViewManager_SelectContacts(Context context,boolean fromRes) {
        this.mContext = context;
        this.fromRes = fromRes;
        manager = new ManagerActSelectContacts(this);
        // initView must run first because initListView uses the list view it looks up.
        initView();
        initListView();
    }

    private void initListView(){
        list = new ArrayList<BeanTeacher_MemberInfo>();
        mAdapter = new GeneralAdapter<BeanTeacher_MemberInfo>(mContext, list,R.layout.item_select_contacts){
            
            @Override
            public void initItemView(ViewHolder holder, BeanTeacher_MemberInfo bean, int position) {
                holder.setText(R.id.contact_name, bean.getName());
                TextView number = (TextView)holder.getView(R.id.contact_number);
                if(!StringUtils.isEmpty(bean.getStudyNum())){
                    number.setVisibility(View.VISIBLE);
                    holder.setText(R.id.contact_number, bean.getStudyNum());
                }else {
                    number.setVisibility(View.GONE);
                }
                ImageView avator = (ImageView)holder.getView(R.id.contact_avator);
                ImageLoader.getInstance().displayImage(bean.getAvator(), avator, MyDisplayImageOptions.getAvatorImageOption(), null, null);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }
    
    
    private void initView(){
        editClear = actFindViewByID(R.id.search_edit_clear);
        search = actFindViewByID(R.id.search_contacts);
        searchEdit = actFindEditextById(R.id.search_edit);
        listView = actFindXListViewById(R.id.search_contacts_list);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added once and hidden by collapsing its height, so it never has to be
        // added or removed later.
        footerView = inflater.inflate(R.layout.footer_listview_my, listView, false);
        mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
        mTvFooter.setText("没有找到用户");
        listView.addFooterView(footerView);
        showFooterView(false);
        
        editClear.setOnClickListener(this);
        search.setOnClickListener(this);
        
        searchEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
               if(s.length() > 0){
                   if(!isClearShow){
                       editClear.setVisibility(View.VISIBLE);
                       isClearShow = true;
                   }
               }else {
                   if(isClearShow){
                       editClear.setVisibility(View.GONE);
                       isClearShow = false;
                   }
               }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    searchUser();
                    break;

                default:
                    break;
                }
                // Returning false lets the keyboard's default handling of the action continue
                // after the search starts.
                return false;
            }
        });
            
    }
    
    
    private void showFooterView(boolean isShow){
        if(isShow){
            // Setting the height back to WRAP_CONTENT restores the space taken away by the zero
            // height used to hide it.
            footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
             mTvFooter.setVisibility(View.VISIBLE);
        }else {
            footerView.getLayoutParams().height = 0;
            mTvFooter.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_contacts:
            searchUser();
            break;
        case R.id.search_edit_clear:
            // Emptying the text also hides this button through the text watcher.
            searchEdit.setText("");
            break;
        default:
            break;
        }
    }
    
    private void searchUser(){
        ViewUtil.closeInputMethod(mContext);
        // The key is captured at search time, so later edits in the box do not change the paging
        // of the current search.
        searchKey = searchEdit.getText().toString();
        onRefresh();
    }
    
    private void requestData(){
        // An empty key never reaches the manager; it goes through err, which shows the prompt as a
        // toast.
        if(!StringUtils.isEmpty(searchKey)){
            manager.searchContacts(searchKey, page);
        }else {
            err("请输入用户名查找");
        }
    }
    
    @Override
    public void err(String msg) {
        listView.refreshComplete();
        if(isLoadMore){
            // Undoes the increment from onLoadMore so the next load asks for the same page again,
            // e.g. a failure on page 3 sets page back to 2 and the retry requests 3.
            page--;
        }
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void searchSuccess(List<BeanTeacher_MemberInfo> newlist) {
        listView.refreshComplete();
        // A null reply only stops the refresh animation and leaves the list as it was.
        if(newlist != null){
            if(!isLoadMore){
                list.clear();
            }
             // An empty page turns loading more off, since it marks the end of the results; a
             // non-empty page turns it on.
             if(newlist.size() != 0){
                 list.addAll(newlist);
                 listView.setPullLoadEnable(true);
             }else {
                 listView.setPullLoadEnable(false);
             }
             // The footer depends on the whole list, so an empty later page still shows the
             // earlier results without the footer.
             if(list.size() == 0){
                 showFooterView(true);
             }else {
                 showFooterView(false);
             }
             mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled, so here this runs only from searchUser and always starts a
        // new search from page 1.
        page =1;
        isLoadMore = false;
        requestData();
    }
    @Override
    public void onLoadMore() {
        page++;
        isLoadMore = true;
        // Puts the key being paged back in the box; the request itself uses searchKey, not the box
        // text.
        searchEdit.setText(searchKey);
        requestData();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 列表带有头部，位置需减一；头部和底部的点击直接忽略
        int index = position - 1;
        if (index < 0 || index >= list.size()) {
            return;
        }
        BeanTeacher_MemberInfo info = list.get(index);
        if(info !=null){
            // true is passed as a fixed flag alongside the user's id, name and avatar.
            JumpManager.jump2ConnectVideo(mContext, fromRes,true, info.getId(), info.getName(), info.getAvator());
        }
    }
}
