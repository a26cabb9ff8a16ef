/*
 * Builds a shorthand border value from a table of property-id rows supplied through
 * setBorderRects. The table must be set before hasBorders or createElement runs, because both read
 * it and the field starts null. hasBorders extends the inherited check by looking up the first id
 * of every row on the node. createElement starts from the inherited element, or a default one, and
 * fills two components from rows 0 and 1.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderSpec extends ShorthandMaker
{
    /**
     * Null until setBorderRects runs. Each row holds four ints, and createElement reads rows 0 and
     * 1, so at least two rows are needed.
     */
    private int[][] borderRects = (int[][]) null;

    public BorderSpec(Property shorthand)
    {
        super(shorthand);
    }

    /**
     * Sets the border rectangles; each entry must hold exactly four values.
     * @param borderRects Border rectangles definition.
     */
    public final void setBorderRects(int[][] borderRects)
    {
        if (borderRects == null)
        {
            throw new NullReferenceException();
        }

        // Every row is checked before the field is assigned. A bad row at index 2 throws with the
        // message "bad sub-array @ [2]" and leaves the previous table in place.
        for (int i = 0; i < borderRects.length; ++i)
        {
            int[] a = borderRects[i];
            if (a == null || a.length != 4)
            {
                throw new ArgumentException(StringHelper.concat(new String[]
                {
                    "bad sub-array @ [",
                    Int32.toStringValue(i),
                    "]"
                }));
            }
        }

        // The caller's array reference itself is kept, so later changes the caller makes to it
        // show through here.
        this.borderRects = borderRects;
    }

    @Override
    public boolean hasBorders(StyledNode state)
    {
        if (super.hasBorders(state))
        {
            return true;
        }
        else
        {
            // Only element 0 of each row is looked up, and the loop returns true at the first row
            // found locally on the node.
            for (int i = 0; i < this.borderRects.length; ++i)
            {
                if (state.findLocal(this.borderRects[i][0]) != null)
                {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public CssValue createElement(StyledNode state)
    {
        CssValue p = super.createElement(state);
        if (p == null)
        {
            // When the inherited shorthand yields nothing, a default value is created so the two
            // components below always have a target.
            p = ValueFunctions.createDefault(state);
        }

        CssValue r;
        // The four ids of row 0 go to selectByMode and its result is resolved. A null resolution
        // leaves component 3072 untouched, and row 1 is handled the same way for component 2560.
        r = state.resolve(state.selectByMode(this.borderRects[0][0], this.borderRects[0][1], this.borderRects[0][2], this.borderRects[0][3]));
        if (r != null)
        {
            ValueFunctions.putComponent(p, 3072, r);
        }

        r = state.resolve(state.selectByMode(this.borderRects[1][0], this.borderRects[1][1], this.borderRects[1][2], this.borderRects[1][3]));
        if (r != null)
        {
            ValueFunctions.putComponent(p, 2560, r);
        }

        return p;
    }
}
