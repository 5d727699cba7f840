package com.peldarix.fastanimal;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adapterViewBackground=0x7f010000;
        public static final int headerBackground=0x7f010001;
        public static final int headerTextColor=0x7f010002;
        public static final int mode=0x7f010003;
    }
    public static final class drawable {
        public static final int data=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int logo=0x7f020002;
        public static final int pulltorefresh_down_arrow=0x7f020003;
        public static final int pulltorefresh_up_arrow=0x7f020004;
        public static final int sendimg1=0x7f020005;
    }
    public static final class id {
        public static final int both=0x7f040002;
        public static final int gridview=0x7f040003;
        public static final int pullDownFromTop=0x7f040000;
        public static final int pullUpFromBottom=0x7f040001;
        public static final int pull_refresh_webview=0x7f040008;
        public static final int pull_to_refresh_image=0x7f040007;
        public static final int pull_to_refresh_progress=0x7f040006;
        public static final int pull_to_refresh_text=0x7f040005;
        public static final int webview=0x7f040004;
        public static final int gameLayout=0x7f040009;
        public static final int textField=0x7f04000a;
        public static final int game_gl_surfaceview=0x7f04000b;
    }
    public static final class layout {
        public static final int logo=0x7f030000;
        public static final int pull_to_refresh_header=0x7f030001;
        public static final int pull_to_refresh_webview=0x7f030002;
        public static final int webview=0x7f030003;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int pull_to_refresh_pull_label = 0x7f050001;
        public static final int pull_to_refresh_release_label = 0x7f050002;
        public static final int pull_to_refresh_refreshing_label = 0x7f050003;
        public static final int pull_to_refresh_tap_label = 0x7f050004;
        public static final int dialog_back_btn_text = 0x7f050005;
        public static final int dialog_ok_btn_text = 0x7f050006;
        public static final int dialog_wx_btn_friend = 0x7f050007;
        public static final int dialog_wx_btn_friendo = 0x7f050008;
    }
    public static final class style {
        public static final int Theme_UPPay = 0x7f060000;
        public static final int AppBaseTheme = 0x7f060001;
        public static final int AppTheme = 0x7f060002;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PullToRefresh_adapterViewBackground com.peldarix.fastanimal:adapterViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerBackground com.peldarix.fastanimal:headerBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerTextColor com.peldarix.fastanimal:headerTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_mode com.peldarix.fastanimal:mode}</code></td><td></td></tr>
          </table>
           @see #PullToRefresh_adapterViewBackground
           @see #PullToRefresh_headerBackground
           @see #PullToRefresh_headerTextColor
           @see #PullToRefresh_mode
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.peldarix.fastanimal.R.attr#adapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_adapterViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.peldarix.fastanimal.R.attr#headerBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_headerBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.peldarix.fastanimal.R.attr#headerTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_headerTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.peldarix.fastanimal.R.attr#mode}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_mode = 3;
    };
}
