package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Path builder that turns drawing calls into PDF content-stream operator text in a buffer instead
 * of drawing. Queries it cannot answer throw NotSupportedException.
 */
class ContentStreamWriter implements PathBuilder {
    /**
     * Numbers use the current culture's number format, so the written text depends on the culture
     * in effect when each call runs.
     */
    private String formatNumber(double number) {
        return Convert.toString(number, CultureInfo.getCurrent().getNumberFormat());
    }

    private void append(String text) {
        buffer.append(text);
    }

    private void setCurrentPoint(double x, double y) {
    }

    /**
     * Returns everything appended so far. Nothing in this class clears the buffer, so later calls
     * return the earlier text plus any new operators.
     */
    public String getContent() {
        return buffer.toString();
    }

    private ManagedStringBuilder buffer = new ManagedStringBuilder();

    private double extentX;
    private double extentY;
    private double originX;
    private double originY;
    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Writes "x1 y1 x2 y2 x3 y3 c", a cubic curve with both control points given. Every
        // operator ends in a space so the next one can be appended directly.
        append(StringExtensions.concat(new String[]{formatNumber(x1), " ", formatNumber(y1), " ", formatNumber(x2), " ", formatNumber(y2), " ", formatNumber(x3), " ", formatNumber(y3), " c "}));
    }

    @Override
    public void setLineWidth(int lineWidth) {

    }


    @Override
    public void curveToV(float x2, float y2, float x3, float y3) {
        // In the "v" form the current point serves as the first control point, so only the second
        // control point and the end point are written.
        append(StringExtensions.concat(new String[]{formatNumber(x2), " ", formatNumber(y2), " ", formatNumber(x3), " ", formatNumber(y3), " v "}));
    }


    @Override
    public void curveToY(float x1, float y1, float x3, float y3) {
        // In the "y" form the second control point coincides with the end point, so only x1 y1 and
        // x3 y3 are written.
        append(StringExtensions.concat(new String[]{formatNumber(x1), " ", formatNumber(y1), " ", formatNumber(x3), " ", formatNumber(y3), " y "}));
    }


    @Override
    public float getLineWidth() {
        throw new NotSupportedException();
    }


    @Override
    public float getFlatness() {
        throw new NotSupportedException();
    }


    @Override
    public int getLineCap() {
        throw new NotSupportedException();
    }


    @Override
    public void setLineJoin(int value) {
        throw new NotSupportedException();
    }


    @Override
    public PatternContext getDashPattern() {
        throw new NotSupportedException();
    }


    @Override
    public boolean containsPoint(float x, float y) {
        throw new NotSupportedException();
    }


    @Override
    public boolean isStroked() {
        return false;
    }


    @Override
    public boolean isEmpty() {
        // True only until the first operator is appended.
        return buffer.getLength() == 0;
    }


    @Override
    public Object getNativeHandle() {
        throw new NotSupportedException();
    }

    public void rectangle(float x, float y, float width, float height) {
        // Writes corner x y followed by width and height, not the opposite corner.
        append(StringExtensions.concat(new String[]{formatNumber(x), " ", formatNumber(y), " ", formatNumber(width), " ", formatNumber(height), " re "}));
    }


    @Override
    public void appendPath(PathBuilder path) {
        throw new NotSupportedException();
    }


    @Override
    public void moveTo(float x, float y) {
        append(StringExtensions.concat(new String[]{formatNumber(x), " ", formatNumber(y), " m "}));
    }


    @Override
    public void lineTo(float x, float y) {
        append(StringExtensions.concat(new String[]{formatNumber(x), " ", formatNumber(y), " l "}));
    }


    @Override
    public void transform(Matrix2 value) {
        // Writes the six entries a b c d e f followed by "cm".
        append(StringExtensions.concat(new String[]{formatNumber(value.getA()), " ", formatNumber(value.getB()), " ", formatNumber(value.getC()), " ", formatNumber(value.getD()), " ", formatNumber(value.getE()), " ", formatNumber(value.getF()), " cm "}));
    }


    @Override
    public void closePath() {
        append(" h ");
    }


    @Override
    public PathBuilder createChild() {
        throw new NotSupportedException();
    }
}
