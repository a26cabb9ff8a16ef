/*
 * Reads and writes image attributes: graphics version, a reserved int, wrap mode, clamp color,
 * object clamp and a trailing reserved int, in the same order both ways.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class ImageAttributesCodec {

    public static EmfPlusImageAttributes read(BinaryReader2 reader) {
        EmfPlusImageAttributes imageAttributes = new EmfPlusImageAttributes();
        imageAttributes.setVersion(GraphicsVersionCodec.read(reader));
        // Reserved values are read and dropped, so whatever the source held in them is not kept.
        reader.readInt(); // reserved
        imageAttributes.setWrapMode(reader.readInt());
        imageAttributes.setClampArgb32Color(IntCodec.readInt(reader));
        imageAttributes.setObjectClamp(reader.readInt());
        reader.readInt(); // reserved
        return imageAttributes;
    }

    public static void write(EmfPlusImageAttributes imageAttributes, BinaryWriter writer) {
        GraphicsVersionCodec.write(imageAttributes.getVersion(), writer);
        // Both reserved slots are written as zero so that every later field sits where read
        // expects it.
        writer.writeInt(0); // reserved
        writer.writeInt(imageAttributes.getWrapMode());
        IntCodec.writeInt(imageAttributes.getClampArgb32Color(), writer);
        writer.writeInt(imageAttributes.getObjectClamp());
        writer.writeInt(0); // reserved
    }

    private ImageAttributesCodec() {
    }
}
