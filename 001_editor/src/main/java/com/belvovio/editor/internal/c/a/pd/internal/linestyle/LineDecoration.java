/*
 * Abstract base that holds three integers for a line decoration: start arrow, end arrow and arrow
 * size. Subclasses implement draw and copy. copyTo carries the three values into a new instance.
 * getArrowLength maps the size code to a length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public abstract class LineDecoration
{
    //#region Public Methods

    public abstract void draw(Pen2 pen);

    public abstract LineDecoration copy();

    //#endregion

    //#region Protected Methods

    protected void copyTo(LineDecoration decoration)
    {
        // Only these three fields are transferred, so a subclass that has its own state must copy
        // that state itself.
        decoration.setStartArrow(getStartArrow());
        decoration.setEndArrow(getEndArrow());
        decoration.setArrowSize(getArrowSize());
    }

    protected int getArrowLength()
    {
        // For example, size 0 gives 0, sizes 1, 4 and 5 give 20, size 2 gives 19 and size 3 gives
        // 18. Any other value throws.
        switch (getArrowSize())
        {
            case 0:
                return 0;

            case 1:
            case 4:
            case 5:
                return 20;

            case 2:
                return 19;

            case 3:
                return 18;

            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    //#endregion

    //#region Properties

    public int getStartArrow()
    {
        return startArrow;
    }

    public void setStartArrow(int value)
    {
        startArrow = value;
    }

    public int getEndArrow()
    {
        return endArrow;
    }

    public void setEndArrow(int value)
    {
        endArrow = value;
    }

    public int getArrowSize()
    {
        return arrowSize;
    }

    public void setArrowSize(int value)
    {
        arrowSize = value;
    }

    //#endregion

    //#region Private Fields

    private int startArrow = 0;

    /**
     * All three fields start at 0, so a fresh decoration reports an arrow length of 0.
     */
    private int arrowSize = 0;

    private int endArrow = 0;

    //#endregion
}
