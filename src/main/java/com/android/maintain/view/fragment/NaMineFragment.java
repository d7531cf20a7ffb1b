/*
 * Account screen that sends each menu tap to its activity, signs the user out after a confirmation
 * dialog, and lets the user replace the avatar. An avatar change goes from the photo-source dialog
 * to openPhotoPicker, which either starts the camera or gallery or asks for runtime permissions;
 * onRequestPermissionsResult repeats the launch once nothing was denied. onActivityResult then
 * writes a compressed, rotated copy into the upload directory and hands it to the AvatarPresenter,
 * and showAvatar displays a file or url. cameraPath links a camera launch to its result, and
 * needRefresh decides whether onResume asks the presenter for the avatar again.
 */
package com.android.maintain.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.api.LogoutImpl;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.AvatarPresenter;
import com.android.maintain.util.FileUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.AboutActivity;
import com.android.maintain.view.activity.InviteActivity;
import com.android.maintain.view.activity.LocationListActivity;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.MineActivity;
import com.android.maintain.view.activity.MsgListActivity;
import com.android.maintain.view.activity.OrderListActivity;
import com.android.maintain.view.activity.PreferentialActivity;
import com.android.maintain.view.activity.ResetPwdActivity;
import com.android.maintain.view.activity.ShopListActivity;
import com.android.maintain.view.activity.ShopOrderListActivity;
import com.android.maintain.view.activity.VehicleListActivity;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.SelectPhotoDialog;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

import java.io.File;

/**
 * Implements MineFragmentView, the callbacks AvatarPresenter can reach, because initPresenter
 * hands this fragment to the presenter as its view.
 */
public class NaMineFragment extends BaseFragment<AvatarPresenter> implements MineFragmentView {

    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.img_point)
    ImageView imgPoint;
    @BindView(R.id.layout_img)
    RelativeLayout layoutHead;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.tv_shop_order)
    TextView tvShopOrder;
    @BindView(R.id.tv_goods)
    TextView tvShop;
    @BindView(R.id.view_shop)
    View viewShop;
    @BindView(R.id.view_liner)
    View viewLiner;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_preferential)
    TextView tvPreferential;

    /**
     * Request codes shared by startActivityForResult, requestPermissions and both result
     * callbacks, so one value tells each callback which flow to resume. Being final with constant
     * initializers, they count as constants, which is what lets onActivityResult use them as
     * switch labels.
     */
    public final int requestGallery = 100;
    public final int requestCamera = 101;
    /**
     * This is the file the camera app is asked to write to. It must survive until
     * onActivityResult, which reads it back by path, so it is saved with the instance state.
     */
    private String cameraPath;
    /**
     * Set when the fragment is shown to a signed-in user or when hideLoading runs, and cleared
     * when it is hidden or no uid is stored. onResume reloads the avatar only while this is true.
     */
    private boolean needRefresh;

    /**
     * Path of the last compressed copy handed to the presenter for upload, from either the gallery
     * or the camera branch.
     */
    private String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_mine;
    }

    /**
     * One listener, the fragment itself, serves every tappable row, and onClick tells them apart
     * by view id. Called after the views are bound, because every field used here must already be
     * set.
     */
    @Override
    public void initViews() {
        layoutMessage.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        layoutHead.setOnClickListener(this);
        tvVehicle.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvShopOrder.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        tvPreferential.setOnClickListener(this);
    }

    /**
     * Most ids only open an activity. The message row also blanks the stored "jpush_msg"
     * preference after starting the message list, and the avatar area opens the photo-source
     * dialog instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_message:
                startActivity(new Intent(getActivity(), MsgListActivity.class));
                PreferenceHelper.getInstance().putString(getActivity(), "jpush_msg","");
                break;
            case R.id.tv_vehicle:
                startActivity(new Intent(getActivity(), VehicleListActivity.class));
                break;
            case R.id.tv_mine:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            case R.id.tv_reset:
                startActivity(new Intent(getActivity(), ResetPwdActivity.class));
                break;
            case R.id.layout_img:
                showPhotoDialog();
                break;
            case R.id.tv_shop_order:
                startActivity(new Intent(getActivity(), ShopOrderListActivity.class));
                break;
            case R.id.tv_goods:
                startActivity(new Intent(getActivity(), ShopListActivity.class));
                break;
            case R.id.tv_order:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(getActivity(), LocationListActivity.class));
                break;
            case R.id.tv_preferential:
                startActivity(new Intent(getActivity(), PreferentialActivity.class));
                break;
            case R.id.tv_invite:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_login_out:
                // Logout first asks for confirmation; the negative button only dismisses the
                // dialog and changes nothing.
                final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                dialog.setMessage(R.string.login_out_use);
                dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button runs the whole sign-out in order: server logout,
                        // push alias removal, the login screen opened with a "close" extra and a
                        // slide-from-bottom animation, then uid, token and sell_id blanked so the
                        // later onHiddenChanged and onResume checks see a signed-out user.
                        dialog.dismiss();
                        logout();
                        JPushInterface.deleteAlias(getActivity(), (int) System.currentTimeMillis());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("close", "close");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                        PreferenceHelper.getInstance().putString(getActivity(), "uid", "");
                        PreferenceHelper.getInstance().putString(getActivity(), "token", "");
                        PreferenceHelper.getInstance().putString(getActivity(), "sell_id", "");
                        // The comment-service logout runs last, so its failure cannot stop the
                        // steps above.
                        try {
                            CyanSdk.getInstance(getActivity()).logOut();
                        } catch (CyanException e) {
                            // a failed comment-service logout is ignored
                        }
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * Sends the logout request with null as the second argument, and this fragment never reads a
     * result from it.
     */
    private void logout() {
        new LogoutImpl().logout(getActivity(), null);
    }

    /**
     * Visibility changes only when it differs, so repeated calls do nothing.
     */
    @Override
    public void showMessagePoint() {
        if (imgPoint != null && imgPoint.getVisibility() != View.VISIBLE) {
            imgPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the dot keeps its place in the layout when hidden.
     */
    @Override
    public void hideMessagePoint() {
        if (imgPoint != null && imgPoint.getVisibility() != View.INVISIBLE) {
            imgPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The presenter receives this fragment as its view and is stored in the inherited presenter
     * field used by the avatar load and upload calls.
     */
    @Override
    public void initPresenter() {
        presenter = new AvatarPresenter(this);
    }

    /**
     * Restores the path of a capture that may still be in progress, so onActivityResult can find
     * the file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a capture can come back after the system restarted the app
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("camera_path");
        }
    }

    /**
     * Pairs with onCreate under the same "camera_path" key, and a null path is stored as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", cameraPath);
    }

    /**
     * Does nothing, so this screen never shows a loading indicator.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Hides nothing, but marks the avatar for reload so the next onResume asks the presenter for
     * it again.
     */
    @Override
    public void hideLoading() {
        needRefresh = true;
    }

    /**
     * The dialog closes itself before the picker starts, and the type it reports goes to
     * openPhotoPicker, where 0 means camera and any other value means gallery.
     */
    private void showPhotoDialog() {
        SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(getActivity());
        selectPhotoDialog.setListener(new SelectPhotoDialog.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int type, Dialog dialog) {
                dialog.dismiss();
                openPhotoPicker(type);
            }
        });
        selectPhotoDialog.show();
    }

    /**
     * On API 23 and above the runtime grants are checked first; if one is missing, permissions are
     * requested under the same request code and onRequestPermissionsResult finishes the launch.
     * Below 23 the intent starts at once.
     */
    private void openPhotoPicker(int type) {
        if (type == 0) {
            //相机
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Above API 23 the output file is shared through the FileProvider authority
                    // with a write grant, since file uris passed to other apps raise an exception
                    // from API 24 for apps targeting that level. API 23 itself still uses a file
                    // uri.
                    if (Build.VERSION.SDK_INT > 23) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A new file name is built for every launch, so an earlier capture is
                        // never overwritten, and the path goes into cameraPath before the camera
                        // starts.
                        cameraPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.android.maintain.fileprovider", new File(cameraPath));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, requestCamera);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                        startActivityForResult(intent, requestCamera);
                    }

                } else {
                    // The camera flow needs both the camera and the storage-read grant, so both
                    // are requested together under requestCamera.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            requestCamera);
                }
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intent, requestCamera);
            }
        } else {
            //图库
            if (Build.VERSION.SDK_INT >= 23) {
                // The gallery flow needs only READ_EXTERNAL_STORAGE.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_GET_CONTENT with CATEGORY_OPENABLE and the image type limits the
                    // choice to images that can be opened as a stream; the chosen uri arrives in
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, requestGallery);

                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestGallery);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, requestGallery);
            }

        }
    }

    /**
     * Walks every result, and any denial clears allGranted. When a denied permission also returns
     * false from shouldShowRequestPermissionRationale, as it does once the user chose not to be
     * asked again, a one-button dialog names the missing grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        boolean allGranted = true;

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;

                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    String message = "";

                    // Under requestCamera the message depends on which entry was denied: a denied
                    // CAMERA gives the camera text, a denied storage read gives the storage text.
                    // Any request code other than the two known ones leaves the message empty.
                    if (requestCode == requestCamera) {
                        if (TextUtils.equals(Manifest.permission.CAMERA, permissions[i])) {
                            message = getString(R.string.permissions_camera);
                        } else {
                            message = getString(R.string.permissions_wr);
                        }
                    } else {
                        if (requestCode == requestGallery) {
                            message = getString(R.string.permissions_wr);
                        }
                    }

                    MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity());
                    myAlertDialog.setMessage(message);
                    myAlertDialog.setNeutralButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    myAlertDialog.show();
                }
            }
        }

        // The launch is repeated only when no entry was denied, and the request code picks camera
        // or gallery.
        if (allGranted) {
            if (requestCode == requestCamera) {
                // This repeats the camera launch from openPhotoPicker. Above API 23 the grant is
                // re-checked before the content uri is built.
                if (Build.VERSION.SDK_INT > 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.android.maintain.fileprovider", new File(cameraPath));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, requestCamera);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                    startActivityForResult(intent, requestCamera);
                }
            } else if (requestCode == requestGallery) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, requestGallery);
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestGallery:
                    // The gallery uri is turned into a file path, and compressAndRotateImage
                    // writes a new copy into the upload directory. Only that copy is uploaded, and
                    // only if the file exists afterwards; the picked file itself is left alone.
                    Uri uri = data.getData();
                    String pickedPath = FileUtil.getPathFromUri(getActivity(), uri);
                    photoPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();
                    FileUtil.compressAndRotateImage(pickedPath, photoPath, 0);
                    File imgFile = new File(photoPath);
                    if (imgFile.exists()) {
                        presenter.uploadAvatar(getActivity(), imgFile);
                    }
                    break;
                case requestCamera:
                    // cameraPath is set before the capture and kept in the saved instance state.
                    File cameraFile = new File(cameraPath);

                    // If the camera wrote nothing to the chosen path, nothing is compressed or
                    // uploaded.
                    if (cameraFile.exists()) {
                        // The compressed copy goes to a second new file, so the raw capture can be
                        // removed afterwards while the copy is uploaded.
                        String cameraCompressPath = FileUtil.getUploadDir(getActivity()) + FileUtil.createImageFileName();

                        FileUtil.compressAndRotateImage(cameraPath, cameraCompressPath, 0);
                        photoPath = cameraCompressPath;

                        // 删除原文件
                        cameraFile.delete();

                        File compressedFile = new File(photoPath);
                        if (compressedFile.exists()) {
                            presenter.uploadAvatar(getActivity(), compressedFile);
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Shows a local file with center crop and default_mine as both fallback drawables.
     */
    @Override
    public void showAvatar(File file) {
        ImageLoadUtil.loadImageFile(getActivity(), headImg, ImageView.ScaleType.CENTER_CROP, file, R.drawable.default_mine, R.drawable.default_mine);
    }

    /**
     * Loads a remote url as a circle image and passes the application context rather than the
     * activity.
     */
    @Override
    public void showAvatar(String url) {
        ImageLoadUtil.loadCircleImage(getActivity().getApplicationContext(), headImg, ImageView.ScaleType.CENTER_CROP, url, R.drawable.default_mine, R.drawable.default_mine);
    }

    /**
     * When the fragment is shown and a uid is stored, the avatar is loaded at once and needRefresh
     * is set so later onResume calls reload it; hiding, or having no uid, clears the flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getActivity()))) {
            presenter.loadAvatar(getActivity(), "get");
            needRefresh = true;
        } else {
            needRefresh = false;
        }
    }

    /**
     * The shop rows and their two divider views show only while a sell_id is stored, so after
     * logout blanks it they disappear on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean hideShop = TextUtils.isEmpty(PreferenceHelper.getInstance().getSellId(getActivity()));
        viewShop.setVisibility(hideShop ? View.GONE : View.VISIBLE);
        tvShopOrder.setVisibility(hideShop ? View.GONE : View.VISIBLE);
        viewLiner.setVisibility(hideShop ? View.GONE : View.VISIBLE);
        tvShop.setVisibility(hideShop ? View.GONE : View.VISIBLE);
        if (needRefresh)
            presenter.loadAvatar(getActivity(), "get");
    }
}
