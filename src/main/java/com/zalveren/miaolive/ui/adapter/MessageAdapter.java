/*
 * Renders chat rows in item_recycle_message. convert chooses a layout from the chat's numeric type
 * and builds an HTML string from font-colored segments and img tags, then sets it via
 * Html.fromHtml. Each img src is resolved by imageGetter. One type is instead built as a
 * SpannableString with an underlined link hint. formatColored, imageTag and the gift branch share
 * the field builder and clear it before use, so each result must be copied out before the next
 * call.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.manager.GiftCache2;
import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MbMessageInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;
import java.util.Random;

import app.util3.AppUtils;
import app.util3.BitmapCache;
import app.util3.BitmapUtils;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;

import app.adapter.ItemAdapter;
import app.adapter.ItemViewHolder;

public class MessageAdapter extends ItemAdapter<Chat> {

    /**
     * Read once from AppHolder.isLiving() in the constructor. When true, plain content is drawn in
     * yellow instead of white, and the channel-message sender loses its colon.
     */
    private boolean highlightMode;

    private float textSize;

    /**
     * Scratch buffer reused across calls; each user clears it first, so calls must not be
     * interleaved while one is still building.
     */
    private StringBuilder builder = new StringBuilder();

    /**
     * Keyed by image file path in imageGetter.
     */
    private BitmapCache imageCache;

    /**
     * Source of the gift list and gift icon paths used for gift rows.
     */
    private GiftCache2 giftManager;

    public MessageAdapter(FragmentActivity activity, List<Chat> chatList) {
        super(activity, R.layout.item_recycle_message, chatList);

        giftManager = GiftCache2.getInstance(activity);
        highlightMode = AppHolder.getInstance().isLiving();
        imageCache = BitmapCache.getInstance();
    }

    /**
     * Wraps text in a font tag. Example: ("Tom", "#EFCA37", true, true) gives <font color
     * ="#EFCA37">Tom:&nbsp;&nbsp;</font>.
     */
    private String formatColored(String text, String color, boolean hasColon, boolean hasSpace) {

        builder.delete(0, builder.length());
        builder.append("<font color =\"").append(color).append("\">").append(text);

        if (hasColon) builder.append(":");
        if (hasSpace) builder.append("&nbsp;&nbsp;");

        builder.append("</font>");
        return builder.toString();
    }

    /**
     * Returns an img tag whose src is the argument's string form, e.g. imageTag(272) gives <img
     * src = '272'/>. imageGetter treats a src containing a dot as a file path and any other src as
     * an integer.
     */
    private String imageTag(Object tagSrc) {

        builder.delete(0, builder.length());
        builder.append("<img src = '").append(tagSrc).append("'/>");
        return builder.toString();
    }

    /**
     * Gives the name text a black shadow with a radius of 1dp in pixels and x/y offsets of a third
     * of that, e.g. density 3 gives radius 3px and offsets 1px.
     */
    @Override
    public void setupView(ItemViewHolder holder) {

        Resources resource = context.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        float density = dm.density;
        float shadowRadius = density * 1;

        TextView nameText = (TextView) holder.getView(R.id.tv_userName);

        //设置消息字体阴影
        nameText.setShadowLayer(shadowRadius, shadowRadius / 3, shadowRadius / 3, Color.BLACK);

    }

    @Override
    public void convert(ItemViewHolder holder, Chat chat, int position) {

        Context context = this.context;
        TextView chatText = (TextView) holder.getView(R.id.tv_userName);
        GradeLevelView userLevelView = (GradeLevelView) holder.getView(R.id.user_grade_level);

        String content = chat.getContent();
        int messageType = chat.getType();
        String urlText = chat.getLinkHint();

        Spanned spannedText = null;

        // This branch hides the level badge, puts the system_message string in front, and colors
        // the text directly rather than through img-tag markup.
        if (messageType == 274) {
            // Only the last row, and only when AppHolder reports an area, takes its text from the
            // first entry of AppHolder.messageList. If the list is empty or the entry has no
            // content, the text falls back to the app label plus default_system.
            if (position == (items.size() - 1)) {

                if (AppHolder.getInstance().hasArea()) {

                    if (FragmentUtil.isNotEmptyList(AppHolder.getInstance().messageList)) {
                        MbMessageInfo messageInfo = AppHolder.getInstance().messageList.get(0);

                        if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getMessContent())) {

                            content = messageInfo.getMessContent();
                            // When the entry has a URL, the click_see text is appended and written
                            // back to the chat as its link hint and URL, so the chat keeps them
                            // after this bind.
                            if (!TextUtils.isEmpty(messageInfo.getMessUrl())) {
                                urlText = context.getString(R.string.click_see);
                                content = content + " " + urlText;
                                chat.setLinkHint(urlText);
                                chat.setLinkUrl(messageInfo.getMessUrl());
                            }
                        } else {
                            content = AppUtils.getAppLabel(context) + context.getString(R.string.default_system);
                        }
                    } else {
                        content = AppUtils.getAppLabel(context) + context.getString(R.string.default_system);
                    }
                }
            }

            userLevelView.setVisibility(View.GONE);

            content = context.getString(R.string.system_message) + content;

            int pos;
            // pos is the first index of the hint in the final text, e.g. "Sys:Hi see" with hint
            // "see" gives 7. Text before it is purple and the hint is blue and underlined; an
            // earlier copy of the hint text would be matched first.
            if (!TextUtils.isEmpty(urlText) && (pos = content.indexOf(urlText)) != -1) {
                SpannableString spStr = new SpannableString(content);
                spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#D33BEE")), 0, pos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Subclassing ForegroundColorSpan lets the one span both color and underline the
                // hint.
                spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#09b6f5")) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                }, pos, pos + urlText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannedText = spStr;
            } else {
                // When the hint is absent or not found, the whole text is colored purple through a
                // font tag.
                spannedText = Html.fromHtml(colorText(content, "#D33BEE"));
            }

            if (spannedText != null) {
                chatText.setText(spannedText);
            }

        } else {
            userLevelView.setVisibility(View.VISIBLE);
            userLevelView.setLevel(chat.getFromLevel(), chat.getFromGrandLevel());

            // Names are HTML-escaped because they are spliced into markup. A null name stays null
            // and is later appended as the text "null".
            String fromUserName = escapeHtml(chat.getFromUserName());
            String toUserName = escapeHtml(chat.getToUserName());

            StringBuilder builder = new StringBuilder();

            // 用户等级图标前缀
            if (messageType != 281 && messageType != 277) {
                builder.append(imageTag(272));
            }

            switch (messageType) {

                //分区消息
                case 275:

                    // An optional channel label goes in front, in its own yellow and unescaped by
                    // formatColored beyond escapeHtml here.
                    String channelText = chat.getFromChannel();
                    if (FragmentUtil.isNotEmptyText(channelText)) {
                        builder.append(formatColored(escapeHtml(channelText), "#FFDB4D", false, false));
                    }
                    builder.append(formatColored(fromUserName, "#EFCA37", !highlightMode, true));
                    builder.append(highlightText(escapeHtml(content), highlightMode));

                    break;

                // Splits the content so its last four characters get a darker red and are followed
                // by the bomb icon, e.g. "Welcome x100" gives "Welcome " and "x100". Content
                // shorter than four characters makes substring throw
                // StringIndexOutOfBoundsException.
                case 281: {
                    userLevelView.setVisibility(View.GONE);
                    String welcome = context.getString(R.string.system_message)
                            + content.substring(0, content.length() - 4);
                    String bombCount = content.substring(content.length() - 4);
                    builder.append(colorText(escapeHtml(welcome), "#fd6a69"));
                    builder.append(colorText(escapeHtml(bombCount), "#A71913"));
                    builder.append(imageTag(R.drawable.icon_bomb));

                    break;
                }

                // 普通聊天内容
                case 272: {

                    builder.append(formatColored(fromUserName, "#EFCA37", true, true));

                    // Content starting with '@' is highlighted only when it targets the current
                    // user, and in that case "@nickname" becomes "@" plus the you string. Empty
                    // content makes subSequence throw.
                    if ("@".equals(content.subSequence(0, 1))) {

                        User user = UserManager.getInstance().copyUser();
                        boolean isYouAt = user.getIdx() == chat.getToUserIdx();

                        if (isYouAt) {
                            content = content.replace("@" + user.getNickname(), "@" + context.getString(R.string.you));
                        }

                        builder.append(highlightText(escapeHtml(content), isYouAt));

                    } else {
                        builder.append(highlightText(escapeHtml(content), highlightMode));
                    }
                    break;
                }

                // 礼物
                case 277:
                case 279: {
                    int giftCount = chat.getGiftCount();
                    int giftId = chat.getGiftId();
                    // Gift id 107 takes its own path: the in string instead of toUser, the
                    // fireworks name, a count forced to 1, and a hint that depends on whether the
                    // chat's room is the current anchor's room.
                    String text = context.getString(giftId == 107 ? R.string.in : R.string.toUser);
                    String giftName = null;
                    String icon = null;

                    // Linear search that stops at the first id match; with no match, name and icon
                    // stay null.
                    for (Gift gift : giftManager.getGifts()) {
                        if (giftId == gift.getGiftId()) {
                            giftName = gift.getName();
                            icon = giftManager.getGiftIconPath(giftId);
                            gift.getUnit();
                            break;
                        }
                    }


                    // A digit-only string, so imageGetter parses it as a resource id instead of a
                    // file path.
                    if (icon == null) {
                        icon = "2131231050";
                    }

                    // This is the field buffer, not the local builder that shadows it; its
                    // contents are copied into sequence before formatColored clears it again.
                    this.builder.delete(0, this.builder.length());
                    this.builder.append(text);


                    if (giftId == 107) {
                        giftName = context.getString(R.string.fireworks);
                        if (chat.getRoomId() == AppHolder.getInstance().getAnchor().getRoomId()) {
                            this.builder.append(context.getString(R.string.fireworks_hint1));
                        } else {
                            this.builder.append("&nbsp;&nbsp;@").append(toUserName).append("&nbsp;&nbsp;"
                                    + context.getString(R.string.fireworks_hint2));
                        }
                        giftCount = 1;
                    } else {
                        this.builder.append("&nbsp;&nbsp;@").append(toUserName).append("&nbsp;&nbsp;");
                    }
                    //获取 次
                    this.builder.append(giftCount);
                    this.builder.append("&nbsp;&nbsp;");
                    this.builder.append(giftName);


                    String sequence = this.builder.toString();

                    // Gifts to the current user are drawn yellow; all others are cyan.
                    boolean isAwardToYou = chat.getToUserIdx() == UserManager.getInstance().getUserId();
                    builder.append("&nbsp;&nbsp&nbsp;&nbsp&nbsp;&nbsp&nbsp;&nbsp&nbsp;");
                    builder.append(formatColored(fromUserName, "#EFCA37", true, true));
                    builder.append(colorText(sequence, isAwardToYou ? "#FFDB4D" : "#41f8ff"));
                    builder.append(imageTag(icon));

                    break;
                }

                case 276: {

                    // nextInt(62) + 1 yields 1 to 62, padded to two digits, e.g. 7 gives like07
                    // and 42 gives like42.
                    int random = new Random().nextInt(62) + 1;
                    String desText = "like";

                    if (random < 10) {
                        desText = desText + "0" + random;
                    } else {
                        desText = desText + random;
                    }
                    Log.e("==", "iconName=" + desText);
                    context.getResources().getIdentifier(desText, "drawable", "com.shejiao.liveup");
                    // The hint string and its color both follow highlightMode.
                    String likeHint = context.getString(highlightMode ? R.string.love_press_for_you : R.string.love_press);

                    builder.append(formatColored(fromUserName, "#EFCA37", true, true));
                    builder.append(highlightText(likeHint, highlightMode));


                    builder.append("&nbsp;&nbsp;");

                    break;
                }

                // Only the spacer image prefix is rendered for this type.
                case 278:
                    break;

                // Sender without a colon, and the content always in yellow whatever the mode.
                case 280: {
                    builder.append(formatColored(fromUserName, "#EFCA37", false, true));
                    builder.append(highlightText(escapeHtml(content), true));
                    break;
                }

                default: {
                    builder.append(formatColored(fromUserName, "#EFCA37", true, true));
                    builder.append(highlightText(escapeHtml(content), highlightMode));
                    break;
                }
            }
            // Html.fromHtml asks imageGetter for a drawable for each img src in the built markup.
            spannedText = Html.fromHtml(builder.toString(), imageGetter, null);

            if (spannedText != null) chatText.setText(spannedText);
        }
    }

    private String colorText(String text, String color) {
        return formatColored(text, color, false, false);
    }

    /**
     * htmlEncode escapes characters such as <, >, & and quotes, so user text cannot open or close
     * tags; null passes through as null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private String highlightText(String text, boolean isYouAt) {
        // true picks yellow #FFDB4D and false picks white.
        return colorText(text, isYouAt ? "#FFDB4D" : "#ffffff");
    }


    /**
     * Resolves img sources in three ways. A src containing a dot is a file path, decoded to a 20dp
     * square and cached. A src of 272 is a transparent 40x17dp spacer. Any other nonzero number is
     * a drawable resource drawn at 60% of its intrinsic size.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            Context context = MessageAdapter.this.context;

            if (TextUtils.isEmpty(source)) {
                return null;
            }
            Drawable drawable = null;

            if (source.contains(".")) {

                int imageSize = DeviceUtils.dpToPx(context, 20.0F);

                Bitmap bitmap = imageCache.get(source);
                // Decodes only on a cache miss; a failed decode returns null, so the image is left
                // out.
                if (bitmap == null) {
                    bitmap = BitmapUtils.decodeScaledBitmap(source, imageSize, imageSize);
                    imageCache.put(source, bitmap);
                }
                if (bitmap == null) {
                    return null;
                }
                drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, imageSize, imageSize);

            } else {

                // A src with no dot that is not an integer makes parseInt throw
                // NumberFormatException.
                int sId = Integer.parseInt(source);

                if (sId == 272) {
                    drawable = new ColorDrawable(0x00000000);
                    drawable.setBounds(0, 0, DeviceUtils.dpToPx(context, 40.0F), DeviceUtils.dpToPx(context, 17.0F));

                } else {
                    if (sId != 0) {
                        try {
                            drawable = context.getResources().getDrawable(sId);
                            if (drawable != null) {
                                // e.g. a 100x50 drawable gets bounds of 60x30.
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));

                            }
                        } catch (OutOfMemoryError error) {
                            System.gc();
                        }
                    }
                }
            }
            return drawable;
        }
    };

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
