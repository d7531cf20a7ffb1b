/*
 * Shows a list of comments with avatar, name and text, where long text collapses to a line limit
 * and a toggle label expands it. expandStates records per position whether a comment is
 * unmeasured, short, collapsed or expanded, so recycled rows restore the right state. The first
 * bind of a position measures the text in a pre-draw callback, and later binds and toggle clicks
 * read and update that map. setComments resets both the list and the states, while appendComments
 * adds rows and keeps existing states.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ReferenceListAdapter extends BaseAdapter {

    private Context context;
    private List<CommentGoodsEntity> comments;
    /**
     * Default that expandStates returns for a position not yet measured.
     */
    private final int unmeasured = -1;
    private final int stateShort = 1;
    private final int stateCollapsed = 2;
    private final int stateExpanded = 3;
    /**
     * Line limit for collapsed text; a comment is collapsed only when it wraps to more lines than
     * this, so exactly 2 lines counts as short.
     */
    private final int collapsedLines = 2;
    /**
     * Keyed by list position, so a stored state belongs to whichever comment sits at that
     * position; appended rows get new, higher positions and do not disturb existing keys.
     */
    private SparseArray<Integer> expandStates;

    public ReferenceListAdapter(Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
        this.expandStates = new SparseArray<>();
    }

    public void setComments(List<CommentGoodsEntity> commentList) {
        comments.clear();
        // States are cleared together with the list, since the old position keys would otherwise
        // apply to different comments.
        expandStates.clear();
        if (commentList != null && commentList.size() > 0) {
            comments.addAll(commentList);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored without a refresh.
     */
    public void appendComments(List<CommentGoodsEntity> commentList) {
        if (commentList != null && commentList.size() > 0) {
            comments.addAll(commentList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so getItem cannot be used to reach a comment.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReferenceHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reference, null);
            holder = new ReferenceHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_label);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.toggleText = (TextView) convertView.findViewById(R.id.tv_click);
            convertView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ReferenceHolder) convertView.getTag();
        }
        // A position seen for the first time gets unmeasured (-1) and is measured below; after
        // that its stored state is applied directly.
        int expandState = expandStates.get(position, unmeasured);
        if (expandState == unmeasured) {
            // measure the full text once, then collapse it if it runs over the line limit
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            // The callback runs before the next draw, after layout, so getLineCount reflects the
            // comment text set later in this method, not the text present at registration.
            holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call so each registration measures once and later
                    // redraws do not override a state the user toggled.
                    holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    // For example, a comment wrapping to 5 lines is cut to 2 and shown with the
                    // expand label, while one wrapping to 2 lines is stored as short with no
                    // toggle.
                    if (holder.contentText.getLineCount() > collapsedLines) {
                        holder.contentText.setMaxLines(collapsedLines);
                        holder.toggleText.setVisibility(View.VISIBLE);
                        holder.toggleText.setText("[全文]");
                        expandStates.put(position, stateCollapsed);
                    } else {
                        holder.toggleText.setVisibility(View.GONE);
                        expandStates.put(position, stateShort);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        } else {
            // Known states are reapplied because the row may be a recycled view still showing
            // another position's line limit and label.
            switch (expandState) {
                case stateShort:
                    holder.toggleText.setVisibility(View.GONE);
                    break;
                case stateCollapsed:
                    holder.contentText.setMaxLines(collapsedLines);
                    holder.toggleText.setVisibility(View.VISIBLE);
                    holder.toggleText.setText("[全文]");
                    break;
                case stateExpanded:
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.toggleText.setVisibility(View.VISIBLE);
                    holder.toggleText.setText("[收起]");
                    break;
                default:
                    break;
            }
        }
        // A new listener is set on every bind so a click acts on this row's current position
        // rather than the position the recycled view held before.
        holder.toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int expandState = expandStates.get(position, unmeasured);
                // Clicks only switch between collapsed and expanded; short or still unmeasured
                // rows ignore the click.
                if (expandState == stateCollapsed) {
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.toggleText.setText("[收起]");
                    expandStates.put(position, stateExpanded);
                } else if (expandState == stateExpanded) {
                    holder.contentText.setMaxLines(collapsedLines);
                    holder.toggleText.setText("[全文]");
                    expandStates.put(position, stateCollapsed);
                }
            }
        });
        CommentGoodsEntity comment = comments.get(position);
        holder.nameText.setText(comment.getUser());
        holder.contentText.setText(comment.getContent());
        ImageLoadUtil.loadCircleImage(context, holder.avatar, ImageView.ScaleType.CENTER_CROP, comment.getAvatar(), R.drawable.default_mine, 0);
        return convertView;
    }

    class ReferenceHolder {
        TextView nameText;
        TextView timeText;
        TextView labelText;
        TextView contentText;
        ImageView avatar;
        TextView toggleText;
    }
}
