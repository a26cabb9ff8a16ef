/*
 * Holds a list of glyph ids read from an offset table's position, and exposes its size and a plain
 * int array copy of it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class GlyphIdList extends OpenTypeTable {
    private GenericList<Integer> glyphIds = new GenericList<Integer>();

    GlyphIdList(long baseOffset, long offset) {
        super(baseOffset, offset);
    }

    public int getCount() {
        return glyphIds.size();
    }

    public int[] toIntArray() {
        int[] array = new int[glyphIds.size()];
        for (int i = 0; i < glyphIds.size(); ++i) {
            // Each element is unboxed into a new array, so changes to the array do not reach the
            // stored list.
            array[i] = glyphIds.get_Item(i);
        }

        return array;
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        // The reader is seeked to this table's offset before the list is read, so the reader's
        // earlier position does not matter.
        binaryReader.seek(TypeHelper.toLong(offset, 10));
        glyphIds = readIntList(binaryReader);
    }
}
