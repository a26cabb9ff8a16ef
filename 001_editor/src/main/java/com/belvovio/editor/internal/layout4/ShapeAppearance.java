/*
 * Lists the shape formatting properties a type must expose. Fill format, opacity, line, glow,
 * reflection, soft edge and extension attributes each have a getter and setter, while the shadow
 * is read-only and the fill is set-only.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

interface ShapeAppearance
{
    ShapeTransform3 getFillFormat();

    void setFillFormat(ShapeTransform3 value);

    int getOpacity4();

    void setOpacity(int value);

    ExportState getLine();

    void setLine(ExportState value);

    void setFill(ShapeElement2 value);

    PropertySet getShadow();

    ItemList2 getGlow();

    void setGlow(ItemList2 value);

    CellFormatKey getReflection();

    void setReflection(CellFormatKey value);

    ShapeGeometry3 getSoftEdge();

    void setSoftEdge(ShapeGeometry3 value);

    ExtensionList<ShapeProperties5> getAttributes();

    void setAttributes(ExtensionList<ShapeProperties5> extLst);
}
