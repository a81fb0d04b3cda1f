/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra that start puts on the intent. For type 0 a policy request is made and its result reaches
 * an observer tied to this activity. A successful response with content is loaded as HTML, and any
 * other outcome loads the bundled policy page. After every page finishes loading, the WebView
 * client calls page-side JavaScript functions with the company and app names, and on one build
 * channel it also passes a notice.
 */
package lupin.jietu.picedit.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.observers.DisposableObserver;

import l.f.i.p;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseActivity;
import lupin.jietu.picedit.entity.PolicyModel;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * The type value becomes the "type" extra read in initViews, where 0 selects the privacy
     * policy and any other number selects the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    // Loads the policy text from the server, falling back to the bundled page
    private void loadPolicy() {
        showLoading("加载中...");
        p.n("api/getPolicy").d("umengid", "lupin.jietu.picedit").b(PolicyModel.class).to(h_2.c(this)).a(new DisposableObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel policyModel) {
                hideLoading();
                // Server text is used only when code is 200, obj is present and privContent is
                // non-empty. A code of 500 or an empty privContent falls through to the same asset
                // page that onError loads.
                if(policyModel.code == 200 && policyModel.obj != null  && !TextUtils.isEmpty(policyModel.obj.privContent)) {
                    // privContent is converted with Html.fromHtml and then toString, and the
                    // resulting string is loaded with a null base URL as UTF-8 HTML.
                    String htmlStr =  Html.fromHtml(policyModel.obj.privContent).toString();
                    webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
                }else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                // hideLoading also runs in onNext and onError, so it can be called more than once for
                // one request.
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // An intent without the extra yields 0, so it shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript has to be enabled for the evaluateJavascript calls in onPageFinished to reach
        // the page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This runs after each finished load, whether of server HTML or either asset page.
                // The empty callbacks discard whatever the page functions return.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                // The notice is sent only when the channel string resource equals this exact
                // literal.
                if("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });

        // Only the policy goes through the request and its asset fallback. The agreement always
        // loads straight from assets.
        if(type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        }else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener((view) -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }
}
