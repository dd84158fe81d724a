/*
 * Shows a game-win barrage: a photo plus a sentence built from the game_win_info string resource,
 * in which the game name and the coin amount are bold and tinted. The child views are looked up in
 * onFinishInflate, so bind works only on an instance inflated from XML. getContentWidth measures
 * the bound text and adds a fixed 52dp for the photo and margins, and BarrageLayout uses that
 * value as the slide distance.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.GameBarrage;

import app.util3.DeviceUtils;
import app.util3.FragmentUtil;

public class BarrageRoomGameLayout extends RelativeLayout implements ContentWidthProvider {

    private ImageView photoView;

    private TextView infoView;

    public BarrageRoomGameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageRoomGameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Barrage barrage) {
        if (barrage == null) return;

        GameBarrage gameBarrage = barrage.getGameBarrage();

        String url = gameBarrage.getPhoto();
        // An empty URL leaves the photo unchanged, so a reused layout keeps the image from its
        // previous barrage.
        if (FragmentUtil.isNotEmptyText(url)) {
            Uri uri = Uri.parse(url);
            photoView.setImageURI(uri);
        }

        String gameResultInfo = getContext().getResources().getString(R.string.game_win_info, gameBarrage.getNickname(), gameBarrage.getName(), gameBarrage.getCoin());
        SpannableString spannableString = new SpannableString(gameResultInfo);

        String gameName = gameBarrage.getName();
        String gameCoin = gameBarrage.getCoin();

        // indexOf finds the first occurrence. If the nickname contains the game name, for example
        // a nickname of "Ace" in a game called "Ace", the highlight lands on the nickname instead.
        int gameNameIndex = TextUtils.isEmpty(gameName) ? -1 : gameResultInfo.indexOf(gameName);
        int gameCoinIndex = TextUtils.isEmpty(gameCoin) ? -1 : gameResultInfo.indexOf(gameCoin);

        if (gameNameIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), gameNameIndex, gameNameIndex + gameName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1650a")), gameNameIndex, gameNameIndex + gameName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (gameCoinIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), gameCoinIndex, gameCoinIndex + gameCoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1650a")), gameCoinIndex, gameCoinIndex + gameCoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        infoView.setText(spannableString);
    }

    @Override
    public float getContentWidth() {
        Paint paint = infoView.getPaint();
        CharSequence text = infoView.getText();
        if (TextUtils.isEmpty(text)) return 0;
        // The text width is cut to an int before the 52dp extra is added. Empty text returns 0,
        // which BarrageLayout takes as nothing to show.
        return (int) paint.measureText(text.toString()) + DeviceUtils.dpToPx(getContext(), 52);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoView = (ImageView) findViewById(R.id.sd_head);
        infoView = (TextView) findViewById(R.id.tv_game_win_info);
    }
}
