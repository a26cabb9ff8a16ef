/*
 * Maps a record made of one rectangle onto a RectangleShape. parseRecord and configure both use
 * RectangleSerializer, so reading and writing share one layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RectangleShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ObjectRecordHandler extends SizedObjectFactory {
    /**
     * Replaces the generic object in the first slot with the shape and always returns true; the
     * record size is not consulted.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        RectangleShape rectangleShape = new RectangleShape(objectBaseArr[0]);
        rectangleShape.setBounds(RectangleSerializer.readRectangle(binaryReader2));
        objectBaseArr[0] = rectangleShape;
        return true;
    }

    /**
     * Writes only the bounds; the object is expected to be a RectangleShape.
     */
    @Override
    public void configure(ObjectBase objectBase, BinaryWriter binaryWriter, WriteContext writeContext) {
        RectangleSerializer.writeRectangle(binaryWriter, TypeHelper.asType(objectBase, RectangleShape.class).getBounds());
    }
}
