/*
 * Shows an order confirmation dialog in which preselected maintenance items form a base price and
 * extra items can be ticked in a MaintainAdapter list to add to it. bindData stores the order
 * fields and folds the preselected items into totalPrice and attrIds. Each adapter selection
 * change rebuilds selectedAttrIds and the extra price through collectSelected. The pay button
 * merges both id lists and submits the order through OrderSubmitImpl behind a loading dialog; on
 * success it closes and reports the order number to OnPaySuccessListener. bindData must run before
 * pay is pressed, or the submitted fields are null.
 */
package com.android.maintain.view.constom.maintain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.api.OrderSubmitImpl;
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.CommentActivity;
import com.android.maintain.view.adapter.MaintainAdapter;
import com.android.maintain.view.constom.LoadingDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogMaintainPay extends Dialog {
	
	private TextView countText;
	private TextView payText;
	private TextView maintainText;
	private TextView typeText;
	private RelativeLayout topLayout;
	private ListView listView;
	private TextView labelText;
	private MaintainAdapter adapter;
	/**
	 * Order fields keyed "v_id", "shop_id", "appoint" and "comment", filled by bindData and read
	 * when paying.
	 */
	private Map<String, String> params;
	/**
	 * Sum of the preselected items only; ticked extras are added on top for display without being
	 * stored here. Starting from "0.0" gives scale 1, so a preselected price of "100" is shown as
	 * "100.0".
	 */
	private BigDecimal totalPrice;
	/**
	 * Comma-joined ids of the preselected items, built by updateTotal.
	 */
	private StringBuilder attrIds;
	/**
	 * Comma-joined ids of the currently ticked extras, rebuilt from scratch by collectSelected.
	 */
	private StringBuilder selectedAttrIds;
	private LoadingDialog loadingDialog;
	private OnPaySuccessListener listener;
	
	public DialogMaintainPay(final Context context) {
		super(context, R.style.dialog_transparent);
		setContentView(R.layout.dialog_pay);
		
		params = new HashMap<String, String>();
		totalPrice = new BigDecimal("0.0");
		attrIds = new StringBuilder();
		selectedAttrIds = new StringBuilder();
		loadingDialog = new LoadingDialog(context, null);
		countText = (TextView)findViewById(R.id.tv_count);
		labelText = (TextView)findViewById(R.id.tv_label);
		payText = (TextView)findViewById(R.id.tv_pay);
		maintainText = (TextView)findViewById(R.id.tv_maintain);
		listView = (ListView)findViewById(R.id.list_view);
		typeText = (TextView)findViewById(R.id.tv_type);
		topLayout = (RelativeLayout)findViewById(R.id.layout_top);
		
		// Insets the top layout by 15dp on the sides and 70dp at top and bottom, converted to
		// pixels for the current density.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		int marginX = CommonUtil.dpToPx(15.0F, getContext());
		int marginY = CommonUtil.dpToPx(70.0F, getContext());
		lp.leftMargin = marginX;
		lp.rightMargin = marginX;
		lp.topMargin = marginY;
		lp.bottomMargin = marginY;
		topLayout.setLayoutParams(lp);
		
		adapter = new MaintainAdapter(context);
		listView.setAdapter(adapter);
		adapter.setListener(new MaintainAdapter.SelectionListener() {
			@Override
			public void onSelectionChanged() {
				// collectSelected also refreshes selectedAttrIds, so the ids sent on pay match the
				// shown total. Example: a base of 100.0 plus 30.5 ticked shows 合计:￥130.5.
				BigDecimal selectPrice = collectSelected();
				countText.setText(String.format("合计:￥%1$s", totalPrice.add(selectPrice).toString()));
			}
		});

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		SpannableStringBuilder ssb = new SpannableStringBuilder("我已同意 《示例应用》用户协议");
		// Colours from index 4, the space after 我已同意, to the end, so everything after that phrase
		// appears in blue.
		ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_blue)), 4,
				"我已同意 《示例应用》用户协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		labelText.setText(ssb);
		labelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap anywhere on the label, not only on the coloured part, opens
				// CommentActivity with fixed extras.
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("data", "data");
				intent.putExtra("source_id", "31");
				intent.putExtra("type", "news");
				context.startActivity(intent);
			}
		});

		payText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown before the request and dismissed by onSuccess, onError or onComplete. The
				// copy below leaves attrIds untouched, so pressing pay again after an error sends
				// the same ids rather than appending the extras twice.
				loadingDialog.show();
				
				// extra items picked in the list are sent along with the preselected ones
				StringBuilder submitIds = new StringBuilder(attrIds);
				// The comma is added only between preselected ids and extras, so "3,7" plus picks
				// "9" submits "3,7,9", without picks "3,7", and picks alone "9".
				if (!TextUtils.isEmpty(selectedAttrIds.toString())) {
					if (submitIds.length() > 0) submitIds.append(",");
					submitIds.append(selectedAttrIds.toString());
				}

				// The appointment is sent as the value dateToUnixTime produced in bindData, not as
				// displayed text.
				new OrderSubmitImpl().submitOrder(getContext(), params.get("v_id"), submitIds.toString(),
						params.get("shop_id"), params.get("appoint"), params.get("comment"), new RequestListener() {
					@Override
					public void onSuccess(ApiResponse response) {
						loadingDialog.dismiss();
						// Both dialogs close before the listener runs, so the listener sees this
						// dialog already dismissed.
						dismiss();

						// The order number is read from the response's "list" field.
						String orderNo = response.getString("list");

						if (listener != null) {
							listener.onPaySuccess(orderNo);
						}
					}

					@Override
					public void onError(String errorInfo) {
						// On failure the pay dialog stays open, so the user can retry with the
						// same selection.
						ToastUtil.show(getContext(), errorInfo);
						loadingDialog.dismiss();
					}

					@Override
					public void onComplete() {
						loadingDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Each call adds select to the running base total and id list, while list only fills the
	 * tickable extras. typeText shows the first preselected item's title and is left as it was
	 * when select is empty.
	 */
	public void bindData(String vId, List<MaintainEntity> list, List<MaintainEntity> select,
						 String shopId, String time, String comment) {
		params.put("shop_id", shopId);
		params.put("appoint", CommonUtil.dateToUnixTime(time));
		params.put("comment", comment);
		params.put("v_id", vId);
		
		adapter.setMaintains(list);
		updateTotal(select);
		
		if (select != null && select.size() != 0) {
			MaintainEntity entity = select.get(0);
			typeText.setText(entity.getTitle());
		}

	}
	
	/**
	 * Adds each price to totalPrice and appends the id plus a comma, then drops the last comma:
	 * ids 3 and 7 give "3,7," and then "3,7". A null or empty list leaves the totals and price
	 * labels untouched.
	 */
	private void updateTotal(List<MaintainEntity> select) {
		if (select != null && select.size() != 0) {
			for (MaintainEntity entity : select) {
				totalPrice = totalPrice.add(new BigDecimal(entity.getPrice()));
				attrIds.append(entity.getAttr_id());
				attrIds.append(",");
			}
			
			int indexOfLastComma = attrIds.toString().lastIndexOf(",");
			
			if (indexOfLastComma != -1) {
				attrIds.deleteCharAt(indexOfLastComma);
			}
			
			maintainText.setText(String.format("￥%1$s", totalPrice.toString()));
			countText.setText(String.format("合计:￥%1$s", totalPrice.toString()));
		}
	}
	
	/**
	 * Clears selectedAttrIds first, then sums the ticked prices and joins their ids as updateTotal
	 * does. For example, ids 9 and 12 priced "10.5" and "20" give 30.5 and "9,12". With nothing
	 * ticked it returns 0.0 and leaves selectedAttrIds empty, so pay submits only the preselected
	 * ids.
	 */
	private BigDecimal collectSelected() {
		Map<Integer, MaintainEntity> map = adapter.getSelected();
		BigDecimal total = new BigDecimal("0.0");
		selectedAttrIds.setLength(0);
		
		if (!map.isEmpty()) {
			for (Map.Entry<Integer, MaintainEntity> entry : map.entrySet()) {
				if (entry != null) {
					MaintainEntity entity = entry.getValue();
					total = total.add(new BigDecimal(entity.getPrice()));
					selectedAttrIds.append(entity.getAttr_id());
					selectedAttrIds.append(",");
				}
			}
			
			int indexOfLastComma = selectedAttrIds.lastIndexOf(",");
			
			if (indexOfLastComma != -1) {
				selectedAttrIds.deleteCharAt(indexOfLastComma);
			}
		}
		
		return total;
	}
	
	/**
	 * Same window setup as the booking dialog: full width, content height, centred, and cancelable
	 * by an outside tap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setWindowAnimations(R.style.pop_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		setCanceledOnTouchOutside(true);
	}
	
	public void setListener(OnPaySuccessListener listener) {
		this.listener = listener;
	}
	
	public interface OnPaySuccessListener {
		/**
		 * orderNo is whatever the "list" field of the submit response held.
		 */
		void onPaySuccess(String orderNo);
	}
}
