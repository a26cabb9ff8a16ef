/*
 * Holds the settings for loading one HTML table: which table (by index or id), the target and
 * original sheet indexes, whether it becomes a list object, and a row offset and row range; it is
 * a mutable holder filled through setters.
 */
package com.belvovio.editor.internal.c.a.c;

public class HtmlTableLoadOption {
    private int tableIndex;
    /**
     * Starts at -1, the same value the collection's add(int tableIndex) passes when no target
     * sheet is given.
     */
    private int targetSheetIndex = -1;
    private int originalSheetIndex = 0;
    private String id;
    private String name;

    private boolean tableToListObject = false;

    /**
     * Only readable within the package through getRowOffset, and nothing here changes it, so it
     * stays 0 unless same-package code writes the field.
     */
    private int rowOffset = 0;

    /**
     * Package-private with no accessors, so only same-package code reads or writes it, as with
     * endRow.
     */
    int startRow = 0;


    int endRow = 0;

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginalSheetIndex() {
        return originalSheetIndex;
    }

    public void setOriginalSheetIndex(int originalSheetIndex) {
        this.originalSheetIndex = originalSheetIndex;
    }

    public int getTargetSheetIndex() {
        return targetSheetIndex;
    }

    public void setTargetSheetIndex(int targetSheetIndex) {
        this.targetSheetIndex = targetSheetIndex;
    }

    public boolean getTableToListObject() {
        return tableToListObject;
    }

    public void setTableToListObject(boolean tableToListObject) {
        this.tableToListObject = tableToListObject;
    }

    int getRowOffset() {
        return rowOffset;
    }
}
