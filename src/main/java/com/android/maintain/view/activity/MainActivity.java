package com.android.maintain.view.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.maintain.MyApplication;
import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.MainPresenter;
import com.android.maintain.view.constom.CBProgressBar;
import com.android.maintain.view.constom.DownTextView;
import com.android.maintain.view.constom.RmbDialog;
import com.android.maintain.view.fragment.NaFindFragment;
import com.android.maintain.view.fragment.NaHomeFragment;
import com.android.maintain.view.fragment.NaMaintainFragment;
import com.android.maintain.view.fragment.NaMineFragment;
import com.android.maintain.view.fragment.NaVehicleFragment;
import com.bumptech.glide.Glide;
import com.plattysoft.leonids.ParticleSystem;

/**
 * Implements MainView; the presenter drives it through showLuckyDraw.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_maintain)
    DownTextView tvMaintain;
    @BindView(R.id.bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.view)
    View anchorView;

    @BindView(R.id.layout_pro)
    RelativeLayout layoutPro;

    @BindView(R.id.progress)
    CBProgressBar cbProgressBar;

    @BindView(R.id.tv_pro)
    TextView tvPro;

    /**
     * All five pages are created in initView. showFragment and setUnreadState use every one of
     * them, so both need initView to have run.
     */
    private NaHomeFragment homeFragment;
    private NaVehicleFragment vehicleFragment;
    private NaMaintainFragment maintainFragment;
    private NaFindFragment findFragment;

    private NaMineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because the hold-finish callback calls
        // presenter.drawTicket.
        presenter = new MainPresenter(this);
        presenter.checkCities(getApplicationContext());
        initView();
        // Clears Glide's in-memory image cache when this screen is created.
        Glide.get(this).clearMemory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void initView() {
        homeFragment = new NaHomeFragment();
        vehicleFragment = new NaVehicleFragment();
        maintainFragment = new NaMaintainFragment();
        findFragment = new NaFindFragment();

        mineFragment = new NaMineFragment();


        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.frame_content, homeFragment);
        transaction.add(R.id.frame_content, vehicleFragment);
        // Only the maintain page gets a tag ("aMap"), so it is the one page the fragment manager
        // can find by tag.
        transaction.add(R.id.frame_content, maintainFragment, "aMap");
        transaction.add(R.id.frame_content, findFragment);
        transaction.add(R.id.frame_content, mineFragment);
        // Transactions run in commit order, so the hide/show that showFragment commits next
        // applies after these five adds.
        transaction.commit();

        selectTab(2);
        showFragment(maintainFragment);

        // The middle tab takes one fifth of the screen width, for example 1080 / 5 = 216 px. It
        // sits at the bottom centre, over the middle slot of the bar.
        int width = (int) (getResources().getDisplayMetrics().widthPixels / 5f);// 得到中间tab的宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvMaintain.setLayoutParams(layoutParams);

        tvHome.setOnClickListener(this);
        tvVehicle.setOnClickListener(this);
        tvFind.setOnClickListener(this);
        tvMine.setOnClickListener(this);

        tvMaintain.setOnDownListener(new DownTextView.DownListener() {
            @Override
            public void onDown() {
            // Press and hold is enabled only while a uid is stored, so logged-out users get no
            // hold countdown.
            String uid=PreferenceHelper.getInstance().getUid(getApplicationContext());
            tvMaintain.setClickEnable(!TextUtils.isEmpty(uid));
            }

            @Override
            public void onClick() {
                // 点击事件
                if (!maintainFragment.isVisible()) {
                    selectTab(2);
                    showFragment(maintainFragment);
                }
            }

            @Override
            public void onLongPress() {
                // Returns to the maintain page and resets the hold display: the panel is hidden
                // and the progress animation stopped.
                if (!maintainFragment.isVisible()) {
                    selectTab(2);
                    showFragment(maintainFragment);
                }
                if (layoutPro.getVisibility()==View.VISIBLE)
                layoutPro.setVisibility(View.GONE);
                cbProgressBar.stopAnimation();
            }

            @Override
            public void onHoldTick(long time) {

                // 长按事件
                if (layoutPro.getVisibility()==View.GONE){
                    maintainFragment.hideStoreCard();
                    layoutPro.setVisibility(View.VISIBLE);
                }
                // When the tick value equals 3, the progress animation starts once and the device
                // vibrates for 500 ms.
                if (time==3){
                cbProgressBar.startAnimation();
                Vibrator vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                }
                // Shows the whole seconds left, for example time 2 gives "还剩2秒".
                tvPro.setText(String.format("还剩%1$d秒",(int)time));
            }


            @Override
            public void onHoldFinish() {

                // A completed hold hides the panel and asks the presenter to draw a ticket.
                layoutPro.setVisibility(View.GONE);
                presenter.drawTicket(getApplicationContext());

            }
        });
        // Sets the progress bar's maximum to 3500; the pace of the animation lives in
        // CBProgressBar.
        cbProgressBar.setMax(3500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // exit=true comes from LoginActivity's back key and closes this screen. Any other new
            // intent switches to the home tab.
            if (intent.getBooleanExtra("exit", false)) {
                finish();
            } else {
                showHome();
            }
        }
    }
    /**
     * Kept as a field so onDestroy can cancel a dialog that is still pending.
     */
    private CountDownTimer timer;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void showLuckyDraw() {
        // One burst of 100 luck_draw particles lasting 1500 ms is fired from anchorView. The
        // RmbDialog follows once the 800 ms timer finishes.
        new ParticleSystem(this, 100, R.drawable.luck_draw, 1500L).setSpeedRange(0.1f, 0.5f)
                .oneShot(anchorView, 100);
        timer=new CountDownTimer(800,800){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
               new RmbDialog(MainActivity.this).show();

            }
        };
        timer.start();
    }

    @Override
    public void setUnreadState(int position) {

        // 0, the value of View.VISIBLE, shows the message dot on all five pages; any other value
        // hides it on all.
        if (position == 0) {
            homeFragment.showMessagePoint();
            vehicleFragment.showMessagePoint();
            maintainFragment.showMessagePoint();
            findFragment.showMessagePoint();
            mineFragment.showMessagePoint();
        } else {
            homeFragment.hideMessagePoint();
            vehicleFragment.hideMessagePoint();
            maintainFragment.hideMessagePoint();
            findFragment.hideMessagePoint();
            mineFragment.hideMessagePoint();
        }

    }

    /**
     * All five are hidden and one is shown in a single transaction, so exactly one page is visible
     * afterwards.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(homeFragment);
        transaction.hide(vehicleFragment);
        transaction.hide(maintainFragment);
        transaction.hide(findFragment);
        transaction.hide(mineFragment);
        transaction.show(fragment);
        transaction.commit();
    }


    /**
     * Slot 2 updates tvMaintain rather than the bar's child, and every other child is cast to
     * TextView. The selected tab is also disabled, so tapping it again does nothing. tvMaintain is
     * never disabled here.
     */
    public void selectTab(int index) {
        for (int i = 0; i < layoutBottom.getChildCount(); i++) {
            if (i == 2) {
                tvMaintain.setSelected(index == i);
            } else {
                TextView child = (TextView) layoutBottom.getChildAt(i);
                // 设置控件选中
                child.setSelected(index == i);
                child.setEnabled(i != index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:

                selectTab(0);
                showFragment(homeFragment);

                break;
            case R.id.tv_vehicle:

                selectTab(1);
                showFragment(vehicleFragment);

                break;
            case R.id.tv_find:

                selectTab(3);
                showFragment(findFragment);

                break;
            case R.id.tv_mine:
                // With no uid, login opens for request 500. tvMine is disabled to stop repeat taps
                // until onResume enables it again.
                if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(this))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("login", "false");
                    startActivityForResult(intent, 500);
                    overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                    tvMine.setEnabled(false);
                } else {
                    selectTab(4);
                    showFragment(mineFragment);
                }

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        tvMine.setEnabled(true);
    }

    /**
     * 显示首页
     */
    public void showHome() {
        selectTab(0);
        showFragment(homeFragment);
    }

    /*
     * 返回键退出程序
     * */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long nowTime = System.currentTimeMillis();
            // A first press, or one more than 2000 ms after the last, only shows the toast and
            // records the time. A second press within that window goes to super. Example: presses
            // at 10000 and 11500 ms are 1500 apart, so the second one goes through. Back-down
            // events always return true.
            if (nowTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = nowTime;
            } else {
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result LoginActivity.onLoginSuccess sets, so a finished login opens the mine
        // tab.
        if (200 == resultCode && 500 == requestCode) {
            selectTab(4);
            showFragment(mineFragment);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location through the application. It also cancels the pending dialog timer, any
        // hold in progress and the progress animation.
        MyApplication myApplication= (MyApplication) getApplication();
        myApplication.stopLocation();
        if (timer!=null)
        timer.cancel();
        tvMaintain.cancelHold();
        cbProgressBar.stopAnimation();
    }
}
