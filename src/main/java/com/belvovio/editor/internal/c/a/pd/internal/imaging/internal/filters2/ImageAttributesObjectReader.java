package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ImageAttributesObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads the EMF+ image attributes object (object type 8): graphics version, reserved, wrap mode,
 * clamp colour, object clamp, reserved. (emfplusparsing/ImageAttributesReader is the reader of the
 * pen's optional data.)
 */
class ImageAttributesObjectReader {
    /**
     * Reads the image attributes object.
     *
     * @param reader The binary reader.
     * @return The image attributes.
     */
    public static ImageAttributesObject read(BinaryReader2 reader) {
        ImageAttributesObject attributes = new ImageAttributesObject();
        ObjectIdProperty version = new ObjectIdProperty();
        version.setPacked(reader.readInt32());
        attributes.setVersion(version);
        reader.readInt32();
        attributes.setMode(reader.readInt32());
        attributes.setBackgroundColor(reader.readInt32());
        attributes.setObjectClamp(reader.readInt32());
        reader.readInt32();
        return attributes;
    }
}
