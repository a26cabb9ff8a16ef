/*
 * Reads, writes and renders a record holding a text string and a position. The layout is a 16-bit
 * length, then the text bytes padded to an even count, then the position's y followed by its x.
 * parse builds a TextRecord from these bytes, and render hands it to the renderer's drawText.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.bmp.RecordBase;
import com.belvovio.editor.internal.bmp.TextRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 *  記録は、指定された文字列を描画します。
 */
public final class TextOutRecord extends BaseRecord
{
    /**
     * Null after the no-argument constructor until parse runs.
     */
    RecordBase textData;
    
    public TextOutRecord()
    {
    }
    
    public TextOutRecord(RecordBase textData)
    {
        this.textData = textData;
    }

    @Override
    public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
    {
        int len = ByteUtil.readUnsignedShort(data, offset);
        offset += 2;
        
        textData = new TextRecord();
        textData.setTextBytes(RecordBase.readBytes(data, offset, len));
        // the text is padded to an even number of bytes
        int offset2 = offset + (len + 1) / 2 * 2;
        // The first short after the padded text becomes y and the second becomes x.
        textData.setPosition(new Point(ByteUtil.readShort(data, offset2 + 2), ByteUtil.readShort(data, offset2)));
    }

    @Override
    public int getRecordType()
    {
        return 0x0521;
    }

    @Override
    public int getDataSize()
    {
        // Counts two bytes of length, the text rounded up to even, and four bytes of position, so
        // 5 text bytes give 6 + 6 = 12.
        return 6 + (textData.getTextBytes().length + 1) / 2 * 2;
    }
    
    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeShort(data, offset, (short) textData.getTextBytes().length);
        offset += 2;
        
        System.arraycopy(textData.getTextBytes(), 0, data, offset, textData.getTextBytes().length);

        offset += textData.getTextBytes().length;
        // Pads on the parity of the absolute offset, which matches the even rounding in parse and
        // getDataSize when writing starts at an even offset. With offset 0 and 5 text bytes, the
        // text ends at 7 and the point starts at 8.
        if ((offset & 1) != 0)
            offset++;

        ByteUtil.writePointReversed(data, offset, textData.getPosition());

        // Adds the point's four bytes to give the end offset, which is 12 in the example above.
        return offset + 4;
    }

    @Override
    public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
    {
        renderer.drawText(metafile, textData, 2, 0.0F, 0.0F);
        super.render(renderer, metafile, offset);
    }
}
