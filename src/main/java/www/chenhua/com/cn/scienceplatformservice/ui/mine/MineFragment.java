/*
 * Renders the account tab. The layout is inflated once and reused whenever the view is created
 * again. Each onResume reloads the stored user and switches between the nickname-and-avatar header
 * and the sign-in prompt. One click handler serves every entry on the page. Most entries check
 * login first and open the login screen instead when no one is signed in, while about-us, settings
 * and the sign-in prompt open without that check.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.AboutUsActivity;
import www.chenhua.com.cn.scienceplatformservice.networkbean.UserLoginBean;
import www.chenhua.com.cn.scienceplatformservice.ui.common.BaseAppFragment;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.Recommend.GiftActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.collect.MineCollectActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.oldrecord.MineOldRecordActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.ImageUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.utils.UserUtils;
import www.chenhua.com.cn.scienceplatformservice.view.CircleImageView;

/*
 * <我的>
 */

public class MineFragment extends BaseAppFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "MineFragment";
    /**
     * Root view kept across onCreateView calls, so the view fields below keep pointing at the same
     * widgets.
     */
    private View inflate;
    private TextView userField;
    private TextView userName;
    private CircleImageView userLogo;
    private TextView userMessage;

    public MineFragment() {

    }

    /**
     * Stores the two strings in the fragment's arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips initView, so listeners are bound only once per fragment
        // instance.
        if (inflate != null) {
            return inflate;
        }
        inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Inflate the layout for this fragment
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {

        inflate.findViewById(R.id.information_ll).setOnClickListener(this);
        userLogo = (CircleImageView) inflate.findViewById(R.id.user_logo);
        userName = (TextView) inflate.findViewById(R.id.user_name);
        userField = (TextView) inflate.findViewById(R.id.user_field);
        userMessage = (TextView) inflate.findViewById(R.id.usermessage);

        userField.setOnClickListener(this);
        inflate.findViewById(R.id.mine_recommend).setOnClickListener(this);
        inflate.findViewById(R.id.mine_Indent).setOnClickListener(this);
        inflate.findViewById(R.id.mine_ticket).setOnClickListener(this);
        // These six rows sit inside an included layout, so they are looked up through that view
        // instead of the root.
        View mineContent = inflate.findViewById(R.id.include_mineContent);
        mineContent.findViewById(R.id.mine_collect).setOnClickListener(this);
        mineContent.findViewById(R.id.mine_comment).setOnClickListener(this);
        mineContent.findViewById(R.id.mine_information).setOnClickListener(this);
        mineContent.findViewById(R.id.old_record).setOnClickListener(this);
        mineContent.findViewById(R.id.setting).setOnClickListener(this);
        mineContent.findViewById(R.id.about_we).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so a login or profile change made in another screen shows when the
        // user returns here. toString is called before the login check, so getUserBean must return
        // a non-null object even when signed out.
        UserLoginBean userBean = SharedPreferenceUtil.getUserBean(1);
        Log.e("MineFragment----", userBean.toString());
        // When signed in, the sign-in prompt is hidden and the nickname and avatar are shown, with
        // the default head as the fallback image. When signed out, this is reversed and the avatar
        // is reset to the default image.
        if (UserUtils.isLogin()) {

            Log.e(TAG, "登录成功了");
            userField.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);

            userName.setText(userBean.getData().getNickname());
            ImageUtil.loadAvatarImage(userBean.getData().getLogo(), userLogo, R.mipmap.icon_defulat_head);

        } else {
            userField.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            userLogo.setImageResource(R.mipmap.icon_defulat_head);
        }

    }

    @Override
    public void onClick(View view) {

        // Each guarded case returns right after opening login, so the target screen is not also
        // started.
        switch (view.getId()) {
            case R.id.about_we:
                getActivity().startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.information_ll://添加个人信息
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), ChangeInformationActivity.class));
                break;
            // The sign-in prompt is visible only when signed out, so it opens login directly.
            case R.id.user_field:
                userLogin();
                break;
            case R.id.mine_recommend:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                // Started from the fragment itself, where the other entries go through
                // getActivity.
                startActivity(new Intent(getContext(), GiftActivity.class));
                break;
            case R.id.mine_Indent:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineIndentActivity.class));
                break;
            case R.id.mine_ticket:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineTicketActivity.class));
                break;
            case R.id.mine_collect:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineCollectActivity.class));
                break;
            case R.id.mine_comment:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineCommentActivity.class));
                break;
            case R.id.mine_information:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineInformationActivity.class));
                break;
            case R.id.old_record:
                if (!UserUtils.isLogin()) {
                    userLogin();
                    return;
                }
                getActivity().startActivity(new Intent(getContext(), MineOldRecordActivity.class));
                break;
            // Settings opens without a login check.
            case R.id.setting:
                getActivity().startActivity(new Intent(getContext(), MineSettingActivity.class));
                break;

        }
    }

    /**
     * Shared by every guarded entry. It only starts the login screen and does not record which
     * entry was tapped.
     */
    private void userLogin() {
        getActivity().startActivity(new Intent(getContext(), LoginActivity.class));

    }
}
