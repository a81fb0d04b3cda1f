/*
 * Feedback screen. The submit button trims the typed text and refuses it when it is empty.
 * Otherwise it shows a loading dialog while the text is sent together with the package name. The
 * observer closes the screen only when the reply's code is 200. Any other code, or an error, keeps
 * the screen open with the text still typed so the user can try again, and both paths hide the
 * dialog before the toast.
 */
package lupin.jietu.picedit.activty;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import io.reactivex.rxjava3.observers.DisposableObserver;

import l.f.i.p;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseActivity;
import lupin.jietu.picedit.entity.PolicyModel;

/** Sends the typed feedback to the server's api/feedback. */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.et_content);
        // The text is read when the button is tapped, so it is always what is typed at that
        // moment. Trimming makes input of only spaces count as empty.
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit(content.getText().toString().trim()));
    }

    private void submit(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("提交中...");
        p.n("api/feedback").d("umengid", getPackageName()).d("content", content)
                .b(PolicyModel.class).to(h_2.c(this)).a(new DisposableObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel model) {
                        hideLoading();
                        // Only code 200 counts as success. A reply with any other code gets the
                        // same failure toast as an error in onError.
                        if (model.code == 200) {
                            Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
