/*
 * A dialog that loads the URL from its arguments into a WebView with JavaScript enabled.
 * newInstance stores the URL and a type, and onCreate reads both back. Type 2 also shows a close
 * bar whose icon dismisses the dialog.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;

public class WebDialog extends DialogFragment implements View.OnClickListener {

    private String url;
    private int webType;

    public static WebDialog newInstance(String url, int webType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("web_type", webType);

        WebDialog dialog = new WebDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled. Clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Both values come from the bundle built in newInstance.
        url = bundle.getString("url");
        webType = bundle.getInt("web_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature is requested here because DialogFragment sets the view returned
        // from this method as the dialog's content afterwards, and a feature must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_user_dialog));
        }

        View view = inflater.inflate(R.layout.web_dialog_fragment, container, false);

        // Only type 2 shows the close bar. Every other type shows no close control.
        if (webType == 2) {
            view.findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setOnClickListener(this);
        }

        WebView webView = view.findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl, so scripts run from the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        return view;
    }

}
