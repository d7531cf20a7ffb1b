/*
 * Form for adding or editing an address. An address passed in the "entity" extra switches it to
 * edit mode and prefills the fields; without it a new address is created. The city comes from a
 * CheckCityDialog, whose province, city and county choices go into cityMap for new addresses or
 * onto the edited entity. Saving validates the form and calls the presenter's submitAddress.
 * showLocation receives the saved address and returns it to the caller with result code 2000.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.CityInfoEntity;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.presenter.AddressPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.LogUtil;
import com.android.maintain.view.constom.MultiEditTextView;
import com.android.maintain.view.constom.city.CheckCityDialog;

import java.util.Map;

public class LocationEditActivity extends BaseActivity<AddressPresenter> implements LocationView{

    @BindView(R.id.edit_name)
    MultiEditTextView editName;
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.edit_address)
    MultiEditTextView editAddress;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    private Drawable defaultDrawable,checkedDrawable;

    /**
     * Null in add mode; in edit mode it also carries the region ids and names that the city dialog
     * may overwrite.
     */
    private LocationEntity location;

    /**
     * Keyed "province", "city" and "county"; filled only by the city dialog.
     */
    private Map<String,CityInfoEntity> cityMap;

    /**
     * 1 marks the address as default and 0 does not; it is sent to the server as the string "0" or
     * "1".
     */
    private int isDefault = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddressPresenter(this);
        initViews();
    }

    public void initViews(){
        location = getIntent().getParcelableExtra("entity");
        setTitle(location == null ? R.string.default_add : R.string.save_location);
        setLeftButton(R.drawable.black_back,"",true);
        setRightButtonRes(0,R.string.save,true);

        if (location != null) {
            editName.setText(location.getName());
            editPhone.setText(location.getPhone());
            editAddress.setText(location.getAddress());
            tvCity.setText(location.getCity());

            // Only the exact string "1" counts as default.
            isDefault = "1".equals(location.getIs_default()) ? 1 : 0;
        }
        defaultDrawable = getResources().getDrawable(R.drawable.location_default);
        // setCompoundDrawables uses each drawable's bounds, so each icon is given its intrinsic
        // size first.
        defaultDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
        checkedDrawable = getResources().getDrawable(R.drawable.location_y);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        tvDefault.setCompoundDrawables(isDefault == 0 ? defaultDrawable : checkedDrawable,null,null,null);
        // Both views send their clicks to onClick below, beside the base title buttons.
        tvDefault.setOnClickListener(this);
        layoutLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                // Checks run in this order and stop at the first failure with a toast: name, phone
                // present, phone format, city, street address.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    Toast.makeText(getApplicationContext(),R.string.hint_name,Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(),R.string.hint_phone,Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (!CommonUtil.isMobileNumber(editPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(),R.string.error_phone,Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    Toast.makeText(getApplicationContext(),R.string.hint_city,Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (TextUtils.isEmpty(editAddress.getText().toString())) {
                    Toast.makeText(getApplicationContext(),R.string.location_hint,Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (location == null) {
                    // 新增地址
                    if (cityMap != null && !cityMap.isEmpty()) {
                        CityInfoEntity province = cityMap.get("province");
                        CityInfoEntity city = cityMap.get("city");
                        CityInfoEntity county = cityMap.get("county");
                        showLoading();
                        // New addresses send an empty id, with region ids and names taken from the
                        // dialog's choices.
                        presenter.submitAddress(getApplicationContext(), "", editName.getText().toString(), editPhone.getText().toString(),
                                editAddress.getText().toString(), province.getId(), city.getId(), county.getId(),
                                province.getName(),city.getName(),county.getName(),
                                "" + isDefault);
                    }
                }else{
                    // 修改地址
                    showLoading();
                    // Edit mode sends the entity's id and its region fields, which already reflect
                    // any city picked in the dialog.
                    presenter.submitAddress(getApplicationContext(), location.getId(), editName.getText().toString(), editPhone.getText().toString(),
                            editAddress.getText().toString(), location.getProvince_id(), location.getCity_id(), location.getCountry_id(),
                            location.getProvince_name(),location.getCity_name(),location.getCountry_name(),
                            "" + isDefault);
                }
                break;
            case R.id.tv_default:
                // Toggles between 0 and 1 and swaps the icon to match.
                isDefault = (isDefault == 0 ? 1 : 0);
                tvDefault.setCompoundDrawables(isDefault == 0 ? defaultDrawable : checkedDrawable,null,null,null);
                break;
            case R.id.layout_location:
                // The dialog and its listener are made once and reused on later taps; the dialog
                // is not shown again while already visible.
                if (cityDialog == null) {
                    cityDialog = new CheckCityDialog(LocationEditActivity.this);
                    cityDialog.setOnCitySelectedListener(new CheckCityDialog.OnCitySelectedListener() {
                        @Override
                        public void onCitySelected(Map city) {
                            LogUtil.logDebug(city.toString());
                            // The dialog's raw map is treated as keyed by "province", "city" and
                            // "county" with CityInfoEntity values.
                            cityMap = (Map<String, CityInfoEntity>) city;
                            CityInfoEntity province = cityMap.get("province");
                            CityInfoEntity cityInfo = cityMap.get("city");
                            CityInfoEntity county = cityMap.get("county");
                            // The shown city text is the three names joined with no separator.
                            tvCity.setText(String.format("%1$s%2$s%3$s", province.getName(), cityInfo.getName(), county.getName()));
                            if (location != null) {
                                // 修改时选择了城市，则为修改后的地址
                                location.setProvince_id(province.getId());
                                location.setProvince_name(province.getName());
                                location.setCity_id(cityInfo.getId());
                                location.setCity_name(cityInfo.getName());
                                location.setCountry_id(county.getId());
                                location.setCountry_name(county.getName());
                            }
                        }
                    });
                }
                if (!cityDialog.isShowing()) {
                    cityDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first tap of the location row.
     */
    private CheckCityDialog cityDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_edit;
    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLocation(LocationEntity entity) {

        // Result extras are the entity, plus "type" "order" when the caller passed it. Otherwise
        // they are the caller's "position" (default -1) and "type" "first" when the saved address
        // is default. LocationListActivity reads these to forward, insert, add or replace.
        Intent intent = new Intent();
        intent.putExtra("entity", entity);
        if ("order".equals(getIntent().getStringExtra("type"))) {
            intent.putExtra("type", "order");
        }else {
            intent.putExtra("position", getIntent().getIntExtra("position",-1));
            if ("1".equals(entity.getIs_default())) {
                intent.putExtra("type", "first");
            }
        }
        // 2000 is the result code the list screen checks together with its request code 1000.
        setResult(2000,intent);
        finish();
    }



    @Override
    public void setUnreadState(int visibility) {

    }
}
