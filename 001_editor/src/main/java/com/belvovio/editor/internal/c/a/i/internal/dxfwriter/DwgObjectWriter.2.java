package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockExtra;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockFlipGroup;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockGroup;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockItem;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockRepresentation;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.c.a.i.internal.blocks.BlockSpecial;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.CadObjectType;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.AnnotScaleContextData;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.ContextData;
import com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata.DimensionContextData;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.datatables.DataTable;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.ContainerList;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.i.internal.dictionaries.DictionaryNode;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.c.a.i.internal.entities.AssocAction;
import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.c.a.i.internal.entities.BlockRepresentationData;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.entities.CadObjectReference;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.c.a.i.internal.entities.DbColor;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.entities.DwgRecordList;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DxfDictionaryVariables;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.c.a.i.internal.entities.DynamicBlockPurgePreventer;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.c.a.i.internal.entities.EvalExpression;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.LayerFilter;
import com.belvovio.editor.internal.c.a.i.internal.entities.MLeaderStyle;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.PlotSettings;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.RasterVariables;
import com.belvovio.editor.internal.c.a.i.internal.entities.ShPyramidNode;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.c.a.i.internal.entities.SpatialIndex;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.SunEntity2;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.entities.WipeoutVariables;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.lib.drawing.internal.mline.MlineStyle;
import com.belvovio.editor.internal.layout.FrameRecord;
import com.belvovio.editor.internal.layout.GridRecord;
import com.belvovio.editor.internal.c.a.i.internal.render.IblBackground;
import com.belvovio.editor.internal.c.a.i.internal.render.MentalRayRenderSettings;
import com.belvovio.editor.internal.layout.PageRecord;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.i.internal.subentities.AssocPersSubentManager;
import com.belvovio.editor.internal.c.a.i.internal.subentities.PersSubentManager;
import com.belvovio.editor.internal.c.a.i.internal.sunstudy.SunStudy;
import com.belvovio.editor.internal.c.a.i.internal.tablegeometry.TableGeometry;
import com.belvovio.editor.internal.c.a.i.internal.tablestyles.TableStyle;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagValue;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.UnderlayDefinition;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes non-graphical drawing objects as DXF group-code/value pairs into a StreamContainer. Each
 * object gets a common header, an optional subclass marker and then a body chosen by its
 * CadObjectType mode.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final DwgWriterSettings settings;
    private final int version;
    private final TextEncodings encoding = TextEncodings.getDefault();
    private static final String NAME_FORMAT = "{0}_{1}";

    /**
     * Emits one object in three stages: the common header, the "100" subclass marker, then the
     * type-specific body. The two switches below must list the same modes. A mode missing from the
     * first one throws before anything type-specific is written, even if the second switch would
     * handle it.
     */
    private void writeObject(DwgVertexEntity data, StreamContainer container) {
        // The object type name is the CadObjectType constant's name. It becomes the value of group
        // code 0, which opens every object record in DXF.
        final String entityType = EnumExtensions.toString(CadObjectType.class, data.getMode());
        writeNamedString(container, "0", entityType);
        // Group code 5 carries the object handle, taken here from getName().
        writeNamedString(container, GroupCodes.format(5), data.getName());
        // Writes the object's style entries with an empty class name, before any subclass marker.
        // The same method is called for mode 94 with the resolved class name.
        writeEntryList(data.getStyle(), "", container);
        // The soft owner reference must precede the first "100" marker so it stays in the common
        // part of the record.
        writeValue(container, data.getSoftOwnerRef());

        // 100
        String dxfClassName = StringHelper.EMPTY;
        // Resolves the DXF subclass name for the mode. Several modes share one name but write
        // different bodies. For example, 7, 8 and 9 are all AcDbObjectContextData, and 78 and 95
        // are both AcDbModelDocViewStyle.
        switch (data.getMode()) {
            case 2:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                // All block-parameter and evaluation modes (2, 12–23, 31–37) share the
                // AcDbEvalExpr marker. Their writers add their own subclass markers after it.
                dxfClassName = "AcDbEvalExpr";
                break;
            case 29:
            case 60:
            case 82:
                // Modes 29, 60 and 82 get no subclass marker at all. The isNullOrEmpty check below
                // skips writing one for them.
                dxfClassName = StringHelper.EMPTY;
                break;
            case 85:
                dxfClassName = "AcDbXrecord";
                break;
            case 84:
                dxfClassName = "AcDbSun";
                break;
            case 56:
            case 61:
                dxfClassName = "AcDbPlotSettings";
                break;
            case 54:
            case 71:
                dxfClassName = "AcDbIndex";
                break;
            case 55:
            case 72:
                dxfClassName = "AcDbFilter";
                break;
            case 58:
                dxfClassName = "AcDbMaterial";
                break;
            case 59:
                dxfClassName = "AcDbMlineStyle";
                break;
            case 3:
                dxfClassName = "AcDbProxyObject";
                break;
            case 1:
                dxfClassName = "AcDbShHistory";
                break;
            case 51:
                dxfClassName = "AcDbIdBuffer";
                break;
            case 4:
                dxfClassName = "AcDbNavisworksModelDef";
                break;
            case 25:
                dxfClassName = "AcDbAssocPersSubentManager";
                break;
            case 6:
                dxfClassName = "AcDbBlockRepresentationData";
                break;
            case 38:
                dxfClassName = "AcDbDataTable";
                break;
            case 39:
                dxfClassName = "AcDbColor";
                break;
            case 9:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 10:
                dxfClassName = "AcDbDynamicBlockPurgePreventer";
                break;
            case 64:
                dxfClassName = "AcDbRenderGlobal";
                break;
            case 63:
                dxfClassName = "AcDbRenderEnvironment";
                break;
            case 67:
            case 65:
                dxfClassName = "AcDbRenderSettings";
                break;
            case 26:
                dxfClassName = "AcDbPersSubentManager";
                break;
            case 66:
                dxfClassName = "AcDbIBLBackground";
                break;
            case 50:
                dxfClassName = "AcDbGroup";
                break;
            case 74:
                dxfClassName = "AcDbSkyBackground";
                break;
            case 62:
                dxfClassName = "AcDbRasterVariables";
                break;
            case 52:
                dxfClassName = "AcDbRasterImageDef";
                break;
            case 53:
                dxfClassName = "AcDbRasterImageDefReactor";
                break;
            case 69:
                dxfClassName = "AcDbSectionSettings";
                break;
            case 68:
                dxfClassName = "AcDbSectionManager";
                break;
            case 7:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 8:
                dxfClassName = "AcDbObjectContextData";
                break;
            case 95:
                dxfClassName = "AcDbModelDocViewStyle";
                break;
            case 79:
                dxfClassName = "AcDbVbaProject";
                break;
            case 77:
                dxfClassName = "AcDbVisualStyle";
                break;
            case 28:
                dxfClassName = "AcDbAssocAction";
                break;
            case 76:
            case 40:
            case 41:
            case 42:
                dxfClassName = "AcDbUnderlayDefinition";
                break;
            case 78:
                dxfClassName = "AcDbModelDocViewStyle";
                break;
            case 80:
                dxfClassName = "AcDbWipeoutVariables";
                break;
            case 75:
                dxfClassName = "AcDbTableStyle";
                break;
            case 49:
                dxfClassName = "AcDbGeoData";
                break;
            case 83:
                dxfClassName = "AcDbTableGeometry";
                break;
            case 5:
                dxfClassName = "AcmDataEntry";
                break;
            case 93:
                dxfClassName = "AcDbMLeaderStyle";
                break;
            case 81:
                dxfClassName = "AcDbSunStudy";
                break;
            case 11:
                dxfClassName = "AcDbEvalGraph";
                break;
            case 46:
                dxfClassName = "AcDbDimAssoc";
                break;
            case 30:
                dxfClassName = "AcDbBreakData";
                break;
            case 45:
                dxfClassName = "DictionaryVariables";
                break;
            case 24:
                dxfClassName = "AcAmgFilterDat";
                break;
            case 47:
                dxfClassName = "AcDbField";
                break;
            case 48:
                dxfClassName = "AcDbIdSet";
                break;
            case 57:
                dxfClassName = "AcDbLightList";
                break;
            case 27:
                dxfClassName = "AcDbDictionary";
                break;
            case 44:
                dxfClassName = "AcDbDictionary";
                break;
            case 86:
                dxfClassName = "AcDbCellStyleMap";
                break;
            case 43:
                dxfClassName = "AcDbDictionary";
                break;
            case 73:
                dxfClassName = "AcDbSortentsTable";
                break;
            case 94:
                dxfClassName = "AcDbScale";
                break;
            // Any mode not listed fails here with the type name in the message. Nothing beyond the
            // common header has been written at that point.
            default:
                throw new CodepageException(StringHelper.concat(new String[]{"Unknown object: ",
                        EnumExtensions.toString(CadObjectType.class, data.getMode())}));
        }
        // An empty class name means "no marker". Writing "100" with an empty value would put a
        // blank subclass marker in the output.
        if (!StringHelper.isNullOrEmpty(dxfClassName)) {
            writeNamedString(container, "100", dxfClassName);
        }

        // writing object internals
        switch (data.getMode()) {
            // Dispatches to the body writer. Each case casts data to the concrete type the mode
            // implies, so a mismatched mode and class fails with a ClassCastException after the
            // header and marker are already written.
            case 2:
                writeShHistory((ShPyramidNode) data, container);
                break;
            case 12:
                writeBlockRepresentation((BlockRepresentation) data, container);
                break;
            case 13:
                writeBlockItem((BlockItem) data, container);
                break;
            case 14:
                writeBlockLinearGrip((BlockLinearGrips) data, container);
                break;
            case 15:
                writeBlockExtra((BlockExtra) data, container);
                break;
            case 16:
                writeBlockRecordEntity((BlockRecordEntity) data, container);
                break;
            case 17:
                writeBlockStretchAction((BlockStretchAction) data, container);
                break;
            case 18:
                writeBlockMirrorAction((BlockMirrorAction) data, container);
                break;
            case 19:
                writeBlockEntityGroup((BlockEntityGroup) data, container);
                break;
            case 20:
                writeBlockSelectionGroup((BlockSelectionGroup) data, container);
                break;
            case 21:
                writeBlockSpecial((BlockSpecial) data, container);
                break;
            case 22:
                writeBlockRotationGrip((BlockRotationGrip) data, container);
                break;
            case 23:
                writeBlockDetailGroup((BlockDetailGroup) data, container);
                break;
            case 31:
                writeItemContainer((ItemContainer) data, container);
                break;
            case 32:
                writeBlockGroup((BlockGroup) data, container);
                break;
            case 33:
                writeBlockFlipGroup((BlockFlipGroup) data, container);
                break;
            case 34:
                writeBlockRotationParameter((BlockRotationParameter) data, container);
                break;
            case 35:
                writeBlockCollectionAction((BlockCollectionAction) data, container);
                break;
            case 36:
                writeBlockGroupParameter((BlockGroupParameter) data, container);
                break;
            case 37:
                writeBlockFlipParameter((BlockFlipParameter) data, container);
                break;
            // Mode 29 writes neither a subclass marker nor a body. Its record holds only the
            // common header.
            case 29:
                break;
            case 30:
                writeBreakData((BreakData) data, container);
                break;
            case 1:
                writeAttributes((Attributes) data, container);
                break;
            case 3:
                writeProxyObject(data, container);
                break;
            case 74:
                writeEntries((DwgRecordList) data, container);
                break;
            case 73:
                writeOwnerRefs((DwgSortEntsTable) data, container);
                break;
            case 4:
                writeNavisworksModelDef((NavisworksModelDef) data, container);
                break;
            case 25:
                writeAssocPersSubentManager((AssocPersSubentManager) data, container);
                break;
            case 6:
                writeDbObject((BlockRepresentationData) data, container);
                break;
            case 38:
                writeDataTable((DataTable) data, container);
                break;
            case 39:
                writeColor((DbColor) data, container);
                break;
            // Modes 7, 8 and 9 share the AcDbObjectContextData marker but write different bodies:
            // dimension context, annotation-scale context and plain context data.
            case 7:
                writeDimensionContext((DimensionContextData) data, container);
                break;
            case 8:
                writeAnnotScaleContextData((AnnotScaleContextData) data, container);
                break;
            case 9:
                writeContextData((ContextData) data, container);
                break;
            case 10:
                writePurgePreventer((DynamicBlockPurgePreventer) data, container);
                break;
            // Mode 5 gets a second subclass marker and nothing else. The record ends with "100"
            // AcmDataEntry followed by "100" AcmDataEntryBlock.
            case 5:
                writeNamedString(container, "100", "AcmDataEntryBlock");
                break;
            case 24:
                writeFilterData(data, container);
                break;
            case 26:
                writePersSubentManager((PersSubentManager) data, container);
                break;
            case 82:
                writeEntityLists((SplineData) data, container);
                break;
            case 52:
                writeImageDef(data, container);
                break;
            case 67:
                writePageRecord((PageRecord) data, container);
                break;
            case 53:
                writeRasterImageDefReactor((CadObjectReference) data, container);
                break;
            case 55:
                writeLayerFilter((LayerFilter) data, container);
                break;
            case 72:
                writeSpatialFilter((SpatialFilterEntity) data, container);
                break;
            case 50:
                writeGroup((GroupEntity) data, container);
                break;
            case 83:
                writeAttributeDefinitions((TableGeometry) data, container);
                break;
            case 27:
                writeDictionaryNode((DictionaryNode) data, container);
                break;
            case 44:
                writeContainerList((ContainerList) data, container);
                break;
            case 86:
                // The resolved class name is passed on here, and for modes 93, 94 and 95. These
                // writers receive the marker text rather than a literal.
                writeCellStyleMap((CellStyleMap) data, dxfClassName, container);
                break;
            case 43:
                writeContainerNode((ContainerNode) data, container);
                break;
            case 63:
                writeGridRecord((GridRecord) data, container);
                break;
            case 62:
                writeMetrics((RasterVariables) data, container);
                break;
            case 54:
                writeLayerIndex(data, container);
                break;
            case 71:
                writeSpatialIndex((SpatialIndex) data, container);
                break;
            case 64:
                writeFrameRecord((FrameRecord) data, container);
                break;
            case 65:
                writeMentalRayRenderSettings((MentalRayRenderSettings) data, container);
                break;
            case 66:
                writeIblBackground((IblBackground) data, container);
                break;
            case 40:
            case 41:
            case 42:
            case 76:
                writeUnderlayDefinition((UnderlayDefinition) data, container);
                break;
            // Modes 78 and 95 share the AcDbModelDocViewStyle marker but use different writers and
            // data types.
            case 78:
                writeModelDocViewStyle((DxfViewStyle) data, container);
                break;
            case 95:
                writeSectionViewStyle((DwgViewStyleRecord) data, dxfClassName, container);
                break;
            case 61:
                writePlotSettings((PlotSettings) data, container);
                break;
            case 28:
                writeLattice((AssocAction) data, container);
                break;
            case 11:
                writeEntityCollection((EntityList) data, container);
                break;
            case 46:
                writeDimAssociation((DimAssociation) data, container);
                break;
            case 57:
                writeLightList((PointListEntity) data, container);
                break;
            case 56:
                writeLayout((DwgLayout) data, container);
                break;
            case 75:
                writeTableStyle((TableStyle) data, container);
                break;
            case 49:
                writeGeoData((GeoData) data, container);
                break;
            case 48:
                writeObjectIdSet((ObjectIdSet) data, container);
                break;
            case 93:
                writeNamedEntries((MLeaderStyle) data, dxfClassName, container);
                break;
            // Mode 60 writes no marker and only the extended data from the object's factory.
            case 60:
                writeExtendedData(container, data.getFactory());
                break;
            case 84:
                writeDimensionFields((SunEntity2) data, container);
                break;
            case 81:
                writeModelObject((SunStudy) data, container);
                break;
            // Reuses the header's style-entry writer. This time it gets the object itself and the
            // resolved class name instead of the style and an empty string.
            case 94:
                writeEntryList(data, dxfClassName, container);
                break;
            case 47:
                writeFieldDefinition((FieldDefinition) data, container);
                break;
            case 59:
                writeMlineStyle((MlineStyle) data, container);
                break;
            case 69:
                writeSectionSettings((SectionSettings) data, container);
                break;
            case 68:
                writeSectionManager((SectionManager) data, container);
                break;
            case 77:
                writeIntegerEntries((VisualStyle) data, container);
                break;
            case 79:
                writeVbaProject((DxfVbaProject) data, container);
                break;
            case 58:
                writeDimensionStyle((StyleSet) data, container);
                break;
            case 80:
                writeWipeoutVariables((WipeoutVariables) data, container);
                break;
            case 85:
                writeXRecord((XRecord) data, container);
                break;
            case 45:
                writeDictionaryVariables((DxfDictionaryVariables) data, container);
                break;
            case 51:
                writeSoftPointers(data, container);
                break;
            // This can only be reached if the first switch accepted a mode this one lacks. Keep
            // both lists in step when adding a mode.
            default:
                throw new CodepageException(StringHelper.concat(new String[]{"Unknown object: ",
                        EnumExtensions.toString(CadObjectType.class, data.getMode())}));
        }
    }

    /**
     * Writes a history/pyramid object. The order is fixed: the EvalExpression part, the
     * history-node subclass with its tags, the primitive and pyramid subclasses with the pyramid
     * tags, and finally the extended data.
     */
    private void writeShHistory(ShPyramidNode data, StreamContainer container) {
        // The evaluation-expression part comes first because its "100" AcDbEvalExpr marker was
        // already emitted by writeObject.
        writeEntityList((EvalExpression) data, container);
        writeNamedString(container, "100", "AcDbShHistoryNode");
        // Each stored tag is written with its own group code and its text form, in iteration
        // order. An empty tag list leaves the AcDbShHistoryNode marker with no values after it.
        Iterator iterator = data.getNodeTags().iterator();
        try {
            while (iterator.hasNext()) {
                TagValue hist = (TagValue) iterator.next();
                writeNamedString(container, GroupCodes.format(hist.getCode()), toText(hist));
            }
        } finally {
            // The iterator is disposed in finally even if writing a tag throws. This only happens
            // when the iterator implements IDisposable.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Two markers are written back to back. The primitive subclass has no values of its own
        // here, and the pyramid tags all belong to AcDbShPyramid.
        writeNamedString(container, "100", "AcDbShPrimitive");
        writeNamedString(container, "100", "AcDbShPyramid");
        // Uses a separate iterator for the pyramid tags, with the same per-tag code and text as
        // the node tags and the same disposal rule.
        Iterator iterator1 = data.getPyramidTags().iterator();
        try {
            while (iterator1.hasNext()) {
                TagValue hist2 = (TagValue) iterator1.next();
                writeNamedString(container, GroupCodes.format(hist2.getCode()), toText(hist2));
            }
        } finally {
            if (Operators.is(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        // Extended data is written last, after every subclass section.
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes a record list as raw tags. Each item keeps its own group code, and items appear in
     * list order. An empty list writes only the extended data.
     */
    private void writeEntries(DwgRecordList data, StreamContainer container) {
        // The iterator is disposed in finally whether or not writing completes, if it implements
        // IDisposable.
        Iterator iterator = data.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                TagValue f = (TagValue) iterator.next();
                writeNamedString(container, GroupCodes.format(f.getCode()), toText(f));
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Extended data always follows the items, so it comes after the last tag.
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes a mode 67 record. The values before the AcDbRapidRTRenderSettings marker belong to
     * the AcDbRenderSettings subclass that writeObject opened. The values after it belong to the
     * rapid-RT subclass. Moving a line across the marker changes which subclass the value is read
     * under.
     */
    private void writePageRecord(PageRecord data, StreamContainer container) {
        writeValue(container, data.getHeader());
        writeValue(container, data.getHeaderCount());
        writeValue(container, data.getBody());
        writeValue(container, data.getFooter());
        writeValue(container, data.getSidebar());
        writeValue(container, data.getCaption());
        writeValue(container, data.getRow());
        writeValue(container, data.getRowCount());
        writeValue(container, data.getTable());
        writeValue(container, data.getTableCaption());
        // Opens the second subclass. Everything from getSummary() onward belongs to it.
        writeNamedString(container, "100", "AcDbRapidRTRenderSettings");
        writeValue(container, data.getSummary());
        writeValue(container, data.getDimension());
        writeValue(container, data.getRowHeader());
        writeValue(container, data.getColumnHeader());
        writeValue(container, data.getWidth());
        writeValue(container, data.getHeight());
        writeValue(container, data.getOffsetX());
        writeValue(container, data.getOffsetY());
        writeValue(container, data.getBody());
        // Extended data closes the record after both subclass sections.
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes a mode 64 record under the AcDbRenderGlobal marker emitted by writeObject. The values
     * are written in fixed order, then the extended data.
     */
    private void writeFrameRecord(FrameRecord data, StreamContainer container) {
        writeValue(container, data.getCanvas());
        writeValue(container, data.getPane());
        writeValue(container, data.getFrame());
        writeValue(container, data.getLabel());
        writeValue(container, data.getIndex());
        writeValue(container, data.getLeftMargin());
        writeValue(container, data.getRightMargin());
        writeValue(container, data.getShade());
        writeValue(container, data.getTint());
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes a mode 63 record under the AcDbRenderEnvironment marker emitted by writeObject. The
     * field order is the output order, and getCount() comes last before the extended data.
     */
    private void writeGridRecord(GridRecord data, StreamContainer container) {
        writeValue(container, data.getGrid());
        writeValue(container, data.getTitle());
        writeValue(container, data.getSubtitle());
        writeValue(container, data.getLeftPanel());
        writeValue(container, data.getRightPanel());
        writeValue(container, data.getBottomPanel());
        writeValue(container, data.getTopBorder());
        writeValue(container, data.getRightBorder());
        writeValue(container, data.getBottomBorder());
        writeValue(container, data.getLeftBorder());
        writeValue(container, data.getLegend());
        writeValue(container, data.getCount());
        writeExtendedData(container, data.getFactory());
    }

    /**
     * Writes a mode 65 record. The first nine values (class version through display index) are the
     * common AcDbRenderSettings part under the marker writeObject already wrote. The remaining
     * values follow the AcDbMentalRayRenderSettings marker.
     */
    private void writeMentalRayRenderSettings(MentalRayRenderSettings data, StreamContainer container) {
        writeValue(container, data.getClassVersion());
        writeValue(container, data.getName());
        writeValue(container, data.getMaterialsEnabled());
        writeValue(container, data.getTextureSampling());
        writeValue(container, data.getBackFacesEnabled());
        writeValue(container, data.getShadowsEnabled());
        writeValue(container, data.getPreviewImageFileName());
        writeValue(container, data.getDescription());
        writeValue(container, data.getDisplayIndex());
        // Everything from the mental-ray class version onward belongs to this subclass. The shared
        // render-settings values must stay above this line.
        writeNamedString(container, "100", "AcDbMentalRayRenderSettings");
        writeValue(container, data.getMentalRayClassVersion());
        writeValue(container, data.getSamplingMin());
        writeValue(container, data.getSamplingMax());
        writeValue(container, data.getSamplingFilterType());
        writeValue(container, data.getFilterWidth());
        writeValue(container, data.getFilterHeight());
        writeValue(container, data.getSamplingContrastRed());
        writeValue(container, data.getSamplingContrastGreen());
        writeValue(container, data.getSamplingContrastBlue());
        writeValue(container, data.getSamplingContrastAlpha());
        writeValue(container, data.getShadowMode());
        writeValue(container, data.getShadowMapsEnabled());
        writeValue(container, data.getRayTracingEnabled());
        writeValue(container, data.getRayTraceDepthReflections());
        writeValue(container, data.getRayTraceDepthRefractions());
        writeValue(container, data.getRayTraceDepthMax());
        writeValue(container, data.getGlobalIlluminationEnabled());
        writeValue(container, data.getGiSampleCount());
        writeValue(container, data.getGiSampleRadiusEnabled());
        writeValue(container, data.getGiSampleRadius());
        writeValue(container, data.getGiPhotonsPerLight());
        writeValue(container, data.getPhotonTraceDepthReflections());
        writeValue(container, data.getPhotonTraceDepthRefractions());
        writeValue(container, data.getPhotonTraceDepthMax());
        writeValue(container, data.getFinalGatheringEnabled());
        writeValue(container, data.getFinalGatheringRayCount());
        writeValue(container, data.getFinalGatheringMinRadiusEnabled());
        writeValue(container, data.getFinalGatheringMaxRadiusEnabled());
        writeValue(container, data.getFinalGatheringRadiusInPixels());
        writeValue(container, data.getFinalGatheringMinRadius());
        writeValue(container, data.getFinalGatheringMaxRadius());
        writeValue(container, data.getLightLuminanceScale());
        writeValue(container, data.getDiagnosticsMode());
        writeValue(container, data.getDiagnosticsGridMode());
        writeValue(container, data.getDiagnosticsGridSize());
        writeValue(container, data.getDiagnosticsPhotonMode());
        writeValue(container, data.getDiagnosticsBspMode());
        writeValue(container, data.getExportMiEnabled());
        writeValue(container, data.getMiFileName());
        writeValue(container, data.getTileSize());
        writeValue(container, data.getTileOrder());
        writeValue(container, data.getMemoryLimit());
        writeValue(container, data.getDiagnosticsSamplesMode());
        writeValue(container, data.getEnergyMultiplier());
        // Extended data ends the record after all mental-ray values.
        writeExtendedData(container, data.getFactory());
    }
}
