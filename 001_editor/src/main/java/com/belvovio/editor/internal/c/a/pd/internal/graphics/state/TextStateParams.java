package com.belvovio.editor.internal.c.a.pd.internal.graphics.state;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Text state parameters
 */
public interface TextStateParams extends StateParameters {
    /**
     * Gets or sets character spacing.
     */
    double getCharSpacing();

    void setCharSpacing(double value);

    /**
     * Gets\set the word spacing parameter
     */
    double getWordSpacing();

    void setWordSpacing(double value);

    /**
     * Gets or sets horizontal scale.
     */
    double getHorizontalScale();

    void setHorizontalScale(double value);

    /**
     * Gets\sets currently selected font
     */
    FontProgram getFontObject();

    void setFontObject(FontProgram value);

    /**
     * Gets\set text leading parameter
     */
    double getLeading();

    void setLeading(double value);

    /**
     * Gets\set text rendering mode
     */
    int getRenderMode();

    void setRenderMode(int value);

    /**
     * Gets or sets font size.
     */
    double getFontSize();

    void setFontSize(double value);

    /**
     * Gets or sets scale factor.
     */
    double getScale();

    /**
     * Scale is a separate property from font size and horizontal scale.
     */
    void setScale(double value);
    
    /**
     * Gets text matrix
     */
    Matrix2 getTextMatrix();

    /**
     * Gets text line matrix
     */
    Matrix2 getTextLineMatrix();

    /**
     * Gets or set user data object
     */
    Object getUserData();

    /**
     * Takes any object. getUserData returns it as Object, so readers cast it themselves.
     */
    void setUserData(Object value);

    /**
     * Concats text matrix and updates state
     */
    Matrix2 concatTextMatrix(Matrix2 txtMatrix);

}
