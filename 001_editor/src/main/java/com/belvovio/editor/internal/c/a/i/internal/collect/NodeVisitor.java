package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.entities.Circle2;
import com.belvovio.editor.internal.cad.entities.CellStyle;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.cad.entities.DbMline;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DbRegion;
import com.belvovio.editor.internal.cad.entities.DbSubDMesh;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DbTable;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DecodingBuffer;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DimStyleEntry;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DwgGroupEntry;
import com.belvovio.editor.internal.cad.entities.DwgIndex;
import com.belvovio.editor.internal.cad.entities.DwgLeader;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DwgMeshEntry;
import com.belvovio.editor.internal.cad.entities.DwgRecordList;
import com.belvovio.editor.internal.cad.entities.DwgSection;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.DwgTrace;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DxfBinaryData;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfBlockEntity;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DxfDictionary;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfFace;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfLayout;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfLine;
import com.belvovio.editor.internal.cad.entities.DxfObject;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfPlotSettings;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.DxfSolidEntity;
import com.belvovio.editor.internal.cad.entities.DxfText;
import com.belvovio.editor.internal.cad.entities.DxfUnderlayReference;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.cad.entities.DxfViewport;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.cad.entities.ExtendedTagList;
import com.belvovio.editor.internal.cad.entities.ExtrudedSurface;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.cad.entities.HelixEntity;
import com.belvovio.editor.internal.cad.entities.LeaderStyleCollection;
import com.belvovio.editor.internal.cad.entities.Lattice;
import com.belvovio.editor.internal.cad.entities.LoftedSurface;
import com.belvovio.editor.internal.cad.entities.MLeaderContextData;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.ModelData;
import com.belvovio.editor.internal.cad.entities.ModelerGeometry;
import com.belvovio.editor.internal.cad.entities.ModelerGeometryEntity;
import com.belvovio.editor.internal.cad.entities.MultiLeaderEntity;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.ObjectRecord;
import com.belvovio.editor.internal.cad.entities.Ole2FrameEntity;
import com.belvovio.editor.internal.cad.entities.OleFrameEntity;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.shaded.cad.lib.internal.entities.Polyline;
import com.belvovio.editor.internal.cad.entities.ProxyEntity;
import com.belvovio.editor.internal.cad.entities.Records;
import com.belvovio.editor.internal.cad.entities.Solid3d;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.cad.entities.CadRasterImage;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockAttributeEntry;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockAttributes;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockDescriptor;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockDynamicParameter;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockEntityList;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockExtensionData;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.shaded.cad.lib.internal.blocks.BlockOwnership;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.cad.text.AttributeDefinitionEntity;
import com.belvovio.editor.internal.cad.text.AttributeEntity;
import com.belvovio.editor.internal.cad.internal.table.DwgTable;
import com.belvovio.editor.internal.layout.GridRecord;
import com.belvovio.editor.internal.layout.FrameRecord;
import com.belvovio.editor.internal.layout.PageRecord;
import com.belvovio.editor.internal.shaded.cad.lib.internal.layout.LayoutBase;
import com.belvovio.editor.internal.shaded.cad.lib.internal.layout.LayoutRecord;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.i.internal.model.ModelObject;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.StyleEntry;
import com.belvovio.editor.internal.shaded.cad.lib.internal.cadtable.StyleTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.shaded.cad.lib.internal.definitions.AttributeDefinitions;
import com.belvovio.editor.internal.cad.lib.port.internal.datatable.DataTable2;
import com.belvovio.editor.internal.cad.core.drawing.internal.tablestyles.TableStyle2;
import com.belvovio.editor.internal.shaded.cad.lib.internal.detail.DetailBlockEntity;
import com.belvovio.editor.internal.shaded.cad.lib.internal.proxy.ProxyRecord;
import com.belvovio.editor.internal.shaded.cad.lib.internal.extensions.ExtensionRecord;
import com.belvovio.editor.internal.shaded.cad.lib.internal.containers.ContainerBase;
import com.belvovio.editor.internal.shaded.cad.lib.internal.containers.ContainerLeaf;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.cad.lib.drawing.internal.mline.MlineStyle;
import com.belvovio.editor.internal.shaded.cad.lib.internal.polylines.PolylineEntity;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.DxfHatch;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.BinaryVariant;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Implements the visitor pattern with empty methods.
/// Derive from this class and override only the methods which you need.
/// </summary>
public class NodeVisitor {

////region visit methods

    /// <summary>
    /// Visits the specified break data entity.
    /// </summary>
    public void visit(BreakData entity) {
    }

    /// <summary>
    /// Visits the specified data entity.
    /// </summary>
    public void visit(DxfBinaryData entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DxfEntity2 entity) {
    }

    /// <summary>
    /// Visits the specified extension record.
    /// </summary>
    public void visit(ExtensionRecord entity) {
    }

    /// <summary>
    /// Visits the specified entities.
    /// </summary>
    public void visit(DwgSortEntsTable entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(EntityList entity) {
    }

    /// <summary>
    /// Visits the specified line.
    /// </summary>
    public void visit(DxfLine line) {
    }

    /// <summary>
    /// Visits the specified layout.
    /// </summary>
    public void visit(DxfLayout layout) {
    }

    /// <summary>
    /// Visits the specified object.
    /// </summary>
    public void visit(DxfFace entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(Solid3d entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DbSubDMesh entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(ModelerGeometryEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DimStyleEntry entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(ModelerGeometry entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(Ole2FrameEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(OleFrameEntity entity) {
    }

    /// <summary>
    /// Visits the specified group entry.
    /// </summary>
    public void visit(DwgGroupEntry entry) {
    }

    /// <summary>
    /// Visits the specified extruded surface entity.
    /// </summary>
    public void visit(ExtrudedSurface entity) {
    }

    /// <summary>
    /// Visits the specified lofted surface entity.
    /// </summary>
    public void visit(LoftedSurface entity) {
    }

    /// <summary>
    /// Visits the specified swept surface entity.
    /// </summary>
    public void visit(SweptSurfaceEntity entity) {
    }

    /// <summary>
    /// Visits the specified decoding buffer.
    /// </summary>
    public void visit(DecodingBuffer entity) {
    }

    /// <summary>
    /// Leaves the specified decoding buffer.
    /// </summary>
    public void leave(DecodingBuffer entity) {
    }

    /// <summary>
    /// Visits the specified database.
    /// </summary>
    public void visit(final DxfDatabase database, boolean isDatabase) {
    }

    /// <summary>
    /// Visits the specified style table record.
    /// </summary>
    public void visit(StyleTableRecord tableRecord) {
    }

    /// <summary>
    /// Visits the specified circle.
    /// </summary>
    public void visit(Circle2 circle) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(ProxyEntity proxyRecord) {
    }

    /// <summary>
    /// Visits the specified VBA project.
    /// </summary>
    public void visit(DxfVbaProject vbaProject) {
    }

    /// <summary>
    /// Visits the specified model data.
    /// </summary>
    public void visit(ModelData entity) {
    }

    /// <summary>
    /// Visits the specified model object.
    /// </summary>
    public void visit(ModelObject entity) {
    }

    /// <summary>
    /// Visits the specified spline data.
    /// </summary>
    public void visit(SplineData splineData) {
    }

    /// <summary>
    /// Visits the specified attribute definitions.
    /// </summary>
    public void visit(AttributeDefinitions entity) {
    }

    /// <summary>
    /// Visits the specified underlay reference.
    /// </summary>
    public void visit(DxfUnderlayReference underlayReference) {
    }

    /// <summary>
    /// Visits the specified section manager.
    /// </summary>
    public void visit(SectionManager sectionManager) {
    }

    /// <summary>
    /// Visits the specified section settings.
    /// </summary>
    public void visit(final SectionSettings sectionSettings) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(AttributeDefinitionEntity entity) {
    }

    /// <summary>
    /// Visits the specified stretch action.
    /// </summary>
    public void visit(BlockStretchAction attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified mirror action.
    /// </summary>
    public void visit(BlockMirrorAction attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockEntityGroup attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified selection group.
    /// </summary>
    public void visit(BlockSelectionGroup attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified collection action.
    /// </summary>
    public void visit(BlockCollectionAction attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified attribute.
    /// </summary>
    public void visit(AttributeEntity attributeDefinitions) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(ObjectIdSet entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DetailBlockEntity entity) {
    }

    /// <summary>
    /// Visits the specified section.
    /// </summary>
    public void visit(DwgSection section) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DxfViewport entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DxfSolidEntity dxfSolidEntity) {
    }

    /// <summary>
    /// Visits the specified object.
    /// </summary>
    public void visit(GridRecord grid) {
    }

    /// <summary>
    /// Visits the specified object.
    /// </summary>
    public void visit(FrameRecord frame) {
    }

    /// <summary>
    /// Visits the specified object.
    /// </summary>
    public void visit(PageRecord page) {
    }

    /// <summary>
    /// Visits the specified layout.
    /// </summary>
    public void visit(LayoutBase layoutBase) {
    }

    /// <summary>
    /// Visits the specified NavisworksModelDef object
    /// </summary>
    public void visit(NavisworksModelDef def) {
    }

    /// <summary>
    /// Visits the specified layout.
    /// </summary>
    public void visit(LayoutRecord layout) {
    }

    /// <summary>
    /// Visits the specified table entry.
    /// </summary>
    public void visit(DataTable2 tableEntry) {
    }

    /// <summary>
    /// Visits the specified filter.
    /// </summary>
    public void visit(SpatialFilterEntity filter) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(PointListEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DbTable entity) {
    }

    /// <summary>
    /// Visits the specified image.
    /// </summary>
    public void visit(CadRasterImage image) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DxfHatch entity) {
    }

    /// <summary>
    /// Visits the specified field definition.
    /// </summary>
    public void visit(FieldDefinition fieldDefinition) {
    }

    /// <summary>
    /// Visits the specified geo data.
    /// </summary>
    public void visit(GeoData geoData) {
    }

    /// <summary>
    /// Visits the specified container node.
    /// </summary>
    public void visit(ContainerNode containerNode) {
    }

    /// <summary>
    /// Visits the specified container.
    /// </summary>
    public void visit(ContainerBase containerNode) {
    }

    /// <summary>
    /// Visits the specified index.
    /// </summary>
    public void visit(DwgIndex index) {
    }

    /// <summary>
    /// Visits the specified extended tag list.
    /// </summary>
    public void visit(ExtendedTagList extendedTagList) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(HelixEntity entity) {
    }

    /// <summary>
    /// Visits the specified entry.
    /// </summary>
    public void visit(StyleEntry entry) {
    }

    /// <summary>
    /// Visits the specified polyline.
    /// </summary>
    public void visit(Polyline polyline) {
    }

    /// <summary>
    /// Visits the specified leader.
    /// </summary>
    public void visit(DwgLeader leader) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(MultiLeaderEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(MLeaderContextData dat) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(MText entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DxfText entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DbMline entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(PolylineEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockReference entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(DwgTrace entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(SplineEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(GroupEntity entity) {
    }

    /// <summary>
    /// Visits the specified table.
    /// </summary>
    public void visit(DwgTable table) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(ViewportTableRecord record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(ViewTableRecord record) {
    }

    /// <summary>
    /// Leaves the specified record.
    /// </summary>
    public void leave(StyleTableRecord record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(UcsTableRecord record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(XRecord record) {
    }

    /// <summary>
    /// Visits the specified association.
    /// </summary>
    public void visit(DimAssociation association) {
    }

    /// <summary>
    /// Visits the specified container leaf.
    /// </summary>
    public void visit(ContainerLeaf containerLeaf) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(DxfViewStyle record) {
    }

    /// <summary>
    /// Visits the specified item container.
    /// </summary>
    public void visit(ItemContainer container) {
    }

    /// <summary>
    /// Visits the specified entry.
    /// </summary>
    public void visit(BlockAttributeEntry entry) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockOwnership entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockRecordEntity entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockAttributes entity) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockDetailGroup entity) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(ProxyRecord record) {
    }

    /// <summary>
    /// Visits the specified entity.
    /// </summary>
    public void visit(BlockGroupParameter entity) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockFlipParameter record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockExtensionData record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockRotationGrip record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockEntityList entityList) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockDynamicParameter record) {
    }

    /// <summary>
    /// Visits the specified record.
    /// </summary>
    public void visit(BlockLinearGrips record) {
    }

    /**
     * Empty hook like the others: the base class does nothing. A subclass overrides it only for
     * attributes it needs to handle.
     */
    public void visit(Attributes attribute) {
    }

    /**
     * No-op by default. A traversal can call it for every record list without checking whether the
     * visitor cares.
     */
    public void visit(DwgRecordList recordList) {
    }

    /**
     * No-op by default. Override to react to plot settings.
     */
    public void visit(DxfPlotSettings entity) {
    }

    /// <summary>
    /// Visits the specified descriptor.
    /// </summary>
    public void visit(BlockDescriptor descriptor) {
    }

    /**
     * Visits the specified lattice.
     *
     * @param lattice The lattice.
     */
    public void visit(Lattice lattice) {
    }

    /**
     * Visits the specified entry.
     *
     * @param styleSet The style set.
     */
    public void visit(StyleSet styleSet) {
    }

    /**
     * Visits the specified record.
     *
     * @param mlineStyle the <see cref="MlineStyle" /> object.
     */
    public void visit(MlineStyle mlineStyle) {
    }

    /**
     * Visits the specified block entity.
     *
     * @param dxfBlockEntity the <see cref="DxfBlockEntity" /> object.
     */
    public void visit(DxfBlockEntity dxfBlockEntity) {
    }

    /**
     * Visits the specified dwg mesh entry.
     *
     * @param dwgMeshEntry the <see cref="DwgMeshEntry" /> object.
     */
    public void visit(DwgMeshEntry dwgMeshEntry) {
    }


    /**
     * No-op by default. Override to handle view style records.
     */
    public void visit(DwgViewStyleRecord style) {
    }

    /**
     * No-op by default. Override to handle table styles.
     */
    public void visit(final TableStyle2 styleRecord) {
    }

    /**
     * No-op by default. Override to handle visual styles.
     */
    public void visit(final VisualStyle visualStyleRecord) {
    }

    /**
     * No-op by default. Override to handle a single cell style.
     */
    public void visit(final CellStyle cellStyle) {
    }

    /**
     * No-op by default. Override to handle a cell style map as a whole. Overriding this does not
     * route individual cell styles to visit(CellStyle).
     */
    public void visit(final CellStyleMap cellStyleMap) {
    }

    /**
     * No-op by default. Override to handle leader style collections.
     */
    public void visit(final LeaderStyleCollection leaderStyleCollection) {
    }

    /**
     * No-op by default. Override to handle dictionaries.
     */
    public void visit(final DxfDictionary database) {
    }

    /**
     * Visits the specified dwg region entry.
     *
     * @param dbRegion the <see cref="DbRegion" /> object.
     */
    public void visit(DbRegion dbRegion) {
    }

    /**
     * Visits the specified DXF records.
     *
     * @param records The records.
     */
    public void visit(Records records) {
    }

    /**
     * No-op by default. Java picks among the visit overloads by the argument's compile-time type.
     * An override here receives only calls whose argument is typed ObjectRecord at the call site.
     */
    public void visit(final ObjectRecord record) {
    }

    /**
     * No-op by default. It is the widest-looking hook, but Java overload selection is static. It
     * is reached only when the caller's argument is typed DxfObject, not for every object that
     * happens to be one.
     */
    public void visit(final DxfObject dxfObject) {
    }

    /**
     * Reads the bytes: returns the binary value's data, or appends the bytes parsed from the field's hex text.
     *
     * @param textBuffer The text buffer.
     * @param field      The field.
     * @return byte[]
     */
    public final byte[] readBytes(final byte[] textBuffer, final TypedValue field) {
        // A binary value is returned as is. textBuffer is then ignored entirely, and nothing is
        // appended to it.
        final BinaryVariant binary = TypeHelper.as(field, BinaryVariant.class);
        if (binary != null) {
            return binary.getData();
        } else if (StringHelper.isNullOrEmpty(field.getText())) {
            // Null or empty text yields null rather than textBuffer. Callers must not assume the
            // earlier bytes come back on this path.
            return null;
        }
        // Two text characters make one byte. For example, 3 buffered bytes and the text "0A0B"
        // (length 4) give a 5-byte result. With an odd length such as 5, integer division keeps 2
        // bytes and the last character is never read. A null textBuffer fails here when the text
        // is non-empty.
        final byte[] newBuffer = new byte[textBuffer.length + field.getText().length() / 2];
        // The earlier bytes are copied unchanged to the front. The parsed bytes follow them, so
        // repeated calls accumulate data in field order.
        System.arraycopy(textBuffer, 0, newBuffer, 0, textBuffer.length);

        // i starts right after the copied bytes. i - textBuffer.length always equals j / 2
        // throughout the loop.
        int i = textBuffer.length;
        int j = 0;

        // The loop runs exactly text.length() / 2 times. With "0A0B" after 3 bytes it fills
        // indices 3 and 4 from the slices at offsets 0 and 2.
        while (i < newBuffer.length) {
            // Each byte comes from a two-character slice starting at offset j. Because j only
            // reaches even offsets below 2 * (length / 2), every slice lies inside the text.
            newBuffer[i] = ByteHelper2.parseByte(StringHelper.substring(field.getText(), j, 2), 515);
            i++;
            j += 2;
        }
        // The result is always a new array. textBuffer itself is never modified.
        return newBuffer;

    }

////endregion
}
