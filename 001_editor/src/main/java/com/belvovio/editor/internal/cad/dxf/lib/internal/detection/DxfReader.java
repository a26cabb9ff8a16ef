/*
 * Reads a DXF drawing from a stream as a sequence of typed group-code items and sorts it into
 * header variables, symbol tables, blocks, classes, entities, objects and extra records held in
 * this reader's fields. readSections drives the whole pass: it dispatches on each SECTION name to
 * a section reader. Every section reader pulls items from the one underlying reader until ENDSEC
 * and leaves that ENDSEC item for readSections to step past. The header's version string,
 * rechecked through isLegacyHeader on each record read, decides whether records are parsed with
 * the backward or forward visitor and whether entities are converted. After all sections are read,
 * dimensions are tied to their blocks and underlay references take file and layer names from
 * matching objects.
 */
package com.belvovio.editor.internal.cad.dxf.lib.internal.detection;

import com.belvovio.editor.internal.c.a.i.internal.collect.BlockReader;
import com.belvovio.editor.internal.c.a.i.internal.collect.DxfEntityHelper;
import com.belvovio.editor.internal.c.a.i.internal.collect.EntityStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.collect.HeaderReader;
import com.belvovio.editor.internal.c.a.i.internal.collect.ObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.AcdsRecordType;
import com.belvovio.editor.internal.cad.dxf.lib.internal.cadenums.DecodingStream;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfSectionFlags;
import com.belvovio.editor.internal.cad.dxf.lib.internal.cadenums.EntityTypeCode;
import com.belvovio.editor.internal.cad.dxf.lib.internal.cadtable.AppIdRecord;
import com.belvovio.editor.internal.cad.dxf.lib.internal.cadtable.BlockRecord;
import com.belvovio.editor.internal.cad.dxf.lib.internal.cadtable.DimStyleRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.Linetype;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.StyleEntry;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.TextStyleRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.cad.dxf.lib.internal.entities.DwgLayerGroup;
import com.belvovio.editor.internal.cad.entities.DwgLayout;
import com.belvovio.editor.internal.cad.dxf.lib.internal.entities.DwgProperties;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DictionaryEntry2;
import com.belvovio.editor.internal.cad.entities.DimensionEntity;
import com.belvovio.editor.internal.cad.entities.DxfBinaryData;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.entities.DxfObject;
import com.belvovio.editor.internal.cad.entities.DxfUnderlayReference;
import com.belvovio.editor.internal.cad.entities.EntityRecord;
import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.UnderlayDefinition;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.cad.lib.port.internal.dictionary.ContainerNode;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.AttributeMap;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.CodePageMap;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfEntityCollection;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfLayerCollection;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfStyleCollection;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfTableCollection;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.ElementMap;
import com.belvovio.editor.internal.cad.dxf.lib.internal.dxfwriter.ExtensionData;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.HandleMap;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.ItemList;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.LayoutList;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.LinetypeTable;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.ModelMap;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.ResourceRegistry;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.StyleMap;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.cad.dxf.lib.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Holds the parse results in mutable fields; table and section fields stay null until their table
 * or section appears in the input, so their getters may return null.
 */
public class DxfReader {
    /**
     * Version number that isPreR13Version compares against; a parsed version below it marks the
     * header as legacy.
     */
    public final static int ACAD_VERSION_LIMIT = 1012;
    /**
     * Source of typed items; every read in this class advances it, so the section readers run in
     * sequence and hand the last item they read on instead of reading ahead.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader reader;
    /**
     * Block definitions keyed by their name handle; created by readBlocksSection and looked up by
     * name in resolveBlockName.
     */
    private HandleMap blocks;
    private ObjectList classes;
    private DxfBinaryData sectionData;
    private AttributeMap appIds;
    private LayoutList blockRecords;
    private ElementMap dimStyles;
    private EntityRecord header;
    /**
     * The object, entity and extra-record lists are created up front, so they are empty rather
     * than null when their section is missing.
     */
    private final NodeList2 objects = new NodeList2();
    private final ItemList entities = new ItemList();
    private ResourceRegistry layers;
    private DxfTableCollection textStyles;
    private DxfEntityCollection viewports;
    private DxfStyleCollection views;
    private DxfLayerCollection ucsTable;
    private StyleMap lineTypes;
    private final ExtensionData miscObjects = new ExtensionData();
    /**
     * Shared code-page state; readHeaderSection updates it together with the item reader when the
     * code-page header variable is read.
     */
    private final ReaderState codePageContext;
    /**
     * The first dictionary-like object met in the objects section; later ones do not replace it.
     */
    private ContainerNode objectDictionary;
    /**
     * Layouts from the objects section keyed by layout name.
     */
    private final ModelMap handleMap;

    public final AttributeMap getAppIds() {
        return appIds;
    }

    public final LayoutList getBlockRecords() {
        return blockRecords;
    }

    public final ElementMap getDimStyles() {
        return dimStyles;
    }

    public final ItemList getEntities() {
        return entities;
    }

    public final NodeList2 getObjects() {
        return objects;
    }

    public final DxfBinaryData getSectionData() {
        return sectionData;
    }

    public final ResourceRegistry getLayers() {
        return layers;
    }

    public final EntityRecord getHeader() {
        return header;
    }

    public final DxfTableCollection getTextStyles() {
        return textStyles;
    }

    public final void setTextStyles(DxfTableCollection value) {
        textStyles = value;
    }

    public final HandleMap getBlocks() {
        return blocks;
    }

    public final ObjectList getClasses() {
        return classes;
    }

    public final StyleMap getLineTypes() {
        return lineTypes;
    }

    public final void setLineTypes(StyleMap value) {
        lineTypes = value;
    }

    public final DxfEntityCollection getViewports() {
        return viewports;
    }

    public final void setViewports(DxfEntityCollection value) {
        viewports = value;
    }

    public final DxfStyleCollection getViews() {
        return views;
    }

    public final void setViews(DxfStyleCollection value) {
        views = value;
    }

    public final DxfLayerCollection getUcsTable() {
        return ucsTable;
    }

    public final void setUcsTable(DxfLayerCollection value) {
        ucsTable = value;
    }

    public final ExtensionData getMiscObjects() {
        return miscObjects;
    }

    public final ContainerNode getObjectDictionary() {
        return objectDictionary;
    }

    public final ModelMap getHandleMap() {
        return handleMap;
    }

    /**
     * True when the header is absent, has no version entry, or declares a version below AC1012.
     */
    private boolean isLegacyHeader() {
        if (header == null) {
            return true;
        }
        CdrEntryMap attr = header.getEntries();
        if (!attr.containsKey(1)) {
            return true;
        }
        // The version entry is a list of tags stored under key 1; only the text of its first tag
        // is checked.
        String value = ((StringTag) ((List<?>) attr.getItem(1)).get_Item(0)).getValue();
        return isPreR13Version(value);
    }

    /**
     * Parses the version number that follows the first two characters and compares it with the AC1012 limit.
     */
    private static boolean isPreR13Version(String value) {
        // Drops the first two characters: for "AC1009" the tail "1009" parses to 1009, below 1012,
        // so the header is legacy, while "AC1015" gives 1015 and is not; a tail that does not
        // parse raises CodepageException.
        String tail = StringHelper.substringFrom(value, 2);
        int[] parsed = {0};
        boolean ok = GroupCodes.tryParse(tail, parsed);
        int version = parsed[0];
        if (ok) {
            return version < ACAD_VERSION_LIMIT;
        }
        throw new CodepageException("Wrong dxf version format.");
    }

    /**
     * The underlying loader is created for the stream and code page and reset before any section
     * is read; the layout map starts empty.
     */
    public DxfReader(Stream stream, int codePage, ReaderState codePageContext) {
        this.codePageContext = codePageContext;
        reader = FormatDetector.createLoader(stream, codePage, codePageContext);
        reader.reset();
        handleMap = new ModelMap();
    }

    /**
     * Reads until an item with text EOF; items other than SECTION are passed over.
     * Cross-references are resolved only after the loop, because dimensions need the blocks and
     * underlay references need the objects, whichever order the sections came in.
     */
    public final void readSections() {
        TypedValue header = reader.readNext();
        while (!("EOF".equals(header.getText()))) {
            if ("SECTION".equals(header.getText())) {
                TypedValue type = reader.readNext();
                // The item after SECTION names the section; the name is parsed as a
                // DxfSectionFlags value that selects the reader, and any value without a case
                // raises "Unknown Section".
                switch ((int) Enum.parse(TypeHelper.typeOf(DxfSectionFlags.class), type.getText())) {
                    case 0x00000002:
                        this.readHeaderSection();
                        break;
                    case 0x00000004:
                        this.readTablesSection();
                        break;
                    case 0x00000008:
                        this.readBlocksSection(type);
                        break;
                    case 0x00000010:
                        this.readEntitiesSection();
                        // Owned entities are folded into their owners straight after the entities
                        // section, before any later section is read.
                        this.linkOwnedEntities();
                        break;
                    case 0x00000020:
                        this.readClassesSection(type);
                        break;
                    case 0x00000040:
                        this.readObjectsSection();
                        // Children are attached only once the whole objects section is loaded, so
                        // every object is already in the list.
                        this.objects.attachChildren();
                        break;
                    case 0x00000080:
                        this.readSectionData();
                        break;
                    case 0x00000081:
                        this.readExtraSection(type);
                        break;
                    default:
                        throw new CodepageException("Unknown Section");
                }
            }
            // Each section reader stops on its ENDSEC item without consuming anything after it, so
            // this read moves past the ENDSEC.
            header = this.readNextItem();
        }
        this.resolveEntities();
    }

    /**
     * A dimension with an empty block name keeps its owner; otherwise its owner becomes the block
     * stored under that name.
     */
    private void resolveBlockName(DimensionEntity dimension) {
        if (StringHelper.isNullOrEmpty(dimension.getBlockName()))
            return;
        dimension.setOwner(blocks.getItem(dimension.getBlockName()));
    }

    /**
     * Scans every object; for each UnderlayDefinition it walks every value of every dictionary
     * entry in its application data. When a value's text equals the reference's handle, the
     * definition's primary value becomes the file name and its secondary value the layer name. A
     * later match overwrites an earlier one, and a reference with no match is left unchanged.
     */
    private void linkDictionaryEntries(DxfUnderlayReference reference) {
        Iterator iterator = objects.iterator();
        while (iterator.hasNext()) {
            DwgVertexEntity obj = (DwgVertexEntity) iterator.next();
            UnderlayDefinition ul = TypeHelper.asType(obj, UnderlayDefinition.class);
            if (ul == null) continue;
            Iterator entryLists = ul.getApplicationData().getDictionary().getValues().iterator();
            try {
                while (entryLists.hasNext()) {
                    Iterator entries = ((List) entryLists.next()).iterator();
                    try {
                        while (entries.hasNext()) {
                            Iterator values = ((DictionaryEntry2) entries.next()).getItems().iterator();
                            try {
                                while (values.hasNext()) {
                                    TypedValue val = (TypedValue) values.next();
                                    if (StringHelper.areEqual(reference.getHandle(), val.getText())) {
                                        reference.setFileName(ul.getPrimary().getValue());
                                        reference.setLayerName(ul.getSecondary().getValue());
                                    }
                                }
                            } finally {
                                // Each iterator is disposed only when it implements IDisposable,
                                // inside finally so disposal also happens when the walk throws.
                                if (TypeHelper.implementsType(values, IDisposable.class)) {
                                    ((IDisposable) values).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.implementsType(entries, IDisposable.class)) {
                            ((IDisposable) entries).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.implementsType(entryLists, IDisposable.class)) {
                    ((IDisposable) entryLists).dispose();
                }
            }
        }
    }

    /**
     * Only entities still at top level after linkOwnedEntities are visited; dimensions and
     * underlay references moved into an owner's children are not resolved here.
     */
    private void resolveEntities() {
        for (IEntityProperties entity : (Iterable<IEntityProperties>) entities) {
            if (TypeHelper.isInstance(entity, DimensionEntity.class)) {
                resolveBlockName((DimensionEntity) entity);
            } else if (TypeHelper.isInstance(entity, DxfUnderlayReference.class)) {
                linkDictionaryEntries((DxfUnderlayReference) entity);
            }
        }
    }

    /**
     * Builds a new list on each call holding the top-level entities whose type code equals the
     * argument; returns an empty list when none match. Entities moved into an owner's children are
     * not searched.
     */
    public final List<IEntityProperties> getEntitiesOfType(int type) {
        List<IEntityProperties> list = new List<IEntityProperties>();
        for (IEntityProperties entity : (Iterable<IEntityProperties>) entities)
            if (entity.getTypeCode() == type)
                list.addItem(entity);
        return list;
    }

    /**
     * Same filter over the objects list, matched on getMode instead of a type code.
     */
    public final List<DwgVertexEntity> getObjectsOfType(int type) {
        List<DwgVertexEntity> list = new List<DwgVertexEntity>();
        for (DwgVertexEntity dwgObject : (Iterable<DwgVertexEntity>) objects) {
            if (dwgObject.getMode() == type) {
                list.addItem(dwgObject);
            }
        }
        return list;
    }

    /**
     * Starts a fresh header record and walks items until ENDSEC, returning that ENDSEC item. Only
     * items whose flag bits are 9 start a variable; any other item is skipped. The flags
     * isCodePage and getAcadVersion remember which variable is being read, so that its following
     * value tag can change the reader's code page.
     */
    public final TypedValue readHeaderSection() {
        boolean isCodePage = false, getAcadVersion = false;
        this.header = new EntityRecord();
        TypedValue headerItem = this.readNextItem();
        while (!"ENDSEC".equals(headerItem.getText())) {
            if (headerItem.getFlagBits() == 9) {
                if (StringHelper.concat(new String[]{"$", "3DDWFPREC"}).equals(headerItem.getText()))
                    headerItem.setText(StringHelper.concat(new String[]{"$", "WFPREC3DD"}));
                if (StringHelper.endsWith(headerItem.getText(), "DWGCODEPAGE"))
                    isCodePage = true;
                if (StringHelper.endsWith(headerItem.getText(), "ACADVER"))
                    getAcadVersion = true;
                try {
                    // The prefix of the variable's text taken by substring(text, 0, 1) is parsed
                    // as a DecodingStream value; a prefix that fails to parse throws, and the
                    // catch below turns that into skipping to the next item.
                    int index = (int) Enum.parse(TypeHelper.typeOf(DecodingStream.class), StringHelper.substring(headerItem.getText(), 0, 1));
                    if (index == 0x00000011) {
                        // readHeaderVariable consumes the name and value items itself, so only the
                        // item after them is read here.
                        this.readHeaderVariable();
                        TypedValue read_HeaderVariable = this.readNextItem();
                        headerItem = read_HeaderVariable;
                    } else {
                        // The tag list is stored under the index before it is filled, so the entry
                        // exists even when no value tags follow.
                        List tags = new List();
                        header.getEntries().add(index, tags);
                        boolean isEnd = false;
                        // Collects value tags until an item with flag bits 9 (the next variable)
                        // or 0 (such as ENDSEC); that stopping item stays in headerItem and is
                        // handled by the next outer pass rather than read again.
                        while (!isEnd) {
                            headerItem = this.readNextItem();
                            if (headerItem.getFlagBits() != 9 && headerItem.getFlagBits() != 0) {
                                tags.addItem(TagFactory.create(headerItem.getFlagBits(), headerItem, ""));
                                // Only the first value tag after the version variable is
                                // inspected, because the flag is cleared right after.
                                if (getAcadVersion) {
                                    try {
                                        String acadVer = headerItem.getText();
                                        acadVer = StringHelper.trim(acadVer);
                                        acadVer = StringHelper.replace(acadVer, "AC", "");
                                        acadVer = StringHelper.replace(acadVer, "MC", "");
                                        double[] acadVer2 = {0};
                                        boolean isConverted = DoubleParser.tryParse(acadVer, acadVer2);
                                        // The version is read as a number after removing "AC" and
                                        // "MC": "AC1021" gives 1021, and 1021 + 0.01 >= 1021
                                        // switches the reader to code page 45, while "AC1018"
                                        // gives 1018.01 and leaves it. A failed parse or any
                                        // exception here leaves the code page unchanged.
                                        if (isConverted && (acadVer2[0] + 0.01d) >= 1021)
                                            reader.setCodePage(45);
                                    } catch (RuntimeException e) {
                                    }
                                    getAcadVersion = false;
                                }

                                if (isCodePage) {
                                    // The code-page value is mapped through CodePageMap and
                                    // applied to both the item reader and the shared context, so
                                    // text read after this point is decoded with it.
                                    int cp = CodePageMap.getCodePage(headerItem.getText());
                                    reader.setCodePage(cp);
                                    codePageContext.setCodePage(cp);
                                    isCodePage = false;
                                }
                            } else {
                                isEnd = true;
                            }
                        }

                        // Two-component points of these variables get a zero Z coordinate
                        if ((tags.size() == 2) && ((index == 0x00000016) || (index == 0x00000015))) {
                            TypedValue typedValue = new TypedValue(0x0000001E, "0.0");
                            tags.addItem(TagFactory.create(typedValue.getFlagBits(), typedValue, ""));
                        }
                    }
                } catch (RuntimeException exception) {
                    // A RuntimeException while handling a variable drops that variable and resumes
                    // at the next item.
                    headerItem = this.readNextItem();
                }
            } else
                headerItem = this.readNextItem();
        }
        return headerItem;
    }

    /**
     * Reads a name item, then an item whose prefix must parse to 0x12, then a value item stored
     * under the name in the header's attributes; any other prefix raises CodepageException naming
     * that item's text.
     */
    private void readHeaderVariable() {
        String str = readNextItem().getText();
        TypedValue item = readNextItem();
        int index = (int) Enum.parse(TypeHelper.typeOf(DecodingStream.class), StringHelper.substring(item.getText(), 0, 1));
        if (index == 0x00000012) {
            String text = readNextItem().getText();
            header.getAttributes().addItem(str, text);
        } else
            throw new CodepageException(StringHelper.concat(new String[]{"Unknown header attribute: ", item.getText()}));
    }

    private TypedValue readNextItem() {
        return reader.readNext();
    }

    /**
     * The table header is read only the first time this table appears; a repeated APPID table
     * reuses the existing map and goes straight to its records.
     */
    private void readAppIdTable(TypedValue item) {
        if (appIds == null) {
            appIds = new AttributeMap();
            item = readSymbolEntry(appIds.getSettings(), item);
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean needRead = true;
            if ("APPID".equals(item.getText())) {
                AppIdRecord appId = new AppIdRecord();
                // readRecord returns the item after the record, which is the next record's type or
                // ENDTAB, so no extra read follows.
                item = readRecord(appId, reader);
                // Invalid records are dropped; a record whose name is already present replaces the
                // stored one, so the last one read wins.
                if (appId.isValid()) {
                    if (appIds.hasKey(appId.getName()))
                        appIds.setItem(appId.getName(), appId);
                    else
                        appIds.addItem(appId.getName(), appId);
                }
                needRead = false;
            }
            if (needRead)
                item = readNextItem();
        }
    }

    /**
     * Every BLOCK_RECORD entry is appended, with no check on name or duplicates.
     */
    private void readBlockRecordTable(TypedValue item) {
        if (blockRecords == null) {
            {
                blockRecords = new LayoutList();
                item = readSymbolEntry(blockRecords.getSettings(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean needRead = true;
            if ("BLOCK_RECORD".equals(item.getText())) {
                BlockRecord block = new BlockRecord();
                item = readRecord(block, reader);
                blockRecords.addItem(block);
                needRead = false;
            }

            if (needRead)
                item = this.readNextItem();
        }
    }


    /**
     * Starts on the section-name item, which is not BLOCK, so the first pass only reads onward.
     * Each BLOCK is parsed by a BlockReader starting at the item after BLOCK, and the item it
     * stops on becomes the next loop item. When two blocks share a name handle, the first one read
     * is kept.
     */
    private void readBlocksSection(TypedValue item) {
        blocks = new HandleMap();
        while (!"ENDSEC".equals(item.getText())) {
            if ("BLOCK".equals(item.getText())) {
                DxfDatabase database = new DxfDatabase();
                TypedValue currentItem = readNextItem();
                BlockReader two = new BlockReader(reader, currentItem);
                database.accept(two, isLegacyHeader());
                item = two.getReader();
                if (!blocks.hasKey(database.getNameHandle())) {
                    blocks.addItem(database.getNameHandle(), database);
                }
            } else {
                item = readNextItem();
            }
        }
    }

    /**
     * Each pass creates a new DxfBinaryData and parses from the current item; the loop resumes
     * from the item where the ObjectReader stopped, so sectionData ends up holding the last object
     * read.
     */
    private void readSectionData() {
        ObjectReader objectReader;
        for (TypedValue item = readNextItem(); !"ENDSEC".equals(item.getText()); item = objectReader.getCurrent()) {
            sectionData = new DxfBinaryData();
            objectReader = new ObjectReader(reader, item);
            sectionData.accept(objectReader, isLegacyHeader());
        }
    }

    /**
     * Each CLASS item starts a HeaderReader parse into a new DxfObject, and the item it stops on
     * is tested next; all other items are skipped.
     */
    private void readClassesSection(TypedValue item) {
        classes = new ObjectList();
        TypedValue item2 = readNextItem();
        while (!"ENDSEC".equals(item2.getText())) {
            if ("CLASS".equals(item2.getText())) {
                DxfObject dxfClass = new DxfObject();
                HeaderReader two = new HeaderReader(reader, item2);
                dxfClass.accept(two, isLegacyHeader());
                item2 = two.getCurrent();
                classes.addItem(dxfClass);
            } else {
                item2 = readNextItem();
            }
        }
    }

    /**
     * Records with an empty name are dropped, and the continue re-tests the item readRecord
     * returned instead of reading a new one; for a duplicate name the first style read stays.
     */
    private void readDimStyleTable(TypedValue item) {
        if (dimStyles == null) {
            {
                dimStyles = new ElementMap();
                item = readSymbolEntry(dimStyles.getSettings(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean needRead = true;
            if ("DIMSTYLE".equals(item.getText())) {
                DimStyleRecord style = new DimStyleRecord();
                item = readRecord(style, reader);
                if (StringHelper.isNullOrEmpty(style.getName())) continue;
                if (!dimStyles.hasKey(style.getName()))
                    dimStyles.addItem(style.getName(), style);
                needRead = false;
            }
            if (needRead)
                item = readNextItem();
        }
    }


    /**
     * item begins null so the first record type is read from the stream; afterwards each record's
     * parse hands back the next record's first item. A null item is treated like ENDSEC and ends
     * the section.
     */
    private void readEntitiesSection() {
        TypedValue item = null;
        boolean endSec = false;

        while (!endSec) {
            if (item == null)
                item = readNextItem();
            if (item == null || "ENDSEC".equals(item.getText()))
                endSec = true;
            else {
                int[] typeCode = {0};
                // The record type text and the legacy state pick an entity holder and fill
                // typeCode; when it returns null the record is skipped.
                DwgProperties ptr = FormatDetector.resolveType(item.getText(), isLegacyHeader(), typeCode);
                if (ptr != null) {
                    item = this.readRecord(ptr, this.reader);
                    // Parsing stops on flag bits 100 when a further subclass marker follows; the
                    // entity is then rebuilt as the more specific subclass, copying what was read
                    // and continuing from that marker.
                    if (item.getFlagBits() == 0x00000064) {
                        // An aligned dimension is first parsed as a rotated one; if the next
                        // marker is AcDbRotatedDimension the rotated form is read further and
                        // kept, otherwise its values are copied into an aligned dimension. If the
                        // registry creates nothing, the base record is kept.
                        if ("AcDbAlignedDimension".equals(item.getText())) {
                            DwgProperties props = EntityRegistry.createEntity("AcDbRotatedDimension");
                            if (props != null) {
                                props.copyFrom(ptr);
                                item = this.readSubclassRecord(props, this.reader, "AcDbRotatedDimension", 0);
                                if ("AcDbRotatedDimension".equals(item.getText())) {
                                    ptr = props;
                                    item = this.readSubclassRecord(ptr, this.reader, "AcDbRotatedDimension", 0);
                                } else {
                                    DwgProperties aligned = EntityRegistry.createEntity("AcDbAlignedDimension");
                                    aligned.copyFrom(props);
                                    ptr = aligned;
                                }
                            }

                        } else {
                            // For any other marker the registry creates the subclass; when it
                            // knows none, the base record is stored as read.
                            DwgProperties props = EntityRegistry.createEntity(item.getText());
                            if (props != null) {
                                props.copyFrom(ptr);
                                item = this.readSubclassRecord(props, this.reader, item.getText(), 0);
                                ptr = props;
                            }
                        }
                    }
                    // In legacy files each entity is converted before it is stored.
                    if (isLegacyHeader())
                        ptr = DxfEntityHelper.convertLegacy(ptr);
                    entities.addItem(ptr);
                } else {
                    // A skipped record is read item by item up to the next group code 0, which
                    // starts the next record; at least one item is always consumed.
                    do {
                        item = readNextItem();
                    } while (item.getFlags() != 0);
                }
            }
        }
    }


    /**
     * Unlike the other tables, the layer header loop handles group 102 application groups itself,
     * tagging them with the last subclass marker (group 100) seen. The first other code hands the
     * rest of the header, up to group code 0, to readSymbolEntry. Layers with an empty name are
     * dropped.
     */
    private void readLayerTable(TypedValue item) {
        if (layers == null) {
            {
                layers = new LinetypeTable();
                item = readNextItem();
                String key = StringHelper.EMPTY;
                while ((item.getFlags() != 0)) {
                    if (item.getFlags() == 100)
                        key = item.getText();
                    if (item.getFlags() == 102)
                        item = layers.getGroups().readGroup(reader, item, key);
                    else
                        item = readSymbolEntry(layers.getOptions(), item);
                }
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            if ("LAYER".equals(item.getText())) {
                {
                    Linetype layer = new Linetype();
                    item = readRecord(layer, reader);
                    if (!StringHelper.isNullOrEmpty(layer.getName()))
                        layers.addItem(layer);
                }
            } else {
                item = this.readNextItem();
            }
        }
    }

    /**
     * Line types are keyed by their upper-cased name, so "Dashed" and "DASHED" collide and the
     * first one read stays; entries with an empty name are dropped.
     */
    private void readLineTypeTable(TypedValue item) {
        if (lineTypes == null) {
            {
                lineTypes = new StyleMap();
                item = readSymbolEntry(lineTypes.getOptions(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean needRead = true;
            if ("LTYPE".equals(item.getText())) {
                {
                    StyleEntry entry = new StyleEntry();
                    item = readRecord(entry, reader);
                    if (StringHelper.isNullOrEmpty(entry.getName())) continue;
                    if (!lineTypes.hasEntry(StringHelper.toUpper(entry.getName())))
                        lineTypes.addEntry(StringHelper.toUpper(entry.getName()), entry);
                }
                needRead = false;
            }
            if (needRead)
                item = readNextItem();
        }
    }

    /**
     * Reads a table's header group codes until the next group code 0 and returns that item, which
     * is the first record or ENDTAB. Code 5 sets the handle and marks the table modified, 70 the
     * standard flags, 102 an application group, 330 and 360 the two owner handles; other codes are
     * skipped.
     */
    private TypedValue readSymbolEntry(SymbolTable symbol, TypedValue item) {
        while (item.getFlags() != 0) {
            switch (item.getFlags()) {
                case 5:
                    symbol.markModified();
                    symbol.setHandle(item.getStringValue());
                    item = this.readNextItem();
                    continue;
                case 70:
                    symbol.getStandardFlags().setValue(item.toShort());
                    item = this.readNextItem();
                    continue;
                // The marker AcDbSymbolTable is passed over; any other marker is stored, and every
                // item after it up to group code 0 is kept raw in the records list.
                case 100: {
                    String marker = item.getStringValue();
                    if (!"AcDbSymbolTable".equals(marker)) {
                        symbol.getSubclassMarker().setValue(marker);
                        item = this.readNextItem();
                        while (item.getFlags() != 0) {
                            symbol.getRecords().addItem(item);
                            item = this.readNextItem();
                        }
                        continue;
                    }
                    item = this.readNextItem();
                    continue;
                }
                case 102:
                    item = symbol.getApplicationData().readGroup(reader, item, "");
                    continue;
                case 330:
                    symbol.setOwnerHandle(item.getStringValue());
                    item = this.readNextItem();
                    continue;
                case 360:
                    symbol.setHardOwnerHandle(item.getStringValue());
                    item = this.readNextItem();
                    continue;
                default:
                    item = this.readNextItem();
                    continue;
            }
        }
        return item;
    }

    /**
     * Same loop shape as the entities section: an item is read only when the previous record left
     * none. Type text that does not parse as EntityTypeCode becomes 0 and is passed to the
     * registry like any other value.
     */
    private void readObjectsSection() {

        TypedValue typedValue = null;
        boolean endSec = false;
        while (!endSec) {
            if (typedValue == null)
                typedValue = this.readNextItem();
            if (typedValue == null || "ENDSEC".equals(typedValue.getText()))
                endSec = true;
            else {
                int entityType = 0;
                try {
                    entityType = (int) Enum.parse(TypeHelper.typeOf(EntityTypeCode.class), typedValue.getText());
                } catch (RuntimeException exc) {
                    entityType = 0;
                }
                DwgVertexEntity item = EntityRegistry.createObject(entityType);
                if (item != null) {
                    typedValue = this.readRecord(item, this.reader);

                    // Each subclass marker the registry knows upgrades the object, copying what
                    // was read and continuing from that marker; an unknown marker ends the chain
                    // and keeps the object as built so far.
                    while (typedValue.getFlagBits() == 100) {
                        DwgVertexEntity val = EntityRegistry.createObjectSubclass(typedValue.getText());
                        if (val == null)
                            break;
                        val.copyFrom(item);
                        typedValue = this.readSubclassRecord(val, this.reader, typedValue.getText(), 0);
                        item = val;
                    }

                    if ((this.objectDictionary == null) && (TypeHelper.isInstance(item, ContainerNode.class)))
                        this.objectDictionary = (ContainerNode) item;
                    if (TypeHelper.isInstance(item, DwgLayout.class)) {
                        DwgLayout layout = (DwgLayout) item;
                        // Layouts are stored in the objects list and also indexed by name for
                        // getHandleMap; a name seen twice is handed to addEntry again.
                        handleMap.addEntry(layout.getLayoutName(), layout);
                    }
                    objects.addItem(item);
                } else {
                    do {
                        typedValue = this.readNextItem();
                    } while (typedValue.getFlags() != 0);
                }
            }
        }
    }

    /**
     * Text styles are appended with no name or duplicate checks.
     */
    private void readTextStyleTable(TypedValue item) {
        if (textStyles == null) {
            {
                textStyles = new DxfTableCollection();
                item = readSymbolEntry(textStyles.getHeader(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean needItem = true;
            if ("STYLE".equals(item.getText())) {
                {
                    TextStyleRecord style = new TextStyleRecord();
                    item = readRecord(style, reader);
                    textStyles.addItem(style);
                }
                needItem = false;
            }
            if (needItem)
                item = this.readNextItem();
        }
    }

    /**
     * Reads items until ENDSEC; each item's text is looked up in TABLE_NAMES, and a match at
     * position n runs the n-th table reader, which returns on ENDTAB. Items such as TABLE, ENDTAB
     * and unknown names fall into the default branch and are skipped.
     */
    private void readTablesSection() {
        TypedValue item;
        do {
            item = this.readNextItem();
            switch (TABLE_NAMES.indexOf(item.getText())) {
                case 0:
                    this.readAppIdTable(item);
                    break;
                case 1:
                    this.readBlockRecordTable(item);
                    break;
                case 2:
                    this.readLayerTable(item);
                    break;
                case 3:
                    this.readLineTypeTable(item);
                    break;
                case 4:
                    this.readTextStyleTable(item);
                    break;
                case 5:
                    this.readDimStyleTable(item);
                    break;
                case 6:
                    this.readViewportTable(item);
                    break;
                case 7:
                    this.readViewTable(item);
                    break;
                case 8:
                    this.readUcsTable(item);
                    break;
                default:
                    break;
            }
        }
        while (!"ENDSEC".equals(item.getText()));
    }

    /**
     * Viewport records with an empty name field are dropped, and the continue re-tests the item
     * readRecord returned.
     */
    private void readViewportTable(TypedValue item) {
        if (viewports == null) {
            {
                viewports = new DxfEntityCollection();
                item = this.readSymbolEntry(viewports.getHeader(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean itemNotRead = true;
            if ("VPORT".equals(item.getText())) {
                itemNotRead = false;
                ViewportTableRecord record = new ViewportTableRecord();
                item = this.readRecord(record, this.reader);
                if (StringHelper.isNullOrEmpty(record.getNameField().getValue()))
                    continue;
                viewports.addItem(record);
            }
            if (itemNotRead)
                item = this.readNextItem();
        }
    }

    /**
     * View records are appended with no name or duplicate checks.
     */
    private void readViewTable(TypedValue item) {
        if (views == null) {
            {
                views = new DxfStyleCollection();
                item = this.readSymbolEntry(views.getHeader(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean itemNotRead = true;
            if ("VIEW".equals(item.getText())) {
                itemNotRead = false;
                ViewTableRecord record = new ViewTableRecord();
                item = this.readRecord(record, this.reader);
                views.addItem(record);
            }
            if (itemNotRead)
                item = this.readNextItem();
        }
    }

    /**
     * UCS records are appended with no name or duplicate checks.
     */
    private void readUcsTable(TypedValue item) {
        if (ucsTable == null) {
            {
                ucsTable = new DxfLayerCollection();
                item = this.readSymbolEntry(ucsTable.getHeader(), item);
            }
        }

        while (!"ENDTAB".equals(item.getText())) {
            boolean itemNotRead = true;
            if ("UCS".equals(item.getText())) {
                itemNotRead = false;
                UcsTableRecord record = new UcsTableRecord();
                item = this.readRecord(record, this.reader);
                ucsTable.addItem(record);
            }
            if (itemNotRead)
                item = this.readNextItem();
        }
    }

    /**
     * Starts on the section-name item. Each record's type text is parsed as an AcdsRecordType,
     * with 0 on failure, and built by the registry; types it does not build are skipped up to the
     * next group code 0.
     */
    private void readExtraSection(TypedValue item) {
        boolean endSec = false;
        while (!endSec) {
            if (item == null)
                item = this.readNextItem();
            if ((item == null) || ("ENDSEC".equals(item.getText())))
                endSec = true;
            else {
                int entityType = 0;
                try {
                    entityType = (int) Enum.parse(TypeHelper.typeOf(AcdsRecordType.class), item.getText());
                } catch (RuntimeException exc) {
                    entityType = 0;
                }
                DwgLayerGroup val = EntityRegistry.createAcdsRecord(entityType);
                if (val != null) {
                    item = this.readRecord(val, this.reader);
                    miscObjects.addItem(val);
                } else {
                    do {
                        item = this.readNextItem();
                    } while (item.getFlags() != 0);
                }
            }
        }
    }

    /**
     * Moves entities that have an owner handle into the child list of their owner.
     */
    private void linkOwnedEntities() {
        // Only entities that carry an owner handle are registered, under their upper-cased handle,
        // and only those registered earlier in the list can act as owners. Example: A with handle
        // 1F and owner 1A stays top-level, since 1A is unknown, but is registered; a later B with
        // owner 1f looks up 1F, joins A's children and leaves the list.
        Dictionary<String, IEntityProperties> handles = new Dictionary<String, IEntityProperties>();
        for (int i = 0; i < entities.size(); i++) {
            IEntityProperties entity = (IEntityProperties) entities.get_Item(i);
            if (!StringHelper.isNullOrEmpty(entity.getOwnerHandle())) {
                if (!handles.containsKey(entity.getHandle()))
                    handles.addItem(StringHelper.toUpper(entity.getHandle()), entity);
                if (handles.containsKey(StringHelper.toUpper(entity.getOwnerHandle()))) {
                    handles.get_Item(StringHelper.toUpper(entity.getOwnerHandle())).getChildren().addItem(entity);
                    // Decrementing i after removeAt makes the entity that shifted into this slot
                    // the next one examined instead of skipped.
                    entities.removeAt(i--);
                }
            }
        }
        handles.clear();
    }

    /**
     * Reads a whole record with no subclass marker and zero offset, returning the item after it.
     */
    private TypedValue readRecord(DwgFieldVisitor props, com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader local) {
        return this.readSubclassRecord(props, local, StringHelper.EMPTY, 0);
    }

    /**
     * The stream reader starts at the given subclass marker and offset. The returned token is the
     * first item not consumed, which callers use as their next item. Because isLegacyHeader is
     * checked on each call, records read before any HEADER section, or in a file without one, are
     * parsed as legacy.
     */
    private TypedValue readSubclassRecord(DwgFieldVisitor props, com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader reader, String offsetSubclass, int offsetRec) {
        EntityStreamReader two = new EntityStreamReader(reader, offsetSubclass, offsetRec);
        if (isLegacyHeader())
            props.acceptBackward(two);
        else
            props.acceptForward(two);
        return two.getCurrentToken();
    }

    /**
     * The position of each name is the case number readTablesSection switches on, so reordering
     * these names changes which table reader runs.
     */
    public final static KeywordTable TABLE_NAMES = new KeywordTable(
            "APPID",
            "BLOCK_RECORD",
            "LAYER",
            "LTYPE",
            "STYLE",
            "DIMSTYLE",
            "VPORT",
            "VIEW",
            "UCS");
}
