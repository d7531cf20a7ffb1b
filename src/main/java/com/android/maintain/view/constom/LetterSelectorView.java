/*
 * Vertical letter index bar drawn on a TextView. setLetters turns a sorted map of letters to
 * positions into LetterItems. onDraw lays the letters out in equal slots and records each slot's
 * top and bottom. Touch handling finds the slot under the finger, shows that letter in a hint view
 * and reports the letter and its position to the listener. Slot bounds exist only after the first
 * draw that follows setLetters.
 */
package com.android.maintain.view.constom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("AppCompatCustomView")
public class LetterSelectorView extends TextView implements View.OnTouchListener{
    /**
     * Keys are the letters in sorted order; the values are passed back to the listener unchanged.
     */
    private TreeMap<String,Integer> letterIndexes;
    /**
     * The last letter reported, so sliding within one slot reports it only once.
     */
    private String selectedLetter = "";
    private TextView hintView;
    private float density;
    private Paint paint;
    private LetterListener listener;
    private List<LetterItem> letterItems;

    public LetterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // This is the TextView's own paint, so the 13 dp text size also applies to its normal
        // text.
        paint = getPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(13*density);
        setOnTouchListener(this);
    }

    /**
     * A null letter map does nothing. The view must sit in a RelativeLayout, because its layout
     * params are cast to that type.
     */
    public void setLetters(TreeMap<String,Integer> letterIndexes, TextView hintView, LetterListener callback){
        if (letterIndexes != null){
            this.letterIndexes = letterIndexes;
            this.hintView = hintView;
            this.listener = callback;
            letterItems = new ArrayList<>();
            for (Map.Entry<String,Integer> item:letterIndexes.entrySet()){
                LetterItem letterItem = new LetterItem();
                letterItem.setLetter(item.getKey());
                letterItem.setIndex(item.getValue());
                letterItems.add(letterItem);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // The width is 5 dp plus the measured width of the hot string, so the bar fits that
            // label.
            lp.width = (int) (5*density+measureTextWidth(getContext().getString(R.string.hot)));
            setLayoutParams(lp);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float padding = 20*density;
        // 上下各留20dp，按27等分计算每个字母的高度
        float eachLetterHeight = (getHeight() - padding*2)/27;
        // 居中，计算首字母距离顶部高度
        float margin = (getHeight() - eachLetterHeight*26)/2;
        if (letterIndexes != null){
            paint.setColor(getContext().getResources().getColor(R.color.text_gray));
            // Each letter's baseline sits at its slot's bottom. Example: height 600 px at density
            // 2 gives padding 40, a slot of (600 - 80) / 27 ≈ 19.26 and a margin of (600 - 19.26 *
            // 26) / 2 ≈ 49.6, so the first slot spans about 49.6 to 68.9.
            for (int i=0;i<letterItems.size();i++){
                LetterItem item = letterItems.get(i);
                String letter = item.getLetter();
                // The letter is centred horizontally by subtracting half its measured width from
                // the middle.
                canvas.drawText(letter, getWidth()/2 - measureTextWidth(letter)/2, eachLetterHeight*(i+1)+margin, paint);
                // These bounds are what onTouch hit-tests against; they are refreshed on every
                // draw and stay 0 before the first one.
                item.setTop(eachLetterHeight*i+margin);
                item.setBottom(eachLetterHeight*(i+1)+margin);
            }
        }
    }

    private float measureTextWidth(String text){
        return TextUtils.isEmpty(text)?0:paint.measureText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // There is no break here: a press sets the highlight background and then falls
                // through to the same hit test as a move.
                setBackgroundColor(getContext().getResources().getColor(R.color.app_bg_color));
            case MotionEvent.ACTION_MOVE:
                float touchY = event.getY();
                // hintView is set only by setLetters, so no hit test runs before it is called.
                // With a null hint view, the listener is never called either.
                if (hintView != null){
                    for (int i=0;i<letterItems.size();i++){
                        LetterItem item = letterItems.get(i);
                        // The comparisons are strict, so a touch exactly on a slot border matches
                        // no letter.
                        if (item.getBottom() > touchY && item.getTop() < touchY){
                            hintView.setText(item.getLetter());
                            hintView.setVisibility(VISIBLE);
                            if (!item.getLetter().equals(selectedLetter)){
                                selectedLetter = item.getLetter();
                                if (listener != null){
                                    listener.onLetterChanged(selectedLetter, item.getIndex());
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // the next touch reports its letter again, even the same one
                selectedLetter = null;
                // A release also clears the highlight and hides the hint.
                setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                if (hintView != null){
                    hintView.setVisibility(GONE);
                }
                break;
        }
        // Returning true consumes the whole gesture, so moves and the release are delivered here.
        return true;
    }

    public interface LetterListener{
        void onLetterChanged(String letter, int index);
    }

    class LetterItem{
        private String letter;
        private int index;
        private float top;
        private float bottom;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }
}
