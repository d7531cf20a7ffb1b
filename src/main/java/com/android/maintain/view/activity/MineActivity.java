/*
 * Edits the user's profile. On start the presenter loads it with "get" and showMine fills the
 * form; the next button then checks the fields in order and sends them through
 * presenter.updateMine, and onMineUpdated closes the screen. Sex is held as an int (-1 unset, 0
 * boy, 1 girl) and drawn by updateSexView as coloured or gray icons. Age is chosen from a
 * SingleDialog list of 18 to 100. The avatar and real-name strings from the loaded profile are
 * kept in builders and sent back with the update.
 */
package com.android.maintain.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.MineEntity;
import com.android.maintain.presenter.MinePresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.constom.MultiEditTextView;
import com.android.maintain.view.constom.single.SingleDialog;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseActivity<MinePresenter> implements MineView {
    @BindView(R.id.tv_boy)
    TextView tvBoy;
    @BindView(R.id.tv_girl)
    TextView tvGirl;
    @BindView(R.id.edit_nickname)
    MultiEditTextView editNickName;
    @BindView(R.id.layout_age)
    LinearLayout layoutAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.edit_name)
    MultiEditTextView editName;
    @BindView(R.id.edit_phone)
    MultiEditTextView editPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.edit_card)
    MultiEditTextView editCard;

    /**
     * Icons get their bounds in init because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private Drawable boyIcon;
    private Drawable grayBoyIcon;
    private Drawable girlIcon;
    private Drawable grayGirlIcon;

    /**
     * Age choices offered by the age dialog.
     */
    private List<String> ages;
    private List<String> years;
    /**
     * Filled from the loaded profile and passed to updateMine as strings.
     */
    private StringBuilder avatarBuilder;
    private StringBuilder nameBuilder;

    /**
     * Stays -1 until the user taps a choice or the profile loads, and the next button is refused
     * while it is -1.
     */
    private int sex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must exist before init, which calls loadMine straight away.
        presenter = new MinePresenter(this);
        init();
    }

    public void init() {
        setTitle(R.string.mine_layout);
        setLeftButton(R.drawable.black_back, "", true);
        nameBuilder = new StringBuilder();
        // showMine uses avatarBuilder and the icons created further down, so the loaded profile
        // must be delivered after init has finished.
        presenter.loadMine(getApplicationContext(), "get");
        tvNext.setOnClickListener(this);
        layoutAge.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);

        avatarBuilder = new StringBuilder();
        boyIcon = getResources().getDrawable(R.drawable.boy);
        boyIcon.setBounds(0, 0, boyIcon.getIntrinsicWidth(), boyIcon.getIntrinsicHeight());
        grayBoyIcon = getResources().getDrawable(R.drawable.gray_boy);
        grayBoyIcon.setBounds(0, 0, grayBoyIcon.getIntrinsicWidth(), grayBoyIcon.getIntrinsicHeight());
        girlIcon = getResources().getDrawable(R.drawable.girl);
        girlIcon.setBounds(0, 0, girlIcon.getIntrinsicWidth(), girlIcon.getIntrinsicHeight());
        grayGirlIcon = getResources().getDrawable(R.drawable.gray_girl);
        grayGirlIcon.setBounds(0, 0, grayGirlIcon.getIntrinsicWidth(), grayGirlIcon.getIntrinsicHeight());
        ages = new ArrayList<>();
        years = new ArrayList<>();
        // Ages 18 to 100: the bound 101 is exclusive, giving 83 entries.
        for (int i = 18; i < 101; i++) {
            ages.add(i + "");
        }
        for (int i = 1990; i < 2019; i++) {
            years.add(i + "");
        }
    }

    /**
     * The boy choice is coloured only when sex is 0 and the girl choice only when it is 1. With -1
     * both are gray.
     */
    private void updateSexView() {
        tvBoy.setTextColor(sex == 0 ? getResources().getColor(R.color.text_blue) : getResources().getColor(R.color.text_gray));
        tvGirl.setTextColor(sex == 1 ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_gray));
        tvBoy.setCompoundDrawables(null, sex == 0 ? boyIcon : grayBoyIcon, null, null);
        tvGirl.setCompoundDrawables(null, sex == 1 ? girlIcon : grayGirlIcon, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_boy:
                sex = 0;
                updateSexView();
                // Disabling the chosen side stops repeat taps on it, while the other side stays
                // tappable for switching.
                tvBoy.setEnabled(false);
                tvGirl.setEnabled(true);
                break;
            case R.id.tv_girl:
                sex = 1;
                updateSexView();
                tvGirl.setEnabled(false);
                tvBoy.setEnabled(true);
                break;
            case R.id.layout_age:
                SingleDialog dialog = new SingleDialog(this);
                dialog.setItems(ages);
                dialog.setOnItemSelectListener(new SingleDialog.OnItemSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        tvAge.setText(value);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_next:
                // Checks run in form order and stop at the first failure, so each tap shows one
                // hint. For example, with sex chosen but an empty nickname, only hint_nickname
                // appears.
                if (sex == -1) {
                    ToastUtil.show(getApplicationContext(), R.string.hint_sex);
                    return;
                }
                if (TextUtils.isEmpty(editNickName.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.hint_nickname);
                    return;
                }
                if (TextUtils.isEmpty(tvAge.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.hint_age);
                    return;
                }
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.hint_name);
                    return;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.hint_phone);
                    return;
                }
                if (TextUtils.isEmpty(editCard.getText().toString())) {
                    ToastUtil.show(getApplicationContext(), R.string.card_hint);
                    return;
                }
                // Sex is sent as the string "0" or "1".
                presenter.updateMine(this, editName.getText().toString(), sex + "", tvAge.getText().toString(),
                        editNickName.getText().toString(), editPhone.getText().toString(), editCard.getText().toString(),
                        avatarBuilder.toString(), nameBuilder.toString());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void setUnreadState(int status) {

    }

    @Override
    public void showMine(MineEntity entity) {
        // Any value other than "0", null included, is read as 1 (girl).
        sex = "0".equals(entity.getSex()) ? 0 : 1;
        editNickName.setText(entity.getRealname());
        editName.setText(entity.getName());
        editPhone.setText(entity.getPhone());
        editCard.setText(entity.getDriving_code());
        // An age of "0" is shown as empty, so the age check in onClick asks for a real age before
        // saving.
        tvAge.setText("0".equals(entity.getAge()) ? "" : entity.getAge());
        // Appended to the builders created in init. Their contents are sent unchanged by
        // updateMine.
        avatarBuilder.append(entity.getAvatar());
        nameBuilder.append(entity.getRealname());
        updateSexView();
    }

    @Override
    public void onMineUpdated() {
        finish();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
