/*
 * Limits an edit field by the byte count from TextHelper.getByteLength and reverts any edit that
 * crosses maxLength. One TextWatcher records the text and cursor before each change. When the new
 * text is too long, it sets ignoreTextChange and calls setText with the recorded text; the nested
 * pass caused by that call skips the check, clears the flag and puts the cursor back. The listener
 * gets the raw text and, when a limit is set, a ratio string. A maxLength of 0 or less turns off
 * the check.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.TextHelper;
import app.util.ToastUtils;
public class LengthLimitEditText extends AppCompatEditText {

    private int maxLength = 0;
    /**
     * The cursor to restore after a revert; -1 means there is nothing to restore.
     */
    private int cursorPosition = 0;
    /**
     * True only between a revert's setText and the nested watcher pass that call triggers. This
     * keeps that pass from re-checking the text or overwriting the recorded text.
     */
    private boolean ignoreTextChange;

    private String lastValidText;
    private OnFilterChangedListener onChangedListener = null;
    /**
     * 输入超过长度后是否提示
     */
    private boolean warnOnExceed = false;

    public LengthLimitEditText(Context context) {
        this(context, null);
    }

    public LengthLimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LengthLimitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTextWatcher();
    }

    /**
     * 通知变更
     */
    private void notifyChanged(CharSequence input) {
        if (onChangedListener == null) {
            return;
        }
        String display = null;
        // display stays null when no limit is set; otherwise it is the byte count formatted
        // against maxLength.
        if (maxLength > 0) {
            int n = TextHelper.getByteLength(input.toString());
            display = TextHelper.formatRatio(n, maxLength);
        }
        onChangedListener.onFilterChanged(this, display, input.toString());
    }

    /**
     * 初始化文本监听器
     * 此监听器实现最大字符长度的检测，支持光标位置计算
     */
    private void setupTextWatcher() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreTextChange) {
                    //记录文字变更前的文字信息
                    lastValidText = s.toString();
                    cursorPosition = getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreTextChange) {
                    // 检测长度
                    if (maxLength > 0) {
                        if (TextHelper.getByteLength(s.toString()) > maxLength) {
                            ignoreTextChange = true;
                            // The recorded text can itself be over the limit, for example after
                            // the limit was lowered. In that case the field is cleared and the
                            // cursor goes to 0.
                            if (TextHelper.getByteLength(lastValidText) > maxLength) {
                                cursorPosition = 0;
                                // setText runs the watchers synchronously, so the nested pass
                                // lands in the else branch below before this call returns.
                                setText("");
                            } else {
                                // 恢复之前的字符长度
                                setText(lastValidText);
                            }
                            if(warnOnExceed){
                                // The toast shows half of maxLength; a limit of 20 shows "10".
                                ToastUtils.showToast(""+(maxLength/2));
                            }

                        } else {
                            // An accepted edit drops any pending cursor restore, so a stale
                            // position is never applied later.
                            cursorPosition = -1;
                            notifyChanged(s);
                        }
                    } else {
                        cursorPosition = -1;
                        notifyChanged(s);
                    }
                } else {
                    // This is the nested pass from a revert. The cursor goes back to where it was
                    // before the rejected edit, and the listener sees the reverted text.
                    ignoreTextChange = false;
                    if (cursorPosition != -1) {
                        setSelection(cursorPosition);
                        cursorPosition = -1;
                    }
                    notifyChanged(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });
    }

    /**
     * 设置最大字符长度
     */
    public void setLimit(int limit, boolean warnOnExceed) {
        // The new limit is checked from the next edit onward; the current text is not trimmed.
        this.maxLength = limit;
        this.warnOnExceed = warnOnExceed;
    }

    /**
     * 设置最大字符长度
     */
    public void setMaxLength(int maxLength) {
        setLimit(maxLength, false);
    }

    /**
     * 设置文本变更监听器，文本变更后会向监听器传递变更后的字符长度
     */
    public void setOnChangedListener(OnFilterChangedListener listener) {
        this.onChangedListener = listener;
    }

    /**
     * 文本变更监听器
     */
    public interface OnFilterChangedListener{
        void onFilterChanged(EditText et, String display, String raw);
    }
}
