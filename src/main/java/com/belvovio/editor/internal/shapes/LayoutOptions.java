/*
 * Declares getters and setters for a numeric and an integer value and a count, plus integer
 * setters for flags, format, alignment, style id, size, offset and level.
 */
package com.belvovio.editor.internal.shapes;

interface LayoutOptions {
    double getNumericValue();

    void setNumericValue(double d);

    void setIntValue(int i);

    int getIntValue();

    void setFlags(int i);

    int getCount();

    void setCount(int i);

    void setFormat(int i);

    void setAlignment(int i);

    void setStyleId(int i);

    void setWidth(int i);

    void setHeight(int i);

    void setOffset(int i);

    void setLevel(int i);
}
