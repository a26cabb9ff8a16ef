/*
 * Handles a single-byte state record by passing that byte to the renderer's device as its
 * interpolation mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.GradeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class ByteStateHandler implements RecordHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile image) throws ImageFormatException {
        GradeRecord byteStateRecord = (GradeRecord)record;
        // The 0xFF mask keeps only the low eight bits as an unsigned value. A grade of -1
        // therefore becomes 255, and any higher bits are dropped.
        int state = byteStateRecord.getGrade() &0xFF;
        renderer.getDevice().setInterpolationMode(state);
    }
}
