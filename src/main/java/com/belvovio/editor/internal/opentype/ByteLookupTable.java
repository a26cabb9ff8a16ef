package com.belvovio.editor.internal.opentype;

/**
 Maps byte codes to glyph indexes and glyph SIDs
*/
class ByteLookupTable
{
    /**
     * Both arrays are indexed by byte code 0 to 255. indexes holds glyph indexes and values holds
     * SIDs, and 0 means unmapped.
     */
    int[] indexes = new int[256];
    int[] values = new int[256];

    public ByteLookupTable()
    {
    }
}
