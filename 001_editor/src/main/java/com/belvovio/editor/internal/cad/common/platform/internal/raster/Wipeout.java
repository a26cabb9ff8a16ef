/*
 * Builds a wipeout entity that shares the raster image field layout and output but registers every
 * tag under the "AcDbWipeout" subclass name. The constructor uses the same codes as RasterImage
 * and also creates a clipping-enabled boolean tag. When RasterImageBase writes the entity, its
 * runtime type check picks the wipeout marker. read passes parsing to an EntityReader bound to
 * this entity's document. copyFrom takes over another wipeout's field objects after the base-class
 * copy.
 */
package com.belvovio.editor.internal.cad.common.platform.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.entities.DxfReader;
import com.belvovio.editor.internal.cad.common.platform.internal.entities.EntityReader;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.geometry2.ReaderState;

public class Wipeout extends RasterImageBase {
    public Wipeout() {
        // The codes match RasterImage's, so both subclasses produce the same field sequence, and
        // only the owner name differs.
        setClassVersion((IntTag) TagFactory.create(90, this, "AcDbWipeout"));
        setInsertionPoint(Vector3.create(10, 20, 30));
        getInsertionPoint().writeHandles("AcDbWipeout", this);

        setUVector(Vector3.create(11, 21, 31));
        getUVector().writeHandles("AcDbWipeout", this);

        setVVector(Vector3.create(12, 22, 32));
        getVVector().writeHandles("AcDbWipeout", this);

        // Image size gets only two codes, matching the two values the base writer emits.
        setImageSize(DimensionPoint.ofHandles(13, 23));
        getImageSize().writeHandles("AcDbWipeout", this);
        setImageDefHandle((StringTag) TagFactory.create(340, this, "AcDbWipeout"));
        setDisplayFlags((ShortTag) TagFactory.create(70, this, "AcDbWipeout"));

        setClippingState((ShortTag) TagFactory.create(280, this, "AcDbWipeout"));
        setBrightness((ShortTag) TagFactory.create(281, this, "AcDbWipeout"));
        // Brightness and contrast start at 50; the remaining tags keep their factory defaults.
        getBrightness().setValue((short) 50);

        setContrast((ShortTag) TagFactory.create(282, this, "AcDbWipeout"));
        getContrast().setValue((short) 50);

        setFade((ShortTag) TagFactory.create(283, this, "AcDbWipeout"));
        // Only wipeouts create this boolean tag.
        setClippingEnabled((BoolTag) TagFactory.create(290, this, "AcDbWipeout"));
        setImageDefReactorHandle((StringTag) TagFactory.create(360, this, "AcDbWipeout"));
        setClipBoundaryType((ShortTag) TagFactory.create(71, this, "AcDbWipeout"));
        setVertexCount((IntTag) TagFactory.create(91, this, "AcDbWipeout"));
        // Replaces the list from the base constructor with a new empty one.
        setClipBoundaryVertices(new List<>());
    }

    public final List<DxfReader> read(ReaderState readerState) {
        // Each call builds a new EntityReader from the current document and the given state and
        // returns its result list directly.
        return new EntityReader(getDocument(), readerState).read();
    }

    @Override
    public void copyFrom(DwgFieldVisitor fieldVisitor) {
        super.copyFrom(fieldVisitor);
        // When the cast yields null, only the state copied by super.copyFrom changes.
        Wipeout entity = (Wipeout) TypeHelper.cast(fieldVisitor, Wipeout.class);
        if (entity != null) {
            // The setters store the source's objects themselves, so both wipeouts share the same
            // tags, points and vertex list.
            setClassVersion(entity.getClassVersion());

            setInsertionPoint(entity.getInsertionPoint());
            setUVector(entity.getUVector());
            setVVector(entity.getVVector());

            setImageSize(entity.getImageSize());
            setImageDefHandle(entity.getImageDefHandle());

            setDisplayFlags(entity.getDisplayFlags());
            setClippingState(entity.getClippingState());

            setBrightness(entity.getBrightness());
            setContrast(entity.getContrast());
            setFade(entity.getFade());

            setImageDefReactorHandle(entity.getImageDefReactorHandle());
            setClipBoundaryType(entity.getClipBoundaryType());

            setVertexCount(entity.getVertexCount());
            setClipBoundaryVertices(entity.getClipBoundaryVertices());
        }
    }
}
