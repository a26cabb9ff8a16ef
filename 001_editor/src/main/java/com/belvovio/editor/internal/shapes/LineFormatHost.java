/*
 * Contract for an object that carries line formatting on top of FormatSource, exposing its
 * position index, its drawing element, and setters for stroke style, weight and visibility and
 * lock flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.port.lang.FormatSource;

interface LineFormatHost extends FormatSource
{
    int getIndex();

    void setIndex(int i);

    DrawingElement getElement();

    void setStyle(int s);

    void setName(String name);

    void setCompound(int compound);

    void setCap(int cap);

    void setJoin(int join);

    void setHidden(boolean hidden);

    void setLocked(boolean b);

    void setLineWeight(int lineWeight);

    void setVisible(boolean x);
}
