/*
 * Lists store reviews with the reviewer's avatar, name, date, score text and rating bar. Content
 * longer than two lines is collapsed, with a toggle label that switches between full and short
 * views. Each position's state is kept in expandStates. It starts unknown, is decided once by
 * measuring in a pre-draw pass, and is then reused on later binds instead of being measured again.
 * setComments clears the states because positions then refer to new items, while addComments keeps
 * them because appended items take new positions.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.StoreCommentEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentAdapter extends BaseAdapter{
	private List<StoreCommentEntity>comments;
	private Context context;
	/**
	 * Number of lines shown while collapsed. The STATE_ constants are the values stored in
	 * expandStates, with STATE_UNKNOWN as the lookup default.
	 */
	private final int COLLAPSED_LINES = 2;
	private final int STATE_UNKNOWN=-1;
	private final int STATE_SHORT =1;
	private final int STATE_COLLAPSED=2;
	private final int STATE_EXPANDED=3;
	// expand/collapse state of each item's content, keyed by position
	private SparseArray<Integer> expandStates;

	public StoreCommentAdapter(Context context){
		this.context=context;
		comments = new ArrayList<>();
		expandStates=new SparseArray<>();
	}
	public void setComments(List<StoreCommentEntity> comments){
		this.comments.clear();
		expandStates.clear();
		if(comments!=null&&comments.size()>0){
			this.comments.addAll(comments);
		}
		this.notifyDataSetChanged();
	}
	public void addComments(List<StoreCommentEntity> comments){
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_store_comment,null);
			holder=new ViewHolder();
			holder.avatar= (ImageView) convertView.findViewById(R.id.head_img);
			holder.nameView= (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView= (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView= (TextView) convertView.findViewById(R.id.tv_content);
			holder.ratingBar= (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.expandView=(TextView)convertView.findViewById(R.id.tv_click);
			holder.pointsView=(TextView)convertView.findViewById(R.id.tv_point);
			convertView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A position with no entry yet falls into the STATE_UNKNOWN case.
		switch(expandStates.get(position,STATE_UNKNOWN)){
			case STATE_UNKNOWN:
				// Lifts the limit so the measurement sees the full text. The text set further down
				// is already in place when the pre-draw pass runs.
				holder.contentView.setMaxLines(Integer.MAX_VALUE);
				// measure the full text once before drawing to decide whether it needs collapsing
				holder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Unregistering first makes the check run once for this bind. Example: 5
						// lines is more than 2, so the row collapses and is stored as COLLAPSED. 2
						// lines is stored as SHORT and the toggle is hidden.
						holder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
						if (holder.contentView.getLineCount() > COLLAPSED_LINES) {
							holder.contentView.setMaxLines(COLLAPSED_LINES);
							holder.expandView.setVisibility(View.VISIBLE);
							holder.expandView.setText("[全文]");
							expandStates.put(position, STATE_COLLAPSED);
						} else {
							holder.expandView.setVisibility(View.GONE);
							expandStates.put(position, STATE_SHORT);
						}
						// Returning true lets this frame draw with the new line limit.
						return true;
					}
				});
				break;
			case STATE_SHORT:
				holder.expandView.setVisibility(View.GONE);
				break;
			case STATE_COLLAPSED:
				holder.contentView.setMaxLines(COLLAPSED_LINES);
				holder.expandView.setVisibility(View.VISIBLE);
				holder.expandView.setText("[全文]");
				break;
			case STATE_EXPANDED:
				holder.contentView.setMaxLines(Integer.MAX_VALUE);
				holder.expandView.setVisibility(View.VISIBLE);
				holder.expandView.setText("[收起]");
				break;
		}
		// Only the COLLAPSED and EXPANDED states react to taps. In the UNKNOWN or SHORT state a
		// tap changes nothing.
		holder.expandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int currentState = expandStates.get(position,STATE_UNKNOWN);
				if(currentState ==STATE_COLLAPSED){
					holder.contentView.setMaxLines(Integer.MAX_VALUE);
					holder.expandView.setText("[收起]");
					expandStates.put(position,STATE_EXPANDED);
				}else if(currentState ==STATE_EXPANDED){
					holder.contentView.setMaxLines(COLLAPSED_LINES);
					holder.expandView.setText("[全文]");
					expandStates.put(position,STATE_COLLAPSED);
				}
			}
		});
		StoreCommentEntity commentEntity =comments.get(position);
		holder.nameView.setText(commentEntity.getUser());
		holder.contentView.setText(commentEntity.getContent());
		holder.timeView.setText(CommonUtil.formatUnixDate(commentEntity.getAdd_time()));
		ImageLoadUtil.loadCircleImage(context,holder.avatar, ImageView.ScaleType.CENTER_CROP,
				commentEntity.getAvatar(),R.drawable.default_mine,0);
		// The score is shown as text even if it doesn't parse. When parsing fails the exception is
		// swallowed and the rating bar is not set for this bind.
		String points=commentEntity.getPoints();
		holder.pointsView.setText(String.format("%1$s分",points));
		try {
			int rating =Integer.parseInt(points);
			holder.ratingBar.setRating(rating);
		}catch (Exception e){

		}
		return convertView;
	}
	class  ViewHolder{
		ImageView avatar;
		TextView timeView;
		TextView nameView;
		TextView contentView;
		RatingBar ratingBar;
		TextView expandView;
		TextView pointsView;

	}
}
