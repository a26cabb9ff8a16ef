/*
 * Indexed collection of styled elements that can be counted, read by position, added to from text,
 * border, color and options, or cleared.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.c.Color;

interface RecordCollection2 {
    int getCount();

    StyledElement getItem(int i);

    StyledElement add(String text, Border2 border, Color color, ItemOptions options, int i);

    void clear();
}
