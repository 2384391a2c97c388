/*
 * Static helpers for TextViews: a strike-through style, and switching whether an EditText shows or
 * masks its password.
 */
package com.solriren.yimeiyun.util;

import android.graphics.Paint;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 文本操作辅助器
 */
public class TextViewUtil {

    /**
     * 添加TextView删除中线属性
     */
    public static void applyStrikeThroughStyle(TextView tv) {
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain set
        // afterwards.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    public static void setPasswordVisible(EditText editText, boolean visible){
        String psd = editText.getText().toString().trim();
        // Blank or whitespace-only text leaves the current mode untouched.
        if (psd == null || "".equals(psd)){
            return;
        }
        if (visible){
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.postInvalidate();
        //获取EditText的文字
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Puts the cursor after the last character, so editing resumes at the end after the
            // switch.
            Selection.setSelection(spanText, text.length());
        }
    }
}
