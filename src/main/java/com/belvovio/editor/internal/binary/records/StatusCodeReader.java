/*
 * Reads a status code record that holds a single int read through the primitive reader.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.StatusCode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class StatusCodeReader {

    public static StatusCode readStatusCode(BinaryReader2 reader) {
        StatusCode result = new StatusCode();
        result.setCode(PrimitiveReader.readInt(reader));
        return result;
    }

}
