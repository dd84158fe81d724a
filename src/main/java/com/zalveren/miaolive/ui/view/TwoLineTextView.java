/*
 * Compound view that shows a number line and a label line from an inflated layout, with colours,
 * sizes, spacing and initial texts set by attributes. The constructor first takes defaults from
 * resources, then lets each attribute override them, and finally applies everything in applyStyle,
 * which also binds the two TextViews. The getters and setters read or change those views directly,
 * so they work only after construction.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;

import app.subscriber.StyleableAttrs;

/**
 * description: 通用N型textView
 */
public class TwoLineTextView extends LinearLayout {

    private int numColor, textColor;
    private float numSize, textSize, spacing;
    private TextView numView, textView;
    private String numText, text;


    public TwoLineTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TwoLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_two_line, this, true);
        // These defaults are used for any attribute that is not set in the layout.
        numColor = context.getResources().getColor(R.color.black_60);
        textColor = context.getResources().getColor(R.color.black_40);
        numSize = context.getResources().getDimension(R.dimen.sp13);
        textSize = context.getResources().getDimension(R.dimen.sp12);

        // Indices 1 and 5 give the colours, 2 and 6 the text sizes, 3 the spacing, and 0 and 4 the
        // initial number and label text.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.slotAttrs);
        numColor = array.getColor(1, numColor);
        textColor = array.getColor(5, textColor);
        numSize = array.getDimension(2, numSize);
        textSize = array.getDimension(6, textSize);
        spacing = array.getDimension(3, 0);
        numText = array.getString(0);
        text = array.getString(4);
        array.recycle();
        applyStyle();
    }

    private void applyStyle() {
        numView = findViewById(R.id.tv_num);
        textView = findViewById(R.id.tv);

        numView.setTextColor(numColor);
        // getDimension returns pixels, so the sizes are applied in pixel units and are not scaled
        // a second time.
        numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numSize);

        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Spacing goes between the two lines: it becomes a top margin on the label when the layout
        // is vertical and a left margin when it is horizontal. Zero or negative spacing leaves the
        // margins unchanged.
        if (spacing > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            if (getOrientation() == VERTICAL) {
                params.topMargin = (int) spacing;
            } else {
                params.leftMargin = (int) spacing;
            }
        }
        // Empty or missing attribute texts keep whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(numText)){
            numView.setText(numText);
        }
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
    }

    public int getTextNum(){
        String num = numView.getText().toString();
        // isDigitsOnly is true for an empty string, hence the extra check. "128" gives 128, while
        // "1.2k" or "" gives 0. A digit string larger than Integer.MAX_VALUE makes Integer.valueOf
        // throw NumberFormatException.
        if (TextUtils.isDigitsOnly(numView.getText()) && !"".equals(num)){
            return Integer.valueOf(num);
        }
        return 0;
    }

    public void setText(String text){
        textView.setText(text);
    }
    public TextView getTv() {
        return textView;
    }
    public void setTextNum(String num){
        numView.setText(num);
    }

    public TextView getTv_num() {
        return numView;
    }

}
