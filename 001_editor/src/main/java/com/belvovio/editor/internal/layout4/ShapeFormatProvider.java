/*
 * Contract for reading and writing a shape's fill, outline and shape type, materializing its spPr,
 * and getting its theme provider.
 */
package com.belvovio.editor.internal.layout4;

/// Common shape format properties.
interface ShapeFormatProvider {

    void materializeSpPr();
    ShapeElement2 getFill();
    void setFill(ShapeElement2 value);
    LineFormat2 getOutline();
    int getShapeType();
    void setShapeType(int value);
    ThemeStyleProvider getThemeProvider();
}
