/*
 * Reads the flag byte that opens a style record and, bit by bit, hands off to the fill and outline
 * readers in this package before pulling an optional 16-bit effect id. StyleFlags supplies the bit
 * masks. readFlagValue tests them in a fixed order (fill, outline, then container), which is the
 * order the bytes are consumed from the reader and stream held in the context.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxio.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class CmxStyleReader extends CmxRecordReader {

    /**
     * Returns the effect id, or -1 when the Container bit is clear. With flags 19, that is 1 + 2 +
     * 16, it reads a fill, then an outline, then the id. Lens and Canvas bits cause no reads here.
     */
    protected final int readFlagValue(CmxReaderContext context) {
        CmxBinaryReader reader = context.getReader();
        byte flags = reader.readByte();

        if ((flags & StyleFlags.Fill) != 0) {
            readObjectOfClass(CmxOutline.class, context, new FillStyleReader(), 0);
        }
        if ((flags & StyleFlags.Outline) != 0) {
            readObjectOfClass(CmxOutline.class, context, new OutlineReader(), 0);
        }

        int effectId = -1;
        if ((flags & StyleFlags.Container) != 0) {
            Stream stream = context.getStream();
            // the padding sits before or after the id depending on the precision
            if (reader.getPrecision() == 2) {
                stream.seek(3, 1);
                effectId = reader.readInt16();
            } else {
                effectId = reader.readInt16();
                stream.seek(1, 1);
            }
        }

        return effectId;
    }

    /**
     * Each constant is a distinct bit, so masks combine with OR and are tested with AND, as
     * readFlagValue does.
     */
    @TypeAnnotation
    public static final class StyleFlags extends com.belvovio.editor.internal.c.a.e.system.Enum {

        public static final byte None = 0;
        public static final byte Fill = 1;
        public static final byte Outline = 2;
        public static final byte Lens = 4;
        public static final byte Canvas = 8;
        public static final byte Container = 16;

        private StyleFlags() {
        }

        static {
            register(new StyleFlagsRegistration());
        }

        private static final class StyleFlagsRegistration extends FlaggedEnum {
            StyleFlagsRegistration() {
                super(StyleFlags.class, Byte.class);
                addConstant("None", None);
                addConstant("Fill", Fill);
                addConstant("Outline", Outline);
                addConstant("Lens", Lens);
                addConstant("Canvas", Canvas);
                addConstant("Container", Container);
            }
        }
    }
}
