/*
 * Page rendering options: page size, borders, centering, background and drawing colors, smoothing
 * and text hints, and a positioning mode. The defaults are a white background, a black drawing
 * color and DEFINED_BY_OPTIONS positioning. A color setter hands the Color2 it already holds to
 * the given color's CloneTo instead of replacing the field, so the field keeps its object. copyTo
 * pushes every field declared here into another instance; the copy constructor and memberwiseClone
 * build a new one from an existing one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class PageOptions extends ImageOptionsBase2 {
    private float borderX;
    private float borderY;
    private boolean centerDrawing;
    private float pageHeight;
    private float pageWidth;
    private Color2 backgroundColor;
    private Color2 drawColor;
    private int smoothingMode;
    private int textRenderingHint;
    private int positioning;

    public PageOptions() {
        backgroundColor = Color2.getWhite();
        drawColor = Color2.getBlack();
        smoothingMode = 0;
        textRenderingHint = 0;
        positioning = PositioningType.DEFINED_BY_OPTIONS;
    }

    public PageOptions(PageOptions tmp) {
        super(tmp);
        borderX = tmp.borderX;
        borderY = tmp.borderY;
        centerDrawing = tmp.centerDrawing;
        pageHeight = tmp.pageHeight;
        pageWidth = tmp.pageWidth;
        // The copy refers to the same Color2 objects as tmp instead of creating new ones.
        backgroundColor = tmp.backgroundColor;
        drawColor = tmp.drawColor;
        smoothingMode = tmp.smoothingMode;
        textRenderingHint = tmp.textRenderingHint;
        positioning = tmp.positioning;
    }

    public final int getSmoothingMode() {
        return smoothingMode;
    }

    public final void setSmoothingMode(int value) {
        smoothingMode = value;
    }

    public float getBorderX() {
        return borderX;
    }

    public void setBorderX(float value) {
        borderX = value;
    }

    public float getBorderY() {
        return borderY;
    }

    public void setBorderY(float value) {
        borderY = value;
    }

    public boolean getCenterDrawing() {
        return centerDrawing;
    }

    public void setCenterDrawing(boolean value) {
        centerDrawing = value;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(float value) {
        pageHeight = value;
    }

    public SizeF2 getPageSize() {
        // Builds a new SizeF2 from the two stored floats on each call, so changing the returned
        // object never changes these options.
        return new SizeF2(pageWidth, pageHeight);
    }

    public void setPageSize(SizeF2 value) {
        // A null value throws NullPointerException at getHeight before either field changes.
        pageHeight = value.getHeight();
        pageWidth = value.getWidth();
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(float value) {
        pageWidth = value;
    }

    public Color2 getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color2 value) {
        // A null value throws NullPointerException. Otherwise the held object, not a new one, is
        // passed to CloneTo.
        value.CloneTo(backgroundColor);
    }

    public Color2 getDrawColor() {
        return drawColor;
    }

    public void setDrawColor(Color2 value) {
        value.CloneTo(drawColor);
    }

    public final int getTextRenderingHint() {
        return textRenderingHint;
    }

    public final void setTextRenderingHint(int value) {
        textRenderingHint = value;
    }

    public final int getPositioning() {
        return positioning;
    }

    public final void setPositioning(int value) {
        positioning = value;
    }

    public final void copyTo(PageOptions target) {
        target.setPageSize(getPageSize());
        target.smoothingMode = smoothingMode;
        target.textRenderingHint = textRenderingHint;
        // Goes through the target's setters, so the target keeps its own Color2 objects and hands
        // them to CloneTo rather than taking these.
        target.setBackgroundColor(backgroundColor);
        target.borderX = borderX;
        target.borderY = borderY;
        target.centerDrawing = centerDrawing;
        target.setDrawColor(drawColor);
        target.positioning = positioning;
    }

    @Override
    protected Object memberwiseClone() {
        return new PageOptions(this);
    }
}
