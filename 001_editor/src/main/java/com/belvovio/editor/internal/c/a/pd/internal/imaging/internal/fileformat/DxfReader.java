/*
 * Parses a DXF text stream into in-memory tables, blocks, entities, classes and objects, which
 * callers fetch through the getters once readSections has returned. readSections walks the stream
 * looking for SECTION markers and sends each section to its own reader. Every reader pulls pairs
 * from the one shared low-level reader, so the position each reader stops at is where the next one
 * starts. The header is read into the header field, and isLegacyDxf checks it to choose between
 * readLegacy and read for every later record. Sections read before any header are therefore parsed
 * as legacy. After the last section, resolveEntities links dimensions to blocks and object
 * entities to underlay definitions, using the collections gathered by then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.CodePages;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.LineTypeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.AuxiliaryObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ResourceMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ValueMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.LayoutHandleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ClassTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.NamedItemMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ShapeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ModelDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.BlockList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.LayerList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.StyleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.CadObjectCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.NamedObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfSectionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DwgResourceKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfObjectCodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectPropertyHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Layout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockRecordList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfObjectEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadCounter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.underlay.UnderlayDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.RegAppTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.BlockTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.DimStyleTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LayerTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TextStyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.UcsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.BlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.HeaderReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.PreviewReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DwgEntityReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntities;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

import java.util.Iterator;

/**
 * The collections are filled only as a side effect of readSections. Tables and sections that never
 * appear leave their fields null. The entities, rootObjects and auxiliaryObjects lists are created
 * up front, so they are empty rather than null when nothing is read.
 */
public class DxfReader {
    /**
     * isDxfVersionBefore compares the number parsed from the header's version string against this
     * threshold. A version below it makes the file legacy, so records are read with readLegacy.
     */
    public static final int DXF_VERSION_R13 = 1012;
    /**
     * This is the only cursor into the stream. Each section or table reader must leave it at the
     * pair its caller expects to look at next.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader reader;
    private ValueMap blocks;
    private ClassTable classes;
    private BlockRecordList objectSection;
    private ResourceMap appIds;
    private LayoutHandleList blockRecords;
    private NamedItemMap dimStyles;
    private ObjectPropertyHolder header;
    private final CadObjectCollection rootObjects = new CadObjectCollection();
    private final EntityList entities = new EntityList();
    private EntityCollection layers;
    private ShapeList textStyles;
    private StyleList viewports;
    private LayerList views;
    private BlockList ucsTable;
    private NamedObjectDictionary lineTypes;
    private final AuxiliaryObjectList auxiliaryObjects = new AuxiliaryObjectList();
    /**
     * readHeader marks this with the code page it finds in the header's code-page variable.
     */
    private final CursorState codePages;
    private CadDictionary rootDictionary;
    /**
     * readObjects fills this with Layout objects, keyed by each layout's name.
     */
    private final ModelDictionary objectsByHandle;
    /**
     * readTablesSection switches on the index into this table, from 0 for APPID to 8 for UCS, so
     * reordering it changes which reader runs. A name that is not listed returns an index outside
     * these cases and is skipped.
     */
    public static final KeywordTable TABLE_NAMES = new KeywordTable("APPID", "BLOCK_RECORD", "LAYER", "LTYPE", "STYLE", "DIMSTYLE", "VPORT", "VIEW", "UCS");

    /**
     * The factory chooses the concrete reader from streamType. reset is called at once so that the
     * first readNext in readSections sees the stream's first pair.
     */
    public DxfReader(Stream2 dxfStream, int streamType, CursorState cursorState) {
        this.codePages = cursorState;
        this.reader = ReaderFactory.createReader(dxfStream, streamType, cursorState);
        this.reader.reset();
        this.objectsByHandle = new ModelDictionary();
    }

    public final LayoutHandleList getBlockRecords() {
        return this.blockRecords;
    }

    public final ResourceMap getAppIds() {
        return this.appIds;
    }

    public final NamedItemMap getDimStyles() {
        return this.dimStyles;
    }

    public final EntityList getEntities() {
        return this.entities;
    }

    public final CadObjectCollection getRootObjects() {
        return this.rootObjects;
    }

    public final BlockRecordList getObjectSection() {
        return this.objectSection;
    }

    public final EntityCollection getLayers() {
        return this.layers;
    }

    public final ShapeList getTextStyles() {
        return this.textStyles;
    }

    public final void setTextStyles(ShapeList value) {
        this.textStyles = value;
    }

    public final ValueMap getBlocks() {
        return this.blocks;
    }

    public final ClassTable getClasses() {
        return this.classes;
    }

    public final NamedObjectDictionary getLineTypes() {
        return this.lineTypes;
    }

    public final void setLineTypes(NamedObjectDictionary value) {
        this.lineTypes = value;
    }

    public final StyleList getViewports() {
        return this.viewports;
    }

    public final void setViewports(StyleList value) {
        this.viewports = value;
    }

    public final LayerList getViews() {
        return this.views;
    }

    public final void setViews(LayerList value) {
        this.views = value;
    }

    public final BlockList getUcsTable() {
        return this.ucsTable;
    }

    public final void setUcsTable(BlockList value) {
        this.ucsTable = value;
    }

    public final AuxiliaryObjectList getAuxiliaryObjects() {
        return this.auxiliaryObjects;
    }

    public final CadDictionary getRootDictionary() {
        return this.rootDictionary;
    }

    public final ModelDictionary getObjectsByHandle() {
        return this.objectsByHandle;
    }

    // Legacy when no header was read or the header's version entry is older than R13
    private boolean isLegacyDxf() {
        if (this.header == null) return true;
        HashDictionary entityData = ((ObjectPropertyHolder) this.header).getEntityData();

        // A header with no entry under key 1 counts as legacy. Otherwise the text of that entry's
        // first value, cast to StringTag, is passed to the version check.
        return !entityData.containsKey(1) || isDxfVersionBefore(((StringTag) ((ObjectList) entityData.get(1)).get_Item(0)).getValue());
    }

    /**
     * The first two characters of the version string are dropped and the rest is parsed as an
     * integer; text that does not parse throws. For example, a string whose tail is "1009" gives
     * 1009, which is below 1012, so the method returns true; a tail of "1015" returns false.
     */
    private static boolean isDxfVersionBefore(String versionString) {
        String substringFrom = StringUtils.substringFrom(versionString, 2);
        boolean invalidFormat = false;
        int[] parsedVersion = {0};
        invalidFormat = !IntUtils.tryParseInt(substringFrom, parsedVersion);
        int version = parsedVersion[0];
        if (invalidFormat) {
            throw new InvalidOperationException2("Wrong dxf version format.");
        }

        return version < DXF_VERSION_R13;
    }

    /**
     * Stops only when a pair with text EOF is read. Pairs that are not SECTION, including each
     * section's ENDSEC, are stepped over by the readNextPair at the bottom of the loop.
     */
    public final void readSections() {
        TypedValue pair = reader.readNext();

        while (!"EOF".equals(pair.getText())) {
            if ("SECTION".equals(pair.getText())) {
                TypedValue sectionPair = reader.readNext();
                // The pair right after SECTION holds the section name, which is turned into its
                // DxfSectionType value. The blocks, classes and section-objects readers receive
                // this name pair as their starting point, while the others read past it
                // themselves. Any value not listed in the switch throws Unknown Section.
                int sectionType = (int) EnumBase.parse(TypeHelper.typeOf(DxfSectionType.class), sectionPair.getText());

                switch (sectionType) {
                    case 2:
                        readHeader();
                        break;
                    case 4:
                        readTablesSection();
                        break;
                    case 8:
                        readBlocksSection(sectionPair);
                        break;
                    case 16:
                        readEntitiesSection();
                        // Nesting runs straight after the entities are read, so child entities are
                        // already under their parents when resolveEntities later visits the
                        // top-level list.
                        nestEntities();
                        break;
                    case 32:
                        readClassesSection(sectionPair);
                        break;
                    case 64:
                        readObjects();
                        // Dictionary entries are linked only once the whole objects section is in
                        // rootObjects, so an entry can refer to an object that appears after it.
                        rootObjects.linkDictionaryEntries();
                        break;
                    case 128:
                        readObjectSection();
                        break;
                    case 129:
                        readSectionObjects(sectionPair);
                        break;
                    default:
                        throw new InvalidOperationException2("Unknown Section");
                }
            }

            pair = readNextPair();
        }

        // Runs once, after every section, so the blocks and root objects it looks up are complete
        // whatever order the sections came in.
        resolveEntities();
    }

    /**
     * Looks the dimension's block name up in the blocks map and makes that block the dimension's
     * owner. A null or empty name leaves the owner as it was. This depends on the blocks section
     * having been read.
     */
    private void resolveBlockReference(CadDimension dimension) {
        if (!StringUtils.isNullOrEmpty(dimension.getBlockName())) {
            dimension.setOwner(blocks.getEntry(dimension.getBlockName()));
        }
    }

    // Copies the underlay names to the entity when an underlay definition's reactors refer to it
    private void resolveOwnerLinks(DxfObjectEntity entity) {
        // For a single entity this scans every root object, and resolveEntities calls it for every
        // object entity. If several reactors match, the last match decides the names.
        Iterator<CadObject> objectIterator = rootObjects.iterator();
        while (objectIterator.hasNext()) {
            CadObject rootObject = objectIterator.next();
            UnderlayDefinition underlayDefinition = TypeHelper.tryCast(rootObject, UnderlayDefinition.class);
            if (underlayDefinition == null) continue;

            // Each extension-data value is a list of ReactorList. The handle text of each reactor
            // pair is compared with the entity handle, ignoring case.
            Iterator extendedItemsIterator = underlayDefinition.getExtensionData().getData().getValues().iterator();
            try {
                while (extendedItemsIterator.hasNext()) {
                    ObjectList<ReactorList> extendedItems = (ObjectList<ReactorList>) extendedItemsIterator.next();

                    Iterator<ReactorList> extendedItemsDataIterator = extendedItems.iterator();
                    try {
                        while (extendedItemsDataIterator.hasNext()) {
                            ReactorList extendedItemsData = extendedItemsDataIterator.next();
                            Iterator<TypedValue> reactorsDataIterator = extendedItemsData.getReactors().iterator();
                            try {
                                while (reactorsDataIterator.hasNext()) {
                                    TypedValue reactorsData = reactorsDataIterator.next();
                                    if (StringUtils.sameText(entity.getHandle(), reactorsData.getText())) {
                                        entity.setPrimaryName(underlayDefinition.getPrimaryDefinition().getValue());
                                        entity.setSecondaryName(underlayDefinition.getSecondaryDefinition().getValue());
                                    }
                                }
                            } finally {
                                // The iterator is disposed only if it implements Disposable; for
                                // other iterators the finally block does nothing.
                                if (TypeHelper.isOfType(reactorsDataIterator, Disposable.class)) {
                                    ((Disposable) reactorsDataIterator).dispose();
                                }
                            }
                        }

                    } finally {
                        if (TypeHelper.isOfType(extendedItemsDataIterator, Disposable.class)) {
                            ((Disposable) extendedItemsDataIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isOfType(extendedItemsIterator, Disposable.class)) {
                    ((Disposable) extendedItemsIterator).dispose();
                }
            }
        }
    }

    /**
     * Only top-level entities are visited, so children moved by nestEntities are not resolved
     * here. A dimension is handled and then skipped with continue, so it never also goes through
     * the owner-link scan.
     */
    private void resolveEntities() {
        Iterator<DxfEntity> entityIterator = entities.iterator();

        while (entityIterator.hasNext()) {
            DxfEntity entity = entityIterator.next();

            if (TypeHelper.isInstance(entity, CadDimension.class)) {
                resolveBlockReference((CadDimension) entity);
                continue;
            }

            if (TypeHelper.isInstance(entity, DxfObjectEntity.class)) {
                resolveOwnerLinks((DxfObjectEntity) entity);
            }
        }
    }

    /**
     * Makes a linear pass over the top-level entities, comparing getTypeIndex. It returns a new
     * list, which is empty when nothing matches; nested children are not searched.
     */
    public final ObjectList<DxfEntity> findEntitiesByType(int dxfId) {
        ObjectList<DxfEntity> result = new ObjectList<DxfEntity>();

        Iterator<DxfEntity> entityIterator = entities.iterator();

        while (entityIterator.hasNext()) {
            DxfEntity entity = entityIterator.next();
            if (entity.getTypeIndex() == dxfId) {
                result.addItem(entity);
            }
        }

        return result;
    }

    /**
     * Makes a linear pass over rootObjects, comparing getObjectType, and returns a new list, which
     * may be empty.
     */
    public final ObjectList<CadObject> findObjectsByType(int objectId) {
        ObjectList<CadObject> result = new ObjectList<CadObject>();

        Iterator<CadObject> objectIterator = rootObjects.iterator();

        while (objectIterator.hasNext()) {
            CadObject cadObject = objectIterator.next();

            if (cadObject.getObjectType() == objectId) {
                result.addItem(cadObject);
            }
        }

        return result;
    }

    public final ObjectPropertyHolder getHeader() {
        return this.header;
    }

    /**
     * Replaces any earlier header and reads pairs until ENDSEC, returning that ENDSEC pair. Only
     * pairs with index 9 start a variable; any other pair at this level is skipped. The two flags
     * mark that the next value pair belongs to the version or code-page variable.
     */
    public final TypedValue readHeader() {
        TypedValue current = null;
        boolean isAcadVer = false;
        boolean isDwgCodePage = false;

        header = new ObjectPropertyHolder();
        current = readNextPair();

        while (!"ENDSEC".equals(current.getText())) {
            if (current.getIndex() == 9) {

                // This one variable name is stored under the rearranged spelling, so any later
                // lookup must use the rewritten name.
                if (StringUtils.concat(new String[]{"$", "3DDWFPREC"}).equals(current.getText())) {
                    current.setText(StringUtils.concat(new String[]{"$", "WFPREC3DD"}));
                }

                if (StringUtils.equalsIgnoreCase(current.getText(), "DWGCODEPAGE")) {
                    isDwgCodePage = true;
                }

                if (StringUtils.equalsIgnoreCase(current.getText(), "ACADVER")) {
                    isAcadVer = true;
                }
                try {
                    // The group code comes from the first character of the variable name. If it
                    // does not parse, the catch below swallows the error and the variable is
                    // skipped. Code 17 sends the variable to readHeaderVariable, which consumes
                    // its own pairs; the loop then resumes with the next pair.
                    int commandCode = (int) EnumBase.parse(TypeHelper.typeOf(GroupCodes.class), StringUtils.substring(current.getText(), 0, 1));
                    if (commandCode == 17) {
                        readHeaderVariable();
                        current = readNextPair();
                        continue;
                    }

                    ObjectList values = new ObjectList();
                    // The list is registered before it is filled and is filled through the same
                    // reference, so the header entry ends up with every value collected below.
                    header.getEntityData().add(commandCode, values);

                    boolean converged = false;

                    // Value pairs are collected until a pair with index 9 (the next variable) or
                    // index 0 (for example ENDSEC) appears. That pair stays in current for the
                    // outer loop.
                    while (!converged) {
                        current = readNextPair();
                        if (current.getIndex() == 9 || current.getIndex() == 0) {
                            converged = true;
                            break;
                        } else {
                            values.addItem(DxfValueFactory.create(current.getIndex(), current, ""));
                        }

                        // This runs after the first value pair of the variable is stored, and the
                        // flag is cleared straight away, so only that first value is inspected.
                        if (isAcadVer) {
                            isAcadVer = false;
                            try {
                                // Versions from 1021 on switch the reader to code page 45
                                String src = StringUtils.trimSpaces(current.getText());
                                src = StringUtils.replace(src, "AC", "");
                                src = StringUtils.replace(src, "MC", "");

                                double result = 0;
                                boolean parsed = false;
                                double[] parsedValue = {0.0};
                                parsed = DoubleUtils.tryParse(src, parsedValue);
                                result = parsedValue[0];
                                // The 0.01 margin allows for floating-point rounding. A parsed
                                // 1021 gives 1021.01, which switches the reader; 1018 gives
                                // 1018.01 and leaves the code page unchanged. Text that does not
                                // parse leaves it unchanged too.
                                if (parsed && (result + 0.01) >= 1021) {
                                    reader.setCodePage(45);
                                }
                            } catch (RuntimeException e) {
                            }
                        }

                        if (isDwgCodePage) {
                            isDwgCodePage = false;
                            // The code page takes effect in the reader at once, so every later
                            // pair is decoded with it. It is also recorded in the shared cursor
                            // state.
                            int cp = CodePages.codePageOf(current.getText());
                            reader.setCodePage(cp);
                            codePages.setMark(cp);
                        }
                    }

                    // Points that came with only two coordinates get a zero third one
                    if (values.size() == 2 && (commandCode == 22 || commandCode == 21)) {
                        // For example, a code 21 or 22 variable that collected exactly the values
                        // x and y gets an index-30 value of 0.0 appended, giving three values.
                        TypedValue typedValue = new TypedValue(30, "0.0");
                        values.addItem(DxfValueFactory.create(typedValue.getIndex(), typedValue, ""));
                    }

                    // current already holds the pair that ended the value loop, which is the next
                    // variable or the terminator. Reading another pair here would lose it.
                    continue;
                } catch (RuntimeException e) {
                }

                // Reached only after a swallowed exception. The pair being handled when the error
                // occurred is dropped, and the loop carries on with the next one.
                current = readNextPair();
                continue;
            }

            current = readNextPair();
        }

        return current;
    }

    /**
     * Reads three pairs in order: the key, a marker, and the value. The marker's first character
     * must parse to group code 18, otherwise the method throws. The key and value are stored as
     * plain strings, not in the entity data.
     */
    private void readHeaderVariable() {
        String key = readNextPair().getText();
        TypedValue valMarker = readNextPair();
        int grCode = (int) EnumBase.parse(TypeHelper.typeOf(GroupCodes.class), StringUtils.substring(valMarker.getText(), 0, 1));
        if (grCode != 18) {
            throw new InvalidOperationException2(StringUtils.concat(new String[]{"Unknown header attribute: ", valMarker.getText()}));
        }

        String value = readNextPair().getText();
        header.getStringProperties().addItem(key, value);
    }

    /**
     * Every direct advance in this class goes through here; record readers advance the same
     * underlying reader themselves.
     */
    private TypedValue readNextPair() {
        return reader.readNext();
    }

    /**
     * On the first call the map is created, and the table-level pairs are read up to the first
     * pair numbered 0. On a later call the existing map is reused and the table-name pair is
     * simply skipped by the loop. The method returns with the cursor on ENDTAB.
     */
    private void readAppIdTable(TypedValue current) {
        if (appIds == null) {
            appIds = new ResourceMap();
            current = readTableRecord(appIds.getAttributes(), current);
        }

        while (!"ENDTAB".equals(current.getText())) {
            boolean isNextIterationRequired = true;

            if ("APPID".equals(current.getText())) {
                RegAppTableRecord rec = new RegAppTableRecord();
                // The record reader returns the first pair it did not consume, which is why no
                // extra read follows a record. Records without a name are dropped. A repeated name
                // replaces the earlier record, so the last one wins.
                current = readRecordWithDefaults(rec, reader);
                if (rec.isNameSet()) {
                    if (appIds.hasEntry(rec.getName())) {
                        appIds.setEntry(rec.getName(), rec);
                    } else {
                        appIds.addEntry(rec.getName(), rec);
                    }
                }

                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * Every BLOCK_RECORD is added in stream order, including duplicates and unnamed records.
     */
    private void readBlockRecordTable(TypedValue current) {
        if (blockRecords == null) {
            blockRecords = new LayoutHandleList();
            current = readTableRecord(blockRecords.getAttributes(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("BLOCK_RECORD".equals(current.getText())) {
                BlockTableRecord rec = new BlockTableRecord();
                current = readRecordWithDefaults(rec, reader);
                blockRecords.addItem(rec);
                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * The method begins at the section-name pair, which is not BLOCK, so the first pass just reads
     * on. Each block is read by a BlockReader that starts at the pair after BLOCK. The pair it
     * stops on is checked again, because it may be the next BLOCK or ENDSEC.
     */
    private void readBlocksSection(TypedValue current) {
        blocks = new ValueMap();

        while (!"ENDSEC".equals(current.getText())) {
            if ("BLOCK".equals(current.getText())) {
                DimensionStyle block = new DimensionStyle();
                TypedValue firstBlockEntity = readNextPair();

                BlockReader blockReader = new BlockReader(reader, firstBlockEntity);
                block.accept(blockReader, isLegacyDxf());

                current = blockReader.getTag();

                // Blocks are keyed by getStyleName, and the first block with a given name wins.
                // resolveBlockReference looks blocks up by this same key.
                if (!blocks.hasEntry(block.getStyleName())) {
                    blocks.addEntry(block.getStyleName(), block);
                }
            } else {
                current = readNextPair();
            }
        }
    }

    /**
     * The preview reader starts at the current pair, and getLastTag returns the pair it stopped
     * on. That pair is checked for ENDSEC before the loop goes round again.
     */
    private void readObjectSection() {
        TypedValue current = readNextPair();
        while (!"ENDSEC".equals(current.getText())) {
            objectSection = new BlockRecordList();
            PreviewReader dxfEntityReader = new PreviewReader(reader, current);
            objectSection.read(dxfEntityReader, isLegacyDxf());
            current = dxfEntityReader.getLastTag();
        }
    }

    /**
     * The section-name pair passed in is skipped at once. Each CLASS is parsed by a HeaderReader
     * whose last pair is checked again, and any other pair is stepped over.
     */
    private void readClassesSection(TypedValue current) {
        classes = new ClassTable();

        current = readNextPair();

        while (!"ENDSEC".equals(current.getText())) {
            if ("CLASS".equals(current.getText())) {
                CadCounter cadCls = new CadCounter();
                HeaderReader clsReader = new HeaderReader(reader, current);
                cadCls.accept(clsReader, isLegacyDxf());
                current = clsReader.getLastTag();
                classes.addItem(cadCls);
            } else {
                current = readNextPair();
            }
        }
    }

    /**
     * Styles are keyed by getDimStyle2, and the first style with a name wins. A record with an
     * empty name is dropped. The continue then re-checks the pair the record reader returned, so
     * no pair is lost.
     */
    private void readDimStyleTable(TypedValue current) {
        if (dimStyles == null) {
            dimStyles = new NamedItemMap();

            current = readTableRecord(dimStyles.getAttributes(), current);
        }

        boolean isNextIterationRequired;
        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("DIMSTYLE".equals(current.getText())) {
                DimStyleTableRecord rec = new DimStyleTableRecord();

                current = readRecordWithDefaults(rec, reader);

                if (StringUtils.isNullOrEmpty(rec.getDimStyle2())) {
                    continue;
                }

                if (!dimStyles.hasEntry(rec.getDimStyle2())) {
                    dimStyles.addEntry(rec.getDimStyle2(), rec);
                }

                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * current starts as null, so the first pass reads a pair. After that it carries the pair where
     * the previous record stopped. The loop also ends if the reader returns null.
     */
    private void readEntitiesSection() {
        boolean isEntitySectionActive = true;
        TypedValue current = null;

        while (isEntitySectionActive) {
            if (current == null) current = readNextPair();

            if (current == null || "ENDSEC".equals(current.getText())) {
                isEntitySectionActive = false;
                continue;
            }

            int[] entityDxfId = new int[]{0};
            CadEntity entity = ReaderFactory.resolveEntity(current.getText(), isLegacyDxf(), entityDxfId);

            // For a name the factory does not know, pairs are skipped up to the next one numbered
            // 0, which is where the next entity starts.
            if (entity == null) {
                current = readNextPair();
                while (current.getNumber() != 0) {
                    current = readNextPair();
                }

                continue;
            }

            current = readRecordWithDefaults(entity, reader);
            // An index-100 pair after the base record names a subclass. The subclass object gets
            // the base entity and reads the following pairs. Unlike readObjects, only one level of
            // wrapping happens here.
            if (current.getIndex() == 100) {
                // An aligned dimension is first read as a rotated dimension. If the next marker is
                // the rotated-dimension name, that rotated entity is kept and read again.
                // Otherwise a new aligned entity wraps the rotated one, giving the chain aligned,
                // then rotated, then base.
                if ("AcDbAlignedDimension".equals(current.getText())) {
                    CadEntity alignedEntity = DxfObjectFactory.getEntityByDxfName("AcDbRotatedDimension");

                    if (alignedEntity != null) {
                        alignedEntity.setBaseEntity(entity);
                        current = readRecord(alignedEntity, reader, "AcDbRotatedDimension", 0);

                        if ("AcDbRotatedDimension".equals(current.getText())) {
                            entity = alignedEntity;
                            current = readRecord(entity, reader, "AcDbRotatedDimension", 0);
                        } else {
                            CadEntity tmpEntity = DxfObjectFactory.getEntityByDxfName("AcDbAlignedDimension");
                            tmpEntity.setBaseEntity(alignedEntity);
                            entity = tmpEntity;
                        }
                    }
                } else {
                    CadEntity alignedEntity = DxfObjectFactory.getEntityByDxfName(current.getText());

                    if (alignedEntity != null) {
                        alignedEntity.setBaseEntity(entity);
                        current = readRecord(alignedEntity, reader, current.getText(), 0);
                        entity = alignedEntity;
                    }
                }
            }

            // For legacy files the unwrapped entity is stored instead of the wrapper built above.
            if (isLegacyDxf()) {
                entity = DxfEntities.unwrap(entity);
            }

            entities.addItem(entity);
        }
    }

    /**
     * Unlike the other tables, the table-level pairs start one pair after the name pair.
     * readTableRecord consumes up to the next pair numbered 0, so one call usually ends this loop.
     * Only a 102 pair met directly here goes to the layer collection's extended data, read under
     * the text of the last 100 pair seen.
     */
    private void readLayerTable(TypedValue current) {
        if (layers == null) {
            layers = new LineTypeTable();

            current = readNextPair();
            String appId = StringUtils.EMPTY;

            while (current.getNumber() != 0) {
                if (current.getNumber() == 100) {
                    appId = current.getText();
                }
                if (current.getNumber() == 102) {
                    current = layers.getExtendedData().read(reader, current, appId);

                    continue;
                }
                current = readTableRecord(layers.getSettings(), current);
            }
        }

        while (!"ENDTAB".equals(current.getText())) {
            if ("LAYER".equals(current.getText())) {
                LayerTableRecord rec = new LayerTableRecord();
                current = readRecordWithDefaults(rec, reader);

                // Layers with an empty name are dropped; others are added even when their name
                // repeats.
                if (!StringUtils.isNullOrEmpty(rec.getName())) {
                    layers.addItem(rec);
                }
            } else {
                current = readNextPair();
            }
        }
    }

    private void readLineTypeTable(TypedValue current) {
        if (lineTypes == null) {
            lineTypes = new NamedObjectDictionary();

            current = readTableRecord(lineTypes.getData(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("LTYPE".equals(current.getText())) {
                LinetypeRecord rec = new LinetypeRecord();
                current = readRecordWithDefaults(rec, reader);

                if (StringUtils.isNullOrEmpty(rec.getName())) {
                    continue;
                }

                // Keys are normalized names and the first record wins, so a later line type with
                // the same normalized name is dropped.
                if (!lineTypes.hasKey(StringUtils.normalizeName(rec.getName()))) {
                    lineTypes.addItem(StringUtils.normalizeName(rec.getName()), rec);
                }

                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) current = readNextPair();
        }
    }

    /**
     * Consumes pairs until the next pair numbered 0 and returns that pair; the caller uses it as
     * the first record or ENDTAB. Pairs with numbers not listed below are read past and ignored.
     */
    private TypedValue readTableRecord(TableRecord rec, TypedValue current) {
        while (current.getNumber() != 0) {

            switch (current.getNumber()) {
                case 5:
                    rec.resetHandle();
                    rec.setHandle(current.getRawText());
                    current = readNextPair();

                    break;
                case 102:
                    // The extension-data reader consumes its own block and returns the pair after
                    // it, so no extra read is needed here.
                    current = rec.getExtensionData().read(reader, current, "");


                    break;
                case 100:

                    String rawText = current.getRawText();

                    // The AcDbSymbolTable marker is just stepped over. Any other 100 pair sets the
                    // symbol name, and every pair after it up to the next one numbered 0 is stored
                    // raw in entries, which ends the record.
                    if (!"AcDbSymbolTable".equals(rawText)) {
                        rec.getSymbolName().setValue(rawText);
                        current = readNextPair();
                        while (current.getNumber() != 0) {
                            rec.getEntries().addItem(current);
                            current = readNextPair();
                        }

                        break;
                    }

                    current = readNextPair();

                    break;
                case 330:
                    rec.setOwnerHandle(current.getRawText());
                    current = readNextPair();

                    break;
                case 70:
                    rec.getFlags().setValue(current.asShort());
                    current = readNextPair();

                    break;
                case 360:
                    rec.setExtensionHandle(current.getRawText());
                    current = readNextPair();

                    break;
                default:
                    current = readNextPair();

                    break;
            }
        }

        return current;
    }

    private void readObjects() {
        boolean isObjectSectionActive = true;
        TypedValue current = null;

        while (isObjectSectionActive) {
            if (current == null) current = readNextPair();

            if (current == null || "ENDSEC".equals(current.getText())) {
                isObjectSectionActive = false;
                continue;
            }

            int dxfId;

            try {
                // A name that does not parse becomes 0 and goes through the same factory lookup. A
                // miss skips the object's pairs up to the next pair numbered 0.
                dxfId = (int) EnumBase.parse(TypeHelper.typeOf(DwgResourceKeys.class), current.getText());
            } catch (RuntimeException e) {
                dxfId = 0;
            }

            CadObject cadObject = DxfObjectFactory.getObjectByCode(dxfId);

            if (cadObject == null) {
                current = readNextPair();

                while (current.getNumber() != 0) {
                    current = readNextPair();
                }

                continue;
            }

            current = readRecordWithDefaults(cadObject, reader);
            // Each subclass marker the factory knows wraps the object built so far as its parent,
            // and reads on from there. This repeats until the stopping pair has a different index
            // or an unknown name, and the outermost object is kept.
            while (current.getIndex() == 100) {
                CadObject proxy = DxfObjectFactory.getObjectByDxfName(current.getText());
                if (proxy == null) break;

                proxy.setParentObject(cadObject);

                current = readRecord(proxy, reader, current.getText(), 0);

                cadObject = proxy;
            }

            // The check runs after wrapping, so the first object whose final form is a
            // CadDictionary becomes the root dictionary; later dictionaries do not replace it.
            if (rootDictionary == null && TypeHelper.isInstance(cadObject, CadDictionary.class)) {
                rootDictionary = (CadDictionary) cadObject;
            }

            if (TypeHelper.isInstance(cadObject, Layout.class)) {
                Layout layout = (Layout) cadObject;
                objectsByHandle.addEntry(layout.getLayoutName(), layout);
            }

            rootObjects.addItem(cadObject);
        }
    }

    /**
     * Every STYLE record is added in stream order, with no checks on its name.
     */
    private void readTextStyleTable(TypedValue current) {
        if (textStyles == null) {
            textStyles = new ShapeList();

            current = readTableRecord(textStyles.getSettings(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("STYLE".equals(current.getText())) {
                TextStyleRecord rec = new TextStyleRecord();
                current = readRecordWithDefaults(rec, reader);
                textStyles.addItem(rec);
                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) current = readNextPair();
        }
    }

    /**
     * Each pass reads one pair. A table name sends control to its reader, which consumes up to
     * ENDTAB. All other pairs, such as TABLE and ENDTAB markers, fall through to the default case.
     * The section ends once a pair with text ENDSEC is read.
     */
    private void readTablesSection() {
        boolean isSectionActive = true;

        TypedValue current;

        while (isSectionActive) {
            current = readNextPair();

            switch (TABLE_NAMES.indexOf(current.getText())) {
                case 0:
                    readAppIdTable(current);
                    break;
                case 1:
                    readBlockRecordTable(current);
                    break;
                case 2:
                    readLayerTable(current);
                    break;
                case 3:
                    readLineTypeTable(current);
                    break;
                case 4:
                    readTextStyleTable(current);
                    break;
                case 5:
                    readDimStyleTable(current);
                    break;
                case 6:
                    readViewportTable(current);
                    break;
                case 7:
                    readViewTable(current);
                    break;
                case 8:
                    readUcsTable(current);
                    break;
                default:
                    break;


            }
            if ("ENDSEC".equals(current.getText())) isSectionActive = false;
        }
    }

    private void readViewportTable(TypedValue current) {
        if (viewports == null) {
            viewports = new StyleList();

            current = readTableRecord(viewports.getSettings(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("VPORT".equals(current.getText())) {
                ViewportTableRecord rec = new ViewportTableRecord();
                current = readRecordWithDefaults(rec, reader);

                // Viewports whose owner handle has an empty name are dropped. The continue
                // re-checks the pair the record reader returned.
                if (StringUtils.isNullOrEmpty(rec.getOwnerHandle().getName())) {
                    continue;
                }

                viewports.addItem(rec);

                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * Every VIEW record is added, with no checks on its name.
     */
    private void readViewTable(TypedValue current) {
        if (views == null) {
            views = new LayerList();

            current = readTableRecord(views.getSettings(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("VIEW".equals(current.getText())) {
                ViewTableRecord rec = new ViewTableRecord();
                current = readRecordWithDefaults(rec, reader);
                views.addItem(rec);
                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * Every UCS record is added, with no checks on its name.
     */
    private void readUcsTable(TypedValue current) {
        if (ucsTable == null) {
            ucsTable = new BlockList();

            current = readTableRecord(ucsTable.getSettings(), current);
        }

        boolean isNextIterationRequired;

        while (!"ENDTAB".equals(current.getText())) {
            isNextIterationRequired = true;

            if ("UCS".equals(current.getText())) {
                UcsRecord rec = new UcsRecord();
                current = readRecordWithDefaults(rec, reader);
                ucsTable.addItem(rec);
                isNextIterationRequired = false;
            }

            if (isNextIterationRequired) {
                current = readNextPair();
            }
        }
    }

    /**
     * Unlike readObjects, the loop starts at the section-name pair itself, so its text is the
     * first one looked up. A lookup miss skips pairs up to the next one numbered 0. Objects found
     * are added to auxiliaryObjects without any subclass wrapping.
     */
    private void readSectionObjects(TypedValue tag) {
        boolean isSectionsObjectsActive = true;
        TypedValue current = tag;


        while (isSectionsObjectsActive) {
            if (current == null) {
                current = readNextPair();
            }

            if (current == null || "ENDSEC".equals(current.getText())) {
                isSectionsObjectsActive = false;
                continue;
            }

            int dxfId;

            try {
                dxfId = (int) EnumBase.parse(TypeHelper.typeOf(DxfObjectCodes.class), current.getText());
            } catch (RuntimeException e) {
                dxfId = 0;
            }

            ObjectBase obj = DxfObjectFactory.getTableByCode(dxfId);

            if (obj == null) {
                current = readNextPair();

                while (current.getNumber() != 0) {
                    current = readNextPair();
                }

                continue;
            }

            current = readRecordWithDefaults(obj, reader);

            auxiliaryObjects.addItem(obj);
        }
    }

    // Moves entities with a parent handle into their parent's children
    private void nestEntities() {
        Dictionary2<String, DxfEntity> dxfEntities = new Dictionary2<String, DxfEntity>();

        // Only entities with a parent handle enter the map, so a parent must itself have a parent
        // handle and come earlier in the list for its children to be found.
        for (int i = 0; i < entities.size(); i++) {
            DxfEntity entity = entities.get_Item(i);
            if (StringUtils.isNullOrEmpty(entity.getParentHandle()))
                continue;

            if (!dxfEntities.containsKey(entity.getHandle())) {
                dxfEntities.addItem(StringUtils.normalizeName(entity.getHandle()), entity);
            }

            if (dxfEntities.containsKey(StringUtils.normalizeName(entity.getParentHandle()))) {
                DxfEntity dxfEntity = dxfEntities.get_Item(StringUtils.normalizeName(entity.getParentHandle()));
                dxfEntity.getChildren().addItem(entity);

                // Stepping i back after removeAt keeps the index on the element that moved into
                // this slot. For example, with [A (parent P), B (parent A)], A is mapped, then B
                // moves into A's children and the list becomes [A].
                entities.removeAt(i);
                i--;
            }
        }

        dxfEntities.clear();
    }

    /**
     * Reads a record with an empty extension type and handle 0, which is the form used for base
     * records.
     */
    private TypedValue readRecordWithDefaults(CadDocumentBase record, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader reader) {
        return readRecord(record, reader, StringUtils.EMPTY, 0);
    }

    /**
     * isLegacyDxf is checked on every call, so the choice follows whatever header has been read so
     * far. The returned pair is the first one the record did not consume, and every caller treats
     * it as the next pair to examine.
     */
    private TypedValue readRecord(CadDocumentBase record, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader reader, String extType, int extHandle) {
        DwgEntityReader dwgReader = new DwgEntityReader(reader, extType, extHandle);

        if (isLegacyDxf()) {
            record.readLegacy(dwgReader);
        } else {
            record.read(dwgReader);
        }

        return dwgReader.getCurrent();
    }
}
