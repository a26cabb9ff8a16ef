/*
 * Holds a LeaderStyleCollection as cell style data and creates three tags with an empty group name
 * when built. acceptForward sends visitors to the CellStyle overload of visit.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class CellStyle extends DwgVertexEntity {

    /**
     * Stays null until setCellStyleData is called, because the constructor never assigns it.
     */
    private LeaderStyleCollection cellStyleData;

    public CellStyle() {
        String empty = "";
        TagFactory.create(90, this, empty);
        TagFactory.create(91, this, empty);
        TagFactory.create(300, this, empty);
    }

    public final LeaderStyleCollection getCellStyleData() {
        return cellStyleData;
    }

    public final void setCellStyleData(LeaderStyleCollection cellStyleData) {
        this.cellStyleData = cellStyleData;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
