/*
 * Settings screen for personal data collection with four rows that all lead to the same place.
 * onCreate registers this activity as the click listener for each row. onClick sends every row to
 * the system application details page for this package, where the user can manage the app's
 * permissions.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

public class PersonCollect extends TitleBarActivity implements View.OnClickListener {
    private RelativeLayout videomessage;
    private RelativeLayout threemessage;
    private RelativeLayout gpsmessage;
    private RelativeLayout storgemessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personcollect);
        setTitleBarText("个人信息收集设置");
        videomessage = (RelativeLayout) findViewById(R.id.videomessage);
        videomessage.setOnClickListener(this);
        threemessage = (RelativeLayout) findViewById(R.id.threemessage);
        threemessage.setOnClickListener(this);
        gpsmessage = (RelativeLayout) findViewById(R.id.gpsmessage);
        gpsmessage.setOnClickListener(this);
        storgemessage = (RelativeLayout) findViewById(R.id.storgemessage);
        storgemessage.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first three cases have no body and fall through, so all four rows run the intent
            // below.
            case R.id.videomessage:

            case R.id.threemessage:

            case R.id.gpsmessage:

            case R.id.storgemessage:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name is written out literally, so it must match the app's package id
                // for the correct details page to open.
                intent.setData(Uri.parse("package:www.chenhua.com.cn.scienceplatformservice"));
                startActivity(intent);
                break;

            default:
                break;
        }

    }
}
