/*
 * Pairs a numeric code and a type code with a text value, and converts that text on demand into a
 * boolean, a number or bytes. The three-argument constructor takes the type code as given, while
 * the two-argument one looks it up from the code. The numeric getters parse with the invariant
 * culture, so the result does not depend on the user's locale settings. The class is not final,
 * and CadBinaryCodeValue overrides the getters to read bytes instead.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

public class CadCodeValue {
    private int code;
    private String value;
    private final int typeCode;

    public CadCodeValue(int typeCode, int code, String value) {
        this.code = code;
        this.value = value;
        this.typeCode = typeCode;
    }

    public CadCodeValue(int code, String value) {
        this.code = code;
        // Without an explicit type code, it is derived from code through TagFactory.getValueKind.
        this.value = value;
        this.typeCode = TagFactory.getValueKind(this.code);
    }

    public int getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String str) {
        this.value = str;
    }

    /**
     * Returns the same stored text as getValue.
     */
    public String getStringValue() {
        return this.value;
    }

    public byte[] getBinaryData() {
        // Reads the text as hexadecimal, two digits per byte. For example, "0AFF" gives the bytes
        // 0x0A and 0xFF.
        return hexToBytes(this.value);
    }

    /**
     * An exact "1" or "0" after normalizing decides at once; any other text is handed unchanged to BooleanHelper.parse.
     */
    public boolean getBoolValue() {
        if ("1".equals(StringHelper.normalize(this.value))) {
            return true;
        }
        return "0".equals(StringHelper.normalize(this.value)) ? false : BooleanHelper.parse(this.value);
    }

    public short getShortValue() {
        return Int16Helper.parse(this.value, 167, CultureInfo2.getInvariantCulture());
    }

    public int getIntValue() {
        return Int32Helper.parse(this.value, CultureInfo2.getInvariantCulture());
    }

    public long getLongValue() {
        return Int64Helper.parse(this.value, CultureInfo2.getInvariantCulture());
    }

    public double getDoubleValue() {
        return DoubleHelper.parseDouble(this.value, CultureInfo2.getInvariantCulture());
    }

    private static byte[] hexToBytes(String str) {
        // Each byte needs exactly two digits, so text of odd length is rejected with an exception.
        if (str.length() % 2 == 1) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("The binary key cannot have an odd number of digits");
        }
        // The array gets half as many entries as there are digits, so eight digits give four
        // bytes.
        byte[] bArr = new byte[(str.length() >> 1)];
        for (int index = 0; index < bArr.length; index++) {
            // Byte i is built from digit 2i as the high nibble, shifted left 4, plus digit 2i+1 as
            // the low nibble. For example, "7F" gives 7*16+15 = 127, and "FF" gives 255, which the
            // byte cast stores as -1.
            bArr[index] = (byte) ((hexDigitValue(str.charAt(index << 1)) << 4) + hexDigitValue(str.charAt((index << 1) + 1)));
        }
        return bArr;
    }

    // Numeric value of a hexadecimal digit (0-9, A-F or a-f).
    private static int hexDigitValue(char digit) {
        // Characters below ':' have '0' (48) subtracted, upper-case letters have '7' (55)
        // subtracted and lower-case letters have 'W' (87) subtracted. For example, 'C' gives 67-55
        // = 12 and 'c' gives 99-87 = 12. Characters outside these ranges are not checked and give
        // values outside 0-15.
        return digit - (digit < ':' ? '0' : digit < 'a' ? '7' : 'W');
    }
}
