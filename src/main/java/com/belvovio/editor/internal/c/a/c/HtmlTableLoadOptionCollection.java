package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class HtmlTableLoadOptionCollection extends CollectionBase<HtmlTableLoadOption> {
    private boolean tableToListObject = false;

    public boolean getTableToListObject() {
        return tableToListObject;
    }

    public void setTableToListObject(boolean tableToListObject) {
        this.tableToListObject = tableToListObject;
    }

    /**
     * Returns the HtmlTableLoadOption item at the specified index.
     *
     * @param index The zero-based index of the element to get.
     * @return Returns the index'th HtmlTableLoadOption.
     */
    @Override
    public HtmlTableLoadOption get(int index) {
        return InnerList.get(index);
    }

    public int add(HtmlTableLoadOption item) {
        // Routed through addTableLoadOption so that every overload returns its index the same way.
        return addTableLoadOption(item);
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param item The new <see cref="HtmlTableLoadOption"/> item.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int addTableLoadOption(HtmlTableLoadOption item) {
        // The returned index is the size minus one after the add, so with three items already
        // present the new one reports index 3. This holds only while ListUtil.add appends at the
        // end.
        ListUtil.add(InnerList, item);
        return InnerList.size() - 1;
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableIndex The table index.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add(int tableIndex) {
        // -1 means no target sheet was given, matching HtmlTableLoadOption's initial value.
        return add(tableIndex, -1);
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableID The table ID.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add( String tableID) {
        // The table index is left at 0 when adding by ID, so by index alone an ID-based option
        // looks the same as one for table 0.
        return addNewOption(0, tableID, -1, 0);
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableIndex       The table index.
     * @param targetSheetIndex The targeted sheet index.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add(int tableIndex, int targetSheetIndex) {
        return addNewOption(tableIndex, null, targetSheetIndex, 0);
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableID          The table ID.
     * @param targetSheetIndex The targeted sheet index.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add( String tableID, int targetSheetIndex) {
        return addNewOption(0, tableID, targetSheetIndex, 0);
    }


    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableIndex          The table index.
     * @param targetSheetIndex    The targeted sheet index.
     * @param originalSheetIndex  The original sheet index.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add(int tableIndex, int targetSheetIndex, int originalSheetIndex) {
        return addNewOption(tableIndex, null, targetSheetIndex, originalSheetIndex);
    }

    /**
     * Add a new <see cref="HtmlTableLoadOption"/> item.
     *
     * @param tableID             The table ID.
     * @param targetSheetIndex    The targeted sheet index.
     * @param originalSheetIndex  The original sheet index.
     * @return The added new <see cref="HtmlTableLoadOption"/> item index.
     */
    public int add( String tableID, int targetSheetIndex, int originalSheetIndex) {
        return addNewOption(0, tableID, targetSheetIndex, originalSheetIndex);
    }

    /**
     * All add overloads come here. Index-based adds pass a null id, and ID-based adds pass table
     * index 0. The new option's tableToListObject stays false whatever this collection's flag is,
     * because it is never copied across.
     */
    private int addNewOption(int tableIndex, String id, int targetSheetIndex, int originalSheetIndex) {
        HtmlTableLoadOption tableLoadOption = new HtmlTableLoadOption();
        tableLoadOption.setTableIndex(tableIndex);
        tableLoadOption.setId(id);
        tableLoadOption.setTargetSheetIndex(targetSheetIndex);
        tableLoadOption.setOriginalSheetIndex(originalSheetIndex);
        return add(tableLoadOption);
    }
}
