/*
 * Bottom sheet that lists products through a ProductAdapter, sized to five eighths of the screen
 * height. The list, adapter and both close controls are wired in the constructor, so setProducts
 * can be called before show. The window size and slide animation are applied in onCreate.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.ProductsEntity;
import com.android.maintain.view.adapter.ProductAdapter;

import java.util.List;

public class GoodsInfoDialog extends Dialog {
    private ListView listView;
    private TextView finishView;
    private ImageView closeView;
    private Window window;
    private ProductAdapter adapter;

    public GoodsInfoDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_goods_info);
        listView = findViewById(R.id.list_view);
        finishView = findViewById(R.id.tv_finish);
        closeView = findViewById(R.id.img_close);
        // One adapter is created per dialog and kept, so setProducts only replaces its data.
        adapter = new ProductAdapter(context);
        listView.setAdapter(adapter);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Touching outside the sheet also dismisses it, in addition to the finish and close
        // buttons.
        setCanceledOnTouchOutside(true);
    }

    public void setProducts(List<ProductsEntity> products) {
        adapter.setProducts(products);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = this.getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: on a 1920-pixel-tall screen the height is 1920 * 5 / 8 = 1200 pixels; integer
        // division drops any fraction.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels * 5 / 8;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
