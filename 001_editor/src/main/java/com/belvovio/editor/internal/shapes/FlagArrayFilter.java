/*
 * Tests cells for a visitor: only cells of type 5 can match, and their code picks one of four
 * flags given to the constructor.
 */
package com.belvovio.editor.internal.shapes;

class FlagArrayFilter implements CellVisitor
{
    private boolean[] flags;
    /**
     * A reusable buffer handed to readValue, so each call to matches does not allocate.
     */
    private CellCoordinates cache = new CellCoordinates();
    private CellCoordinates cell;

    FlagArrayFilter(boolean value0, boolean value1, boolean value2, boolean value3)
    {
        flags = new boolean[] { value0, value1, value2, value3 };
    }

    @Override
    public boolean matches(ValueEvaluator evaluator, int idx)
    {
        cell = evaluator.readValue(idx, cache);

        if (cell.type == 5)
        {
            // The code is masked to 0–255, but only codes 0–3 fall inside the four flags.
            return flags[((CellLocation) cell.value).getCode() & 0xFF];
        }

        return false;
    }
}
