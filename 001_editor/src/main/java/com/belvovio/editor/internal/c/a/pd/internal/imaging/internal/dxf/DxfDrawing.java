/*
 * Holds a DXF drawing in memory as a raster image subtype. It keeps the header properties, a block
 * map, table collections, the top-level entities and the non-graphic objects, plus derived
 * extents, pixel width and height, and a units code stored in the inherited flags field. Layout
 * resolution starts in getLayouts, which picks the model and paper space blocks. getLayoutInfos
 * matches those blocks to block table records in viewports and to Layout objects in objects, and
 * getLayoutMap, which setObjects and sortObjects rely on, is built from that result. updateExtents
 * reads the extents from the header and falls back to updateBounds, which asks EstimatorRegistry
 * for a bounding box. In update mode 1, removing or replacing entities also prunes them from every
 * block, and releaseCaches sets most collections to null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SortentsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectPropertyHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Layout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockRecordList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.EstimatorRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exportfailure.ExporterExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfNameCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cadloaders.DwgWriterContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cadloaders.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * A DXF drawing: header, tables, blocks, entities and objects, with helpers for layouts and extents.
 */
public class DxfDrawing extends RasterImage2 {
    /**
     * Header variables keyed by integer code: updateUnits reads key 222, updateExtents reads keys
     * 21 to 24, and getSpacePrefix reads the header's text as an integer.
     */
    private ObjectPropertyHolder header;
    private NamedObjectDictionary viewSettings;
    /**
     * Blocks keyed by block name with DimensionStyle values; getLayouts filters the keys with
     * getSpaceKind, while removeFromBlocks, getSubfileNames and sortEntities walk the values.
     */
    private ValueMap blocks;
    protected ClassTable tables;
    private BlockRecordList blockRecords;
    /**
     * Iterated in getLayoutInfos as BlockTableRecord items, each matched to a block by equal name.
     */
    private LayoutHandleList viewports;
    private NamedItemMap dimensions;
    /**
     * Top-level entities; the constructor leaves this null and the first setEntities call creates
     * it, which is why sortEntities checks for null.
     */
    public EntityList entities;
    /**
     * Non-graphic objects; getLayoutInfos takes the Layout instances from it and sortEntities
     * takes the SortentsTable instances.
     */
    public CadObjectCollection objects;
    private ShapeList styles;
    private StyleList plotInfo;
    private LayerList lineTypes;
    private BlockList textStyles;
    private ResourceMap views;
    private AuxiliaryObjectList ucs;
    /**
     * Pixel frame size returned by getHeight and getWidth; only updateBounds and updateExtents
     * write these, so both stay 0 until one of them runs.
     */
    private int height;
    private int width;
    public EntityCollection layers;
    private String activeLayoutName;
    private CursorState plotSettings;
    private int plotType = 0;
    /**
     * Passed to the writer factory by saveData together with fileName.
     */
    private int revision = 0;
    private int compatibility = 0;
    public EntityOwner[] resources;
    public String fileName;
    /**
     * When this is 1, removeEntityAt and removeEntity also take the entity out of every block; any
     * other value touches only the top-level list.
     */
    private int updateMode;
    /**
     * Extents corners, written by updateExtents from the header and overwritten by updateBounds
     * from the estimated box; both are null until one of these runs.
     */
    private Vector3D minCorner;
    private Vector3D maxCorner;
    /**
     * Starts at 0.25 from the constructor and is otherwise only read and written through getScale
     * and setScale.
     */
    private float scale;

    /**
     * Creates the collections that the getters and copy methods use at once; blockRecords,
     * lineTypes, textStyles, views, ucs, plotSettings and entities stay null until their setters
     * run.
     */
    public DxfDrawing() {
        this.header = new ObjectPropertyHolder();
        this.layers = new EntityCollection();
        this.styles = new ShapeList();
        this.plotInfo = new StyleList();
        this.viewSettings = new NamedObjectDictionary();
        this.objects = new CadObjectCollection();
        this.dimensions = new NamedItemMap();
        this.viewports = new LayoutHandleList();
        this.blocks = new ValueMap();
        this.tables = new ClassTable();
        this.scale = 0.25f;
    }

    /**
     * Gets the update mode.
     *
     * @return the update mode.
     */
    public final int getUpdateMode() {
        return updateMode;
    }

    /**
     * Sets the update mode.
     *
     * @param value Value to set.
     */
    public final void setUpdateMode(int value) {
        updateMode = value;
    }

    /**
     * Gets Layouts.
     *
     * @return the layouts.
     */
    public final DimensionStyle[] getLayouts() {
        // Keeps each block that getSpaceKind classes as model or paper space, in the map's
        // iteration order, and getLayoutInfos builds its entries in that same order.
        ObjectList<DimensionStyle> layouts = new ObjectList<DimensionStyle>();
        Iterator<String> iter = blocks.getKeysTyped().iterator();
        try {
            while (iter.hasNext()) {
                String name = iter.next();
                // keep model and paper space blocks only
                if (this.getSpaceKind(name) != 3) {
                    layouts.addItem(blocks.getEntry(name));
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable; every try/finally loop
            // in this class uses the same guard.
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        return layouts.toArray(new DimensionStyle[0]);
    }

    /*
      Gets the scale of the Dxf.

      @return The scale.
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets the scale of the Dxf.
     * param>The scale.
     */
    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Gets the active model/layout.
     *
     * @return The active model/layout.
     */
    public final String getActiveLayoutName() {
        return activeLayoutName;
    }

    /**
     * Sets the active model/layout.
     * param>The active model/layout.
     */
    public final void setActiveLayoutName(String value) {
        activeLayoutName = value;
    }

    /**
     * Gets the plot settings of the Dxf.
     *
     * @return The plot settings.
     */
    public final CursorState getPlotSettings() {
        return plotSettings;
    }

    /**
     * Sets the plot settings of the Dxf.
     * param>The plot settings.
     */
    public final void setPlotSettings(CursorState value) {
        plotSettings = value;
    }

    /**
     * Gets the plot type of the Dxf.
     *
     * @return The plot type.
     */
    public final int getPlotType() {
        return plotType;
    }

    /**
     * Sets the plot type of the Dxf.
     */
    public final void setPlotType(int value) {
        plotType = value;
    }

    /**
     * Gets the revision of the Dxf.
     *
     * @return The revision.
     */
    public final int getRevision() {
        return revision;
    }

    /**
     * Sets the revision of the Dxf.
     * param>The revision.
     */
    public final void setRevision(int value) {
        revision = value;
    }

    /**
     * Gets the compatibility of the Dxf.
     *
     * @return The compatibility.
     */
    public final int getCompatibility() {
        return compatibility;
    }

    /**
     * Sets the compatibility of the Dxf.
     * param>The compatibility.
     */
    public final void setCompatibility(int value) {
        compatibility = value;
    }

    /**
     * Gets a copy of the view settings.
     *
     * @return The view settings.
     */
    public final NamedObjectDictionary copyViewSettings() {
        return (NamedObjectDictionary) viewSettings.deepClone();
    }

    /**
     * Sets the view settings.
     */
    public final void setViewSettings(NamedObjectDictionary value) {
        this.viewSettings = value;
    }

    /**
     * Gets the view settings.
     */
    public final NamedObjectDictionary getViewSettings() {
        return viewSettings;
    }

    /**
     * Gets a copy of the blocks.
     *
     * @return The blocks.
     */
    public final ValueMap copyBlocks() {
        return (ValueMap) blocks.deepClone();
    }

    /**
     * Sets the blocks.
     * param>The blocks.
     */
    public final void setBlocks(ValueMap value) {
        blocks = value;
    }

    /**
     * Gets the blocks.
     *
     * @return The blocks.
     */
    public final ValueMap getBlocks() {
        return blocks;
    }

    /**
     * Gets the tables.
     *
     * @return The tables.
     */
    public final ClassTable copyTables() {
        return (ClassTable) tables.deepClone();
    }

    /**
     * Sets the tables.
     * param>The tables.
     */
    public final void setTables(ClassTable value) {
        tables = value;
    }

    /**
     * Gets the block records.
     *
     * @return The block records.
     */
    public final BlockRecordList getBlockRecords() {
        return blockRecords;
    }

    /**
     * Sets the block records.
     * param>The block records.
     */
    public final void setBlockRecords(BlockRecordList value) {
        blockRecords = value;
    }

    /**
     * Gets the viewports.
     *
     * @return The viewports.
     */
    public final LayoutHandleList getViewports() {
        return viewports;
    }

    /**
     * Sets the viewports.
     * param>The viewports.
     */
    public final void setViewports(LayoutHandleList value) {
        viewports = value;
    }

    /**
     * Gets the dimensions.
     *
     * @return The dimensions.
     */
    public final NamedItemMap copyDimensions() {
        return (NamedItemMap) dimensions.deepClone();
    }

    /**
     * Sets the dimensions.
     * param>The dimensions.
     */
    public final void setDimensions(NamedItemMap value) {
        // The new map is checked against the current entities, so entities must already be set: if
        // any CadDimension names a style missing from the map, the old map stays and the call
        // throws.
        if (validateDimensions(value)) {
            dimensions = value;
        } else {
            throw new InvalidOperationException("Error in Dimensions");
        }
    }

    /**
     * Gets the drawing entities.
     *
     * @return The drawing entities.
     */
    public final DxfEntity[] getEntities() {
        EntityList enties = (EntityList) entities.deepClone();
        return enties.toArray(new DxfEntity[0]);
    }

    /**
     * Sets the drawing entities.
     * param>The drawing entities.
     */
    public final void setEntities(DxfEntity[] value) {
        // Null is rejected with InvalidOperationException; an empty array removes every entity.
        if (value != null) {
            if (entities == null) {
                entities = new EntityList();
            }

            // Entities missing from the new array are removed one at a time through removeEntityAt
            // so that, in update mode 1, they also leave every block; entities that are kept
            // remain in their blocks.
            if (entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    if (ArrayUtils.indexOf(value, entities.get_Item(i)) < 0) {
                        this.removeEntityAt(i);
                        // Stepping back rechecks the index the next entity shifted into; for
                        // example, with the list [A, B, C] and value [C], A is removed at 0, B
                        // moves to 0 and is removed there, and C stays.
                        i -= 1;
                    }
                }
            }

            // The list is then rebuilt in the order of the new array, which also brings in
            // entities that were not in it before.
            entities.clear();
            entities.addRange(ArrayUtils.toList(value));
        } else {
            throw new InvalidOperationException("Invalid value for Entities");
        }
    }

    /**
     * Gets the objects.
     *
     * @return The objects.
     */
    public final CadObject[] getObjects() {
        CadObjectCollection col = (CadObjectCollection) this.objects.deepClone();
        return col.toArray(new CadObject[0]);
    }

    /**
     * Sets the objects.
     * param>The objects.
     */
    public final void setObjects(CadObject[] value) {
        if (value != null) {
            if (objects == null) {
                objects = new CadObjectCollection();
            }

            // Objects are replaced as a whole; unlike setEntities, nothing is pruned from the
            // blocks.
            objects.clear();
            objects.addRange(ArrayUtils.toList(value));
            // getLayoutMap rebuilds every layout info, reading blocks, viewports and objects and,
            // when no first paper space block exists, entities; the Layout objects are reordered
            // only when more than one layout results.
            if (this.getLayoutMap().size() > 1) {
                this.sortObjects();
            }
        } else {
            throw new InvalidOperationException("Invalid value for Objects");
        }
    }

    /**
     * Gets the height of the image frame in pixels.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Gets value indicating whether this object instance is cached.
     *
     * @return If true this object instance cached.
     */
    @Override
    public final boolean isCached() {
        return true;
    }

    /**
     * Gets the layers.
     *
     * @return The layers.
     */
    public final EntityCollection copyLayers() {
        return (EntityCollection) layers.deepClone();
    }

    /**
     * Sets the layers.
     * param>The layers.
     */
    public final void setLayers(EntityCollection value) {
        // Besides returning false on a missing layer, validateLayers throws the exporter's
        // incompatible exception for any entity whose layer is null, so this setter can fail in
        // two ways.
        if (validateLayers(value)) {
            layers = value;
        } else {
            throw new InvalidOperationException("Error in Layers");
        }
    }

    /**
     * Gets the layers.
     *
     * @return The layers.
     */
    public final EntityCollection getLayers() {
        return layers;
    }

    /**
     * Gets the maximum corner.
     *
     * @return The maximum corner.
     */
    public final Vector3D getMaxCorner() {
        return maxCorner;
    }

    /**
     * Gets the minimum corner.
     *
     * @return The minimum corner.
     */
    public final Vector3D getMinCorner() {
        return minCorner;
    }

    /**
     * Gets the styles.
     *
     * @return The styles.
     */
    public final ShapeList copyStyles() {
        return (ShapeList) styles.deepClone();
    }

    /**
     * Sets the styles.
     * param>The styles.
     */
    public final void setStyles(ShapeList value) {
        styles = value;
    }

    /**
     * Gets the width of the image frame in pixels.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Maps each layout info name to its Layout object; that value is null for made-up entries and
     * for blocks that matched no Layout object.
     */
    public final ModelDictionary getLayoutMap() {
        LayoutInfo[] infos = getLayoutInfos();
        ModelDictionary layoutMap = new ModelDictionary();

        for (LayoutInfo info : infos) {
            layoutMap.addEntry(info.name, info.layout);
        }

        return layoutMap;
    }

    public final ObjectPropertyHolder getHeader() {
        return header;
    }

    public final void setHeader(ObjectPropertyHolder value) {
        header = value;
    }

    /**
     * Gets the item list of the Dxf.
     *
     * @return The item list.
     */
    public final StyleList getPlotInfo() {
        return plotInfo;
    }

    /**
     * Sets the item lists of the Dxf.
     * param>The item lists.
     */
    public final void setPlotInfo(StyleList value) {
        plotInfo = value;
    }

    /**
     * Gets the line type of the Dxf.
     *
     * @return The line type.
     */
    public final LayerList getLineTypes() {
        return lineTypes;
    }

    /**
     * Sets the line type of the Dxf.
     * param>The line type.
     */
    public final void setLineTypes(LayerList value) {
        lineTypes = value;
    }

    /**
     * Gets the text styles of the Dxf.
     *
     * @return The text styles.
     */
    public final BlockList getTextStyles() {
        return textStyles;
    }

    /**
     * Sets the text styles of the Dxf.
     * param>The text styles.
     */
    public final void setTextStyles(BlockList value) {
        textStyles = value;
    }

    /**
     * Gets the UCS.
     *
     * @return The UCS.
     */
    public final AuxiliaryObjectList getUcs() {
        return ucs;
    }

    /**
     * Sets the UCS.
     * param>The UCS.
     */
    public final void setUcs(AuxiliaryObjectList value) {
        ucs = value;
    }

    /**
     * Gets the views.
     *
     * @return The views.
     */
    public final ResourceMap getViews() {
        return views;
    }

    /**
     * Sets the views.
     * param>The views.
     */
    public final void setViews(ResourceMap value) {
        views = value;
    }

    /**
     * Removes the entity at the specified index; when the update mode is 1 it is removed from the blocks too.
     *
     * @param index Index of the entity.
     */
    public final void removeEntityAt(int index) {
        // The entity is read before removal so that the same instance can be pruned from the
        // blocks.
        DxfEntity entity = entities.get_Item(index);
        if (updateMode == 1) {
            removeFromBlocks(entity);
        }
        entities.removeAt(index);
    }

    /**
     * Removes the entity; when the update mode is 1 it is removed from the blocks too.
     *
     * @param entity Entity to delete.
     */
    public void removeEntity(DxfEntity entity) {
        // The blocks are pruned whether or not the entity is in the top-level list.
        if (updateMode == 1) {
            removeFromBlocks(entity);
        }
        entities.removeItem(entity);
    }

    /**
     * Does nothing; the drawing is always cached.
     */
    @Override
    public final void cacheData() {
    }

    @Override
    public String[] getSubfileNames() {
        // Starts from the names the base class reports and lets DxfNameCollector add to that same
        // list while it visits documents.
        ObjectList<String> names = new ObjectList<String>(ArrayUtils.toList(super.getSubfileNames()));
        DxfNameCollector nm = new DxfNameCollector(names);
        // Only entities that are CadDocumentBase instances are visited; other entities add no
        // names.
        DxfEntity[] arr = getEntities();
        for (DxfEntity e : arr) {
            CadDocumentBase doc = TypeHelper.cast(e, CadDocumentBase.class);
            if (doc != null) {
                doc.accept(nm);
            }
        }
        //Block Copy
        Iterator iter = copyBlocks().getValues().iterator();
        try {
            while (iter.hasNext()) {
                DimensionStyle dimStyle = (DimensionStyle) iter.next();
                // Each block's entities are visited the same way, so names from entities that live
                // only inside blocks are collected as well.
                DxfEntity[] entities = dimStyle.getEntities();
                for (DxfEntity e : entities) {
                    CadDocumentBase doc = TypeHelper.cast(e, CadDocumentBase.class);
                    if (doc != null) {
                        doc.accept(nm);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
        return names.toArray(new String[0]);
    }
    /// Updates the Extents coordinates.

    public final void updateBounds() {
        // Recomputes the extents from the geometry through EstimatorRegistry; when no box comes
        // back, the corners and the size keep their previous values.
        BoundingBox box = EstimatorRegistry.estimate(this, 0);
        if (box != null) {
            // Only X and Y are taken, so the Z of both corners is whatever the two-argument
            // Vector3D constructor gives.
            this.minCorner = new Vector3D(box.getMin().getX(), box.getMin().getY());
            this.maxCorner = new Vector3D(box.getMax().getX(), box.getMax().getY());
            // Width and height are the box spans passed through TypeHelper.toInt; for example, a
            // box from (10, 5) to (110, 45) gives width 100 and height 40.
            this.width = TypeHelper.toInt(this.maxCorner.getX() - this.minCorner.getX());
            this.height = TypeHelper.toInt(this.maxCorner.getY() - this.minCorner.getY());
        }
    }

    @Override
    protected void saveData(Stream2 stream) {
        // A null stream is rejected before any writer is created.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // The factory picks a writer from the stream, the data stream container, this drawing, the
        // stored revision and the file name; when it returns null, nothing is written and no error
        // is raised.
        DwgWriterContract dwg = ImageLoaderFactory.load(stream, this.getDataStreamContainer(), this, this.revision, this.fileName);
        if (dwg != null) {
            dwg.write();
        }
    }

    /// Maps the header's units code (222) to the units value.
    public final void updateUnits() {
        // With no header, or header data whose getInstance is 0, flags falls back to 21, the same
        // value used when key 222 is missing or holds a code outside 1 to 20.
        if (this.header == null || this.header.getEntityData().getInstance() == 0) {
            this.flags = 21;
        } else {
            HashDictionary dict = this.header.getEntityData();
            if (dict.containsKey(222)) {
                // Only the first value under key 222 is read, as a ShortProperty; for example, a
                // stored 4 sets flags to 3 and a stored 25 falls to the default 21.
                switch (((ShortProperty) ((ObjectList) dict.get(222)).get_Item(0)).getValue()) {
                    case 1:
                        this.flags = 17;
                        break;
                    case 2:
                        this.flags = 16;
                        break;
                    case 3:
                        this.flags = 14;
                        break;
                    case 4:
                        this.flags = 3;
                        break;
                    case 5:
                        this.flags = 2;
                        break;
                    case 6:
                        this.flags = 1;
                        break;
                    case 7:
                        this.flags = 0;
                        break;
                    case 8:
                        this.flags = 19;
                        break;
                    case 9:
                        this.flags = 18;
                        break;
                    case 10:
                        this.flags = 15;
                        break;
                    case 11:
                        this.flags = 6;
                        break;
                    case 12:
                        this.flags = 5;
                        break;
                    case 13:
                        this.flags = 4;
                        break;
                    case 14:
                        this.flags = 7;
                        break;
                    case 15:
                        this.flags = 8;
                        break;
                    case 16:
                        this.flags = 9;
                        break;
                    case 17:
                        this.flags = 10;
                        break;
                    case 18:
                        this.flags = 11;
                        break;
                    case 19:
                        this.flags = 12;
                        break;
                    case 20:
                        this.flags = 13;
                        break;
                    default:
                        this.flags = 21;
                        break;
                }
            } else {
                this.flags = 21;
            }
        }
    }

    /// Updates the Extents coordinates.
    public final void updateExtents() {

        // drop collects every reason to distrust the header extents; once set it is never cleared,
        // and at the end it triggers updateBounds.
        boolean drop = false;
        // These locals shadow the height and width fields, which are written through this. further
        // down.
        double height = 0;
        BoundingBox box = EstimatorRegistry.estimate(this, 0);
        // The header must be non-null here, because getEntityData is called outside every try
        // block.
        HashDictionary dict = this.header.getEntityData();
        try {
            // Index 1 of entries 22 and 21 is the Y component; a missing key, a short list or
            // another value type ends in a RuntimeException that only sets drop and leaves height
            // at 0.
            double EXTMAX_One = ((DoubleProperty) ((ObjectList) dict.get(22)).get_Item(1)).getValue();///Max Y
            double EXTMIN_One = ((DoubleProperty) ((ObjectList) dict.get(21)).get_Item(1)).getValue();///Min Y
            // Both header Y values must lie inside the estimated box, and a missing box also
            // counts as a failure.
            drop = ((box == null || box.isOutside(EXTMAX_One) || box.isOutside(EXTMIN_One)) ? true : false);
            height = EXTMAX_One - EXTMIN_One;
            // A negative span falls back to index 1 of entry 24 minus entry 23; that fallback
            // value is not checked against the box.
            if (height < 0) {
                height = ((DoubleProperty) ((ObjectList) dict.get(24)).get_Item(1)).getValue() - ((DoubleProperty) ((ObjectList) dict.get(23)).get_Item(1)).getValue();
            }
        } catch (RuntimeException ex) {
            drop = true;
        }
        // Adding 0.5 rounds the height, and spans at or above Integer.MAX_VALUE are clamped to
        // Integer.MAX_VALUE - 1; for example, a span of 100.2 goes to TypeHelper.toInt as 100.7.
        if (height + 0.5 > Integer.MAX_VALUE) {
            this.height = Integer.MAX_VALUE - 1;
        } else {
            this.height = TypeHelper.toInt(height + .5);
        }
        // Width repeats the same steps with index 0, the X component, and uses the same entries 24
        // and 23 as its fallback.
        double width = 0;
        try {
            double EXTMAX_Zero = ((DoubleProperty) ((ObjectList) dict.get(22)).get_Item(0)).getValue();
            double EXTMIN_Zero = ((DoubleProperty) ((ObjectList) dict.get(21)).get_Item(0)).getValue();
            if (box == null || box.isOutside(EXTMAX_Zero) || box.isOutside(EXTMIN_Zero)) {
                drop = true;
            }
            width = EXTMAX_Zero - EXTMIN_Zero;
            if (width < 0) {
                width = ((DoubleProperty) ((ObjectList) dict.get(24)).get_Item(0)).getValue() - ((DoubleProperty) ((ObjectList) dict.get(23)).get_Item(0)).getValue();
            }
        } catch (RuntimeException ex) {
            drop = true;
        }
        // Unlike the height, the width gets no 0.5 added before TypeHelper.toInt, and the clamp
        // compares the raw span.
        if (width > Integer.MAX_VALUE) {
            this.width = Integer.MAX_VALUE - 1;
        } else {
            this.width = TypeHelper.toInt(width);
        }

        try {
            // All three components of each corner are read again; if any read fails, the corners
            // keep whatever they held before and drop is set.
            this.maxCorner = new Vector3D(
                    ((DoubleProperty) ((ObjectList) dict.get(22)).get_Item(0)).getValue(), ///Max X
                    ((DoubleProperty) ((ObjectList) dict.get(22)).get_Item(1)).getValue(), ///Max Y
                    ((DoubleProperty) ((ObjectList) dict.get(22)).get_Item(2)).getValue()); ///Max Z
            this.minCorner = new Vector3D(
                    ((DoubleProperty) ((ObjectList) dict.get(21)).get_Item(0)).getValue(), ///Min X
                    ((DoubleProperty) ((ObjectList) dict.get(21)).get_Item(1)).getValue(), //Min Y
                    ((DoubleProperty) ((ObjectList) dict.get(21)).get_Item(2)).getValue()); /// Min Z
        } catch (RuntimeException ex) {
            drop = true;
        }
        try {
            // A corner that is still null, because no earlier call set it and the reads above
            // failed, throws here and is caught as drop; inverted corners also set drop.
            if (this.minCorner.getX() > this.maxCorner.getX() || this.minCorner.getY() > this.maxCorner.getY()) {
                drop = true;
            }
            // Infinite X or Y values on either corner count as unusable header extents.
            if (DoubleUtils.isInfinity(this.minCorner.getX()) || DoubleUtils.isInfinity(this.minCorner.getY()) ||
                    DoubleUtils.isInfinity(this.maxCorner.getX()) || DoubleUtils.isInfinity(this.maxCorner.getY())) {
                drop = true;
            }
        } catch (RuntimeException ex) {
            drop = true;
        }

        // updateBounds overwrites the corners, width and height only when the estimator returns a
        // box; otherwise the values taken from the header stay even though drop is set.
        if (drop)
            updateBounds();
    }

    /**
     * Returns false for a null map, or when a CadDimension entity names a dimension style the map
     * lacks; null entries and dimensions with no style name are skipped, and this.entities is
     * iterated directly, so it must be set.
     */
    private boolean validateDimensions(NamedItemMap dimensions) {
        if (dimensions == null) {
            return false;
        }

        Iterator<DxfEntity> iter = this.entities.iterator();
        while (iter.hasNext()) {
            DxfEntity ent = iter.next();
            if (ent == null) {
                continue;
            }

            if (TypeHelper.isInstance(ent, CadDimension.class)) {
                CadDimension dim = (CadDimension) ent;
                String name = dim.getDimStyleName();
                if (name != null && !dimensions.hasEntry(name)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Follows the same pattern for layers, but an entity whose layer is null throws the exporter's
     * incompatible exception with code 3 instead of returning false.
     */
    private boolean validateLayers(EntityCollection layers) {
        if (layers == null) {
            return false;
        }

        Iterator<DxfEntity> iter = this.entities.iterator();
        while (iter.hasNext()) {
            DxfEntity ent = iter.next();
            if (ent == null) {
                continue;
            }

            String name = ent.getLayer();
            if (name == null) {
                throw (new ExporterExceptionFactory()).createIncompatibleException(3);
            }
            if (layers.findByName(name) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reorders only the Layout objects inside objects by tab order, leaving every other object in
     * its slot; for example, objects [L1 tab 2, X, L2 tab 1] become [L2, X, L1]. The layouts come
     * from getLayoutMap, so only those that getLayoutInfos matched to a block are placed; if fewer
     * were matched than objects holds, the trailing Layout slots keep their old contents.
     */
    private void sortObjects() {
        ObjectList<DictionaryEntry2<String, Layout>> layouts = new ObjectList<DictionaryEntry2<String, Layout>>();

        Iterator<Layout> iter = this.getLayoutMap().getValuesTyped().iterator();
        try {
            while (iter.hasNext()) {
                Layout item = iter.next();
                if (item != null) {
                    layouts.addItem(new DictionaryEntry2<String, Layout>(item.getLayoutName(), item));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        layouts.sort(new GenericComparer<DictionaryEntry2<String, Layout>>() {
            @Override
            public int compare(DictionaryEntry2<String, Layout> l1, DictionaryEntry2<String, Layout> l2) {
                return ShortUtils.compare(l1.getValue().getTabOrder(), l2.getValue().getTabOrder());
            }
        });

        // indexl walks the sorted list while indexo walks objects; each Layout slot takes the next
        // sorted layout until the list runs out.
        int indexl = 0;
        for (int indexo = 0; indexo < this.objects.size(); indexo++) {
            if (TypeHelper.isInstance(this.objects.get_Item(indexo), Layout.class) && layouts.size() > indexl) {
                this.objects.set_Item(indexo, layouts.get_Item(indexl).getValue());
                indexl++;
            }
        }
    }

    /**
     * Calls removeEntity on every block, including blocks that do not hold the entity.
     */
    private void removeFromBlocks(DxfEntity entity) {
        Iterator iter = blocks.getValues().iterator();
        try {
            while (iter.hasNext()) {
                DimensionStyle layout = (DimensionStyle) iter.next();
                layout.removeEntity(entity);
            }
        } finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
    }

    // Orders the entities by the first non-empty sort table, then the entities of every block
    // that holds a handle listed by a sort table.
    public final void sortEntities() {
        // Without entities there is nothing to sort, and the objects and blocks are left untouched
        // as well.
        if (entities == null) {
            return;
        }

        // Only the first SortentsTable that has secondary entries drives the top-level order;
        // later tables play no part in it.
        final CadObject table = objects.find(new PredicateOperation<CadObject>() {
            @Override
            public boolean expand(CadObject obj) {
                return TypeHelper.isInstance(obj, SortentsTable.class) &&
                        ((SortentsTable) obj).getSecondaryEntries().size() > 0;
            }
        });

        if (table == null) {
            return;
        }

        // The top-level list is sorted in place with a comparer built over that table.
        final HandleComparer comparer = new HandleComparer((SortentsTable) table);
        entities.sort(comparer);

        // Every SortentsTable with primary entries is then applied to blocks, independently of the
        // table chosen above.
        Iterator<CadObject> itertable = objects.iterator();
        while (itertable.hasNext()) {
            SortentsTable restable = TypeHelper.<CadObject, SortentsTable>cast(itertable.next(), SortentsTable.class);
            if (restable == null || restable.getPrimaryEntries().size() == 0) {
                continue;
            }

            final Dictionary2<String, DxfEntity> hashes = new Dictionary2<String, DxfEntity>();
            Iterator htag = restable.getPrimaryEntries().iterator();
            try {
                while (htag.hasNext()) {
                    StringTag hTag = (StringTag) htag.next();
                    // Handles are used as a set: repeated handles are added once and the stored
                    // values stay null.
                    if (!hashes.containsKey(hTag.getValue())) {
                        hashes.addItem(hTag.getValue(), null);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(htag, Disposable.class)) {
                    ((Disposable) htag).dispose();
                }
            }

            Iterator iter = blocks.getValues().iterator();
            try {
                while (iter.hasNext()) {
                    DimensionStyle style = TypeHelper.<Object, DimensionStyle>cast(iter.next(), DimensionStyle.class);
                    if (style == null) {
                        continue;
                    }

                    boolean continueSearchingBlock = true;

                    DxfEntity[] arr = style.getEntities();
                    for (DxfEntity e : arr) {
                        // A block qualifies as soon as any of its entities has a handle listed by
                        // this table, and the scan stops at the first hit.
                        if (hashes.containsKey(e.getHandle())) {
                            continueSearchingBlock = false;
                            break;
                        }
                    }

                    if (!continueSearchingBlock) {
                        final HandleComparer compareBlock = new HandleComparer((SortentsTable) restable);
                        // The block's own entity list is sorted in place; a block matched by
                        // several tables is sorted once per table, so the last of them decides its
                        // order.
                        style.entities.sort(compareBlock);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iter, Disposable.class)) {
                    ((Disposable) iter).dispose();
                }
            }
        }
    }

    @Override
    protected void releaseCaches() {
        // The base release runs first; afterwards the collections below are null while styles,
        // plotSettings, scale and the extents fields keep their values, so members that read the
        // nulled fields find null until they are set again.
        super.releaseCaches();
        entities = null;
        objects = null;
        views = null;
        blocks = null;
        viewports = null;
        dimensions = null;
        viewSettings = null;
        tables = null;
        blockRecords = null;
        header = null;
        ucs = null;
        layers = null;
        plotInfo = null;
        lineTypes = null;
        textStyles = null;
    }

    public final String getSpacePrefix() {
        // The header's text, read as an integer, chooses the block name prefix: below 3 gives "$",
        // and 3 or above gives "*".
        if (this.header.getTextAsInt() < 3) {
            return "$";
        } else {
            return "*";
        }
    }

    /**
     * Classifies a block name: 0 for the model space, 1 for the first paper space,
     * 2 for any other paper space and 3 for every other block.
     */
    public final int getSpaceKind(String name) {
        // Names are upper-cased before comparing, so case does not matter; the model space must
        // match exactly, while a paper space only needs the prefix. For example, with prefix "*",
        // "*Paper_Space" gives 1, "*PAPER_SPACE2" gives 2 and "*MODEL_SPACE0" gives 3.
        String item = StringUtils.concat(this.getSpacePrefix(), "MODEL_SPACE");
        if (StringUtils.equals(StringUtils.toUpperCase(name), item)) {
            return 0;
        } else {
            item = StringUtils.concat(this.getSpacePrefix(), "PAPER_SPACE");
            if (StringUtils.startsWith(StringUtils.toUpperCase(name), item)) {
                // The length test uses the original name, so the bare prefix plus PAPER_SPACE in
                // any case gives 1, and anything longer, such as "*PAPER_SPACE7", gives 2.
                if (name.length() == item.length()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        }
    }

    /**
     * Supplies a name when no Layout object gives one; for example, "*PAPER_SPACE0" gives
     * "Layout2", while a suffix that does not parse, or any block that is not a model or paper
     * space, gives "Layout_".
     */
    public final String getLayoutName(String styleName) {
        int kind = this.getSpaceKind(styleName);
        if (kind == 0) {
            return "Model";
        } else if (kind == 1) {
            return "Layout1";
        } else if (kind == 2) {
            int layoutIndex = 0;
            int[] tempVar = new int[]{layoutIndex};
            boolean success = tryParseLayoutIndex(styleName, tempVar);
            layoutIndex = tempVar[0];
            if (success) {
                return StringUtils.concat("Layout", IntUtils.formatInt(layoutIndex));
            } else {
                return "Layout_";
            }
        } else {
            return "Layout_";
        }
    }

    /**
     * Parses the text after the first 12 characters, which is the length of either one-character
     * prefix plus PAPER_SPACE, and adds 2; for example, "*PAPER_SPACE3" yields 5. The prefix
     * itself is not checked, and names of 12 characters or fewer, or a suffix that fails to parse,
     * set 0 and return false.
     */
    private static boolean tryParseLayoutIndex(String styleName, int[] result) {
        int val = 0;
        if (styleName.length() > 12) {
            String temp = StringUtils.substring(styleName, 12/*We Remove *PAPER_SPACE at the beginings*/);
            int[] tempVar = new int[]{val};
            boolean success = IntUtils.tryParseInt(temp, tempVar);
            val = tempVar[0];
            if (success) {
                result[0] = val + 2;
                return true;
            }
        }

        result[0] = 0;
        return false;
    }

    /**
     * Builds one LayoutInfo for each model or paper space block plus up to two made-up entries,
     * then orders them. The model entry comes first, then the entries matched to a Layout object
     * in tab order, then the first unmatched type-1 entry, then the rest by the number in their
     * block name. Each entry carries its space kind as type, its matched block record and Layout,
     * and its block as entry.
     */
    public final LayoutInfo[] getLayoutInfos() {
        ObjectList<DimensionStyle> layouts = new ObjectList<DimensionStyle>(this.getLayouts());
        ObjectList<LayoutInfo> infos = new ObjectList<LayoutInfo>();

        boolean hasModelSpace = false;
        boolean hasLayout1 = false;
        Iterator<DimensionStyle> iter = layouts.iterator();
        try {
            while (iter.hasNext()) {
                DimensionStyle style = iter.next();
                int kind = this.getSpaceKind(style.getStyleName());
                if (kind == 0) {
                    hasModelSpace = true;
                }

                if (kind == 1) {
                    hasLayout1 = true;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        // A drawing without a model space block still gets a Model entry with no block, record or
        // layout; it is added first and no other type-0 entry exists, so it stays at index 0.
        if (!hasModelSpace) {
            LayoutInfo info = new LayoutInfo();
            info.name = "Model";
            info.type = 0;
            infos.addItem(info);
        }

        // A Layout1 entry is made up only when no first paper space block exists and at least one
        // entity has paper space 1; it is then the only type-1 entry, and this loop needs entities
        // to be non-null.
        if (!hasLayout1) {
            boolean hasPaperSpace = false;
            Iterator<DxfEntity> iterDx = this.entities.iterator();
            while (iterDx.hasNext()) {
                DxfEntity e = iterDx.next();
                if (e.getPaperSpace() == 1) {
                    hasPaperSpace = true;
                    break;
                }
            }

            if (hasPaperSpace) {
                LayoutInfo info = new LayoutInfo();
                info.name = "Layout1";
                info.type = 1;
                infos.addItem(info);
            }
        }

        // When objects is null, this list stays empty and no block can be matched to a Layout.
        final ObjectList<Layout> layoutObjects = new ObjectList<Layout>();
        if (this.objects != null) {
            Iterator<CadObject> iterObj = this.objects.iterator();
            while (iterObj.hasNext()) {
                CadObject obj = iterObj.next();
                if (TypeHelper.isInstance(obj, Layout.class)) {
                    layoutObjects.addItem((Layout) obj);
                }
            }
        }

        iter = layouts.iterator();
        try {
            while (iter.hasNext()) {
                DimensionStyle style = iter.next();
                Layout layoutObj = null;
                BlockTableRecord blockRec = null;

                // Only the first record in viewports whose name equals the block name is used,
                // because of the break at the end of the loop body. Among the Layout objects, the
                // first whose block name equals the record's layout reference value, or whose plot
                // style sheet equals the record's, wins.
                for (BlockTableRecord b : (Iterable<BlockTableRecord>) this.viewports) {
                    if (!StringUtils.equals(b.getName(), style.getStyleName())) {
                        continue;
                    }
                    blockRec = b;
                    Iterator<Layout> iterl = layoutObjects.iterator();
                    try {
                        while (iterl.hasNext()) {
                            Layout l = iterl.next();
                            if (StringUtils.equals(b.getLayoutReference().getValue(), l.getBlockName()) ||
                                    StringUtils.equals(l.getPlotStyleSheet(), b.getPlotStyleSheet())) {
                                layoutObj = l;
                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterl, Disposable.class)) {
                            ((Disposable) iterl).dispose();
                        }
                    }
                    break;
                }

                int kind = this.getSpaceKind(style.getStyleName());
                LayoutInfo info = new LayoutInfo();
                // A matched Layout supplies the display name; otherwise getLayoutName derives one
                // from the block name.
                info.name = layoutObj != null ? layoutObj.getLayoutName() : this.getLayoutName(style.getStyleName());
                info.type = kind;
                info.blockRecord = blockRec;
                info.entry = style;
                info.layout = layoutObj;
                infos.addItem(info);
            }
        } finally {
            if (TypeHelper.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        // Moves the model entry to the front; infos is never empty here, since either a made-up
        // Model or the model space block's own entry was added. For example, with no first paper
        // space block and an entity in paper space, infos starts [Layout1, model block, ...] and
        // the swap puts the model block at 0.
        if (infos.get_Item(0).type != 0) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get_Item(i).type == 0) {
                    LayoutInfo t = infos.get_Item(0);
                    infos.set_Item(0, infos.get_Item(i));
                    infos.set_Item(i, t);
                }
            }
        }

        // Everything after the model entry is sorted: entries with a Layout object come first in
        // tab order, and entries without one follow, comparing equal to one another.
        ObjectList<LayoutInfo> sub = new ObjectList<LayoutInfo>();
        for (int i = 1; i < infos.size(); i++) {
            sub.addItem(infos.get_Item(i));
        }

        sub.sort(new GenericComparer<LayoutInfo>() {
            @Override
            public int compare(LayoutInfo info1, LayoutInfo info2) {
                if (info1 == info2) {
                    return 0;
                }

                if (info1.layout == null && info2.layout == null) {
                    return 0;
                }

                if (info1.layout != null && info2.layout == null) {
                    return -1;
                }

                if (info1.layout == null) {
                    return 1;
                }

                return ShortUtils.compare(info1.layout.getTabOrder(), info2.layout.getTabOrder());
            }
        });

        for (int i = 1; i < infos.size(); i++) {
            infos.set_Item(i, sub.get_Item(i - 1));
        }

        // Second pass over the entries without a Layout object: firstNull is the first such
        // position, firstNullLayout1 is the first one of type 1, and unknown collects the rest.
        ObjectList<LayoutInfo> unknown = new ObjectList<LayoutInfo>();
        int firstNull = -1;
        int firstNullLayout1 = -1;
        for (int i = 1; i < infos.size(); i++) {
            boolean processed = false;
            if (infos.get_Item(i).layout == null) {
                if (firstNull == -1) {
                    firstNull = i;
                }

                if (infos.get_Item(i).type == 1 && firstNullLayout1 == -1) {
                    firstNullLayout1 = i;
                    processed = true;
                }

                if (!processed) {
                    unknown.addItem(infos.get_Item(i));
                }
            }
        }

        if (firstNull != -1) {
            if (firstNullLayout1 != -1) {
                // The first unmatched type-1 entry swaps to the head of the unmatched group, so it
                // comes right after the entries that have layouts.
                LayoutInfo tempLayout = infos.get_Item(firstNull);
                infos.set_Item(firstNull, infos.get_Item(firstNullLayout1));
                infos.set_Item(firstNullLayout1, tempLayout);
            }

            // The comparator reads entry on both sides; neither made-up entry, which has no block,
            // reaches unknown, because Model stays at index 0 and a made-up Layout1 is the only
            // type-1 entry. Entries sort by parsed index, so "*PAPER_SPACE3" (5) precedes
            // "*PAPER_SPACE10" (12), and names that do not parse go last.
            unknown.sort(new GenericComparer<LayoutInfo>() {
                @Override
                public int compare(LayoutInfo info1, LayoutInfo info2) {
                    int i1 = 0;
                    int i2 = 0;
                    boolean r1 = false;
                    boolean r2 = false;
                    int[] tempVar = new int[]{i1};
                    r1 = tryParseLayoutIndex(info1.entry.getStyleName(), tempVar);
                    i1 = tempVar[0];
                    int[] tempVar2 = new int[]{i2};
                    r2 = tryParseLayoutIndex(info2.entry.getStyleName(), tempVar2);
                    i2 = tempVar2[0];
                    if (info1 == info2) {
                        return 0;
                    }

                    if (!r1 && !r2) {
                        return 0;
                    }

                    if (!r1) {
                        return 1;
                    }

                    if (!r2) {
                        return -1;
                    }

                    return IntUtils.compare(i1, i2);
                }
            });

            int idx = 0;
            // The sorted unknown entries are written back, in order, into the unmatched positions
            // that are not type 1; the swapped type-1 entry keeps its place at the head of the
            // group.
            for (int i = 1; i < infos.size(); i++) {
                if (infos.get_Item(i).layout == null && infos.get_Item(i).type != 1) {
                    infos.set_Item(i, unknown.get_Item(idx));
                    idx++;
                }
            }
        }

        return infos.toArray(new LayoutInfo[0]);
    }
}
