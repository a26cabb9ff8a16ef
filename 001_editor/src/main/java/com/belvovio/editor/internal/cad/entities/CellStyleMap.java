/*
 * Keeps a named list of CellStyle objects. The name lives in a factory-made string tag, the list
 * starts empty, and acceptForward sends visitors to the CellStyleMap overload of visit.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CellStyleMap extends DwgVertexEntity {

    private List<CellStyle> cellStyles;
    private final StringTag name;

    public CellStyleMap() {
        setMode(86);
        TagFactory.create(90, this, "AcDbCellStyleMap");
        // The cast needs the factory to return a StringTag for code 1, or construction fails with
        // ClassCastException. getName and setName go through this tag's value, so the name has no
        // separate field.
        name = (StringTag)
                TagFactory.create(1, this, "AcDbCellStyleMap");
        cellStyles = new List<CellStyle>();
    }

    public final List<CellStyle> getCellStyles() {
        return cellStyles;
    }

    public final void setCellStyles(List<CellStyle> value) {
        cellStyles = value;
    }

    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
