// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): the app only implements its Adapter, whose
// fillBannerItem binds one banner item view to its model.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Unlike the real banner, this one never pages items or calls an Adapter.
 */
public class BGABanner extends RelativeLayout {

    public interface Adapter {

        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    public BGABanner(Context context) {
        super(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
