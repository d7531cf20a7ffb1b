/*
 * Lists comments from the Cyan SDK, each with the author's nickname and avatar, emoji-rendered
 * text, time and a LayoutContent that holds its replies. A comment with more than two replies gets
 * a toggle that flips the comment's top flag and redraws the reply block. Tapping the text or the
 * header opens a CommentDialog aimed at that comment, and a submitted reply goes to
 * TopicPresenter.sendReply with the adapter's current sourceId. setComments replaces the data and
 * sets sourceId, while addComments appends for paging.
 */
package com.android.maintain.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.presenter.TopicPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.constom.CommentDialog;
import com.android.maintain.view.constom.LayoutContent;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter{
    private List<Comment> comments;
    private Context context;
    private TopicPresenter replyListener;
    private long sourceId;
    /**
     * Takes an Activity but keeps it only as a Context, for inflating rows, formatting strings and
     * creating dialogs.
     */
    public CommentListAdapter(Activity context,TopicPresenter replyListener){
        this.replyListener=replyListener;
        this.context = context;
        comments = new ArrayList<>();
    }
    /**
     * sourceId is used by click handlers when they fire, and given to each row's replies as it is
     * bound.
     */
    public void  setComments(List<Comment> comments,long sourceId){
        this.comments.clear();
        this.sourceId=sourceId;
        if(comments!=null&&comments.size()>0){
            this.comments.addAll(comments);
        }
        this.notifyDataSetChanged();
    }
    /**
     * Null or empty input is ignored and causes no redraw.
     */
    public void addComments(List<Comment> comments){
        if(comments!=null&&comments.size()>0){
            this.comments.addAll(comments);
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_conment, null);
            holder =new ViewHolder();
            holder.nameView= (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView= (TextView) convertView.findViewById(R.id.tv_content);
            holder.avatar= (ImageView) convertView.findViewById(R.id.head_img);
            holder.contentLayout= (LayoutContent) convertView.findViewById(R.id.layout_content);
            holder.expandAllView=(TextView)convertView.findViewById(R.id.tv_all);
            holder.layoutAll=(RelativeLayout)convertView.findViewById(R.id.layout_all);
            holder.timeView=(TextView)convertView.findViewById(R.id.tv_time);
            holder.layoutHead=(LinearLayout)convertView.findViewById(R.id.layout_head);
            convertView.setTag(holder);
        }else{
           holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row replies to the current sourceId.
        holder.contentLayout.setReplyCallback(replyListener, sourceId);
        final Comment comment = comments.get(i);
        // comment.passport and comment.comments are dereferenced without null checks, so every
        // Comment passed in needs both.
        final  Passport passport =comment.passport;
        SpannableString content = com.sohu.cyan.android.sdk.util.EmojiUtil.toSpannable(comment.content, context);
        holder.contentView.setText(content);
        holder.timeView.setText(CommonUtil.formatMillis(comment.create_time));
        holder.nameView.setText(passport.nickname);
        // The reply block is shown only when replies exist. Both it and the toggle are hidden
        // otherwise, since a recycled row may have shown them.
        if(comment.comments.size()>0){
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.showComments(comment.comments,comment.top);
            // The toggle appears only above two replies. When top is true it shows show_part,
            // otherwise show_all formatted with the reply count, so 5 replies fill show_all with
            // 5.
            if(comment.comments.size()>2){
                holder.layoutAll.setVisibility(View.VISIBLE);
                holder.expandAllView.setText(comment.top
                        ?context.getString(R.string.show_part)
                        :String.format(context.getString(R.string.show_all),
                        comment.comments.size()));
            }else{
                holder.layoutAll.setVisibility(View.GONE);
            }
        }else{
            holder.contentLayout.setVisibility(View.GONE);
            holder.layoutAll.setVisibility(View.GONE);
        }
        // The flag lives on the Comment object, not the view, so the expanded state survives
        // recycling and scrolling. notifyDataSetChanged then rebinds the toggle label.
        holder.expandAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment.top = !comment.top;
                holder.contentLayout.setContentList(comment.top);
                CommentListAdapter.this.notifyDataSetChanged();
            }
        });
        // Reads sourceId when the reply is submitted, not when the row was bound, so a setComments
        // call in between sends the reply under the new source. The replyId comes from the dialog.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog dialog = new CommentDialog(context);
                dialog.setReplyTarget(comment.comment_id, passport.nickname);
                dialog.setCommentListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String msg, long replyId) {
                        replyListener.sendReply(context, sourceId, msg, replyId);
                    }
                });
                dialog.show();
            }
        });
       // The header opens the same reply dialog as the text, aimed at the same comment.
       holder.layoutHead.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               CommentDialog dialog = new CommentDialog(context);
               dialog.setReplyTarget(comment.comment_id, passport.nickname);
               dialog.setCommentListener(new CommentDialog.CommentListener() {
                   @Override
                   public void onCommentSubmit(String msg, long replyId) {
                       replyListener.sendReply(context, sourceId, msg, replyId);
                   }
               });
               dialog.show();
           }
       });
        // default_mine serves as both the loading and the fallback image for the round avatar.
        ImageLoadUtil.loadCircleImage(context,holder.avatar, ImageView.ScaleType.CENTER_CROP,
                passport.img_url, R.drawable.default_mine,R.drawable.default_mine);
        return convertView;
    }

    class  ViewHolder{
        TextView nameView;
        TextView contentView;
        ImageView avatar;
        LayoutContent contentLayout;
        TextView expandAllView;
        RelativeLayout layoutAll;
        TextView timeView;
        LinearLayout layoutHead;
    }
}
