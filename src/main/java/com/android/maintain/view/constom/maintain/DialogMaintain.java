/*
 * Shows a maintenance booking dialog with one chosen vehicle, an editable mileage, a comment and
 * an appointment time, and passes every user action to an OnActionListener instead of acting
 * itself. The host sets state through bindVehicle and setAppointTime, and the dialog never fills
 * these in on its own. The pay button reads that state back to build an onSubmit call. The vehicle
 * field links bindVehicle to the pay check: until a non-null entity is bound, submission is
 * refused with a toast.
 */
package com.android.maintain.view.constom.maintain;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.MultiEditTextView;

public class DialogMaintain extends Dialog {
	
	private RelativeLayout layoutVehicle;
	private RelativeLayout layoutNone;
	private MultiEditTextView mileageInput;
	private MultiEditTextView commentInput;
	private ImageView imageView;
	private TextView nameText;
	private TextView descText;
	private TextView payText;
	private TextView timeText;
	/**
	 * Null until setListener is called; every click handler checks it, so clicks before then do
	 * nothing.
	 */
	private OnActionListener listener;
	/**
	 * Set only by bindVehicle; null means no vehicle is chosen, which blocks submission.
	 */
	private VehicleListEntity vehicle;
	
	public DialogMaintain(Context context) {
		super(context, R.style.dialog_transparent);
		setContentView(R.layout.dialog_maintain);
		
		layoutVehicle = (RelativeLayout)findViewById(R.id.layout_vehicle);
		layoutNone = (RelativeLayout)findViewById(R.id.layout_none);
		imageView = (ImageView)findViewById(R.id.img);
		nameText = (TextView)findViewById(R.id.tv_name);
		descText = (TextView)findViewById(R.id.tv_desc);
		payText = (TextView)findViewById(R.id.tv_pay);
		timeText = (TextView)findViewById(R.id.tv_time);
		mileageInput = (MultiEditTextView)findViewById(R.id.tv_gl);
		commentInput = (MultiEditTextView)findViewById(R.id.edit_comment);

		// Only notifies the listener; the shown time changes only when setAppointTime is called.
		timeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTimeClick();
				}
			}
		});
		
		payText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in the order vehicle, time, then mileage, so only the first missing
				// input is reported in a toast and nothing is submitted.
				if (vehicle == null) {
					ToastUtil.show(getContext(), "请选择您需要保养的车辆");
				} else if (TextUtils.isEmpty(timeText.getText().toString())) {
					ToastUtil.show(getContext(), "请选择预约时间");
				} else if (!vehicle.getMileage().equals(mileageInput.getText().toString())) {
					// the last argument tells whether the mileage was edited
					if (listener != null) {
						// The comparison is exact text against the bound mileage. With a stored
						// "12000", a field still reading "12000" sends false, while "12500" or
						// "12000 " sends true.
						listener.onSubmit(mileageInput.getText().toString(), vehicle, commentInput.getText().toString(), timeText.getText().toString(), true);
					}
				} else if (listener != null) {
					listener.onSubmit(mileageInput.getText().toString(), vehicle, commentInput.getText().toString(), timeText.getText().toString(), false);
				}
			}
		});

		// Closing only dismisses; the bound vehicle and time stay on this instance if it is shown
		// again.
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The filled card and the empty placeholder raise the same event, and bindVehicle keeps
		// exactly one of them visible.
		layoutVehicle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onVehicleAreaClick();
				}
			}
		});

		layoutNone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onVehicleAreaClick();
				}
			}
		});
	}
	
	/**
	 * Passing null shows the placeholder instead of the card and makes later pay taps fail the
	 * vehicle check.
	 */
	public void bindVehicle(VehicleListEntity vehicle) {
		this.vehicle = vehicle;
		
		layoutVehicle.setVisibility(vehicle != null ? View.VISIBLE : View.GONE);
		layoutNone.setVisibility(vehicle != null ? View.GONE : View.VISIBLE);
		
		if (vehicle != null) {
			ImageLoadUtil.loadCroppedImage(getContext(), imageView, ImageView.ScaleType.CENTER_CROP, 4,
					vehicle.getLogo(), R.drawable.img_default, R.drawable.img_load);
			nameText.setText(vehicle.getBrand_name());
			descText.setText(vehicle.getSpec_name());
			// Seeds the mileage field with the stored value, which the pay handler compares
			// against to decide the changed flag.
			mileageInput.setText(vehicle.getMileage());
		}
	}
	
	/**
	 * The display text comes from CommonUtil.formatMillisDateTime; once it is non-empty, the pay
	 * handler's time check passes.
	 */
	public void setAppointTime(String millis) {
		timeText.setText(CommonUtil.formatMillisDateTime(millis));
	}
	
	/**
	 * Runs when the dialog is first shown, after the constructor has wired the views. It makes the
	 * window full width and content height, centred, and lets a tap outside cancel it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setWindowAnimations(R.style.pop_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		setCanceledOnTouchOutside(true);
	}
	
	public void setListener(OnActionListener listener) {
		this.listener = listener;
	}
	
	public interface OnActionListener {
		/**
		 * time is the displayed, formatted text, not the millis passed to setAppointTime.
		 */
		void onSubmit(String mileage, VehicleListEntity vehicle, String memo, String time, boolean changed);
		void onVehicleAreaClick();
		void onTimeClick();
	}
}
