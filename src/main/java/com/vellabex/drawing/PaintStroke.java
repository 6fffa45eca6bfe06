/*
 * Snapshot of one drawn stroke: the constructor copies the given path, matrix and paint, so later
 * edits to the caller's objects leave the stored stroke unchanged, while the getters return the
 * stored copies themselves.
 */
package com.vellabex.drawing;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * class for storing information about a paint stroke
 */
public class PaintStroke {
    /**
     * path of stroke
     */
    Path path;

    Matrix matrix;

    Paint paint;
    public PaintStroke(Path path, Matrix matrix, Paint paint)
    {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }
    public Path getPath()
    {
        return path;
    }
    public Matrix getMatrix()
    {
        return matrix;
    }
    public Paint getPaint()
    {
        return paint;
    }
}
