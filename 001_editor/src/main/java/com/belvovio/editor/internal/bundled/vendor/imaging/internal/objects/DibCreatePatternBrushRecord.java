package com.belvovio.editor.internal.bundled.vendor.imaging.internal.objects;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.PatternBrush;
import com.belvovio.editor.internal.bmp.SolidFill;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * WMF DIBCREATEPATTERNBRUSH record (0x0142): brush style and color usage (16 bits each), then the
 * packed DIB of the pattern; playing it puts a pattern brush in the object table.
 */
public final class DibCreatePatternBrushRecord extends BaseRecord {
    short style;
    short colorUsage;
    BmpImage2 pattern;

    public DibCreatePatternBrushRecord() {
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        this.style = ByteUtil.readShort(buffer, pos);
        this.colorUsage = ByteUtil.readShort(buffer, pos + 2);
        this.pattern = new BmpImage2();
        this.pattern.setDibData(buffer, pos + 4, size - 4, false);
    }

    @Override
    public int getRecordType() {
        return 0x0142;
    }

    @Override
    public int getDataSize() {
        return 4 + this.pattern.getDibLength();
    }

    @Override
    public int write(byte[] buffer, int pos) {
        ByteUtil.writeShort(buffer, pos, this.style);
        ByteUtil.writeShort(buffer, pos + 2, this.colorUsage);
        return this.pattern.copyDibTo(buffer, pos + 4);
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // A pattern that cannot be decoded still takes its table slot, as the null brush.
        BufferedImage image = this.pattern.getImage();
        context.addObject(image != null ? new PatternBrush(image) : new SolidFill(null));
        super.render(context, file, index);
    }
}
