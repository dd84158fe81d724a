/*
 * Shows the current user's profile and lets them edit it: avatar, nickname, sex, sign, real-name
 * status and phone binding, plus the id and live time. onCreate registers with EventBus and takes
 * the user from UserManager.copyUser; onViewCreated fills the labels from that object. onClick
 * opens editors as screens added over edit_content_layout, a sex dialog, the photo picker or phone
 * binding. Results come back as main-thread EventBus events that update UserManager and, if the
 * view still exists, the labels. An avatar change runs pickHeadPhoto, then upLoadPhoto, and keeps
 * a wait dialog up until the response or failure callback dismisses it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.manager.UserManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.UploadHead;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventEditHead;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.PhoneBindActivity;

import permission.PermissionBuilder;
import permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.fragment.EditNickFragment;
import app.fragment.EditSignFragment;
import app.fragment.ManMadeAuthFragment;
import app.fragment.WaitDialog;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.util3.TextFormatter;
import app.util3.ToastUtil;
import app.util3.FragmentUtil;
import app.util3.PictureHelper;

import app.http.ApiClient;
import app.http.HttpRequest;

import permission.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.mall.LoginDialog;

public class EditProfileFragment extends Fragment {

  /**
   * Set by ButterKnife.bind in onCreateView and released by unbind in onDestroyView, so handlers
   * that can run without a view check them for null first.
   */
  @BindView TextView idx;
  @BindView SimpleDraweeView userHead;
  @BindView TextView nickname;
  @BindView TextView sex;
  @BindView TextView realNameAuth;
  @BindView TextView liveTime;
  @BindView TextView phone;
  @BindView TextView sign;
  @BindView TextView checkHeadStatusTv;

  @BindView View liveTimeLine;
  @BindView View realNameLine;
  @BindView RelativeLayout realNameLayout;
  @BindView TextView bindPhoneTip;
  @BindView RelativeLayout phoneLayout;

  /**
   * Set in onCreate and read by onViewCreated, onResume and the click handlers. Phone and
   * real-name events write to this object, while nickname, head, sex and sign events write to
   * UserManager instead.
   */
  private User user;
  private WaitDialog waitDialog;
  private Unbinder unbinder;
  /**
   * Set by the picker callback and kept between picks.
   */
  private String headPicPath;
  /**
   * Written only by the RealNameAuth event handler.
   */
  private int authStatus;

  /**
   * On a passed check the value (the id card number from the event) is shown in black_60 and the
   * row is disabled so it cannot be reopened. Otherwise status 0 shows in-audit, 2 shows failed,
   * and any other value shows not authenticated, all in red with the row enabled.
   */
  private void updateRealNameStatus(boolean resultAuth, String value, int nStatus) {
    if (resultAuth) {
      realNameLayout.setEnabled(false);
      realNameAuth.setText(value);
      realNameAuth.setTextColor(getResources().getColor(R.color.black_60));
    } else {
      if (nStatus == 0) {
        realNameAuth.setText(R.string.in_audit);
      } else if (nStatus == 2) {
        realNameAuth.setText(R.string.failed_audit);
      } else {
        realNameAuth.setText(R.string.no_authentication);
      }
      realNameLayout.setEnabled(true);
      realNameAuth.setTextColor(Color.RED);
    }
  }

  /**
   * Shows the number through FragmentUtil.maskPhone in green; callers must have set the phone
   * number on user first.
   */
  private void bindPhoneText() {
    phone.setText(FragmentUtil.maskPhone(user.getPhoneNum()));
    phone.setTextColor(Color.parseColor("#2ac800"));
  }

  /**
   * Keeps a single WaitDialog. The isAdded check stops a second add while one is already showing,
   * and commitAllowingStateLoss lets the add proceed even after the activity saved its state.
   */
  private void showWaitDialog() {
    if (waitDialog == null) {
      waitDialog = new WaitDialog();
    }
    if (waitDialog.isAdded()) {
      return;
    }
    getChildFragmentManager().beginTransaction().add(waitDialog, "WaitDialog").commitAllowingStateLoss();
  }

  /**
   * Posts the userIdx, token and picture file. On code 100 the small and big picture URLs go to
   * UserManager and the small one to BaseSocket. On 120 the head status becomes 1 and the
   * pending-check label is set. Any other code toasts the server message.
   */
  private void upLoadPhoto(String path) {
    if (user == null) {
      return;
    }
    HttpRequest httpRequest = new HttpRequest("http://app-server.example/UserInfo/Upload.aspx");
    httpRequest.addParam("userIdx", user.getIdx());
    httpRequest.put("token", "uploadpicture");
    httpRequest.addFile("picture", new File(path));

    ApiClient.post(httpRequest, new ResponseCallback<UploadHead>() {
      @Override
      public void onResponse(int responseCode, UploadHead data) {
        // Read before branching: a null activity means the fragment is detached, so shared state
        // is still updated but views are not touched.
        FragmentActivity activity = getActivity();
        dismissWaitDialog();
        if (responseCode == 100) {
          String smallPicture = data.getSmallPic();
          UserManager.getInstance().setPhoto(smallPicture);
          UserManager.getInstance().setBigPic(data.getBigPic());
          BaseSocket.getInstance().updateHeadPhoto(smallPicture);
          if (activity == null) {
            return;
          }

          userHead.setImageURI(Uri.parse(smallPicture));
          ToastUtil.showResToast(R.string.upload_success);
        } else if (responseCode == 120) {
          UserManager.getInstance().setHeadStatus(1);
          ToastUtil.showToast(getMsg());
          if (activity == null) {
            return;
          }

          checkHeadStatusTv.setText(getString(R.string.check_new_head_photo));
        } else {
          ToastUtil.showToast(getMsg());
        }
      }

      @Override
      public void onFailure(String msg) {
        super.onFailure(msg);
        dismissWaitDialog();
      }
    });
  }

  /**
   * Uses dismissAllowingStateLoss so that dismissing after the activity saved its state does not
   * throw.
   */
  public void dismissWaitDialog() {
    if (waitDialog != null && waitDialog.isAdded()) {
      waitDialog.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Back from the settings screen with request code 16061: the picker reopens only if both
    // media image and camera permissions are now held.
    if (requestCode == 16061) {
      if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.READ_MEDIA_IMAGES,
          Manifest.permission.CAMERA)) {
          pickHeadPhoto();
      } else {
        ToastUtil.showResToast(R.string.setting_permission_fail);
      }
    }
  }

  /**
   * Dispatches ButterKnife clicks by view id and ignores all of them once the fragment has no
   * activity.
   */
  @OnClick public void onClick(View view) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.idx_layout:
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the id held in UserManager, not the text of the idx label.
        cmb.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(UserManager.getInstance().getUserId())));
        ToastUtil.showResToast(R.string.copy_idx_success);
        break;

      case R.id.nickname_layout:
        FragmentManager nicknameManager = activity.getSupportFragmentManager();
        // The tag lookup keeps a repeated tap from stacking a second nickname editor.
        if ((nicknameManager.findFragmentByTag("EditNickFragment") != null)) {
          return;
        }
        EditNickFragment editNickFragment = new EditNickFragment();
        FragmentTransaction nicknameFt = nicknameManager.beginTransaction();
        // The profile is hidden rather than replaced, and the transaction is added to the back
        // stack, so Back removes the editor and shows the profile again.
        nicknameFt.hide(this);
        nicknameFt.add(R.id.edit_content_layout, editNickFragment, "EditNickFragment");
        nicknameFt.addToBackStack(null);
        nicknameFt.commit();
        activity.setTitle(R.string.edit_nick);
        break;

      case R.id.sex_layout:
        ModifySexDialogFragment sexDialogFragment = new ModifySexDialogFragment();
        FragmentManager sexManager = activity.getSupportFragmentManager();
        FragmentTransaction sexFt = sexManager.beginTransaction();
        sexFt.add(sexDialogFragment, ModifySexDialogFragment.class.getSimpleName());
        sexFt.commitAllowingStateLoss();
        // The dialog callback sets the sex label directly through updateSexText, separately from
        // the EventEditSex handler.
        sexDialogFragment.setSexChangeListener(state -> updateSexText(state));
        break;

      case R.id.user_head_layout:
        // Requests camera and media-image access; granting opens the picker, and denial shows a
        // dialog offering the settings screen, whose cancel button toasts no_permission.
        PermissionBuilder.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES).request(new PermissionListener() {
          @Override
          public void onGranted(List<String> p0, boolean p1) {
              pickHeadPhoto();
          }

          @Override
          public void onDenied(List<String> p0, boolean p1) {
            PermissionUtils.showPermissionDialog(EditProfileFragment.this, getString(R.string.permission_explanation), R.string.setting,
                    R.string.cancel, (di,num) -> showNoPermission(di,num),
                    p0);
          }
          private static void showNoPermission(DialogInterface di, int num) {
            ToastUtil.showResToast(R.string.no_permission);
          }
        });
        break;

      case R.id.sign_layout:
        FragmentManager signManager = getActivity().getSupportFragmentManager();

        if ((signManager.findFragmentByTag("EditSignFragment") != null)) {
          return;
        }

        EditSignFragment editSignFragment = new EditSignFragment();
        FragmentTransaction signFt = signManager.beginTransaction();
        signFt.hide(this);
        signFt.add(R.id.edit_content_layout, editSignFragment, "EditSignFragment");
        signFt.addToBackStack(null);
        signFt.commit();
        activity.setTitle(R.string.edit_sign);
        break;

      case R.id.real_name_layout:
          // Phone binding is checked before guest mode, so an unbound user sees the auth tip even
          // in guest mode.
          if (!user.isBindPhone()){
              new AlertDialog.Builder(activity).setMessage(R.string.auth_tip).setPositiveButton(R.string.i_know, null).show();
              return;
          }
          if (UserManager.getInstance().isGuestMode()){
              LoginDialog.showLoginPop(getActivity());
              return;
          }
          activity.getSupportFragmentManager().beginTransaction().hide(this)
                  .add(R.id.edit_content_layout, new ManMadeAuthFragment(), "ManMadeAuthFragment")
                  .addToBackStack(null).commit();
          activity.setTitle(R.string.real_name_authentication);
        break;

      case R.id.phone_layout:
        // A bound phone only shows a toast; otherwise PhoneBindActivity is launched with false.
        if (user.isBindPhone()){
            ToastUtil.showToast("Your account has been already bound to another phone number");
            return;
        }
        PhoneBindActivity.launch(getActivity(),false);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so events can also arrive between
    // onDestroyView and onDestroy, while the views are unbound.
    EventBus.getDefault().register(this);
    // Must be set before onViewCreated, onResume and the click handlers read it.
    user = UserManager.getInstance().copyUser();
  }

  @Override public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  // 获取实名认证状态
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RealNameAuth realNameAuth) {
    // The model is updated even without a view; the labels only when realNameLayout is still
    // bound.
    user.setRealNameAuth(realNameAuth);
    authStatus = realNameAuth.getStatus();
    if (realNameLayout != null) {
      updateRealNameStatus(realNameAuth.isRealNameAuth(), realNameAuth.getIdCard(), realNameAuth.getStatus());
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Hides the real-name row on every resume, whatever onViewCreated or updateRealNameStatus set.
    realNameLayout.setVisibility(View.GONE);
    if (user.getnCheckHeadStatus() == 1) {
      checkHeadStatusTv.setText(getString(R.string.check_new_head_photo));
    }
  }

  @Override public void onViewCreated(final View view,
      final Bundle savedInstanceState) {
    if (user == null) {
      return;
    }
    // Online time is divided by 60 and labelled "(h)"; 90 becomes 1.5 before
    // TextFormatter.formatNumber, and 0 is written as "0".
    if (user.getOnline() == 0) {
      liveTime.setText("0");
    } else {
      liveTime.setText(TextFormatter.formatNumber(user.getOnline() / 60f) + "(h)");
    }
    if (TextUtils.isEmpty(user.getPhoto())) {
      // An empty photo falls back to a bundled resource URI.
      userHead.setImageURI(Uri.parse("res:///2131231051"));
    } else {
      userHead.setImageURI(Uri.parse(user.getPhoto()));
    }
    nickname.setText(user.getNickname());
    idx.setText(String.valueOf(user.getIdx()));
    String[] sexArray = getResources().getStringArray(R.array.sex);
    // The sex array is indexed 1 for isBoy and 0 otherwise, the same order the EventEditSex
    // handler uses.
    sex.setText(user.isBoy() ? sexArray[1] : sexArray[0]);
    sign.setText(user.getSign());
    if (user.isBindPhone()){
        bindPhoneText();
    }else{
        phoneLayout.setEnabled(true);
        phone.setText(R.string.not_bind);
        phone.setTextColor(Color.RED);
    }

    // When AppHolder reports an area, the live-time line and the real-name and phone rows are
    // hidden.
    if (AppHolder.getInstance().hasArea()) {
      liveTimeLine.setVisibility(View.GONE);
      realNameLayout.setVisibility(View.GONE);
      realNameLine.setVisibility(View.GONE);
      phoneLayout.setVisibility(View.GONE);
      bindPhoneTip.setVisibility(View.GONE);
    }
  }

  //绑定手机
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PhoneBindInfo bindInfo) {
    // Only successful binds update the user and the label; a failed bind is ignored.
    if (bindInfo.isBind()) {
      user.setPhoneNum(bindInfo.getPhoneNum());
      user.setIsBindPhone(true);
      bindPhoneText();
    }
  }

  //修改昵称
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventEditNick nick) {
    if (nick.isSuccess()) {
      ToastUtil.showResToast(R.string.change_success);
      UserManager.getInstance().setNickname(nick.getNick());
      if (nickname != null) {
        nickname.setText(nick.getNick());
      }
    }else {
        ToastUtil.showResToast(R.string.change_fail);
    }
  }
  //修改头像
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventEditHead head) {
    if (head.isSuccess()) {
      ToastUtil.showResToast(R.string.change_success);
      UserManager.getInstance().setBigPic(head.getHead());
      if (userHead != null) {
        userHead.setImageURI(Uri.parse(head.getHead()));
      }
    }else {
      ToastUtil.showResToast(R.string.change_fail);
    }
  }

  //修改性别
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventEditSex sex1) {
    // Carries no success flag, so UserManager is always updated, even with no view; sex 0 maps to
    // array index 0 and any other value to index 1.
    UserManager.getInstance().setSex(sex1.getSex());
    if (sex != null) {
      String[] sexArray = getResources().getStringArray(R.array.sex);
      sex.setText(sex1.getSex() == 0 ? sexArray[0] : sexArray[1]);
    }
  }

  //修改个性签名
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventEditSign eventEditSign) {
    if (eventEditSign.isSuccess()) {
      ToastUtil.showResToast(R.string.change_success);
      UserManager.getInstance().setSign(eventEditSign.getSign());
      if (sign != null) {
        sign.setText(eventEditSign.getSign());
      }
    }else{
      ToastUtil.showResToast(R.string.change_fail);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventExInfo eventExInfo) {
    // The status is stored even without a view; 1 shows the pending-check text, and any other
    // value clears the label.
    UserManager.getInstance().setHeadStatus(eventExInfo.getnCheckHeadStatus());
    if (checkHeadStatusTv == null) {
      return;
    }
    if (eventExInfo.getnCheckHeadStatus() == 1) {// 需要检测并有新头像
      checkHeadStatusTv.setText(getString(R.string.check_new_head_photo));
    } else {
      checkHeadStatusTv.setText("");
    }
  }

  private void updateSexText(int state) {
    // Uses the boy and girl strings rather than the sex array; state 1 means boy, anything else
    // girl.
    sex.setText(state == 1 ? getActivity().getString(R.string.boy):getActivity().getString(R.string.girl));
  }

  private void pickHeadPhoto(){
    OnResultCallbackListener<LocalMedia> observer= new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(ArrayList<LocalMedia> results) {
        // Prefers the cropped path, then the available path, then the compressed path; with
        // several results, the last matching one wins.
        for (LocalMedia media : results) {
          if (media.isCut()) {
            headPicPath = media.getCutPath();
          }else if (!TextUtils.isEmpty(media.getAvailablePath())) {
            headPicPath = media.getAvailablePath();
          }else if (media.isCompressed()) {
            headPicPath = media.getCompressPath();
          }
        }
        // Uploads only when a non-empty path was found, and shows the wait dialog right after
        // starting the request.
        if (!TextUtils.isEmpty(headPicPath)) {
          upLoadPhoto(headPicPath);
          showWaitDialog();
        }
      }
      @Override
      public void onCancel() {

      }
    };
    PictureHelper.selectMedia(requireContext(), observer, true, 1);

  }

}
