/*
 * Extends FormatSource with an index, a settable name, and fill, color and line accessors typed
 * Border2, Color and FontEffects.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.FormatSource;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.c.Color;

interface StyledElement extends FormatSource
{
    int getIndex();
    String getName();
    void setName(String value);
    Border2 getFill();
    Color getColor();
    FontEffects getLine();
}
