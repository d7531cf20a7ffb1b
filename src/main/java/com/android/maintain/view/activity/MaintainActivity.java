/*
 * Shows the tyre or engine-oil maintenance screen for the user's default car, chosen by the
 * integer "type" extra. On start it asks DefaultCarQueryImpl for the default car of that kind,
 * then fills either the vehicle card or the empty placeholder. Tapping either card opens
 * VehicleListActivity under request 100. A picked car comes back through onActivityResult, is
 * saved through CarInfoUpdaterImpl, and then the default-car query runs again. The specifications
 * link opens MaintainInfoActivity under request 101, and the information label hands the car's
 * information text to SearchShopListActivity.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CarInfoUpdaterImpl;
import com.android.maintain.model.api.DefaultCarQueryImpl;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.util.ToastUtil;

public class MaintainActivity extends BaseActivity implements CouponView {
    @BindView(R.id.img_maintain)
    ImageView imgMaintain;
    @BindView(R.id.tv_specifications)
    TextView tvSpecifications;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_label_one)
    TextView tvLabelOne;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;
    @BindView(R.id.tv_label_three)
    TextView tvLabelThree;
    @BindView(R.id.layout_none)
    RelativeLayout layoutNone;
    @BindView(R.id.layout_vehicle)
    RelativeLayout layoutVehicle;

    /**
     * Car last returned by the default-car query or picked in the car list. It becomes null when
     * the query returns no car, and taps on the information label are ignored while it is null.
     */
    private VehicleListEntity vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Every type-dependent choice tests type == 0. A missing extra defaults to 0 and so selects
     * the tyre screen, while any other value, such as 1, selects the engine strings, the engine
     * image and the "oil" query key.
     */
    public void init() {
        setLeftButton(R.drawable.black_back, "", true);
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? R.string.tyre : R.string.engine);

        tvLabelOne.setText(type == 0 ? R.string.tyre_one_label : R.string.engine_one_label);
        tvLabelTwo.setText(type == 0 ? R.string.tyre_two_label : R.string.engine_two_label);
        tvLabelThree.setText(type == 0 ? R.string.tyre_three_label : R.string.engine_three_label);
        imgMaintain.setImageResource(type == 0 ? R.drawable.tyre : R.drawable.engine);

        // The activity itself is the listener, and onClick dispatches on the view id, so each id
        // registered here needs a case there.
        tvSpecifications.setOnClickListener(this);
        layoutNone.setOnClickListener(this);
        tvLabel.setOnClickListener(this);
        layoutVehicle.setOnClickListener(this);

        // The query key does not follow the screen naming: type 0 sends "tyre", and anything else
        // sends "oil" rather than "engine".
        loadData(type == 0 ? "tyre" : "oil");
    }

    private void loadData(String type) {
        showLoading();
        // hideLoading is called from onSuccess, onError and onComplete, so the dialog closes
        // whichever of these callbacks the listener receives.
        new DefaultCarQueryImpl().queryDefaultCar(MaintainActivity.this, type, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                vehicle = response.getItem("list", new VehicleListEntity());
                // A null result means there is no default car, so the placeholder is shown instead
                // of the card.
                if (vehicle != null) {
                    showVehicle(vehicle);
                    tvLabel.setText(vehicle.getInformation());
                } else {
                    layoutNone.setVisibility(View.VISIBLE);
                    layoutVehicle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(getApplicationContext(), msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }


    /**
     * Only fills the card and swaps visibility. The information label is set by the callers,
     * because loadVehicle shows the card before the fresh query has answered.
     */
    private void showVehicle(VehicleListEntity vehicle) {
        layoutNone.setVisibility(View.GONE);
        layoutVehicle.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadCroppedImage(getApplicationContext(), img, ImageView.ScaleType.CENTER_CROP, 4, vehicle.getLogo(), R.drawable.img_default, R.drawable.img_load);
        tvName.setText(vehicle.getBrand_name());
        tvDesc.setText(vehicle.getSpec_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            // Both cards open the car list with the same "maintain" flag and request code 100, so
            // a pick from either is handled the same way in onActivityResult.
            case R.id.layout_none:
                Intent pickIntent = new Intent(MaintainActivity.this, VehicleListActivity.class);
                pickIntent.putExtra("maintain", "true");
                startActivityForResult(pickIntent, 100);
                break;
            case R.id.layout_vehicle:
                Intent changeIntent = new Intent(MaintainActivity.this, VehicleListActivity.class);
                changeIntent.putExtra("maintain", "true");
                startActivityForResult(changeIntent, 100);
                break;
            // The car's information text becomes the shop search key. This screen finishes
            // afterwards, so going back from the shop list skips it.
            case R.id.tv_label:
                if (vehicle != null) {
                    Intent intent = new Intent(MaintainActivity.this, SearchShopListActivity.class);
                    intent.putExtra("key", vehicle.getInformation());
                    startActivity(intent);
                    finish();
                }
                break;
            // The current type is forwarded so MaintainInfoActivity shows the matching fragment.
            // Its result code 200 under request 101 makes this screen finish too.
            case R.id.tv_specifications:
                Intent intent = new Intent(MaintainActivity.this, MaintainInfoActivity.class);
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain;
    }

    /**
     * Nothing to update: this screen shows no unread indicator.
     */
    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Only result code 200 is acted on. Under request 100 the picked car arrives as the Parcelable
     * "entity" extra and is saved; under request 101 the code 200 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (requestCode == 100) {
                if (data != null) {
                    vehicle = data.getParcelableExtra("entity");
                    loadVehicle(vehicle);
                }
            } else if (requestCode == 101) {
                finish();
            }
        }
    }

    /**
     * Saves the picked car's id with an empty second argument, then shows the card at once and
     * re-runs the default-car query. That query's reply replaces vehicle and sets the information
     * label.
     */
    private void loadVehicle(VehicleListEntity vehicle) {
        showLoading();
        new CarInfoUpdaterImpl().setCarInfo(MaintainActivity.this, vehicle.getId(), "", new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                showVehicle(vehicle);
                // the picked car is now the default one: its recommended spec for this kind
                loadData(getIntent().getIntExtra("type", 0) == 0 ? "tyre" : "oil");
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(getApplicationContext(), msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

}
