package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.DescriptorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.EmfPlusTransformReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.SizeRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetTSGraphics: anti-alias mode, text rendering hint, compositing mode and quality (bytes), rendering
 * origin x and y and text contrast (shorts), filter type and pixel offset mode (bytes), the world-to-device
 * matrix, and a palette when flag bit 0 is set (as the sibling families read it).
 */
public class ExtendedHeaderFilter extends EmfPlusRecordHandler {

    public ExtendedHeaderFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        DescriptorRecord target = new DescriptorRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setTypeCode(reader.readByte());
        target.setSubType(reader.readByte());
        target.setRankByte(reader.readByte());
        target.setIndexByte(reader.readByte());
        target.setOffsetShort(reader.readInt16());
        target.setLengthShort(reader.readInt16());
        target.setWidthShort(reader.readInt16());
        target.setDepthByte(reader.readByte());
        target.setCountByte(reader.readByte());
        target.setLinkTarget(EmfPlusTransformReader.read(reader));
        if (target.isPrimary())
            target.setKindRecord(SizeRecordReader.read(reader));
        r[0] = target;
        return true;
    }
}
