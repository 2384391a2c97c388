/*
 * Registration screen that checks a username (phone or email), a password and a 4-digit numeric
 * verification code, then sends Volley requests through the inherited queue mQueue. The get-code
 * tap posts the username with type "1" to ApiUrls.sendCodeUrl, and the register button posts all
 * three values to ApiUrls.registerUrl; results go to listener objects that are handed this
 * activity. The title bar's right text opens AgreeMentActivity. fetchAgreement, visible to the
 * package, shows a non-cancelable loading dialog and then issues a GET to ApiUrls.userUrl followed
 * by ApiUrls.token.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    private EditText usernameEdit, verificationCodeEdit, passwordEdit;
    private ImageView showPwdIcon;
    private RelativeLayout registerButton;
    private TextView getCodeText;
    private TextView rightTitleText;
    /**
     * Each eye-icon tap passes the current value to TextViewUtil.setPasswordVisible and then flips
     * it, so the first tap passes true, the second false, and so on.
     */
    private boolean pwdVisible = true;
    private final String TAG = "RegisterActivity";
    /**
     * Package-visible and created lazily by showLoadingDialog, so the same dialog instance is
     * shown on every later call.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initViews must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initViews();

    }


    private void initViews() {
        setTitleBar(0, this, "注册", 0, null);
        // Stores this activity as the inherited context that onClick later uses for toasts and the
        // agreement Intent.
        setContext(this);
        usernameEdit = (EditText) findViewById(R.id.register_username_txt);
        verificationCodeEdit = (EditText) findViewById(R.id.register_verificationcode_txt);
        passwordEdit = (EditText) findViewById(R.id.register_password_txt);
        registerButton = (RelativeLayout) findViewById(R.id.register_register_btn);
        getCodeText = (TextView) findViewById(R.id.register_getcode_txt);
        rightTitleText = (TextView) findViewById(R.id.common_title_righttxt);
        showPwdIcon = (ImageView) findViewById(R.id.register_showpwd_icon);
        // One listener, this activity, serves all four views; onClick tells them apart by view id.
        showPwdIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        rightTitleText.setText("用户协议");
    }

    @Override
    public void onClick(View view) {
        // All three fields are read and trimmed on every click, so validation sees " 1234 " as
        // "1234".
        final String username = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        final String code = verificationCodeEdit.getText().toString().trim();
        switch (view.getId()) {
            // The left title button is not wired in initViews but is still handled here.
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.common_title_righttxt:
                startActivity(new Intent(context, AgreeMentActivity.class));
                break;
            case R.id.register_getcode_txt:
                if (CommonUtil.isPhoneOrEmail(username)) {
                    // Type "1" marks a registration code request; the reset-password screen sends
                    // "0" for the same endpoint.
                    requestVerifyCode(username, "1");
                } else {
                    CommonUtil.showToast(context, "请输入正确的用户名！");
                }
                break;
            case R.id.register_showpwd_icon:
                TextViewUtil.setPasswordVisible(passwordEdit, pwdVisible);
                pwdVisible = !pwdVisible;
                break;
            case R.id.register_register_btn:
                // Checks run in the order username, password, code; the first failure shows its
                // toast and returns, so no request is sent.
                if (!CommonUtil.isPhoneOrEmail(username)) {
                    CommonUtil.showToast(context, "请输入正确的用户名！");
                    return;
                }
                if (!CommonUtil.isPasswordLength(password)) {
                    CommonUtil.showToast(context, "请输入正确的密码！");
                    return;
                }
                // The code must be numeric and exactly 4 characters: "1234" passes, while "12a4"
                // and "12345" fail.
                if (!DataUtils.isNumeric(code) || code.length() != 4) {
                    CommonUtil.showToast(context, "请输入正确的验证码！");
                    return;
                }
                registerUser(username, password, code);
                break;
            case R.id.reset_showpwd_icon:
                TextViewUtil.setPasswordVisible(passwordEdit, pwdVisible);
                pwdVisible = !pwdVisible;
                break;
        }
    }

    /**
     * The request carries the values; LoginListener and RegisterErrorListener receive this
     * activity to act on the result.
     */
    private void registerUser(final String username, final String password, final String code) {
        RegisterRequest registerRequest = new RegisterRequest(this, Request.Method.POST, ApiUrls.registerUrl, new LoginListener(this), new RegisterErrorListener(this), username, password, code);
        mQueue.add(registerRequest);
    }

    private void requestVerifyCode(final String username, final String type) {
        RegisterCodeRequest verifyCodeRequest = new RegisterCodeRequest(this, Request.Method.POST, ApiUrls.sendCodeUrl, new RegisterCodeListener(this), new RegisterCodeErrorListener(this), username, type);
        mQueue.add(verifyCodeRequest);
    }


    /**
     * The loading dialog is shown before the request is queued, so it is already visible however
     * fast the response comes.
     */
    final void fetchAgreement() {
        String url = ApiUrls.userUrl + ApiUrls.token;
        StringRequest serverVersionRequest = new StringRequest(Request.Method.GET, url, new RegisterSubmitListener(this), new RegisterSubmitErrorListener(this));
        showLoadingDialog();
        mQueue.add(serverVersionRequest);

    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);

            // Not cancelable, so the user cannot dismiss it while the request runs.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

}
