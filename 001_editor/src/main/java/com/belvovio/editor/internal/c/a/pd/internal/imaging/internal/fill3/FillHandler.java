/*
 * Reads one flag byte from the preview's image reader and parses a nested record for each set bit
 * through the inherited readObject. Bit 0x1, the FILL value, uses a FillTypeHandler, and bit 0x2,
 * the OUTLINE value, uses a PictureWriter. When both bits are set, the fill record is read first.
 * FillFlags holds the byte constants and registers their display names with EnumBase once, in its
 * static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.DataReader;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;

public abstract class FillHandler extends CmxRecordReader {

    protected final void handleFillFlags(LayeredImageSource preview) {
        final DataReader image = preview.getImage();
        // The flag byte must come first in the stream. Other bits, such as 0x4 (LENS), are read
        // but start no nested record here.
        byte flags = image.readByte();

        if ((flags & (byte) 0x1) != 0) {
            readObject(CdrObjectData.class, preview, new FillTypeHandler(), 0);
        }
        if ((flags & (byte) 0x2) != 0) {
            readObject(CdrObjectData.class, preview, new PictureWriter(), 0);
        }
    }

    @EnumMarker
    public static final class FillFlags extends EnumBase {
        public static final byte NONE = 0;
        public static final byte FILL = 1;
        public static final byte OUTLINE = 2;
        public static final byte LENS = 4;
        public static final byte CANVAS = 8;
        public static final byte CONTAINER = 16;

        private FillFlags() {
        }

        private static final class FillFlagsRegistry extends EnumDescriptor {
            FillFlagsRegistry() {
                super(FillFlags.class, Byte.class);

                addConstant("None", NONE);
                addConstant("Fill", FILL);
                addConstant("Outline", OUTLINE);
                addConstant("Lens", LENS);
                addConstant("Canvas", CANVAS);
                addConstant("Container", CONTAINER);
            }
        }

        static {
            EnumBase.register(new FillFlagsRegistry());
        }
    }

}
