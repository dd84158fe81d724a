/*
 * Presents a login chooser dialog whose buttons start the phone, Facebook, Twitter or Google login
 * activity, or hand Instagram login to a listener. Each started activity receives the goHome flag
 * as the "gohome" extra. Callers either post an EventShowPop for a subscriber to handle, or build
 * and show the dialog directly with showLogin. initListener finds the views and builds the
 * agreement text, initView sizes and fills the dialog, and initData wires the clicks. The showing
 * flag stops a second show while the dialog is up, and both dismissDialog and the dismiss listener
 * clear it.
 */
package app.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.event.EventShowPop;
import com.zalveren.miaolive.ui.activity.FacebookLoginActivity;
import com.zalveren.miaolive.ui.activity.GoogleLoginActivity;
import com.zalveren.miaolive.ui.activity.Login9158Activity;
import com.zalveren.miaolive.ui.activity.TwitterLoginActivity;
import com.zalveren.miaolive.ui.view.AgreementSpan;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Only consulted for the Instagram button; without it that button neither dismisses the dialog
     * nor does anything else.
     */
    private LoginListener instagramListener;

    /**
     * Forwarded unchanged as the "gohome" extra to every login activity started from onClick.
     */
    private boolean goHome;
    private boolean clickable = true;
    /**
     * True from showDialog until the next dismissal.
     */
    private boolean showing = false;

    private TextView messageText;

    private SimpleDraweeView phoneButton;

    private TextView agreementText;

    private SimpleDraweeView facebookButton;

    private SimpleDraweeView twitterButton;

    private SimpleDraweeView instagramButton;

    private SimpleDraweeView googleButton;

    private SimpleDraweeView logoImage;

    /**
     * The context passed to the constructor; used to start the login activities, build the
     * agreement spans and read colors.
     */
    private Context context2;

    /**
     * Kept as a field so onClick can find the link's start position and forward taps to this same
     * span.
     */
    private AgreementSpan agreementSpan;

    public LoginDialog(Context context) {
        context2 = context;
        show(context);
    }

    private void setupAgreementText() {
        try {
            // The prefix "Login means you've agreed to the " is exactly 33 characters, so 0-33
            // covers it and 33-51 covers "Register agreement". Changing the sentence means
            // recomputing both ranges: setSpan throws for a range past the end, and the catch
            // below would then leave the text unset.
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder("Login means you've agreed to the Register agreement");
            agreementSpan = new AgreementSpan(context2,true);
            spanBuilder.setSpan(new AgreementSpan(context2, false),
                    0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(agreementSpan,
                    33, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new UnderlineSpan(), 33, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setText(spanBuilder);
            // LinkMovementMethod dispatches taps to the spans; the transparent highlight hides the
            // selection color it would paint over a tapped link.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setHighlightColor(context2.getResources().getColor(R.color.transparent));
        } catch (Exception e) {
            
        }
    }
    // 弹登录窗口
    public static void showLoginPop(Context mContext){
        // No dialog is created here; whichever subscriber receives the EventShowPop gets show type
        // 0 and the context, and decides what to show.
        EventShowPop eventShowPop = new EventShowPop();
        eventShowPop.setShowType(0);
        eventShowPop.setContext(mContext);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventShowPop);
    }

    public static void showLogin(Context mContext,boolean gohome){
        // Builds a new dialog on every call, so the showing guard applies only within a single
        // instance.
        LoginDialog loginDialog = new LoginDialog(mContext);
        loginDialog.setGoHome(gohome);
        loginDialog.showDialog();
    }

    @Override
    protected void initView() {
        // Outside taps are disabled here, but showDialog turns them back on after each show.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        //==========set dialog width==========
        attr.width = (int) ((AppHolder.getInstance().getResources().getDisplayMetrics().widthPixels) * 0.85);
        //==========set dialog width==========
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);

        logoImage.setImageResource(R.drawable.sl_login_logo);
        phoneButton.setImageResource(R.drawable.sl_login_mobile);
        facebookButton.setImageResource(R.drawable.sl_login_facebook);
        twitterButton.setImageResource(R.drawable.sl_login_twitter);
        googleButton.setImageResource(R.drawable.sl_login_google);
        messageText.setText(R.string.dialog_login_msg);

        // Clears showing when the dialog closes by back press or outside tap, not only through
        // dismissDialog, so a later showDialog is not blocked.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showing = false;
            }
        });
    }

    @Override
    protected void initData() {
        phoneButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        logoImage = view.findViewById(R.id.sdv_dialog_login_top);
        messageText = view.findViewById(R.id.tv_dialog_login_msg);
        phoneButton = view.findViewById(R.id.sdv_dialog_login_phone);
        facebookButton = view.findViewById(R.id.sdv_dialog_login_fb);
        twitterButton = view.findViewById(R.id.sdv_dialog_login_twitter);
        instagramButton = view.findViewById(R.id.sdv_dialog_login_ins);
        googleButton = view.findViewById(R.id.sdv_dialog_login_google);
        agreementText = view.findViewById(R.id.tv_register_agreement);
        // Called here because it needs agreementText, found just above.
        setupAgreementText();
    }

    public void dismissDialog() {
        if (dialog != null) {
            showing = false;
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // Example: a second call while showing is true is ignored; after any dismissal the flag is
        // false again and the next call shows the dialog.
        if (dialog != null && !showing) {
            showing = true;
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdv_dialog_login_phone) {
            // Each provider branch closes the dialog first, then opens its login activity with the
            // goHome flag.
            dismissDialog();
            Intent intent = new Intent(context2, Login9158Activity.class);
            intent.putExtra("gohome", goHome);
            context2.startActivity(intent);
        } else if (v.getId() == R.id.sdv_dialog_login_fb) {
            dismissDialog();
            Intent intent = new Intent(context2, FacebookLoginActivity.class);
            intent.putExtra("gohome", goHome);
            context2.startActivity(intent);
        } else if (v.getId() == R.id.sdv_dialog_login_twitter) {
            dismissDialog();
            Intent intent = new Intent(context2, TwitterLoginActivity.class);
            intent.putExtra("gohome", goHome);
            context2.startActivity(intent);
        } else if (v.getId() == R.id.sdv_dialog_login_ins) {
            if (instagramListener != null){
                dismissDialog();
                instagramListener.onInstagramLogin();
            }
        } else if (v.getId() == R.id.sdv_dialog_login_google) {
            dismissDialog();
            Intent intent = new Intent(context2, GoogleLoginActivity.class);
            intent.putExtra("gohome", goHome);
            context2.startActivity(intent);
        } else if (v.getId() == R.id.tv_register_agreement) {
            // A tap elsewhere on the text is forwarded to the agreement span, acting like a tap on
            // the link. A tap on the link itself has already reached the span.
            CharSequence text = agreementText.getText();
            // Example: after a tap inside "Register agreement", the selection starts at 33, which
            // equals the span's start, so nothing is forwarded. With no selection selStart is -1,
            // so the tap is forwarded.
            int selStart = agreementText.getSelectionStart();
            boolean onLink = selStart >= 0 && text instanceof Spannable
                    && selStart == ((Spannable) text).getSpanStart(agreementSpan);
            if (!onLink) {
                agreementSpan.onClick(v);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    /**
     * Read only when a login intent is built, so it must be set before a provider button is
     * tapped.
     */
    public void setGoHome(boolean goHome) {
        this.goHome = goHome;
    }


    public interface LoginListener {


        void onInstagramLogin();
    }
}
