/*
 * Reads the token stream of one DXF object into an entity through visitor callbacks, stopping when
 * a token's flag bits equal endCode. Most typed visit overloads cast the node and run the generic
 * loop in visit(DwgFieldVisitor). RayEntity, ImageEntity and XLineEntity nodes use
 * readPlainEntities instead, and leave(DwgFieldVisitor) runs a pass that also feeds each token to
 * the node's property tables. Each loop keeps the current token in the inherited reader field and
 * the current class-name key in ownerKey. It routes certain codes to control-group, extended-data
 * or section readers and hands the rest to a DwgObjectReader, whose pending token becomes the next
 * current one.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.internal.cadenums.LineEnding;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.ModelerGeometry;
import com.belvovio.editor.internal.cad.entities.BreakData;
import com.belvovio.editor.internal.cad.entities.Records;
import com.belvovio.editor.internal.cad.entities.CellStyle;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.StyleEntry;
import com.belvovio.editor.internal.cad.entities.DxfDictionary;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.cad.internal.entities.DwgGeneric;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.DbSubDMesh;
import com.belvovio.editor.internal.cad.entities.DbMline;
import com.belvovio.editor.internal.cad.entities.Ole2FrameEntity;
import com.belvovio.editor.internal.cad.entities.OleFrameEntity;
import com.belvovio.editor.internal.cad.entities.ModelerGeometryEntity;
import com.belvovio.editor.internal.cad.entities.CadRasterImage;
import com.belvovio.editor.internal.cad.entities.ExtrudedSurface;
import com.belvovio.editor.internal.cad.entities.ObjectIdSet;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.cad.entities.GroupEntity;
import com.belvovio.editor.internal.cad.entities.HelixEntity;
import com.belvovio.editor.internal.cad.entities.ExtendedTagList;
import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.cad.internal.entities.AuxEntity;
import com.belvovio.editor.internal.cad.entities.DwgIndex;
import com.belvovio.editor.internal.cad.entities.DwgLeader;
import com.belvovio.editor.internal.cad.entities.PointListEntity;
import com.belvovio.editor.internal.cad.entities.LoftedSurface;
import com.belvovio.editor.internal.cad.internal.entities.Polyline;
import com.belvovio.editor.internal.cad.entities.MultiLeaderEntity;
import com.belvovio.editor.internal.cad.entities.LeaderStyleCollection;
import com.belvovio.editor.internal.cad.entities.DxfText;
import com.belvovio.editor.internal.cad.internal.entities.DwgModel;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.cad.entities.DxfViewport;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.cad.internal.entities.DwgRegion;
import com.belvovio.editor.internal.cad.internal.entities.DwgRevolved;
import com.belvovio.editor.internal.cad.internal.entities.DwgLoft;
import com.belvovio.editor.internal.cad.entities.DwgSection;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DwgRecordList;
import com.belvovio.editor.internal.cad.entities.DwgTrace;
import com.belvovio.editor.internal.cad.entities.DwgSortEntsTable;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.cad.entities.SplineEntity;
import com.belvovio.editor.internal.cad.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.cad.entities.ProxyEntity;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.EntityList;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.cad.internal.entities.MeshEntity;
import com.belvovio.editor.internal.cad.internal.entities.RayEntity;
import com.belvovio.editor.internal.cad.internal.entities.XLineEntity;
import com.belvovio.editor.internal.cad.internal.entities.ImageEntity;
import com.belvovio.editor.internal.cad.entities.DxfEntity2;
import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.cad.internal.entities.ExtraEntity;
import com.belvovio.editor.internal.cad.entities.Lattice;
import com.belvovio.editor.internal.cad.entities.Solid3d;
import com.belvovio.editor.internal.cad.internal.entities.FaceEntity;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.cad.blocks.BlockMirrorAction;
import com.belvovio.editor.internal.cad.blocks.BlockStretchAction;
import com.belvovio.editor.internal.cad.internal.blocks.BlockArrayAction;
import com.belvovio.editor.internal.cad.blocks.ItemContainer;
import com.belvovio.editor.internal.cad.blocks.BlockEntityGroup;
import com.belvovio.editor.internal.cad.blocks.BlockSelectionGroup;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.cad.internal.blocks.BlockAlignAction;
import com.belvovio.editor.internal.cad.internal.blocks.BlockAnchor;
import com.belvovio.editor.internal.cad.blocks.BlockRecordEntity;
import com.belvovio.editor.internal.cad.blocks.BlockDetailGroup;
import com.belvovio.editor.internal.cad.blocks.BlockGroupParameter;
import com.belvovio.editor.internal.cad.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.cad.internal.blocks.BlockScaleGrip;
import com.belvovio.editor.internal.cad.internal.blocks.BlockSequence;
import com.belvovio.editor.internal.cad.blocks.BlockLinearGrips;
import com.belvovio.editor.internal.cad.internal.blocks.BlockParameter;
import com.belvovio.editor.internal.cad.internal.drawing.DrawingEntity;
import com.belvovio.editor.internal.cad.internal.tables.TableRecordBase;
import com.belvovio.editor.internal.cad.entities.DxfUnderlayReference;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.cad.text.AttributeDefinitionEntity;
import com.belvovio.editor.internal.cad.entities.Circle2;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.c.a.i.internal.model.ModelObject;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.internal.attributes.AttributeDefinitions;
import com.belvovio.editor.internal.cad.text.AttributeEntity;
import com.belvovio.editor.internal.cad.internal.subentities.CadSubEntity;
import com.belvovio.editor.internal.layout.GridRecord;
import com.belvovio.editor.internal.layout.FrameRecord;
import com.belvovio.editor.internal.layout.PageRecord;
import com.belvovio.editor.internal.cad.internal.layouts.LayoutRecord;
import com.belvovio.editor.internal.cad.internal.layouts.LayoutBlock;
import com.belvovio.editor.internal.cad.lib.port.internal.datatable.DataTable2;
import com.belvovio.editor.internal.c.a.i.internal.fieldlists.DxfHatch;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.cad.internal.containers.ContainerBase;
import com.belvovio.editor.internal.cad.internal.containers.ContainerItem;
import com.belvovio.editor.internal.cad.internal.table.DwgTable;
import com.belvovio.editor.internal.cad.lib.port.internal.dimassoc.DimAssociation;
import com.belvovio.editor.internal.cad.internal.extended.ExtendedEntity;
import com.belvovio.editor.internal.cad.lib.drawing.internal.mline.MlineStyle;
import com.belvovio.editor.internal.cad.core.drawing.internal.tablestyles.TableStyle2;
import com.belvovio.editor.internal.cad.dxf.detection.EntityRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.internal.lookup.EntryTable;
import com.belvovio.editor.internal.cad.internal.handlers.ValueHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EntityStreamReader extends EntityVisitorBase {
    /**
     * Flag-bit value that ends every read loop in this class. The token carrying it is left as the
     * current token, not consumed.
     */
    private final int endCode;

    /**
     * context supplies tokens through next(). ownerKey seeds the class-name key given to each
     * DwgObjectReader until a token changes it. endCode is also passed on to the object readers
     * built in visit and leave.
     */
    public EntityStreamReader(DxfReader context, String ownerKey, int endCode) {
        this.context = context;
        this.ownerKey = ownerKey;
        this.endCode = endCode;
    }

    /**
     * Returns the token the last loop stopped on: the endCode token or, in visit, a class-name
     * token that caused an early break. A caller can resume reading from it.
     */
    public final TypedValue getCurrentToken() {
        return this.reader;
    }

    /**
     * The cast selects the visit(DwgFieldVisitor) overload, so this type gets the generic
     * per-token handling.
     */
    @Override
    public void visit(Solid3d node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DxfEntity2 node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DrawingEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgSortEntsTable node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(EntityList node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * These three types skip the code dispatch of the generic loop; readPlainEntities stores every
     * one of their tokens as extended data.
     */
    @Override
    public void visit(RayEntity node) {
        this.readPlainEntities(node);
    }

    @Override
    public void visit(ImageEntity node) {
        this.readPlainEntities(node);
    }

    @Override
    public void visit(XLineEntity node) {
        this.readPlainEntities(node);
    }

    /**
     * The node's style reads first and returns the token to continue from. Only if that token's
     * flag bits are 102 is it added to the references, and one more token is then added unless its
     * flag bits are zero. For example, 102 followed by 5 records both and moves two tokens on,
     * while 102 followed by 0 records only the first. Callers continue their loop right after this
     * call, so the token left here is examined without another next().
     */
    private void readControlGroup(DwgFieldVisitor entity) {
        this.reader = entity.getStyle().readField(this.context, this.reader, this.ownerKey);
        if (this.reader.getFlagBits() == 102) {
            entity.getReferences().addItem(this.reader);
            this.reader = this.context.next();
            if (this.reader.getFlagBits() != 0) {
                entity.getReferences().addItem(this.reader);
                this.reader = this.context.next();
            }
        }
    }

    /**
     * Reads the rest of the node's stream after mapping the node's type name to a class-name key
     * via DxfEntityHelper. Each token is first offered to every property table that has an entry
     * for its flags, so one token can set several properties, and only then dispatched. Unlike
     * visit, this pass builds its DwgObjectReader with true and never calls applyEntityOverride.
     */
    @Override
    public void leave(DwgFieldVisitor node) {
        this.reader = this.context.next();
        this.ownerKey = DxfEntityHelper.getEntityClassName(node);
        while (this.reader.getFlagBits() != this.endCode) {
            int entityId = this.reader.getFlags();
            // The keys are copied into a list on each pass and read by index up to
            // properties.size(), so each property table is fetched by position.
            List keys = new List<>(node.properties.getKeys());
            for (int i = 0; i < node.properties.size(); i++) {
                if (((EntryTable) ((Dictionary) node.properties).get_Item(keys.get_Item(i))).hasEntry(entityId)) {
                    ((ValueHandler) ((EntryTable) ((Dictionary) node.properties).get_Item(keys.get_Item(i)))
                            .getEntry(entityId)).apply(this.reader);
                }
            }
            // A value of 100 only switches ownerKey and still falls through to the object reader.
            // The 102 and 1000–1071 branches consume their tokens and continue the loop.
            if (this.reader.getFlagBits() == 100) {
                this.ownerKey = this.reader.getStringValue();
            } else if (this.reader.getFlags() == 102) {
                this.readControlGroup(node);
                continue;
            } else if (this.reader.getFlags() >= 1000 && this.reader.getFlags() <= 1071) {
                this.reader = node.getFactory().readEntity(this.context, this.reader);
                continue;
            }
            // The object reader starts at the current token under the current class-name key. If
            // it leaves no pending token, the stream advances by one.
            DwgObjectReader reader = new DwgObjectReader(this.context, this.reader, true, this.endCode);
            reader.setEntityName(this.ownerKey);
            node.acceptForward(reader);
            TypedValue next = reader.getPending();
            if (next == null)
                next = this.context.next();
            this.reader = next;
        }
    }

    /**
     * Walks tokens until endCode, sending each one either to a special reader or, after
     * applyEntityOverride, to a DwgObjectReader for the node. entityId is read at the top of each
     * pass, and the branches that don't continue keep the same token, so it equals the flags of
     * the token that reaches applyEntityOverride.
     */
    @Override
    public void visit(DwgFieldVisitor node) {
        this.reader = this.context.next();
        while (this.reader.getFlagBits() != this.endCode) {
            int entityId = this.reader.getFlags();
            // A registered class-name key ends the walk early and leaves that token current for
            // the caller, unless the node's position name equals the string EnumExtensions builds
            // for LineEnding 14. An unregistered key only updates ownerKey and is then read like
            // any other token.
            if (this.reader.getFlagBits() == 100) {
                this.ownerKey = this.reader.getStringValue();
                if (EntityRegistry.isKnownEntity(this.ownerKey) && !StringHelper.equals(node.position.getName(), EnumExtensions.toString(LineEnding.class, 14L))) {
                    break;
                }
            } else if (this.reader.getFlags() == 102) {
                this.readControlGroup(node);
                continue;
            } else if (this.reader.getFlags() >= 1000 && this.reader.getFlags() <= 1071) {
                this.reader = node.getFactory().readEntity(this.context, this.reader);
                continue;
            } else if (this.reader.getFlags() == 310 && this.reader.getText() != null) {
                DwgEntity drawingEntity = TypeHelper.cast(node, DwgEntity.class);
                if (drawingEntity != null && "AcDbEntity".equals(this.ownerKey)) {
                    drawingEntity.copyFrom(this.resolveReference(drawingEntity.getSource(), this.reader));
                }
            } else if (this.reader.getFlags() == 101) {
                this.reader = node.getTransform().readSection(this.context, this.reader);
                continue;
            }
            // Called once for each token that reaches the object reader, with that token's flags.
            this.applyEntityOverride(node, entityId);
            DwgObjectReader reader = new DwgObjectReader(this.context, this.reader, false, this.endCode);
            reader.setEntityName(this.ownerKey);
            node.acceptForward(reader);
            TypedValue next = reader.getPending();
            // This is an identity check. If the object reader hands back the very token it started
            // on, nothing was consumed and the loop would repeat that token forever, so reading
            // stops with ImageLoadException.
            if (this.reader == next) {
                throw new ImageLoadException("Can not read an image. The structure of the file is unexpected.");
            }
            if (next == null) {
                next = this.context.next();
            }
            this.reader = next;
        }
    }

    /**
     * Every token up to endCode is wrapped in its own new XDataApp, appended to the factory's
     * entries, and also given to a DwgObjectReader. No code is treated specially, so 100 or 102
     * tokens are stored like any other. The object reader here is built with the three-argument
     * constructor and gets no endCode.
     */
    public final void readPlainEntities(DwgFieldVisitor node) {
        this.reader = this.context.next();
        while (this.reader.getFlagBits() != this.endCode) {
            XDataApp data = new XDataApp();
            data.getEntries().addItem(this.reader);
            node.getFactory().getEntries().addItem(data);
            DwgObjectReader reader = new DwgObjectReader(this.context, this.reader, false);
            reader.setEntityName(this.ownerKey);
            node.acceptForward(reader);
            TypedValue next = reader.getPending();
            if (next == null) {
                next = this.context.next();
            }
            this.reader = next;
        }
    }

    /**
     * On visit, table records run the generic loop. leave(TableRecordBase) is their matching exit
     * callback.
     */
    @Override
    public void visit(TableRecordBase node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(StyleEntry node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ViewTableRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ViewportTableRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(UcsTableRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Runs the generic loop, so a registered class-name key met while reading stops the walk with
     * that key current.
     */
    @Override
    public void visit(Circle2 node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Proxy data goes through the same code dispatch, so its tokens in 1000–1071 reach the node
     * factory and not the object reader.
     */
    @Override
    public void visit(ProxyEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * A 310 token here resolves a reference only if the node is a DwgEntity under the AcDbEntity
     * key. Otherwise the token is handled only by the override and the object reader.
     */
    @Override
    public void visit(DxfVbaProject node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgModel node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ModelObject node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SplineData node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(AttributeDefinitions node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Block actions and groups use the generic loop. A token with flags 102 is first given to the
     * node's style inside readControlGroup before anything is stored in the references.
     */
    @Override
    public void visit(BlockStretchAction node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockMirrorAction node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockEntityGroup node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockSelectionGroup node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockCollectionAction node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Attributes start from whatever ownerKey the reader already holds, because visit doesn't
     * reset it before the first token.
     */
    @Override
    public void visit(AttributeEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ObjectIdSet node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Sub-entities share the stall check: a token that the object reader fails to consume raises
     * ImageLoadException.
     */
    @Override
    public void visit(CadSubEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgSection node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DxfViewport node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Block references stop on the endCode token, which stays current so the caller can inspect it
     * through getCurrentToken.
     */
    @Override
    public void visit(BlockReference node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(MeshEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Layout records use the generic loop, where a 101 token hands reading to the node's transform
     * until it returns a token.
     */
    @Override
    public void visit(GridRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(FrameRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(PageRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(LayoutRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(NavisworksModelDef node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(LayoutBlock node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Table data is read one token at a time, with a fresh DwgObjectReader built for each token.
     */
    @Override
    public void visit(DataTable2 node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SpatialFilterEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(PointListEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(AuxEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(CadRasterImage node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Hatch data follows the generic loop, and tokens after a registered class-name key are left
     * for the caller.
     */
    @Override
    public void visit(DxfHatch node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(FieldDefinition node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(GeoData node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ContainerNode node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ContainerBase node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgIndex node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ExtendedTagList node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(HelixEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DxfUnderlayReference node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * This Polyline overload and the one for the polylines-package Polyline both run the generic
     * loop.
     */
    @Override
    public void visit(Polyline node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(MText node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DxfText node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DbSubDMesh node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ModelerGeometryEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgRegion node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ModelerGeometry node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(Ole2FrameEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(OleFrameEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgRevolved node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(LoftedSurface node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ExtrudedSurface node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SweptSurfaceEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DbMline node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * The type is fully qualified because a different Polyline type is already imported; this
     * overload behaves the same as the other.
     */
    @Override
    public void visit(com.belvovio.editor.internal.cad.internal.polylines.Polyline node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgTrace node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(GroupEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SplineEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgTable node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgLeader node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(MultiLeaderEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SectionManager node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(SectionSettings node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * super.visit reaches the base class's handling for DwgFieldVisitor, not this class's
     * override, so leaving a table record doesn't run this class's token loop.
     */
    @Override
    public void leave(TableRecordBase node) {
        super.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(AttributeDefinitionEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Tokens outside the special codes go to applyEntityOverride and then to a DwgObjectReader
     * built with false.
     */
    @Override
    public void visit(XRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DimAssociation node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BreakData node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ContainerItem node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DxfViewStyle node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ItemContainer node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Align actions and anchors use the same loop, and ownerKey updates from 100 tokens persist
     * past the call.
     */
    @Override
    public void visit(BlockAlignAction node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockAnchor node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockRotationParameter node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockRecordEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockDetailGroup node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ExtendedEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockGroupParameter node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockFlipParameter node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockArrayAction node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Grips and parameters get no property-table pass, because only leave(DwgFieldVisitor) applies
     * those handlers.
     */
    @Override
    public void visit(BlockRotationGrip node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockScaleGrip node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockSequence node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockLinearGrips node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Extended-data tokens in 1000–1071 on these nodes are read by the node's factory, which
     * returns the token to continue from.
     */
    @Override
    public void visit(Attributes node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgRecordList node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(ExtraEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(BlockParameter node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(Lattice node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Style sets run the generic loop and stop either at endCode or at a registered class-name
     * key.
     */
    @Override
    public void visit(StyleSet node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(MlineStyle node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(FaceEntity node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgLoft node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgViewStyleRecord node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Table styles share the generic loop, including the stall check on each object reader.
     */
    @Override
    public void visit(TableStyle2 node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(VisualStyle node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(CellStyleMap node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(CellStyle node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(Records node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Dictionaries use the generic loop, so a 100 token naming a registered class ends it with
     * that token current.
     */
    @Override
    public void visit(DxfDictionary node) {
        this.visit((DwgFieldVisitor) node);
    }

    @Override
    public void visit(DwgGeneric node) {
        this.visit((DwgFieldVisitor) node);
    }

    /**
     * Leader style collections, the last routed type, also go through the generic loop.
     */
    @Override
    public void visit(LeaderStyleCollection node) {
        this.visit((DwgFieldVisitor) node);
    }
}
