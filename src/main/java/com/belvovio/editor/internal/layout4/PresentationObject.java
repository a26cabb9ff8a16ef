/*
 * Reads a presentation object from a binary stream: a short header, a format ID, then a class name
 * that chooses the concrete reader. Short input, a zero format or an unknown class name yields an
 * EmptyObject instead of an error.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class PresentationObject
{
    private static final KeywordTable metafilePictName = new KeywordTable("METAFILEPICT");

    static PresentationObject read(BinaryReader2 reader) throws Exception
    {
        // With fewer than 8 bytes the two header integers cannot be read, so the result is an
        // empty object.
        if (!MapUtil.canRead(reader, 8))
        {
            return new EmptyObject();
        }
        // The first header field is skipped.
        reader.readInt32();
        int formatID = reader.readInt32();
        if (formatID == 0)
        {
            return new EmptyObject();
        }
        // Any non-zero ID other than 5 is treated as corruption.
        if (formatID != 5)
        {
            throw new IllegalStateException("Unexpected FormatID value, PresentationObject is corrupted.");
        }
        String className = ExtensionRegistry.readString(reader);
        // The table holds one keyword, so only index 0 matches; no match gives an EmptyObject.
        switch (metafilePictName.indexOf(className))
        {
            case 0:
                return new MetafilePictureData(reader);
            default:
                return new EmptyObject();
        }
    }

    abstract void process(BinaryWriter binaryWriter) throws Exception;
}
