/*
 * Startup screen that waits for a network, prepares servers and config, then signs the user in or
 * sends them to the login screen. onCreate registers a connectivity receiver and the event bus.
 * The first connected broadcast runs a one-time setup: update check, config load, server list and,
 * for some channels, a hidden-game check. A non-forced EventCheckUpdate fetches splash ads; with
 * no ads autoLogin runs at once, and any EventFlow also leads to autoLogin. autoLogin restores the
 * last stored user with a quick login, creates a guest account on first install, or opens
 * LoginActivity.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.manager.ConfigManager;
import app.manager.LoginManager2;
import app.manager.UpdateChecker;

import com.app.ui.activity.MobileActivity;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.HiddenGameInfo;
import com.zalveren.miaolive.model.ServerInfo;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventCheckUpdate;
import com.zalveren.miaolive.model.event.EventFlow;
import com.zalveren.miaolive.model.event.EventStepInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.StringResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.SplashFragment;

import app.chat.ChatDatabase;

import app.util3.PromoApi;
import app.util3.ToastUtil;
import app.util3.ChannelUtil;
import app.util3.DeviceUtils;
import app.util3.PrefsUtils;

import analytics.FbEventLogger;

import app.crypto.Encryptor2;

import app.http.HttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends MobileActivity {
	/**
	 * Request code checked in onActivityResult; any result for it is treated as the network being
	 * available.
	 */
	private static final int REQUEST_CONNECT = 256;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Guards the setup in handleNetworkState so repeated connectivity broadcasts run it only once
	 * per activity instance.
	 */
	private boolean networkInitDone;
	/**
	 * Key given to Encryptor2 to decrypt the stored password in autoLogin.
	 */
	private static final String KEY = "PASSWORD_KEY_PLACEHOLDER_32BYTES";

	private void goToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// finish removes the splash screen, so leaving the login screen does not return here.
		finish();
	}

	private boolean isLoginExpired(int registerWay) {
		// Type 0 never expires. Any other type expires once more than a week has passed since the
		// stored login_time, whose default of 0 makes a missing value count as expired.
		if (registerWay == 0) return false;

		// one week in milliseconds
		return (System.currentTimeMillis() - PrefsUtils.getLong("login_time", 0L)
				> 604800000L);
	}

	private void autoLogin() {
		PromoApi.init(this);
		PromoApi.trackOpen(this);
		// The last stored login decides the path: none or expired leads to guest creation or the
		// login screen, otherwise the stored credentials are reused.
		User user = ChatDatabase.getInstance(getApplication()).getLastLogin();
		boolean isFirstInstall = PrefsUtils.getBoolean("tourist_first_install", true);

		if (user == null || isLoginExpired(user.getLoginType())) {
			// A guest is created only on first install and not for channel M10155; every other
			// case opens the login screen.
			if (!isFirstInstall || ChannelUtil.isChannel("M10155")) {
				goToLogin();
				return;
			}

			// 第一次安装启动创建游客
			requestGuestAccount(1);

		} else {
			// The stored password is Base64 text (flag 2 is NO_WRAP) encrypted with KEY; if
			// decryption yields null, the stored value is used as the password as it is.
			String password = Encryptor2.getInstance().decrypt(KEY.getBytes(), Base64.decode(user.getPassword(), 2));
			if (password == null) {
				password = user.getPassword();
			}
			LoginManager2 manager2 = LoginManager2.attach(this);
			manager2.setReturnToLogin(true);
			manager2.quickLogin(String.valueOf(user.getIdx()), password, user.getLoginType());
		}
	}

	private void handleNetworkState(boolean isNetworkAvailable) {
		// The dialog only informs and does not retry, so setup waits for the next connected
		// broadcast or a REQUEST_CONNECT result.
		if (!isNetworkAvailable) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.network_error)
					.setCancelable(false)
					.setPositiveButton(R.string.confirm, SplashActivity::dismissNetworkErrorDialog)
					.create().show();
		} else if (!networkInitDone) {
			// Set first so later connected broadcasts skip the setup.
			networkInitDone = true;
			UpdateChecker.getInstance().checkUpdate(getApplication());
			ConfigManager.getInstance().loadConfig();
			loadServerList();
			checkHiddenGame();
		}
	}

	private void registerConnectivityReceiver() {
		if (connectivityReceiver == null) {
			connectivityReceiver = new ConnectivityReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// CONNECTIVITY_ACTION is a sticky broadcast, so the receiver normally gets the current
			// state right after registering, which starts the setup. The null check above keeps to
			// a single receiver.
			registerReceiver(connectivityReceiver, intentFilter);
		}
	}
	// 保存游客到本地
	private void requestGuestAccount(final int chance) {
		String url = "http://api.streaming.example/User/getguestid.aspx?chk=1&timestamp=1";
		HttpRequest request = new HttpRequest(url);
		RequestHelper.send(request, new StringResponseCallback() {
			@Override
			public void onSuccess(String content) {
				// useridx starts at -1, so a parse failure leaves it negative and takes the retry
				// path. A missing pwd gives an empty string from optString, which the isEmpty
				// check also sends to retry.
				long useridx = -1;
				String password = null;
				try {
					JSONObject object = new JSONObject(content);
					useridx = object.optLong("idx");
					password = object.optString("pwd");
					object.optInt("areaid");
				} catch (JSONException ignored) {

				}
				if (useridx < 0 || TextUtils.isEmpty(password)) {
					// Starting from chance 1, at most three requests are made: chances 1 and 2
					// retry, chance 3 goes to login.
					if (chance < 3) {       //三次机会，失败之后直接进入登录页面
						requestGuestAccount(chance + 1);
					} else {
						goToLogin();
					}

				} else {
					// Stores the guest credentials and resets login_time, which isLoginExpired
					// later measures against.
					PromoApi.setUserIdx(SplashActivity.this, useridx);
					PrefsUtils.putLong("login_time", System.currentTimeMillis());
					PrefsUtils.putString("guest_id", String.valueOf(useridx));
					PrefsUtils.putString("guest_pwd", password);
					LoginManager2 manager2 = LoginManager2.attach(SplashActivity.this);
					manager2.setReturnToLogin(true);
					manager2.login(String.valueOf(useridx), password, 0, true, true);
				}
			}

			@Override
			public void onFailure(String errMsg) {
				super.onFailure(errMsg);
				// A failed request goes straight to login; only an incomplete reply is retried.
				goToLogin();
			}
		});
	}

	private void loadServerList() {
		String url = "http://api.streaming.example/Living/GetServerInfo.aspx";
		HttpRequest request = new HttpRequest(url);
		request.put("servertype", "0");
		RequestHelper.send(request, new ResponseCallback<List<ServerInfo>>() {
			@Override
			public void onResult(int statusCode, List<ServerInfo> resultList) {
				if (statusCode == 100) {
					// Each returned server's address and port is added to the socket's list; a
					// non-100 status only shows the response message.
					for (ServerInfo serverInfo : resultList) {
						BaseSocket.getInstance()
								.addIP(serverInfo.getIp(), serverInfo.getPort());
					}
				} else {
					ToastUtil.showToast(getMsg());
				}
			}
		});
	}

	private void unregisterConnectivityReceiver() {
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
	}

	public void checkHiddenGame() {
		// Only these channel codes ask the server; for the others this method changes nothing.
		if (ChannelUtil.isChannel("M00121", "M00122", "M00156", "M00123")) {
			String url = "http://api.streaming.example/About/isHidden.aspx";
			HttpRequest request = new HttpRequest(url);
			request.put("curVersion", "3.3.2");
			request.putInt("apiVersion", 2);
			request.putInt("id", ChannelUtil.getChannelCode());
			RequestHelper.send(request, new ResponseCallback<HiddenGameInfo>() {
				@Override
				public void onResult(int statusCode, HiddenGameInfo result) {
					if (statusCode == 100) {
						// The audit status from the reply is stored as the app's logged-in flag.
						AppHolder.getInstance().setLoggedIn(result.getAuditStatus());
					}
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_CONNECT == requestCode) {
			// Any result for this request code, whatever its resultCode, is treated as connected
			// and runs the setup if it has not run yet.
			handleNetworkState(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips all registration when the base class has already finished the activity during its
		// onCreate.
		if (isFinishing()) {
			return;
		}
		registerConnectivityReceiver();
		// 设置应用程序信息
		BaseSocket.getInstance().setAppInfo("3.3.2", DeviceUtils.getDeviceId(this), Build.MODEL, "", false);
		// Registered here and unregistered in onDestroy, so events are still delivered while the
		// screen is paused.
		EventBus.getDefault().register(this);
		if (ChannelUtil.isChannelEnabled()) {
			FbEventLogger.getInstance().logActivateApp();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterConnectivityReceiver();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventCheckUpdate event) {
		// A forced update ends the startup chain here; neither ads nor autoLogin run.
		if (event.isForce()) {
			return;
		}
		HttpRequest  request = new HttpRequest("http://api.streaming.example/Living/GetAD.aspx");
		request.putInt("type", 2);
		RequestHelper.send(request, new ResponseCallback<ArrayList<SplashAd>>() {
			@Override
			public void onResult(int statusCode, ArrayList<SplashAd> resultList) {
				// With at least one ad the splash fragment takes over; an empty list, an error
				// status or a failed request all lead to autoLogin.
				if (statusCode == 100 && resultList.size() > 0) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					SplashFragment splashFragment = (SplashFragment) getSupportFragmentManager()
							.findFragmentByTag("SplashDialogFragment");
					// Reuses a fragment already added under this tag, so repeated events do not
					// add a second dialog; only a new fragment is added and committed.
					if (splashFragment == null) {
						splashFragment = new SplashFragment();
						splashFragment.setCancelable(false);
						ft.add(splashFragment, "SplashDialogFragment");
						ft.commitAllowingStateLoss();
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("splash_ad_list", resultList);
					splashFragment.setArguments(bundle);
					ft.show(splashFragment);
				} else {
					autoLogin();
				}
			}

			@Override
			public void onFailure(String errMsg) {
				super.onFailure(errMsg);
				autoLogin();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventFlow event) {
		// Continues the sign-in path whenever an EventFlow is posted.
		autoLogin();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventStepInfo event) {
		// Shows the event's description in a dialog the user must confirm; it does not change the
		// login flow.
		new AlertDialog.Builder(this)
				.setMessage(event.getDesc())
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, SplashActivity::dismissStepInfoDialog)
				.create().show();
	}
	private static void dismissStepInfoDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private static void dismissNetworkErrorDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions only show their name in a dialog.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				// No active network, or one that is not connected, counts as offline and shows the
				// error dialog.
				boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
				handleNetworkState(isConnected);
			} else {
				new AlertDialog.Builder(SplashActivity.this)
						.setMessage(intent.getAction())
						.setCancelable(false)
						.setPositiveButton(R.string.confirm,
								ConnectivityReceiver::dismissDialog)
						.create().show();
			}
		}
		private static void dismissDialog(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
