/*
 * A singleton that builds user, social and payment requests and sends them through RequestHelper,
 * either as GETs with common parameters or as encrypted POSTs. It also makes one raw GET on a
 * client with short timeouts. Each method fills a fresh HttpRequest and returns at once; results
 * arrive through the supplied callback.
 */
package com.zalveren.miaolive.net;

import com.zalveren.miaolive.AppHolder;

import app.http.ApiClient;
import app.http.HttpRequest;

import okhttp3.Callback;
import okhttp3.Request;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEvents;

import app.util3.DateFormatter;
import app.util3.DeviceUtils;
import app.util3.NetworkUtils;

import app.crypto.Md5Utils;

import k9.PayChannel;

import z8.PurchaseInfo;

public class UserApi {


	/**
	 * The URL is endPoint followed directly by bodyJson, so that text travels in the URL rather
	 * than in a body.
	 */
	public void fetchWithParams(String endPoint, String bodyJson, Callback callback) {
		HttpRequest request = new HttpRequest(endPoint + bodyJson);
		request.put("devicetype", "android");
		request.put("version", "3.3.2");
		RequestHelper.getWithCommonParams(request, callback);
	}


	/**
	 * The signature is an MD5 of a fixed path, the timestamp in seconds, the user id and a
	 * constant suffix. With timestamp 1000 and id 42 it hashes "/userinfo/getuserinfo100042" plus
	 * the suffix, and that same timestamp is sent. The id goes out as both curuseridx and
	 * touseridx.
	 */
	public void fetchUserInfo(long userIdx, String contentStr, String url, Callback callback) {
		long timestamp = DateFormatter.toMillis(new Date(System.currentTimeMillis())) / 1000L;

		String signature = Md5Utils.md5("/userinfo/getuserinfo" + timestamp + userIdx + "<SIGNATURE_SALT>");
		HttpRequest request = new HttpRequest(contentStr + url);
		request.putLong("curuseridx", userIdx);
		request.putLong("touseridx", userIdx);
		request.put("version", "3.3.2");
		request.put("devicetype", "android");
		request.put("token", BaseSocket.getInstance().getToken());
		request.put("deviceid", DeviceUtils.getHashedDeviceId(AppHolder.getInstance()));
		request.put("signature", signature);
		request.put("timestamp", String.valueOf(timestamp));
		RequestHelper.getWithCommonParams(request, callback);
	}


	public void requestRaw(String url, FileResponseCallback callback) {
		// With no network, this fails at once on the calling thread with a null call, instead of
		// enqueuing.
		if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
			callback.onFailure(null, new IOException("network error"));
			return;
		}

		// Derives a client from the shared one with a 1 s connect, 3 s read and 1 s write timeout,
		// leaving the shared client's settings unchanged.
		ApiClient.getClient().newBuilder()
				.connectTimeout(1000L, TimeUnit.MILLISECONDS)
				.readTimeout(3000L, TimeUnit.MILLISECONDS)
				.writeTimeout(1000L, TimeUnit.MILLISECONDS)
				.build()
				.newCall(new Request.Builder()
						.url(url)
						.get()
						.build())
				.enqueue(callback);
	}

	/**
	 * Copies the purchase fields and client details into the request and posts them encrypted.
	 */
	public void notifyGooglePay(PurchaseInfo payInfo, Callback callback) {
		String url = "https://pay.example/GooglePay/GooglePayNotify";
		HttpRequest request = new HttpRequest(url);
		request.put("acc_code", payInfo.getAccCode());
		request.put("gg_data", payInfo.getData());
		request.putInt("orderid", payInfo.getOrderId());
		request.put("gg_sign", payInfo.getSign());
		request.put("tid", payInfo.getTid());
		request.put("mykey", payInfo.getMyKey());
		request.put("curVersion", "3.3.2");
		request.put("deviceId", DeviceUtils.getHashedDeviceId(AppHolder.getInstance()));
		request.put("deviceType", "android");
		RequestHelper.postEncrypted(request, callback);
	}

	public void createGooglePayOrder(long useridx, double price, PayChannel channel, String productId, Callback callback) {
		HttpRequest request = new HttpRequest();
		request.putLong("useridx", useridx);
		request.put("introducer", "com.shejiao.liveup");

		String url = "";
		// Only the GOOGLE channel sets goodsId and a URL; for any other channel the URL stays
		// empty.
		if (channel == PayChannel.GOOGLE) {
			request.put("goodsId", productId);
			url = "https://pay.example/GooglePay/CreateOrderByGooglePay";
		}
		request.setUrl(url);
		RequestHelper.postEncrypted(request, callback);
	}

	public void getFansList(long userIdx, int page, Callback callback) {
		HttpRequest request = new HttpRequest("http://api.example/Fans/getMyFansList.aspx");
		request.putLong("userIdx", userIdx);
		request.putInt("page", page);
		RequestHelper.postEncrypted(request, callback);
	}

	/**
	 * 互相关注
	 */
	public void getAllFriendsList(long userIdx, int page, Callback callback) {
		// The same id goes out as both operid and userIdx. This list is sent by GET with common
		// parameters, while getFansList posts encrypted.
		HttpRequest request = new HttpRequest("http://api.example/Fans/getMyAllFriendsList.aspx");
		request.putLong("operid", userIdx);
		request.putLong("userIdx", userIdx);
		request.putInt("page", page);
		RequestHelper.getWithCommonParams(request, callback);
	}


	public void setFollowing(long fansIdx, long useridx, int type, Callback callback) {
		HttpRequest request = new HttpRequest( "http://api.example"+ "/Fans/SetFollowing.aspx");
		request.putLong("userIdx", useridx);
		request.putLong("fuserIdx", fansIdx);
		request.putInt("type", type);
		RequestHelper.postEncrypted(request, callback);
		// Logged right after the request is queued, whatever its later outcome.
		AnalyticsEvents.logFollow(useridx, type);
	}

	/**
	 * 单例实现。
	 */
	private static UserApi instance;

	/**
	 * Creates the instance lazily. It checks again inside the lock on UserApi.class so that
	 * threads racing past the first check don't each build one.
	 */
	public static UserApi getInstance() {

		if(instance == null) {

			synchronized(UserApi.class) {
				if(instance == null) {

					instance = new UserApi();
				}

			}

		}

		return instance;
	}

	private UserApi(){

	}

}
