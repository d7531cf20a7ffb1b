/*
 * Runs a bottom dialog, two thirds of the screen high, where the user picks a spec in a
 * ShoppingSelectView and sets a quantity. From there the user can open the cart, open
 * BuildOrderActivity, or send an add-to-cart request. Each spec selection resets the count and
 * step from sell_num, refreshes price and label, and notifies OnSpecChangeListener. The cart,
 * purchase and add buttons open LoginActivity instead while no uid is stored. bindShop fills the
 * fallback price, cart badge and image from ShopInfo, and a successful add passes goods_num to
 * OnAddCartListener and closes the dialog.
 */
package com.android.maintain.view.constom.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.maintain.R;
import com.android.maintain.model.api.CartAddItem;
import com.android.maintain.model.api.CartAddItemImpl;
import com.android.maintain.model.entity.SpecEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.BuildOrderActivity;
import com.android.maintain.view.activity.CartListActivity;
import com.android.maintain.view.activity.GoodsListActivity;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.constom.LoadingDialog;

import java.util.List;
import java.util.Map;

/**
 * Bottom sheet for choosing a spec and quantity, then buying or adding to the cart. The step
 * field holds the amount the minus and plus buttons move the quantity by.
 */
public class SelectSpecDialog extends Dialog implements View.OnClickListener {

	private TextView labelText;

	private TextView tvCount;
	private TextView tvAddition, tvSub, tvPurchase, tvAdd;
	private TextView tvPoint;
	private RelativeLayout layoutCart;
	private ImageView img, imgClose;
	private TextView tvPrice;

	private ShoppingSelectView specView;
	private OnSpecChangeListener specChangeListener;

	/**
	 * Starts at 1 and follows the selected spec's sell_num; changeQuantity also uses it as the
	 * floor.
	 */
	private int step = 1;

	private CartAddItem cartService;
	private LoadingDialog loading;
	private OnAddCartListener listener;
	private Context ctx;
	private View vLiner;

	public SelectSpecDialog(Context context) {
		super(context, R.style.dialog_transparent);
		setContentView(R.layout.dialog_spec);
		ctx = context;
		cartService = new CartAddItemImpl();
		// Created once and reused for every add-to-cart request.
		loading = new LoadingDialog(getContext(), null);

		tvPurchase = (TextView) findViewById(R.id.tv_purchase);
		tvCount = (TextView) findViewById(R.id.tv_count);
		tvSub = (TextView) findViewById(R.id.tv_sub);
		tvAddition = (TextView) findViewById(R.id.tv_addition);
		tvAdd = (TextView) findViewById(R.id.tv_add);
		img = (ImageView) findViewById(R.id.img);
		layoutCart = (RelativeLayout) findViewById(R.id.layout_cart);

		labelText = (TextView) findViewById(R.id.tv_label);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		imgClose = (ImageView) findViewById(R.id.img_close);

		tvPoint = (TextView) findViewById(R.id.tv_point);
		vLiner = findViewById(R.id.view_liner);

		specView = (ShoppingSelectView) findViewById(R.id.select_view);

		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// An outside tap cancels and so dismisses the dialog, which also runs the onDismiss
		// listener below.
		this.setCanceledOnTouchOutside(true);
		tvPurchase.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		tvSub.setOnClickListener(this);
		tvAddition.setOnClickListener(this);
		layoutCart.setOnClickListener(this);

		specView.setOnSelectListener(new ShoppingSelectView.OnShopSelectListener() {

			@Override
			public void onSelect(Map<String, String> labels) {

				// sell_num sets both the shown count and the step: with 6, the count starts at 6
				// and plus moves it to 12, then 18. If parsing fails, the raw text is shown but
				// step keeps its old value.
				if (labels.containsKey("sell_num")) {
					String count = labels.get("sell_num");
					tvCount.setText(count);
					try {
						step = Integer.parseInt(count);
					} catch (Exception e) {
					}
				} else {
					tvCount.setText("1");
					step = 1;
				}

				// An empty or missing price leaves the previous price text in place.
				String price = labels.get("price");
				if (!TextUtils.isEmpty(price))
					tvPrice.setText(price);

				labelText.setText(String.format("已选择:%1$s", specView.getNames()));

				if (specChangeListener != null) {
					specChangeListener.onSpecChanged(specView.getSpecText());
				}

			}
		});

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Runs on every dismissal: close button, outside tap, purchase, cart and
				// successful add.
				specView.dismissToast();
			}
		});
	}

	/**
	 * Besides showing or hiding the add button and divider, this always relabels the purchase
	 * button and puts specView in shop mode, whatever visibility is passed.
	 */
	public void setButtonsVisibility(int visibility) {

		tvAdd.setVisibility(visibility);

		vLiner.setVisibility(visibility);
		tvPurchase.setText("立即进货");
		specView.setShop(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_sub:
			// The quantity changes only when specView.validate() passes.
			if (!specView.validate())
				return;
			changeQuantity(0 - step);
			break;
		case R.id.tv_addition:
			if (!specView.validate())
				return;
			changeQuantity(step);
			break;
		case R.id.layout_cart:
			// The cast requires the dialog to have been built with a GoodsListActivity context;
			// the same holds in the purchase and add branches.
			if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getContext()))) {
				Intent intent = new Intent(getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				((GoodsListActivity) ctx).overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
			} else {
				Intent intent = new Intent(getContext(), CartListActivity.class);
				getContext().startActivity(intent);
				this.dismiss();
			}
			break;
		case R.id.tv_purchase:
			if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getContext()))) {
				Intent intent = new Intent(getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				((GoodsListActivity) ctx).overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
			} else {
				if (!specView.validate())
					return;

				Map<String, String> values = specView.getShopMap();
				Intent intent = new Intent(getContext(), BuildOrderActivity.class);
				intent.putExtra("attr_id", values.get("attr_id"));
				// The quantity is read from the visible text, not from step.
				intent.putExtra("num", tvCount.getText().toString());
				// A hidden add button marks the shop mode set by setButtonsVisibility, so the
				// order is typed as store.
				if (tvAdd.getVisibility() == View.GONE)
					intent.putExtra("type", "store");
				getContext().startActivity(intent);
				this.dismiss();
			}
			
			break;
		case R.id.tv_add:
			if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getContext()))) {
				Intent intent = new Intent(getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				((GoodsListActivity) ctx).overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
			} else {
				if (!specView.validate())
					return;
				addToCart();
			}
			break;
		}
	}

	public void setSpecs(List<SpecEntity> selectedSpec) {
		
		// Null or empty lists are ignored and keep the current specs.
		if(selectedSpec != null && selectedSpec.size() > 0) {
			specView.setData(selectedSpec);
		} 
	}

	/**
	 * 设置数量
	 */
	private void changeQuantity(int offset) {

		try {
			// Example: count 3, step 3, minus gives 0, which is reset to 3, so the count never
			// drops below step. Non-numeric text throws, is caught, and leaves the count as it
			// was.
			int quantity = Integer.parseInt(tvCount.getText().toString()) + offset;
			if (quantity <= 0)
				quantity = step;
			tvCount.setText("" + quantity);
		} catch (Exception e) {
		}
	}

	public void bindShop(ShopInfo info) {
		if (info != null) {
			specView.setShopEntity(info);
			// The ShopInfo price is shown only while specView.getShopMap() is empty.
			if (specView.getShopMap().isEmpty())
				tvPrice.setText(String.format(getContext().getString(R.string.price_none), info.getPrice()));

			setPointText(info.getCartCount());

			ImageLoadUtil.loadCroppedImage(getContext(), img,
					ImageView.ScaleType.CENTER_CROP, 5, info.getLogo(),
					R.drawable.img_default, R.drawable.img_load);
		}
	}

	private void addToCart() {
		loading.show();
		Map<String, String> values = specView.getShopMap();
		// Sends the item id, the shown count, and attr_id and attr_name from the spec map.
		cartService.addToCart(getContext(), values.get("id"),
				tvCount.getText().toString(), values.get("attr_id"),
				values.get("attr_name"), new RequestListener() {

					@Override
					public void onSuccess(ApiResponse response) {
						loading.dismiss();
						String num = response.getListString("goods_num");
						Toast.makeText(getContext(), "添加购物车成功", Toast.LENGTH_SHORT).show();
						if (listener != null)
							listener.onCartAdded(num);

						// Closes only on success; on error the toast shows and the dialog stays
						// open for another try.
						SelectSpecDialog.this.dismiss();
					}

					@Override
					public void onError(String msg) {
						Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
						loading.dismiss();
					}

					@Override
					public void onComplete() {
						loading.dismiss();
					}

				});
	}

	private void setPointText(String point) {
		// An empty formatted count hides the badge.
		point = CommonUtil.formatBadgeCount(point);
		tvPoint.setVisibility(TextUtils.isEmpty(point) ? View.GONE
				: View.VISIBLE);
		tvPoint.setText(TextUtils.isEmpty(point) ? "" : point);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.pop_anim_style);
		WindowManager.LayoutParams params = window.getAttributes();
		// Example: a screen 1920 px high gives a 1280 px dialog; integer division drops any
		// remainder.
		int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		params.height = screenHeight * 2 / 3;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
	}

	public void setOnAddCartListener(OnAddCartListener listener) {
		this.listener = listener;
	}

	public void setOnSpecChangeListener(OnSpecChangeListener specChangeListener) {
		this.specChangeListener = specChangeListener;
	}

	public interface OnSpecChangeListener {
		void onSpecChanged(String spec);
	}

	public interface OnAddCartListener {
		void onCartAdded(String goodsNum);
	}
}
