/*
 * Picasso transformation that crops a bitmap to an anti-aliased circle and strokes a 2-pixel white
 * ring around it. Both are drawn on one canvas, at the same center and radius, into a new
 * ARGB_8888 bitmap of the source's size.
 */
package com.galsavia.fanlink.utils.threading;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleWithBorderTransform implements Transformation {

    private final int margin = 2;

    @Override public Bitmap transform(Bitmap source) {
        // Half the shorter side: a 100x80 source gives 40, drawn as 38 after the 2-pixel inset,
        // with its center at (49, 39) because the center uses integer division.
        float radius = Math.min(source.getWidth(), source.getHeight()) / 2.0F;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Bitmap output =
                Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(
                (source.getWidth()-margin) / 2, (source.getHeight()-margin) / 2, radius-2, paint);
        // The output is always a new bitmap, so the source is released here, as Picasso expects of
        // transformations.
        if (source != output) {
            source.recycle();
        }

        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(2);
        canvas.drawCircle((output.getWidth()-margin) / 2, (output.getHeight()-margin) / 2, radius-2, paint2);
        return output;
    }

    @Override public String key() {
        return "circle_with_white_border";
    }
}
