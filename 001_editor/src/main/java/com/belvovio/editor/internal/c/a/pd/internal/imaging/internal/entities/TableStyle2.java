/*
 * Represents an object that carries a cell style map name and a list of table rows; the
 * constructor sets its object type, ties group codes 90 and 1 to the AcDbCellStyleMap subclass and
 * starts with an empty row list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class TableStyle2 extends CadObject {
    private ObjectList<TableRow> rows;
    /**
     * Only the code-1 value is kept in a field; getName and setName read and write through it.
     */
    private final StringTag name;

    public TableStyle2() {

        this.setObjectType(86);
        // Registers group code 90 with this object; the value itself is not kept.
        DxfValueFactory.create(90, this, "AcDbCellStyleMap");
        name = (StringTag) DxfValueFactory.create(1, this, "AcDbCellStyleMap");
        this.rows = new ObjectList<TableRow>();
    }

    public final ObjectList<TableRow> getRows() {
        return this.rows;
    }

    /**
     * Replaces the list object; getRows returns this same field, so changes made through it affect
     * this object.
     */
    public final void setRows(ObjectList<TableRow> rows) {
        this.rows = rows;
    }

    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String name) {
        this.name.setValue(name);
    }

    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }
}
