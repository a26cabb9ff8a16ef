/*
 * Holds a mutable list of placements, each pairing a layout element with an integer position. The
 * getter exposes the list itself, so callers add to and read it directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PlacementList
{
    private GenericList<Placement> placements = new GenericList<Placement>();

    public GenericList<Placement> getPlacements()
    {
        return placements;
    }

    /**
     * A pair whose element and position are fixed at construction and have no setters.
     */
    public static class Placement
    {
        public Placement(LayoutElement element, int position)
        {
            this.element = element;
            this.position = position;
        }

        private LayoutElement element;
        private int position;

        public LayoutElement getElement()
        {
            return element;
        }

        public int getPosition()
        {
            return position;
        }
    }
}
