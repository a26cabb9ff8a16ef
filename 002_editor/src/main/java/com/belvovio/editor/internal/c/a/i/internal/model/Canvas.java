/*
 * Holds an 8 by 8 Array2D grid, an array of eight BitSets each sized for 8 bits, and a set of
 * state flags; the constructor fills every slot of rows, so no entry is null after construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

import com.belvovio.editor.internal.ported.dotnet.library.internal.arrays.Array2D;

import java.util.BitSet;

    public class Canvas {

        public final Array2D grid = new Array2D(8, 8);
        public final BitSet[] rows = new BitSet[8];
        public boolean dirty;
        public byte depth;
        public byte mode;
        public boolean opaque;
        public boolean locked;
        public boolean visible;
        public boolean hidden;
        public boolean ready;

        public Canvas() {
            for (int i = 0; i < rows.length; i++)
                rows[i] = new BitSet(8);
        }

    }
