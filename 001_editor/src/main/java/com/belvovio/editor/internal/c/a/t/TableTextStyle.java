package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.style.StyleSource;

/**
 *  Provides characteristics of a reference to a style in the StyleCollection, and styles for table cells. 
*/
 public class TableTextStyle extends TextStyle {

    private int field;

    /**
     *  Gets or sets the field a TableTextStyle is attached to. 
    */
    public final int getField() {
        return field; 
    }

    /**
     *  Gets or sets the field a TableTextStyle is attached to. 
    */
    public final void setField(int value)
    {
        field = value; 
    }

    /**
     *  Initializes a new instance of the {@link TableTextStyle} class.
     *  
     *  @param rowUid The unique ID of a row in the task table.
    */
    public TableTextStyle(int rowUid) {
        setRowUid(rowUid);
        setBackgroundPattern(1);

    }
    
    TableTextStyle(int rowUid, StyleSource source) {
        super(source);

        setRowUid(rowUid);
        setBackgroundPattern(1);
    }
    
    /**
     *  Returns the type of an item.
     *  
     *  @return The item is a table text style.
    */
    @Override
    public int getItemType() {
        return 21;
    }

    private int rowUid;

    /**
     *  Gets the unique Id of a row in which this TableTextStyle is being used. 
    */
    public final int getRowUid() {
        return rowUid; 
    }

    /**
     *  Sets the unique Id of a row in which this TableTextStyle is being used. 
    */
    final void setRowUid(int value) {
        rowUid = value; 
    }
}
