/*
 * Supplies default page margins and tab stops for each code. It also reads a chunk location, given
 * as a start offset and an end offset, from a binary reader and later copies those bytes out of a
 * table stream. The static lookups and the chunk reader share no state.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;

/**
 FDST Chunk of DOC type.
*/
class PageSetupTable
{

    private int offset;
    private int size;

    /**
     Returns the default values for the given language id.
    */
    static PageMargins getPageMargins(int paperSizeCode)
    {
        // Listed codes are checked first; any other code is matched on its low byte. Example: 6153
        // (0x1809) is not listed and its low byte is 9, so it gets 1440 on all four sides.
        switch (paperSizeCode)
        {
            case 1026:
            case 1029:
            case 1036:
            case 1043:
            case 1044:
            case 1045:
            case 1050:
            case 1053:
            case 1055:
            case 2060:
            case 2067:
            case 4108:
                return new PageMargins(1417, 1417, 1417, 1417);

            case 1030:
                return new PageMargins(1134, 1134, 1701, 1701);

            case 1031:
            case 2055:
            case 3079:
            case 4103:
            case 5127:
                return new PageMargins(1417, 1417, 1417, 1134);

            case 1032:
            case 1037:
            case 2052:
                return new PageMargins(1800, 1800, 1440, 1440);

            case 1033:
            case 2057:
            case 3081:
            case 4105:
            case 5129:
                return new PageMargins(1440, 1440, 1440, 1440);

            case 1040:
            case 2064:
                return new PageMargins(1134, 1134, 1417, 1134);

            case 1041:
                return new PageMargins(1701, 1701, 1985, 1701);

            case 1046:
            case 2058:
            case 2070:
            case 3082:
            case 11274:
            case 13322:
                return new PageMargins(1701, 1701, 1417, 1417);

            case 1063:
                return new PageMargins(1701, 567, 1701, 1134);

            case 1049:
            case 1092:
                return new PageMargins(1701, 850, 1134, 1134);
            case 1058:
                return new PageMargins(1417, 850, 850, 850);
        }

        // for other languages:

        // match by primary language id
        if ((paperSizeCode & 0xFF) == 9)
            return new PageMargins(1440, 1440, 1440, 1440);

        if ((paperSizeCode & 0xFF) == 7)
            return new PageMargins(1417, 1417, 1417, 1134);

        if ((paperSizeCode & 0xFF) == 0xA)
            return new PageMargins(1701, 1701, 1417, 1417);

        // Codes that match neither a case nor a low byte of 9, 7 or 0xA get 1417 on every side.
        return new PageMargins(1417, 1417, 1417, 1417);
    }

    /**
     Gets the default tab stop for the language id specified.

     @param langId
     @return the default tab stop
    */
    static int getDefaultTabStop(int langId)
    {
        // Only 1033 gets 720; every other id, including unknown ones, gets 708.
        switch (langId)
        {
            case 1033:
                return 720;

            default:
                return 708;
        }
    }

    PageSetupTable(BinaryRecordReader rd) throws Exception
    {
        this.offset = rd.readInt32();
        // The second value is an end offset, so size is its distance from the start: offset 100
        // and end 160 give a 60-byte chunk, and an end before the start throws.
        this.size = rd.readInt32() - this.offset; // end offset

        if (this.size < 0)
            throw new IllegalStateException("Invalid FDST chunk size.");
    }

    byte[] extractChunk(byte[] tableStream)
    {
        // The copy reads size bytes starting at offset in tableStream, so the table stream must
        // reach offset + size.
        byte[] b = new byte[this.size];
        ArrayUtil2.copy(tableStream, this.offset, b, 0, this.size);
        return b;
    }

    /**
     Default page margins in twips.
    */
    static final class PageMargins
    {
        int left;

        int right;

        int top;

        int bottom;

        /**
         * Argument order is left, right, top, bottom, matching the constructor calls above.
         */
        PageMargins(int left, int right, int top, int bottom)
        {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
