/*
 * Lets the user trace a free-hand outline over a bitmap and cut out the enclosed area. Touches
 * extend a Path that onDraw draws dashed over the bitmap, and while a finger is down a circular
 * magnifier shows the traced area enlarged. getCroppedBitmap closes that Path and crops through
 * cropToPath, which also writes the result as a PNG to external storage. setBitmap must come
 * before any touch, because touch handling reads the bitmap's size.
 */
package com.vellabex.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.vellabex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CutoutView extends View {
    Path path;
    boolean feathered = false;
    Context context;
    Paint paint;
    Bitmap bitmap;
    String filePath;
    float density;
    float touchX, touchY;

    public CutoutView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // The outline is dashed, with 10 px drawn and a 10 px gap. This paint draws the traced
        // path both on screen and in the magnifier's source.
        paint.setPathEffect(new DashPathEffect( new float[]{10,10,10,10},0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        matrix = new Matrix();
        center = new PointF();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // These are the screen's pixel sizes from the display metrics, not the view's own size,
        // and they size and place the magnifier.
        viewWidth =  getResources().getDisplayMetrics().widthPixels;
        viewHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;
    }

    public Bitmap cropToPath(Bitmap  source){
        // The output is 60 px wider and taller than the source, which leaves room for the 10 px
        // offset the source is drawn at and for the feather margin.
        Bitmap  output = Bitmap.createBitmap(source.getWidth() + 60, source.getHeight() + 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int pixels = 0;

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
         Path path1 = new Path();
       // Feathering softens the edge with a 20 px blur, starts the path at (10,10) ahead of the
       // traced outline, and enlarges the final crop by 30 px each way.
       if(isFeathered()) {
           path1.moveTo(10,10);
           paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
           pixels = 30;
       }
        path1.addPath(path);
        RectF bounds = new RectF();
        path1.close();
        path1.computeBounds(bounds, true);

        canvas.drawPath(path1,paint);
        // SRC_IN keeps source pixels only where the path was painted, so everything outside the
        // outline becomes transparent. The path therefore has to be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 10, 10, paint);
        int newW = (int) Math.abs(bounds.left - bounds.right );
        int newH = (int) Math.abs(bounds.top - bounds.bottom );

        // For example, unfeathered bounds from (100,50) to (300,250) give a 200 by 200 crop taken
        // at (100,50). The rectangle must lie inside output or createBitmap throws, and a height
        // of 5 px or less keeps the uncropped output.
        if(newW > 0 && newH > 5 ) {
            output = Bitmap.createBitmap(output, (int) bounds.left, (int) bounds.top,  (newW + pixels), (newH + pixels));
        }
        // Every crop is also written to disk. getUrl returns the path of the file written for the
        // last crop, or null when that write failed.
        saveBitmap(output);

        return output;
    }

    public boolean isFeathered() {
        return feathered;
    }

    public Bitmap renderMask() {
        // Draws a copy of the bitmap with the dashed path on it, which serves as the magnifier's
        // source so the zoomed view shows the outline. A new bitmap is allocated on each call.
        Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
        return maskBitmap;
    }
    @SuppressLint("SimpleDateFormat")
    public void saveBitmap(Bitmap bitmap) {

        File dest = new File(Environment.getExternalStorageDirectory().toString() + "/" + ".alexmorgan");
        dest.mkdirs();
        Random rand = new Random();
        // Each name takes a random number from 0 to 9999, and a file with the same name is deleted
        // first, so a later crop can replace an earlier one.
        File file = new File(dest, "Cut-" + rand.nextInt(10000) + ".png");
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            filePath = file.getAbsolutePath();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

    }
    public Bitmap getCroppedBitmap() {
        path.close();
        return cropToPath(bitmap);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Path getPath() {
        return path;
    }

    public String getUrl() {
        return filePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
            if(touching) {
                // magnifier showing the area around the touch point at double size
                shader = new BitmapShader(
                        renderMask()
                        ,
                        Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                matrix.reset();
                final float scale = 2f;
                // Scaling about touchX,touchY leaves that point fixed, and the translate then
                // moves it onto center, so the zoomed touch point sits exactly at the circle's
                // middle.
                matrix.postScale(scale, scale, touchX, touchY);
                matrix.postTranslate(center.x -touchX, center.y - touchY);
                fillPaint.setShader(shader);
                fillPaint.getShader().setLocalMatrix(matrix);
                // The radius is a fifth of the screen width, e.g. 216 px on a 1080 px screen, and
                // an inner ring of 13 px marks the touch point.
                canvas.drawCircle(center.x, center.y, viewWidth/5, strokePaint);
                canvas.drawCircle(center.x, center.y, viewWidth/5, fillPaint);
                canvas.drawCircle(center.x, center.y, (viewWidth/80), strokePaint);
            }

        }
        super.onDraw(canvas);
    }

    private Paint strokePaint;
    private Paint fillPaint;
    private Shader shader;
    private Matrix matrix;
    private int viewWidth;
    private int viewHeight;
    private PointF center;

    private boolean touching = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touchX = event.getX();
        touchY = event.getY();

        // place the magnifier on the side away from the finger
        if(event.getX() <= viewWidth / 2) {
            // On a 1080 by 1920 screen, a touch at x 300 puts the centre at 540 + 216 = 756, and a
            // touch at x 800 puts it at 216.
            center.x = (viewWidth / 2) + (viewWidth / 5);
        } else if(event.getX() > viewWidth / 2) {
            center.x =  (viewWidth /5);
        }

        // The vertical split is at three tenths of the screen height, 576 px on a 1920 px screen.
        // Touches above it put the centre at 576 + 216 = 792, and all others at y 216.
        if(event.getY() <= ((viewHeight *3) / 5)/2) {
            center.y =  (((viewHeight *3) / 5)/2) + (viewWidth / 5);
        } else if(event.getY() > ((viewHeight * 3) / 5)/2) {
            center.y =  (viewWidth /5);
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Points at or beyond the bitmap's edges are not added and they hide the
                // magnifier. Inside the bitmap, the first point starts the path and later ones
                // extend it.
                if (touchX >= bitmap.getWidth() || touchY >= bitmap.getHeight()|| touchX <= 0 || touchY <= 0) {
                    touching = false;
                } else {
                    touching = true;
                    if(path.isEmpty()) {
                        path.moveTo(touchX, touchY);
                    }
                    path.lineTo(touchX, touchY);

                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (touchX >= bitmap.getWidth() || touchY >= bitmap.getHeight()|| touchX <= 0 || touchY <= 0) {
                    touching = false;
                    invalidate();
                } else {
                    touching = true;
                    // A new press continues the existing outline with a straight segment from its
                    // last point instead of starting a separate contour.
                    if (!path.isEmpty()) {
                        path.lineTo(touchX, touchY);
                    } else {
                        path.moveTo(touchX, touchY);
                    }

                }
                break;
            }
            case MotionEvent.ACTION_UP:
                touching = false;
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events of the same press are
        // delivered here.
        return true;
    }
    public void setBitmap(Bitmap bitmap) {
        System.gc();
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public void setFeathered(boolean feather) {
        this.feathered = feather;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
