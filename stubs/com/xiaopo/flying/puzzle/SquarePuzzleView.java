/*
 * Stand-in for the PuzzleView library's SquarePuzzleView (com.xiaopo.flying.puzzle), which is not
 * available here. A square view that fills the areas of a PuzzleLayout with pictures (cropped to fill),
 * selects a piece by touch, rotates / flips / replaces the selected piece and draws itself into a bitmap.
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquarePuzzleView extends View {
    private static final float EDGE = 0.0001f;

    private PuzzleLayout puzzleLayout;
    private final List<Piece> pieces = new ArrayList<>();
    private int selected = -1;

    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.BLACK;
    private int handleBarColor = Color.BLACK;
    private float piecePadding;
    private float pieceRadian;

    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquarePuzzleView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    private static final class Piece {
        final Bitmap bitmap;
        /** Rotation and flips about the picture's centre. */
        final Matrix transform = new Matrix();

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /** Sets the layout and drops the pieces of the previous one. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        pieces.clear();
        selected = -1;
        invalidate();
    }

    /** Puts the picture into the next empty area; ignored when every area is filled. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout != null && pieces.size() < puzzleLayout.getAreaCount()) {
            pieces.add(new Piece(bitmap));
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) addPiece(bitmap);
    }

    public void replace(Bitmap bitmap) {
        if (selected < 0) return;
        pieces.set(selected, new Piece(bitmap));
        invalidate();
    }

    public void rotate(float degrees) {
        transformSelected(degrees, 1f, 1f);
    }

    public void flipHorizontally() {
        transformSelected(0f, -1f, 1f);
    }

    public void flipVertically() {
        transformSelected(0f, 1f, -1f);
    }

    private void transformSelected(float degrees, float scaleX, float scaleY) {
        if (selected < 0) return;
        Matrix transform = pieces.get(selected).transform;
        transform.postRotate(degrees);
        transform.postScale(scaleX, scaleY);
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    /** Without touch, no piece is selected and touches pass on to the parent. */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
        if (!touchEnable) selected = -1;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    /** Width of the lines between the pieces; the pieces keep half of it clear on each side. */
    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
        invalidate();
    }

    /** Changes are drawn at once, without animation. */
    public void setAnimateDuration(int animateDuration) {
    }

    /** Space kept clear around each piece, in pixels. */
    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /** Corner radius of the pieces, in pixels. */
    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) height = width;
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) return false;
        // A press only selects the piece under it, or none (-1) outside every filled area. Unlike
        // the library's PuzzleView, pieces cannot be dragged or zoomed by touch, and the lines
        // between them cannot be moved.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selected = pieceAt(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    private int pieceAt(float x, float y) {
        List<float[]> areas = puzzleLayout.getAreas();
        for (int i = 0; i < pieces.size(); i++) {
            if (contains(toPixels(areas.get(i)), x, y)) return i;
        }
        return -1;
    }

    /** The puzzle as a picture of the view's size on white, without the selection marks. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawPuzzle(canvas, false);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPuzzle(canvas, true);
    }

    private void drawPuzzle(Canvas canvas, boolean withSelection) {
        if (puzzleLayout == null) return;
        List<float[]> areas = puzzleLayout.getAreas();
        CornerPathEffect corners = pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null;
        for (int i = 0; i < pieces.size(); i++) {
            float[] polygon = inset(toPixels(areas.get(i)), piecePadding + lineSize / 2f);
            Path path = toPath(polygon);
            RectF bounds = new RectF(polygon[0], polygon[1], polygon[0], polygon[1]);
            for (int k = 2; k < polygon.length; k += 2) bounds.union(polygon[k], polygon[k + 1]);
            Piece piece = pieces.get(i);
            BitmapShader shader = new BitmapShader(piece.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(fillMatrix(piece, bounds));
            piecePaint.setShader(shader);
            piecePaint.setPathEffect(corners);
            canvas.drawPath(path, piecePaint);
            if (withSelection && i == selected) drawSelection(canvas, path, polygon, corners);
        }
        linePaint.setPathEffect(null);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        if (needDrawLine && lineSize > 0) {
            for (float[] area : areas) drawInnerEdges(canvas, area);
        }
        if (needDrawOuterLine && lineSize > 0) {
            float half = lineSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, linePaint);
        }
    }

    /** Scales the transformed picture to cover the bounds, centred on them. */
    private static Matrix fillMatrix(Piece piece, RectF bounds) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-piece.bitmap.getWidth() / 2f, -piece.bitmap.getHeight() / 2f);
        matrix.postConcat(piece.transform);
        RectF picture = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
        matrix.mapRect(picture);
        float scale = Math.max(bounds.width() / picture.width(), bounds.height() / picture.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        return matrix;
    }

    private void drawSelection(Canvas canvas, Path path, float[] polygon, CornerPathEffect corners) {
        linePaint.setPathEffect(corners);
        linePaint.setColor(selectedLineColor);
        linePaint.setStrokeWidth(4f);
        canvas.drawPath(path, linePaint);
        // A short bar on the middle of each edge
        linePaint.setPathEffect(null);
        linePaint.setColor(handleBarColor);
        linePaint.setStrokeWidth(10f);
        int n = polygon.length / 2;
        for (int i = 0; i < n; i++) {
            float x1 = polygon[2 * i], y1 = polygon[2 * i + 1];
            float x2 = polygon[2 * ((i + 1) % n)], y2 = polygon[2 * ((i + 1) % n) + 1];
            float mx = (x1 + x2) / 2f, my = (y1 + y2) / 2f;
            float dx = (x2 - x1) / 8f, dy = (y2 - y1) / 8f;
            canvas.drawLine(mx - dx, my - dy, mx + dx, my + dy, linePaint);
        }
    }

    /** Draws the edges of a unit area that do not lie on the square's border. */
    private void drawInnerEdges(Canvas canvas, float[] area) {
        int n = area.length / 2;
        for (int i = 0; i < n; i++) {
            float x1 = area[2 * i], y1 = area[2 * i + 1];
            float x2 = area[2 * ((i + 1) % n)], y2 = area[2 * ((i + 1) % n) + 1];
            boolean border = (Math.abs(x1 - x2) < EDGE && (x1 < EDGE || x1 > 1 - EDGE))
                    || (Math.abs(y1 - y2) < EDGE && (y1 < EDGE || y1 > 1 - EDGE));
            if (!border) {
                canvas.drawLine(x1 * getWidth(), y1 * getHeight(), x2 * getWidth(), y2 * getHeight(), linePaint);
            }
        }
    }

    private float[] toPixels(float[] area) {
        float[] points = new float[area.length];
        for (int i = 0; i < area.length; i += 2) {
            points[i] = area[i] * getWidth();
            points[i + 1] = area[i + 1] * getHeight();
        }
        return points;
    }

    private static Path toPath(float[] polygon) {
        Path path = new Path();
        path.moveTo(polygon[0], polygon[1]);
        for (int i = 2; i < polygon.length; i += 2) path.lineTo(polygon[i], polygon[i + 1]);
        path.close();
        return path;
    }

    /** Moves every edge of a convex polygon inwards by distance; corners are the shifted edges' crossings. */
    private static float[] inset(float[] polygon, float distance) {
        int n = polygon.length / 2;
        float cx = 0, cy = 0;
        for (int i = 0; i < n; i++) {
            cx += polygon[2 * i] / n;
            cy += polygon[2 * i + 1] / n;
        }
        // Edge i as a*x + b*y = c, with (a, b) the unit normal pointing inwards
        float[] lines = new float[3 * n];
        for (int i = 0; i < n; i++) {
            float x1 = polygon[2 * i], y1 = polygon[2 * i + 1];
            float x2 = polygon[2 * ((i + 1) % n)], y2 = polygon[2 * ((i + 1) % n) + 1];
            float length = (float) Math.hypot(x2 - x1, y2 - y1);
            float a = (y1 - y2) / length, b = (x2 - x1) / length;
            if (a * (cx - x1) + b * (cy - y1) < 0) {
                a = -a;
                b = -b;
            }
            lines[3 * i] = a;
            lines[3 * i + 1] = b;
            lines[3 * i + 2] = a * x1 + b * y1 + distance;
        }
        float[] result = new float[polygon.length];
        for (int i = 0; i < n; i++) {
            int p = (i + n - 1) % n;
            float a1 = lines[3 * p], b1 = lines[3 * p + 1], c1 = lines[3 * p + 2];
            float a2 = lines[3 * i], b2 = lines[3 * i + 1], c2 = lines[3 * i + 2];
            float det = a1 * b2 - a2 * b1;
            result[2 * i] = (c1 * b2 - c2 * b1) / det;
            result[2 * i + 1] = (a1 * c2 - a2 * c1) / det;
        }
        return result;
    }

    private static boolean contains(float[] polygon, float x, float y) {
        boolean inside = false;
        int n = polygon.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = polygon[2 * i], yi = polygon[2 * i + 1];
            float xj = polygon[2 * j], yj = polygon[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }
}
