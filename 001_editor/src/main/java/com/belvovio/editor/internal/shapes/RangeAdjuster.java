/*
 * Walks an area through the base iterator while leaving out an excluded rectangle. Single cells
 * and formula parts that start inside the rectangle are skipped. A part that reaches into it from
 * one side is trimmed to the cell just past its edge. Each trim first rewinds the shared cursor
 * and then moves the cursor's bounds to match, so the part handed to the base class and the cursor
 * stay in step.
 */
package com.belvovio.editor.internal.shapes;

class RangeAdjuster extends RangeIterator3
{
    private final CellArea excludedRange;

    RangeAdjuster(TokenReader source, ReferenceVisitor visitor, CellArea excluded, CellArea area, int direction)
    {
        // When the excluded block starts on the area's first row, the base gets 0 and minus the
        // excluded height; otherwise it gets minus the excluded width and 0.
        super(source, visitor, area, excluded.StartRow == area.StartRow ? 0 : -excluded.getWidth(),
            excluded.StartRow == area.StartRow ? -excluded.getHeight() : 0, direction);

        this.excludedRange = excluded;
    }

    @Override
    protected boolean skipCell(int row, int column)
    {
        // Negative coordinates are replaced by the cursor's current row or column before the
        // containment test.
        if (row < 0)
        {
            row = cursor.getCurrentRow();
        }

        if (excludedRange.containsRow(row))
        {
            if (column < 0)
            {
                column = cursor.getCurrentColumn();
            }

            if (excludedRange.containsColumn(column))
            {
                return true;
            }
        }

        return super.skipCell(row, column);
    }

    @Override
    protected boolean skipPart(FormulaPart2 part)
    {
        // Only the part's start cell is tested here; a part that begins outside is left to the
        // base rule even if it ends inside.
        if (excludedRange.containsRow(part.getStartRow()) && excludedRange.containsColumn(part.getStartColumn()))
        {
            return true;
        }

        return super.skipPart(part);
    }

    @Override
    protected boolean skipStart(FormulaPart2 partStart)
    {
        partStart = adjustPart(partStart, true);

        // adjustPart returns null when the whole part lies inside the excluded block, so the part
        // is skipped outright.
        if (partStart == null)
        {
            return true;
        }

        return super.skipStart(partStart);
    }

    @Override
    protected boolean skipEnd(FormulaPart2 partEnd)
    {
        partEnd = adjustPart(partEnd, false);

        if (partEnd == null)
        {
            return true;
        }

        return super.skipEnd(partEnd);
    }

    private FormulaPart2 adjustPart(FormulaPart2 part, boolean isStart)
    {
        // Handles four overlaps: both rows inside with the start column or end column inside,
        // start row inside with both columns inside, and end row inside with both columns inside.
        // A part covered in both rows and both columns yields null, and anything else is returned
        // unchanged.
        if (excludedRange.containsRow(part.getStartRow()))
        {
            if (excludedRange.containsRow(part.getEndRow()))
            {
                if (excludedRange.containsColumn(part.getStartColumn()))
                {
                    if (excludedRange.containsColumn(part.getEndColumn()))
                    {
                        return null;
                    }
                    else if ((part.getStartColumn() != 0) || (part.getEndColumn() != maxColumn))
                    {
                        // A part running from column 0 to maxColumn is not trimmed. The cursor's
                        // offset is undone first, so the bound change applies from its base
                        // position.
                        cursor.moveBy(-cursor.getOffset());

                        // The start moves just past the excluded edge, or to the far edge for a
                        // reversed part: excluded columns 3-5 and part columns 4..9 give a new
                        // start column of 6.
                        int newColumn = part.getEndColumn() < part.getStartColumn() ? excludedRange.StartColumn - 1 : excludedRange.EndColumn + 1;

                        // A start bound or a fixed column is set directly on the cursor; a
                        // relative end column instead makes the cursor skip by the distance moved.
                        if (isStart || part.isStartColumnFixed())
                        {
                            cursor.setBounds(-1, newColumn, -1, -1);
                        }
                        else
                        {
                            cursor.skip(0, part.getStartColumn() - newColumn, 0, 0);
                        }

                        return part.withBounds(part.getStartRow(), newColumn, part.getEndRow(), part.getEndColumn());
                    }
                }
                else if (excludedRange.containsColumn(part.getEndColumn()))
                {
                    if ((part.getStartColumn() != 0) || (part.getEndColumn() != maxColumn))
                    {
                        cursor.moveBy(-cursor.getOffset());

                        // Mirror of the start case: excluded columns 3-5 and part columns 1..4
                        // give a new end column of 2.
                        int newColumn = part.getEndColumn() < part.getStartColumn() ? excludedRange.EndColumn + 1 : excludedRange.StartColumn - 1;

                        if (isStart || part.isEndColumnFixed())
                        {
                            cursor.setBounds(-1, -1, -1, newColumn);
                        }
                        else
                        {
                            cursor.skip(0, 0, 0, part.getEndColumn() - newColumn);
                        }

                        return part.withBounds(part.getStartRow(), part.getStartColumn(), part.getEndRow(), newColumn);
                    }
                }
            }
            else if (excludedRange.containsColumn(part.getStartColumn()) && excludedRange.containsColumn(part.getEndColumn()))
            {
                // The start row lies inside and both columns are covered, so rows are trimmed
                // unless the part spans every row from 0 to maxRow.
                if ((part.getStartRow() != 0) || (part.getEndRow() != maxRow))
                {
                    cursor.moveBy(-cursor.getOffset());

                    // Excluded rows 10-12 with part rows 11..20 give a new start row of 13.
                    int newRow = part.getEndRow() < part.getStartRow() ? excludedRange.StartRow - 1 : excludedRange.EndRow + 1;

                    if (isStart || part.isStartRowFixed())
                    {
                        cursor.setBounds(newRow, -1, -1, -1);
                    }
                    else
                    {
                        cursor.skip(part.getStartRow() - newRow, 0, 0, 0);
                    }

                    return part.withBounds(newRow, part.getStartColumn(), part.getEndRow(), part.getEndColumn());
                }
            }
        }
        else if (((part.getStartRow() != 0) || (part.getEndRow() != maxRow)) && excludedRange.containsRow(part.getEndRow()) && excludedRange.containsColumn(part.getStartColumn()) && excludedRange.containsColumn(part.getEndColumn()))
        {
            cursor.moveBy(-cursor.getOffset());

            // The end row pulls back to just before the excluded block: excluded rows 10-12 with
            // part rows 4..11 give a new end row of 9.
            int newRow = part.getEndRow() < part.getStartRow() ? excludedRange.EndRow + 1 : excludedRange.StartRow - 1;

            if (isStart || part.isEndRowFixed())
            {
                cursor.setBounds(-1, -1, newRow, -1);
            }
            else
            {
                cursor.skip(0, 0, part.getEndRow() - newRow, 0);
            }

            return part.withBounds(part.getStartRow(), part.getStartColumn(), newRow, part.getEndColumn());
        }

        return part;
    }
}
