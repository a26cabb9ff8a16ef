package com.belvovio.editor.internal.shapes;

/**
 * Represents data source for smart markers.
 */
public interface ICellsDataTable  {

    /**
     * Gets the column names.
     */
    String[] getColumns();

    /**
     * Gets number of rows in the source.
     */
    int getCount();

    /**
     * Jumps to initial position in the source.
     */
    void beforeFirst();

    /** 
    Gets the current value in the column with specified index.
    
     @param index Column index.
     @return Value.
    */
    Object get(int index);

    /** 
    Gets the current value in the column by name.
    
     @param name Column name.
     @return Value.
    */
    Object get(String name);
    
    /**
     * Returns true if current row is not last.
     */
    boolean next();
}
