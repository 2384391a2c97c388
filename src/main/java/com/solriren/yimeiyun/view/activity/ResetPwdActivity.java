/*
 * Password reset and change screen using the same form and checks as registration: username,
 * password and a 4-digit numeric code. The boolean extra "isChangePwd" only changes the title and
 * the button label; both modes post to ApiUrls.passwordUrl. The code request sends type "0" to
 * ApiUrls.sendCodeUrl. Every request goes to the inherited queue mQueue, and its listeners receive
 * this activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.Request;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity {

    private EditText usernameEdit, verificationCodeEdit, passwordEdit;
    private ImageView showPwdIcon;
    private TextView resetButton, getCodeText;
    /**
     * Must be read from the extras before initViews runs, because initViews uses it to choose the
     * title.
     */
    private boolean isChangePwd = false;
    private final String TAG = "ResetPwdActivity";
    /**
     * Passed to TextViewUtil.setPasswordVisible on each eye-icon tap and then flipped, starting
     * from true.
     */
    private boolean pwdVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Defaults to false when the extra is absent, which gives the reset wording.
            isChangePwd = bundle.getBoolean("isChangePwd", false);
        }
        initViews();

    }

    private void initViews() {

        setContext(this);
        usernameEdit = (EditText) findViewById(R.id.reset_username_edit);
        verificationCodeEdit = (EditText) findViewById(R.id.reset_verificationcode_edit);
        passwordEdit = (EditText) findViewById(R.id.reset_password_edit);
        showPwdIcon = (ImageView) findViewById(R.id.reset_showpwd_icon);
        resetButton = (TextView) findViewById(R.id.reset_reset_btn);
        getCodeText = (TextView) findViewById(R.id.reset_getcode_txt);
        showPwdIcon.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Only the title text and button label differ; the request flow is the same in both modes.
        if (isChangePwd) {
            setTitleBar(0, this, "修改登录密码", 1, null);
            resetButton.setText("确定");
        } else {
            setTitleBar(0, this, "重置密码", 1, null);
        }

    }

    @Override
    public void onClick(View view) {
        // The fields are trimmed before validation, so surrounding spaces never reach the server.
        final String username = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        final String code = verificationCodeEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.reset_getcode_txt:
                if (CommonUtil.isPhoneOrEmail(username)) {
                    // Type "0" tells the code endpoint this is a reset request, not the "1" used
                    // for registration.
                    requestVerifyCode(username, "0");
                } else {
                    CommonUtil.showToast(context, "请输入正确的用户名！");
                }
                break;
            case R.id.reset_reset_btn:
                // Validation stops at the first failing field with a toast; all three must pass
                // before resetPassword is called.
                if (!CommonUtil.isPhoneOrEmail(username)) {
                    CommonUtil.showToast(context, "请输入正确的用户名！");
                    return;
                }
                if (!CommonUtil.isPasswordLength(password)) {
                    CommonUtil.showToast(context, "请输入正确的密码！");
                    return;
                }
                // A code such as "0123" passes; "123" or "abcd" is rejected.
                if (!DataUtils.isNumeric(code) || code.length() != 4) {
                    CommonUtil.showToast(context, "请输入正确的验证码！");
                    return;
                }
                resetPassword(username, password, code);
                break;
            case R.id.reset_showpwd_icon:
                TextViewUtil.setPasswordVisible(passwordEdit, pwdVisible);
                pwdVisible = !pwdVisible;
                break;
        }
    }

    /**
     * Sends username, new password and code together; ResetPwdListener and ResetPwdErrorListener
     * handle the reply.
     */
    private void resetPassword(final String username, final String password, final String code) {
        ResetPwdRequest resetPasswordRequest = new ResetPwdRequest(this, Request.Method.POST, ApiUrls.passwordUrl, new ResetPwdListener(this), new ResetPwdErrorListener(this), username, password, code);
        mQueue.add(resetPasswordRequest);
    }

    private void requestVerifyCode(final String username, final String type) {
        ResetPwdCodeRequest verifyCodeRequest = new ResetPwdCodeRequest(this, Request.Method.POST, ApiUrls.sendCodeUrl, new ResetPwdCodeListener(this), new ResetPwdCodeErrorListener(this), username, type);
        mQueue.add(verifyCodeRequest);
    }

}
