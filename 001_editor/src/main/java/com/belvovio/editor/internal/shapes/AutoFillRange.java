/*
 * Tracks a cell value as it is moved or filled across a cell area, keeping the row and column it
 * was last matched to. Each move re-matches the value from its old position to the new one. reset
 * clears the value's cache and lets the next move reuse the value without unwrapping it. fillTo
 * first walks the area toward the target cell when the target differs from the current position,
 * with the context's mode switched to its default for the walk. Then, for kind-0 locations, it
 * moves the value there and visits it.
 */
package com.belvovio.editor.internal.shapes;

class AutoFillRange extends CellAreaCursor
{
    CellValue value;
    /**
     * Cleared by reset. While it is true, moveTo unwraps a fresh value before matching, and fillTo
     * may walk the area.
     */
    private boolean pending = true;
    /**
     * False only while a walk in fillTo is running, which keeps fillTo on this object from
     * starting a nested walk.
     */
    private boolean idle = true;
    int row;
    int column;

    AutoFillRange(Area2 trigger, CellArea area, CellValue cell)
    {
        super(area);
        // The flag is set on the cell only when the trigger's context is not read-only.
        if(!trigger.context.readOnly)
            cell.setFlag(true);
        value = cell;
        row = trigger.row;
        column = trigger.column;
    }

    AutoFillRange(Area2 target, CellArea area, AutoFillRange source)
    {
        super(area);
        // The copy works on its own unwrapped value, re-matched from the source's position to the
        // target's.
        value = source.value.unwrap();
        value.matchesRange(target, source.row, source.column, false);
        idle = source.idle;
        row = target.row;
        column = target.column;
    }

    void moveTo(Area2 location)
    {
        // Right after reset, the current value is kept and pending is re-armed instead, so only
        // later moves unwrap again.
        if(pending)
        {
            value = value.unwrap();
        } else
        {
            pending = true;
        }
        // Matching uses the old row and column, so they are updated only afterwards.
        value.matchesRange(location, row, column, false);
        row = location.row;
        column = location.column;
    }

    @Override
    void reset()
    {
        pending = false;
        value.clearCache();
    }

    void fillTo(CellLocation location, Area2 context)
    {
        if(pending)
        {
            // The walk is skipped when the target is the current cell, for example row 4, column 2
            // on both sides.
            if(idle && (row != location.row || column != location.column))
            {
                ShapeLockRetryVisitor visitor = new ShapeLockRetryVisitor(new Area2(context), this);
                idle = false;
                // The mode is saved here and restored in finally. errorCode2 is read before the
                // walk, so handleError gets the code from before it.
                int mode2 = context.context.mode;
                context.context.mode = context.context.defaultMode;
                int errorCode2 = context.context.errorCode;
                ShapeException exception2 = null;
                try
                {
                    // The walk direction follows where the target lies: a target below starts at
                    // area.EndRow with a true flag, a target above starts at area.StartRow with
                    // false. A shared column narrows the area to that column, and a shared row
                    // narrows it to that row. Example: row 2, column 3 with target row 5, column 3
                    // walks column 3 from EndRow.
                    if(row < location.row)
                    {
                        if(column == location.column)
                        {
                            CellArea verticalArea = CellArea.copy(area);
                            verticalArea.StartColumn = column;
                            verticalArea.EndColumn = column;
                            context.walker.walk(verticalArea, area.EndRow, column, visitor, true, true);
                        } else
                        {
                            context.walker.walk(area, area.EndRow, area.EndColumn, visitor, true, true);
                        }
                    } else
                    if(row == location.row)
                    {
                        CellArea horizontalArea = CellArea.copy(area);
                        horizontalArea.StartRow = row;
                        horizontalArea.EndRow = row;
                        if(column < location.column)
                        {
                            context.walker.walk(horizontalArea, row, area.EndColumn, visitor, true, true);
                        } else
                        {
                            context.walker.walk(horizontalArea, row, area.StartColumn, visitor, false, true);
                        }
                    } else
                    if(column == location.column)
                    {
                        CellArea verticalArea = CellArea.copy(area);
                        verticalArea.StartColumn = column;
                        verticalArea.EndColumn = column;
                        context.walker.walk(verticalArea, area.StartRow, column, visitor, false, true);
                    } else
                    {
                        context.walker.walk(area, area.StartRow, area.StartColumn, visitor, false, true);
                    }
                    idle = true;
                }
                catch(ShapeException ex)
                {
                    idle = true;
                    exception2 = ex;
                }
                catch(Exception x)
                {
                    // Other failures go to handleError with the mode in effect when the failure is
                    // caught.
                    context.context.handleError(context.context.mode, errorCode2);
                }
                finally
                {
                    reset();
                    context.context.mode = mode2;
                }
                // A ShapeException is rethrown only after finally has reset and restored the mode.
                if(exception2 != null)
                {
                    throw exception2;
                }
            }
        }
        // The context is pointed at this area before the move. reset in finally runs even if the
        // visit throws, but cellCount is then not decremented.
        if(location.getKind() == 0)
        {
            context.currentArea = area;
            moveTo(context);
            try
            {
                location.visit(value, context);
            }
            finally
            {
                reset();
            }
            cellCount--;
        }
    }
}
