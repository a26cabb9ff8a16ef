/*
 * Builds a raster image entity. The constructor creates one tag per stored field, and each tag
 * gets a numeric code, this entity as owner and the "AcDbRasterImage" subclass name. Brightness
 * and contrast start at 50, and the other tags keep the values TagFactory gives them. copyFrom
 * first lets the base class copy shared entity state. It then takes over the field objects of the
 * source when the visitor is a RasterImage. RasterImageBase.writeSubclassData later writes these
 * same fields in a fixed order.
 */
package com.belvovio.editor.internal.cad.common.platform.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class RasterImage extends RasterImageBase {
    public RasterImage() {
        // The casts depend on the factory returning the tag type that matches the code it is
        // given.
        setClassVersion((IntTag) TagFactory.<IntTag>create(90, this, "AcDbRasterImage"));
        // Vector3.create takes one code per coordinate, and writeHandles is then called with the
        // subclass name and this entity. The base writer later reads the coordinates back through
        // getXHandle, getYHandle and getZSource.
        setInsertionPoint(Vector3.create(10, 20, 30));
        getInsertionPoint().writeHandles("AcDbRasterImage", this);

        setUVector(Vector3.create(11, 21, 31));
        getUVector().writeHandles("AcDbRasterImage", this);

        setVVector(Vector3.create(12, 22, 32));
        getVVector().writeHandles("AcDbRasterImage", this);

        // The image size has only two codes, which matches the base writer emitting only its X and
        // Y handles.
        setImageSize(DimensionPoint.ofHandles(13, 23));
        getImageSize().writeHandles("AcDbRasterImage", this);

        setImageDefHandle((StringTag) TagFactory.<StringTag>create(340, this, "AcDbRasterImage"));
        setDisplayFlags((ShortTag) TagFactory.<ShortTag>create(70, this, "AcDbRasterImage"));

        setClippingState((ShortTag) TagFactory.<ShortTag>create(280, this, "AcDbRasterImage"));
        setBrightness((ShortTag) TagFactory.<ShortTag>create(281, this, "AcDbRasterImage"));
        // Brightness and contrast get a value right after they are created; fade and the flag tags
        // keep their factory defaults.
        getBrightness().setValue((short) 50);

        setContrast((ShortTag) TagFactory.<ShortTag>create(282, this, "AcDbRasterImage"));
        getContrast().setValue((short) 50);

        setFade((ShortTag) TagFactory.<ShortTag>create(283, this, "AcDbRasterImage"));
        setImageDefReactorHandle((StringTag) TagFactory.<StringTag>create(360, this, "AcDbRasterImage"));
        setClipBoundaryType((ShortTag) TagFactory.<ShortTag>create(71, this, "AcDbRasterImage"));
        setVertexCount((IntTag) TagFactory.<IntTag>create(91, this, "AcDbRasterImage"));
        // Replaces the empty list that the base constructor already created with a new empty one.
        setClipBoundaryVertices(new List<>());
    }

    @Override
    public void copyFrom(DwgFieldVisitor fieldVisitor) {
        super.copyFrom(fieldVisitor);
        // When the cast yields null, only the state copied by super.copyFrom changes.
        RasterImage entity = (RasterImage) TypeHelper.cast(fieldVisitor, RasterImage.class);
        if (entity != null) {
            // Each setter stores the source's object itself, so this entity and the source share
            // the same tags, points and vertex list afterwards.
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
