/*
 * Builds the payload of record 48 from a ParseState2. The start value goes in as 4 bytes, then an
 * option flag, a mapped name code, a numeric index and, from offset 8, the text as a nullable
 * string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.cells.model.shapes.runtime.system.ValueConverter;

class DefinedNameRecord extends BaseRecord
{
    DefinedNameRecord()
    {
        this.recordId = 48;
    }

    void writeDefinedName(ParseState2 definedName) throws Exception
    {
        String value = definedName.text;
        // The buffer holds 12 fixed bytes plus 2 per character of the full text.
        this.data = new byte[12 + value.length() * 2];
        int index = 0;
        int i;
        // A short numeric suffix after the last '_' is split off as the index.
        if ((i = value.lastIndexOf('_')) != -1 && i != 0)
        {
            String numberString = value.substring(i + 1);
            // Example: "Heading_2" has a one-character suffix, which is under 4, numeric and
            // without a dot. It gives index 2 and maps "Heading". A '_' at position 0 is never
            // split.
            if (value.length() - i - 1 < 4 && NumberUtils.isNumber(numberString) && numberString.indexOf('.') == -1)
            {
                index = ValueConverter.parseInt(numberString);
                value = value.substring(0, 0 + i);
            }
        }

        int code = EnumMapper.mapName(value);
        System.arraycopy(ByteConverter2.toBytes(definedName.start), 0, this.data, 0, 4);
        // Bit 0 and byte 6 are set only when mapName finds a code (not -1); otherwise both stay
        // zero.
        int options = 0;
        if (code != -1)
        {
            options |= 1;
        }

        this.data[4] = (byte)options;
        if (code != -1)
        {
            this.data[6] = (byte)code;
        }

        this.data[7] = (byte)index;
        // The original text, suffix included, is what is stored.
        BinaryRecordIO.writeNullableString(this.data, 8, definedName.text);
    }
}
