/*
 * Casts the record, derives a multiply order from flag bit 13 and combines the record's converted
 * matrix with the device's current transform in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ MultiplyWorldTransform (0x402C): multiplies the world transform by the matrix of the record; flag bit 13 appends it.
 */
public class Record402CHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ContainerRecord transformRecord = (ContainerRecord)baseRecord;
        // 0x2000 is bit 13: flags of 0x2000 or 0x2001 give order 1 (append), and flags of 0x0001
        // give 0 (not appended), which is the order SetWorldTransform always uses.
        int order = (transformRecord.getMaskWord() & 0x2000) != 0 ? 1 : 0;
        // Unlike SetWorldTransform, this handler does no reset first, so repeated records
        // accumulate.
        renderer.getDevice().multiplyTransform(CommonConverter.convertBitmapFormat(transformRecord.getLink()), order);
    }
}
