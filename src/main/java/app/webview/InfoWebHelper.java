/*
 * Renders article HTML with inline images in a WebView. setupWebView must run before setContent so
 * that the client below is installed. setContent swaps each image reference for a placeholder
 * link, starts downloading each image and loads the page with the bundled CSS and script. A
 * finished download is pushed into the page through its setImage script function, or held in
 * pendingImages until onPageFinished flushes it. Placeholder links open an image viewer, other
 * links open WebViewActivity, and the activity or fragment supplies the fragment manager for the
 * viewer.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.common.memory.PooledByteBuffer;
import com.ralvalor.wenbo.news.information.Image;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import app.util.AppGlobals;
import app.download.ImageFileCallback;
import app.fragment.callback.ImageViewerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfoWebHelper {
    /**
     * pageLoaded and pendingImages decide when a download can be injected. Before the first
     * onPageFinished, file URLs are stored by image index; after it, they are injected at once.
     */
    public boolean pageLoaded = false;
    public SparseArray<String> pendingImages = new SparseArray<>();
    public LoadFinishedListener loadListener;

    /**
     * Replaced by setContent when it gets a non-empty list. Placeholder indexes point into this
     * list, and the viewer receives a copy of it.
     */
    public List<Image> images = new ArrayList<>();

    public WebView webView;
    public AppCompatActivity activity;
    public Fragment fragment;

    /**
     * Only one of activity and fragment is set, depending on which constructor is used.
     */
    public InfoWebHelper(WebView webView, AppCompatActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public InfoWebHelper(WebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "ExampleAndroid");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // inject the images that finished downloading before the page was ready
                for (int i = 0; i < pendingImages.size(); i++) {
                    int index = pendingImages.keyAt(i);
                    String fileUrl = pendingImages.valueAt(i);
                    String js = "javascript:setImage(" + index + ",'" + fileUrl + "');";
                    // evaluateJavascript is tried first; if it throws, the same javascript: URL is
                    // loaded instead.
                    try {
                        webView.evaluateJavascript(js, null);
                    } catch (Exception e) {
                        webView.loadUrl(js);
                    }
                }

                if(null!=loadListener){
                    loadListener.onFinished();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("exampleapp://viewimage/")) {
                    int pos = Integer.valueOf(url.substring("exampleapp://viewimage/".length()));
                    ArrayList<Image> list = new ArrayList<>();
                    list.addAll(images);
                    ImageViewerDialog dlg = ImageViewerDialog.newInstance(list, pos);
                    // The activity's fragment manager is preferred. With a fragment, the viewer
                    // opens only while the fragment has a fragment manager; otherwise nothing
                    // opens.
                    if (null != activity) {
                        dlg.show(activity.getSupportFragmentManager(), "ExampleImageViewer");
                    } else if(null != fragment && null != fragment.getFragmentManager()){
                        dlg.show(fragment.getFragmentManager(), "ExampleImageViewer");
                    }
                } else if (!super.shouldOverrideUrlLoading(view, url)) {
                    Intent openLinkIntent = new Intent(webView.getContext(), WebViewActivity.class);
                    openLinkIntent.putExtra("url", url);
                    openLinkIntent.putExtra("title", "网页");
                    webView.getContext().startActivity(openLinkIntent);
                }

                return true;
            }
        });
    }

    /**
     * Builds the page in one pass: an optional escaped title paragraph, the body with image
     * placeholders, then the stylesheet and script links. Each image's list position becomes its
     * placeholder id (image0, image1, ...), which setImage targets.
     */
    public void setContent(String html, List<Image> images, String title) {
        String titleHtml = "";
        if (!TextUtils.isEmpty(title)) {
            titleHtml = "<p id='title'>" + TextUtils.htmlEncode(title) + "</p>";
        }

        if (null != images && images.size() > 0) {
            this.images = images;

            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                if (null == image) continue;

                // The image width plus 24, passed through px2dp, is compared with two thirds of
                // the screen width. For example, with a screen width of 1080 the limit is 720:
                // anything below gets image-actualsize, the rest image-fullsize.
                int imageWidth = AppGlobals.px2dp(webView.getContext(), 24 + image.getWidth());
                String imageCSS;
                if (imageWidth < 2 * AppGlobals.getScreenWidth() / 3) {
                    imageCSS = "image-actualsize";
                } else {
                    imageCSS = "image-fullsize";
                }
                String imagePlaceHolderHtml = "<p>" +
                        "<a href='" +
                        "exampleapp://viewimage/" + i + "'>" +
                        "<img " +
                        "id='image" + i + "' " +
                        "class='" + imageCSS + "' " +
                        "src='file:///android_asset/game_default_cover_image.png'/>" +
                        "</a>" +
                        "</p>";

                // Every occurrence of the image's ref is replaced; getRef() must not be null, or
                // replace throws.
                html = html.replace(image.getRef(), imagePlaceHolderHtml);
                // Copied to a final local so that each download callback fills its own
                // placeholder.
                final int index = i;
                Log.d("loadUrlImage getSrc", image.getSrc());
                AppGlobals.loadImage(image.getSrc(), true, new ImageFileCallback(webView.getContext()) {
                    @Override
                    public void onFileReady(File file) {
                        if (null != webView) {
                            if (pageLoaded) {
                                Log.d("loadUrlImage", file.getAbsolutePath());
                                String js = "javascript:setImage(" + index + ",'file://" + file.getAbsolutePath() + "');";
                                try {
                                    webView.evaluateJavascript(js, null);
                                } catch (Exception e) {
                                    webView.loadUrl(js);
                                }
                            } else {
                                // page not ready yet: injected in onPageFinished
                                pendingImages.put(index, "file://" + file.getAbsolutePath());
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                    }
                });
            }
        }

        String fullHtml = titleHtml
                + html
                + "<link rel='stylesheet' type='text/css' href='file:///android_asset/information.css'/>"
                + "<script type='text/javascript' src='file:///android_asset/information.js'></script>";

        webView.loadDataWithBaseURL("about:blank", fullHtml, "text/html", "UTF-8", null);
    }

    /**
     * Called after each onPageFinished, once the pending images have been injected.
     */
    public interface LoadFinishedListener {
        void onFinished();
    }

}
