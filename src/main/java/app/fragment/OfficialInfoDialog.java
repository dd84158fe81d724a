/*
 * Shows a notice whose text combines the by_letter_idx argument with an official WeChat contact
 * fetched from OfficialInfo.aspx. The appeal button is visible only when IWXAPI reports the WeChat
 * app installed; tapping it copies the contact's WeChat id to the clipboard and opens the app,
 * while the other button dismisses. The contact is stored once the request returns code 100 with a
 * non-empty contact list, so the appeal button does nothing before that.
 */
package app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.model.Custom;
import com.zalveren.miaolive.model.CustomContact;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;

import app.util3.ToastUtil;

public class OfficialInfoDialog extends BaseDialogFragment implements
		View.OnClickListener {

	private TextView contentText;
	private Button knowButton, appealButton;
	/**
	 * Null until the contact request returns; holds the first entry of the response's contact
	 * list.
	 */
	private CustomContact contact;
	View rootView;
	/**
	 * Read from the by_letter_idx argument in onViewCreated and shown in the content text.
	 */
	private int letterIndex;

	private void initViews(View v) {
		contentText = (TextView) v.findViewById(R.id.bl_content);
		knowButton = (Button) v.findViewById(R.id.bl_know);
		appealButton = (Button) v.findViewById(R.id.bl_appeal);
		knowButton.setOnClickListener(this);
		appealButton.setOnClickListener(this);
	}

	/**
	 * Shows a toast and returns false when the app is missing; otherwise returns what openWXApp
	 * reports.
	 */
	private boolean openWeChat() {
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		if(!api.isWXAppInstalled()){
			ToastUtil.showResToast(R.string.register_weixin_fail);
			return false;
		}

		return api.openWXApp();
	}

	private boolean isWeChatInstalled(){
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		return api.isWXAppInstalled();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bl_know:
				dismiss();
				break;
			case R.id.bl_appeal:
				// Before the contact has loaded the tap does nothing.
				if (contact == null) break;
				ClipboardManager clipboard = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData
						.newPlainText("text", contact.getWeiXin());
				clipboard.setPrimaryClip(clip);
				ToastUtil.showResToast(R.string.copy_weixin_success);
				openWeChat();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_by_letter, container, false);
		// Replaces the transparent background set in BaseDialogFragment.onCreateDialog with the
		// shape_user_dialog drawable.
		getDialog()
				.getWindow()
				.setBackgroundDrawable(
						getActivity().getResources().getDrawable(
								R.drawable.shape_user_dialog));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		letterIndex = getArguments().getInt("by_letter_idx");

		initViews(view);
		if(isWeChatInstalled()){
			appealButton.setVisibility(View.VISIBLE);
		}else{
			appealButton.setVisibility(View.GONE);
		}
		loadOfficialInfo(letterIndex);
	}

	private void loadOfficialInfo(final int letterIndex) {
		UserApi.getInstance().fetchWithParams(
				"http://api.streamhost.example", "/about/OfficialInfo.aspx", new ResponseCallback<Custom>() {
					@Override
					public void onResponse(int code, Custom data) {
						// Skips the update when the fragment is no longer attached to an activity.
						if (getActivity() == null) return;
						if (code == 100 && data.getContact().size() > 0) {
							contact = data.getContact().get(0);
							showContent(letterIndex, contact.getName(), contact.getWeiXin());
						}
					}
				});
	}

	private void showContent(int letterIndex, String nickName, String weixin) {
		// The bl_content string is filled with letterIndex as text and the WeChat id.
		contentText.setText(getString(R.string.bl_content,
			String.valueOf(letterIndex), weixin));
	}
}
