/*
 * Holds the contents of a CAD data-table object. Flags, column count, row count and name are
 * scalar properties built through DxfValueFactory, each with its group code, this object as owner
 * and the subclass name "AcDbDataTable". Column names, column types, row keys, row values, cell
 * values and definition entries are lists that start empty and are filled by outside code through
 * the getters or replaced through the setters. Nothing here ties the count properties to the list
 * sizes, so whoever fills the table must keep them in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.datatable;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/// <summary>
/// Represents an AcDbDataTable object.
/// </summary>
public class DataTable2 extends CadObject {

    /**
     * Created in the constructor from group code 90. The cast there assumes the factory returns an
     * IntProperty for that code; otherwise construction fails with a ClassCastException.
     */
    private IntProperty columnCount;

    private ShortProperty flags;

    private IntProperty rowCount;

    /**
     * Each getter hands out the live list, so items added through a getter change this object
     * directly.
     */
    private ObjectList<StringTag> cellValues;
    private StringTag name;
    private ObjectList<StringTag> columnNames;
    private ObjectList<StringTag> columnTypes;
    private ObjectList<StringTag> rowKeys;
    private ObjectList<StringTag> rowValues;
    private ObjectList<DataTableDefinition> definitions;


    public DataTable2() {
        setTypeCode(38);
        flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbDataTable");
        columnCount = (IntProperty) DxfValueFactory.create(90, this, "AcDbDataTable");
        rowCount = (IntProperty) DxfValueFactory.create(91, this, "AcDbDataTable");
        name = (StringTag) DxfValueFactory.create(1, this, "AcDbDataTable");
        columnNames = new ObjectList<StringTag>();
        columnTypes = new ObjectList<StringTag>();
        rowKeys = new ObjectList<StringTag>();
        rowValues = new ObjectList<StringTag>();
        cellValues = new ObjectList<StringTag>();
        definitions = new ObjectList<DataTableDefinition>();
    }

    public final ObjectList<DataTableDefinition> getDefinitions() {
        return definitions;
    }

    /**
     * Replaces the list reference instead of copying its items, so a list obtained earlier from
     * getDefinitions no longer belongs to this table.
     */
    public final void setDefinitions(ObjectList<DataTableDefinition> value) {
        definitions = value;
    }

    public final ShortProperty getFlags() {
        return flags;
    }

    public final void setFlags(ShortProperty value) {
        flags = value;
    }

    public final IntProperty getColumnCount() {
        return columnCount;
    }

    public final void setColumnCount(IntProperty value) {
        columnCount = value;
    }

    public final IntProperty getRowCount() {
        return rowCount;
    }

    public final void setRowCount(IntProperty value) {
        rowCount = value;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    public final ObjectList<StringTag> getColumnNames() {
        return columnNames;
    }

    public final void setColumnNames(ObjectList<StringTag> value) {
        columnNames = value;
    }

    public final ObjectList<StringTag> getColumnTypes() {
        return columnTypes;
    }

    public final void setColumnTypes(ObjectList<StringTag> value) {
        columnTypes = value;
    }

    public final ObjectList<StringTag> getRowKeys() {
        return rowKeys;
    }

    public final void setRowKeys(ObjectList<StringTag> value) {
        rowKeys = value;
    }

    public final ObjectList<StringTag> getRowValues() {
        return rowValues;
    }

    public final void setRowValues(ObjectList<StringTag> value) {
        rowValues = value;
    }

    public final ObjectList<StringTag> getCellValues() {
        return cellValues;
    }

    public final void setCellValues(ObjectList<StringTag> value) {
        cellValues = value;
    }

    /// <summary>
    /// Accepts the specified visitor.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the compiler picks the visitor's overload for DataTable2 from the
        // static type of this, so subclasses reach the same overload unless they override accept.
        visitor.visit(this);
    }
}
