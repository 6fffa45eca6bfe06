/*
 * Shows a bitmap scaled to cover the view and lets the user erase or restore parts of it with
 * finger strokes. In move mode the same view pans, pinch-zooms and rotates the image instead.
 * onSizeChanged calls setBitmap, which builds an editable copy (eraseBitmap), the canvas that
 * draws into it and the inverse of the initial display matrix. In draw mode touches build a Path
 * that onDraw paints into eraseBitmap through that inverse matrix, and ACTION_UP records it as a
 * PaintStroke. undo, redo and reset move strokes between two lists, and redrawStrokes rebuilds the
 * bitmap from sourceBitmap by replaying the remaining strokes. enableEraser and showOriginalImage
 * switch strokePaint between clearing pixels and painting them back from the source.
 */
package com.vellabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vellabex.R;
import com.vellabex.drawing.PaintStroke;
import com.vellabex.ui.EraserActivity;

import java.util.ArrayList;

public class EraserView extends View {

    private float lastX, lastY;
    private int viewWidth, viewHeight;
    public Context context;

    /**
     * Internal bitmaps
     */
    public Bitmap eraseBitmap;
    private Bitmap originalBitmap;

    /**
     * Image matrix
     */
    public Matrix imageMatrix;

    /**
     * True while drawing strokes, false while moving and zooming the image
     */
    boolean toggle = true;

    /**
     * Finger Drawing
     */
    public Path path;

    /**
     * Array of all the strokes drawn on the view.
     */
    ArrayList<PaintStroke> strokes = new ArrayList<>();

    /**
     * Array of all strokes undone.
     */
    ArrayList<PaintStroke> redoStrokes = new ArrayList<>();


    /**
     * Paint used for the erase or restore strokes.
     */
    public Paint strokePaint;

    /**
     * Paint for the brush circle and the touch point
     */
    public Paint circlePaint;

    /**
     * Canvas to use for cutting the image
     */
    Canvas canvas;

    /**
     * The shader to use with the stroke paint
     */
    private Shader shader;

    /**
     * The source bitmap
     */
    private Bitmap sourceBitmap;

    /**
     * The inverse matrix used for the stroke paint
     */
    public Matrix inverseMatrix;

    /**
     * Touch position, brush radius and brush circle centre
     */
    public float touchX, touchY, radius, circleX, circleY;

    /**
     * Touch modes
     */
    static final int NONE = 0, DRAG = 1, ZOOM = 2;
    /**
     * DRAG after a first finger goes down in move mode; ZOOM only after a second finger lands more
     * than 10 px from the first.
     */
    int touchMode = NONE;
    /**
     * Matrix at the start of a gesture. Each move re-applies the gesture's total delta to it, so
     * deltas do not pile up across events.
     */
    public Matrix savedMatrix;

    PointF startPoint, midPoint;
    /**
     * Divisor for the pinch scale; it is overwritten on each two-finger start.
     */
    float startDistance = 1f;
    float[] pointerCoords = null;

    /**
     * Last good values, returned when the event has no second pointer to read.
     */
    float lastDistance;
    float lastAngle;

    float startAngle = 0f, currentAngle = 0f;

    /**
     * Thumb
     */
    public int touchOffset = 140;
    /**
     * Set in onDraw so the thumb image spans the brush diameter.
     */
    public float thumbScale;
    private Bitmap thumbBitmap;
    private Matrix thumbMatrix;
    /**
     * Used as the host of the reset dialog.
     */
    final EraserActivity activity;

    public EraserView(EraserActivity activity, Context context, Bitmap originalBitmap) {
        super(context);
        this.activity = activity;
        this.context = context;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
        radius = 25;
        this.originalBitmap = originalBitmap;
        thumbScale = 0;
        touchX = 50;
        touchY = 100;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.color_dark_red));
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width equals the diameter of the brush circle drawn in onDraw. The CLEAR mode
        // means the view starts in eraser mode.
        strokePaint.setStrokeWidth(radius * 2);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(5);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.color_dark_red));
        path = new Path();
        // Drawn on top of the brush circle in onDraw.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eraser_thumb);
        thumbMatrix = new Matrix();
    }

    private void setBitmap(Bitmap bitmap) {
        try {
            sourceBitmap = bitmap;
            eraseBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            // Takes the larger ratio, so the image covers the whole view and overflows on one
            // axis. For example, a 1000x1000 bitmap in a 1080x1920 view gets max(1.08, 1.92) =
            // 1.92 and is shown at 1920x1920.
            float scaleX = viewWidth * 1.0f / bitmap.getWidth();
            float scaleY = viewHeight * 1.0f / bitmap.getHeight();
            float scale = scaleX > scaleY ? scaleX : scaleY;

            imageMatrix.setScale(scale, scale);

            canvas = new Canvas(eraseBitmap);

            // Maps view coordinates back to bitmap pixels. It is computed only here, from the
            // initial scale.
            inverseMatrix = new Matrix();
            imageMatrix.invert(inverseMatrix);

            canvas.drawBitmap(bitmap, 0, 0, null);

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // The stroke canvas uses inverseMatrix and the shader uses imageMatrix, so the two
            // cancel out. Restored source pixel (x,y) therefore lands on bitmap pixel (x,y).
            shader.setLocalMatrix(new Matrix(imageMatrix));
        } catch (Exception e) {
        }

        // Runs even when the block above throws, for example on a null bitmap; eraseBitmap then
        // stays null and onDraw shows "No image".
        strokes.clear();
        redoStrokes.clear();

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        setBitmap(originalBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        float x = touchX;
        // The stroke sits touchOffset pixels above the finger so it stays visible. A touch at
        // (300,900) draws at (300,760).
        float y = touchY - touchOffset;

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!toggle) {
                    Log.e("EraserView", "case 0===>>: ");
                    savedMatrix.set(imageMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = DRAG;
                } else {
                    // A new stroke ends the redo history.
                    if (!redoStrokes.isEmpty()) {
                        redoStrokes.clear();
                    }
                    startStroke(x, y);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!toggle) {
                    Log.e("EraserView", "case 2===>>: ");

                    if (touchMode == ZOOM) {
                        float newDistance = distanceBetween(event);
                        Log.d("TAG", "onTouchEvent: " + newDistance);
                        // Skips the update while the fingers nearly meet, which would give a scale
                        // close to zero.
                        if (newDistance > 10f) {
                            imageMatrix.set(savedMatrix);
                            // Scale is relative to the gesture start. Fingers that start 200 px
                            // apart and are now 300 px apart give 1.5, applied about their start
                            // midpoint.
                            float scale = newDistance / startDistance;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            currentAngle = angleBetween(event);
                            // Rotates about the view centre after the scale, only on a matrix
                            // just reset from savedMatrix. The break stops the drag translation
                            // below from replacing the pinch.
                            if (newDistance > 10f) {
                                imageMatrix.postRotate(currentAngle - startAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                            }
                            break;
                        }
                    }
                    // Dragging, or zooming without recorded pointers
                    imageMatrix.set(savedMatrix);
                    // The offset is measured from the first finger's down position.
                    imageMatrix.postTranslate((event.getX() - startPoint.x), (event.getY() - startPoint.y));
                } else {
                    extendStroke(x, y);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e("EraserView", "case 3===>>: ");

                if (!toggle) {
                    startDistance = distanceBetween(event);
                    if (startDistance > 10f) {
                        savedMatrix.set(imageMatrix);
                        midpoint(midPoint, event);
                        touchMode = ZOOM;
                    }
                    // Recorded even when the zoom threshold fails. It is never reset to null, so
                    // every later ZOOM move takes the rotation branch.
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    startAngle = angleBetween(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (toggle) {
                    Log.e("EraserView", "case 1===>>: ");
                    finishStroke();
                }
                break;
        }

        // The view redraws after every event, which is also what paints the live stroke into
        // eraseBitmap.
        invalidate();

        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    private void midpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @SuppressLint("FloatMath")
    private float distanceBetween(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            Log.d("TAG", "newDistance: " + Math.sqrt(x * x + y * y));
            // Euclidean distance between the first two pointers. For (100,100) and (400,500) it is
            // 500.
            lastDistance = (float) Math.sqrt(x * x + y * y);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return lastDistance;
        }
    }

    private float angleBetween(MotionEvent event) {
        try {
            Log.d("TAG", "angleBetween: " + (float) Math.toDegrees(Math.atan2((event.getY(0) - event.getY(1)), (event.getX(0) - event.getX(1)))));
            // Angle in degrees from -180 to 180 of pointer 0 relative to pointer 1. Turning the
            // pair from horizontal to vertical changes it by 90, which becomes the rotation delta.
            lastAngle = (float) Math.toDegrees(Math.atan2((event.getY(0) - event.getY(1)), (event.getX(0) - event.getX(1))));
            return (float) Math.toDegrees(Math.atan2((event.getY(0) - event.getY(1)), (event.getX(0) - event.getX(1))));
        } catch (Exception e) {
            return lastAngle;
        }
    }

    private void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 px on both axes are ignored, which cuts jitter.
        if (dx >= 4 || dy >= 4) {
            // Curves to the midpoint, using the last touch as the control point. From (100,100) to
            // (110,104) the curve ends at (105,102).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void finishStroke() {
        // Finishes the path at the last accepted point, because quadTo stops halfway.
        path.lineTo(lastX, lastY);
        strokes.add(new PaintStroke(path, inverseMatrix, strokePaint));
        // Clearing the path stops onDraw from painting it again.
        path.reset();
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {

        this.toggle = toggle;
        // Redraws so that the brush overlay appears or disappears.
        invalidate();
    }

    public void enterZoomMode() {
        Log.e("EraserView", "zoom: ");
        setToggle(false);
    }

    public void showOriginalImage() {
        setToggle(true);
        if (sourceBitmap != null) {
            // Rebuilt from the untouched source so that restore strokes paint original pixels,
            // aligned as in setBitmap.
            shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(imageMatrix));
        }
        strokePaint.setShader(shader);
        // With a shader set, the paint takes only the alpha of its colour, and white is opaque. A
        // null xfermode means normal drawing over erased areas.
        strokePaint.setColor(Color.WHITE);
        strokePaint.setXfermode(null);
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            Log.e("EraserView", "undo: ");
            // Last in, first out: undoing A, B and C leaves redo holding [C, B], and redo returns
            // B first.
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            redrawStrokes();
            invalidate();
        }
    }

    public void redo() {
        if (!redoStrokes.isEmpty()) {
            Log.e("EraserView", "redo: ");
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            redrawStrokes();
            invalidate();
        }
    }

    public void enableEraser() {
        setToggle(true);
        strokePaint.setColor(Color.TRANSPARENT);
        // CLEAR makes each stroked pixel fully transparent.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setShader(null);
    }

    public void reset() {
        showResetDialog();
    }

    @SuppressLint("NewApi")
    private void showResetDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("Reset");
        builder.setMessage("Do you want to Reset?");
        // Yes drops all strokes and rebuilds the image; No only dismisses.
        builder.setPositiveButton("Yes", new ResetClickListener());
        builder.setNegativeButton("No", new CancelClickListener());

        builder.create().show();
    }

    public void redrawStrokes() {
        Log.e("EraserView", "reErase: ");
        // With no image (setBitmap failed) there is nothing to redraw.
        if (eraseBitmap == null) {
            return;
        }
        // Identity first, so the source fills the bitmap in its own pixel coordinates. A leftover
        // stroke matrix would shift it.
        canvas.setMatrix(new Matrix());
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // Replays from oldest to newest, so later restore strokes correctly cover earlier
        // erasures.
        for (PaintStroke stroke : strokes) {
            canvas.setMatrix(stroke.getMatrix());
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
    }

    class ResetClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both lists are cleared, so the reset cannot be undone.
            redoStrokes.clear();
            strokes.clear();
            redrawStrokes();
            invalidate();
            dialog.dismiss();
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (eraseBitmap != null) {
            //Draw the image with its transformations
            canvas.drawBitmap(eraseBitmap, imageMatrix, null);

            //Draw circle
            if (toggle) {
                circleX = touchX;
                circleY = touchY - touchOffset;
                // For radius 25 and a 100 px wide thumb, the scale is 0.5. The thumb's top-left
                // corner is then placed at the circle centre minus the radius.
                thumbScale = (radius * 2) / thumbBitmap.getWidth();
                thumbMatrix.setScale(thumbScale, thumbScale);
                thumbMatrix.postTranslate(circleX - radius, circleY - radius);
                canvas.drawCircle(circleX, circleY, radius, circlePaint);
                canvas.drawBitmap(thumbBitmap, thumbMatrix, null);

                //Draw point
                canvas.drawCircle(touchX, touchY, viewWidth / 40, circlePaint);

                // Paints the stroke in progress straight into eraseBitmap in bitmap coordinates.
                // It shows on screen at the next redraw and is replayed later from the strokes
                // list.
                this.canvas.setMatrix(inverseMatrix);

                this.canvas.drawPath(path,strokePaint);
            }

        } else {
            circlePaint.setTextSize(50);
            // Shown whenever setBitmap has not produced a bitmap.
            canvas.drawText("No image", viewWidth / 4, viewHeight / 2, circlePaint);
        }
    }

}
