/*
 * Binds a list of BeanHeaderStorm entries into RecyclerView rows that show a name, content text,
 * an avatar and a praise score with a marked or unmarked icon. Each bind also takes the next of
 * four background colors in a rotating sequence and writes it onto the bean, so the color follows
 * bind order rather than list position. The sequence starts from a random offset chosen in the
 * constructor, and notifyView restarts it from that same offset whenever it swaps the list. Clicks
 * on the praise icon and on the row go to an OnItemClickLitener, which must be set before rows are
 * bound to take effect.
 */
package com.iflytek.voc_edu_cloud.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.iclasssx.BeanHeaderStorm;
import com.iflytek.voc_edu_cloud.util.CommentImgUtil;
import com.iflytek.voc_edu_cloud.util.IntegerUtil;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class AdapterHeaderStorm extends RecyclerView.Adapter<AdapterHeaderStorm.MyViewHolder>
{

    private List<BeanHeaderStorm> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickLitener mOnItemClickLitener;

    int firstColor = 0;
    int lastColor = 0;
    /**
     * Four packed color ints cycled by onBindViewHolder; the array length is the modulus of the
     * rotation.
     */
    private int[] mColorArray = { -12799249, -13510475, -8286987, -1275969 };
    public AdapterHeaderStorm(Context context,List<BeanHeaderStorm> datas)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
        // The random start offset is kept in firstColor so notifyView can restart the color
        // sequence from the same point.
        firstColor = IntegerUtil.returnRadom(9,0);
        lastColor = firstColor;
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void pariseClick(int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MyViewHolder(mInflater.inflate(
                R.layout.item_header_storm, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The increment comes before the remainder, so the first bind already moves one step: with
        // firstColor 5, the first row gets index 6 % 4 = 2, the next gets 3, then 0. Rows are
        // rebound while scrolling, so a row can get a different color each time it is bound.
        lastColor++;
        lastColor %= mColorArray.length;

        int color = mColorArray[lastColor];

        BeanHeaderStorm info = mDatas.get(position);
        // The bean keeps the color from its most recent bind.
        info.setBgColor(color);

        // 如果点过赞
        if(info.getPraiseScore() > 0)
        {
            // The empty-string concatenation passes text; passing the int directly would call
            // setText(int), which looks up a string resource id.
            holder.tvPariseScore.setText(""+info.getPraiseScore());
            holder.tvPariseScore.setTextColor(Color.parseColor("#04AD84"));
            holder.ivParise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mark_score));
        }
        else
        {
            // Both branches set the text, its color and the icon because holders are recycled and
            // would otherwise keep the previous row's praise state.
            holder.tvPariseScore.setText("");
            holder.tvPariseScore.setTextColor(Color.BLACK);
            holder.ivParise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_mark_score));
        }

        holder.tvName.setText(info.getStuName());
        holder.tvContent.setText(CommentImgUtil.getCommentStr(info.getStudentContent()));

        VocImageLoader.getInstance().displayImage(info.getAvator(), holder.ivAvator, MyDisplayImageOptions.getAvatorImageOption(),
                null, null);

        // Listeners are attached only when one was set before this bind; rows bound earlier get
        // none until they are rebound.
        if (mOnItemClickLitener != null)
        {
            holder.ivParise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //得到Item的位置
                    int pos = holder.getLayoutPosition();
                    // The position is read at click time rather than captured at bind time, so the
                    // index stays correct after items move without a rebind.
                    mOnItemClickLitener.pariseClick(pos);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //得到Item的位置
                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returning false leaves the long press unconsumed, so default handling
                    // continues.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {

        // 布局View
        View v;
        // 评论的昵称
        TextView tvName;
        // 评论内容
        TextView tvContent;
        // 点赞分值
        TextView tvPariseScore;
        // 点赞按钮
        ImageView ivParise;
        // 头像
        ImageView ivAvator;

        public MyViewHolder(View view)
        {
            super(view);
            v = view;
            tvName = (TextView) view
                    .findViewById(R.id.tvHeaderStormDisplayName);
            tvContent = (TextView) view.findViewById(R.id.tvHeaderStormContent);
            tvPariseScore = (TextView) view
                    .findViewById(R.id.tvHeaderStormPariseScore);
            ivParise = (ImageView) view
                    .findViewById(R.id.ivHeaderStormParise);
            ivAvator = (ImageView) view
                    .findViewById(R.id.IvItemAvator);

        }

        public View getView()
        {
            return v;
        }
    }

    /**
     * 数据刷新
     * @param list
     */
    public void notifyView(List<BeanHeaderStorm> list)
    {
        this.mDatas = list;
        // Resetting lastColor before notifyDataSetChanged makes the rebound rows draw colors from
        // the start offset again, so a refreshed list begins with the same colors.
        lastColor = firstColor;
        this.notifyDataSetChanged();
    }

}
