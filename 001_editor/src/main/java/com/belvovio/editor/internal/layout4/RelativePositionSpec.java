/*
 * Parses a direction keyword into a cell sequence relative to the formula's own table cell. parse
 * reports its outcome two ways: it returns a ResultValue for an error or an edge-of-table zero, or
 * it returns null and stores the new spec in src. A null return with src still null means the
 * keyword was not recognised. Iteration is delegated to CellIterator, and getShading returns a
 * zero whose kind depends on whether the direction is vertical or horizontal.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.Iterator;

final class RelativePositionSpec implements CellSequence
{
    private CellReference tableRef;

    private int direction;

    /**
     * The keywords come in groups of three spellings, at indices 0-2, 3-5, 6-8 and 9-11; the
     * switch in parse relies on this order.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(

            "ABOVE", "\u00dcBER", "ENCIMA", "LEFT", "LINKS", "IZQUIERDA", "BELOW", "UNTER", "DEBAJO", "RIGHT", "RECHTS",
            "DERECHA"

    );

    private RelativePositionSpec(CellReference tableRef, int direction) {
        this.tableRef = tableRef;
        this.direction = direction;
    }

    static ResultValue parse(FieldHandle handle, String argument,
                                        Ref<CellSequence> src)
    {
        // Cleared first so that every early return leaves src null.
        src.set(null);

        int direction = 0;

        // Matching is case-insensitive through toUpperCase. Directions are coded 0 above, 1 below,
        // 2 left and 3 right; for example, "links" upper-cases to index 4 and gives direction 2.
        switch (KEYWORDS.indexOf(argument.toUpperCase()))
        {
            case 0: case 1: case 2:
            direction = 0;
            break;

            case 3: case 4: case 5:
            direction = 2;
            break;

            case 6: case 7: case 8:
            direction = 1;
            break;

            case 9: case 10: case 11:
            direction = 3;
            break;

            default:
                return null;
        }

        if (handle.getCell() == null)
            return new FieldError("!The Formula Not In Table");

        CellReference tableRef = new CellReference(handle.getCell());

        // Pointing past the near edge (above in the first row, left in the first column) is an
        // error, while pointing past the far edge (below in the last row, right in the last
        // column) yields 0.0.
        switch (direction)
        {
            case 1:
                if (tableRef.isLastRow())
                    return new NumericFieldValue(0.0);

                break;
            case 2:
                if (tableRef.isFirstColumn())
                    return new FieldError("!Table Index Cannot be Zero");

                break;
            case 3:
                if (tableRef.isLastColumn())
                    return new NumericFieldValue(0.0);

                break;
            default:
                if (tableRef.isFirstRow())
                    return new FieldError("!Table Index Cannot be Zero");
                break;
        }

        src.set(new RelativePositionSpec(tableRef, direction));
        return null;
    }

    @Override
    public final Iterator<Cell> iterator()
    {
        try
        {
            return CellIterator.create(this);
        }
        catch (Exception ex)
        {
            // Iterator cannot throw checked exceptions, so any failure from CellIterator.create is
            // rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean isFirstInRow()
    {
        return false;
    }

    @Override
    public final boolean isLastInRow()
    {
        return false;
    }

    @Override
    public final CellReference getTopBorder()
    {
        return null;
    }

    @Override
    public final CellReference getBottomBorder()
    {
        return null;
    }

    @Override
    public final ResultValue getShading()
    {
        // Left and right (orientation 0) give the shared ZeroValueSingleton; above and below
        // (orientation 1) give a new NumericFieldValue of 0.0.
        switch (this.getOrientation())
        {
            case 0:
                return ZeroValueSingleton.INSTANCE;

            case 1:
                return new NumericFieldValue(0.0);

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean isMerged()
    {
        return false;
    }

    final CellReference getTable()
    {
        return this.tableRef;
    }

    final int getDirection()
    {
        return this.direction;
    }

    private int getOrientation()
    {
        RelativePositionSpec spec = this;

        // parse only ever stores directions 0 to 3; 0 and 1 are vertical and map to 1, while 2 and
        // 3 are horizontal and map to 0.
        switch (spec.direction)
        {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }
}
