/*
 * Lets the user edit a vehicle record and post it. The VehicleEntity from the "entity" extra is
 * the shared state. showVehicle draws it onto the form, and each selection row opens a picker
 * screen with request code 101, handing that entity along. When a picker answers, onActivityResult
 * swaps in the returned entity and draws the form again. If the launching intent has a "year"
 * extra, the form starts from the mileage, note and default flag in that intent. Submitting checks
 * that mileage is filled in, then posts every field and returns result 200.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.PublishVehicleApi;
import com.android.maintain.model.api.UserCarPostApiImpl;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.entity.VehicleEntity;
import com.android.maintain.model.entity.VsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.MultiEditTextView;

import java.util.ArrayList;
import java.util.Map;

public class PublishActivity extends BaseActivity implements SearchView {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_no)
    LinearLayout layoutNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_miles)
    MultiEditTextView tvMiles;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    private Drawable drawableDefault;
    private Drawable drawableSelected;
    private VehicleEntity vehicle;
    /**
     * Holds 0 or 1. The click handler toggles it and the icon follows it; it is sent to the server
     * as the string "0" or "1".
     */
    private int isDefault = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        vehicle = getIntent().getParcelableExtra("entity");
        // setCompoundDrawables draws a drawable at its own bounds, so each icon gets its intrinsic
        // size here before any use.
        drawableDefault = getResources().getDrawable(R.drawable.location_default);
        drawableDefault.setBounds(0, 0, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight());
        drawableSelected = getResources().getDrawable(R.drawable.location_y);
        drawableSelected.setBounds(0, 0, drawableSelected.getIntrinsicWidth(), drawableSelected.getIntrinsicHeight());
        tvDefault.setCompoundDrawables(isDefault == 0 ? drawableDefault : drawableSelected, null, null, null);
        setTitle(R.string.wait_exchange);
        setLeftButton(R.drawable.black_back, "", true);
        // The "entity" extra is expected to be present; showVehicle reads its maps with no null
        // check.
        showVehicle(vehicle);
        layoutTime.setOnClickListener(this);
        layoutNo.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        layoutType.setOnClickListener(this);
    }

    private void showVehicle(VehicleEntity vehicle) {
        // The first map is keyed by "brand_name" and "mol_id"; its "brand_name" entry supplies
        // both the brand text and the logo.
        Map<String, BrandEntity> brandMap = vehicle.getMapOne();
        tvType.setText(brandMap.get("brand_name").getName());
        String time = getIntent().getStringExtra("year");
        // A non-empty "year" extra means existing values are being edited, so they are copied from
        // the intent. Otherwise the year comes from the vehicle.
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
            tvMiles.setText(getIntent().getStringExtra("mileage"));
            editContent.setText(getIntent().getStringExtra("content"));
            // Only an exact "0" gives 0. Any other value, including a missing extra, gives 1; for
            // example, "1" gives 1 and null gives 1.
            isDefault = TextUtils.equals(getIntent().getStringExtra("is_default"), "0") ? 0 : 1;
            tvDefault.setCompoundDrawables(isDefault == 0 ? drawableDefault : drawableSelected, null, null, null);

        } else {
            Map<String, ArrayList<VsListEntity>> timeMap = vehicle.getMapTwo();
            // Each key overwrites the text, so the row ends up showing the last key in the map's
            // iteration order; with a single entry, that is its key.
            for (Map.Entry<String, ArrayList<VsListEntity>> entry : timeMap.entrySet()) {
                if (entry != null) {
                    tvTime.setText(entry.getKey());
                }
            }
        }
        VsListEntity molName = vehicle.getMolName();
        tvNo.setText(molName.getName());
        // The brand logo is loaded as a circle into img.
        ImageLoadUtil.loadCircleImage(this, img, ImageView.ScaleType.CENTER_CROP, brandMap.get("brand_name").getLogo(), 0, 0);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_default:
                // Flips between 0 and 1 and redraws the icon to match.
                isDefault = isDefault == 0 ? 1 : 0;
                tvDefault.setCompoundDrawables(isDefault == 0 ? drawableDefault : drawableSelected, null, null, null);
                break;
            case R.id.layout_time:
                Map<String, BrandEntity> map = vehicle.getMapOne();
                // The picker is opened with the model id from "mol_id"; it answers through
                // onActivityResult with code 101.
                String id = map.get("mol_id").getId();
                Intent intent = new Intent(this, VSpecListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("brand", "true");
                intent.putExtra("entity", vehicle);
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_no:
                String time = getIntent().getStringExtra("year");
                // With a year from the intent, this row opens the same spec picker as the time
                // row. Without one, it passes the VsListEntity list from the vehicle's second map
                // to SpecificListActivity.
                if (!TextUtils.isEmpty(time)) {
                    Map<String, BrandEntity> brandMap = vehicle.getMapOne();
                    String molId = brandMap.get("mol_id").getId();
                    Intent specIntent = new Intent(this, VSpecListActivity.class);
                    specIntent.putExtra("id", molId);
                    specIntent.putExtra("brand", "true");
                    specIntent.putExtra("entity", vehicle);
                    startActivityForResult(specIntent, 101);
                } else {
                    Map<String, ArrayList<VsListEntity>> timeMap = vehicle.getMapTwo();
                    for (Map.Entry<String, ArrayList<VsListEntity>> entry : timeMap.entrySet()) {
                        if (entry != null) {
                            ArrayList<VsListEntity> list = entry.getValue();
                            Intent specIntent = new Intent(this, SpecificListActivity.class);
                            specIntent.putParcelableArrayListExtra("list", list);
                            specIntent.putExtra("entity", vehicle);
                            specIntent.putExtra("brand", "true");
                            startActivityForResult(specIntent, 101);
                        }
                    }
                }
                break;
            case R.id.layout_type:
                Map<String, BrandEntity> brandMap = vehicle.getMapOne();
                BrandEntity brand = brandMap.get("brand_name");
                String brandId = brand.getId();
                Intent brandIntent = new Intent(this, BrandListActivity.class);
                brandIntent.putExtra("id", brandId);
                brandIntent.putExtra("brand", "true");
                brandIntent.putExtra("entity", vehicle);
                startActivityForResult(brandIntent, 101);
                break;
            case R.id.tv_commit:
                // Only mileage is required; the note field may be left empty.
                if (TextUtils.isEmpty(tvMiles.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), "请填写行驶里程");
                    return;
                }
                commitPublish();
                break;
            default:
                break;
        }
    }

    private void commitPublish() {
        // The API is used through its interface, and every callback hides the loading dialog.
        PublishVehicleApi supplyVehicle = new UserCarPostApiImpl();
        Map<String, BrandEntity> map = vehicle.getMapOne();
        BrandEntity brand = map.get("brand_name");
        BrandEntity mol = map.get("mol_id");
        VsListEntity type = vehicle.getMolName();
        showLoading();
        // The arguments are the record "id" from the launching intent, then the brand id and name,
        // model id and name, type id and name, the mileage, the note and the default flag. The
        // flag is sent as "0" or "1".
        supplyVehicle.postUserCar(this, getIntent().getStringExtra("id"), brand.getId(), brand.getName()
                , mol.getId(), mol.getName(), type.getId(), type.getName(), tvMiles.getText().toString(), editContent.getText().toString(), isDefault + "", new RequestListener() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        hideLoading();
                        // Result 200 tells the caller that the post succeeded before this screen
                        // closes.
                        setResult(200);
                        finish();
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

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the selection screens answer with 201 and the updated vehicle
        if (resultCode == 201) {
            if (data != null) {
                if (requestCode == 101) {
                    // Only request code 101 replaces the vehicle; otherwise the current vehicle is
                    // shown again unchanged. The picked vehicle carries its year, so the form no
                    // longer takes the year and the other fields from the launching intent.
                    vehicle = data.getParcelableExtra("entity");
                    getIntent().removeExtra("year");
                }
                // The form is redrawn in every case where data came back, even when the vehicle
                // was not replaced.
                showVehicle(vehicle);
            }
        }
    }
}
