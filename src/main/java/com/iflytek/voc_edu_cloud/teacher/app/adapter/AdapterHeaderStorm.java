/*
 * RecyclerView adapter that shows a list of storm entries, one item per bean. Each item shows the
 * student name, the student's text and the praise count. On every bind it picks a background
 * colour at random from a ten-colour table and writes that colour back into the bean with
 * setBgColor. A click listener set before binding is wired so that a tap reports the holder's
 * current position and the bean it was bound to. notifyView swaps in a new list and redraws all
 * items.
 */
package com.iflytek.voc_edu_cloud.teacher.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.voc_edu_cloud.util.IntegerUtil;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class AdapterHeaderStorm extends RecyclerView.Adapter<AdapterHeaderStorm.MyViewHolder> {
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private List<BeanHeaderStorm> mDatas;
    /**
     * Ten ARGB colours with full alpha. The bind step indexes into this table.
     */
    private int[] mColorArray = new int[]{
            0xffed94a7, 0xff61bbec, 0xffb563ff, 0xff05c155, 0xffebc63f,
            0xffcc7676, 0xff097676, 0xff788bf4, 0xff788b0b, 0xfff59a24
    };

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public AdapterHeaderStorm(Context context, List<BeanHeaderStorm> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mv = new MyViewHolder(mInflater.inflate(R.layout.item_header_storm, parent,
                false));
        return mv;
    }

    // 该方法的作用是将添加入集合的数据绑定到对应的holder上
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        int color = 0;
        if (holder.getView() != null) {
            // The index comes from IntegerUtil.returnRadom(9, 0), so an item may change colour
            // each time it is rebound, such as after scrolling away and back.
            color = mColorArray[IntegerUtil.returnRadom(9, 0)];
            holder.getView().setBackgroundColor(color);
        }
        final BeanHeaderStorm info = mDatas.get(position);
        // The chosen colour is stored on the bean so its holder can read it later. If the view
        // were null, 0 would be stored instead.
        info.setBgColor(color);
        holder.tvName.setText(info.getStuName());
        holder.tvContent.setText(info.getStudentContent());
        // Appending an empty string turns the int count into text. Passing the int itself would
        // make setText treat it as a resource id.
        holder.tvPariseNum.setText(info.getPraiseNum() + "");
        // Listeners are attached only if a click listener was set before this bind. Items bound
        // earlier get none until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the bind-time position can be
                    // stale after items move. The bean, however, is the one captured at bind time.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, info);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so the normal click can
                    // still follow. The interface's onItemLongClick is not invoked from this
                    // adapter.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because both the constructor and notifyView store the given
        // reference as is.
        return mDatas.size();
    }

    public void notifyView(List<BeanHeaderStorm> mNewDatas) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up at the next bind.
        this.mDatas = mNewDatas;
        this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvPariseNum;
        View v;

        public MyViewHolder(View view) {
            super(view);
            v = view;
            tvName = (TextView) view.findViewById(R.id.tvHeaderStormDisplayName);
            tvContent = (TextView) view.findViewById(R.id.tvHeaderStormContent);
            tvPariseNum = (TextView) view.findViewById(R.id.tvHeaderStormPariseNum);
        }

        public View getView() {
            return v;
        }
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position, BeanHeaderStorm info);

        void onItemLongClick(View view, int position);
    }

}
