/*
 * Shows a list of strings in a bottom sheet half the screen tall. setItems gives the same list to
 * both the adapter and the click handler, which closes the sheet and then reports the tapped
 * string from that list.
 */
package com.android.maintain.view.constom.single;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;

import java.util.List;

/**
 * Bottom sheet listing the given values; tapping one reports it and closes the sheet.
 */
public class SingleDialog extends Dialog {
    private ListView listView;
    /**
     * This is the same list the adapter shows, so a click position is also an index into it.
     */
    private List<String> items;
    private OnItemSelectListener listener;

    public SingleDialog(Context context) {
        super(context, R.style.dialog_transparent);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is closed before the callback, and the listener is read at tap time,
                // so it may be set before or after setItems.
                dismiss();
                if (listener != null) {
                    listener.onSelected(items.get(position));
                }
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is half the screen in px, whatever the number of items. For example, a 1920px
        // tall screen gives 960px, and longer lists scroll inside it.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Each call replaces the adapter, so the sheet can be reused with a new list. Rows show
        // centred black text on the white background.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onSelected(String value);
    }
}
