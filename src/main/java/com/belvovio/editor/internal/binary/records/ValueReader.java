/*
 * Reads an AffineMatrix from six consecutive floats passed to its constructor in stream order;
 * FontDataReader uses it for mask bit 0x01.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.imaging.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class ValueReader {

    public static AffineMatrix readAffineMatrix(BinaryReader2 reader) {
        return new AffineMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
    }

}
