/*
 * Drives the reading of group-code/value pairs from a DxfReader into CAD document objects, acting
 * as the visitor that each object type dispatches to. Almost every visit overload forwards to
 * visitEntry, three forward to readPlaceholders, and visitExit runs a separate loop that also
 * feeds the document's entityMap. Each loop reads its first value itself and keeps the value being
 * handled in the inherited current field. The active subclass name is kept in currentClassName,
 * and a loop stops when a value's index equals endMarker. Values not taken by a special case go to
 * a DwgObjectPopulator passed to document.readObject. The populator's pending value, or a fresh
 * read when it has none, becomes the next current value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfTypeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat.DxfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices.VertexCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mline.MlineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table.DwgTable;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeDefinition;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockFlipParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockItemHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockEntryModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockPointModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockStretchAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.StrokeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockPart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockComponent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockListObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockGripEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.BlockLinearGrip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.OffsetNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks.RotateNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.datatable.DataTable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.GradientNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimassoc.DimensionAssociation;
import com.belvovio.editor.internal.imaging.internal.fields.FieldEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch.HatchEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polyline.PolylineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sections.SectionSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sunstudy.SunStudyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objectlist.ObjectListHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablestyle.TableStyleObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3.RasterImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.RenderDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.IblBackgroundObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.EntityDataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.ViewportSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgModelerGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgRevolvedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfScale;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TraceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SortentsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SpatialFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtensionDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceLists;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.PointBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Solid3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.NavisworksModelDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ContainerEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CoordinationModel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ProxyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DualEntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Arc2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GeneralEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SimpleEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SubDMeshEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MlineEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityList2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelerSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ExtrudedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectIdSetEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GeoData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HelixEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2.LayerTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Leader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadPointListEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadLoftedSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MultiLeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ViewEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ViewObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VbaProjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgViewport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.VisualStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.XRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BreakEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObjectCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TableStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.EntityDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ModelDocViewStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.UcsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;

/**
 * Relies on objectFactory, currentClassName and current, which are inherited from
 * DwgEntityVisitorBase. Every loop begins with a fresh read, so a loop never resumes from the
 * value an earlier loop left behind, though it does start with the subclass name that was left.
 */
public class DwgEntityReader extends DwgEntityVisitorBase {

    /**
     * Index that ends every loop here. It is compared with getIndex(), while most of the special
     * cases below test getNumber(); readPlaceholders does not pass it on to its populators.
     */
    private final int endMarker;

    public DwgEntityReader(DxfReader objectFactory, String currentClassName, int endMarker) {
        this.objectFactory = objectFactory;
        this.currentClassName = currentClassName;
        // The end marker is fixed for the reader's lifetime, while the subclass name given here is
        // replaced as soon as a subclass marker is read or visitExit starts.
        this.endMarker = endMarker;
    }


    /**
     * After a loop ends normally, this is the value whose index matched endMarker. After the early
     * return in visitEntry, it is the subclass marker value that caused the return.
     */
    public final TypedValue getCurrent() {
        return this.current;
    }


    @Override
    public void visit(Arc2 document) {
        // The overloads that pass straight to visitEntry differ only in which type the caller's
        // dispatch selected; each one runs the same generic loop over the document.
        visitEntry(document);
    }


    @Override
    public void visit(Solid3D document) {
        visitEntry(document);
    }


    @Override
    public void visit(VertexCollection document) {
        visitEntry(document);
    }


    @Override
    public void visit(SortentsTable entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ContainerEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ViewEntity document) {
        // ViewEntity, GeneralEntity and ProxyObject go to readPlaceholders instead. That loop
        // records every value as a DictionaryEntry2 and skips the subclass, group and
        // extended-data handling of visitEntry.
        readPlaceholders(document);
    }


    @Override
    public void visit(GeneralEntity document) {
        readPlaceholders(document);
    }


    @Override
    public void visit(ProxyObject entity) {
        readPlaceholders(entity);
    }

    /**
     * Called when a value's number is 102. Settings.read receives the reader, the current value
     * and the subclass name, and returns the next value to look at. If that value's index is 102,
     * it is stored in the late rule list and another value is read; if that one's index is not 0,
     * it is stored too and one more read follows. For example, 102 then 5 stores both and leaves
     * current on the value after the 5, while 102 then 0 stores only the 102 and leaves current on
     * the 0.
     */
    private void handleGroup(CadDocumentBase document) {
        this.current = document.getSettings().read(this.objectFactory, this.current, this.currentClassName);
        if (this.getCurrent().getIndex() == 102) {
            // The list keeps the TypedValue object itself. current is replaced right after, so the
            // stored object stops being the loop's value.
            document.getLateRuleList().addItem(this.getCurrent());
            this.current = this.objectFactory.readValue();
            if (this.getCurrent().getIndex() != 0) {
                document.getLateRuleList().addItem(this.getCurrent());
                this.current = this.objectFactory.readValue();
            }
        }
    }

    /**
     * Reads an object's values much like visitEntry, but takes its starting subclass name from
     * DxfEntities.getEntityClassName and first offers each value to the entityMap entries. It has
     * no 310 or 101 cases, no early return on a known subclass name and no stall check, and its
     * populators get the flag set to true.
     */
    @Override
    public void visitExit(CadDocumentBase document) {
        this.current = this.objectFactory.readValue();
        // Set after the first read, so a first value that is itself a subclass marker replaces
        // this name in the branch below.
        this.currentClassName = DxfEntities.getEntityClassName(document);
        // Tested before anything else, so a value whose index equals endMarker is never offered to
        // entityMap, the special cases or a populator, and it stays as current.
        while (this.getCurrent().getIndex() != this.endMarker) {
            // Captured once per value; the entityMap dictionaries are looked up by number, not by
            // index.
            int code = this.getCurrent().getNumber();
            // The key list is rebuilt for every value, and the loop bound comes from
            // entityMap.size(), so the list and the map are expected to have the same count.
            ObjectList keys = new ObjectList<>(document.entityMap.getKeys());
            for (int i = 0; i < document.entityMap.size(); i++) {
                // Each inner HashDictionary is checked on its own, so a code found under several
                // keys is read into several BlockEntry objects. Matching never consumes the value,
                // and it still goes through the checks below.
                if (((HashDictionary) ((Dictionary2) document.entityMap).get_Item(keys.get_Item(i))).containsKey(code)) {
                    ((BlockEntry) ((HashDictionary) ((Dictionary2) document.entityMap).get_Item(keys.get_Item(i))).get(code)).read(this.getCurrent());
                }
            }

            // 100: subclass marker, 102: control group, 1000-1071: extended data
            if (this.getCurrent().getIndex() == 100) {
                // There is no continue here, so the subclass marker value also reaches the
                // populator, now tagged with its own subclass name.
                this.currentClassName = this.getCurrent().getRawText();
            } else if (this.getCurrent().getNumber() == 102) {
                // handleGroup has already moved current to a new value. Restarting the loop tests
                // that value against endMarker and the special cases; falling through would hand
                // it to the populator untested.
                handleGroup(document);
                continue;
            } else if (this.getCurrent().getNumber() >= 1000 && this.getCurrent().getNumber() <= 1071) {
                // The range is inclusive, so 1000 and 1071 come here and 1072 falls through. The
                // factory's process returns the value to continue from, and the loop tests that
                // value again.
                this.current = document.getFactory().process(this.objectFactory, this.getCurrent());
                continue;
            }

            // Each value gets a fresh populator built around it, and the subclass name tells the
            // document which subclass the value was read under.
            DwgObjectPopulator populator = new DwgObjectPopulator(this.objectFactory, this.getCurrent(), true, this.endMarker);
            populator.setSubclassName(this.currentClassName);
            document.readObject(populator);
            // A pending value has already been taken from the reader and must become current, or
            // it would be skipped. Only when there is none is a new value read.
            TypedValue next = populator.getPendingObject();
            if (next == null) {
                next = this.objectFactory.readValue();
            }

            this.current = next;
        }
    }

    /**
     * Main loop for nearly all visit overloads. After the endMarker test, it checks in order:
     * subclass marker (index 100), group start (102), extended data (1000 to 1071), 310 with text,
     * and 101. Branches ending in continue own the advance of current. The others fall through to
     * handleCode and a populator.
     */
    @Override
    public void visitEntry(CadDocumentBase document) {
        // This first read discards whatever current held from an earlier call.
        this.current = this.objectFactory.readValue();
        while (this.getCurrent().getIndex() != this.endMarker) {
            int code = this.getCurrent().getNumber();
            if (this.getCurrent().getIndex() == 100) {
                this.currentClassName = this.getCurrent().getRawText();
                // Stops reading this object when the new subclass name is an entity name known to
                // DxfObjectFactory, unless the document's default style name matches the
                // DxfTypeInfo name for 14. On return, current still holds the marker and
                // currentClassName holds its name; neither handleCode nor a populator sees that
                // value.
                if (DxfObjectFactory.isKnownEntityName(this.currentClassName) && !StringUtils.matchesType(document.defaultStyle.getName(), EnumBase.getName(DxfTypeInfo.class, 14L))) {
                    return;
                }
            } else if (this.getCurrent().getNumber() == 102) {
                // As in visitExit, handleGroup leaves current on a value that has not been tested
                // yet, so the loop restarts.
                handleGroup(document);
                continue;
            } else if (this.getCurrent().getNumber() >= 1000 && this.getCurrent().getNumber() <= 1071) {
                // Checked before the 310 and 101 cases, so a value numbered in this range never
                // reaches those branches, handleCode or the populator.
                this.current = document.getFactory().process(this.objectFactory, this.getCurrent());
                continue;
            } else if (this.getCurrent().getNumber() == 310 && this.getCurrent().getText() != null) {
                // 310 chunks are appended to the entity's proxy graphics
                CadEntity entity = TypeHelper.findOfType(document, CadEntity.class);
                // A chunk is appended only while the current subclass is AcDbEntity and only if
                // the document yields a CadEntity. Null text skips this branch entirely. There is
                // no continue, so the 310 value still goes on to handleCode and the populator.
                if (entity != null && "AcDbEntity".equals(this.currentClassName)) {
                    // appendHexBytes receives the stored proxy graphics and the current value, and
                    // its result replaces the stored graphics, so successive chunks build up in
                    // the order they are read.
                    entity.setProxyGraphics(this.appendHexBytes(entity.getProxyGraphics(), this.getCurrent()));
                }
            } else if (this.getCurrent().getNumber() == 101) {
                // The header's process returns the value to continue from; like the other continue
                // branches, this skips handleCode and the populator.
                this.current = document.getHeader().process(this.objectFactory, this.getCurrent());
                continue;
            }

            // code was taken before the branches. Every branch that reaches here leaves current
            // unchanged, so code still matches the current value, for example 310 for a proxy
            // chunk.
            this.handleCode(document, code);
            // Same construction as in visitExit except that the flag is false here.
            DwgObjectPopulator populator = new DwgObjectPopulator(this.objectFactory, this.getCurrent(), false, this.endMarker);
            populator.setSubclassName(this.currentClassName);
            document.readObject(populator);

            TypedValue next = populator.getPendingObject();

            // the populator consumed nothing, so reading would never advance
            if (this.getCurrent() == next) {
                throw new ImageLoadException("Can not read an image. The structure of the file is unexpected.");
            }

            // Reached when the populator read nothing ahead, so the next value comes straight from
            // the reader.
            if (next == null) {
                next = this.objectFactory.readValue();
            }

            this.current = next;
        }
    }

    /**
     * Reads every value until endMarker with no special cases. Each value is wrapped in a new
     * DictionaryEntry2, added to the list returned by document.getFactory().create(), and then
     * offered to a populator. currentClassName is never updated here, so every value is tagged
     * with the name in effect when the call began. Unlike visitEntry, there is no stall check.
     */
    public final void readPlaceholders(CadDocumentBase document) {
        this.current = this.objectFactory.readValue();
        while (this.getCurrent().getIndex() != this.endMarker) {
            // The entry is built and added before the populator runs, so the value is recorded
            // whatever readObject then does with it.
            DictionaryEntry2 entry = new DictionaryEntry2();
            entry.getItems().addItem(this.getCurrent());
            document.getFactory().create().addItem(entry);
            // This constructor gets no end marker, unlike the ones used in visitEntry and
            // visitExit.
            DwgObjectPopulator populator = new DwgObjectPopulator(this.objectFactory, this.getCurrent(), false);
            populator.setSubclassName(this.currentClassName);
            document.readObject(populator);
            TypedValue next = populator.getPendingObject();
            if (next == null) {
                next = this.objectFactory.readValue();
            }

            this.current = next;
        }
    }


    @Override
    public void visit(BlockTableRecord entity) {
        // The cast binds the call to visitEntry(CadDocumentBase), the loop overridden in this
        // class, rather than to the visitEntry(BlockTableRecord) overload further down.
        this.visitEntry((CadDocumentBase) entity);
    }


    @Override
    public void visit(PointBase entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ProxyEntity entity) {
        // ProxyEntity runs the full visitEntry loop, unlike ProxyObject, so it gets the 310 chunk
        // handling whenever the document yields a CadEntity and the subclass is AcDbEntity.
        visitEntry(entity);
    }


    @Override
    public void visit(VbaProjectData entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(CoordinationModel entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SunStudyObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SweptSurfaceLists entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ObjectListHolder entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DxfObjectEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SectionManager entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SectionSettings entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(AttributeDefinition entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockStretchAction entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockPointModifier entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockElement entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockListAction entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockEntryModifier entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(AttributeEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ObjectIdSetEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(RasterImageBase entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DxfSection entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DwgViewport entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockReference entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ProxyRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(RenderSettings entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ViewportSettings entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityDataBlock entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(RenderDefaults entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(NavisworksModelDefinition entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(IblBackgroundObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DataTable2 entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SpatialFilter entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(CadPointListEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DictionaryObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(CadRasterImage entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(HatchEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(FieldEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(GeoData entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(CadDictionary entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(GradientNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TableObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(LayerTableEntry entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(HelixEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(LinetypeRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(Polyline entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(MTextEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ViewObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SubDMeshEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ModelerSurface entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DwgModelerGeometry entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ParagraphElement2 entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ObjectEntry entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityList2 entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DwgRevolvedSurface entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(CadLoftedSurface entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ExtrudedSurface entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SweptSurfaceEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(MlineEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(PolylineEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TraceEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(Group2 entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ExtensionDictionary entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DwgTable entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(Leader entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(MultiLeader entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ViewportTableRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ViewTableRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visitEntry(BlockTableRecord entity) {
        // A super call is not dispatched dynamically, so this runs DwgEntityVisitorBase's
        // visitEntry(CadDocumentBase) and not the loop in this class. visit(BlockTableRecord)
        // avoids this overload by casting.
        super.visitEntry((CadDocumentBase) entity);
    }


    @Override
    public void visit(UcsRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(XRecord entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DimensionAssociation entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BreakEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DictionaryEntry entity) {
        // This DictionaryEntry is the type from the s.Collections package, not the
        // DictionaryEntry2 that readPlaceholders creates.
        visitEntry(entity);
    }


    @Override
    public void visit(ModelDocViewStyle entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockComponent entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockOwner entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockItemHolder entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockPart entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockFeature entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(PathNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockListParameter entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockFlipParameter entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(OffsetNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(StrokeNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockGripEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(RotateNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockLinearGrip entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityList entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DxfObjectList entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DualEntityList entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(BlockListObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityGroup entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(GraphicsState entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(MlineStyle entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TextRunNode entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DxfScale entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(VisualStyle entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TableStyleObject entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TableStyle2 entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(TableRow entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(DwgObjectCollection entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityDefaults entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(SimpleEntity entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(EntityItem entity) {
        visitEntry(entity);
    }


    @Override
    public void visit(ObjectItem entity) {
        // Like the rest, this overload adds no state of its own. What an object takes from the
        // stream is decided by its readObject and the populator it is given.
        visitEntry(entity);
    }

}
