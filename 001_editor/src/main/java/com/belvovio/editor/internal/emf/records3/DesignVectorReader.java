/*
 * Reads a multiple-master font by chaining two readers. StringRecordReader reads the logical font,
 * which is wrapped in MultipleMasterMetrics, and PaletteReader then reads the axis block that
 * becomes the design vector. An ArgumentOutOfRangeException during the design-vector step is
 * written to Debug2 instead of being thrown, so the metrics are still returned.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.font3.AxisBlock;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogicalFont;
import com.belvovio.editor.internal.c.a.s.internal.font3.MultipleMasterMetrics;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines a DesignVector.
 */
public class DesignVectorReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        LogicalFont logFont = (LogicalFont) new StringRecordReader().read(reader);
        MultipleMasterMetrics mmMetrics = new MultipleMasterMetrics(logFont);
        try {
            // The design vector must be read after the logical font, because both come from the
            // same stream in sequence.
            mmMetrics.setDesignVector((AxisBlock) new PaletteReader().read(reader));
        } catch (ArgumentOutOfRangeException e) {
            Debug2.write(StringHelper.join(new String[] { "ArgumentOutOfRangeException in EmfDesignVectorReader:", e.getMessage() }));
        }
        return mmMetrics;
    }
}
