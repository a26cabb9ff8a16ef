/*
 * Declares a mutable set of text style settings read and written through paired accessors: colors
 * as Color2, sizes, scales, leading and baseline shift as doubles, tracking, kerning, caps and
 * baseline as ints, and on-off switches as booleans. Font and language differ, being written only
 * through applyFont and applyLanguage. copyFrom and isSameAs act on the whole set against another
 * instance, so an implementation that adds a setting has to keep both in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public interface GraphicsOptions {
    void setAutoLeading(boolean value);

    void setTracking(int value);

    void setFillColor(Color2 value);

    void copyFrom(GraphicsOptions other);

    /**
     * Font has no setter here (applyFont sets it), so it is read-only through this interface.
     */
    int getFont();

    void setHindiNumbers(boolean value);

    void setLeading(double value);

    void setKerning(int value);

    void setStrokeColor(Color2 value);

    boolean isSameAs(GraphicsOptions obj);

    boolean getAutoLeading();

    void setFauxBold(boolean value);

    void setBaselineShift(double value);

    void setAutoKerning(int value);

    double getLeading();

    void setFauxItalic(boolean value);

    void setVerticalScale(double value);

    void setFontBaseline(int value);

    int getTracking();

    void setUnderline(boolean value);

    void setHorizontalScale(double value);

    void setFontCaps(int value);

    int getKerning();

    void setStrikethrough(boolean value);

    int getAutoKerning();

    void setLigatures(boolean value);

    Color2 getFillColor();

    void setDLigatures(boolean value);

    Color2 getStrokeColor();

    void setContextualAlternates(boolean value);

    boolean getHindiNumbers();

    void setFractions(boolean value);

    boolean getFauxBold();

    boolean getFauxItalic();

    boolean getUnderline();

    boolean getStrikethrough();

    int getFontBaseline();

    double getBaselineShift();

    int getFontCaps();

    boolean getLigatures();

    boolean getDLigatures();

    boolean getContextualAlternates();

    /**
     * Language has no setter here (applyLanguage sets it), so it is read-only through this interface.
     */
    int getLanguage();

    double getVerticalScale();

    double getHorizontalScale();

    double getFontSize();

    void setFontSize(double value);

    boolean getFractions();

    /**
     * Takes the font in the same int form that getFont returns.
     */
    void applyFont(int value);

    void applyLanguage(int value);
}
