/*
 * Fills each row of a comment list from a MyCommentModel.DataBean and turns taps on the reply,
 * like and delete controls into calls on one listener. bindData lays a row out in one of two ways.
 * When the item carries a reply that has a comment, the reply is the main entry and the item's own
 * comment is quoted beneath it. Otherwise the item's comment is shown alone. Each tap passes the
 * row position and a click-type code to the ShoppingCarIface given to setListener, which has to be
 * set before the first tap.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.MyCommentModel;
import com.oblarel.NewCloudApp.jiuwei117478.CircleImageView;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

public class MyCommentAdapter extends SingleAdapter<MyCommentModel.DataBean> {
    private Context context;

    /**
     * Click-type codes passed as takType: 1 for reply, 2 for like, 3 for delete. The listener
     * tells the three taps apart only by these values.
     */
    private int REPLAY = 1;
    private int GOOD = 2;
    private int DELETE = 3;
    /**
     * Receives every tap wired in bindData. It stays null until setListener runs, and a tap while
     * it is null throws NullPointerException.
     */
    public MyCommentAdapter.ShoppingCarIface shoppingCarIface;

    /**
     * The host implements this callback; position is the row index at bind time and takType is one
     * of the three codes above.
     */
    public interface ShoppingCarIface {

        /**
         * position 列表中的某一个
         * takType 点击类型
         */
        public void getPosition(int position, int takType);
    }

    public MyCommentAdapter(Context context, List<MyCommentModel.DataBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    public void setListener(MyCommentAdapter.ShoppingCarIface shoppingCarIface) {
        this.shoppingCarIface = shoppingCarIface;
    }

    /**
     * Rows are reused, so each name color, visibility and like icon is set in both branches of its
     * if, and nothing from the previously bound item stays on screen.
     */
    @Override
    protected void bindData(ViewHolder holder, final MyCommentModel.DataBean item, final int position) {
        CircleImageView myImg = ((CircleImageView) holder.getView(R.id.author_img));
        TextView myName = ((TextView) holder.getView(R.id.author_name));
        TextView goodNum = ((TextView) holder.getView(R.id.goodNum));
        TextView content = ((TextView) holder.getView(R.id.content));
        TextView otherName = ((TextView) holder.getView(R.id.otherName));
        TextView otherContent = ((TextView) holder.getView(R.id.otherContent));
        TextView linkT = ((TextView) holder.getView(R.id.linkT));
        TextView date = ((TextView) holder.getView(R.id.date));
        TextView delete = ((TextView) holder.getView(R.id.delete));
        TextView replay = ((TextView) holder.getView(R.id.replay));

        LinearLayout otherComment = ((LinearLayout) holder.getView(R.id.otherComment));
        RelativeLayout view = ((RelativeLayout) holder.getView(R.id.linkR));
        LinearLayout good = ((LinearLayout) holder.getView(R.id.one));
        ImageView goodImg = ((ImageView) holder.getView(R.id.goodImg));

        if (item.isIsAuthorReply()) {
            myName.setTextColor(ContextCompat.getColor(context, R.color.colorOrangeAuthor));
        } else {
            myName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // The delete link appears only when the item's isDel flag is true, so the DELETE code can
        // only come from rows that allow it.
        if (item.isIsDel()) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // A reply with a comment switches the row to reply mode. The avatar, name, like count,
        // text and date come from the reply, and the item's own comment moves into the
        // otherComment block.
        if (item.getReply().getComment() != null) {
            otherComment.setVisibility(View.VISIBLE);
            
            setImageBitmap(myImg, item.getReply().getHeadImgLink());
            myName.setText(item.getReply().getComment().getPaUser().getNickName());
            goodNum.setText(item.getReply().getComment().getLikeCount() + "");
            content.setText(item.getReply().getComment().getComment());
            otherName.setText(item.getComment().getComment().getPaUser().getNickName());

            linkT.setText("原文：" + item.getTitle());
            otherContent.setText(item.getComment().getComment().getComment());

            // Drops the first 5 and the last 3 characters of the creation date, so a value shaped
            // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. A string shorter than 8 characters makes
            // one of the two substring calls throw StringIndexOutOfBoundsException.
            String firstDate = item.getReply().getComment().getCreateDate().substring(5, item.getReply().getComment().getCreateDate().length());
            String secondDate = firstDate.substring(0, firstDate.length() - 3);
            date.setText(secondDate + "");
        } else {
            otherComment.setVisibility(View.GONE);
            setImageBitmap(myImg, item.getComment().getHeadImgLink());
            myName.setText(item.getComment().getComment().getPaUser().getNickName() + "");
            goodNum.setText(item.getComment().getComment().getLikeCount() + "");
            content.setText(item.getComment().getComment().getComment());
            linkT.setText("原文：" + item.getTitle());

            // Same trimming as in the reply branch, applied to the comment's own date.
            String firstDate = item.getComment().getComment().getCreateDate().substring(5, item.getComment().getComment().getCreateDate().length());
            String secondDate = firstDate.substring(0, firstDate.length() - 3);
            date.setText(secondDate + "");
        }
        if(item.isIsLike()){
            goodImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.heart));
        }else{
            goodImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.heart2));
        }

        // Runs after the branch above so it overwrites the quoted text set there. In the no-reply
        // branch otherComment is hidden, so this text only shows on reply rows.
        if (item.isIsCmtDel()) {
            otherContent.setText("原评论已删除");
        }

        // position is captured as a final value, so a later tap reports the index the row had when
        // it was bound.
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingCarIface.getPosition(position, REPLAY);
            }
        });

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingCarIface.getPosition(position, GOOD);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoppingCarIface.getPosition(position, DELETE);
            }
        });
    }
}
