/*
 * Declares an activity that extends BaseActivity and adds no members of its own.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.common;

import android.annotation.SuppressLint;

import www.chenhua.com.cn.scienceplatformservice.common.BaseActivity;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})

public class WebViewTZActivity extends BaseActivity{
}
