/*
 * Shows the app version and opens the privacy policy or the user agreement in AgreementWebActivity
 * when one of those rows is tapped. The matching binding class fills the view fields and sends
 * clicks to onClick. The version text is filled in initEventAndData.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.BaseFragment;
import com.dradenix.repairphotos.mvp.contract.MineContract;
import com.dradenix.repairphotos.mvp.presenter.MinePresenter;
import com.dradenix.repairphotos.mvp.view.activity.AgreementWebActivity;
import com.dradenix.repairphotos.util.CommonUtil;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_app_version)
    TextView appVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInject() {
        // Injects this fragment's dependencies through the component that the base class provides.
        getFragmentComponent().inject(this);

    }


    @Override
    protected void initEventAndData() {
        // The version name is shown with a "V " prefix, so a version of 1.2.0 is displayed as "V
        // 1.2.0".
        String version = CommonUtil.getVersionName(mActivity);
        appVersion.setText("V " + version);

    }

    /**
     * All three ids are routed here, but the switch has cases for only the two agreement rows, so
     * a tap on the version label matches no case and does nothing.
     */
    @OnClick({R.id.tv_app_version, R.id.ll_privacy, R.id.ll_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_privacy: {//隐私政策
                // Both agreement rows start the same web activity and differ only in the values of
                // their TITLE and WEB_URL extras.
                Intent h5 = new Intent(mContext, AgreementWebActivity.class);
                h5.putExtra("TITLE", "《隐私政策》");
                h5.putExtra("WEB_URL", "http://service.example/private.html");
                mActivity.startActivity(h5);
                break;
            }
            case R.id.ll_user: {//服务协议
                Intent h5 = new Intent(mContext, AgreementWebActivity.class);
                h5.putExtra("TITLE", "《服务协议》");
                h5.putExtra("WEB_URL", "http://service.example/user-terms.html");
                mActivity.startActivity(h5);
                break;
            }
        }
    }
}
