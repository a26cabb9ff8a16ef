/*
 * Converts vector masks between a PSD layer's resource blocks and VectorMaskData. read and write
 * both call validateLayer first, because the layer container's size is needed to scale knot
 * coordinates. read looks up the path and color records and builds VectorMaskData from them. write
 * looks up or creates the path, origin and color resources, fills them from the data in
 * fillRecords, and then swaps them into the layer's resource array in replaceResources.
 * removeVectorResources and appendPaths are separate helpers.
 */
package com.belvovio.editor.internal.c.a.i.internal.vectormask;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.InitialFillRuleRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.PathFillRuleRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.c.a.i.internal.curves2.VectorOriginResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shapes2.ShapeProperties;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Translates vector mask data between PSD layer resources and managed structures
 */
public final class VectorMaskCodec {

    /**
     * Private constructor, since every member is static.
     */
    private VectorMaskCodec() {}

    /**
     * Reads vector mask data from PSD image layer.
     */
    public static VectorMaskData read(PsdLayer layer) {
        // Validation must run before getContainer is dereferenced for the size.
        validateLayer(layer);
        Size size = layer.getContainer().getSize();
        // Passing true means a layer without a path record still yields data built from a fresh
        // PathRecord instead of null.
        PathRecordBase pathResource = findPathRecord(layer, true);
        ColorBlockRecord colorRecord = findColorBlock(layer, true);

        // VectorMaskData passes this size down to each KnotPoints, which scales stored integer
        // coordinates by it.
        VectorMaskData result = new VectorMaskData(pathResource, size);
        if (colorRecord != null) {
            result.setColor(colorRecord.getColor());
        }

        return result;
    }

    /**
     * Write vector mask data into PSD image layer.
     */
    public static void write(PsdLayer layer, VectorMaskData data, boolean addMissingRecords) {
        validateLayer(layer);
        // addMissingRecords decides whether a resource absent from the layer is replaced by a new
        // empty instance; when false, the lookup returns null for it.
        PathRecordBase pathRecord = findPathRecord(layer, addMissingRecords);
        VectorOriginResource vectorResource = findOriginResource(layer, addMissingRecords);
        ColorBlockRecord colorRecord = findColorBlock(layer, addMissingRecords);
        fillRecords(pathRecord, vectorResource, colorRecord, data, layer.getContainer().getSize().Clone());
        // Resources are swapped in only after they are filled, so the layer receives fully
        // populated records.
        replaceResources(layer, pathRecord, vectorResource, colorRecord);
    }

    /**
     * Removes vector mask data resources from specified PSD layer.
     */
    public static void removeVectorResources(PsdLayer layer) {
        // Works on a copy and keeps every block that is none of the three vector resource types,
        // in its original order.
        List<ResourceBlock> blocks = new List<ResourceBlock>(layer.getResources());
        List<ResourceBlock> result = new List<ResourceBlock>();
        for (int i = 0; i < blocks.size(); i++) {
            ResourceBlock r = blocks.get_Item(i);
            if (!TypeHelper.isInstance(r, PathRecordBase.class) &&
                    !TypeHelper.isInstance(r, VectorOriginResource.class) &&
                    !TypeHelper.isInstance(r, ColorBlockRecord.class)) {
                result.addItem(r);
            }
        }

        layer.setResources(result.toArray(new ResourceBlock[0]));
    }

    /**
     * Appends the paths list from source to destination list.
     */
    public static void appendPaths(List<VectorSubPath> source, List<VectorSubPath> destination) {
        // Each source path becomes a new VectorSubPath with the same closed flag, operation 3 and
        // the same KnotPoints objects, which are added by reference rather than copied. The
        // destination must already hold at least one path, because the last entry's shape index is
        // read.
        Iterator<VectorSubPath> sourceIterator = source.iterator();
        try {
            while (sourceIterator.hasNext()) {
                VectorSubPath p = sourceIterator.next();
                VectorSubPath path = new VectorSubPath();
                path.setClosed(p.isClosed());
                path.setPathOperations(3);
                // The index is one past the destination's last entry, within 16 bits. For example,
                // 5 gives 6 and 0xFFFF wraps to 0. Because each new path is appended before the
                // next iteration, appended paths get consecutive indices.
                path.setShapeIndex(((destination.get_Item(destination.size() - 1).getShapeIndex()
                        & 0xFFFF) + 1) & 0xFFFF);
                Iterator<KnotPoints> knotIterator = p.getKnots().iterator();
                try {
                    while (knotIterator.hasNext()) {
                        KnotPoints k = knotIterator.next();
                        path.getKnots().addItem(k);
                    }
                } finally {
                    // Iterators that implement IDisposable are disposed even if copying throws.
                    if (TypeHelper.isAssignable(knotIterator, IDisposable.class)) {
                        ((IDisposable) knotIterator).dispose();
                    }
                }
                destination.addItem(path);
            }
        } finally {
            if (TypeHelper.isAssignable(sourceIterator, IDisposable.class)) {
                ((IDisposable) sourceIterator).dispose();
            }
        }
    }

    /**
     * Record order is a PathFillRuleRecord, then the InitialFillRuleRecord, then, for each sub
     * path, its length record followed by its knot records.
     */
    private static void fillRecords(PathRecordBase pathRecord, VectorOriginResource vectorResource,
                                    ColorBlockRecord colorRecord, VectorMaskData sourceData, Size size) {
        pathRecord.setVersion(sourceData.getVersion());
        pathRecord.setNotLinked(sourceData.isNotLinked());
        pathRecord.setDisabled(sourceData.isDisabled());
        pathRecord.setInverted(sourceData.isInverted());

        List<ShapeProperties> properties = new List<ShapeProperties>();
        List<VectorPathRecord> records = new List<VectorPathRecord>();
        records.addItem(new PathFillRuleRecord(null));
        records.addItem(new InitialFillRuleRecord(sourceData.isFillStartsWithAllPixels()));


        // Shape indices are renumbered 0..n-1 in list order, which overwrites each sub path's own
        // shapeIndex in sourceData. Each sub path gets one ShapeProperties entry, marked
        // invalidated, with the same origin index.
        for(int index = 0; (index & 0xFFFF) < sourceData.getSubPaths().size(); index++){
            VectorSubPath subPath = sourceData.getSubPaths().get_Item(index & 0xFFFF);
            subPath.setShapeIndex(index);
            // A fresh clone of the size is passed for each sub path.
            records.addRange(subPath.toRecords(size.Clone()));
            ShapeProperties prop = new ShapeProperties();
            prop.setShapeInvalidated(true);
            prop.setOriginIndex(index & 0xFFFF);
            properties.addItem(prop);
        }
        pathRecord.setPaths(records.toArray(new VectorPathRecord[0]));
        vectorResource.setShapeOriginSettings(properties.toArray(new ShapeProperties[0]));
        // The color is cloned, so later changes to sourceData do not reach the record.
        colorRecord.setColor(sourceData.getColor().Clone());
    }

    /**
     * Every existing block of each vector type is replaced in place by the given instance, so two
     * path records would both become pathRecord. Types not found are appended in the order path,
     * origin, color.
     */
    private static void replaceResources(PsdLayer layer,
                                         PathRecordBase pathRecord, VectorOriginResource vectorResource,
                                         ColorBlockRecord colorBlockRecord) {
        boolean hasPathRecord = false;
        boolean hasVectorResource = false;
        boolean hasColorBlockRecord = false;
        // Works on a copy of the resource array, so the layer changes only at the final
        // setResources call.
        List<ResourceBlock> result = new List<ResourceBlock>(ArrayHelper2.copy(layer.getResources()));
        for (int i = 0; i < result.size(); i++) {
            ResourceBlock r = result.get_Item(i);
            if (TypeHelper.isInstance(r, PathRecordBase.class)) {
                result.set_Item(i, pathRecord);
                hasPathRecord = true;
            }
            else if (TypeHelper.isInstance(r, VectorOriginResource.class)) {
                result.set_Item(i, vectorResource);
                hasVectorResource = true;
            }
            else if (TypeHelper.isInstance(r, ColorBlockRecord.class)) {
                result.set_Item(i, colorBlockRecord);
                hasColorBlockRecord = true;
            }
        }

        if (!hasPathRecord) {
            result.addItem(pathRecord);
        }

        if (!hasVectorResource) {
            result.addItem(vectorResource);
        }

        if (!hasColorBlockRecord) {
            result.addItem(colorBlockRecord);
        }

        layer.setResources(result.toArray(new ResourceBlock[0]));
    }

    /**
     * Returns the first PathRecordBase in resource order. If none is found, it returns a new
     * PathRecord when createNew is set, otherwise null.
     */
    private static PathRecordBase findPathRecord(PsdLayer layer, boolean createNew) {
        PathRecordBase pathResource = null;
        for (ResourceBlock r : layer.getResources()) {
            if (TypeHelper.isInstance(r, PathRecordBase.class)) {
                pathResource = (PathRecordBase)r;
                break;
            }
        }

        if (createNew && (pathResource == null)) {
            pathResource = new PathRecord();
        }

        return pathResource;
    }

    /**
     * Same lookup rule as findPathRecord, applied to VectorOriginResource.
     */
    private static VectorOriginResource findOriginResource(PsdLayer layer, boolean createNew) {
        VectorOriginResource vectorResource = null;
        for (ResourceBlock r : layer.getResources()) {
            if (TypeHelper.isInstance(r, VectorOriginResource.class)) {
                vectorResource = (VectorOriginResource)r;
                break;
            }
        }

        if (createNew && (vectorResource == null)) {
            vectorResource = new VectorOriginResource();
        }

        return vectorResource;
    }

    /**
     * Same lookup rule, applied to ColorBlockRecord.
     */
    private static ColorBlockRecord findColorBlock(PsdLayer layer, boolean createNew) {
        ColorBlockRecord result = null;
        for (ResourceBlock r : layer.getResources()) {
            if (TypeHelper.isInstance(r, ColorBlockRecord.class)) {
                result = (ColorBlockRecord)r;
                break;
            }
        }

        if (createNew && (result == null)) {
            result = new ColorBlockRecord();
        }

        return result;
    }

    /**
     * Throws ArgumentNullException for a null layer, and also for a missing container or an empty
     * container size, since coordinate scaling divides by the size.
     */
    private static void validateLayer(PsdLayer layer) {
        if (layer == null) {
            throw new ArgumentNullException("The layer is NULL.");
        }

        if ((layer.getContainer() == null) || layer.getContainer().getSize().isEmpty()) {
            throw new ArgumentNullException("The layer should have a Container with no empty size.");
        }
    }
}
