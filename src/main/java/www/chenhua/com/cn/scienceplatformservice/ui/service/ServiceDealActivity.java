/*
 * Shows a service agreement page in a WebView. onCreate reads serviceId, linkmanId and orderId
 * from the launching Intent's extras, then initView loads a protocol page with those three values
 * added as query parameters, so the ids must be read before initView runs.
 */
package www.chenhua.com.cn.scienceplatformservice.ui.service;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import www.chenhua.com.cn.scienceplatformservice.R;
import www.chenhua.com.cn.scienceplatformservice.common.TitleBarActivity;

public class ServiceDealActivity extends TitleBarActivity {
    private String TAG = "ServiceDealActivity";

    private WebView serviceWeb;
    private String serviceId;
    private String linkmanId;
    private String orderId;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_deal);
        setTitleBarText("服务协议");
        // The launching Intent must carry extras; a missing key gives null, which string
        // concatenation turns into the text "null" in the URL.
        Bundle bundle = getIntent().getExtras();
        serviceId = bundle.getString("serviceId");
        linkmanId = bundle.getString("linkmanId");
        orderId = bundle.getString("orderId");
        Log.e(TAG,serviceId+"~~~~"+linkmanId+"~~~"+orderId+"~~~");
        // Runs last because the page URL is built from the three fields set above.
        initView();




    }

    private void initView() {
        serviceWeb = (WebView) findViewById(R.id.actiivty_deal);

        serviceWeb.getSettings().setJavaScriptEnabled(true);

        serviceWeb.getSettings().setSupportZoom(false);
        serviceWeb.getSettings().setBuiltInZoomControls(false);


        serviceWeb.setDrawingCacheEnabled(false);
        // With serviceId "5", linkmanId "7" and orderId "9", this loads
        // ...protocol.html?serviceId=5&linkmanId=7&orderId=9; the values are appended exactly as
        // given.
        serviceWeb.loadUrl("http://www.service-platform.example/web/page/app/protocol.html?serviceId="+serviceId+"&linkmanId="+linkmanId+"&orderId="+orderId);
        Log.e(TAG,"http://www.service-platform.example/web/page/app/protocol.html?serviceId="+serviceId+"&linkmanId="+linkmanId+"&orderId="+orderId);

    }

}
