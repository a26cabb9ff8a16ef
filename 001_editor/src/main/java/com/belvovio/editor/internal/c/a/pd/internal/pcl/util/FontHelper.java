/*
 * Declares the operations through which font state is set: family, description, emphasis, size,
 * spacing, weight and line spacing, most of them with a relative flag whose effect each
 * implementation defines. It also declares one factory, createFont, which turns a face name, a
 * size and an integer style into FontMetrics2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;

public interface FontHelper
{
    void setFontDescription(String matchedFamily, boolean italic, boolean bold,
            float size, boolean mono, boolean serif);

    void setFontFamily(String family, boolean serif);

    void setFontMetrics(boolean italic, boolean bold, float fontWeight, boolean mono);

    void setEmphasis(boolean italic, boolean bold, boolean underline);

    void setItalic(boolean italic, boolean relative);

    void setBold(boolean bold, boolean relative);

    void setFontSize(float fontSize, boolean relative);

    void setFontFromDescriptor(Font2 newFont, boolean relative);

    void setUnderlined(boolean underline);

    void setCondensed(boolean condensed, boolean relative);

    void setWideSpacing(boolean wideSpacing, boolean relative);

    void setCharSpacing(float charSpacing, boolean relative);

    void setFontWeight(int weight, boolean relative);

    /**
     * lineSpacing is a boxed Float, so callers can pass null; how null is handled is left to the
     * implementation.
     */
    void setLineSpacing(Float lineSpacing, boolean relative);

    FontMetrics2 createFont(String faceName, float size, int style);
}
