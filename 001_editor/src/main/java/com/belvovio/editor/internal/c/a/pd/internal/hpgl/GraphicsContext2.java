/*
 * Declares the drawing-state contract used by the HPGL rendering code. It covers path calls
 * (moveTo, lineTo, closePath) alongside fillPath, strokePath and endPath, and text output through
 * beginText, showText, showChar and endText. It also covers clipping, and a long set of accessors
 * for line, text, color and paint properties. It holds no behavior, so each implementer decides
 * how a call is carried out. Fill and color state use this package's types: a ColorState for
 * values indexed by palette entry, and a PatternBase whose toPclPattern turns a fill into a
 * pattern color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface GraphicsContext2 {
    /**
     * Interface fields are implicitly public static final, so these four defaults are compile-time
     * constants shared by every implementer and caller.
     */
    int defaultRenderMode = 0;
    float defaultFontSize = 11.5f;
    String defaultFontName = "Courier New";
    /**
     * Kept as an int, the same type that getAlpha and setAlpha use.
     */
    int defaultOpacity = 252;

    void save();

    void setDash(boolean dash, float aFloat[]);

    void setDashArray(float[] pattern);

    void showText(String text);

    void moveTo(float x, float y);

    Font2 createFont(boolean isBold);

    void setFont(Font2 font, boolean isBold);

    void closePath();

    void fillPath();

    boolean isClipping();

    FontHelper getFontHelper();

    void strokePath();

    void endPath();

    void beginText();

    void endText();

    void showChar(char c);

    void flush();

    void setColor(boolean isStroke, FillRule winding);

    void drawLine(float x, float y, boolean withShape, boolean clearZBuffer);

    void drawCurve(float x1, float y1, float x2, boolean withShape);

    void lineTo(float x, float y);

    void drawRect(float width, float height, float thickness, boolean shading);

    void drawBezier(float w1, float w2, float w3, float w4, float w5, boolean shading);

    void setColorArray(float[] components, boolean isStroke);

    Rectangle2D getClipBounds();

    void setStrokeColor(float[] components, boolean isPatternColor);

    Rectangle2D getBounds();

    void setClipRect(Rectangle2D bounds);

    /**
     * ColorState is mutable. Its clone gives a copy with its own values array and a cloned
     * palette, for use where a snapshot must not change.
     */
    ColorState getColorState();

    void setColorState(ColorState colorState);

    void setLineStyle(float thickness, int isHairLine, boolean isOverlined);

    /**
     * The shown PatternBase subclasses build their result in toPclPattern as an RgbColor in the
     * pattern color space.
     */
    PatternBase getPattern();

    void setTextPosition(int height, float width, float depth);

    void drawImage(int width, int bitsPerCompinent, int bytes, byte[] width2);

    void translate(float dx, float dy);

    void setSize(int width, int height);

    DashPattern getState();

    void setState(DashPattern state);

    TextMode getTextMode();

    void setTextMode(TextMode textMode);

    char getLastChar();

    void setLastChar(char lastChar);

    Point2D.Float getCurrentPoint();

    void setCurrentPoint(Point2D.Float currentPoint);

    /**
     * TextPattern in this package is one such layout, bound to HpglGraphics.
     */
    TextLayout2<? extends GraphicsState> getSegments();

    Point2D.Float getTextPosition();

    void setTextOrigin(Point2D.Float textOrigin);

    float getLineWidth();

    void setLineWidth(float lineWidth);

    float getFontSize();

    void setFontSize(float fontSize);

    float getCharSpacing();

    void setCharSpacing(float charSpacing);

    float getWordSpacing();

    void setWordSpacing(float wordSpacing);

    int getRenderMode();

    void setRenderMode(int renderMode);

    void setDashPattern(float[] dashPattern);

    float getHorizontalScale();

    void setHorizontalScale(float horizontalScale);

    float getVerticalScale();

    void setVerticalScale(float verticalScale);

    void setPaintInfo(GradientSettings paintInfo);

    void updatePaintInfo(GradientSettings paintInfo);

    float getMiterLimit();

    void setMiterLimit(float miterLimit);

    float getFlatness();

    void setFlatness(float flatness);

    boolean isStrokeAdjust();

    void setStrokeAdjust(boolean strokeAdjust);

    boolean isOverprint();

    void setOverprint(boolean overprint);

    boolean isFillAdjust();

    void setFillAdjust(boolean fillAdjust);

    boolean isAntiAlias();

    void setAntiAlias(boolean antiAlias);

    int getAlpha();

    void setAlpha(int alpha);

    boolean isSmooth();

    void setSmooth(boolean smooth);

    boolean isDashed();

    void setDashed(boolean isDashed);

    ColorSettings getPaint();

    void setPaint(ColorSettings hpgl2Color);
}
