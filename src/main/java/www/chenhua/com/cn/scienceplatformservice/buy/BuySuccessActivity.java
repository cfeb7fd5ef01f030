/*
 * Shows the payment-finished screen under a title bar; its single button opens the order list in
 * MineIndentActivity and closes this screen.
 */
package www.chenhua.com.cn.scienceplatformservice.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;
import www.chenhua.com.cn.scienceplatformservice.ui.mine.MineIndentActivity;

public class BuySuccessActivity extends TitleBarActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title can be set before setContentView because TitleBarActivity.onCreate has already
        // found the title bar.
        setTitleBarText("支付完成");
        setContentView(R.layout.activity_buy_success);
        findViewById(R.id.look_intent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MineIndentActivity.class));
                // Finishing here keeps back navigation from returning to this confirmation screen.
                finish();
            }
        });
    }
}
