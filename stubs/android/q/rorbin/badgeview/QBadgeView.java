/* Stand-in for the q.rorbin badgeview library, the members this app calls. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标视图。绑定目标时把目标换成一个 FrameLayout（占原来的位置和布局参数），
 * 里面放目标本身和右上角的角标
 */
public class QBadgeView extends TextView implements Badge {

    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setSingleLine();
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View targetView) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        parent.removeView(targetView);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        setElevation(showShadow ? 2 * getResources().getDisplayMetrics().density : 0);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        // A negative number hides the badge in this stub, whereas the library draws a plain dot
        // for any negative number and hides the badge only at zero.
        if (badgeNum <= 0) {
            setVisibility(GONE);
        } else {
            setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
            setVisibility(VISIBLE);
        }
        return this;
    }
}
