/*
 * Assembles a DxfDocument from prepared blocks and a page size, filling its layer, text style,
 * application id, line type and viewport tables and two header variables. A single handleCounter
 * is shared by every step that hands out handles. Layer records take handles first, then the
 * counter skips past the last block's handles and entries, and the next value is written into the
 * header. The steps in build therefore run in a fixed order, and a half-built document is closed
 * if any step throws.
 */
package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.c.a.i.imageoptions.DxfOptions;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.properties.StringProperty;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.DxfBlock;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.DxfDocument;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.LayerTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.LineTypeTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.TextStyleTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.ViewportTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.dxf.AppIdTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.entities.NamedEntry;
import com.belvovio.editor.internal.multileader.ExtendedDataItem;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageSize;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.helpers.DxfCode;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.records.AppIdTableRecord;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.records.LineTypeTableRecord;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.records.LayerTableRecord;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.records.TextStyleTableRecord;
import com.belvovio.editor.internal.cad.dxf.tables.ViewportTableRecord;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.properties.DoubleProperty;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.properties.ShortProperty;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.properties.PropertyFactory;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.properties.HeaderValue;
import com.belvovio.editor.internal.multileader.SeedPoint;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.registry.KeyedRegistry;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.enums.ViewportFlag;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DxfDocumentBuilder {

    /**
     * Next handle number to hand out. It starts at 1 and is never reset, so a second build on the
     * same instance continues numbering from where the first one stopped.
     */
    private int handleCounter = 1;

    /**
     * Returns the populated document, which the caller then owns. The buildSuccess flag lets the
     * finally block close the document only when a step throws; a completed one is left open. An
     * empty blocks array is accepted: no block entries are added and the counter is not advanced
     * past any block.
     */
    public final DxfDocument build(DxfBlock[] blocks, PageSize size, DxfOptions options) {
        DxfDocument result = new DxfDocument();
        boolean buildSuccess = false;
        try {
            result.setExtendedData(new ExtendedDataItem[0]);
            // Must come first among the handle users, because it consumes the first two handles
            // (the default layer record, then CONTINUOUS), and the block adjustment and header
            // value are built on top of them.
            LayerTable layerTable = createLayerTable(blocks);
            result.addLayers(layerTable);
            TextStyleTable textStyleTable = createTextStyleTable(blocks);
            result.addTextStyles(textStyleTable);
            result.addBlocks(blocks);
            AppIdTable appIdTable = createAppIdTable();
            result.setAppIds(appIdTable);
            DxfBlock lastBlock = null;
            if (blocks.length > 0) {
                lastBlock = blocks[blocks.length - 1];
            }
            // Continue handle numbering after the handles used by the last block
            if (lastBlock != null) {
                // Example: after the layer table the counter is 3; if the last block reports 4
                // handles and 2 entries, the counter becomes 9. Only the last block's counts are
                // added, not those of earlier blocks.
                this.handleCounter += lastBlock.getHandleCount() + lastBlock.getEntryCount();
            }

            KeyedRegistry<List<HeaderValue>> registry = result.getRegistry().getValues();
            // Runs after the counter adjustment so that the handle stored under key 152 is the
            // first value past the blocks' handles.
            _setDefaultVariables(registry);
            LineTypeTable lineTypeTable = createLineTypeTable();
            result.setLineTypes(lineTypeTable);
            ViewportTable viewportTable = createViewportTable(size);
            result.setViewports(viewportTable);
            buildSuccess = true;
        } finally {
            if (!buildSuccess)
                result.close();

        }
        return result;
    }

    /**
     * Puts a one-item list under each of registry keys 1 and 152. The key 152 value is the current
     * counter formatted as a handle, but it is not consumed, so a later assignHandle would produce
     * that same handle.
     */
    private void _setDefaultVariables(KeyedRegistry<List<HeaderValue>> registry) {
        List<HeaderValue> defaultValues1 = new List<>();
        defaultValues1.addItem(PropertyFactory.create(1, EnumExtensions.toString(ViewportFlag.class, 2L), ""));
        registry.put(1, defaultValues1);
        List<HeaderValue> defaultValues2 = new List<>();
        defaultValues2.addItem(PropertyFactory.create(5, DxfCode.toHandle(this.handleCounter, "X2"), ""));
        registry.put(152, defaultValues2);
    }

    /**
     * Formats the current counter as the entry's handle and then increments it, so successive
     * calls yield distinct, increasing handles, for example 1 and then 2.
     */
    protected final void assignHandle(NamedEntry entry) {
        entry.setHandle(DxfCode.toHandle(this.handleCounter, "X2"));
        this.handleCounter++;
    }

    /**
     * Builds an application id table with a single ACAD record, keyed by the same name the record
     * carries.
     */
    private static AppIdTable createAppIdTable() {
        AppIdTableRecord firstoEntry = new AppIdTableRecord();
        firstoEntry.setName("ACAD");
        AppIdTable table = new AppIdTable();
        table.add("ACAD", firstoEntry);
        return table;
    }

    /**
     * Returns a fresh table holding exactly one line type record; unlike the layer and text style
     * tables, no block adds entries to it.
     */
    private static LineTypeTable createLineTypeTable() {
        LineTypeTableRecord line = new LineTypeTableRecord();
        line.setName("0");
        line.setFlags((short) 7);
        line.setDescription("CONTINUOUS");
        LineTypeTable result = new LineTypeTable();
        result.addItem(line);
        return result;
    }

    /**
     * Derives one active viewport from the page size. The view center is the page midpoint, grid
     * spacing takes the page height, and the aspect ratio is width over height. Example: an 800 by
     * 600 page gives center (400, 300), spacing 600 and ratio about 1.333. Because the division is
     * done in double, a zero height makes the ratio infinite, or NaN when the width is also zero.
     */
    private static ViewportTable createViewportTable(PageSize size) {
        DoubleProperty gridSpacingValue = new DoubleProperty();
        gridSpacingValue.setValue((double) size.getHeight());

        DoubleProperty aspectRatio = new DoubleProperty();
        aspectRatio.setValue((double) size.getWidth() / size.getHeight());

        ShortProperty flagValue = new ShortProperty();
        flagValue.setValue((short) 100);

        DoubleProperty height = new DoubleProperty();
        height.setValue(50.0);

        StringProperty viewportName = new StringProperty();
        viewportName.setValue("*ACTIVE");

        ViewportTableRecord viewport = new ViewportTableRecord();
        viewport.setViewCenter(new SeedPoint(size.getWidth() / 2.0f, size.getHeight() / 2.0f));
        viewport.setGridSpacing(gridSpacingValue);
        viewport.setAspectRatio(aspectRatio);
        viewport.setViewportFlag(flagValue);
        viewport.setViewHeight(height);
        viewport.setOwnerBlock(viewportName);
        viewport.setViewportName("1");

        // From here on every setting is a fixed constant written into the property objects
        // returned by the record's getters, independent of the page size.
        viewport.getSnapBase().getX().setValue(0.0);
        viewport.getSnapBase().getY().setValue(0.0);

        viewport.getUpperRight().getX().setValue(1.0);
        viewport.getUpperRight().getY().setValue(1.0);

        viewport.getSnapBaseY().getX().setValue(0.0);
        viewport.getSnapBaseY().getY().setValue(0.0);

        viewport.getSnapSpacing().getX().setValue(1.0);
        viewport.getSnapSpacing().getY().setValue(1.0);

        viewport.getGridOrigin().getX().setValue(0.0);
        viewport.getGridOrigin().getY().setValue(0.0);

        viewport.getViewDirection().getX().setValue(0.0);
        viewport.getViewDirection().getY().setValue(0.0);
        viewport.getViewDirection().getZ().setValue(1.0);

        viewport.getViewTarget().getX().setValue(0.0);
        viewport.getViewTarget().getY().setValue(0.0);
        viewport.getViewTarget().getZ().setValue(1.0);

        viewport.getViewCenterX().setValue(0.0);
        viewport.getViewCenterY().setValue(0.0);

        viewport.getViewportFlagA().setValue((short) 0);
        viewport.getViewportFlagB().setValue((short) 1);
        viewport.getOwnerBlockFlag().setValue((short) 0);
        viewport.getDefaultFlagValue().setValue((short) 1);
        viewport.getReactorFlag().setValue((short) 0);
        viewport.getLowerFlag().setValue((short) 0);
        viewport.getUpperFlag().setValue((short) 0);

        viewport.getLensLength().setValue(0.0);
        viewport.getFrontClip().setValue(0.0);

        ViewportTable result = new ViewportTable();
        result.addItem(viewport);

        return result;
    }

    /**
     * Adds a Standard style with file name txt before any block contributes, then lets each block
     * add its own entries in array order.
     */
    private static TextStyleTable createTextStyleTable(DxfBlock[] blocks) {
        TextStyleTableRecord textStyle = new TextStyleTableRecord();
        textStyle.setFileName("txt");
        textStyle.setName("Standard");

        TextStyleTable textStyleTable = new TextStyleTable();
        textStyleTable.addItem(textStyle);

        for (DxfBlock block : blocks) {
            block.addTextStyleEntries(textStyleTable);
        }

        return textStyleTable;
    }

    /**
     * Sets up the default layer record and a CONTINUOUS layer, each taking a handle from the
     * shared counter, then lets each block add layers in array order.
     */
    private LayerTable createLayerTable(DxfBlock[] blocks) {
        LayerTable layerTable = new LayerTable();
        layerTable.getDefaultRecord().setOwnerHandle("0");

        // The default record must receive its handle here, before the CONTINUOUS layer copies that
        // handle as its owner below.
        this.assignHandle(layerTable.getDefaultRecord());
        LayerTableRecord continuousLayer = new LayerTableRecord();
        continuousLayer.setName("CONTINUOUS");
        continuousLayer.setDescription("Solid line");
        continuousLayer.setFlags((short) 65);
        continuousLayer.setAlignment((short) 0);
        continuousLayer.setPatternLength(0.0);
        continuousLayer.setOwnerHandle(layerTable.getDefaultRecord().getHandle());

        this.assignHandle(continuousLayer);
        // Added only after its handle is assigned, keyed by its name.
        layerTable.add(continuousLayer.getName(), continuousLayer);

        for (DxfBlock block : blocks) {
            block.addLayerEntries(layerTable);
        }
        return layerTable;
    }
}
