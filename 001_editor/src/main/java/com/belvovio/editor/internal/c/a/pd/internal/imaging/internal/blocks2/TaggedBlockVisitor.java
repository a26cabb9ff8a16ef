/*
 * Provides a base visitor over the document model in which every visit, visitEntry and visitExit
 * override has an empty body, so a subclass overrides only the node types it handles and every
 * other type passes through with no effect. The only real behaviour is assignTag. It uses the
 * protected key field to pick an inner map out of the document's entityMap, looks up a block entry
 * by integer id in that map, and writes the protected tag field into the entry. Nothing in this
 * class sets key or tag, or calls assignTag, so a subclass must assign both fields before each
 * call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Arc2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BreakEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadLoftedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadPointListEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ContainerEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CoordinationModel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DualEntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgModelerGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObjectCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgRevolvedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgViewport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfModelDocViewStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfScale;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtendedEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtensionDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtensionObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtrudedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GeoData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HelixEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.LayerTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.LayoutObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Leader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MlineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelDocViewStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelerSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MultiLeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.NavisworksModelDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectIdSetEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.PointBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SortentsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SpatialFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Solid3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SubDMeshEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceLists;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TraceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VbaProjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VisualStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.XRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockAlignmentParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockEntryModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockGroupEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockItemHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockLinearGrip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockMoveAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockPointModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockScaleAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockStretchAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockVisibilityParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.OffsetNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.RotateNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.StrokeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.datatable.DataTable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.GradientNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimassoc.DimensionAssociation;
import com.belvovio.editor.internal.imaging.internal.fields.FieldEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch.HatchEntity;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeDefinition;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lights.LightEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.materials.MaterialObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mlines.MlineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3.RasterImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices.VertexCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sunstudy.SunStudyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objectlist.ObjectListHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablestyle.TableStyleObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.EntityDataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.IblBackgroundObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.RenderDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.RenderEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.ViewportSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.UcsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;

/// <summary>
/// Base entity visitor that automatically assigns entity
/// tags to proper block definitions.
/// </summary>
public class TaggedBlockVisitor extends DxfEntityVisitor {
    /**
     * assignTag writes this value into the matched block entry. It is read at the moment of the
     * call, so it must hold the wanted value before each call, and a null here is handed to
     * setValue unchanged.
     */
    protected TypedValue tag;
    /**
     * Outer lookup key into document.entityMap, read by assignTag. If no inner map is registered
     * under this key, assignTag returns with nothing changed.
     */
    protected String key;

    protected DxfReader reader;

    // Sets the tag on the block entry registered under the current key and the given id.
    protected final void assignTag(CadDocumentBase document, int id) {
        // Receives the lookup result. It is dereferenced only when found is true, so its starting
        // null never reaches setValue.
        BlockEntry entity = null;
        // The single-element arrays act as out parameters, because Java has no by-reference
        // arguments: each tryGetValue call stores what it found in slot 0 of its array.
        Dictionary2<Integer, BlockEntry>[] refEntity = new Dictionary2[]{null};
        BlockEntry[] refValue = new BlockEntry[]{entity};
        // The && short-circuits, so when key is absent the inner lookup never runs and the null in
        // refEntity[0] is never dereferenced. Example: if entityMap maps key K to an inner map
        // holding {5 -> e}, then with key K an id of 5 finds e, while an id of 6 or any other key
        // leaves found false.
        boolean found = document.entityMap.tryGetValue(key, refEntity) && refEntity[0].tryGetValue(Integer.valueOf(id), refValue);
        // Copied out before the check, but its value is used only when found is true.
        entity = refValue[0];
        if (found) {
            // assignTag never adds to or removes from either map. It only calls setValue on an
            // entry that is already present.
            entity.setValue(tag);
        }
    }

    /**
     * Final and empty, so subclasses can call it but cannot give it behaviour. It also reads
     * nothing from document.
     */
    protected final void visitDocument(CadDocumentBase document) {
    }

    /**
     * Like every override that follows, this body is empty. A subclass override that also calls
     * super.visit gets no extra work, and a node type that no subclass overrides is skipped
     * silently.
     */
    @Override
    public void visit(Arc2 arc) {
    }

    @Override
    public void visit(VertexCollection vertexCollection) {
    }

    @Override
    public void visit(SortentsTable sortentsTable) {
    }

    /**
     * The container overloads (ContainerEntity, EntityContainer, EntityList, EntityList2,
     * DualEntityList, DxfObjectList, ObjectListHolder, DwgObjectCollection, ItemList,
     * CadDictionary, Group2, EntityGroup) do not descend into their contents here. A subclass that
     * needs the nested items must reach them in its own override.
     */
    @Override
    public void visit(ContainerEntity containerEntity) {
    }

    /**
     * The solid, mesh and surface overloads (Solid3D, SubDMeshEntity, ModelerSurface,
     * DwgModelerGeometry, DwgRevolvedSurface, ExtrudedSurface, CadLoftedSurface,
     * SweptSurfaceEntity, SweptSurfaceLists) are each separate and empty. A subclass that handles
     * one of them gets none of the others.
     */
    @Override
    public void visit(Solid3D solid) {
    }

    @Override
    public void visit(SubDMeshEntity subDMesh) {
    }

    @Override
    public void visit(ModelerSurface modelerSurface) {
    }

    @Override
    public void visit(DwgModelerGeometry modelerGeometry) {
    }

    /**
     * The text pieces ParagraphElement2, TextRunNode and MTextEntity each have their own empty
     * overload. A subclass that works on text must override every one of them that it expects to
     * meet.
     */
    @Override
    public void visit(ParagraphElement2 paragraphElement) {
    }

    @Override
    public void visit(EntityContainer container) {
    }

    @Override
    public void visit(EntityList2 entityList) {
    }

    @Override
    public void visit(DwgRevolvedSurface revolvedSurface) {
    }

    @Override
    public void visit(ExtrudedSurface extrudedSurface) {
    }

    @Override
    public void visit(CadLoftedSurface cadLoftedSurface) {
    }

    @Override
    public void visit(SweptSurfaceEntity sweptSurfaceEntity) {
    }

    /**
     * The document-level entry and exit hooks are both empty and do not depend on each other, so a
     * subclass may override just one of them.
     */
    @Override
    public void visitEntry(CadDocumentBase document) {
    }

    @Override
    public void visitExit(CadDocumentBase document) {
    }

    /**
     * The clear flag is ignored at this level. An override decides for itself what, if anything,
     * it does with the flag.
     */
    @Override
    public void visit(DimensionStyle dimensionStyle, boolean clear) {
    }

    /**
     * This is a different method from visitEntry(BlockTableRecord) further down. Both are empty,
     * and overriding one leaves the other doing nothing.
     */
    @Override
    public void visit(BlockTableRecord entry) {
    }

    @Override
    public void visit(PointBase pointBase) {
    }

    /**
     * ProxyEntity and ProxyObject have distinct overloads. Java picks an overload from the
     * argument's declared type at the call site, so a subclass that must handle both kinds has to
     * override both.
     */
    @Override
    public void visit(ProxyEntity proxyEntity) {
    }

    @Override
    public void visit(ExtensionDictionary extensionDictionary) {
    }

    @Override
    public void visit(CoordinationModel coordinationModel) {
    }

    @Override
    public void visit(SunStudyObject sunStudyObject) {
    }

    @Override
    public void visit(SweptSurfaceLists sweptSurfaceLists) {
    }

    @Override
    public void visit(ObjectListHolder listHolder) {
    }

    @Override
    public void visit(DxfObjectEntity objectEntity) {
    }

    @Override
    public void visit(SectionManager manager) {
    }

    @Override
    public void visit(SectionSettings sectionSettings) {
    }

    @Override
    public void visit(AttributeDefinition attributeDefinition) {
    }

    /**
     * None of the block parameter, grip and action overloads (alignment, flip, rotation,
     * visibility, linear grip, list, point, move, scale, stretch) calls assignTag. No tag is
     * written for these types unless a subclass does it.
     */
    @Override
    public void visit(BlockAlignmentParameter alignmentParameter) {
    }

    @Override
    public void visit(BlockEntryModifier entryModifier) {
    }

    @Override
    public void visit(BlockFlipParameter flipParameter) {
    }

    /**
     * Nothing is read from the block reference here, and no block definition is followed from it.
     * A subclass that needs the referenced contents must fetch them itself.
     */
    @Override
    public void visit(BlockReference blockReference) {
    }

    @Override
    public void visit(BlockListAction listAction) {
    }

    @Override
    public void visit(AttributeEntity attributeEntity) {
    }

    @Override
    public void visit(BreakEntity breakEntity) {
    }

    @Override
    public void visit(MaterialObject materialObject) {
    }

    @Override
    public void visit(CadPointListEntity pointListEntity) {
    }

    /**
     * CadRasterImage and RasterImageBase are separate overloads. The overload that runs is fixed
     * at compile time by the declared type of the caller's variable, not by the object's runtime
     * class.
     */
    @Override
    public void visit(CadRasterImage rasterImage) {
    }

    @Override
    public void visit(DictionaryObject dictionaryObject) {
    }

    @Override
    public void visit(EntityDataBlock dataBlock) {
    }

    /**
     * RenderEnvironment, IblBackgroundObject, RenderDefaults and ViewportSettings are rendering
     * settings that also arrive through this visitor. They are empty like the rest.
     */
    @Override
    public void visit(RenderEnvironment renderEnvironment) {
    }

    @Override
    public void visit(IblBackgroundObject background) {
    }

    @Override
    public void visit(RenderDefaults renderDefaults) {
    }

    @Override
    public void visit(DualEntityList dualEntityList) {
    }

    @Override
    public void visit(ViewportSettings viewportSettings) {
    }

    @Override
    public void visit(HatchEntity hatch) {
    }

    @Override
    public void visit(DwgObjectCollection objectCollection) {
    }

    @Override
    public void visit(DwgViewport viewport) {
    }

    /**
     * DxfModelDocViewStyle and ModelDocViewStyle are distinct overloads, so overriding one does
     * not cover the other.
     */
    @Override
    public void visit(DxfModelDocViewStyle viewStyle) {
    }

    @Override
    public void visit(DxfObjectList objectList) {
    }

    @Override
    public void visit(RasterImageBase rasterImageBase) {
    }

    @Override
    public void visit(DimensionAssociation dimensionAssociation) {
    }

    @Override
    public void visit(DxfScale scale) {
    }

    /**
     * This DictionaryEntry is the type from the s.Collections package, so the overload matches
     * that exact class. Changing the import would change which argument type this method accepts.
     */
    @Override
    public void visit(DictionaryEntry dictionaryEntry) {
    }

    @Override
    public void visit(CadDictionary cadDictionary) {
    }

    @Override
    public void visit(DxfSection section) {
    }

    @Override
    public void visit(EntityDefaults entityDefaults) {
    }

    @Override
    public void visit(EntityGroup entityGroup) {
    }

    @Override
    public void visit(LinetypeRecord linetypeRecord) {
    }

    @Override
    public void visit(EntityList entityList) {
    }

    @Override
    public void visit(ExtendedEntity extendedEntity) {
    }

    @Override
    public void visit(ExtensionObject extensionObject) {
    }

    @Override
    public void visit(GeoData geoData) {
    }

    @Override
    public void visit(GraphicsState graphicsState) {
    }

    @Override
    public void visit(Group2 group) {
    }

    @Override
    public void visit(LightEntity light) {
    }

    @Override
    public void visit(HelixEntity helix) {
    }

    @Override
    public void visit(ItemList itemList) {
    }

    /**
     * LayerTableEntry is imported from the render2 package rather than the entities package. As
     * with DictionaryEntry, the import decides which type this overload takes.
     */
    @Override
    public void visit(LayerTableEntry layerEntry) {
    }

    @Override
    public void visit(Leader leader) {
    }

    @Override
    public void visit(FieldEntity field) {
    }

    @Override
    public void visit(ViewportTableRecord viewportRecord) {
    }

    @Override
    public void visit(ViewTableRecord viewRecord) {
    }

    /**
     * Overloads visitEntry(CadDocumentBase) by its parameter type. Both are empty.
     */
    @Override
    public void visitEntry(BlockTableRecord entry) {
    }

    @Override
    public void visit(UcsRecord ucsRecord) {
    }

    @Override
    public void visit(LeaderContextData contextData) {
    }

    @Override
    public void visit(DataTable2 dataTable) {
    }

    @Override
    public void visit(MTextEntity mText) {
    }

    @Override
    public void visit(GradientNode gradientNode) {
    }

    /**
     * MlineEntity and MlineStyle have separate overloads, so a subclass that tags multilines and
     * their styles overrides each of them.
     */
    @Override
    public void visit(MlineEntity mline) {
    }

    @Override
    public void visit(BlockGroupEntry groupEntry) {
    }

    @Override
    public void visit(BlockItemHolder itemHolder) {
    }

    @Override
    public void visit(BlockLinearGrip linearGrip) {
    }

    @Override
    public void visit(BlockListObject listObject) {
    }

    @Override
    public void visit(BlockListParameter listParameter) {
    }

    @Override
    public void visit(BlockPointModifier pointModifier) {
    }

    /**
     * PathNode, OffsetNode, RotateNode and StrokeNode each have their own overload. Overriding
     * PathNode alone does not catch the other three at call sites that declare those types.
     */
    @Override
    public void visit(PathNode pathNode) {
    }

    @Override
    public void visit(BlockRotationParameter rotationParameter) {
    }

    @Override
    public void visit(BlockStretchAction stretchAction) {
    }

    @Override
    public void visit(OffsetNode offsetNode) {
    }

    @Override
    public void visit(RotateNode rotateNode) {
    }

    @Override
    public void visit(StrokeNode strokeNode) {
    }

    @Override
    public void visit(BlockVisibilityParameter visibilityParameter) {
    }

    @Override
    public void visit(BlockMoveAction moveAction) {
    }

    @Override
    public void visit(ModelDocViewStyle viewStyle) {
    }

    @Override
    public void visit(MultiLeader multiLeader) {
    }

    @Override
    public void visit(NavisworksModelDefinition modelDefinition) {
    }

    @Override
    public void visit(BlockScaleAction scaleAction) {
    }

    @Override
    public void visit(ObjectIdSetEntity objectIdSet) {
    }

    @Override
    public void visit(Polyline polyline) {
    }

    @Override
    public void visit(MlineStyle mlineStyle) {
    }

    @Override
    public void visit(ProxyObject proxyObject) {
    }

    @Override
    public void visit(SpatialFilter spatialFilter) {
    }

    @Override
    public void visit(TableObject table) {
    }

    /**
     * TableStyleObject and TableStyle2 are separate overloads, as are TableObject and TableRow.
     * Each one does nothing here.
     */
    @Override
    public void visit(TableStyleObject tableStyle) {
    }

    @Override
    public void visit(TableRow tableRow) {
    }

    @Override
    public void visit(TableStyle2 tableStyle) {
    }

    @Override
    public void visit(TextRunNode textRun) {
    }

    @Override
    public void visit(TraceEntity trace) {
    }

    @Override
    public void visit(VbaProjectData vbaProject) {
    }

    @Override
    public void visit(VisualStyle visualStyle) {
    }

    @Override
    public void visit(XRecord xRecord) {
    }

    /**
     * Like every overload in this class, it returns without touching its argument or any field. A
     * visitor built on this class changes no state unless a subclass adds the code.
     */
    @Override
    public void visit(LayoutObject layout) {
    }
}
