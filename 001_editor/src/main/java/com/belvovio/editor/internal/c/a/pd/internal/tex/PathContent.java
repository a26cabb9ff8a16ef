/*
 * Builds one path in two forms at once. Each moveTo, lineTo, curveTo and closePath adds to a
 * GeometryPath and appends the matching text operator (m, l, c or h), with coordinates converted
 * from 16.16 fixed point. setPaintCode records the operator that ends the path and, from its
 * position in PAINT_CODES, may close the current figure, set paintMode and clear filled. appendTo
 * writes the collected operators followed by the paint code. Drawing must begin with moveTo,
 * because lineTo and curveTo start from the current point; setPaintCode belongs after the drawing
 * calls, because it can close the figure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class PathContent extends ContentElement {
    private int paintMode;
    private String paintCode;
    private boolean filled;
    private GeometryPath segments;
    private StringBuilder content;
    private Point2 startPoint;
    /**
     * This is the last end point, where lineTo and curveTo start their segment; before the first
     * moveTo it is Point2.EMPTY.
     */
    private Point2 currentPoint;

    int getPaintMode() {
        return this.paintMode;
    }

    void setPaintMode(int paintMode) {
        this.paintMode = paintMode;
    }

    boolean isFilled() {
        return this.filled;
    }

    void setFilled(boolean filled) {
        this.filled = filled;
    }

    void setPaintCode(String paintCode) {
        this.paintCode = paintCode;
        // Each helper tests the code's index in PAINT_CODES, so the three switches depend on that
        // table's order.
        this.closeIfNeeded(this.paintCode);
        this.applyPaintMode(this.paintCode);
        this.applyFilledFlag(this.paintCode);
    }

    private void closeIfNeeded(String code) {
        // Indexes 1, 3, 5, 10 and 11 (s, b, b*, W and W*) close the current figure before
        // painting; other codes leave it open.
        switch (PAINT_CODES.indexOf(code)) {
            case 1:
            case 3:
            case 5:
            case 10:
            case 11:
                this.segments.closeFigure();
            default:
        }
    }

    private void applyPaintMode(String code) {
        // S and s give 2 (STROKE); B, b, B* and b* give 3; F, f and F* give 1 (FILL); f*, W, W*
        // and any other index leave paintMode unchanged.
        switch (PAINT_CODES.indexOf(code)) {
            case 0:
            case 1:
                this.paintMode = 2;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                this.paintMode = 3;
                break;
            case 6:
            case 7:
            case 8:
                this.paintMode = 1;
                break;
            case 9:
            default:
                break;
            case 10:
            case 11:
        }

    }

    private void applyFilledFlag(String code) {
        // filled starts true, and this switch only ever sets it to false, for B, b, F, f and W;
        // other codes keep its current value.
        switch (PAINT_CODES.indexOf(code)) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 10:
                this.filled = false;
            case 4:
            case 5:
            case 8:
            case 9:
            default:
        }
    }

    GeometryPath getSegments() {
        return this.segments;
    }

    // Coordinates are 16.16 fixed-point values.
    void moveTo(Point2 point) {
        this.segments.startFigure();
        this.startPoint = point;
        this.currentPoint = point;
        // For example, a point at (65536, 131072) writes the numbers 1 and 2 followed by " m ".
        this.content.append(Single.toText(this.startPoint.getX() / 65536.0F)).append(' ').append(Single.toText(this.startPoint.getY() / 65536.0F)).append(" m ");
    }

    void lineTo(Point2 point) {
        this.segments.addLine(this.currentPoint, point);
        this.currentPoint = point;
        this.content.append(Single.toText(point.getX() / 65536.0F)).append(' ').append(Single.toText(point.getY() / 65536.0F)).append(" l ");
    }

    void curveTo(Point2 control1, Point2 control2, Point2 end) {
        this.segments.addBezier(this.currentPoint, control1, control2, end);
        this.currentPoint = end;
        // Writes both control points and then the end point, six numbers followed by " c ", and
        // the end point becomes the current point.
        this.content.append(Single.toText(control1.getX() / 65536.0F)).append(' ').append(Single.toText(control1.getY() / 65536.0F)).append(' ').append(Single.toText(control2.getX() / 65536.0F)).append(' ').append(Single.toText(control2.getY() / 65536.0F)).append(' ').append(Single.toText(end.getX() / 65536.0F)).append(' ').append(Single.toText(end.getY() / 65536.0F)).append(" c ");
    }

    void closePath() {
        this.segments.closeFigure();
        this.content.append("h ");
    }

    @Override
    void appendTo(ContentWriter writer, boolean braced) {
        // Commas in the collected text become dots, then a space and the paint code follow; if
        // setPaintCode was never called, string concatenation appends "null".
        writer.appendText(StringUtil.trimEnd(this.content.toString(), new char[0]).replace(',', '.') + ' ' + this.paintCode);
    }

    PathContent() {
        this.filled = true;
        this.segments = new GeometryPath();
        this.content = new StringBuilder();
        this.startPoint = Point2.EMPTY;
        this.currentPoint = Point2.EMPTY;
    }

    /**
     * Each code's position here is what the switch cases test, so inserting or reordering entries
     * changes how every code behaves.
     */
    private static final KeywordTable PAINT_CODES = new KeywordTable("S", "s", "B", "b", "B*", "b*", "F", "f", "F*", "f*", "W", "W*");

    @EnumType
    static final class PaintMode extends EnumBase {
        public static final int NONE = 0;
        public static final int FILL = 1;
        public static final int STROKE = 2;

        private PaintMode() {
        }

        static {
            EnumBase.register(new EnumBase.EnumRegistration(PaintMode.class, Integer.class) {
                {
                    addConstant("None", (long) 0);
                    addConstant("Fill", (long) 1);
                    addConstant("Stroke", (long) 2);
                }
            });
        }
    }
}
