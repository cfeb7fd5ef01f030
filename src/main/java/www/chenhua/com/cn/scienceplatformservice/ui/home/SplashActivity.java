/*
 * Fades the splash image in over 1.5 seconds and then chooses the next screen. On first launch it
 * sets the isSplashed flag and opens the guidance screen. On later launches toMain opens
 * Splash2Activity or MainTabActivity depending on the stored is_access flag. Every path finishes
 * the splash so Back does not return to it.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.Splash2Activity;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.GuidanceActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.MainTabActivity;
import www.chenhua.com.cn.scienceplatformservice.utils.SPUtils;
import www.chenhua.com.cn.scienceplatformservice.utils.SharedPreferenceUtil;
import www.chenhua.com.cn.scienceplatformservice.view.GenericAnimatorListener;

public class SplashActivity extends TitleBarActivity {
    private ImageView splashIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        // Read once before the animation and captured as final, so the end listener uses the value
        // from launch time.
        final boolean isSplashed = SharedPreferenceUtil.getBoolean("isSplashed");
        setContentView(R.layout.activity_splash);
        splashIv = (ImageView) findViewById(R.id.splash_iv);
        // Alpha goes from fully transparent to opaque over 1500 ms; the accelerate interpolator
        // set below makes the fade start slowly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashIv, "alpha", 0f, 1f).setDuration(1500);
        animator.addListener(new GenericAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isSplashed) {
                    //进入首页
                    toMain();
                } else {
                    //进入引导页
                    SharedPreferenceUtil.setBoolean("isSplashed", true);
                    // The flag is stored just before this, so only the very first launch reaches
                    // the guidance screen.
                    startActivity(new Intent(mContext, GuidanceActivity.class));
                    finish();
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }
    /**
     * is_access defaults to false when it was never stored, so a fresh install routes to
     * Splash2Activity rather than the main tabs.
     */
    public void toMain(){
        boolean isaccess=(boolean)SPUtils.get(this,"is_access",false);
        if(!isaccess){
            Intent it=new Intent(this,Splash2Activity.class);
            startActivity(it);
        }else{
            Intent it=new Intent(this,MainTabActivity.class);
            startActivity(it);
        }
        // Finishing after either startActivity removes the splash from the back stack.
        finish();
    }
}
