/*
 * Writes one record for the ObjectBase hierarchy whose length grows with the runtime type: base
 * fields for every object, then a layer number for a LayerObject, then seed, region and segment
 * data for a Segmenter. After the base fields, and again after the layer, a boolean says whether
 * another subclass part follows, so deserialize can stop at the right depth and build an
 * ObjectBase, LayerObject or Segmenter. The marker is preceded by its own boolean naming the type
 * it is resolved under. Both methods walk the same sequence, so a field added to one must be added
 * to the other at the same position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.LayerObject;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.RasterHolder;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SegmentRegion;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;

// Serializes ObjectBase, LayerObject and Segmenter. The base values come first; a flag before
// each subclass part tells whether the object continues as the next subclass.
public class PageRecordSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        ObjectBase data = (ObjectBase)obj;
        writer.writeInt32(data.getZOrder());
        // false marks a RasterHolder marker, true a ClusteringSettings marker
        if (TypeHelper.isInstanceOf(data.getMarker(), RasterHolder.class)) {
            writer.writeBoolean(false);
            ObjectDispatcher.dispatch(data.getMarker(), TypeHelper.typeOf(RasterHolder.class), writer);
        } else {
            // Every marker that is not a RasterHolder takes this branch, and deserialize then
            // resolves it under the ClusteringSettings type.
            writer.writeBoolean(true);
            ObjectDispatcher.dispatch(data.getMarker(), TypeHelper.typeOf(ClusteringSettings.class), writer);
        }
        ObjectDispatcher.dispatch(data.getBounds().Clone(), TypeHelper.typeOf(Rectangle2.class), writer);
        writer.writeBoolean(data.isVisible());
        ObjectDispatcher.dispatch(data.getColor().Clone(), TypeHelper.typeOf(Color2.class), writer);
        // A plain ObjectBase ends with a false flag here; deserialize reads this flag right after
        // the color to decide whether to stop and build an ObjectBase.
        if (!TypeHelper.isInstanceOf(data, LayerObject.class)) {
            writer.writeBoolean(false);
            return;
        }
        writer.writeBoolean(true);
        writer.writeInt32(((LayerObject)data).getLayer());
        // A LayerObject that is not a Segmenter stops after its layer with a second false flag.
        if (!TypeHelper.isInstanceOf(data, Segmenter.class)) {
            writer.writeBoolean(false);
            return;
        }
        writer.writeBoolean(true);
        Segmenter data2 = (Segmenter)data;
        ObjectDispatcher.dispatch(data2.getForegroundSeeds(), TypeHelper.typeOf(Point2[].class), writer);
        ObjectDispatcher.dispatch(data2.getBackgroundSeeds(), TypeHelper.typeOf(Point2[].class), writer);
        ObjectDispatcher.dispatch(data2.getRegions(), TypeHelper.typeOf(Rectangle2[].class), writer);
        // A null segment list is kept apart from an empty one: false means null and nothing
        // follows, true means the list is written as a SegmentRegion array, which may be empty.
        if (data2.getSegments() != null) {
            writer.writeBoolean(true);
            ObjectDispatcher.dispatch(data2.getSegments().toArray(new SegmentRegion[0]), TypeHelper.typeOf(SegmentRegion[].class), writer);
        } else {
            writer.writeBoolean(false);
        }
        writer.writeBoolean(data2.isAutoSeed());
        ObjectDispatcher.dispatch(data2.getInitialBounds().Clone(), TypeHelper.typeOf(Rectangle2.class), writer);
        writer.writeBoolean(data2.hasEmptySegment());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        int zOrder = reader.readInt32();
        // The flag written before the marker picks the type to resolve: true for
        // ClusteringSettings, false for RasterHolder, mirroring the instanceof test in serialize.
        Marker marker = (Marker)ObjectDispatcher.resolve(reader.readBoolean()
                ? TypeHelper.typeOf(ClusteringSettings.class)
                : TypeHelper.typeOf(RasterHolder.class), reader);
        Rectangle2 bounds = TypeHelper.castTo(ObjectDispatcher.resolve(TypeHelper.typeOf(Rectangle2.class), reader), Rectangle2.class).Clone();
        boolean visible = reader.readBoolean();
        Color2 color = TypeHelper.castTo(ObjectDispatcher.resolve(TypeHelper.typeOf(Color2.class), reader), Color2.class).Clone();
        // Example: a LayerObject record has true here, then its layer, then false at the next
        // flag, so the branch after reading the layer returns a LayerObject with that layer set.
        if (!reader.readBoolean()) {
            ObjectBase obj = new ObjectBase();
            obj.setZOrder(zOrder);
            obj.setMarker(marker);
            obj.setBounds(bounds.Clone());
            obj.setVisible(visible);
            obj.setColor(color.Clone());
            return obj;
        }
        int layer = reader.readInt32();
        if (!reader.readBoolean()) {
            LayerObject obj2 = new LayerObject();
            obj2.setZOrder(zOrder);
            obj2.setMarker(marker);
            obj2.setBounds(bounds.Clone());
            obj2.setVisible(visible);
            obj2.setColor(color.Clone());
            obj2.setLayer(layer);
            return obj2;
        }
        Point2[] foregroundSeeds = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Point2[].class), reader), Point2[].class);
        Point2[] backgroundSeeds = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Point2[].class), reader), Point2[].class);
        Rectangle2[] regions = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Rectangle2[].class), reader), Rectangle2[].class);
        // objectList stays null when the segment flag is false, so a Segmenter written with null
        // segments reads back with a null list rather than an empty one.
        ObjectList objectList = null;
        if (reader.readBoolean()) {
            objectList = new ObjectList<>();
            objectList.addRange(ArrayUtils.toList(
                    TypeHelper.cast(
                            ObjectDispatcher.resolve(TypeHelper.typeOf(SegmentRegion[].class), reader),
                            SegmentRegion[].class)));
        }
        boolean autoSeed = reader.readBoolean();
        Rectangle2 initialBounds = TypeHelper.castTo(ObjectDispatcher.resolve(TypeHelper.typeOf(Rectangle2.class), reader), Rectangle2.class).Clone();
        boolean hasEmptySegment = reader.readBoolean();
        // The Segmenter is built only after every field is read, and it repeats the base and layer
        // setters because each depth constructs its own type rather than upgrading a shared
        // object.
        Segmenter segmenter = new Segmenter();
        segmenter.setZOrder(zOrder);
        segmenter.setMarker(marker);
        segmenter.setBounds(bounds.Clone());
        segmenter.setVisible(visible);
        segmenter.setColor(color.Clone());
        segmenter.setLayer(layer);
        segmenter.setForegroundSeeds(foregroundSeeds);
        segmenter.setBackgroundSeeds(backgroundSeeds);
        segmenter.setRegions(regions);
        segmenter.setSegmentList(objectList);
        segmenter.setAutoSeed(autoSeed);
        segmenter.setInitialBounds(initialBounds.Clone());
        segmenter.setHasEmptySegment(hasEmptySegment);
        return segmenter;
    }
}
