/*
 * Builds a record of type 47. Each setter replaces the whole payload and its length with one of
 * three layouts: three identifiers, two values derived from a name, or a field description with
 * format tables.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PropertyRecord extends RecordBase2
{
    public PropertyRecord()
    {
        setType(47);
    }

    void setIdentifiers(PropertyIdentifiers pids)
    {
                 // 6 + 3 × 16 = 54 bytes: three words set to 1 at offsets 0, 2 and 4, then three
                 // 16-byte identifiers at 6, 22 and 38.
                 setLengthInt(54);
                 data = new byte[54];
                 data[0] = 1;
                 data[2] = 1;
                 data[4] = 1;
        System.arraycopy(pids.getClassId(), 0, data, 6, 16);
        System.arraycopy(pids.formatId, 0, data, 22, 16);
        System.arraycopy(pids.propertySetId, 0, data, 38, 16);
    }

    void setLanguageFromName(String strName)
    {
                 setLengthInt(6);
                 data = new byte[getLength()];                

                byte[] name = ByteConverter2
                        .getBytes(PasswordHasher.computeVerifier(strName));
                byte[] tag = ByteConverter2.getBytes(PasswordHasher
                        .computeHash(strName));
                 // Bytes 0–1 stay zero. Only the first two bytes of each encoded value are kept:
                 // the verifier at 2 and the hash at 4.
                 System.arraycopy(name, 0, data, 2, 2);
                 System.arraycopy(tag, 0, data, 4, 2);
    }

    void setSeriesData(FileNameField value)  throws Exception
    {
        // The length is the sum of two parts. For a name of 2 characters, 3 alpha formats and 4
        // numeric formats, the first part is 18 + 6 + 4 = 28 and the plain field part is 36 + 4 +
        // 2 = 42, for 70 bytes in all. Because of the short cast, a total above 32767 wraps
        // around.
        setLength((short) (18 + value.alphaFormats.length
                * 2 + value.numericFormats.length));
        int plainfieldLength = 36
                + value.name.length() * 2 + 2;

        setLengthInt(getLength() + (short) plainfieldLength);
                 data = new byte[getLength()];
                 data[0] = 1;
                 data[2] = 2;
                 data[4] = 2;
                 data[6] = 12;
                int offset = 10;

                byte[] intBytes = ByteConverter2
                        .getBytes(plainfieldLength - 4);

                // The value written at offset 10 is the size of the plain field part minus its own
                // 4-byte length word, which counts the bytes from offset 14 to the end of the name
                // terminator.
                System.arraycopy(intBytes, 0, data, offset, intBytes.length);
                offset = offset + 4;
                data[offset] = 12;
                offset = offset + 8;

                byte[] typeBytes = ByteConverter2.getBytes(0x6801);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                offset = offset + 4;

                typeBytes = ByteConverter2.getBytes(0x8004);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                offset = offset + 4;

                // fieldType
                typeBytes = ByteConverter2.getBytes(value.fieldType);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                offset = offset + 4;

                // fieldRead
                typeBytes = ByteConverter2.getBytes(value.fieldRead);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                // This jump moves from offset 38 to 46, where the name starts. The length formula
                // allows two bytes per name character plus a 2-byte zero terminator.
                offset = offset + 12;
                byte[] bytes = Encoding
                        .getUnicode().getBytes(value.name);
                System.arraycopy(bytes, 0, data, offset, bytes.length);
                offset = offset + bytes.length + 2;

                // numALphaFmts
                typeBytes = ByteConverter2.getBytes(value.alphaFormats.length);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                offset = offset + 4;
                System.arraycopy(value.alphaFormats, 0, data, offset, value.alphaFormats.length);
                offset = offset + value.alphaFormats.length;

                // fmtArray
                System.arraycopy(value.formatArray, 0, data, offset, value.alphaFormats.length);
                offset = offset + value.alphaFormats.length;

                // NumFmts
                typeBytes = ByteConverter2.getBytes(value.numericFormats.length);
                System.arraycopy(typeBytes, 0, data, offset, typeBytes.length);
                offset = offset + 4;
                System.arraycopy(value.numericFormats, 0, data, offset, value.numericFormats.length);           
    }
}
