package com.velvabex.utils;

import android.text.style.ClickableSpan;

/**
 * 可点击文字，子类实现 onClick。链接颜色取自 TextView 的 textColorLink。
 */
public abstract class CustomClickableSpan extends ClickableSpan {
}
