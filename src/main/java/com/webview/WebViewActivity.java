package com.webview;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class WebViewActivity {
}
