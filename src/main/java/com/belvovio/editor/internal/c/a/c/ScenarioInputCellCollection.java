package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class ScenarioInputCellCollection extends CollectionBase<ScenarioInputCell>
{
    ScenarioInputCellCollection()
    {
    }

    /**
     * Appends without returning an index, unlike add.
     */
    void addCell(ScenarioInputCell cell)
    {
        ListUtil.add(InnerList, cell);
    }

    /**
     * Gets the ScenarioInputCell object at the index.
     */
    @Override
    public ScenarioInputCell get(int index)
    {
        return InnerList.get(index);
    }

    /**
     * Adds a new input cell object to the Scenario.
     * @return The index of the added ScenarioInputCell.
     */
    public int add(int row, int column, String value)
    {
        // Row and column are assigned directly because ScenarioInputCell has no setters for them.
        // Values are not range-checked, and deleted and hidden stay false.
        ScenarioInputCell cell = new ScenarioInputCell();
        cell.row = row;
        cell.column = column;
        cell.value = value;
        ListUtil.add(InnerList, cell);
        return InnerList.size() - 1;
    }
}
