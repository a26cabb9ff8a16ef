/*
 * Shape style with fill, outline and shadow accessors and a geometry setter.
 */
package com.belvovio.editor.internal.layout4;

interface ShapeStyle3
{
    ShapeElement2 getFill();

    void setFill(ShapeElement2 fill);

    LineFormat2 getOutline();

    void setOutline(LineFormat2 outline);

    PropertySet getShadow();

    void setGeometry(PropertySet geometry);
}
