package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.blocks.BasePointBlockAction;
import com.belvovio.editor.internal.cad.blocks.BlockActionBase;
import com.belvovio.editor.internal.cad.blocks.BlockEntityReader;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockGripExpression;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.cad.blocks.BlockParameterizedBase;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.blocks.DbObjectBase;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DataDictionary;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.Dictionary2;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DictionaryWithDefault;
import com.belvovio.editor.internal.c.a.i.internal.entities.BlockRepresentationData;
import com.belvovio.editor.internal.cad.entities.CadObjectReference;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DxfDictionaryVariables;
import com.belvovio.editor.internal.c.a.i.internal.entities.EvalExpression;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.LayerFilter;
import com.belvovio.editor.internal.cad.entities.PlotSettings;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.SpatialIndex;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes objects as pairs of group code and text. Each method emits its subclass sections in a
 * fixed order, with code-100 markers between them, and readers rely on that order.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing context;
    private final int version;

    /**
     * The move entities follow the AcDbBlockMoveAction marker. Extended data is written only after
     * them, so it always closes the object.
     */
    private void writeBlockMoveAction(BlockSelectionGroup moveAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) moveAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockMoveAction");
        Iterator iterator = moveAction.getMoveEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            // The iterator is disposed in finally only when it implements IDisposable. This
            // releases it even when a write throws partway through the loop.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, moveAction.getExtendedData());
    }

    private void writeBlockAction(BlockActionBase action, StreamContainer container) {
        writeBlockElement((DbObjectBase) action, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockAction");
        Iterator iterator = action.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Only the entries of the app at index 1 are written here, each as its own code and text
        // pair, with getFlags() giving the group code. This assumes the extended data holds at
        // least two apps. Subclass writers then call writeExtendedData on their own.
        Iterator xdataIterator = ((XDataApp) action.getExtendedData().getApps().get_Item(1)).getEntries().iterator();
        try {
            while (xdataIterator.hasNext()) {
                TypedValue value = (TypedValue) xdataIterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(xdataIterator, IDisposable.class)) {
                ((IDisposable) xdataIterator).dispose();
            }
        }
    }

    private void writeBlockScaleAction(BlockMirrorAction scaleAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) scaleAction, container);
        // The markers come in a fixed order: base action fields, then the base-point fields, then
        // the AcDbBlockScaleAction marker and the scale entities. Extended data comes last, after
        // all subclass data.
        writeBlockActionWithBasePt((BasePointBlockAction) scaleAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockScaleAction");
        Iterator iterator = scaleAction.getScaleEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, scaleAction.getExtendedData());
    }

    /**
     * Field order is fixed: 92, 301, 93, 302, 72, the app-2 entries, 73, the stretch frames, then
     * 140, 141 and 280. This writer ends at 280 and never calls writeExtendedData at the end.
     */
    private void writeBlockStretchAction(BlockStretchAction stretchAction, StreamContainer container) {
        writeBlockAction((BlockActionBase) stretchAction, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 92,
                formatValue(stretchAction.getAction1().getValue().intValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 301,
                stretchAction.getParameter1().getValue(), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 93,
                formatValue(stretchAction.getAction2().getValue().intValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 302,
                stretchAction.getParameter2().getValue(), "AcDbBlockStretchAction");

        // shortValue() keeps only the low 16 bits, so values outside the short range wrap. For
        // example, 70000 is written as 4464.
        writeLookupString(stretchAction.properties, container, 72,
                formatValue(stretchAction.getParameter3().getValue().shortValue()), "AcDbBlockStretchAction");

        // The stretch action puts its inline values in the app at index 2, not index 1. These
        // entries must stay between codes 72 and 73, so the app list must hold at least three
        // apps.
        Iterator iterator = ((XDataApp) stretchAction.getExtendedData().getApps().get_Item(2)).getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writeLookupString(stretchAction.properties, container, 73,
                formatValue(stretchAction.getParameter4().getValue().shortValue()), "AcDbBlockStretchAction");

        Iterator readers = stretchAction.getStretchFrames().iterator();
        try {
            while (readers.hasNext()) {
                // Every frame's entities are written one after another with no separator. The
                // frame order and the order inside each frame are all that keep them apart.
                Iterator entities = ((BlockEntityReader) readers.next()).getEntities().iterator();
                try {
                    while (entities.hasNext()) {
                        DbEntity entity = (DbEntity) entities.next();
                        writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
                    }
                } finally {
                    if (TypeHelper.isInstance(entities, IDisposable.class)) {
                        ((IDisposable) entities).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(readers, IDisposable.class)) {
                ((IDisposable) readers).dispose();
            }
        }

        // Code 140 carries getGrip2() and code 141 carries getGrip1(). Keep this pairing if the
        // codes are ever reordered.
        writeLookupString(stretchAction.properties, container, 140,
                formatValue(stretchAction.getGrip2().getValue().doubleValue()), "AcDbBlockStretchAction");
        writeLookupString(stretchAction.properties, container, 141,
                formatValue(stretchAction.getGrip1().getValue().doubleValue()), "AcDbBlockStretchAction");

        writeLookupString(stretchAction.properties, container, 280,
                formatValue(stretchAction.getParameter5().getValue().shortValue()), "AcDbBlockStretchAction");
    }

    /**
     * The linear parameter's own entities come after the full two-point parameter body, under
     * their own marker.
     */
    private void writeBlockLinearParameter(BlockGroupParameter linearParameter, StreamContainer container) {
        writeBlockParameter((BlockParameterizedBase) linearParameter, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockLinearParameter");
        Iterator iterator = linearParameter.getEntities2().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * This writes two subclass sections in a row: AcDbBlockParameter holding codes 280 and 281,
     * then AcDbBlock2PtParameter holding app-1 entries and entities.
     */
    private void writeBlockParameter(BlockParameterizedBase parameter, StreamContainer container) {
        writeBlockElement((DbObjectBase) parameter, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockParameter");
        // Both flags are narrowed to short before formatting. Values outside -32768 to 32767 wrap
        // instead of failing.
        writeLookupString(parameter.properties, container, 280, formatValue(parameter.getParameter1().getValue().shortValue()), "AcDbBlockParameter");
        writeLookupString(parameter.properties, container, 281, formatValue(parameter.getParameter2().getValue().shortValue()), "AcDbBlockParameter");
        writeString(container, GroupCodes.format(100), "AcDbBlock2PtParameter");
        // These app-1 entries come right after the AcDbBlock2PtParameter marker and before the
        // entity list. Moving them would change the field order under that marker.
        Iterator xdataIterator = ((XDataApp) parameter.getExtendedData().getApps().get_Item(1)).getEntries().iterator();
        try {
            while (xdataIterator.hasNext()) {
                TypedValue value = (TypedValue) xdataIterator.next();
                writeString(container, GroupCodes.format(value.getFlags()), value.getText());
            }
        } finally {
            if (TypeHelper.isInstance(xdataIterator, IDisposable.class)) {
                ((IDisposable) xdataIterator).dispose();
            }
        }
        Iterator iterator = parameter.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                DbEntity entity = (DbEntity) iterator.next();
                writeString(container, GroupCodes.format(entity.getGroupCode()), toText(entity));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeSpatialIndex(SpatialIndex index, StreamContainer container) {
        // Code 40 goes under AcDbIndex and comes before the AcDbSpatialIndex marker. The writer
        // for this type never writes an AcDbIndex marker itself.
        writeLookupString(index.properties, container, 40, formatValue(index.getValue()), "AcDbIndex");
        writeString(container, "100", "AcDbSpatialIndex");
        writeExtendedData(container, index.getExtendedData());
    }

    private void writeLightList(PointListEntity lightList, StreamContainer container) {
        // Both counts use group code 90, so a reader can tell them apart only by order. The point
        // count must come first and the flag count second.
        writeLookupString(lightList.properties, container, 90, toText(lightList.getPointCount()), "AcDbLightList");
        writeLookupString(lightList.properties, container, 90, toText(lightList.getFlagCount()), "AcDbLightList");
        // The loop runs to the flag count, not the point count. Both getPoints() and
        // getExtraPoints() are read at the same index, so each must hold at least flag-count
        // items. Each pass writes a code-5 value and then a code-1 value, so they come out
        // interleaved.
        for (int index = 0; index < lightList.getFlagCount().getValue().intValue(); index++) {
            writeString(container, GroupCodes.format(5), ((StringTag) lightList.getPoints().get_Item(index)).getValue());
            writeString(container, GroupCodes.format(1), ((StringTag) lightList.getExtraPoints().get_Item(index)).getValue());
        }
        writeExtendedData(container, lightList.getExtendedData());
    }

    private void writeLayout(DwgLayout layout, StreamContainer container) {
        // The plot settings fields are written first, with no marker of their own, and the
        // AcDbLayout marker comes after them. A layout is passed here as PlotSettings.
        writePlotSettingsData(layout, container);
        writeString(container, "100", "AcDbLayout");
        writeLookupString(layout.properties, container, 1, layout.getLayoutName(), "AcDbLayout");
        writeLookupString(layout.properties, container, 70, formatValue(layout.getFlags16()), "AcDbLayout");
        writeLookupString(layout.properties, container, 71, formatValue(layout.getTabOrder()), "AcDbLayout");
        // Limits are written as X and Y only (10/20, 11/21). The 3D points below use a code, that
        // code plus 10 and that code plus 20. For example, the insertion base uses 12, 22 and 32.
        writeLookupString(layout.properties, container, 10, formatValue(layout.getMinLimit().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 20, formatValue(layout.getMinLimit().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 11, formatValue(layout.getMaxLimit().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 21, formatValue(layout.getMaxLimit().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 12, formatValue(layout.getInsertionBase().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 22, formatValue(layout.getInsertionBase().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 32, formatValue(layout.getInsertionBase().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 14, formatValue(layout.getMinExtents().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 24, formatValue(layout.getMinExtents().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 34, formatValue(layout.getMinExtents().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 15, formatValue(layout.getMaxExtents().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 25, formatValue(layout.getMaxExtents().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 35, formatValue(layout.getMaxExtents().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 146, formatValue(layout.getElevation()), "AcDbLayout");
        writeLookupString(layout.properties, container, 13, formatValue(layout.getPlotOrigin2().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 23, formatValue(layout.getPlotOrigin2().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 33, formatValue(layout.getPlotOrigin2().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 16, formatValue(layout.getPaperSize2().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 26, formatValue(layout.getPaperSize2().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 36, formatValue(layout.getPaperSize2().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 17, formatValue(layout.getPlotOffset().getX()), "AcDbLayout");
        writeLookupString(layout.properties, container, 27, formatValue(layout.getPlotOffset().getY()), "AcDbLayout");
        writeLookupString(layout.properties, container, 37, formatValue(layout.getPlotOffset().getZ()), "AcDbLayout");
        writeLookupString(layout.properties, container, 76, formatValue(layout.getPlaneType()), "AcDbLayout");
        // The five handles are written last, in the order 330, 331, 345, 346, 333. They come
        // straight from the layout with no formatting.
        writeLookupString(layout.properties, container, 330, layout.getOwnerHandle3(), "AcDbLayout");
        writeLookupString(layout.properties, container, 331, layout.getPlotSettingsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 345, layout.getUcsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 346, layout.getBaseUcsHandle(), "AcDbLayout");
        writeLookupString(layout.properties, container, 333, layout.getPaperSpaceHandle(), "AcDbLayout");
        writeExtendedData(container, layout.getExtendedData());
    }

    private void writePlotSettings(PlotSettings settings, StreamContainer container) {
        writePlotSettingsData(settings, container);
        writeExtendedData(container, settings.getExtendedData());
    }

    /**
     * This writes only field values and no subclass marker or extended data. Each caller adds
     * those, so both writeLayout and writePlotSettings can share this.
     */
    private void writePlotSettingsData(PlotSettings settings, StreamContainer container) {
        writeLookupString(settings.properties, container, 1, settings.getDescription(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 2, settings.getPrinterName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 4, settings.getCanonicalMediaName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 6, settings.getPlotViewName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 40, formatValue(settings.getLeftMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 41, formatValue(settings.getBottomMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 42, formatValue(settings.getRightMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 43, formatValue(settings.getTopMargin()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 44, formatValue(settings.getPaperSize().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 45, formatValue(settings.getPaperSize().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 46, formatValue(settings.getPlotOrigin().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 47, formatValue(settings.getPlotOrigin().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 48, formatValue(settings.getPlotWindowLowerLeft().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 49, formatValue(settings.getPlotWindowLowerLeft().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 140, formatValue(settings.getPlotWindowUpperRight().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 141, formatValue(settings.getPlotWindowUpperRight().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 142, formatValue(settings.getScaleNumerator()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 143, formatValue(settings.getScaleDenominator()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 70, formatValue(settings.getPlotFlags()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 72, formatValue(settings.getPlotType()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 73, formatValue(settings.getRotation()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 74, formatValue(settings.getPaperUnits()), "AcDbPlotSettings");
        // The style sheet name (code 7) comes between code 74 and code 75, not beside the other
        // strings at the top.
        writeLookupString(settings.properties, container, 7, settings.getStyleSheetName(), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 75, formatValue(settings.getShadePlotType()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 147, formatValue(settings.getScaleFactor()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 76, formatValue(settings.getShadePlotMode()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 77, formatValue(settings.getShadePlotResolution()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 78, formatValue(settings.getShadePlotDpi()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 148, formatValue(settings.getCustomPrintScale().getX()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 149, formatValue(settings.getCustomPrintScale().getY()), "AcDbPlotSettings");
        writeLookupString(settings.properties, container, 333, settings.getPlotStyleHandle(), "AcDbPlotSettings");
    }

    private void writeLayerFilter(LayerFilter filter, StreamContainer container) {
        // There is one code-8 line per layer name, in list order. An empty list writes only the
        // marker and the extended data.
        writeString(container, "100", "AcDbLayerFilter");
        Iterator iterator = filter.getLayerNames().iterator();
        try {
            while (iterator.hasNext()) {
                StringTag layerName = (StringTag) iterator.next();
                writeString(container, GroupCodes.format(8), layerName.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, filter.getExtendedData());
    }

    private void writeRasterImageDefReactor(CadObjectReference reactor, StreamContainer container) {
        writeLookupString(reactor.properties, container, 90, formatValue(reactor.getClassVersion()), "AcDbRasterImageDefReactor");
        writeLookupString(reactor.properties, container, 330, reactor.getReferenceHandle(), "AcDbRasterImageDefReactor");
        writeExtendedData(container, reactor.getExtendedData());
    }

    private void writeGroup(GroupEntity group, StreamContainer container) {
        writeLookupString(group.properties, container, 300, group.getName9(), "AcDbGroup");
        writeLookupString(group.properties, container, 70, formatValue(group.getFlags15()), "AcDbGroup");
        writeLookupString(group.properties, container, 71, formatValue(group.getSelectableFlag()), "AcDbGroup");
        // Each member handle is written with code 340 in list order. An empty group writes codes
        // 300, 70 and 71 and then the extended data.
        Iterator iterator = group.getMembers().iterator();
        try {
            while (iterator.hasNext()) {
                StringTag member = (StringTag) iterator.next();
                writeString(container, GroupCodes.format(340), member.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(container, group.getExtendedData());
    }

    private void writeDataRecord(DxfDictionaryVariables variable, StreamContainer container) {
        // Both values go straight through writeString instead of the property lookup. They are
        // always written in the order 280, then 1.
        writeString(container, GroupCodes.format(280), formatValue(variable.getVariableFlags()));
        writeString(container, GroupCodes.format(1), variable.getVariableName());
        writeExtendedData(container, variable.getExtendedData());
    }

    private void writeContainerNode(ContainerNode node, StreamContainer container) {
        // The dictionary entries come before the node's extended data. After that, each child is
        // written as a complete object of its own, in iteration order.
        writeDictionary((Dictionary2) node, container);
        writeExtendedData(container, node.getExtendedData());
        Iterator iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                // Every child must be a DwgVertexEntity. Any other type fails at this cast.
                writeObject((DwgVertexEntity) iterator.next(), container);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeDataDictionary(DataDictionary dictionary, StreamContainer container) {
        writeDictionary((Dictionary2) dictionary, container);
        // The subclass marker follows the base dictionary's flags and entries, not the other way
        // round.
        writeString(container, "100", "AcmDataDictionary");
        writeExtendedData(container, dictionary.getExtendedData());
    }

    private void writeDictionaryWithDefault(DictionaryWithDefault dictionary, StreamContainer container) {
        writeDictionary((Dictionary2) dictionary, container);
        writeString(container, "100", "AcDbDictionaryWithDefault");
        // The default entry handle (code 340) comes after the AcDbDictionaryWithDefault marker.
        writeLookupString(dictionary.properties, container, 340, dictionary.getDefaultEntry(), "AcDbDictionaryWithDefault");
        writeExtendedData(container, dictionary.getExtendedData());
    }

    private void writeDictionary(Dictionary2 dictionary, StreamContainer container) {
        // Codes 280 and 281 come before any key/entry pairs.
        writeLookupString(dictionary.properties, container, 280, formatValue(dictionary.getHardOwnerFlag()), "AcDbDictionary");
        writeLookupString(dictionary.properties, container, 281, formatValue(dictionary.getCloningFlag()), "AcDbDictionary");
        for (int index = 0; index < dictionary.getKeys().size(); index++) {
            // Entries keyed "AcDsDecomposeData" are skipped.
            if (!"AcDsDecomposeData".equals(dictionary.getKeys().get_Item(index))) {
                writeString(container, GroupCodes.format(3), (String) dictionary.getKeys().get_Item(index));
                // A key is written even when it has no entry at that index. Keys past the end of
                // the entry list get only their code-3 line. A skipped key's entry is skipped with
                // it, since both share one index.
                if (dictionary.getEntries().size() > index) {
                    // The group code comes from the entry itself, read through StringTag. Its
                    // value is then formatted as a DbEntity, so each entry must work as both
                    // types.
                    writeString(container, GroupCodes.format(((StringTag) dictionary.getEntries().get_Item(index)).getGroupCode()),
                            toText((DbEntity) dictionary.getEntries().get_Item(index)));
                }
            }
        }
    }

    private void writeBlockRepresentationData(BlockRepresentationData data, StreamContainer container) {
        // The value for each code is read back from the object's own AcDbBlockRepresentationData
        // property group and then formatted.
        writeLookupString(data.properties, container, 70, toText(data.properties.get_Item("AcDbBlockRepresentationData").getValue(70)), "AcDbBlockRepresentationData");
        writeLookupString(data.properties, container, 340, toText(data.properties.get_Item("AcDbBlockRepresentationData").getValue(340)),
                "AcDbBlockRepresentationData");
        writeExtendedData(container, data.getExtendedData());
    }

    private void writeBlockGripExpr(BlockGripExpression expression, StreamContainer container) {
        // The grip fields come first, then the AcDbBlockGripExpr marker, then codes 91 and 300,
        // which are read from that same property group.
        writeBlockGrip((EvalExpression) expression, container);
        writeString(container, GroupCodes.format(100), "AcDbBlockGripExpr");
        writeLookupString(expression.properties, container, 91, toText(expression.properties.get_Item("AcDbBlockGripExpr").getValue(91)), "AcDbBlockGripExpr");
        writeLookupString(expression.properties, container, 300, toText(expression.properties.get_Item("AcDbBlockGripExpr").getValue(300)), "AcDbBlockGripExpr");
        writeExtendedData(container, expression.getExtendedData());
    }
}
