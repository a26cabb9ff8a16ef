/*
 * Writes a string as a record of type 519, splitting it into continuation records of type 60 when
 * it does not fit in one.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class StringRecord3 extends RecordBase2
{
    private boolean singleByte;
    private int charCount;

    StringRecord3(String str)
    {
        singleByte = true;
        charCount = 0;
        setType(519);
        // The string counts as single-byte only when the compressed bytes number one per
        // character.
        data = RecordUtils.toCompressedBytes(str);
        charCount = str.length();
        if(data != null)
            singleByte = data.length == str.length();
    }

    @Override
    void write(RecordWriter stream)
        throws Exception
    {
        if(data == null)
        {
            data = new byte[7];
            // Bytes 0–1 hold the type 519 as 7, 2 (519 = 2·256 + 7). With no data, the length
            // field is 3 and the character count and flag stay zero.
            data[0] = 7;
            data[1] = 2;
            data[2] = 3;
            stream.writeBytes(data);
            return;
        }
        // The 3 extra bytes are the two-byte character count and the one-byte flag that come
        // before the text.
        int len = 3 + data.length;
        byte content[] = new byte[7];
        content[0] = 7;
        content[1] = 2;
        System.arraycopy(ByteConverter2.toBytes(charCount), 0, content, 4, 2);
        if(!singleByte)
            content[6] = 1;
        // Example: 10000 single-byte characters exceed the limit. The first record carries 8221
        // bytes with length 8224, and one continuation record carries the remaining 1779.
        if(len < 8224)
        {
            System.arraycopy(ByteConverter2.toBytes(3 + data.length), 0, content, 2, 2);
            stream.writeBytes(content);
            stream.writeBytes(data);
        } else
        {
            // Too long for one record: the rest goes into continuation records (type 60)
            int chunk = singleByte ? 8221 : 8220;
            System.arraycopy(ByteConverter2.toBytes(3 + chunk), 0, content, 2, 2);
            stream.writeBytes(content);
            stream.writeBytes(data, 0, chunk);
            int offset = chunk;
            // Continuation chunks are 8223 or 8222 bytes, so with the flag byte the length is at
            // most 8224. The two-byte size is even, so a character is not split across records.
            chunk = singleByte ? 8223 : 8222;
            byte continued[] = new byte[5];
            continued[0] = 60;
            if(!singleByte)
                continued[4] = 1;
            for(; offset < data.length; offset += chunk)
            {
                if(chunk > data.length - offset)
                    chunk = data.length - offset;
                System.arraycopy(ByteConverter2.toBytes(1 + chunk), 0, continued, 2, 2);
                stream.writeBytes(continued);
                stream.writeBytes(data, offset, chunk);
            }

        }
    }
}
