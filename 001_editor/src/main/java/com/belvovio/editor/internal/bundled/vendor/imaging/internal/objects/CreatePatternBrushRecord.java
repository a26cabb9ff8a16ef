package com.belvovio.editor.internal.bundled.vendor.imaging.internal.objects;

import com.belvovio.editor.internal.bmp.PatternBrush;
import com.belvovio.editor.internal.bmp.SolidFill;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.DrawingState;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * WMF CREATEPATTERNBRUSH record (0x01F9): a device-dependent Bitmap16 header (type, width, height,
 * bytes per scan line, planes, bits per pixel; 14 bytes, its bits pointer unused), 18 reserved
 * bytes, then the pattern scan lines top down; playing it puts a pattern brush in the object table.
 */
public final class CreatePatternBrushRecord extends BaseRecord {
    /** Bitmap16 header (14 bytes) plus the reserved block (18 bytes). */
    private static final int BITS_OFFSET = 32;

    byte[] data;

    public CreatePatternBrushRecord() {
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        this.data = new byte[size];
        System.arraycopy(buffer, pos, this.data, 0, size);
    }

    @Override
    public int getRecordType() {
        return 0x01F9;
    }

    @Override
    public int getDataSize() {
        return this.data.length;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        System.arraycopy(this.data, 0, buffer, pos, this.data.length);
        return pos + this.data.length;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // A pattern that cannot be decoded still takes its table slot, as the null brush.
        BufferedImage image = this.decode(context.getState());
        context.addObject(image != null ? new PatternBrush(image) : new SolidFill(null));
        super.render(context, file, index);
    }

    /**
     * Monochrome patterns draw 0 bits in the text color and 1 bits in the background color;
     * 24 and 32 bit patterns hold blue, green, red (and an unused byte). Other depths need the
     * device palette and give null.
     */
    private BufferedImage decode(DrawingState state) {
        if (this.data.length < BITS_OFFSET) {
            return null;
        }
        int width = ByteUtil.readShort(this.data, 2);
        int height = ByteUtil.readShort(this.data, 4);
        int stride = ByteUtil.readShort(this.data, 6);
        int planes = ByteUtil.readUnsignedByte(this.data, 8);
        int bits = ByteUtil.readUnsignedByte(this.data, 9);
        if (width <= 0 || height <= 0 || planes != 1 || BITS_OFFSET + (long) stride * height > this.data.length) {
            return null;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            int row = BITS_OFFSET + y * stride;
            for (int x = 0; x < width; x++) {
                int argb;
                switch (bits) {
                    case 1:
                        Color color = ((this.data[row + (x >> 3)] >> (7 - (x & 7))) & 1) == 0 ? state.foreground : state.background;
                        argb = color.getRGB();
                        break;
                    case 24:
                    case 32:
                        int p = row + x * (bits >> 3);
                        argb = 0xFF000000 | ((this.data[p + 2] & 0xFF) << 16) | ((this.data[p + 1] & 0xFF) << 8) | (this.data[p] & 0xFF);
                        break;
                    default:
                        return null;
                }
                image.setRGB(x, y, argb);
            }
        }
        return image;
    }
}
