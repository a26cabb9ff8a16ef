/*
 * Reads and writes an extended font description followed by a design vector. It chains
 * LogFontExSerializer with DesignVectorSerializer, so the byte layout is the extended font fields
 * first and the vector after them.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFontExDv;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LogFontExDvSerializer {
    private LogFontExDvSerializer() {
    }

    /**
     * The return type is EmfLogFontEx, but the object returned is always an EmfLogFontExDv holding
     * the design vector read after the base fields.
     */
    public static EmfLogFontEx readLogFontExDv(BinaryReader2 reader) {
        EmfLogFontEx logFontEx = LogFontExSerializer.readLogFontEx(reader);
        EmfLogFontExDv logFontExDv = new EmfLogFontExDv(logFontEx);
        logFontExDv.setDesignVector(DesignVectorSerializer.readDesignVector(reader));

        return logFontExDv;
    }

    public static void writeLogFontExDv(BinaryWriter writer, EmfLogFontEx logFontEx) {
        LogFontExSerializer.writeLogFontEx(writer, logFontEx);

        // Only an EmfLogFontExDv gets design-vector bytes; a plain EmfLogFontEx is written with
        // none.
        if (logFontEx instanceof EmfLogFontExDv) {
            DesignVectorSerializer.writeDesignVector(writer, ((EmfLogFontExDv)logFontEx).getDesignVector());
        }
    }
}
