package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;

/**
 * A line box: one line of inline content. Besides its children it keeps the width measured for
 * the line before layout (PrecalculatedWidth, a pair of floats) and the indent of its first text
 * (TextIndent). Both are getter and setter pairs.
 */
@ApiType
public interface LineBox extends ParentBox
{
    Tuple2<Float, Float> getPrecalculatedWidth();

    void setPrecalculatedWidth(Tuple2<Float, Float> value);

    float getTextIndent();

    void setTextIndent(float value);
}
