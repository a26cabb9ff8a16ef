package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.MapUtil;

class TableCursor
{
    private ObjectStack<TableState> stack;

    private TableState current;

    private int spanCount;

    {
        stack = new ObjectStack<TableState>();
    }

    TableCursor()
    {
        MapUtil.ensureInitialized(RtfImportContext.class);
        reset();
    }

    final void reset()
    {
        spanCount = 0;
        current = new TableState(1);

        stack.push(TableState.instance);
    }

    /**
	 * Enters the level to store context state.
	 *
	 */
    final void enterLevel()
    {
        getDepth();
        if (getDepth() > 0)
        {
            current = new TableState(current.getListId() + 1);
        }

        stack.push(current);
    }

    /**
	 * This is called at the end of a table.
	 *
	 */
    final void exitLevel()
    {
        stack.pop();

        current = stack.peek();
        if (getDepth() == 0)
        {
            current = new TableState(1);
        }

        spanCount = getDepth();
    }

    /**
	 * Starts a row at the index and sets the column index.
	 *
	 */
    final void beginCell(int index)
    {
        current.startRow(index);
        setIndex(index);
    }

    /**
	 * Sets the column index and resets the span count to 1.
	 *
	 */
    final void setIndex(int index)
    {
        spanCount = 1;

        current.setColumnIndex(index);
    }

    /**
	 * Decrements the span count when the current column index is past the index.
	 *
	 */
    final void updateDepth(int index)
    {
        if (spanCount > 0 && !isNested())
        {
            if (current.getColumnIndex() > index)
            {
                TableCursor table = this;
                table.spanCount--;
            }
        }
    }

    /**
	 * Clears the span count.
	 *
	 */
    final void clearDepth()
    {
        spanCount = 0;
    }

    /**
	 * Sets the span count if the depth is positive.
	 *
	 */
    final void setDepth(int depth)
    {
        if (depth > 0)
        {
            spanCount = depth;
        }
    }

    final boolean hasDepth()
    {
        if (spanCount > 0)
        {
            return true;
        }

        return false;
    }

    final boolean isNested()
    {
        if (spanCount > 1)
        {
            return true;
        }

        return false;
    }

    final boolean isDeeper()
    {
        if (getDepth() > spanCount)
        {
            return true;
        }

        return false;
    }

    final boolean isShallower()
    {
        if (getDepth() < spanCount)
        {
            return true;
        }

        return false;
    }

    /**
	 * Gets the current row properties.
	 *
	 */
    final TableProperties getCurrentRow()
    {
        return current.getCurrentRow();
    }

    /**
	 * Gets the row at a particular index.
	 *
	 */
    final TableProperties getRowAt(int index)
    {
        return current.getRow(index);
    }

    /**
	 * Gets a deep copy of the row at a particular index.
	 *
	 */
    final TableProperties cloneRowAt(int index)
    {
        TableProperties props = current.getRow(index);
        return (TableProperties) props.deepClone();
    }

    /**
	 * Returns the most recent cell index.
	 *
	 */
    final int getCellIndex()
    {
        return current.getCellIndex();
    }

    final void setCellIndex(int value)
    {
        current.setCellIndex(value);
    }

    /**
	 * Returns {@code true} if the last row was encountered.
	 *
	 */
    final boolean isLastRow()
    {
        return current.isLastRow();
    }

    final void markLastRow(boolean value)
    {
        current.setLastRow(true);
    }

    /**
	 * Gets the column index of the current table state.
	 *
	 */
    final int getRowIndex()
    {
        return current.getColumnIndex();
    }

    final int getColumnCount()
    {
        return current.getColumnSpan();
    }

    final void setColumnCount(int value)
    {
        current.setColumnSpan(value);
    }

    /**
	 * Gets whether a merge is pending for the current table state.
	 *
	 */
    final boolean isMerged()
    {
        return current.isPendingMerge();
    }

    final void markMerged(boolean value)
    {
        current.setPendingMerge(true);
    }

    /**
	 * Return the number of nested levels.
	 *
	 */
    final int getDepth()
    {
        return stack.peek().getListId();
    }

    /**
	 * Gets whether the current table state is inside a cell.
	 *
	 */
    final boolean isInCell()
    {
        return current.isInCell();
    }

    final void setInCell(boolean value)
    {
        current.setInCell(value);
    }

    final Cell getCell()
    {
        return current.getCell();
    }

    final void setCell(Cell value)
    {
        current.setCell(value);
    }
}
