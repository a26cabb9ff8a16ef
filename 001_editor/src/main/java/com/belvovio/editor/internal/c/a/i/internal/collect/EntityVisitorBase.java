/*
 * Gives a subclass empty handlers for a long list of node types, so it overrides only the nodes it
 * reads and every other node passes through unchanged. Three protected fields hold the current
 * token, an owner key and the token source for subclasses to share. applyEntityOverride looks up
 * an override by owner key and entity code in a DwgFieldVisitor's properties and applies it to the
 * current token. DwgFieldVisitor and SymbolTable also get empty leave handlers next to their visit
 * handlers, and the DxfDatabase handler takes an extra boolean.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.cad.text.AttributeDefinitionEntity;
import com.belvovio.editor.internal.cad.text.AttributeEntity;
import com.belvovio.editor.internal.cad.format.core.internal.backups.StyleBackup;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockAttributes;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockGrip;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockItemGroup;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockParameterNode;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockScaleAction;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockStateTable;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.format.core.internal.blocks.BlockVisibilityParameter;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.cad.format.core.internal.containers.ContainerData;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.cad.format.core.internal.containers.ContainerReference;
import com.belvovio.editor.internal.cad.lib.port.internal.datatable.DataTable2;
import com.belvovio.editor.internal.cad.format.core.internal.definitions.AttributeDefinitions;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.entities.CadRasterImage;
import com.belvovio.editor.internal.cad.entities.CellStyle;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.cad.entities.Circle2;
import com.belvovio.editor.internal.cad.format.core.internal.entities.DataLink;
import com.belvovio.editor.internal.cad.format.core.internal.entities.DataNode;
import com.belvovio.editor.internal.cad.entities.DbMline;
import com.belvovio.editor.internal.cad.entities.DbSubDMesh;
import com.belvovio.editor.internal.cad.format.core.internal.entities.DiscriminatorNode;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.entities.DwgIndex;
import com.belvovio.editor.internal.cad.entities.DwgLeader;
import com.belvovio.editor.internal.cad.entities.DwgRecordList;
import com.belvovio.editor.internal.cad.entities.DwgSection;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.DwgTrace;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DxfDictionary;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.cad.entities.DxfUnderlayReference;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.cad.entities.DxfViewport;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.cad.entities.ExtendedTagList;
import com.belvovio.editor.internal.cad.entities.ExtrudedSurface;
import com.belvovio.editor.internal.cad.format.core.internal.entities.FacetedMesh;
import com.belvovio.editor.internal.cad.format.core.internal.entities.FlatTableView;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.cad.entities.HelixEntity;
import com.belvovio.editor.internal.cad.entities.Lattice;
import com.belvovio.editor.internal.cad.entities.LeaderStyleCollection;
import com.belvovio.editor.internal.cad.format.core.internal.entities.LinkedRecord;
import com.belvovio.editor.internal.cad.entities.LoftedSurface;
import com.belvovio.editor.internal.cad.entities.MLeaderContextData;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.cad.entities.ModelerGeometry;
import com.belvovio.editor.internal.cad.entities.ModelerGeometryEntity;
import com.belvovio.editor.internal.cad.entities.MultiLeaderEntity;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.ObjectRecord;
import com.belvovio.editor.internal.cad.entities.Ole2FrameEntity;
import com.belvovio.editor.internal.cad.entities.OleFrameEntity;
import com.belvovio.editor.internal.cad.format.core.internal.entities.PageReference;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.cad.format.core.internal.entities.PolylineWrapper;
import com.belvovio.editor.internal.cad.entities.ProxyEntity;
import com.belvovio.editor.internal.cad.entities.Records;
import com.belvovio.editor.internal.cad.format.core.internal.entities.RelationNode;
import com.belvovio.editor.internal.cad.entities.Solid3d;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.cad.format.core.internal.entities.VbaData;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.DxfHatch;
import com.belvovio.editor.internal.layout.FrameRecord;
import com.belvovio.editor.internal.layout.GridRecord;
import com.belvovio.editor.internal.cad.format.core.internal.layout.LayoutRecord;
import com.belvovio.editor.internal.cad.format.core.internal.layout.LayoutValueRecord;
import com.belvovio.editor.internal.layout.PageRecord;
import com.belvovio.editor.internal.cad.format.core.internal.links.LinkNode;
import com.belvovio.editor.internal.c.a.i.internal.model.ModelObject;
import com.belvovio.editor.internal.cad.format.core.internal.overrides.DbEntity;
import com.belvovio.editor.internal.cad.format.core.internal.polylines.Polyline;
import com.belvovio.editor.internal.cad.format.core.internal.replacements.ReplacementTable;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.StyleEntry;
import com.belvovio.editor.internal.cad.format.core.internal.symbols.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.cad.internal.table.DwgTable;
import com.belvovio.editor.internal.cad.core.drawing.internal.tablestyles.TableStyle2;
import com.belvovio.editor.internal.cad.format.core.internal.underlays.UnderlayEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 Base visitor for DXF/DWG entity traversal. Every visit method does nothing
 by default; subclasses override the ones they need.
 */
public class EntityVisitorBase extends NodeVisitor {
    /**
     * Current token; applyEntityOverride hands it to a matching override, so it must point at the
     * intended token before that call.
     */
    protected TypedValue reader;
    /**
     * First key into a DwgFieldVisitor's properties table; applyEntityOverride does nothing while
     * the table has no entry for it.
     */
    protected String ownerKey;
    /**
     * Token source kept for subclasses; the methods of this class never read it.
     */
    protected DxfReader context;

    /// <summary>
    /// Applies a registered override (if any) for the current owner key and entity code.
    /// </summary>
    protected final void applyEntityOverride(DwgFieldVisitor visitor, int entityCode) {
        // One-element arrays act as out parameters for tryGetValue, which fills slot 0 when the
        // key is found.
        Dictionary[] overrides = {null};
        DbEntity[] entity = {null};
        // Two lookups in order, the second only when the first succeeds because of the
        // short-circuit: ownerKey picks a dictionary, then the entity code boxed to Integer picks
        // one DbEntity in it. For example, if the owner key maps to a dictionary holding only code
        // 62, a call with 62 applies that override and a call with 70 does nothing.
        if (visitor.properties.tryGetValue(this.ownerKey, overrides) && overrides[0].tryGetValue(Integer.valueOf(entityCode), entity)) {
            // The override receives the current token; this method does not replace the cursor, so
            // any advancing is left to the caller.
            entity[0].apply(this.reader);
        }
    }

    @Override
    public void visit(DxfEntity2 node) {
    }

    /**
     * visit is overloaded on many node types, and Java picks the overload from the argument's
     * compile-time type, so passing a node through a supertype reference selects the handler for
     * that supertype.
     */
    @Override
    public void visit(UnderlayEntity node) {
    }

    @Override
    public void visit(DwgSortEntsTable node) {
    }

    @Override
    public void visit(EntityList node) {
    }

    @Override
    public void visit(Solid3d node) {
    }

    @Override
    public void visit(DbSubDMesh node) {
    }

    @Override
    public void visit(ModelerGeometryEntity node) {
    }

    @Override
    public void visit(FacetedMesh node) {
    }

    @Override
    public void visit(ModelerGeometry node) {
    }

    @Override
    public void visit(Ole2FrameEntity node) {
    }

    @Override
    public void visit(OleFrameEntity node) {
    }

    @Override
    public void visit(VbaData node) {
    }

    @Override
    public void visit(ExtrudedSurface node) {
    }

    @Override
    public void visit(LoftedSurface node) {
    }

    @Override
    public void visit(SweptSurfaceEntity node) {
    }

    /**
     * DwgFieldVisitor carries the properties table that applyEntityOverride searches, so a
     * subclass overriding this handler has that instance at hand.
     */
    @Override
    public void visit(DwgFieldVisitor node) {
    }

    /**
     * Paired with visit(DwgFieldVisitor); both are empty, so a subclass may override either one
     * alone.
     */
    @Override
    public void leave(DwgFieldVisitor node) {
    }

    /**
     * The only handler with a second argument. BlockReader's version of this signature reads a
     * whole block and uses the flag to choose readDwg and EntityConverter; here both arguments are
     * ignored.
     */
    @Override
    public void visit(DxfDatabase node, boolean enabled) {
    }

    /**
     * The matching leave(SymbolTable) appears further down the list; both are empty and can be
     * overridden independently.
     */
    @Override
    public void visit(SymbolTable node) {
    }

    @Override
    public void visit(Circle2 node) {
    }

    @Override
    public void visit(ProxyEntity node) {
    }

    @Override
    public void visit(DxfVbaProject node) {
    }

    @Override
    public void visit(RelationNode node) {
    }

    @Override
    public void visit(ModelObject node) {
    }

    @Override
    public void visit(SplineData node) {
    }

    @Override
    public void visit(AttributeDefinitions node) {
    }

    @Override
    public void visit(DxfUnderlayReference node) {
    }

    @Override
    public void visit(SectionManager node) {
    }

    @Override
    public void visit(SectionSettings node) {
    }

    /**
     * BlockReader files these into a block's tag lookup while reading, but this handler does
     * nothing with them.
     */
    @Override
    public void visit(AttributeDefinitionEntity node) {
    }

    @Override
    public void visit(BlockStretchAction node) {
    }

    @Override
    public void visit(BlockMirrorAction node) {
    }

    @Override
    public void visit(BlockEntityGroup node) {
    }

    @Override
    public void visit(BlockSelectionGroup node) {
    }

    @Override
    public void visit(BlockCollectionAction node) {
    }

    @Override
    public void visit(AttributeEntity node) {
    }

    @Override
    public void visit(ObjectIdSet node) {
    }

    @Override
    public void visit(LinkNode node) {
    }

    @Override
    public void visit(DwgSection node) {
    }

    @Override
    public void visit(DxfViewport node) {
    }

    @Override
    public void visit(PageReference node) {
    }

    @Override
    public void visit(GridRecord node) {
    }

    @Override
    public void visit(FrameRecord node) {
    }

    @Override
    public void visit(PageRecord node) {
    }

    @Override
    public void visit(LayoutRecord node) {
    }

    @Override
    public void visit(NavisworksModelDef node) {
    }

    @Override
    public void visit(LayoutValueRecord node) {
    }

    @Override
    public void visit(DataTable2 node) {
    }

    @Override
    public void visit(SpatialFilterEntity node) {
    }

    @Override
    public void visit(PointListEntity node) {
    }

    @Override
    public void visit(DiscriminatorNode node) {
    }

    @Override
    public void visit(CadRasterImage node) {
    }

    @Override
    public void visit(DxfHatch node) {
    }

    @Override
    public void visit(FieldDefinition node) {
    }

    @Override
    public void visit(GeoData node) {
    }

    @Override
    public void visit(ContainerNode node) {
    }

    @Override
    public void visit(ContainerReference node) {
    }

    @Override
    public void visit(DwgIndex node) {
    }

    @Override
    public void visit(ExtendedTagList node) {
    }

    @Override
    public void visit(HelixEntity node) {
    }

    @Override
    public void visit(StyleEntry node) {
    }

    @Override
    public void visit(PolylineWrapper node) {
    }

    @Override
    public void visit(DwgLeader node) {
    }

    @Override
    public void visit(MultiLeaderEntity node) {
    }

    @Override
    public void visit(MLeaderContextData node) {
    }

    @Override
    public void visit(MText node) {
    }

    @Override
    public void visit(DbMline node) {
    }

    /**
     * BlockReader.addEntity may attach entities to a Polyline's sub-entity list; this empty
     * handler leaves that list untouched.
     */
    @Override
    public void visit(Polyline node) {
    }

    /**
     * Overriding this alone does not reach the block's contents; block bodies are read through the
     * DxfDatabase handler.
     */
    @Override
    public void visit(BlockReference node) {
    }

    @Override
    public void visit(DwgTrace node) {
    }

    @Override
    public void visit(SplineEntity node) {
    }

    @Override
    public void visit(GroupEntity node) {
    }

    @Override
    public void visit(DwgTable node) {
    }

    @Override
    public void visit(ViewportTableRecord node) {
    }

    @Override
    public void visit(ViewTableRecord node) {
    }

    /**
     * Closes the visit(SymbolTable) pair; any state a subclass opens in visit can be released
     * here.
     */
    @Override
    public void leave(SymbolTable node) {
    }

    @Override
    public void visit(UcsTableRecord node) {
    }

    @Override
    public void visit(XRecord node) {
    }

    @Override
    public void visit(DimAssociation node) {
    }

    @Override
    public void visit(BreakData node) {
    }

    @Override
    public void visit(ContainerData node) {
    }

    @Override
    public void visit(DxfViewStyle node) {
    }

    @Override
    public void visit(ItemContainer node) {
    }

    @Override
    public void visit(BlockItemGroup node) {
    }

    @Override
    public void visit(BlockGrip node) {
    }

    @Override
    public void visit(BlockAttributes node) {
    }

    @Override
    public void visit(BlockRecordEntity node) {
    }

    @Override
    public void visit(BlockDetailGroup node) {
    }

    @Override
    public void visit(ReplacementTable node) {
    }

    @Override
    public void visit(BlockGroupParameter node) {
    }

    @Override
    public void visit(BlockFlipParameter node) {
    }

    @Override
    public void visit(BlockStateTable node) {
    }

    @Override
    public void visit(BlockRotationGrip node) {
    }

    @Override
    public void visit(BlockScaleAction node) {
    }

    @Override
    public void visit(BlockVisibilityParameter node) {
    }

    @Override
    public void visit(BlockLinearGrips node) {
    }

    @Override
    public void visit(Attributes node) {
    }

    @Override
    public void visit(DwgRecordList node) {
    }

    @Override
    public void visit(LinkedRecord node) {
    }

    @Override
    public void visit(BlockParameterNode node) {
    }

    @Override
    public void visit(Lattice node) {
    }

    @Override
    public void visit(StyleSet node) {
    }

    @Override
    public void visit(StyleBackup node) {
    }

    @Override
    public void visit(FlatTableView node) {
    }

    @Override
    public void visit(DataNode node) {
    }

    @Override
    public void visit(DwgViewStyleRecord node) {
    }

    @Override
    public void visit(TableStyle2 node) {
    }

    @Override
    public void visit(VisualStyle node) {
    }

    @Override
    public void visit(CellStyle node) {
    }

    @Override
    public void visit(CellStyleMap node) {
    }

    @Override
    public void visit(LeaderStyleCollection node) {
    }

    @Override
    public void visit(DxfDictionary node) {
    }

    @Override
    public void visit(DataLink node) {
    }

    @Override
    public void visit(Records node) {
    }

    @Override
    public void visit(ObjectRecord node) {
    }

}
