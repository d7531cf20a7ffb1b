/*
 * Bottom-anchored dialog that opens one of two external map apps at the coordinates given to
 * setLocation. Each map button first dismisses the dialog and checks that the app's package is
 * installed. If it is missing, a toast says so. Otherwise the button builds that app's URI scheme
 * from the stored latitude and longitude and starts it with the constructor's context, catching
 * any failure with a toast. The coordinates are read when the button is tapped, so setLocation
 * must be called before the user taps.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ToastUtil;

/**
 * 选择导航地图（高德/百度）弹窗
 *
 */
public class SelectNaDialog extends Dialog  {
    /**
     * Both stay 0.0 until setLocation runs, and each click reads their current values.
     */
    private double latitude;
    private double longitude;

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private TextView gaodeButton;
    private TextView baiduButton;
    private TextView cancelButton;

    public SelectNaDialog(final Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_location_na);
        gaodeButton = (TextView) findViewById(R.id.tv_gd);
        baiduButton = (TextView) findViewById(R.id.tv_bd);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gaodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getContext() here is the dialog's own context, while the intent below is started
                // with the captured constructor context.
                if (!CommonUtil.isPackageInstalled(getContext(), "com.autonavi.minimap")) {
                    ToastUtil.show(getContext(), "您未安装高德地图");
                } else {
                    try {
                        // The source coordinates are empty, so only the destination is filled in.
                        // For example, latitude 39.9 and longitude 116.4 produce
                        // "&dlat=39.9&dlon=116.4", with the doubles written through
                        // Double.toString.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("androidamap://route?sourceApplication="
                                        + "appName" + "&slat=" + "" +
                                        "&slon=" + "" + "&sname=" + "" +
                                        "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + "目的地" +
                                        "&dev=" + 0 + "&t=" + 2));
                        // If no activity handles the scheme, startActivity throws, and the catch
                        // turns that into a toast instead of a crash.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show(context, "地址获取失败");
                    }
                }
            }
        });
        baiduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!CommonUtil.isPackageInstalled(getContext(), "com.baidu.BaiduMap")) {
                    ToastUtil.show(getContext(), "您未安装百度地图");
                } else {
                    try {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("baidumap://map/geocoder?" + "location=" + latitude + "," + longitude));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show(context, "地址获取失败");
                    }
                }
            }
        });
        // Tapping outside also dismisses, the same as the cancel button.
        setCanceledOnTouchOutside(true);
    }


    /**
     * onCreate runs on the first show, after the constructor, so the window animation, full width
     * and bottom gravity are applied then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


}
