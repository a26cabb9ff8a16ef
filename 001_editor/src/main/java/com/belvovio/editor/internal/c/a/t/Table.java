package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IntegerUtils;
import com.belvovio.editor.internal.c.a.t.private_.runtime.TypeResolver;

/**
 *  Represents information about a table in a project. 
*/
 public class Table {

    /**
     *  Initializes a new instance of the {@link Table} class.
    */
    public Table() {
        this(-1, 0);
    }

    /**
     *  Initializes a new instance of the {@link Table} class.
     *  
     *  @param tableUid The unique ID of the table.
     *  @param index The index of the table.
    */
    Table(int tableUid, int index) {
        this.uid = tableUid;
        this.index = index;
        setLockFirstColumn(true);
        setTableFields(new TableFieldCollection(this));
    }

    /**
     *  Determines whether the specified {@link Object} is equal to this instance.
     *  
     *  @param obj The {@link Object} to compare with the current instance.
     *  @return true if the specified {@link Object} is equal to this instance; otherwise, false.
    */
    @Override
    public boolean equals(Object obj) {
        Table t = TypeResolver.safeCast(obj, Table.class);
        return t != null && IntegerUtils.areEqual(t.uid, uid);
    }

    private boolean adjustHeaderRowHeight;

    /**
     *  Gets or sets a value indicating whether the heights of all of the table's rows in a project are the same. 
    */
    public final boolean getAdjustHeaderRowHeight() {
        return adjustHeaderRowHeight; 
    }

    /**
     *  Gets or sets a value indicating whether the heights of all of the table's rows in a project are the same. 
    */
    public final void setAdjustHeaderRowHeight(boolean value) {
        adjustHeaderRowHeight = value; 
    }

    private int dateFormat;

    /**
     *  Gets or sets the format to display date fields in the table. 
    */
    public final int getDateFormat() {
        return dateFormat; 
    }

    /**
     *  Gets or sets the format to display date fields in the table. 
    */
    public final void setDateFormat(int value) {
        dateFormat = value; 
    }

    private int index;

    /**
     *  Gets the index of the table.
     *  
     *  Index of a table in a project starting from 0 and designates table place in visible list of tables.
     *   Index is changing after table adding or deleting. 
    */
    public final int getIndex() {
        return index; 
    }

    private boolean lockFirstColumn;

    /**
     *  Gets or sets a value indicating whether the first column is locked and cannot be edited. By default, this value determines whether the first table column is the resource name and is read-only. 
    */
    public final boolean getLockFirstColumn() {
        return lockFirstColumn; 
    }

    /**
     *  Gets or sets a value indicating whether the first column is locked and cannot be edited. By default, this value determines whether the first table column is the resource name and is read-only. 
    */
    public final void setLockFirstColumn(boolean value) {
        lockFirstColumn = value; 
    }

    private String name;

    /**
     *  Gets the table name. 
    */
    public final String getName() {
        return name; 
    }

    /**
     *  Sets the table name. 
    */
    public final void setName(String value) {
        name = value; 
    }
    
    private Project parentProject;

    /**
     *  Gets the parent Project object.
     *  
     *  @return The parent Project object. 
    */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     *  Sets the parent Project object.
     *  
     *  @param value The parent Project object. 
    */
    final void setParentProject(Project value) {
        parentProject = value; 
    }

    private int rowHeight;

    /**
     *  Gets or sets a value that determines a table's row height in a project. 
    */
    public final int getRowHeight() {
        return rowHeight; 
    }

    /**
     *  Gets or sets a value that determines a table's row height in a project. 
    */
    public final void setRowHeight(int value) {
        rowHeight = value; 
    }

    private boolean showAddNewColumn;

    /**
     *  Gets or sets a value indicating whether a project contains the Add New Column field. 
    */
    public final boolean getShowAddNewColumn() {
        return showAddNewColumn; 
    }

    /**
     *  Gets or sets a value indicating whether a project contains the Add New Column field. 
    */
    public final void setShowAddNewColumn(boolean value) {
        showAddNewColumn = value; 
    }

    private boolean showInMenu;

    /**
     *  Gets or sets a value indicating whether a project contains the Show In Menu field. 
    */
    public final boolean getShowInMenu() {
        return showInMenu; 
    }

    /**
     *  Gets or sets a value indicating whether a project contains the Show In Menu field. 
    */
    public final void setShowInMenu(boolean value) {
        showInMenu = value; 
    }

    private TableFieldCollection tableFields;

    /**
     *  Gets a collection that determines characteristics and the data of table fields. 
    */
    public final TableFieldCollection getTableFields() {
        return tableFields; 
    }

    /**
     *  Sets a collection that determines characteristics and the data of table fields. 
    */
    private void setTableFields(TableFieldCollection value) {
        tableFields = value; 
    }

    private int tableType;

    /**
     *  Gets the table type. 
    */
    public final int getTableType() {
        return tableType; 
    }

    /**
     *  Sets the table type. 
    */
    final void setTableType(int value) {
        tableType = value; 
    }

    private int uid;

    /**
     *  Gets the table unique identifier. 
    */
    public final int getUid() {
        return uid; 
    }
    
    /**
     *  Returns a hash code for this instance.
     *  
     *  @return A hash code for this object.
    */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + uid;
        return hash * 31 + getIndex();
    }
}
