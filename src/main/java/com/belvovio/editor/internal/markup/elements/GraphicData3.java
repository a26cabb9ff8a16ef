/*
 * Abstract base that exposes non-visual properties, transform and graphic; by default getExtLst
 * returns null and setExtLst ignores its value.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class GraphicData3 extends TextElementBase {
    public abstract ElementBase getNonVisualProperties();

    public abstract Transform2D getShapeProperties();

    public abstract GraphicData2 getGraphic();

    public ItemGroup getExtLst() {
        return null;
    }

    public void setExtLst(ItemGroup value) {
    }
}
