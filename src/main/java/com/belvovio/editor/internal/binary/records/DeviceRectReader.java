/*
 * Reads three consecutive ints from the stream into an Offset3D as X, Y and Z, in that order,
 * without checking their values.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.Offset3D;

public class DeviceRectReader {

    public static Offset3D readDeviceRect(BinaryReader2 reader) {
        Offset3D result = new Offset3D();
        result.setX(reader.readInt());
        result.setY(reader.readInt());
        result.setZ(reader.readInt());

        return result;
    }

}
