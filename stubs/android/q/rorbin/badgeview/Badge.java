/* Stand-in for the q.rorbin badgeview library, the members this app calls. */
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 角标：在目标视图右上角显示一个数字
 */
public interface Badge {

    Badge bindTarget(View targetView);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackground(Drawable drawable);

    /** 数字，0 及以下隐藏，超过 99 显示 99+ */
    Badge setBadgeNumber(int badgeNum);
}
