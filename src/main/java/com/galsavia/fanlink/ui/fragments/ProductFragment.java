/*
 * Shows a product web page in a WebView and decides where each link the page opens should go.
 * onCreate picks the start URL, either from the "url" argument or from a default built from the
 * product_internal_name resource. onCreateView sets up the WebView, copies the cookies saved on
 * the device into the WebView's cookie store, and loads the URL. Any link to a different URL goes
 * through showUrl. showUrl either opens a new in-app screen through TabBarActivity or hands the
 * link to an external app.
 */
package com.galsavia.fanlink.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.List;

import okhttp3.Cookie;

public class ProductFragment extends Fragment {
    public static final String TAG = "TEAMFRAGMENT";

    Toolbar toolbar;

    WebView productWebView;

    String url;

    public ProductFragment() {
        // Required empty public constructor
    }

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance sets no arguments, so a fragment made by it always loads the default host.
        // Only fragments created by showUrl carry a "url" argument.
        if (getArguments() != null){
            url = getArguments().getString("url");
        } else {
            url = "https://" + getString(R.string.product_internal_name) + ".fan.link";
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        productWebView = (WebView) view.findViewById(R.id.productWebView);

        WebSettings webSettings = productWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        productWebView.setBackgroundColor(getResources().getColor(R.color.colorSecondary));

        // Runs after every layout pass to detect the soft keyboard. For example, if the root
        // height is 2000 and the visible frame ends at 1200, keypadHeight is 800. That is more
        // than 300 (15%), so the page scrolls down by 800. A frame ending at 1900 gives 100, which
        // is taken to be system bars, so nothing scrolls.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int screenHeight = view.getRootView().getHeight();

            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // keyboard is opened
                productWebView.scrollBy(0, keypadHeight);
            }
        });


        final WebViewClient webViewClient = new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.equals(ProductFragment.this.url)) {
                    showUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Updates the title on every resource load. When the page title is empty or is
                // itself a URL, the product_name string is shown instead.
                if (view.getTitle().length() != 0 && !URLUtil.isValidUrl(view.getTitle())){
                    toolbar.setTitle(view.getTitle());
                } else {
                    toolbar.setTitle(R.string.product_name);
                }
            }
        };


        productWebView.setWebViewClient(webViewClient);
        productWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // When the WebView has no history, returning false leaves the back key to
                        // the activity.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        });

        productWebView.loadUrl(url);

        // Copies each cookie saved on the device into the WebView's cookie store, scoped to every
        // subdomain of the product domain. Pages the WebView loads for that domain then receive
        // those saved cookies.
        if (getActivity() != null){
            CookieManager.getInstance().setAcceptCookie(true);
            List<Cookie> cookies = new SharedPrefsCookiePersistor(getActivity()).loadAll();
            for (Cookie cookie:cookies) {
                String cookieString = cookie.toString() + "; domain=.fan.link";
                CookieManager.getInstance().setCookie(getString(R.string.product_internal_name) + ".fan.link", cookieString);
            }
        }

        // Loads the URL again now that the saved cookies are in the WebView's cookie store.
        productWebView.loadUrl(url);

        // The cast assumes the host activity is a BaseActivity. The toolbar becomes its action
        // bar.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null){
            baseActivity.setMyActionBar(toolbar);
        }


        return view;
    }

    private void showUrl(String link) {
        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        // Treats a link as internal when it has no host, when its host is the product domain or
        // one of its subdomains, or when its scheme matches the product value from
        // SharedPrefHelper.
        boolean isFanlink = host == null || host.equals("fan.link") || host.endsWith(".fan.link") || uri.getScheme().equals(SharedPrefHelper.getProduct());

        List<String> segments = uri.getPathSegments();
        if (isFanlink){
            if (getActivity() != null) {
                // Custom-scheme links with exactly two path segments whose second segment is
                // "posts" open PostsFragment. For example, segments [42, posts] pass 42. Any other
                // internal link opens a new ProductFragment with the link as its "url" argument.
                if (uri.getScheme().equals(SharedPrefHelper.getProduct()) && segments != null && segments.size() == 2 && segments.get(1).equals("posts")) {
                    ((TabBarActivity)getActivity()).navigateToFragment("PostsFragment", segments.get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", link);
                    ((TabBarActivity) getActivity()).navigateToFragment(ProductFragment.class, bundle);
                }

            }
        } else {
            // Links outside the product domain go to whichever external app handles ACTION_VIEW
            // for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (getActivity() != null){
                startActivity(intent);
            }
        }
    }

}
