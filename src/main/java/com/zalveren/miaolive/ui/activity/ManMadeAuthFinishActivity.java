/*
 * Collects the remaining details for a manual real-name check: an ID type chosen from a context
 * menu, an ID number for nations other than China, and three photos. The photos are picked one at
 * a time through an image grid screen, then posted with the name, phone and nation from the intent
 * as one multipart request. Each photo tap records in clickFlag which slot is pending, asks for
 * camera and image permissions, and opens the picker; the result returns through onActivityResult
 * and fills that slot. A success reply swaps the in-progress layout for the success layout, whose
 * confirm button posts a success event and closes the screen. The ID type, pending slot and photo
 * paths are carried across recreation through saved state.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.manager.UserManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;

import picker.ImageLoader;
import imagepicker.ImageLoaderManager;

import permission.PermissionBuilder;
import permission.PermissionListener;

import title.PageTitle;

import app.crypto.Md5Utils;

import app.http.ApiClient;
import app.http.HttpRequest;

import app.util3.ClickTimer;
import app.util3.FragmentUtil;
import app.util3.ValidateUtil;
import app.util3.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

public class ManMadeAuthFinishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.idcard_type)
    TextView idCardType;
    @BindView(R.id.rl_idcardtype)
    RelativeLayout idCardTypeRl;
    @BindView(R.id.edit_idcard)
    EditText idCardEt;
    @BindView(R.id.iv_front)
    SimpleDraweeView ivFront;
    @BindView(R.id.iv_behind)
    SimpleDraweeView ivBehind;
    @BindView(R.id.iv_end)
    SimpleDraweeView ivEnd;

    @BindView(R.id.ll_inauth)
    LinearLayout inAuthLayout;
    @BindView(R.id.ll_authsuccess)
    LinearLayout authSuccessLayout;

    /**
     * Local file paths of the chosen photos; each stays null until its slot is filled, and submit
     * refuses to upload while any of the three is null.
     */
    private String frontPhotoPath;
    private String behindPhotoPath;
    private String endPhotoPath;
    /**
     * Display names for the ID types, read at index idType - 1, so type 1 shows idTypes[0].
     */
    private String[] idTypes;
    /**
     * 0 means no type chosen yet; the context menu sets 1 to 5, and a China nation forces 1 at
     * submit.
     */
    private int idType = 0;
    /**
     * Slot the next picker result fills: 1 front, 2 behind, 3 end. It is set on tap before the
     * permission request, because the result arrives later and reads it.
     */
    private int clickFlag = 1;
    /**
     * Starts as the value passed in the intent; for other nations submit replaces it with the
     * typed number.
     */
    private String idCardNum;
    private User user;
    private String nation;
    private String realName;
    private String phoneNum;

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.real_name_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the views can fire handlers, since the menu and restore code index into
        // it.
        idTypes = getResources().getStringArray(R.array.idType);
        setContentView(R.layout.fragment_man_made_auth_finish);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        loadIntentData();
    }

    /**
     * Reads a copy of the signed-in user and the values from the previous step; with no user it
     * returns early, and submit then stops at its own user check. The abroad section is shown only
     * when the nation differs from the China string.
     */
    private void loadIntentData() {
        user = UserManager.getInstance().copyUser();
        if (user == null) return;
        findViewById(R.id.line).setEnabled(true);
        findViewById(R.id.second).setEnabled(true);
        Intent intent = getIntent();
        nation = intent.getStringExtra("nation");
        realName = intent.getStringExtra("realName");
        phoneNum = intent.getStringExtra("phoneNum");
        idCardNum = intent.getStringExtra("idCardNum");
        boolean isChina = nation.equals(getString(R.string.china));
        findViewById(R.id.ll_abroad).setVisibility(isChina ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets up the shared picker for one image with a camera option, 800 by 800 output and a square
     * crop of 320dp per side, for example 960 px at density 3.0, then opens the grid with request
     * code 100, which onActivityResult matches.
     */
    private void openImagePicker() {
        ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance();
        imageLoaderManager.setShowCamera(true);
        imageLoaderManager.setImageLoader(new ImageLoader());
        imageLoaderManager.setMultiMode(false);
        imageLoaderManager.setOutputWidth(800);
        imageLoaderManager.setOutputHeight(800);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        int scrHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        imageLoaderManager.setCropWidth(px);
        imageLoaderManager.setCropHeight(scrHeight);
        Intent intent = new Intent(ManMadeAuthFinishActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Sends the user index, session token, signature, ID type, name, ID number, phone, nation and
     * the three photo files as photo0 to photo2; it is reached only after submit has confirmed all
     * three paths are set.
     */
    private void uploadAuthInfo() {
        HttpRequest request = new HttpRequest("https://auth.server.example/Passport/HumanAuth.aspx");
        request.putNumber("useridx", user.getIdx());
        request.put("usertoken", BaseSocket.getInstance().getToken());
        // The signed text joins the user index and ID number with a fixed suffix, e.g. index 42
        // and number X give "a=42b=X" plus the suffix; the MD5 hex is lowercased before sending.
        String sign = "a=" + user.getIdx() +  "b=" + idCardNum + "YOUR_SIGN_SALT";
        request.put("signature", Md5Utils.md5(sign).toLowerCase());
        request.putInt("idtype", idType);
        request.put("realname", realName);
        request.put("certno", idCardNum);
        request.put("phoneno",phoneNum);
        request.put("nation",nation);
        request.putFile("photo0", new File(frontPhotoPath));
        request.putFile("photo1", new File(behindPhotoPath));
        request.putFile("photo2", new File(endPhotoPath));
        // 手动审核
        ApiClient.post(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String result) {
                // Code 100 is success: the held user's auth status is set to 0 and the success
                // layout replaces the form; any other code shows the server message.
                if (code == 100) {
                    user.getRealNameAuth().setStatus(0);
                    inAuthLayout.setVisibility(View.GONE);
                    authSuccessLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(getMsg());
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports with result code 1004; its items come under "extra_result_items", and
        // only the first is used because multi mode is off.
        if (resultCode == 1004) {
            if (data != null && data.getExtras() != null) {
                if (requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    String imagePath = images.get(0).path;
                    if (clickFlag == 1) {
                        ivFront.setImageURI(Uri.fromFile(new File(imagePath)));
                        frontPhotoPath = imagePath;

                    } else if (clickFlag == 2) {
                        ivBehind.setImageURI(Uri.fromFile(new File(imagePath)));
                        behindPhotoPath = imagePath;

                    } else if (clickFlag == 3) {
                        ivEnd.setImageURI(Uri.fromFile(new File(imagePath)));
                        endPhotoPath = imagePath;
                    }

                }
            }
        }

        // Checked apart from the result code: when request 16061 returns, both permissions are
        // tested again, and the picker opens only if both are now held.
        if (requestCode == 16061) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
                openImagePicker();
            } else {
                ToastUtil.showResToast(R.string.setting_permission_fail);
            }
        }
    }

    @Override
    @OnClick({R.id.rl_idcardtype, R.id.iv_front, R.id.iv_behind, R.id.iv_end, R.id.submitAuth, R.id.determine})
    public void onClick(View v) {
        // Repeated taps inside the throttle window are dropped before any branch runs.
        if (ClickTimer.isThrottledDefault()) return;
        switch (v.getId()) {
            case R.id.rl_idcardtype:
                // Registering at tap time and then showing the menu makes onCreateContextMenu
                // build the ID type list on this row.
                registerForContextMenu(idCardTypeRl);
                idCardTypeRl.showContextMenu();
                break;

            case R.id.iv_front:
                clickFlag = 1;
                requestPickPermission();
                break;

            case R.id.iv_behind:
                clickFlag = 2;
                requestPickPermission();
                break;

            case R.id.iv_end:
                clickFlag = 3;
                requestPickPermission();
                break;

            case R.id.submitAuth:

                // 提交手动认证
                String idCard = idCardEt.getText().toString();
                // For other nations the type, a non-empty number and ValidateUtil's check are all
                // required before the typed number is used; for China the type is forced to 1 and
                // the number from the intent is kept.
                if (user == null) break;
                boolean isChina = nation.equals(getString(R.string.china));
                if (!isChina) {
                    if (idType == 0) {
                        ToastUtil.showToast(getString(R.string.choose_idcardtype));
                        return;
                    }
                    if (TextUtils.isEmpty(idCard)) {
                        ToastUtil.showResToast(R.string.input_idcard);
                        return;
                    }
                    if (!ValidateUtil.checkIdCard(this, idCard))
                        break;
                    idCardNum = idCard;
                } else {
                    idType = 1;
                }

                // All three photos are required whatever the nation.
                if (frontPhotoPath == null || behindPhotoPath == null || endPhotoPath == null) {
                    ToastUtil.showToast(getString(R.string.fill_information));
                    break;
                }

                uploadAuthInfo();
                break;

            case R.id.determine:
                // Subscribers receive HuManAuthSuccessInfo(true) before the screen closes.
                EventBus.getDefault().post(new HuManAuthSuccessInfo(true));
                finish();
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.choose_idcardtype);
        getMenuInflater().inflate(R.menu.action_idcardtype, menu);

        MenuItem.OnMenuItemClickListener listener = this::handleContextMenuItem;
        for (int i = 0, n = menu.size(); i < n; i++)
            menu.getItem(i).setOnMenuItemClickListener(listener);
    }

    /**
     * Returns true in every case, so the menu consumes the click once idType has been updated.
     */
    private boolean handleContextMenuItem(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each menu id maps to a type from 1 to 5; an unknown id leaves idType as it was.
        switch (item.getItemId()) {
            case R.id.idcard:
                idType = 1;
                break;

            case R.id.hkmacao_pass:
                idType = 2;
                break;

            case R.id.hkmacao_idcard:
                idType = 3;
                break;

            case R.id.mtp:
                idType = 4;
                break;

            case R.id.passport:
                idType = 5;
                break;
        }
        // Bounds check keeps the label lookup inside the array, e.g. type 5 against a four-entry
        // array leaves the label unchanged.
        if (idType > 0 && idType <= idTypes.length) {
            idCardType.setText(idTypes[idType - 1]);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("idType", idType);
        outState.putInt("clickFlag", clickFlag);
        outState.putString("ivFrontUrl", frontPhotoPath);
        outState.putString("ivBehindUrl", behindPhotoPath);
        outState.putString("ivEndUrl", endPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idType = savedInstanceState.getInt("idType");
        clickFlag = savedInstanceState.getInt("clickFlag");
        frontPhotoPath = savedInstanceState.getString("ivFrontUrl");
        behindPhotoPath = savedInstanceState.getString("ivBehindUrl");
        endPhotoPath = savedInstanceState.getString("ivEndUrl");

        if (FragmentUtil.isNotEmptyText(frontPhotoPath)) {
            ivFront.setImageURI(Uri.fromFile(new File(frontPhotoPath)));
        }

        if (FragmentUtil.isNotEmptyText(behindPhotoPath)) {
            ivBehind.setImageURI(Uri.fromFile(new File(behindPhotoPath)));
        }

        if (FragmentUtil.isNotEmptyText(endPhotoPath)) {
            ivEnd.setImageURI(Uri.fromFile(new File(endPhotoPath)));
        }

        if (idType > 0 && idType <= idTypes.length)
            idCardType.setText(idTypes[idType - 1]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * When both permissions are granted the picker opens; on denial a dialog explains the need and
     * links to settings, and its callback shows a no-permission toast.
     */
    public void requestPickPermission() {
        PermissionBuilder.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean doNotAskAgain) {
                        openImagePicker();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionUtils.showSettingDialog(ManMadeAuthFinishActivity.this, getString(R.string.permission_explanation),R.string.setting,R.string.cancel,
                                (dialog, which) -> showNoPermissionMessage(dialog, which), permissions);
                    }
                });
    }

    private static void showNoPermissionMessage(DialogInterface dialog, int which) {
        ToastUtil.showResToast(R.string.no_permission);
    }
}
