/*
 * Reads encapsulated PostScript data, with no write counterpart: a size, a version, three points
 * through Point28To4Serializer, then the PostScript bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfEpsData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfPoint28To4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public final class EpsDataSerializer {
    private EpsDataSerializer() {
    }

    public static EmfEpsData readEpsData(BinaryReader2 reader) {
        EmfEpsData epsData = new EmfEpsData();
        epsData.setSizeData(reader.readInt32());
        epsData.setVersion(reader.readInt32());

        EmfPoint28To4[] points = new EmfPoint28To4[3];
        points[0] = Point28To4Serializer.readPoint28To4(reader);
        points[1] = Point28To4Serializer.readPoint28To4(reader);
        points[2] = Point28To4Serializer.readPoint28To4(reader);

        epsData.setPoints(points);
        // sizeData is compared with the stream's absolute position, so the byte count depends on
        // where the stream began; sizeData 100 at position 44 reads 56 bytes.
        epsData.setPostScriptData(reader.readBytes((int)(epsData.getSizeData() - reader.getBaseStream().getPosition())));
        return epsData;
    }
}
