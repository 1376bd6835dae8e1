/*
 * Picasso Transformation that redraws the loaded bitmap into a new ARGB_8888 bitmap with rounded
 * corners, using the source as a clamped shader that fills a rounded rectangle of the same size.
 * The radius is scaled from view pixels to bitmap pixels, and the cache key includes the view's
 * current width so that views of different widths do not share one result.
 */
package com.melritia.jhyp.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角变换。radius 是在目标 ImageView 上看到的圆角（px），
 * 图片比控件大或小时按比例换算到图片上。
 */
public class CircleTransformation implements Transformation {

    /**
     * 哪些角做圆角
     */
    public enum HalfType {
        ALL
    }

    private final ImageView target;
    private final int radius;
    private final HalfType type;

    public CircleTransformation(ImageView target, int radius, HalfType type) {
        this.target = target;
        this.radius = radius;
        this.type = type;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float r = radius;
        // Before layout the view width is 0, so the radius is used as given; after layout, a
        // radius of 10 on a 300 px view with a 600 px bitmap becomes 20.
        if (target.getWidth() > 0) {
            r = radius * (float) width / target.getWidth();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "round_" + radius + "_" + type + "_" + target.getWidth();
    }
}
