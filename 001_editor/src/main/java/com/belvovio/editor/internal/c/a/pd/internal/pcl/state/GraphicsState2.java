/*
 * Contract for a PCL graphics state as seen by its users. Members cover font and font size,
 * character and word spacing, leading, rise and horizontal scale, text position and bounds, colour
 * index, fill mode, flatness, line cap, current, start and end points, and the clip path.
 * saveState, restoreState, reset and clearState manage the state as a whole, and updateMatrix and
 * setMatrix deal with the transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.flags.StateFlag;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Графическое состояние PCL.
 */
public interface GraphicsState2 {
    void setFontFace(FontDescriptor fd);

    void reset();

    void clearState();

    void saveState();

    void restoreState();

    void updateMatrix();

    float getFontSize();

    void setFontSize(float value);

    float getCharSpacing();

    void setCharSpacing(float value);

    float getWordSpacing();

    void setWordSpacing(float value);

    int getRenderMode();

    /**
     * Rotation, both scales and the vertical skew arrive as separate floats, with an int key as
     * the first argument.
     */
    void setMatrix(int key, float rotation, float scaleX, float scaleY, float skewY);

    Point2D.Float getTextPosition();

    void setTextPosition(Point2D.Float value);

    Rectangle2D.Float getBounds();

    void setBounds(Rectangle2D.Float value);

    float getLeading();

    void setLeading(float value);

    float getRise();

    void setRise(float value);

    int getHorizontalScale();

    void setHorizontalScale(int value);

    int getTextModeValue();

    void setTextModeValue(int value);

    int getColorIndex();

    void setColorIndex(int value);

    int getFillMode();

    void setFillMode(int value);

    float getFlatness();

    void setFlatness(float value);

    void setLineCap(int value);

    Point2D.Float getCurrentPoint();

    void setCurrentPoint(Point2D.Float value);

    Point2D.Float getStartPoint();

    void setStartPoint(Point2D.Float value);

    Point2D.Float getEndPoint();

    void setEndPoint(Point2D.Float value);

    FontDescriptor getFont();

    void setFont(FontDescriptor value);

    /**
     * Returns a boolean result alongside storing the flag value.
     */
    boolean setFlag(StateFlag item, boolean value);

    void setClipPath(ClipPathState value);

    ClipPathState getClipPath();
}
