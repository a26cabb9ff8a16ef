/*
 * Holds an in-memory CAD drawing (header variables, tables, block records, entities and
 * non-graphic objects) and derives its layout list, extents and draw order from them.
 * getLayoutInfos is the core. It classifies block records by name through getSpaceType, matches
 * them to DwgLayout objects through style table entries, and orders the result: Model first, then
 * by tab order, then by the number in the record name. getLayoutMap, setObjects and reorderObjects
 * build on it. Bounds come from header variable entries in recalculateBounds, or from
 * EstimatorRegistry in updateExtents. setDimensions and setLayers check values against the current
 * entity list, so entities must be set before either is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.entities.EntityRecord;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.entities.DxfBinaryData;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.cad.entities.DimensionEntity;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.geometry2.EstimatorRegistry;
import com.belvovio.editor.internal.common.cad.imaging.internal.diagnostics.ErrorFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NameCollector;
import com.belvovio.editor.internal.common.cad.imaging.internal.estimation.SizeEstimate;
import com.belvovio.editor.internal.c.a.i.internal.imaging.CadImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.common.cad.imaging.internal.containers.CdrEntryMap;
import com.belvovio.editor.internal.common.cad.imaging.internal.records.TableEntry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class CadDrawing extends com.belvovio.editor.internal.geometry2.ImageBase {
    /**
     * When this is 1, removeEntity and removeEntityAt also strip the entity from every block
     * record's database.
     */
    private int activeSpace;

    public final int getActiveSpace() {
        return activeSpace;
    }

    public final void setActiveSpace(int value) {
        activeSpace = value;
    }

    /**
     * Walks the block record keys and keeps each record whose key getSpaceType classifies as 0, 1
     * or 2; keys of type 3 (neither model nor paper space) are skipped.
     */
    public final DxfDatabase[] getLayouts() {
        List<DxfDatabase> list = new List<DxfDatabase>();
        Iterator iterator = getBlockRecords().getKeysTyped().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (getSpaceType(key) != 3) {
                    list.addItem(getBlockRecords().getItem(key));
                }
            }
        } finally {
            // Every iterator in this class is disposed in a finally block when it implements
            // IDisposable, so disposal happens even if the loop throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return list.toArray(new DxfDatabase[0]);
    }

    protected TableStore tables;
    protected NodeList2 objects;
    protected Point2[] viewports;
    protected ItemList entities;
    protected ResourceRegistry layers;

    /**
     * Collections not created here start null: entities is created on the first setEntities call,
     * and header, images, groups, plotSettings, appIds and viewports stay null until their setters
     * run.
     */
    public CadDrawing() {
        variables = new EntityRecord();
        layers = new ResourceRegistry();
        lineTypes = new DxfTableCollection();
        lineWeights = new DxfEntityCollection();
        tableStyles = new StyleMap();
        objects = new NodeList2();
        dimensions = new ElementMap();
        styles = new LayoutList();
        blockRecords = new HandleMap();
        tables = new TableStore();
        // Default scale for a new drawing; setScale replaces it.
        scale = 0.25f;

    }

    public void setViewports(Point2[] viewports) {
        this.viewports = viewports;
    }

    private int originX = 0;
    private int originY = 0;
    private int originZ = 0;
    private float scale;

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private com.belvovio.editor.internal.geometry2.ReaderState printStyle;

    public final com.belvovio.editor.internal.geometry2.ReaderState getPrintStyle() {
        return printStyle;
    }

    public final void setPrintStyle(com.belvovio.editor.internal.geometry2.ReaderState value) {
        printStyle = value;
    }

    public final int getOriginX() {
        return originX;
    }

    public final void setOriginX(int value) {
        originX = value;
    }

    public final int getOriginY() {
        return originY;
    }

    public final void setOriginY(int value) {
        originY = value;
    }

    public final int getOriginZ() {
        return originZ;
    }

    public final void setOriginZ(int value) {
        originZ = value;
    }

    private StyleMap tableStyles;

    /**
     * Returns a deep clone, so changes to the result do not reach the drawing; getTableStyles
     * returns the live map instead.
     */
    public final StyleMap getTableStylesCopy() {
        return (StyleMap) tableStyles.deepClone();
    }

    public final void setTableStyles(StyleMap value) {
        tableStyles = value;
    }

    public final StyleMap getTableStyles() {
        return tableStyles;
    }

    private HandleMap blockRecords;

    /**
     * Deep-cloned copy of the block record map; getBlockRecords returns the live map that removal
     * and sorting methods modify.
     */
    public final HandleMap getBlockRecordsCopy() {
        return (HandleMap) blockRecords.deepClone();
    }

    public final void setBlockRecords(HandleMap value) {
        blockRecords = value;
    }

    public final HandleMap getBlockRecords() {
        return blockRecords;
    }

    public final TableStore getTablesCopy() {
        return (TableStore) tables.deepClone();
    }

    /**
     * Replaces the table store that getTablesCopy clones from.
     */
    public final void setContainer(TableStore value) {
        tables = value;
    }

    private DxfBinaryData header;

    public final DxfBinaryData getHeader() {
        return header;
    }

    public final void setHeader(DxfBinaryData value) {
        header = value;
    }

    private LayoutList styles;

    public final LayoutList getStyles() {
        return styles;
    }

    public final void setStyles(LayoutList value) {
        styles = value;
    }

    private ElementMap dimensions;

    /**
     * Only a deep-cloned copy is exposed; the live map can be replaced only through setDimensions,
     * which validates it first.
     */
    public final ElementMap getDimensionsCopy() {
        return (ElementMap) dimensions.deepClone();
    }

    public final void setDimensions(ElementMap value) {
        // The map is accepted only if every dimension entity's style name is a key in it;
        // otherwise CodepageException is thrown and the old map stays.
        if (isDimensionsValid(value)) {
            this.dimensions = value;
        } else {
            throw new com.belvovio.editor.internal.common.cad.imaging.internal.errors.CodepageException("Error in Dimensions");
        }
    }

    /**
     * The array is built from a deep clone of the list, so reordering or editing the returned
     * array leaves the stored entity list unchanged.
     */
    public final IEntityProperties[] getEntities() {
        return ((ItemList) entities.deepClone()).toArray(new IEntityProperties[0]);
    }

    /**
     * Replaces the entity list with the given array; null throws CodepageException.
     */
    public final void setEntities(IEntityProperties[] value) {
        if (value != null) {
            if (entities == null) {
                entities = new ItemList();
            }
            // Entities missing from the new array are first removed one by one through
            // removeEntityAt, so they also leave the block records when the active space is 1.
            if (entities.size() > 0) {
                {
                    int i1 = 0;
                    while (i1 < entities.size()) {
                        if (ArrayHelper2.indexOf(value, entities.get_Item(i1)) < 0) {
                            removeEntityAt(i1);
                            // Removal shifts later items down, so the index steps back to re-check
                            // the same slot. Example: with [A, B, C] and value [B], A is removed
                            // at 0, B is then kept at 0, and C is removed at 1.
                            i1--;
                        }
                        i1++;
                    }
                }
            }
            // After the pruning pass, the list is rebuilt wholesale from the array, so its order
            // follows the array.
            entities.clear();
            entities.addRange(value);
        } else {
            throw new com.belvovio.editor.internal.common.cad.imaging.internal.errors.CodepageException("Invalid value for Entities");
        }
    }

    public final DwgVertexEntity[] getObjects() {
        return ((NodeList2) objects.deepClone()).toArray(new DwgVertexEntity[0]);
    }

    /**
     * Replaces the object list with the given array; null throws CodepageException.
     */
    public final void setObjects(DwgVertexEntity[] value) {
        if (value != null) {
            if (objects == null) {
                objects = new NodeList2();
            }
            // Objects must be stored before getLayoutMap runs, because getLayoutInfos reads
            // DwgLayout instances from this list.
            objects.clear();
            objects.addRange(value);
            // Reordering runs only when more than one layout is known; a single layout needs no
            // rearranging.
            if (getLayoutMap().size() > 1) {
                reorderObjects();
            }
        } else {
            throw new com.belvovio.editor.internal.common.cad.imaging.internal.errors.CodepageException("Invalid value for Objects");
        }
    }


    private int height;

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Always reports the image as cached, which matches cacheData doing nothing.
     */
    @Override
    public final boolean isCached() {
        return true;
    }

    public final ResourceRegistry getLayersCopy() {
        return (ResourceRegistry) layers.deepClone();
    }

    /**
     * Accepted only if every entity's layer name can be found in the registry; an unknown name
     * throws CodepageException.
     */
    public final void setLayers(ResourceRegistry value) {
        if (isLayersValid(value)) {
            this.layers = value;
        } else {
            throw new com.belvovio.editor.internal.common.cad.imaging.internal.errors.CodepageException("Error in Layers");
        }
    }

    public final ResourceRegistry getLayers() {
        return layers;
    }

    private Vector3 lowerBound;

    /**
     * Set by updateExtents or recalculateBounds; null until one of them succeeds.
     */
    public final Vector3 getUpperBoundValue() {
        return upperBound;
    }

    public final Vector3 getLowerBoundValue() {
        return lowerBound;
    }

    private DxfTableCollection lineTypes;

    public final DxfTableCollection getLineTypesCopy() {
        return (DxfTableCollection) lineTypes.deepClone();
    }

    public final void setLineTypes(DxfTableCollection value) {
        lineTypes = value;
    }

    private Vector3 upperBound;
    private int width;

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Maps each layout info's name to its DwgLayout, in the order getLayoutInfos returns. Infos
     * with no matched layout map to null.
     */
    public final ModelMap getLayoutMap() {
        Bitmap2[] infos = getLayoutInfos();
        ModelMap result = new ModelMap();
        for (Bitmap2 info : infos) {
            result.addEntry(info.name, info.layout);

        }
        return result;
    }

    private EntityRecord variables;

    public final EntityRecord getVariables() {
        return variables;
    }

    public final void setVariables(EntityRecord value) {
        variables = value;
    }

    private DxfEntityCollection lineWeights;

    public final DxfEntityCollection getLineWeights() {
        return lineWeights;
    }

    public final void setLineWeights(DxfEntityCollection value) {
        lineWeights = value;
    }

    private DxfStyleCollection plotSettings;

    public final DxfStyleCollection getPlotSettings() {
        return plotSettings;
    }

    public final void setPlotSettings(DxfStyleCollection value) {
        plotSettings = value;
    }

    private DxfLayerCollection appIds;

    public final DxfLayerCollection getAppIds() {
        return appIds;
    }

    public final void setAppIds(DxfLayerCollection value) {
        appIds = value;
    }

    private Point3D groups;

    public final Point3D getGroups() {
        return groups;
    }

    public final void setGroups(Point3D value) {
        groups = value;
    }

    private ScanLineSet images;

    public final ScanLineSet getImages() {
        return images;
    }

    public final void setImages(ScanLineSet value) {
        images = value;
    }

    /**
     * The entity is read before removal so it can be stripped from the block records while the
     * index is still valid.
     */
    public final void removeEntityAt(int index) {
        IEntityProperties temp_entity;
        temp_entity = entities.get_Item(index);
        if (getActiveSpace() == 1) {
            removeFromBlockRecords(temp_entity);
        }
        entities.removeAt(index);
    }

    /**
     * Same as removeEntityAt, but locates the entity by value.
     */
    public void removeEntity(IEntityProperties entity) {
        if (getActiveSpace() == 1) {
            removeFromBlockRecords(entity);
        }
        entities.removeItem(entity);
    }

    @Override
    public final void cacheData() {

    }

    /**
     * Starts from the base class's list and wraps that same list in a NameCollector, which is then
     * passed to every DwgFieldVisitor entity. The entities visited are first the top-level ones,
     * then those in each block record.
     */
    @Override
    public String[] getFileExtensions() {
        List<String> extensions = new List<String>(super.getFileExtensions());
        NameCollector extCollector = new NameCollector(extensions);
        IEntityProperties[] entities = this.getEntities();

        for (IEntityProperties entity : entities) {
            DwgFieldVisitor visitor = TypeHelper.<DwgFieldVisitor>asType(entity, DwgFieldVisitor.class);
            if (visitor != null) {
                visitor.acceptForward(extCollector);
            }
        }

        // Iterates a deep-cloned block record map, so the live records are not touched while
        // visiting.
        Iterator iterator = getBlockRecordsCopy().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                entities = ((DxfDatabase) iterator.next()).getItems();

                for (IEntityProperties entity : entities) {
                    DwgFieldVisitor visitor = TypeHelper.<DwgFieldVisitor>asType(entity, DwgFieldVisitor.class);
                    if (visitor != null) {
                        visitor.acceptForward(extCollector);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return extensions.toArray(new String[0]);
    }

    /**
     * Takes extents from EstimatorRegistry and stores only X and Y. Width and height are the
     * spans, e.g. min (2, 3) and max (12, 8) give width toInt(10) and height toInt(5). When no
     * estimate is returned, all four fields keep their previous values.
     */
    public final void updateExtents() {
        SizeEstimate sizeEstimate = EstimatorRegistry.estimateSize(this, 0);

        if (sizeEstimate != null) {
            lowerBound = new Vector3(sizeEstimate.getMin().getX(), sizeEstimate.getMin().getY());
            upperBound = new Vector3(sizeEstimate.getMax().getX(), sizeEstimate.getMax().getY());
            width = TypeHelper.toInt(upperBound.getX() - lowerBound.getX());
            height = TypeHelper.toInt(upperBound.getY() - lowerBound.getY());
        }
    }

    /**
     * Rejects a null stream, then hands the stream, the data stream container, this drawing and
     * originY to CadImageLoader; the returned loader runs only if one was produced.
     */
    @Override
    protected void saveData(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        Loadable loader = CadImageLoader.loadImage(stream, getDataStreamContainer(), this, originY, null);

        if (loader != null) {
            loader.execute();
        }
    }

    /**
     * Reads the first ShortTag of header entry 222 and maps it to formatId through a fixed table.
     * Example: 4 gives 3 and 20 gives 13. A missing entry, an empty variable set, or any value
     * outside 1..20 gives 21.
     */
    public final void loadRotationCode() {
        // The short-circuit order matters: variables is tested for null before its entries are
        // read.
        if (variables == null || variables.getEntries().size() == 0 || !variables.getEntries().hasEntry(222)) {
            formatId = 21;
        } else {
            ShortTag tmp_short = (ShortTag) ((List) variables.getEntries().getEntry(222)).get_Item(0);
            int tmp_int = tmp_short.getValue().shortValue();
            switch (tmp_int) {
                case 1:
                    formatId = 17;
                    break;
                case 2:
                    formatId = 16;
                    break;
                case 3:
                    formatId = 14;
                    break;
                case 4:
                    formatId = 3;
                    break;
                case 5:
                    formatId = 2;
                    break;
                case 6:
                    formatId = 1;
                    break;
                case 7:
                    formatId = 0;
                    break;
                case 8:
                    formatId = 19;
                    break;
                case 9:
                    formatId = 18;
                    break;
                case 10:
                    formatId = 15;
                    break;
                case 11:
                    formatId = 6;
                    break;
                case 12:
                    formatId = 5;
                    break;
                case 13:
                    formatId = 4;
                    break;
                case 14:
                    formatId = 7;
                    break;
                case 15:
                    formatId = 8;
                    break;
                case 16:
                    formatId = 9;
                    break;
                case 17:
                    formatId = 10;
                    break;
                case 18:
                    formatId = 11;
                    break;
                case 19:
                    formatId = 12;
                    break;
                case 20:
                    formatId = 13;
                    break;
                default:
                    formatId = 21;
                    break;
            }

        }

    }

    /**
     * Derives width, height and both bounds from header entries 21 and 22, each read as a list of
     * DoubleTags indexed X, Y, Z. It falls back to updateExtents when any read fails, when a value
     * lies outside the size estimate, when the bounds are inverted, or when any coordinate is NaN
     * or infinite.
     */
    public final void recalculateBounds() {
        boolean recalc_required = false;
        double temp_h = 0.0;

        // The estimate is taken first so each header value can be range-checked against it; if no
        // estimate is returned, a recalculation is always requested.
        SizeEstimate size_estimate = EstimatorRegistry.estimateSize(this, 0);

        // A null variables reference throws here, outside the try blocks.
        CdrEntryMap entries = variables.getEntries();
        try {
            double upper_y = ((DoubleTag) ((List) (entries.getEntry(22))).get_Item(1))
                    .getValue_().doubleValue();

            double lower_y = ((DoubleTag) ((List) (entries.getEntry(21))).get_Item(1)).getValue_().doubleValue();
            if (size_estimate == null || size_estimate.isOutOfRange(upper_y) || size_estimate.isOutOfRange(lower_y)) {
                recalc_required = true;
            }
            // A negative span falls back to the difference between entries 24 and 23. Example:
            // upper 5 and lower 9 give -4, so entries 24 and 23 are used instead.
            temp_h = upper_y - lower_y;
            if (temp_h < 0) {
                temp_h = ((DoubleTag) (((List) (entries.getEntry(24))).get_Item(1)))
                        .getValue_().doubleValue() - ((DoubleTag) 
                                (((List) (entries.getEntry(23))).get_Item(1)))
                        .getValue_().doubleValue();
            }
        } catch (RuntimeException exc) {
            // Any cast, index or missing-entry failure just requests a recalculation; temp_h then
            // stays at whatever was computed before the failure, 0 if nothing was.
            recalc_required = true;
        }

        // Height adds 0.5 before conversion and is capped at Integer.MAX_VALUE - 1. Width below is
        // converted without the 0.5 offset.
        if (temp_h + 0.5 > Integer.MAX_VALUE) {
            height = Integer.MAX_VALUE - 1;
        } else {
            height = TypeHelper.toInt(temp_h + 0.5);
        }

        double temp_w = 0.0;
        try {
            double upper_x = ((DoubleTag) ((List) (entries.getEntry(22))).get_Item(0))
                    .getValue_().doubleValue();
            double lower_x = ((DoubleTag) ((List) (entries.getEntry(21))).get_Item(0)).getValue_().doubleValue();
            if (size_estimate == null || size_estimate.isOutOfRange(upper_x) || size_estimate.isOutOfRange(lower_x)) {
                recalc_required = true;
            }
            temp_w = upper_x - lower_x;
            if (temp_w < 0) {
                temp_w = ((DoubleTag) (((List) (entries.getEntry(24))).get_Item(0)))
                        .getValue_().doubleValue() - ((DoubleTag) 
                                (((List) (entries.getEntry(23))).get_Item(0))).getValue_().doubleValue();
            }

        } catch (RuntimeException exc) {
            recalc_required = true;
        }

        if (temp_w > Integer.MAX_VALUE) {
            width = Integer.MAX_VALUE - 1;
        } else {
            width = TypeHelper.toInt(temp_w);
        }
        // The bounds are rebuilt with all three coordinates; if this fails, the previous bounds
        // remain and a recalculation is flagged.
        try {
            upperBound = new Vector3(((DoubleTag) ((List) (entries.getEntry(22)))
                    .get_Item(0)).getValue_().doubleValue(),
                    ((DoubleTag) ((List) (entries.getEntry(22))).get_Item(1))
                            .getValue_().doubleValue(),
                    ((DoubleTag) ((List) (entries.getEntry(22))).get_Item(2))
                            .getValue_().doubleValue());

            lowerBound = new Vector3(((DoubleTag) ((List) (entries.getEntry(21)))
                    .get_Item(0)).getValue_().doubleValue(),
                    ((DoubleTag) ((List) (entries.getEntry(21))).get_Item(1))
                            .getValue_().doubleValue(),
                    ((DoubleTag) ((List) (entries.getEntry(21))).get_Item(2))
                            .getValue_().doubleValue());
        } catch (RuntimeException exc) {
            recalc_required = true;
        }
        try {
            // This sits in its own try because lowerBound or upperBound may still be null if they
            // were never set.
            if (lowerBound.getX() > upperBound.getX() || lowerBound.getY() > upperBound.getY()) {
                recalc_required = true;
            }
            if (DoubleParser.isNaNOrInfinity(
                    lowerBound.getX())
                    || DoubleParser.isNaNOrInfinity(
                            lowerBound.getY()) ||
                    DoubleParser.isNaNOrInfinity(upperBound.getX()) || DoubleParser.isNaNOrInfinity(upperBound.getY())) {
                recalc_required = true;
            }
        } catch (RuntimeException exc) {
            recalc_required = true;
        }
        // updateExtents overwrites the header-derived values only when an estimate is available.
        if (recalc_required) {
            updateExtents();
        }
    }

    /**
     * Null is rejected. Otherwise each non-null DimensionEntity with a style name must find that
     * name as a key; entities without a style name pass.
     */
    private boolean isDimensionsValid(ElementMap dimensions) {
        if (dimensions == null) {
            return false;
        }
        // Reads the current entity list, so entities must already be set when this runs.
        for (Object entity : entities) {
            if (entity == null) {
                continue;
            }
            if (TypeHelper.isInstance((IEntityProperties) entity, 
                    DimensionEntity.class)) {
                DimensionEntity dim = (DimensionEntity) (IEntityProperties) entity;
                if (dim.getStyleName() != null && !dimensions.hasKey(dim.getStyleName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null is rejected. Each non-null entity's layer name must be found by findByName; an entity
     * with no layer name raises the ErrorFactory error instead of returning false.
     */
    private boolean isLayersValid(ResourceRegistry layers) {
        if (layers == null) {
            return false;
        }
        for (Object entity : entities) {
            if (entity == null) {
                continue;
            }
            if (((IEntityProperties) entity).getLayerName() != null) {
                if (layers.findByName(((IEntityProperties) entity).getLayerName()) != null) {
                    continue;
                } else {
                    return false;
                }
            } else {
                throw new ErrorFactory().create(3);
            }
        }
        return true;
    }

    /**
     * Sorts the known layouts by tab order, then writes them back into the slots of objects that
     * already hold a DwgLayout. The set of slots stays the same; only which layout sits in each
     * one changes. Surplus slots beyond the layout count are left as they are.
     */
    private void reorderObjects() {
        List<KeyValuePair<String, DwgLayout>> layouts = new List<KeyValuePair<String, DwgLayout>>();
        // Null values from getLayoutMap, i.e. infos with no matched layout, are skipped, so only
        // real DwgLayout instances are placed.
        Iterator iterator = getLayoutMap().getValuesTyped().iterator();
        try {
            while (iterator.hasNext()) {
                DwgLayout layout = (DwgLayout) iterator.next();
                if (layout != null) {
                    layouts.addItem(new KeyValuePair<String, DwgLayout>(layout.getLayoutName(), layout));
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        layouts.sort(new ComparisonDelegate<KeyValuePair<String, DwgLayout>>() {
            @Override
            public int compare(KeyValuePair<String, DwgLayout> x, KeyValuePair<String, DwgLayout> y) {
                return NumericFormatter.compare(x.getValue().getTabOrder(), y.getValue().getTabOrder());
            }
        });
        int layout_index = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (TypeHelper.isInstance(objects.get_Item(i), DwgLayout.class)) {
                if (layouts.size() > layout_index) {
                    objects.set_Item(i, layouts.get_Item(layout_index).getValue());
                    layout_index++;
                }
            }
        }
    }

    /**
     * Asks every DxfDatabase in the live block record map to remove the entity, whether or not it
     * holds it.
     */
    private void removeFromBlockRecords(IEntityProperties entity) {
        Iterator iterator = getBlockRecords().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((DxfDatabase) iterator.next()).removeItem(entity);
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Uses the first DwgSortEntsTable with entity handles to order the top-level entities. Then,
     * for each table with sort handles, it reorders every block record that contains at least one
     * entity whose handle is listed. Without entities or without such a table, nothing changes.
     */
    public final void sortEntitiesByViewport() {
        if (entities == null) {
            return;
        }

        DwgVertexEntity sort = objects.find(new PredicateDelegate<DwgVertexEntity>() {
            @Override
            public boolean invoke(DwgVertexEntity obj) {
                return TypeHelper.isInstance(obj, 
                        DwgSortEntsTable.class)
                        && ((DwgSortEntsTable) obj).getEntityHandles().size() > 0;
            }
        });

        if (sort == null) {
            return;
        }

        // The comparator is built from the sort table; its ordering rules live in
        // HandleOrderComparator.
        HandleOrderComparator comparer = new HandleOrderComparator((DwgSortEntsTable) sort);
        entities.sort(comparer);


        for (DwgVertexEntity entity : objects) {
            DwgSortEntsTable sortents = TypeHelper.asType(entity, 
                    DwgSortEntsTable.class);

            if (sortents != null && sortents.getSortHandles().size() != 0) {

                // Used as a set: keys are the distinct sort handles and the values are all null;
                // containsKey guards against duplicate handles.
                Dictionary<String, String> sort_items = new Dictionary<String, String>();

                Iterator handles = sortents.getSortHandles().iterator();
                try {
                    while (handles.hasNext()) {
                        StringTag handle = (StringTag) handles.next();
                        if (!sort_items.containsKey(handle.getValue())) {
                            sort_items.addItem(handle.getValue(), null);
                        }
                    }
                } finally {
                    if (TypeHelper.isOfType(handles, IDisposable.class)) {
                        ((IDisposable) handles).dispose();
                    }
                }

                Iterator records = getBlockRecords().getValues().iterator();
                try {
                    while (records.hasNext()) {
                        DxfDatabase db = TypeHelper.asType(records.next(), DxfDatabase.class);
                        if (db == null) {
                            continue;
                        }
                        // A block record is sorted only if any of its entities is listed, so
                        // unrelated records keep their order.
                        boolean execute_sort = false;
                        for (IEntityProperties entity2 : db.getItems()) {
                            if (sort_items.containsKey(entity2.getHandle())) {
                                execute_sort = true;
                                break;
                            }
                        }
                        if (execute_sort) {
                            HandleOrderComparator comparer2 = new HandleOrderComparator(sortents);
                            db.items.sort(comparer2);
                        }
                    }
                } finally {
                    if (TypeHelper.isOfType(records, IDisposable.class)) {
                        ((IDisposable) records).dispose();
                    }
                }
            }
        }
    }

    /**
     * Releases the base image resources, then drops this drawing's collections; lineTypes,
     * viewports and printStyle keep their references.
     */
    @Override
    protected void releaseImageResources() {
        super.releaseImageResources();
        entities = null;
        objects = null;
        images = null;
        blockRecords = null;
        styles = null;
        dimensions = null;
        tableStyles = null;
        tables = null;
        header = null;
        variables = null;
        groups = null;
        layers = null;
        lineWeights = null;
        plotSettings = null;
        appIds = null;
    }

    /**
     * The prefix depends on the header's enum value: below 3 gives "$", anything else "*".
     * getSpaceType builds its reserved names with it.
     */
    public final String getSpacePrefix() {
        if (variables.getEnumValue() < 3) {
            return "$";
        }
        return "*";
    }

    /**
     * Compares the upper-cased name with prefix + "MODEL_SPACE" (0) and prefix + "PAPER_SPACE" (1
     * for an exact match, 2 when more characters follow). Everything else is 3. Example with "*":
     * "*Paper_Space2" starts with "*PAPER_SPACE" but is 13 characters against 12, giving 2.
     */
    public final int getSpaceType(String nameHandle) {
        String modelSpaceStr = StringHelper.concat(new String[] { getSpacePrefix(), "MODEL_SPACE" });
        if (StringHelper.equals(StringHelper.toUpperCase(nameHandle), modelSpaceStr)) {
            return 0;
        }
        String paperSpaceStr = StringHelper.concat(new String[] { getSpacePrefix(), "PAPER_SPACE" });
        if (StringHelper.startsWith(StringHelper.toUpperCase(nameHandle), paperSpaceStr)) {
            if (nameHandle.length() == paperSpaceStr.length()) {
                return 1;
            } else {
                return 2;
            }
        }
        return 3;
    }

    /**
     * Model space gives "Model", plain paper space "Layout1", and numbered paper space "Layout"
     * plus the parsed index. An unparsable suffix or any other name gives "Layout_".
     */
    public final String getLayoutName(String nameHandle) {
        int type = getSpaceType(nameHandle);
        if (type == 0) {
            return "Model";
        } else if (type == 1) {
            return "Layout1";
        } else if (type == 2) {
            int index = 0;
            int[] indexRef = { index };
            boolean result = parseLayoutIndex(nameHandle, indexRef);
            index = indexRef[0];
            if (result == true) {
                return StringHelper.concat(new String[] { "Layout", GroupCodes.formatInt(index) });
            }
            return "Layout_";

        }
        return "Layout_";
    }

    /**
     * Position 12 is the length of a one-character prefix plus "PAPER_SPACE", so the suffix is
     * whatever follows that name. A parsed suffix is offset by 2. Example: "*PAPER_SPACE0" yields
     * 2 ("Layout2") and "*PAPER_SPACE3" yields 5; a failed parse sets 0 and returns false.
     */
    private static boolean parseLayoutIndex(String nameHandle, int[] index) {
        if (nameHandle.length() > 12) {
            String suffix = StringHelper.substring(nameHandle,
                    12);
            int iTemp = 0;
            int[] tempRef = { iTemp };
            boolean result = GroupCodes.tryParseInt(suffix, tempRef);
            iTemp = tempRef[0];
            if (result == true) {
                index[0] = iTemp + 2;
                return true;
            }
        }
        index[0] = 0;
        return false;
    }

    /**
     * Builds one info per model or paper space block record, adding a synthetic Model entry and
     * possibly a synthetic Layout1 entry. Each record is matched to a DwgLayout through the styles
     * table. The list is then ordered: Model first, layouts with a DwgLayout by tab order, then
     * the rest.
     */
    public final Bitmap2[] getLayoutInfos() {
        List<DxfDatabase> cdrLayouts = new List(getLayouts());
        List<Bitmap2> infos = new List<Bitmap2>();

        boolean has_model = false;
        boolean has_paper = false;

        Iterator layoutIterator = cdrLayouts.iterator();
        try {
            while (layoutIterator.hasNext()) {
                int space_type = getSpaceType(((DxfDatabase) layoutIterator.next()).getNameHandle());
                if (space_type == 0) {
                    has_model = true;
                }
                if (space_type == 1) {
                    has_paper = true;
                }
            }
        } finally {
            if (TypeHelper.isOfType(layoutIterator, IDisposable.class)) {
                ((IDisposable) layoutIterator).dispose();
            }
        }

        // Without a model space record a record-less "Model" info is added first, so infos is
        // never empty when it is indexed at 0 below.
        if (!has_model) {
            Bitmap2 i = new Bitmap2();
            i.name = "Model";
            i.spaceType = 0;
            infos.addItem(i);
        }

        // A synthetic "Layout1" is added only if any entity lies in space 1; iterating entities
        // requires them to be set.
        if (!has_paper) {
            boolean need_paper = false;
            for (IEntityProperties ent : entities) {
                if (ent.getSpace() == 1) {
                    need_paper = true;
                    break;
                }
            }
            if (need_paper) {
                Bitmap2 i = new Bitmap2();
                i.name = "Layout1";
                i.spaceType = 1;
                infos.addItem(i);
            }
        }

        List<DwgLayout> layouts = new List<DwgLayout>();
        if (objects != null) {
            for (DwgVertexEntity obj : objects) {
                if (TypeHelper.isInstance(obj, 
                        DwgLayout.class)) {
                    layouts.addItem((DwgLayout) obj);
                }
            }
        }

        Iterator recordIterator = cdrLayouts.iterator();
        try {
            while (recordIterator.hasNext()) {
                DxfDatabase record = (DxfDatabase) recordIterator.next();
                TableEntry entry = null;
                DwgLayout layout = null;

                // Takes the first style entry whose name handle matches the record. A DwgLayout
                // matches if its block record handle equals the entry owner's handle, or its third
                // owner handle equals the entry's owner handle. Only that first matching entry is
                // tried.
                for (TableEntry styleItem : (Iterable<TableEntry>) styles) {
                    if (!StringHelper.equals(styleItem.getNameHandle(), record.getNameHandle())) {
                        continue;
                    }
                    entry = styleItem;
                    Iterator identIterator = layouts.iterator();
                    try {
                        while (identIterator.hasNext()) {
                            DwgLayout ident = (DwgLayout) identIterator.next();
                            if (StringHelper.equals(styleItem.getOwner().getHandle(), ident.getBlockRecordHandle())
                                    || StringHelper.equals(ident.getOwnerHandle3(), styleItem.getOwnerHandle())) {
                                layout = ident;
                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isOfType(identIterator, IDisposable.class)) {
                            ((IDisposable) identIterator).dispose();
                        }
                    }
                    break;
                }
                int space_type = getSpaceType(record.getNameHandle());
                Bitmap2 i = new Bitmap2();
                // A matched layout supplies its own name; otherwise the name comes from
                // getLayoutName. Example: record "*PAPER_SPACE0" with no layout becomes "Layout2".
                i.name = (layout == null) ? getLayoutName(record.getNameHandle()) : layout.getLayoutName();
                i.spaceType = space_type;
                i.blockEntry = entry;
                i.record = record;
                i.layout = layout;
                infos.addItem(i);
            }
        } finally {
            if (TypeHelper.isOfType(recordIterator, IDisposable.class)) {
                ((IDisposable) recordIterator).dispose();
            }
        }

        // Promote Model info
        if (infos.get_Item(0).spaceType != 0) {
            // The loop does not stop after a swap, so each later space type 0 entry is swapped
            // into slot 0 in turn.
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get_Item(i).spaceType == 0) {
                    Bitmap2 tmp = infos.get_Item(0);
                    infos.set_Item(0, infos.get_Item(i));
                    infos.set_Item(i, tmp);
                }
            }
        }

        // Slot 0 stays fixed; the remaining infos are sorted apart and written back.
        List<Bitmap2> models = new List<Bitmap2>();
        for (int i = 1; i < infos.size(); i++) {
            models.addItem(infos.get_Item(i));
        }

        // Infos with a layout come before those without, and among themselves they are ordered by
        // tab order. Two infos without a layout compare equal, so their relative placement is left
        // to the list's sort.
        models.sort(new ComparisonDelegate<Bitmap2>() {
            @Override
            public int compare(Bitmap2 x, Bitmap2 y) {
                if (x == y) {
                    return 0;
                }
                if (x.layout == null && y.layout == null) {
                    return 0;
                }
                if (x.layout != null && y.layout == null) {
                    return -1;
                }
                if (x.layout == null) {
                    return 1;
                }
                return NumericFormatter.compare(x.layout.getTabOrder(), y.layout.getTabOrder());
            }
        });

        for (int i = 1; i < infos.size(); i++) {
            infos.set_Item(i, models.get_Item(i - 1));
        }

        List<Bitmap2> paper = new List<Bitmap2>();
        int def_index = -1;
        int def_start_index = -1;
        // Among infos with no layout, def_index marks the first one and def_start_index the first
        // plain paper space (type 1). Every layout-less info except that first type 1 one goes
        // into the paper list.
        for (int i = 1; i < infos.size(); i++) {
            boolean ok = true;
            if (infos.get_Item(i).layout == null) {
                if (def_index == -1) {
                    def_index = i;
                }
                if (infos.get_Item(i).spaceType == 1) {
                    if (def_start_index == -1) {
                        def_start_index = i;
                        ok = false;
                    }
                }
                if (ok) {
                    paper.addItem(infos.get_Item(i));
                }
            }
        }

        if (def_index != -1) {

            if (def_start_index != -1) {
                // Swapping puts the plain paper space in the first layout-less slot, so it
                // precedes numbered paper spaces.
                Bitmap2 tmp_index = infos.get_Item(def_index);
                infos.set_Item(def_index, infos.get_Item(def_start_index));
                infos.set_Item(def_start_index, tmp_index);
            }

            // Infos whose record name parses come first, ordered by the parsed number; the rest go
            // last.
            paper.sort(new ComparisonDelegate<Bitmap2>() {
                @Override
                public int compare(Bitmap2 x, Bitmap2 y) {
                    int xIdx = 0;
                    int yIdx = 0;

                    int[] xRef = { xIdx };
                    boolean xParsed = parseLayoutIndex(x.record.getNameHandle(), xRef);
                    xIdx = xRef[0];
                    int[] yRef = { yIdx };
                    boolean yParsed = parseLayoutIndex(y.record.getNameHandle(), yRef);
                    yIdx = yRef[0];
                    if (x == y) {
                        return 0;
                    }
                    if (!xParsed && !yParsed) {
                        return 0;
                    }
                    if (!xParsed) {
                        return 1;
                    }
                    if (!yParsed) {
                        return -1;
                    }

                    return GroupCodes.compareInts(xIdx, yIdx);

                }
            });
            int paper_indx = 0;
            // Layout-less slots not of type 1 are refilled in order from the sorted list. Example:
            // [Model, L, X "*PAPER_SPACE3", Y "*PAPER_SPACE", Z "*PAPER_SPACE0"] becomes [Model,
            // L, Y, X, Z] after the swap. Sorting gives paper [Z, X] (2 before 5), so the result
            // is [Model, L, Y, Z, X].
            for (int i = 1; i < infos.size(); i++) {
                if (infos.get_Item(i).layout == null) {
                    if (infos.get_Item(i).spaceType != 1) {
                        infos.set_Item(i, paper.get_Item(paper_indx));
                        paper_indx++;
                    }
                }
            }
        }
        return infos.toArray(new Bitmap2[0]);
    }

}
