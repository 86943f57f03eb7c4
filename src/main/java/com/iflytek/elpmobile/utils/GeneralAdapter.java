/*
 * Base list adapter that inflates one of up to four layouts per row and passes a cached ViewHolder
 * to a per-type init method. getView asks getItemViewType for the type and inflates
 * mLayoutIds[type] only when no recycled view is given. Otherwise it reuses the holder that the
 * ViewHolder constructor stored in the view's tag. Subclasses fill rows in initItemView and, for
 * extra types, override getItemViewType and the matching initFirstView, initSecondView or
 * initThreeView.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器。条目类型 0/1/2/3 依次用 item/first/second/three 布局，
 * 由子类重写 getItemViewType 决定；列表里的 null 常用来占位（头部、底部提示）。
 * 字段都是私有的，匿名子类里的 mContext、mList 仍指外部类自己的字段。
 */
public abstract class GeneralAdapter<T> extends BaseAdapter {

    private final LayoutInflater mAdapterInflater;
    private List<T> mAdapterList;
    /**
     * Indexed by view type; its length is the type count reported to the list.
     */
    private final int[] mLayoutIds;

    public GeneralAdapter(Context context, List<T> list, int itemLayout) {
        this(context, list, new int[]{itemLayout});
    }

    public GeneralAdapter(Context context, List<T> list, int itemLayout, int firstLayout) {
        this(context, list, new int[]{itemLayout, firstLayout});
    }

    public GeneralAdapter(Context context, List<T> list, int itemLayout, int firstLayout, int secondLayout) {
        this(context, list, new int[]{itemLayout, firstLayout, secondLayout});
    }

    public GeneralAdapter(Context context, List<T> list, int itemLayout, int firstLayout, int secondLayout,
                          int threeLayout) {
        this(context, list, new int[]{itemLayout, firstLayout, secondLayout, threeLayout});
    }

    /**
     * Every public constructor ends here, so getItemViewType must return a value below the number
     * of layouts passed, because it indexes this array.
     */
    private GeneralAdapter(Context context, List<T> list, int[] layoutIds) {
        mAdapterInflater = LayoutInflater.from(context);
        mAdapterList = list;
        mLayoutIds = layoutIds;
    }

    /**
     * 换成新的列表并刷新
     */
    public void setList(List<T> list) {
        // The list is kept by reference, not copied, so later changes to it show up after the next
        // notifyDataSetChanged.
        mAdapterList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows without calling getItem.
        return mAdapterList == null ? 0 : mAdapterList.size();
    }

    @Override
    public T getItem(int position) {
        return mAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single type by default; subclasses override this together with the constructor that
        // takes the matching layouts.
        return 0;
    }

    /**
     * 默认与传入的布局个数相同
     */
    @Override
    public int getViewTypeCount() {
        return mLayoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mAdapterInflater.inflate(mLayoutIds[type], parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The list recycles views only within the same view type, so the tagged holder belongs
            // to this type's layout.
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        switch (type) {
            case 1:
                initFirstView(holder, item, position);
                break;
            case 2:
                initSecondView(holder, item, position);
                break;
            case 3:
                initThreeView(holder, item, position);
                break;
            // Type 0 is handled here.
            default:
                initItemView(holder, item, position);
                break;
        }
        return convertView;
    }

    public abstract void initItemView(ViewHolder viewHolder, T item, int position);

    /**
     * Empty hooks: a subclass that uses types 1 to 3 without overriding them gets rows of those
     * layouts left as inflated.
     */
    public void initFirstView(ViewHolder viewHolder, T item, int position) {
    }

    public void initSecondView(ViewHolder viewHolder, T item, int position) {
    }

    public void initThreeView(ViewHolder viewHolder, T item, int position) {
    }
}
