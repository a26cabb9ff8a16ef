/*
 * Builds an ImageInfo from a NamedRecord, adjusts its palette and lays it out through the graphics
 * object's layoutText. The palette may be replaced twice: first when height bit 16 is set, then
 * when the current font's charset is non-zero. In path mode every rectangle that layoutText
 * returns is added to the drawer's path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Encodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.charsets.CodePageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfDibBitsRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        NamedRecord record = TypeHelper.asType(baseRecord, NamedRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // An index of 0 ends the call before any ImageInfo is built, so nothing is laid out or
        // added to the path.
        if (record.getIndex() == 0)
            return;

        ImageInfo image = new ImageInfo();
        // The record's index becomes the width and its size becomes the height, and the bit test
        // further down reads that height.
        image.setWidth(record.getIndex());
        image.setName(record.getTitle());
        image.setHeight(record.getSize());
        image.setClipRect(record.getBounds());
        image.setPalette(record.getPalette());

        // Each short is widened to int with its sign kept, so -3 stays -3 rather than 65533; a
        // null array leaves the indices unset.
        short[] values = record.getValues();
        if (values != null) {
            int[] result = new int[values.length];
            image.setIndices(result);
            int i = 0;
            for (short a : values) {
                result[i++] = a;
            }
        }

        // With a size of 18 (binary 10010) bit 16 is set, and the palette becomes the code page
        // 1250 bytes of the image's matrix, each masked to 0..255 so a byte read as -1 becomes
        // 255.
        if ((image.getHeight() & 16) == 16) {
            byte[] bytCodePage1250 = Encodings.getEncoding(1250).convert(image.getMatrix());
            int[] palette = new int[bytCodePage1250.length];
            for (int i = 0; i < bytCodePage1250.length; i++) {
                palette[i] = bytCodePage1250[i] & 0xFF;
            }
            image.setPalette(palette);
        }

        MetafileGraphics graphics = context.getGraphics();
        byte cp = graphics.getState().getFont().getCharset();
        // This runs after the bit-16 step, so when both apply the charset converter's output
        // replaces the palette set above.
        if (cp != 0) {
            byte[] bytCodePage1250 = Encodings.getEncoding(1250).convert(image.getMatrix());
            image.setPalette(CodePageConverter.forCharset(cp).convert(bytCodePage1250));
        }

        Rectangle2[] bounds = graphics.layoutText(image, 1, 0.0F, 0.0F, pathMode);
        if (pathMode) {
            for (Rectangle2 rectangle : bounds) {
                context.addRectangle(rectangle);
            }
        }
    }
}
