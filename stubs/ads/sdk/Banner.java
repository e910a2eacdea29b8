package ads.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK and its ad service, which are not rebuilt: a banner that is a plain
 * placeholder view of its size.
 */
public class Banner extends TextView {
    private final String unitId;

    public Banner(Context context, String unitId, AdSize size) {
        super(context);
        this.unitId = unitId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
        setText("Advertisement");
    }

    /**
     * Reports loaded, or failed when there is no unit id, as AdCallback.answer says.
     */
    public void load(AdCallback callback) {
        callback.answer(unitId);
    }
}
