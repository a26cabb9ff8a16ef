/*
 * Writes a document as a linearized PDF. Objects are grouped by the page or catalog entry that
 * uses them, renumbered so the root and first-page objects come first, and then written in two
 * passes. lI fills the object-stream maps and then calls prepareSets, which runs writeDocument.
 * writeDocument records usages with collectOutlinePages, sorts objects into parts with
 * placeObjects, and reserves number ranges. Pass one writes into a temporary stream to learn
 * offsets and lengths, and it builds the hint stream at its end. Pass two writes the real output,
 * copying each object's pass-one bytes and inserting the hint stream, so later offsets shift by
 * its length.
 */
package com.belvovio.editor.internal.pdf.linearize;

import com.belvovio.editor.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.streams.lc;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.lt;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.l0p;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0l;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.objects.lh;
import com.belvovio.editor.internal.c.a.pd.internal.objects.lv;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4l;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6n;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l8t;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * lI recreates objectStreamOf, pageObjects, sharedObjects, objectPages and orderedObjects on each
 * call. The part collections, hint data, xrefEntries, newObjectNumbers and objectLengths are
 * created with the instance and are only ever added to.
 */
public class LinearizedPdfWriter extends lI {
    // region Fields
    private PageOffsetHintHeader firstPageHint = new PageOffsetHintHeader();
    /**
     * collectOutlineObjects fills this with the number of the outline root, or of the object
     * stream holding it, and with the count of outline objects. computeObjectStreamHints does
     * nothing while that count is zero.
     */
    private ObjectStreamHeader objectStreamHeader = new ObjectStreamHeader();
    /**
     * Holds one PageObjectInfo per page, indexed from zero. Each records how many objects were
     * placed for that page and which shared hint table indices it uses. It is built in
     * placeObjects and read by computePageHints.
     */
    private PageSequence pageSequence = new PageSequence();
    /**
     * Holds the first-page-section objects followed by the objects shared by several later pages.
     * The index of an item here is the identifier that the page hint entries write for a shared
     * object.
     */
    private ObjectSequence sharedHintTable = new ObjectSequence();
    /**
     * Maps each new object number to its written byte length. releaseObject measures it from the
     * recorded offset to just past the object's trailing newline, and sumObjectLengths reads it
     * while the hints are computed.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Long> objectLengths = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
    /**
     * Maps an original object number to its number in the output. registerObject and
     * registerSharedObjects fill it, and registerObject skips numbers that already have an entry.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> newObjectNumbers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
    /**
     * Holds objects in the order registerObject numbered them, which is also the order
     * writeDocument writes them in.
     */
    private l0t<l0if> orderedObjects;
    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<Integer, l0t<Integer>> sharedObjects; // stream num -> object nums
    /**
     * Maps a compressed object's number to the number of its object stream. buildXrefTable never
     * adds page objects or the root. Pass one removes the members of any stream that got no place
     * in orderedObjects.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> objectStreamOf;
    /**
     * Holds object stream hint values taken from objectStreamHeader and translated to new numbers
     * and offsets. writeHintStream appends it only when its count is above zero.
     */
    private ObjectStreamHeader sharedObjectHeader = new ObjectStreamHeader();
    /**
     * Holds the page offset hint values and one entry per page, produced by computePageHints and
     * serialized by writeSharedHintHeader.
     */
    private PageHintHeader pageHintHeader = new PageHintHeader();
    /**
     * Holds the root object first, then the part-two objects with Font and Encoding dictionaries
     * ahead of the rest. These are numbered from firstPartStart and written before the hint
     * stream.
     */
    private l0t<l0if> firstPartObjects = new l0t<>();
    /**
     * Holds the first page section: the first page dictionary, objects only it uses, objects it
     * shares with other users, and the outline objects when PageMode is UseOutlines.
     */
    private l0t<l0if> sixPartObjects = new l0t<>();
    /**
     * For each page after the first, holds its page dictionary followed by the objects that page
     * alone uses.
     */
    private l0t<l0if> sevenPartObjects = new l0t<>();
    /**
     * Holds objects that more than one page other than the first page uses.
     */
    private l0t<l0if> eightPartObjects = new l0t<>();
    /**
     * Holds everything else, in this order: objects under the Pages entry, thumbnails and their
     * objects, shared thumbnail objects, outlines when they were not placed with the first page,
     * and the remaining objects.
     */
    private l0t<l0if> ninePartObjects = new l0t<>();
    /**
     * Holds the shared object hint table values and entries, filled by computeSharedHints and
     * written by writeHintHeader.
     */
    private HintStreamData hintStreamData = new HintStreamData();
    /**
     * Holds cross-reference data keyed by object number. Each pass rewrites entries through
     * recordObjectOffset. The first-page table, written early in pass two, therefore still sees
     * pass-one offsets for the objects that come after it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<Integer, XrefEntry> xrefEntries = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();
    /**
     * Caches the page dictionaries in page tree order. It is filled on the first getPageList call
     * that finds it empty.
     */
    private l0t<lh> pageDictionaries = new l0t<>();
    /**
     * Set once pass one has renumbered everything. From then on writeObjectValue no longer assigns
     * numbers to the objects it references.
     */
    private boolean isWritingObjectStreams;
    /**
     * Holds the writer of the current pass: the temporary stream writer in pass one and the
     * caller's context in pass two. restoreMainWriter points output back to it after a buffer was
     * written.
     */
    private lt mainWriter;
    /**
     * Holds the largest member count of any object stream minus one, computed in prepareSets.
     */
    private int maxSharedRefCount;
    /**
     * Maps each usage key to the objects reached from it. After remapObjectPages, objects held in
     * object streams appear as their stream with generation 0.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<ObjectUsageKey, l0t<ObjectId>> objectPages;
    /**
     * Reverse of objectPages: maps each object to the usage keys that reached it, with one entry
     * per registration.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<ObjectId, l0t<ObjectUsageKey>> pageObjects;
    /**
     * Records where each object's bytes start and end in tempStream when pass one serializes it.
     * Pass two copies that range instead of serializing the object again.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<Integer, StreamSpan> objectSpans = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();
    /**
     * Receives pass one. It is a file under the configured temp path when one is set, otherwise an
     * l10l.ld instance. The file is closed and deleted in writeDocument's finally block.
     */
    private Stream tempStream;
    /**
     * Set in lI; writeDocument reads only its temp path and also accepts null.
     */
    private PdfSaveOptions saveOptions;
    /**
     * Set in lI from the source; used to look up, renumber and regroup objects.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l2u.lb document;
    /**
     * Every write helper writes here. initOutput and restoreMainWriter swap it between mainWriter
     * and temporary buffers, so a helper's bytes land in whatever this currently points to.
     */
    private lt output;
    /**
     * Its Root entry leads to the root dictionary. Its other keys are registered as trailer
     * usages, and writeTrailer copies them into the trailer.
     */
    private lh catalog;
    /**
     * lI replaces this default with the source's version. A value above 1.4 makes writeDocument
     * use cross-reference streams, and the header prints it.
     */
    private double pdfVersion = 1.4;
    /**
     * Read from the context in lI. It is applied to the pass-one writer and to every writer that
     * initOutput creates.
     */
    private boolean isEncrypted;
    /**
     * Zero bytes created when pass one produces fewer than 4096 bytes; otherwise it stays null.
     */
    private byte[] padding = null;
    // next free object number
    private int pageCount;

    /**
     * registerObject, registerSharedObjects, recordObjectOffset and writeDocument each read this
     * value, use it, and store it back plus one or plus a part size. writeDocument also rewinds it
     * to a part's start before numbering that part.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    /**
     * Holds the bits from writeBits that do not yet fill a byte, with the newest bits lowest.
     * bitBufferCount, between 0 and 7 between calls, says how many there are.
     */
    private long bitBuffer = 0;
    private int bitBufferCount = 0;
    private static byte newLine = (byte) '\n';


    /**
     * Used only to log, at INFO level, an object that collectRecursive failed to load.
     */
    private static final Logger LOGGER = com.belvovio.editor.internal.c.a.pd.internal.l2p.lu.lI(LinearizedPdfWriter.class.getName());
    // endregion

    // region Public Methods

    /**
     * Saves the specified document to the given serialization context
     *
     * @param context  The context to save document to
     * @param document A document to save
     * @param options  Save options
     */
    @Override
    public void lI(lt context, lc document, SaveOptions options) {
        // The object count only sizes the new collections. sharedObjects and objectPages start at
        // a fiftieth of it and orderedObjects at a twentieth, so 1000 objects give 50 and 50.
        int count = document.l6if().ld();
        objectStreamOf = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>(count);
        pageObjects = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>(count);
        sharedObjects = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>(count / 50);
        objectPages = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>(count / 50);
        orderedObjects = new l0t<>(count / 20);
        saveOptions = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(options, PdfSaveOptions.class);
        context.lI(0L, 0);
        // pdfVersion later decides between classic cross-reference tables and cross-reference
        // streams.
        pdfVersion = document.le().lf();
        isEncrypted = context.lI().lj();

        // When both flags are set, the lb() values of entries whose le() is true are collected
        // once each. Each is then fetched as generation 0 and passed to lj. document.lv() is also
        // passed on as stripTrailerDicts.
        if (document.lv() && document.lk()) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> objList = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer>();
            for (com.belvovio.editor.internal.c.a.pd.internal.l2u.lf xref1 : document.l6if().lf()) {
                if (xref1.le()) {
                    objList.set_Item(xref1.lb(), 1);
                }
            }

            // objList is used only for its keys, so a stream number listed by several entries is
            // handled once.
            for (int objNum : objList.getKeys()) {
                com.belvovio.editor.internal.c.a.pd.internal.l2u.lf xref = document.l6if().lf(objNum, 0);
                document.l6if().lj(xref);
            }
        }

        lI(document);

        this.document = document.l6if();

        // Every later lookup of Root, Encrypt and the trailer keys goes through this dictionary.
        catalog = lf(document);

        // buildXrefTable must come first, because prepareSets inverts the objectStreamOf entries
        // it creates before writing the whole file.
        buildXrefTable();
        prepareSets(context, document.lv());
    }

    public void resetPages(l0p pdfDoc) {
        // Visits page indices from 1 up to the count given by pdfDoc.lt().lh().lf(), inclusive,
        // and calls bb_().l1v() on each page.
        for (int pageIndex = 1; pageIndex <= pdfDoc.lt().lh()
                .lf(); pageIndex++) {
            pdfDoc.lt().lI(pageIndex).bb_().l1v();
        }
    }

    // endregion

    // region Methods used Write methods

    private void initOutput(l1j stream) {
        // Builds a fresh writer over stream. output stays on it until restoreMainWriter or another
        // initOutput, so a caller writing a buffer must restore before writing to the file again.
        output = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(stream);
        output.lI().lf(isEncrypted);
    }

    private void restoreMainWriter() {
        output = mainWriter;
    }

    private lh getRootDictionary() {
        // Read from catalog's Root entry on every call rather than cached.
        return catalog.lj("Root").l5v();
    }

    /**
     * Collects all pages of document and set some internal structures
     */
    public void collectOutlinePages() {
        // Returns at once when usages were already recorded, so a repeated call cannot register
        // objects twice.
        if (objectPages.size() > 0) {
            return;
        }

        com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t>> keyAncestors = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();
        int pageCount = 0;
        // Single-element arrays carry the ancestor table and the running page index through
        // collectPageTree as in-out values. The index ends as the number of pages registered.
        Object[] tempVar = new Object[]{keyAncestors};
        int[] tempVar2 = new int[]{0};
        collectPageTree(catalog.lj("Root").l5v().lj("Pages").l5v(), tempVar, tempVar2);
        keyAncestors = (com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t>>) tempVar[0];
        pageCount = tempVar2[0];

        // Every trailer entry except Root becomes a trailer-key usage of type 3 named by the key.
        // Root is walked separately, through its own keys.
        for (String keyName : catalog.l1h()) {
            if (!"Root".equals(keyName)) {
                // For the Encrypt entry, and only when document is an l2u.lh, a setting reached
                // through l0p().lI() is passed false before the walk and true after it.
                if ("Encrypt".equals(keyName) && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(document,
                        com.belvovio.editor.internal.c.a.pd.internal.l2u.lh.class)) {
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(document,
                            com.belvovio.editor.internal.c.a.pd.internal.l2u.lh.class).l0p().lI().lf(false);
                }

                registerObjects(new ObjectUsageKey(3, keyName), catalog.lj(keyName));

                if ("Encrypt".equals(keyName) && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(document,
                        com.belvovio.editor.internal.c.a.pd.internal.l2u.lh.class)) {
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(document,
                            com.belvovio.editor.internal.c.a.pd.internal.l2u.lh.class).l0p().lI().lf(true);
                }
            }
        }


        // register objects for root dictionary keys
        lh root = getRootDictionary();

        // Each root dictionary key becomes a root-key usage of type 4 named by the key.
        // placeObjects uses those names to tell Outlines, Pages and the viewer-related entries
        // apart.
        for (String key : root.l1h()) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t obj = root.lj(key);
            boolean shouldRegister = true;
            // a StructTreeRoot entry is registered only when its Type is StructTreeRoot
            if ("StructTreeRoot".equals(key) && obj.l5v() != null && obj.l5v().lt("Type")) {
                // When its Type is a name, a StructTreeRoot entry is registered only if that name
                // is StructTreeRoot. A missing Type or a non-name Type still registers it.
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t type = obj.l5v().lf("Type");
                if (type.l5t() != null) {
                    shouldRegister = "StructTreeRoot".equals(type.l5t()
                            .toString());
                }
            }

            if (shouldRegister) {
                registerObjects(new ObjectUsageKey(4, key), root.lj(key));
            }
        }

        // register the root dictionary object itself
        ObjectUsageKey usageKey = new ObjectUsageKey(5);
        // The root gets a type 5 usage with no index or name, which makes placeObjects put it
        // first in the file. It is added even if the walks above already recorded it.
        ObjectId rootId = new ObjectId(root.l3f().l3y(), root.l3f().l3n());
        if (!objectPages.containsKey(usageKey)) {
            objectPages.lI(usageKey, new l0t<ObjectId>());
        }

        objectPages.lI(usageKey).addItem(rootId);
        if (!pageObjects.containsKey(rootId)) {
            pageObjects.lI(rootId, new l0t<ObjectUsageKey>());
        }

        // remapObjectPages runs after this, so every usage recorded above refers to object streams
        // rather than to their members.
        pageObjects.lI(rootId).addItem(usageKey);

        // update keys in objectPages and pageObjects
        remapObjectPages();
    }

    /**
     * Replaces objects stored in object streams by their object streams in objectPages and pageObjects
     */
    public void remapObjectPages() {
        if (objectStreamOf.size() == 0) {
            // no object is stored in an object stream
            return;
        }

        com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<ObjectUsageKey, l0t<ObjectId>> newObjectPages = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();
        com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<ObjectId, l0t<ObjectUsageKey>> newPageObjects = new com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<>();

        // Members of an object stream are replaced by ObjectId(stream, 0). For example, objects 12
        // and 13, both in stream 40 and both used by page 1, leave two (40, 0) entries under that
        // page's key.
        for (ObjectUsageKey key : objectPages.getKeys()) {
            for (ObjectId objData : objectPages.lI(key)) {
                if (!objectStreamOf.containsKey(objData.getNumber())) {
                    if (!newObjectPages.containsKey(key)) {
                        newObjectPages.lI(key, new l0t<ObjectId>());
                    }

                    newObjectPages.lI(key).addItem(objData);
                    continue;
                }

                if (!newObjectPages.containsKey(key)) {
                    newObjectPages.lI(key, new l0t<ObjectId>());
                }

                newObjectPages.lI(key).addItem(
                        new ObjectId(objectStreamOf.get_Item(Integer.valueOf(objData.getNumber())).intValue(), 0));
            }
        }

        // and same for pageObjects
        for (ObjectId page : pageObjects.getKeys()) {
            for (ObjectUsageKey key : pageObjects.lI(page)) {
                // Usage lists of all members of one stream are appended to a single list keyed by
                // the stream, so that list can hold the same key more than once.
                if (!objectStreamOf.containsKey(page.getNumber())) {
                    if (!newPageObjects.containsKey(page)) {
                        newPageObjects.lI(page, new l0t<ObjectUsageKey>());
                    }

                    newPageObjects.lI(page).addItem(key);
                } else {
                    ObjectId objData = new ObjectId(objectStreamOf
                            .get_Item(Integer.valueOf(page.getNumber())).intValue(), 0);
                    if (!newPageObjects.containsKey(objData)) {
                        newPageObjects.lI(objData,
                                new l0t<ObjectUsageKey>());
                    }

                    newPageObjects.lI(objData).addItem(key);
                }
            }
        }

        // The rebuilt tables replace the old ones whole, so no key or entry refers to a stream
        // member any more.
        objectPages = newObjectPages;
        pageObjects = newPageObjects;
    }

    /**
     * Registers given object and all dereferenced ones in objectPages and pageObjects
     *
     * @param key  user key to store in hash tables
     * @param item registered object
     */
    public void registerObjects(ObjectUsageKey key, com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t item) {
        // The visited table belongs to this one call. An object reached from two usage keys is
        // therefore recorded under both, but within a single walk it is recorded once.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<ObjectId, Integer> visited = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        l0u<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t> queue = new l0u<>();
        boolean first = true;
        // Only the starting item is walked with follow set. A page dictionary reached later
        // through references therefore ends that branch instead of pulling in another page's
        // objects.
        queue.lf(item);
        int prevCount = -1;
        while (queue.size() > 0) {
            if ((prevCount == -1) || (queue.size() > prevCount)) {
                prevCount = queue.size();
            }

            collectRecursive(key, queue.lf(), visited, first, queue);
            first = false;
        }
    }

    private boolean isObjectCollected(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pe,
                                      com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<ObjectId, Integer> visited) {
        // Returns true only for references already marked in visited; direct objects always give
        // false.
        if (pe.l5h() != null) {
            l0if ir = pe.l5h();
            if (visited.containsKey(new ObjectId(ir.l3y(), ir.l3n()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects specified object recursively
     *
     * @param key     user key to store in hash tables
     * @param item    registered object
     * @param visited collection of visited objects
     * @param follow  flag to follow page dereferences
     * @param queue   Objects processing queue
     */
    public void collectRecursive(ObjectUsageKey key, com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t item,
                                 com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<ObjectId, Integer> visited,
                                 boolean follow, l0u<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t> queue) {
        boolean isPage = false;

        // an object that cannot be loaded stops the collection
        try {
            if (item.l5h() != null) {
                l0if ir = item.l5h();
                // The object is loaded through the reference's own owner. Any RuntimeException
                // skips this item and everything under it, so none of them reach the usage tables
                // from this path.
                ir.l6if().lI(ir.l3y(), ir.l3n());
            }
        } catch (RuntimeException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            return;
        }

        // An item counts as a page when its dictionary has a Type whose name is Page.
        if (item.l5v() != null && item.l5v().lt("Type")) {
            lv contentOperator = item.l5v().lj("Type").l5t();
            if ((contentOperator != null) && ("Page".equals(contentOperator.lf()))) {
                isPage = true;
                // after first page dictionary, don't follow any references
                if (!follow) {
                    return;
                }
            }
        }

        // Only references and page dictionaries get an identity. Direct objects that are not pages
        // are walked but never recorded.
        if ((item.l5h() != null) || isPage) {
            l0if ir = item.l5h();

            // A direct page dictionary has no reference of its own, so its identity comes from
            // l3f().
            if (ir == null && isPage) {
                ir = item.l3f();
            }

            ObjectId objData = new ObjectId(ir.l3y(), ir.l3n());
            // A reference queued twice before its first visit is stopped here the second time.
            if (visited.containsKey(objData)) {
                return;
            }

            // Objects the document cannot return are still marked visited but are never recorded,
            // so they never reach placeObjects.
            if (getObject(ir.l3y(), ir.l3n()) != null) {
                if (!objectPages.containsKey(key)) {
                    objectPages.lI(key, new l0t<ObjectId>());
                }

                objectPages.lI(key).addItem(objData);
                if (!pageObjects.containsKey(objData)) {
                    pageObjects.lI(objData, new l0t<ObjectUsageKey>());
                }

                ((l0t<ObjectUsageKey>) lookupPageObjects(pageObjects, objData)).addItem(key);
            }

            // Marking happens after recording, so the children queued below cannot record this
            // object again.
            visited.set_Item(objData, 1);
        }

        // direct objects are collected at once, references are queued
        if (item.l5p() != null) {
            // Direct elements are walked at once with follow false. References are queued unless
            // already visited and are processed later by registerObjects' loop.
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lb array = item.l5p();
            int itemCount = array.lv();
            for (int i = 0; i < itemCount; i++) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pe = array.lI(i);
                if (pe.l5h() == null) {
                    collectRecursive(key, pe, visited, false, queue);
                } else if (!isObjectCollected(pe, visited)) {
                    queue.lf(pe);
                }
            }
        } else if ((item.l5v() != null) || (item.l5if() != null)) {
            lh dict = item.l5v();
            for (String name : dict.l1h()) {
                // A page's thumbnail starts its own walk with usage type 2 and the page index from
                // the current key. That walk has its own visited table.
                if (isPage && "Thumb".equals(name)) {
                    // collect thumbnails separately
                    registerObjects(new ObjectUsageKey(2, key.getIndex()), dict.lj(name));
                    // The thumbnail is not queued here, so it is recorded only under the thumbnail
                    // usage.
                    continue;
                }

                // we already have parent
                if (isPage && "Parent".equals(name)) {
                    continue;
                }

                com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pe = dict.lj(name);
                // Direct dictionary values recurse with follow false, so a direct page dictionary
                // nested inside stops the walk.
                if (pe.l5h() == null) {
                    collectRecursive(key, pe, visited, false, queue);
                    continue;
                }

                if (!isObjectCollected(pe, visited)) {
                    queue.lf(pe);
                }
            }
        }
    }

    /**
     * Static and synchronized, so it reads map while holding the class lock. It returns whatever
     * map.lI gives for obj.
     */
    private static synchronized Object lookupPageObjects(com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<ObjectId, l0t<ObjectUsageKey>> map,
                                                         ObjectId obj) {
        return map.lI(obj);
    }

    /**
     * Fills objectStreamOf from the source cross-reference entries, and makes sure every object
     * stream mentioned there is known to document and has each member passed to it.
     */
    private void buildXrefTable() {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lu<com.belvovio.editor.internal.c.a.pd.internal.l2u.lf> readerData = document.lf();

        //prepopulate list for page dictionaries
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> pagesList = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        // Page objects and the root are entered as keys only, so the check below keeps them out of
        // objectStreamOf.
        for (lh pageDic : getPageList()) {
            pagesList.set_Item(pageDic.l3f().l3y(), 0);
        }

        //exclude root dictionary (catalog)
        if (getRootDictionary().l5h() != null) {
            pagesList.set_Item(getRootDictionary().l5h().l3y(), 0);
        }

        // map objects compressed in object streams to their streams
        for (com.belvovio.editor.internal.c.a.pd.internal.l2u.lf xref : readerData) {
            // Only entries with a non-zero lb(), le() true and an existing stream object are
            // handled. lb() serves as the stream number and lf() as the member number.
            if ((xref.lb() != 0) && xref.le() && (getObject(xref.lb(), 0) != null)) {
                // compressed in object stream
                l0l objStream = document.lI(xref.lb());
                // When document does not know the stream yet, its number comes from document.lj
                // and its reference is resolved as generation 0. A stream built from it is then
                // added, and a missing reference throws l2t.
                if (objStream == null) {
                    int objectStreamNumber = document.lj(xref.lb());
                    l0if ir = document.lI(objectStreamNumber, 0);
                    if (ir == null) {
                        throw new l2t("Can't find compressed object");
                    }

                    objStream = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(ir);
                    document.lI(objStream);
                }

                if (!pagesList.containsKey(xref.lf())) {
                    objectStreamOf.set_Item(xref.lf(), xref.lb());
                }

                // Every member is passed to the stream here, including pages and the root.
                objStream.lI(xref.lf());
            }
        }
    }

    /**
     * Collects page dictionaries tree recursively
     *
     * @param dict   pivot dictionary
     * @param state  inherited keys of the page tree
     * @param state2 index of the next page
     */
    @SuppressWarnings("unchecked")
    private void collectPageTree(lh dict, Object[] state, int[] state2) {
        if (state[0] == null) {
            // A null ancestor table throws at once, before any page is registered.
            throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.lk("keyAncestors");
        }

        // Type must be Pages or Page; anything else throws l6n, which aborts the save.
        String node = dict.lj("Type").l5t().lf();
        if ("Pages".equals(node)) // interior node of page tree
        {
            l0t<String> keysToAdd = new l0t<>();
            for (String key : dict.l1h()) {
                // keys other than the page tree structure entries
                if (!"Type".equals(key) && !"Parent".equals(key) && !"Kids".equals(key) &&
                        !"Count".equals(key)) {
                    keysToAdd.addItem(key);
                }
            }

            com.belvovio.editor.internal.c.a.pd.internal.l7v.lb kids = dict.lj("Kids").l5p();
            int kidCount = kids.lv();
            // Kids are visited in array order, so page indices follow page tree order, the same
            // order getPageList produces.
            for (int i = 0; i < kidCount; i++) {
                collectPageTree(kids.lI(i).l5v(), state, state2);
            }

            if (keysToAdd.size() > 0) {
                keysToAdd.clear();
            }
        }// leaf node = page object
        else if ("Page".equals(node)) {
            com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t>> keyAncestors =
                    (com.belvovio.editor.internal.c.a.pd.internal.l2y.lf<String, l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t>>) state[0];
            // For each key in the ancestor table that the page lacks, the last value recorded for
            // that key is set on the page dictionary itself.
            for (String key : keyAncestors.getKeys()) {
                if (!dict.lt(key)) {
                    l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t> objectList = keyAncestors
                            .lI(key);
                    dict.lf(key, objectList.get_Item(objectList
                            .size() - 1));
                }
            }

            // Registers the page with usage type 1 and its zero-based index, then advances the
            // index. Index 0 is the first page, which placeObjects treats on its own.
            registerObjects(new ObjectUsageKey(1, state2[0]), dict);
            state2[0]++;
        } else {
            throw new l6n("Invalid Type in page tree");
        }
    }

    /**
     * Write bits to buffer
     *
     * @param value bits to write
     * @param width bits count
     */
    private void writeBits(long value, int width) {
        // Packs the lowest width bits of value, highest first, and writes a byte each time eight
        // bits have gathered. A width of 0 or less writes nothing.
        while (width > 0) {
            int bitsToCopy = l13p.lt(width, (8 - bitBufferCount));
            // mask keeps the low bitsToCopy bits. The shift brings down the highest bits not yet
            // written: value 0x1F4 with width 9 and bitsToCopy 8 gives bits 0xFA, leaving 1 bit
            // for the next round.
            long mask = ((1 << bitsToCopy) - 1);
            long bits = (value >> (width - bitsToCopy)) & mask;

            // Older bits move up as new ones enter at the bottom. With bitsToCopy 3 for value 5
            // and then 5 for value 31, the buffer goes 101, then 10111111, and that byte (0xBF) is
            // written.
            bitBuffer <<= bitsToCopy;
            bitBuffer |= bits;
            bitBufferCount += bitsToCopy;
            width -= bitsToCopy;

            // Only a full byte is written, and only when output is set. Without an output the bits
            // are dropped, but the buffer is still reset.
            if (bitBufferCount == 8) // buffer is full
            {
                if (output != null) {
                    output.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(Long.valueOf(bitBuffer), 11));
                }

                bitBuffer = 0;
                bitBufferCount = 0;
            }
        }
    }

    /**
     * Flushes bits to the internal stream
     */
    private void flushBits() {
        // Writes a partly filled byte as it stands, with its bits in the low positions, then
        // clears the buffer.
        if (bitBufferCount > 0) {
            output.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(Long.valueOf(bitBuffer), 11));
            bitBufferCount = 0;
            bitBuffer = 0;
        }
    }

    private void writeBitsValue(long data, int width) {
        writeBits(data, width);
    }

    /**
     * Writes pageHintHeader's fields in this fixed order and width, then seven per-page arrays.
     * Each array loops over all pages, takes its bit width from a header field computed by
     * computePageHints, and writes nothing when that width is 0.
     */
    private void writeSharedHintHeader() {
        PageHintHeader header = this.pageHintHeader;

        writeBitsValue(header.getMinObjectLength(), 32);
        writeBitsValue(header.getFirstPageOffset(), 32);
        writeBitsValue(header.getMinSharedRefs(), 16);
        writeBitsValue(header.getMaxObjectLength(), 32);
        writeBitsValue(header.getMaxSharedRefs(), 16);
        writeBitsValue(header.getMaxObjectCount(), 32);
        writeBitsValue(header.getMaxLengthBits(), 16);
        writeBitsValue(header.getMinObjectCount(), 32);
        writeBitsValue(header.getMinLengthBits(), 16);
        writeBitsValue(header.getMinSharedBits(), 16);
        writeBitsValue(header.getMaxSharedBits(), 16);
        writeBitsValue(header.getIdentifierBits(), 16);
        writeBitsValue(header.getContentBits(), 16);
        // The page count comes from getPageList. computePageHints adds one entry per page, so
        // pageEntries has at least this many entries.
        int pageCount = getPageList().size();

        l0t<PageHintEntry> pageEntries = header.pageEntries;

        for (int i = 0; i < pageCount; i++) {
            // These widths come from header fields that computePageHints set to bit counts: the
            // object count range here, and the length range in the next loop.
            writeBitsValue(header.pageEntries.get_Item(i).getContentLength(), header.getMinSharedRefs());
        }

        for (int i = 0; i < pageCount; i++) {
            writeBitsValue(header.pageEntries.get_Item(i).getOffset(), header.getMaxSharedRefs());
        }

        for (int i = 0; i < pageCount; i++) {
            writeBitsValue(header.pageEntries.get_Item(i).getSharedRefCount(),
                    header.getMinSharedBits());
        }

        for (int i = 0; i < pageCount; i++) {
            // Each page writes one value per shared reference. The values are the shared hint
            // table indices that computePageHints copied into getObjectIds.
            for (int j = 0; j < pageEntries.get_Item(i).getSharedRefCount(); j++) {
                writeBitsValue(pageEntries.get_Item(i).getObjectIds().get_Item(j).intValue(),
                        header.getMaxSharedBits());
            }
        }

        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < pageEntries.get_Item(i).getSharedRefCount(); j++) {
                // Every length that computePageHints adds is 0.
                writeBitsValue(pageEntries.get_Item(i).getObjectLengths().get_Item(j).intValue(),
                        header.getIdentifierBits());
            }
        }

        // getMaxLengthBits and getIdentifierBits keep their constructor value 0, so the loop above
        // and this one emit no bits.
        for (int i = 0; i < pageCount; i++) {
            writeBitsValue(header.pageEntries.get_Item(i).getSharedCount(),
                    header.getMaxLengthBits());
        }

        for (int i = 0; i < pageCount; i++) {
            writeBitsValue(header.pageEntries.get_Item(i).getObjectCount(),
                    header.getMinLengthBits());
        }
    }

    private void writeHintHeader() {
        // Writes hintStreamData's fields in order, then three arrays over the shared entries.
        // These hold length deltas at getEntryCount() bits, a 1-bit getObjectCount() value, and
        // getSharedIndex() at getBitsPerGroup() bits.
        HintStreamData data = this.hintStreamData;

        // Write hint table header
        writeBitsValue(data.getFirstObjectNumber(), 32);
        writeBitsValue(data.getSharedHintOffset(), 32);
        writeBitsValue(data.getBitsPerEntry(), 32);
        writeBitsValue(data.getSharedEntryCount(), 32);
        writeBitsValue(data.getBitsPerGroup(), 16);
        writeBitsValue(data.getGroupCount(), 32);
        writeBitsValue(data.getEntryCount(), 16);

        int hintCount = data.getSharedEntryCount();

        for (int i = 0; i < hintCount; i++) {
            writeBitsValue(data.sharedObjectHints.get_Item(i).getBitWidth(), data.getEntryCount());
        }

        for (int i = 0; i < hintCount; i++) {
            // computeSharedHints sets only the width field of each entry, so getObjectCount() is 0
            // for every entry here.
            writeBitsValue(data.sharedObjectHints.get_Item(i).getObjectCount(), 1);
        }

        for (int i = 0; i < hintCount; i++) {
            // getBitsPerGroup() keeps its constructor value 0, so this loop emits no bits.
            writeBitsValue(data.sharedObjectHints.get_Item(i).getSharedIndex(), data.getBitsPerGroup());
        }
    }

    private void writeObjectStreamHeader(ObjectStreamHeader header) {
        // Writes four 32-bit fields in a fixed order: object number, offset, count and byte size.
        writeBitsValue(header.getObjectNumber(), 32);
        writeBitsValue(header.getOffset(), 32);
        writeBitsValue(header.getCount(), 32);
        writeBitsValue(header.getByteSize(), 32);
    }

    /**
     * Computes and writes the hint tables.
     *
     * @param hintStream stream to write the hint tables to
     * @param s          receives the offset of the shared object hint table
     * @param os         receives the offset of the object stream hint table, or 0 if there is none
     */
    private void writeHintStream(l1j hintStream, long[] s, long[] os) {
        // The three compute steps read objectLengths and the pass-one xrefEntries, so this runs
        // only after pass one has written every object. A second call would append another set of
        // page and shared entries.
        computePageHints();
        computeSharedHints();
        computeObjectStreamHints();
        initOutput(hintStream);
        // now write data
        writeSharedHintHeader();
        // s receives the position just after the page table in the hint buffer; writeObjectStream
        // writes it as /S.
        s[0] = currentPosition();
        writeHintHeader();

        // os stays 0 when no outline objects were counted, and writeObjectStream then leaves out
        // /O.
        os[0] = 0;
        if (sharedObjectHeader.getCount() > 0) {
            os[0] = currentPosition();
            writeObjectStreamHeader(sharedObjectHeader);
        }
    }

    /**
     * Gets collection with page dictionaries.
     *
     * @return page dictionaries in page tree order
     */
    private l0t<lh> getPageList() {
        // Built once from the page tree under Root and Pages, then reused. A tree with no pages is
        // walked again on each call, since the cache then looks empty.
        if (pageDictionaries.size() == 0) {
            Object[] tempPages = {pageDictionaries};
            collectPages(catalog.lj("Root").l5v().lj("Pages").l5v(), tempPages);
            pageDictionaries = (l0t<lh>) tempPages[0];
        }

        return pageDictionaries;
    }

    private static void collectPages(lh dict, Object[] state) {
        // Walks depth first, with kids in array order. A node whose Type is neither Pages nor Page
        // is skipped silently, unlike collectPageTree, which throws.
        String node = dict.lj("Type").l5t().lf();
        if ("Pages".equals(node)) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lb kids = dict.lj("Kids").l5p();
            int kidCount = kids.lv();

            for (int i = 0; i < kidCount; i++) {
                collectPages(kids.lI(i).l5v(), state);
            }
        } else if ("Page".equals(node)) {
            ((l0t<lh>) state[0]).addItem(dict);
        }
    }

    /**
     * Adds the lengths of objectCount consecutive new object numbers starting at firstObjNum, so
     * (20, 3) sums the lengths of 20, 21 and 22. A count of 0 gives 0, and each step casts the
     * running total to int.
     */
    private int sumObjectLengths(int firstObjNum, int objectCount) {
        int firstIndex = firstObjNum;
        int result = 0;

        for (int i = 0; i < objectCount; i++) {
            result = (int) (result + objectLengths.get_Item(firstIndex + i).longValue());
        }

        return result;
    }

    /**
     * Counts right shifts until the value reaches zero, giving the bits needed to hold it: 0 gives
     * 0, 1 gives 1, 5 gives 3 and 8 gives 4. Callers pass counts or max-minus-min differences,
     * which are never negative.
     */
    private static int bitWidth(int valueRange) {
        if (valueRange == 0) {
            return 0;
        } else {
            return 1 + bitWidth(valueRange >> 1);
        }
    }

    /**
     * Fills pageHintHeader from pageSequence and the pass-one lengths. Each page gets its object
     * count, its total byte length from its page object's number onward, and its shared reference
     * count; counts and lengths are then stored relative to their minimums.
     */
    public void computePageHints() {
        l0t<lh> pages = getPageList();
        int pageCount = pages.size();
        l0t<PageObjectInfo> pageSeq = pageSequence.getItems();
        int minObjCount = pageSeq.get_Item(0).getObjectCount();
        int maxObjCount = minObjCount;

        int minLength = sumObjectLengths(pages.get_Item(0).l3f().l3y(),
                minObjCount);

        int maxLength = minLength;
        int maxSharedCount = pageSeq.get_Item(0).getSharedCount();

        PageHintHeader header = this.pageHintHeader;
        l0t<PageHintEntry> pageEntries = header.pageEntries;

        // Adds one entry per page on each call; pageEntries is never cleared.
        for (int i = 0; i < pageCount; i++) {
            pageEntries.addItem(new PageHintEntry());
        }

        // populate basic values of pageHint array
        for (int i = 0; i < pageCount; i++) {
            int objCount = pageSeq.get_Item(i).getObjectCount();
            // Page i's length sums getObjectCount() objects numbered from its page object's
            // current number. sevenPartObjects puts each page dictionary directly before its own
            // objects.
            int length = sumObjectLengths(pages.get_Item(i).l3f().l3y(), objCount);
            int sharedCount = pageSeq.get_Item(i).getSharedCount();

            // compute min/max values
            minObjCount = Math.min(minObjCount, objCount);
            // The minimums and maximums start from page 0, so page 0's values count even when a
            // later page would otherwise set them.
            maxObjCount = Math.max(maxObjCount, objCount);
            minLength = Math.min(minLength, length);
            maxLength = Math.max(maxLength, length);
            maxSharedCount = Math.max(maxSharedCount, sharedCount);

            // Before the rebasing below, ContentLength holds the object count, Offset the byte
            // length and SharedRefCount the shared count.
            pageEntries.get_Item(i).setContentLength(objCount);
            pageEntries.get_Item(i).setOffset(length);
            pageEntries.get_Item(i).setSharedRefCount(sharedCount);
        }

        // The minimum object count goes into MinObjectLength and the first page's pass-one offset
        // into FirstPageOffset. The bits for the object count range go into MinSharedRefs, the
        // minimum length into MaxObjectLength, and the bits for the length range into
        // MaxSharedRefs.
        header.setMinObjectLength(minObjCount);
        int pageId = pages.get_Item(0).l3f().l3y();
        header.setFirstPageOffset(xrefEntries.lI(Integer.valueOf(pageId)).getOffset());
        // For example, object counts 4, 1 and 2 give a minimum of 1 and a range of 3, so
        // bitWidth(3) = 2 bits per count.
        header.setMinSharedRefs(bitWidth(maxObjCount - minObjCount));
        header.setMaxObjectLength(minLength);
        header.setMaxSharedRefs(bitWidth(maxLength - minLength));
        // MinSharedBits holds the bits for the largest shared count and MaxSharedBits the bits for
        // the whole shared table size. ContentBits is fixed at 4.
        header.setMinSharedBits(bitWidth(maxSharedCount));
        header.setMaxSharedBits(bitWidth(sharedHintTable.getTotalCount()));
        header.setContentBits(4);
        // MinLengthBits copies the length range width and MinObjectCount copies the minimum
        // length; writeSharedHintHeader reads these fields back.
        header.setMinLengthBits(header.getMaxSharedRefs());
        header.setMinObjectCount(header.getMaxObjectLength());

        // store the values relative to the minimums
        for (int i = 0; i < pageCount; i++) {
            // Lengths of 900, 400 and 650 with minimum 400 are stored as 500, 0 and 250, and
            // ObjectCount then copies that relative length.
            pageEntries.get_Item(i).setContentLength(
                    pageEntries.get_Item(i).getContentLength() - minObjCount);

            pageEntries.get_Item(i).setOffset(
                    pageEntries.get_Item(i).getOffset() - minLength);

            pageEntries.get_Item(i).setObjectCount(pageEntries.get_Item(i).getOffset());
            // Each shared reference adds its shared hint table index and a length of 0.
            for (int j = 0; j < pageSeq.get_Item(i).getSharedCount(); j++) {
                pageEntries.get_Item(i).getObjectIds()
                        .addItem(pageSeq.get_Item(i).getSharedList().get_Item(j));
                pageEntries.get_Item(i).getObjectLengths().addItem(0);
            }
        }
    }

    /**
     * Computes information needed for output of shared object hints
     */
    public void computeSharedHints() {
        // Lengths are looked up through newObjectNumbers because each ObjectRef keeps the original
        // number captured in placeObjects.
        ObjectSequence mapTable = this.sharedHintTable;

        l0t<ObjectRef> xref = mapTable.getItems();
        HintStreamData data = this.hintStreamData;
        l0t<SharedObjectHint> sharedInfo = data.sharedObjectHints;

        // Item 0 is read unchecked. placeObjects always puts the first page dictionary at the
        // start of the table, so it is never empty.
        int minLength = sumObjectLengths(newObjectNumbers.get_Item(
                Integer.valueOf(xref.get_Item(0).getObjNum())).intValue(), 1);

        int maxLength = minLength;

        for (int i = 0; i < mapTable.getTotalCount(); i++) {
            sharedInfo.addItem(new SharedObjectHint());
        }

        for (int i = 0; i < mapTable.getTotalCount(); i++) {
            int length = sumObjectLengths(
                    newObjectNumbers.get_Item(Integer.valueOf(xref.get_Item(i).getObjNum())).intValue(), 1);

            minLength = l13p.lt(minLength, length);
            maxLength = l13p.lf(maxLength, length);
            sharedInfo.get_Item(i).setBitWidth(length);
        }

        // BitsPerEntry receives the first page section size. The first object number and its
        // pass-one offset are filled only when entries exist beyond that section, for example 5
        // first-page objects and 7 entries in total.
        data.setSharedEntryCount(mapTable.getTotalCount());
        data.setBitsPerEntry(mapTable.getFirstPartCount());

        if (data.getSharedEntryCount() > data.getBitsPerEntry()) {
            data.setFirstObjectNumber(newObjectNumbers.get_Item(
                    Integer.valueOf(mapTable.getFirstObjectNumber())).intValue());

            data.setSharedHintOffset(xrefEntries.lI(Integer.valueOf(data.getFirstObjectNumber())).getOffset());
        }

        // If minLength ends at 80 and maxLength at 200, GroupCount becomes 80 and EntryCount
        // bitWidth(120) = 7. The loop below then stores lengths 120, 80 and 200 as 40, 0 and 120.
        data.setGroupCount(minLength);
        data.setEntryCount(bitWidth(maxLength - minLength));

        for (int i = 0; i < mapTable.getTotalCount(); i++) {
            sharedInfo.get_Item(i).setBitWidth(
                    sharedInfo.get_Item(i).getBitWidth() - minLength);
        }
    }

    /**
     * Computes information needed for output of object streams hints
     */
    public void computeObjectStreamHints() {
        ObjectStreamHeader header = this.objectStreamHeader;

        // Runs only when collectOutlineObjects counted outline objects.
        if (header.getCount() == 0) {
            return;
        }

        ObjectStreamHeader shared = this.sharedObjectHeader;
        // The recorded number is translated to its new number, whose pass-one offset becomes the
        // header offset.
        shared.setObjectNumber(newObjectNumbers.get_Item(Integer.valueOf(header.getObjectNumber())).intValue());
        shared.setOffset(xrefEntries.lI(Integer.valueOf(shared.getObjectNumber())).getOffset());

        shared.setCount(header.getCount());
        // The byte size sums count consecutive objects from that number, matching the contiguous
        // run of outline objects in the output.
        shared.setByteSize(sumObjectLengths(
                newObjectNumbers.get_Item(Integer.valueOf(header.getObjectNumber())).intValue(), shared.getCount()));
    }

    public void collectOutlineObjects(l0t<l0if> output, Object[] state) {
        // state[0] holds the part-seven ids. The outline root, or the stream holding it, is moved
        // to the front of output and removed from that list, then every remaining id is appended
        // and counted.
        com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pe = getRootDictionary().lj("Outlines");
        // A missing Outlines entry, an entry for which l4h() is true, or a direct outline
        // dictionary leaves output and the header untouched.
        if ((pe == null) || pe.l4h()) {
            return;
        }

        if (!(pe.l5h() != null)) {
            return;
        }

        l0if ir = pe.l5h();

        // An outline root held in an object stream is replaced by the stream object, as
        // remapObjectPages did in the usage tables.
        if (objectStreamOf.containsKey(ir.l3y())) {
            // the outline root is stored in an object stream, use the stream object
            ir = getObject(objectStreamOf.get_Item(Integer.valueOf(ir.l3y())).intValue(), 0);
        }

        ObjectId objData = new ObjectId(ir.l3y(), ir.l3n());

        // The count starts at 1 for the root and grows by one per appended object.
        objectStreamHeader.setObjectNumber(objData.getNumber());
        objectStreamHeader.setCount(1);
        ((l0t<ObjectId>) state[0]).removeItem(objData);
        output.addItem(ir);

        for (ObjectId outlineObjData : ((Iterable<ObjectId>) state[0])) {
            output.addItem(getObject(outlineObjData));
            objectStreamHeader.setCount(objectStreamHeader.getCount() + 1);
        }
    }

    l0if getObject(int objNum, int generation) {
        // Goes through the document set in lI, so it cannot be used before lI has run.
        return document.lI(objNum, generation);
    }

    l0if getObject(ObjectId objData) {
        return this.getObject(objData.getNumber(), objData.getGeneration());
    }

    public void placeObjects() {
        // Tallies each object's usage keys, picks one category per object, and fills the five part
        // collections in output order. It then builds the shared hint table. Several checks throw
        // l6n when an expected object is missing or the placed total differs from pageObjects.
        lh root = getRootDictionary();
        boolean firstNodeIsOutline = false;
        com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pageModeObject = root.lj("PageMode");
        // Outlines join the first page section only when PageMode is the name UseOutlines and the
        // root has an Outlines entry.
        if ((pageModeObject != null) && pageModeObject.l4v()) {
            lv pageMode = pageModeObject.l5t();
            if (("UseOutlines".equals(pageMode.lf())) && root.lt("Outlines")) {
                firstNodeIsOutline = true;
            }
        }

        l0t<l0if> pageRefs = new l0t<>();
        for (lh page : getPageList()) {
            pageRefs.addItem(page.l3f());
        }

        l0t<String> nodeKeys = new l0t<>();
        // Objects reached from these root keys are named objects and go into the first part, right
        // after the root.
        nodeKeys.addItem("ViewerPreferences");
        nodeKeys.addItem("PageMode");
        nodeKeys.addItem("Threads");
        nodeKeys.addItem("OpenAction");
        nodeKeys.addItem("AcroForm");
        nodeKeys.sort();
        l0t<ObjectId> objectPartTwo = new l0t<>();
        l0t<ObjectId> objectPartThree = new l0t<>();
        l0t<ObjectId> objectPartFour = new l0t<>();
        HashSet<ObjectId> objectPartFive = new HashSet<>();
        l0t<ObjectId> objectPartEight = new l0t<>();
        l0t<ObjectId> objectPartSix = new l0t<>();
        l0t<ObjectId> sharedThumbnailObjects = new l0t<>();
        l0t<ObjectId> remainingObjects = new l0t<>();
        l0t<ObjectId> objectPartSeven = new l0t<>();
        l0t<ObjectId> rootObjects = new l0t<>();

        // Each object is tallied over all its usage keys. The first matching rule below then
        // decides, in this priority: root, outlines, named, first page only, first page and
        // others, one other page, several pages, one thumbnail, several thumbnails, remaining.
        for (ObjectId obj : pageObjects.getKeys()) {
            l0t<ObjectUsageKey> uses = pageObjects.lI(obj);
            boolean isNamed = false;
            boolean isPart3 = false;
            // This local count of page usages shadows the writer's counter field.
            int pageCount = 0;
            int thumbCount = 0;
            int trailerCount = 0;
            boolean isPart7 = false;
            boolean isRoot = false;
            for (ObjectUsageKey user : uses) {
                switch (user.getType()) {
                    case 0:
                        throw new l6n("invalid user type");
                    case 1:
                        // used by the first page or by other pages
                        if (user.getIndex() == 0) {
                            isPart3 = true;
                        } else {
                            pageCount++;
                        }

                        break;
                    case 2:
                        thumbCount++;
                        break;
                    case 3:
                        // trailer key
                        if ("Encrypt".equals(user.getName())) {
                            isNamed = true;
                        } else {
                            trailerCount++;
                        }

                        break;
                    case 4:
                        // root dictionary key
                        if (nodeKeys.containsItem(user.getName())) {
                            isNamed = true;
                        } else if ("Outlines".equals(user.getName())) {
                            isPart7 = true;
                        } else if (pageRefs.get_Item(0).l3y() != obj.getNumber()) {
                            trailerCount++;
                        }

                        break;
                    case 5:
                        isRoot = true;
                        break;
                    default:
                        break;
                }
            }

            if (isRoot) {
                rootObjects.addItem(obj);
                continue;
            }

            if (isPart7) {
                objectPartSeven.addItem(obj);
                continue;
            }

            if (isNamed) {
                objectPartTwo.addItem(obj);
                continue;
            }

            // Objects used by the first page and nothing else go to part three; objects the first
            // page shares with any other user go to part four. Both end up in the first page
            // section.
            if (isPart3 && (trailerCount == 0) && (pageCount == 0) && (thumbCount == 0)) {
                objectPartThree.addItem(obj);
                continue;
            }

            if (isPart3) {
                objectPartFour.addItem(obj);
                continue;
            }

            // Objects used by exactly one other page, with no trailer or thumbnail use, go to part
            // five.
            if ((pageCount == 1) && (trailerCount == 0) && (thumbCount == 0)) {
                objectPartFive.add(obj);
                continue;
            }

            if (pageCount > 1) {
                objectPartEight.addItem(obj);
                continue;
            }

            // Thumbnail-only objects are split by how many thumbnail usages reached them.
            if ((thumbCount == 1) && (trailerCount == 0)) {
                objectPartSix.addItem(obj);
                continue;
            }

            if (thumbCount > 1) {
                sharedThumbnailObjects.addItem(obj);
                continue;
            }

            remainingObjects.addItem(obj);
        }
        // Fill objects to write in linearization order
        int numPages = pageRefs.size();
        // The first-page hint keeps the page count here and the first page's original number
        // below.
        firstPageHint.setPageCount(numPages);

        // first part: root object, then named objects with fonts and encodings first
        firstPartObjects.addItem(getObject(rootObjects.get_Item(0)));
        // Named objects that are not fonts or encodings collect here so they follow them. The root
        // taken just above is rootObjects item 0, which collectOutlinePages always registers.
        l0t<l0if> otherObjects = new l0t<>();

        for (ObjectId obj : objectPartTwo) {
            l0if iref = getObject(obj);
            // Named objects without a Type keep their order among the non-fonts.
            if (iref.l5v() == null || !iref.l5v().lt("Type")) {
                otherObjects.addItem(iref);
                continue;
            }

            lv pn = iref.l5v().lf("Type").l5t();
            if ((pn != null) && ("Encoding".equals(pn.toString()) || "Font".equals(pn.toString()))) {
                // fonts go first
                firstPartObjects.addItem(iref);
            } else {
                otherObjects.addItem(iref);
            }

        }
        for (l0if iref : otherObjects) {
            firstPartObjects.addItem(iref);
        }

        // first page objects
        ObjectId objData = new ObjectId(pageRefs.get_Item(0).l3y(),
                pageRefs.get_Item(0).l3n());

        // The first page dictionary must be in part three. Its id is removed so the loops below do
        // not add it again after the explicit first entry.
        if (!objectPartThree.containsItem(objData)) {
            throw new l6n("First page object is not in six part");
        } else {
            objectPartThree.removeItem(objData);
            this.firstPageHint.setFirstPageObjectNumber(pageRefs.get_Item(0).l3y());
        }

        // The first page dictionary leads the first page section, ahead of the other part-three
        // and all part-four objects.
        sixPartObjects.addItem(pageRefs.get_Item(0));

        for (ObjectId obj : objectPartThree) {
            sixPartObjects.addItem(getObject(obj));
        }

        for (ObjectId obj : objectPartFour) {
            sixPartObjects.addItem(getObject(obj));
        }

        // outlines go with the first page when PageMode is UseOutlines
        if (firstNodeIsOutline) {
            Object[] state = {objectPartSeven};
            // Outline objects are taken out of part seven here and are not placed again in part
            // nine.
            collectOutlineObjects(sixPartObjects, state);
            objectPartSeven = (l0t<ObjectId>) state[0];
        }


        // place other pages
        pageSequence.getItems().addItem(new PageObjectInfo());
        // Page 0's object count is the whole first page section, including the outlines when they
        // were moved there.
        pageSequence.getItems().get_Item(0).setObjectCount(sixPartObjects.size());
        for (int i = 1; i < numPages; i++) {
            // Every later page dictionary must be in part five, meaning one other-page user and no
            // trailer or thumbnail user.
            objData = new ObjectId(
                    pageRefs.get_Item(i).l3y(), pageRefs.get_Item(i).l3n());

            // check for page object itself
            if (!objectPartFive.contains(objData)) {
                throw new l6n(
                        l10l.lI(new Object[]{"Page object for page ", Integer.valueOf(i),
                                " is not in seven part"}));
            } else {
                objectPartFive.remove(objData);
            }

            this.sevenPartObjects.addItem(pageRefs.get_Item(i));

            // The entry for page i is added only when missing, so the indices of pageSequence
            // match page indices.
            if (pageSequence.getItems().size() <= i) {
                pageSequence.getItems().addItem(new PageObjectInfo());
            }

            pageSequence.getItems().get_Item(i).setObjectCount(1);

            // collect rest of objects
            ObjectUsageKey uKey = new ObjectUsageKey(1, i);
            // Page i's part-five objects are taken in objectPages order for key (1, i). Each is
            // removed from part five so it is placed only once.
            for (ObjectId o : objectPages.lI(uKey)) {
                if (objectPartFive.contains(o)) {
                    objectPartFive.remove(o);
                    sevenPartObjects.addItem(getObject(o));
                    pageSequence.getItems().get_Item(i)
                            .setObjectCount(pageSequence.getItems().get_Item(i)
                                    .getObjectCount() + 1);
                }
            }
        }

        // Any part-five object that no page claimed above stops the save.
        if (objectPartFive.size() > 0) {
            throw new l6n("Array is not empty after generation of seven part");
        }

        for (ObjectId obj : objectPartEight) {
            eightPartObjects.addItem(getObject(obj));
        }

        // objects referenced from the Pages entry
        ObjectUsageKey uKeyTwo = new ObjectUsageKey(4, "Pages");
        // Only ids still in remainingObjects are moved, which puts the Pages-entry objects ahead
        // of thumbnails and outlines in part nine.
        for (ObjectId obj : objectPages.lI(uKeyTwo)) {
            if (remainingObjects.containsItem(obj)) {
                remainingObjects.removeItem(obj);
                ninePartObjects.addItem(getObject(obj));
            }
        }

        // place thumbnails
        for (int i = 0; i < numPages; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t pe = pageRefs.get_Item(i)
                    .l5v().lj("Thumb");
            // Pages without a Thumb entry, or with an entry for which l4h() is true, are skipped.
            if ((pe == null) || pe.l4h()) {
                continue;
            }

            l0if ir = pe.l5h();
            // A thumbnail held in an object stream is matched through its stream, as in the usage
            // tables.
            if (objectStreamOf.containsKey(ir.l3y())) {
                // the thumbnail is stored in an object stream, use the stream object
                ir = getObject(objectStreamOf.get_Item(Integer.valueOf(ir.l3y())).intValue(), 0);
            }

            ObjectId thumbData = new ObjectId(
                    ir.l3y(), ir.l3n());

            // The thumbnail moves to part nine only if it was a single-thumbnail object; the
            // objects from its separate walk follow it.
            if (objectPartSix.contains(thumbData)) {
                objectPartSix.removeItem(thumbData);
                ninePartObjects.addItem(ir);
            }

            uKeyTwo = new ObjectUsageKey(2, i);

            for (ObjectId o : objectPages.lI(uKeyTwo)) {
                if (objectPartSix.containsItem(o)) {
                    objectPartSix.removeItem(o);
                    ninePartObjects.addItem(getObject(o));
                }
            }
        }

        // Every single-thumbnail object must belong to some page's thumbnail walk.
        if (objectPartSix.size() > 0) {
            throw new l6n("Array is not empty after placing thumbnails");
        }

        // thumbnail objects shared by several pages
        for (ObjectId obj : sharedThumbnailObjects) {
            ninePartObjects.addItem(getObject(obj));
        }

        // collect outline objects
        if (!firstNodeIsOutline) {
            // Without UseOutlines, the outlines follow the shared thumbnail objects in part nine.
            Object[] state = {objectPartSeven};
            collectOutlineObjects(ninePartObjects, state);
            objectPartSeven = (l0t<ObjectId>) state[0];
        }


        // add remaining objects
        for (ObjectId obj : remainingObjects) {
            // Remaining objects close part nine in pageObjects key order.
            ninePartObjects.addItem(getObject(obj));
        }

        // Report error if number of objects which were placed is not same
        // as originally collected
        if ((firstPartObjects.size() + sixPartObjects.size() +
                sevenPartObjects.size() + eightPartObjects.size() +
                ninePartObjects.size()) != pageObjects.size()) {
            // The five parts together must account for every key of pageObjects, so a duplicate
            // placement or a dropped object stops the save here.
            throw new l6n("Number of placed objects is not correct");
        }


        // prepare map table
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> objectNumbers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        // The table starts with the first page section, so indices 0 through sixPartObjects.size()
        // - 1 belong to it and the part-eight objects follow.
        sharedHintTable.setFirstPartCount(sixPartObjects.size());
        sharedHintTable.setTotalCount(sharedHintTable.getFirstPartCount() +
                eightPartObjects.size());

        l0t<ObjectRef> objects = sharedHintTable.getItems();

        // map first part objects
        for (l0if ir : sixPartObjects) {
            int objNum = ir.l3y();
            // objectNumbers maps an original number to its table index. With 4 first-page objects,
            // the first part-eight object gets index 4.
            objectNumbers.addItem(Integer.valueOf(objNum),
                    Integer.valueOf(objects.size()));

            objects.addItem(new ObjectRef(objNum));
        }

        // map other objects referenced from other pages
        if (eightPartObjects.size() > 0) {
            // The first part-eight object's original number is kept for computeSharedHints, which
            // translates it later.
            sharedHintTable.setFirstObjectNumber(
                    eightPartObjects.get_Item(0).l3y());
            for (l0if ir : eightPartObjects) {
                int objNum = ir.l3y();
                objectNumbers.addItem(Integer.valueOf(objNum),
                        Integer.valueOf(objects.size()));

                objects.addItem(new ObjectRef(objNum));
            }
        }

        // map objects shared by pages 2.n
        for (int i = 1; i < numPages; i++) {
            PageObjectInfo pageData = pageSequence.getItems().get_Item(i);
            ObjectUsageKey uKeyThree = new ObjectUsageKey(1, i);
            for (ObjectId o : objectPages.lI(uKeyThree)) {
                // An object counts as shared for page i when more than one usage entry reached it
                // and it has a table index.
                if ((pageObjects.lI(o).size() > 1) && objectNumbers.containsKey(o.getNumber())) {
                    int order = objectNumbers.get_Item(o.getNumber());
                    pageData.setSharedCount(pageData.getSharedCount() + 1);
                    // The page's shared list holds table indices, which computePageHints later
                    // copies into the hint entries.
                    pageData.getSharedList().addItem(order);
                }
            }
        }
    }

    private void registerObjectList(l0t<l0if> items) {
        // Numbers the items in list order, continuing from the current counter.
        for (l0if ir : items) {
            registerObject(ir);
        }
    }

    private void registerObject(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t item) {
        // Gives an object the next number unless it already has one. A member of an object stream
        // is not numbered itself; its stream is numbered instead, and only objects outside streams
        // join orderedObjects.
        boolean isPage = false;
        if (item.l5v() != null && item.l5v().lt("Type")) {
            lv contentOperator = item.l5v().lj("Type").l5t();
            if ((contentOperator != null) && ("Page".equals(contentOperator.lf()))) {
                isPage = true;
            }
        }

        if (item.l5h() != null || isPage) {
            l0if ir;
            // A page dictionary is identified by l3f(), even when item also has a reference.
            if (isPage) {
                ir = item.l3f();
            } else {
                ir = item.l5h();
            }

            int id = ir.l3y();
            if (!newObjectNumbers.containsKey(id)) {
                // an object stored in an object stream is numbered through its stream
                if (objectStreamOf.containsKey(id)) {
                    registerObject(getObject(objectStreamOf.get_Item(Integer.valueOf(id)).intValue(), 0));
                } else {
                    orderedObjects.addItem(ir);
                    int num = getPageCount();
                    setPageCount(num + 1);
                    // The original number is the key, so later lookups must go through the number
                    // the object had before renumbering.
                    newObjectNumbers.set_Item(ir.l3y(), num);
                }
            }
        }
    }

    private void registerSharedObjects(int id) {
        // When id is an object stream with members, each member gets the next number in
        // sharedObjects order. Stream 40 with members 12, 13 and 14 and counter 9 assigns 9, 10
        // and 11 and leaves the counter at 12.
        if (!sharedObjects.containsKey(id)) {
            return;
        }


        // newObjectNumbers is not checked here, so a second call for the same stream assigns new
        // numbers over the old ones.
        for (int obj : sharedObjects.lI(Integer.valueOf(id))) {
            int num = getPageCount();
            setPageCount(num + 1);
            newObjectNumbers.set_Item(obj, num);
        }
    }

    private void writeHeader() {
        // pdfVersion is formatted by l4l.lI with the pattern 0.0 after the %PDF- marker, followed
        // by a second comment line of fixed characters and a blank line.
        String header = l10l
                .lI("%PDF-{0}\n%\u00E2\u00E3\u00CF\u00D3\n\n",
                        new Object[]{
                                l4l.lI(this.pdfVersion, "0.0",
                                        com.belvovio.editor.internal.c.a.pd.internal.l67v.lh.lt())});
        writeString(header);
    }

    private void recordObjectOffset(int id) {
        // Records a type 1 entry at the current output position. An id of 0 takes the next free
        // number instead, so object 0 never receives an offset here.
        int tid = id;
        if (tid == 0) {
            int num = getPageCount();
            setPageCount(num + 1);
            tid = num;
        }

        xrefEntries.lI(Integer.valueOf(tid),
                new XrefEntry(1, currentPosition(), 0));
    }

    private void releaseObject(int id) {
        // Ends an object with a newline and stores its length from its recorded offset: offset
        // 1000 and position 1250 after the newline give 250. recordObjectOffset must have run for
        // id first.
        writeNewline();
        objectLengths
                .set_Item(id, currentPosition() - xrefEntries.get_Item(id).getOffset());
    }

    private void writeNewline() {
        output.lI(newLine);
    }

    private void writeString(String s) {
        output.lI(s);
    }


    private void writeNumber(long value) {
        output.lI(l6j.lf(value));
    }

    private void copyStream(l1j stream) {
        // Rewinds the source to its start and copies it in 32768-byte chunks until read returns 0
        // or less.
        stream.seek(0L, 0);
        byte[] streamBuffer = new byte[32768];
        while (true) {
            int length = stream.read(streamBuffer, 0, streamBuffer.length);
            if (length <= 0) {
                return;
            }

            output.lI(streamBuffer, 0, length);
        }
    }

    /**
     * Writes array of bytes, as it is.
     *
     * @param buffer buffer to write
     */
    private void writeBytes(byte[] buffer) {
        output.lI(buffer, 0, buffer.length);
    }


    private long currentPosition() {
        // Reports the position of whichever writer output currently points to, so offsets taken
        // while a buffer is active are relative to that buffer.
        return output.lt();
    }

    private void writeSpaces(long amount) {
        // Writes one space per unit. An amount of zero or less writes nothing, which lets callers
        // pad a field to a fixed width by passing start + width - current.
        for (int i = 0; i < amount; i++) {
            writeString(" ");
        }
    }

    private long estimateOffsetTableSize(long sizeFirstXarff) {
        // Reserves 26 bytes plus 5 per started 16384-byte block of the measured table: 100 bytes
        // give 31 and 16385 bytes give 36.
        return 26L + 5L * ((sizeFirstXarff + 16383L) / 16384L);
    }

    private void writeObject(l0if ir, int offset) {
        int objNum = ir.l3y();
        // Any offset other than -1 writes nothing.
        if (offset == -1) {
            recordObjectOffset(objNum);

            // Pass two finds the object's pass-one span and copies those exact bytes, so the
            // object keeps the length the pass-one offsets were computed from.
            if (objectSpans.containsKey(objNum)) {
                StreamSpan objData = objectSpans.get_Item(objNum);
                byte[] buffer = new byte[(int) (objData.getEnd() - objData.getStart())];
                try {
                    tempStream.seek(objData.getStart(), 0);
                } catch (Exception e) {
                    // A failed seek is only printed, and the read below still runs.
                    e.printStackTrace();
                }
                tempStream.read(buffer, 0, buffer.length);
                writeBytes(buffer);
            } else {
                StreamSpan span = new StreamSpan();
                span.setStart(currentPosition());
                // In pass one, an object stream whose number matches a sharedObjects stream's new
                // number gets type 2 entries for its members, indexed by position from 0.
                l0l objectStream = document.lI(objNum);
                if (objectStream != null) {
                    for (int strNum : sharedObjects.getKeys()) {
                        if (newObjectNumbers.get_Item(Integer.valueOf(strNum)).intValue() == objNum) {
                            int pos = 0;
                            objectStream.lt();
                            for (Integer numIn : objectStream.lf()) {
                                xrefEntries.lI(numIn, new XrefEntry(2, objNum, pos));
                                pos++;
                            }
                            break;
                        }
                    }
                }

                // Pass one serializes the object itself and records where its bytes fall in
                // tempStream.
                com.belvovio.editor.internal.c.a.pd.internal.l10y.le.lI.serialize(output, ir);
                span.setEnd(currentPosition());
                objectSpans.lI(Integer.valueOf(objNum), span);
            }

            releaseObject(objNum);
        }
    }

    private static int countBytes(long value) {
        // Counts the bytes needed for value by shifting out 8 bits at a time: 0 gives 0, 255 gives
        // 1, 256 gives 2.
        int count = 0;
        while (value != 0) {
            count++;
            value >>= 8;
        }

        return count;
    }

    private void writeBigEndian(long value, int size) {
        // Writes the low size bytes of value, most significant first, so (0x1234, 3) gives 00 12
        // 34. The 64-byte scratch array bounds size.
        byte[] bytes = new byte[64];

        for (int i = 0; i < size; i++) {
            bytes[size - i - 1] = (byte) (value & 0xff);
            value >>= 8;
        }

        for (int i = 0; i < size; i++) {
            output.lI(bytes[i]);
        }
    }

    private void writeObjectValue(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t refValue) {
        // Until pass one has renumbered, every value written into a trailer also gets a new number
        // if it lacks one.
        if (!isWritingObjectStreams) {
            registerObject(refValue);
        }

        if (refValue.l5h() != null) {
            int refPosition = refValue.l5h().l3y();
            long initialPosition = currentPosition();
            writeNumber(refPosition);
            writeString(" 0 R");
            // References are padded to 15 bytes from their start, so "7 0 R" gets 10 spaces. Pass
            // one and pass two, which may write different numbers, then produce trailers of the
            // same length.
            writeSpaces(initialPosition + 15 - currentPosition());
        } else {
            // Direct values are serialized as they are, with no padding.
            com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lt().serialize(output, refValue);
        }
    }

    private boolean containsString(String[] array, String value) {
        // Compares each element through l10l.lb and returns false for an empty array.
        for (String str : array) {
            if (l10l.lb(str, value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes trailer dictionary
     *
     * @param mode  1 writes only Size and ID, 0 also writes Prev
     * @param size  value of the Size entry
     * @param prev  value of the Prev entry
     * @param strip if true the "trailer" keyword is not written (cross-reference stream dictionary)
     */
    private void writeTrailer(int mode, long size, long prev, boolean strip) {
        // strip leaves out the keyword, so the keys can follow a cross-reference stream's own
        // entries inside its dictionary.
        if (!strip) {
            writeString("trailer <<");
        }

        writeString("\n");

        // Mode 1 writes only Size and ID. Any other mode writes ID and then copies catalog's keys.
        if (mode == 1) {
            writeString(" /Size ");
            writeNumber(size);

            String id = l10l
                    .lI("   /ID [<{0}><{1}>] \n",
                            new Object[]{lj(lI()),
                                    lj(lf())});
            writeString(id);
        } else {
            String id = l10l
                    .lI("   /ID [<{0}><{1}>] \n",
                            new Object[]{lj(lI()),
                                    lj(lf())});
            writeString(id);

            // Keys that describe a cross-reference stream or are written separately here, such as
            // ID and Prev, are skipped.
            String[] illegals = new String[]{"Filter", "DecodeParms", "Type",
                    "Length", "Index", "W", "Prev", "XRefStm", "ID"};

            // A missing Size gets a 0.0 placeholder in catalog itself, so the Size branch below
            // always runs and writes the real size.
            if (!catalog.lt("Size")) {
                catalog.lI("Size", new l1u(0.0));
            }

            for (String key : catalog.l1h()) {
                if (containsString(illegals, key)) {
                    continue;
                }

                writeString("  ");
                writeString(" ");
                writeString(l10l.lI(new String[]{"/", key}));
                writeString(" ");

                if ("Size".equals(key)) {
                    writeNumber(size);

                    if (mode == 0) {
                        writeString(" /Prev ");
                        long tmpPos = currentPosition();
                        writeNumber(prev);
                        // Prev is padded to 11 bytes from its start, so both passes write the same
                        // length whatever the value.
                        writeSpaces(tmpPos + 11 - currentPosition());
                    }
                } else {
                    writeObjectValue(catalog.lj(key));
                }

                writeString("\n");
            }
        }

        // Closes the dictionary without a trailing newline; callers add their own.
        writeString(" ");

        writeString(">>");
    }

    private void writeObjectStream(int streamNumber, l1j palPcBuffer) {
        // Builds the hint stream object: the hint tables are written into objStream first, then
        // wrapped as an object in palPcBuffer.
        l1j objStream = new l1j();
        initOutput(objStream);

        long sharedHintOffset = 0;
        long sharedHintLength = 0;
        long[] sharedHintOffset2 = new long[]{0};
        long[] sharedHintLength2 = new long[]{0};
        // sharedHintOffset and sharedHintLength end up holding the /S and /O positions within the
        // hint data.
        writeHintStream(objStream, sharedHintOffset2, sharedHintLength2);
        sharedHintOffset = sharedHintOffset2[0];
        sharedHintLength = sharedHintLength2[0];
        // The switch to palPcBuffer comes before recordObjectOffset, so the hint stream's offset
        // is recorded relative to that buffer. writeDocument restores the real offset afterward.
        initOutput(palPcBuffer);
        recordObjectOffset(streamNumber);
        writeString(Integer.toString(streamNumber));
        writeString(" 0 obj\n");
        // The result of this call is what is written between stream and endstream, declared with
        // /FlateDecode and its own length.
        byte[] compressedData = com.belvovio.editor.internal.c.a.pd.internal.l7n.lb.lI(2)
                .lI(objStream.lt());
        long length = compressedData.length;
        writeString("<</Filter /FlateDecode /S ");
        writeNumber(sharedHintOffset);

        // /O is written only when an object stream hint header was written.
        if (sharedHintLength != 0) {
            writeString("/O ");
            writeNumber(sharedHintLength);
        }

        writeString("/Length ");
        writeString(Long.toString(length));
        writeString(">>\n");
        writeString("stream\n");
        byte[] buffer = compressedData;

        writeBytes(buffer);
        writeString("\n");
        writeString("endstream");
        // releaseObject runs before endobj, so the recorded length ends at the newline it writes
        // after endstream.
        releaseObject(streamNumber);
        writeString("\n");
        writeString("endobj\n");
        writeString("\n");
    }

    private long writeXrefTable(int mode, int from, int to, int size) {
        // This overload uses no Prev, no hint-stream offset shift, and reads the real recorded
        // offsets.
        return writeXrefTable(mode, from, to, size, 0L, false, 0, 0L, 0);
    }

    private long writeXrefTable(int mode, int from, int to, long size, long prev, boolean stripTrailerDicts,
                                int intOffset, long relOffset, int offDiff) {
        String curOff = "0000000000";

        // normal xref table
        writeString("xref\n");
        writeNumber(from);
        writeString(" ");
        // The entry count is to - from + 1, so from 8 to 16 gives nine entries.
        writeNumber(to - from + 1);
        // The returned position points just after the count and before its newline.
        long result = currentPosition();
        writeString("\n");

        for (int id = from; id <= to; id++) {
            // Entry 0 is always written as the head of the free list.
            if (id == 0) {
                // head of the free list
                writeString("0000000000 65535 f \n");
                continue;
            }

            long offset = 0;
            // With stripTrailerDicts, as in pass one, every offset is written as zero. Otherwise
            // the offsets recorded so far are used, and ids without an entry also get 0.
            if (!stripTrailerDicts) {
                XrefEntry entry = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb
                        .lI(xrefEntries.lI(Integer.valueOf(id)), XrefEntry.class);
                if (entry != null) {
                    offset = entry.getOffset();
                    // Objects at or after the hint stream's pass-one position, except the hint
                    // stream itself, are shifted by offDiff, the hint stream length inserted in
                    // pass two.
                    if (intOffset != 0 && (id != intOffset) && (offset >= relOffset)) {
                        offset += offDiff;
                    }
                }
            }

            writeString(l6j.lI(offset, curOff));

            // Every entry after 0 is marked in use with generation 0.
            writeString(" 00000 n \n");
        }

        // The trailer dictionary follows the table directly, in the given mode.
        writeTrailer(mode, size, prev, false);

        return result;
    }

    private long writeXrefStream(int objNum, long maxObjectNumber, long maxOffset, int mode,
                                 int firstStartId, int firstEndId, long size, long prev, long intId,
                                 long incOffset, long incLength, boolean stripTrailerDicts) {
        // The return value is the main output position minus one, taken before anything of this
        // object is written.
        long endByteOffset = currentPosition() - 1;
        // The second field width covers the largest offset plus the shift and the largest object
        // number. A maximum offset of 70000 needs 3 bytes, and 0x2000000 needs 4.
        int firstIndexCount = Math.max(countBytes(maxOffset + incLength),
                countBytes(maxObjectNumber));

        // The third field is always one byte wide, since countBytes(1) is 1.
        int startId = countBytes(1);

        // This stream's own entry is recorded before the switch to the buffer. When its number
        // falls in the range, the table therefore lists the offset where the object is about to
        // start, which recordObjectOffset later confirms.
        xrefEntries.lI(Integer.valueOf(objNum),
                new XrefEntry(1, currentPosition(), 0));

        // write object data
        l1j objBuffer = new l1j();
        initOutput(objBuffer);
        for (int j = firstStartId; j <= firstEndId; j++) {
            XrefEntry entry = null;
            if (xrefEntries.containsKey(j)) {
                entry = xrefEntries.get_Item(j);
            } else {
                entry = new XrefEntry();
            }


            // Type 0 writes an all-zero entry, type 1 an offset shifted like in writeXrefTable,
            // and type 2 the stream number and member index.
            switch (entry.getType()) {
                case 0:
                    writeBigEndian(0, 1);
                    writeBigEndian(0, firstIndexCount);
                    writeBigEndian(0, startId);
                    break;

                case 1:
                    long objectOffset = entry.getOffset();
                    if ((intId != 0) && (j != intId) && (objectOffset >= incOffset)) {
                        objectOffset += incLength;
                    }

                    writeBigEndian(1, 1);
                    writeBigEndian(objectOffset, firstIndexCount);
                    writeBigEndian(0, startId);
                    break;

                case 2:
                    writeBigEndian(2, 1);
                    writeBigEndian(entry.getStreamObjNum(), firstIndexCount);
                    writeBigEndian(entry.getIndexInStream(), startId);
                    break;

                default:
                    break;
            }
        }

        restoreMainWriter();
        byte[] buffer = null;
        boolean compressed = false;
        // Only the final pass encodes the entries. Pass one keeps them raw.
        if (!stripTrailerDicts) {
            buffer = com.belvovio.editor.internal.c.a.pd.internal.l7n.lb.lI(2)
                    .lI(objBuffer.lt());
            compressed = true;
        } else {
            buffer = objBuffer.lt();
        }
        // The buffer is closed only after its bytes were taken.
        objBuffer.close();

        recordObjectOffset(objNum);
        writeString(Integer.toString(objNum));
        writeString(" 0 obj\n");
        writeString("<<");
        writeString(" /Type /XRef");
        if (compressed) {
            writeString(" /Filter /FlateDecode");
        }
        writeString(
                l10l.lI(new Object[]{" /Length ", Integer.valueOf(buffer.length)}));

        writeString(
                l10l.lI(new Object[]{" /W [ 1 ", Integer.valueOf(firstIndexCount), " ", Integer.valueOf(startId),
                        " ]"}));
        // /Index is left out only when the entries cover 0 through size - 1, as in the main table.
        if (((firstStartId != 0) || (firstEndId != (size - 1)))) {
            writeString(
                    l10l.lI(new Object[]{" /Index [ ", Integer.valueOf(firstStartId),
                            " ", Integer.valueOf(firstEndId - firstStartId + 1),
                            " ]"}));
        }

        // The trailer keys go straight into this stream's dictionary, without the trailer keyword.
        writeTrailer(mode, size, prev, true);

        // write gathered data
        writeString("\n");
        writeString("stream\n");
        byte[] tmpBuf = buffer;
        writeBytes(tmpBuf);
        writeString("\n");
        writeString("endstream");
        releaseObject(objNum);
        writeString("\n");
        writeString("endobj\n");

        return endByteOffset;
    }

    private void prepareSets(lt product, boolean stripTrailerDicts) {
        // Prepare sets of objects in streams
        for (int objNum : objectStreamOf.getKeys()) {
            // Inverts objectStreamOf into sharedObjects. For example, objects 12, 13 and 14 in
            // stream 40 give sharedObjects[40] = [12, 13, 14] and a maxSharedRefCount of at least
            // 2.
            int objectStreamNumber = objectStreamOf.get_Item(objNum).intValue();
            if (!sharedObjects.containsKey(objectStreamNumber)) {
                sharedObjects.lI(Integer.valueOf(objectStreamNumber), new l0t<Integer>());
            }

            sharedObjects.lI(Integer.valueOf(objectStreamNumber)).addItem(objNum);

            maxSharedRefCount = Math.max(maxSharedRefCount,
                    sharedObjects.lI(Integer.valueOf(objectStreamNumber)).size() - 1);
        }

        // The whole file is written from here, with stripTrailerDicts passed through unchanged.
        writeDocument(product, stripTrailerDicts);
    }

    private boolean hasEncryption() {
        return catalog.lt("Encrypt");
    }


    private void writeDocument(lt product, boolean stripTrailerDicts) {
        String tempFileName = null;
        // Usages must be collected and objects placed before any number can be reserved, since the
        // part sizes fix the ranges below.
        collectOutlinePages();
        placeObjects();
        // Parts seven to nine will take numbers 1 through the sum of their sizes, so the counter
        // starts just past them. With sizes 3, 1 and 2 it starts at 7.
        setPageCount(1 +
                (sevenPartObjects.size() +
                eightPartObjects.size() +
                ninePartObjects.size()));


        int mainXrefStreamNumber = 0;
        // Cross-reference streams are used when object streams exist or the version is above 1.4,
        // and never when stripTrailerDicts is set.
        boolean needsHint = !stripTrailerDicts &&
                ((objectStreamOf.size() > 0) || (pdfVersion > 1.4));

        // The main cross-reference stream takes the next number, 7 in that example, leaving the
        // counter at 8.
        if (needsHint) {
            int num = getPageCount();
            setPageCount(num + 1);
            mainXrefStreamNumber = num;
        }

        //collect rest of objects for references
        l0t<l0if>[] parts = new l0t[]{sevenPartObjects,
                eightPartObjects, ninePartObjects};

        // Members of object streams placed in parts seven to nine are numbered right after them,
        // before the main table's size is fixed.
        for (int j = 0; j < 3; j++) {
            for (l0if ir : parts[j]) {
                registerSharedObjects(ir.l3y());
            }
        }

        // The main table covers 0 through mainXrefId. In the example, mainXrefId is 7 and
        // mainXrefSize is 8.
        int mainXrefId = getPageCount() - 1;
        int mainXrefSize = getPageCount();
        int firstPageXrefStart = getPageCount();
        // The linearization dictionary opens the first-page table's range. In the example it gets
        // 8, and the first-page cross-reference stream gets 9.
        int linearizationDictNumber = getPageCount();
        setPageCount(linearizationDictNumber + 1);
        int firstPageXrefStreamNumber = 0;

        if (needsHint) {
            firstPageXrefStreamNumber = getPageCount();
            setPageCount(firstPageXrefStreamNumber + 1);
        }

        // The first part, then the hint stream, then the first page section follow in that order.
        // With 2 first-part and 4 first-page objects, they get 10 and 11, 12, and 13 to 16.
        int firstPartStart = getPageCount();
        setPageCount(getPageCount() + firstPartObjects.size());
        int hintStreamNumber = getPageCount();
        setPageCount(hintStreamNumber + 1);
        int sixPartStart = getPageCount();
        setPageCount(getPageCount() + sixPartObjects.size());

        l0t<l0if>[] xrefsToCheck = new l0t[]{firstPartObjects,
                sixPartObjects};

        for (int j = 0; j < 2; j++) {
            for (l0if i1 : xrefsToCheck[j]) {
                registerSharedObjects(i1.l3y());
            }
        }

        // lastXrefId and totalSize close the first-page table's range, at 16 and 17 in the
        // example.
        int lastXrefId = getPageCount() - 1;
        int totalSize = getPageCount();
        // The original numbers of the last first-part and last first-page objects are kept; after
        // renumbering they mark where the hint stream goes and where the first page ends.
        int firstStmEndId = firstPartObjects.get_Item(firstPartObjects.size() - 1)
                .l3y();
        int secondStmEndId = sixPartObjects.get_Item(sixPartObjects.size() - 1)
                .l3y();

        long mainXrefOffset = 0;
        long fileLength = 0;
        long firstPageEnd = 0;
        long mainXrefStart = 0;
        long mainXrefEnd = 0;
        long firstPageXrefEnd = 0;
        long offsetBound = 0;

        // assign the final object numbers
        setPageCount(firstPartStart);
        // The counter is moved back to each part's start, so registerObject gives each part the
        // numbers reserved above. Parts seven to nine restart at 1.
        registerObjectList(firstPartObjects);
        setPageCount(sixPartStart);
        registerObjectList(sixPartObjects);
        setPageCount(1);
        registerObjectList(sevenPartObjects);
        registerObjectList(eightPartObjects);
        registerObjectList(ninePartObjects);
        int hintStreamLength = 0;
        l1j hintBuffer = new l1j();
        try {
            // pass1 - collect offsets
            // pass2 - write data
            for (int i2 = 1; i2 <= 2; i2++) {
                // Pass one writes to a temp file when a temp path is configured, otherwise to an
                // l10l.ld instance.
                if (i2 == 1) {
                    if (this.saveOptions != null && !l10l.lf(this.saveOptions.getTempPath())) {
                        tempFileName = l10l.lI(new Object[]{this.saveOptions.getTempPath(), "/", l5j.lf()});
                        this.tempStream = new l1t(tempFileName, 2, 3);
                    } else {
                        this.tempStream = new com.belvovio.editor.internal.c.a.pd.internal.l10l.ld();
                    }

                    lt tempWriter = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lt(this.tempStream);
                    mainWriter = tempWriter;
                    this.output = tempWriter;
                    // Pass one applies isEncrypted. Pass two passes false to the same setting,
                    // because it copies each object's pass-one bytes instead of serializing it
                    // again.
                    output.lI().lf(isEncrypted);
                } else {
                    mainWriter = product;
                    this.output = product;
                    output.lI().lf(false);
                }

                writeHeader();
                lI(mainWriter);

                // The position before the linearization dictionary anchors the fixed-size area
                // reserved for it.
                long tmpPos2 = currentPosition();

                // First write linearization dictionary
                recordObjectOffset(linearizationDictNumber);

                writeNumber(linearizationDictNumber);
                writeString(" 0 obj\n");
                writeString("<<");
                // Pass two adds hintStreamLength to the pass-one values because it inserts the
                // hint stream after the first part. /H gives the hint stream's pass-one position
                // and its length.
                if (i2 == 2) {
                    l0t<lh> pages = getPageList();
                    int firstPageNumber = pages.get_Item(0).l3f().l3y();
                    int pagesNumber = pages.size();

                    writeString(" /Linearized 1 /L ");
                    writeString(l6j.lf(fileLength + hintStreamLength));

                    writeString(" /H [ ");

                    writeNumber(xrefEntries.lI(Integer.valueOf(hintStreamNumber)).getOffset());
                    writeString(" ");
                    writeNumber(hintStreamLength);
                    writeString(" ] /O ");
                    writeNumber(firstPageNumber);
                    writeString(" /E ");
                    writeNumber(firstPageEnd + hintStreamLength);
                    writeString(" /N ");
                    writeNumber(pagesNumber);
                    writeString(" /T ");
                    writeNumber(mainXrefOffset + hintStreamLength);
                }

                // Pass one writes an empty dictionary here, which only holds the place.
                writeString(" >>");
                writeString("\n");
                writeString("endobj\n");
                writeString("\n");
                releaseObject(linearizationDictNumber);

                // leave some space for writing future actual values
                // to preserve position of objects
                writeSpaces(tmpPos2 + 150 - currentPosition());

                // A 150-byte area from tmpPos2 is reserved for the dictionary. A 28-byte pass-one
                // dictionary gets 122 spaces, and if a dictionary reaches 150 bytes, no spaces are
                // written.
                writeString("\n");

                // Write first xref
                long firstEntryOffset = currentPosition();
                // The hint stream's offset is known only from pass one, so pass one uses 0 here.
                long hintStreamOffset = 0;
                if (i2 == 2) {
                    hintStreamOffset = xrefEntries.lI(Integer.valueOf(hintStreamNumber))
                            .getOffset();
                }

                if (needsHint) {
                    if (i2 == 1) {
                        // just use maximum 4 bytes for offset value
                        offsetBound = 0x2000000;
                    }

                    // In pass two, offsetBound holds the first page end set during pass one, which
                    // sizes the offset field.
                    long firstXrefStartOffset = currentPosition();

                    // Covers the linearization dictionary through the last first-page object. Prev
                    // points at the main table shifted by the hint length, and pass one passes i2
                    // == 1 as the strip flag.
                    writeXrefStream(firstPageXrefStreamNumber, lastXrefId,
                            offsetBound, 0, firstPageXrefStart, lastXrefId,
                            totalSize, hintStreamLength + mainXrefStart, hintStreamNumber,
                            hintStreamOffset, hintStreamLength,
                            i2 == 1);

                    long firstXrefEndOffset = currentPosition();
                    if (i2 == 1) {
                        // Pass one reserves room after the stream. Pass two pads back to the same
                        // end, so the first part starts at the same offset in both passes.
                        writeSpaces(estimateOffsetTableSize((firstXrefEndOffset -
                                firstXrefStartOffset)));

                        firstPageXrefEnd = currentPosition();
                    } else // keep the size reserved in the first pass
                    {
                        writeSpaces(firstPageXrefEnd - firstXrefEndOffset);
                    }

                    writeString("\n");
                } else {
                    // Without cross-reference streams, the first-page table is a classic table and
                    // trailer, followed by a startxref of 0 and an end marker.
                    writeXrefTable(0, firstPageXrefStart, lastXrefId, totalSize,
                            hintStreamLength + mainXrefStart, i2 == 1, hintStreamNumber,
                            hintStreamOffset, hintStreamLength);

                    writeString("\n");
                    writeString("startxref\n");
                    writeString("0\n");
                    writeString("%%EOF\n");
                }

                if (i2 == 1) {
                    // reassign object numbers
                    l0t<Integer> alreadyWrited = new l0t<>();
                    // Captured before renumbering, these are the original numbers of the written
                    // objects, in write order.
                    for (l0if ir : orderedObjects) {
                        alreadyWrited.addItem(ir.l3y());
                    }

                    l0t<Integer> notWritedObjects = new l0t<>();

                    // Object streams whose number is not among those original numbers are
                    // dissolved: their members leave objectStreamOf and the stream leaves
                    // sharedObjects.
                    for (int id : sharedObjects.getKeys()) {
                        if (!alreadyWrited.containsItem(id)) {
                            notWritedObjects.addItem(id);
                        }
                    }

                    for (int id : notWritedObjects) {
                        for (int strNum : sharedObjects.lI(Integer.valueOf(id))) {
                            this.objectStreamOf.removeItemByKey(strNum);
                        }

                        this.sharedObjects.removeItemByKey(id);
                    }

                    l0t<l0if> objectsToSort = new l0t<>();
                    // One object per remaining stream member, in objectStreamOf key order, which
                    // the loop below pairs index by index.
                    for (int id : objectStreamOf.getKeys()) {
                        objectsToSort.addItem(
                                getObject(id, 0));
                    }

                    // update indirects with new numbers
                    boolean first = false;
                    // Repeats until a full round changes nothing. Each round renumbers every
                    // written object and every stream member through document to its
                    // newObjectNumbers value.
                    while (first == false) {
                        first = true;
                        for (int j = 0; j < alreadyWrited.size(); j++) {
                            int id = newObjectNumbers.get_Item(alreadyWrited.get_Item(j));
                            if (id != orderedObjects.get_Item(j).l3y()) {
                                this.document.lI(orderedObjects.get_Item(j), id);
                                first = false;
                            }
                        }

                        int j = 0;
                        for (int objNum : objectStreamOf.getKeys()) {
                            int streamNumber = newObjectNumbers.get_Item(objNum).intValue();
                            if ((objectsToSort.get_Item(j) != null) && (streamNumber != objectsToSort.get_Item(j).l3y())) {
                                this.document.lI(objectsToSort.get_Item(j), streamNumber);
                                first = false;
                            }

                            j++;
                        }
                    }

                    // From here on, writeObjectValue stops assigning numbers, since all numbers
                    // are final.
                    isWritingObjectStreams = true;

                    // rebuild object streams after all references are updated
                    if (sharedObjects.size() > 0) {
                        l0t<l0l> updatedStreams = new l0t<>();
                        for (int objNum : sharedObjects.getKeys()) {
                            // Each surviving stream is refilled: member entries are pointed at the
                            // stream's new number and their objects added to it.
                            int streamNumber = newObjectNumbers.get_Item(objNum).intValue();

                            l0l stm = this.document.lI(objNum);

                            updatedStreams.addItem(stm);

                            for (int obj : sharedObjects.get_Item(objNum)) {
                                com.belvovio.editor.internal.c.a.pd.internal.l2u.lf objectEntry = this.document.lf(
                                        newObjectNumbers.get_Item(Integer.valueOf(obj)).intValue(), 0);

                                // Members that document has no entry for under their new number
                                // are skipped.
                                if (objectEntry == null) {
                                    continue;
                                }

                                objectEntry.lb(streamNumber);

                                l0if ir = getObject(newObjectNumbers.get_Item(Integer.valueOf(obj)).intValue(), 0);
                                if (ir != null) {
                                    stm.lI(ir);
                                }
                            }
                        }

                        // The updated streams are added back after document.lt() runs.
                        document.lt();
                        for (l0l stm : updatedStreams) {
                            this.document.lI(stm);
                        }
                    }
                }
                // The original end-of-part numbers are translated to their final numbers for the
                // checks in the loop below.
                int firstPartEndNumber = newObjectNumbers.get_Item(firstStmEndId).intValue();
                int sixPartEndNumber = newObjectNumbers.get_Item(secondStmEndId).intValue();

                // Objects are written in numbering order: first part, first page section, then
                // parts seven to nine.
                for (l0if ir : orderedObjects) {
                    writeObject(ir, -1);
                    int currentObjectId = ir.l3y();
                    // the hint stream follows the first part objects
                    if (currentObjectId == firstPartEndNumber) {
                        // Pass one writes nothing here and only records where the hint stream will
                        // sit. Pass two copies the hint stream bytes from hintBuffer into that
                        // place.
                        if (i2 == 1) {
                            this.xrefEntries.lI(Integer.valueOf(hintStreamNumber),
                                    new XrefEntry(1, currentPosition(), 0));
                        } else {
                            copyStream(hintBuffer);
                            hintBuffer.close();
                        }
                    }

                    // end of the first page section
                    if (currentObjectId == sixPartEndNumber) {
                        // firstPageEnd feeds /E, and offsetBound becomes the maximum offset for
                        // the first-page table's width in pass two.
                        offsetBound = firstPageEnd = currentPosition();
                    }
                }

                // Padding exists only from pass one onward, so only pass two writes it here,
                // before the main cross-reference data.
                if (padding != null) {
                    writeBytes(this.padding);
                }

                mainXrefStart = currentPosition();

                // write xref
                if (needsHint) {
                    long firstXrefStartOffset = currentPosition();

                    // The main stream covers 0 through mainXrefId in mode 1, so its trailer has
                    // only Size and ID. Its return value feeds /T.
                    mainXrefOffset = writeXrefStream(mainXrefStreamNumber, mainXrefId, mainXrefStart, 1,
                            0, mainXrefId, mainXrefSize, 0L, 0L, 0L,
                            0L, i2 == 1);

                    long firstXrefEndOffset = currentPosition();
                    if (i2 == 1) {
                        writeSpaces(estimateOffsetTableSize((firstXrefEndOffset -
                                firstXrefStartOffset)));

                        writeString("\n");

                        mainXrefEnd = currentPosition();
                    } else // keep the size reserved in the first pass
                    {
                        // Pass two pads so the stream ends where pass one's reserved area ended,
                        // shifted by the hint stream length.
                        writeSpaces(mainXrefEnd + hintStreamLength - 1L - currentPosition());

                        writeString("\n");
                    }
                } else {
                    // Without cross-reference streams, the main table is a classic table using
                    // real offsets.
                    mainXrefOffset = writeXrefTable(1, 0, mainXrefId, mainXrefSize);
                }

                writeString("\n");
                writeString("startxref\n");
                // startxref points at the first-page table near the top of the file, not at the
                // main table.
                writeNumber(firstEntryOffset);
                writeString("\n");
                writeString("%%EOF\n");

                // compute file size and write the hint stream
                if (i2 == 1) {
                    fileLength = currentPosition();
                    // A pass-one file of 3000 bytes gets 1096 zero bytes, bringing it to 4096, and
                    // fileLength is measured again.
                    if (fileLength < 4096) {
                        int paddingLength = (int) (4096 - fileLength);
                        this.padding = new byte[paddingLength];

                        for (int j = 0; j < this.padding.length; j++) {
                            this.padding[j] = 0;
                        }

                        writeBytes(this.padding);
                        fileLength = currentPosition();
                    }

                    // save old offset
                    long oldOffset = xrefEntries.lI(Integer.valueOf(hintStreamNumber))
                            .getOffset();

                    // write the stream itself
                    initOutput(hintBuffer);
                    // Builds the hint stream into hintBuffer now that every object length and
                    // offset is known.
                    writeObjectStream(hintStreamNumber,
                            hintBuffer);

                    restoreMainWriter();
                    // The buffer's full length becomes the shift that pass two applies to every
                    // offset after the first part.
                    hintStreamLength = (int) hintBuffer
                            .getLength();

                    // writeObjectStream recorded the hint stream at its position inside
                    // hintBuffer, so the pass-one file position is put back.
                    xrefEntries.lI(Integer.valueOf(hintStreamNumber), new XrefEntry(1, oldOffset, 0));
                }
            }
        } finally {
            // dispose stream
            if (tempFileName != null) {
                // Only a file-backed temp stream is closed and its file deleted here.
                this.tempStream.close();
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lt(tempFileName);
            }
        }
    }

    private static final class LinearizationParams extends l4v {

        public static final int LIN_FIRST = 0;

        public static final int LIN_SECOND = 1;

        static {
            // Registers two named values with l4v when the class loads: LinFirst as 0 and
            // LinSecond as 1.
            l4v.register(new l4v.lb(LinearizationParams.class, Integer.class) {
                {
                    this.lI("LinFirst", (long) LinearizationParams.LIN_FIRST);
                    this.lI("LinSecond", (long) LinearizationParams.LIN_SECOND);
                }
            });
        }
    }


    static class XrefEntry {
        /**
         * Type 1 holds a file offset in value; type 2 holds the containing stream number in value
         * and the member position in indexInStream.
         */
        private int type;
        private long value;
        private int indexInStream;


        /**
         * The no-argument form is type 0, which writeXrefStream emits as an all-zero entry.
         */
        XrefEntry() {
            this.type = 0;
            this.value = 0L;
            this.indexInStream = 0;
        }


        XrefEntry(int type, long value, int index) {
            this.type = type;
            this.value = value;
            this.indexInStream = index;

            // The values are stored before the check, but a type outside 1 and 2 throws, so type 0
            // comes only from the no-argument constructor.
            if (!(type >= 1 && type <= 2)) {
                throw new l6n("Invalid xref type");
            }
        }

        int getType() {
            return this.type;
        }

        long getOffset() {
            // Each accessor throws l6n when asked for data of the other type, so callers must know
            // or check getType first.
            if (this.type != 1) {
                throw new l6n("Invalid xref type");
            }

            return (int) this.value;
        }

        int getStreamObjNum() {
            if (this.type != 2) {
                throw new l6n("Invalid xref type");
            }

            return (int) this.value;
        }

        int getIndexInStream() {
            if (this.type != 2) {
                throw new l6n("Invalid xref type");
            }

            return this.indexInStream;
        }

    }

    /**
     * ObjectUsageKey instances describe where the object is used
     */
    static class ObjectUsageKey {
        /**
         * Names a user of objects. Trailer and root-key usages carry a name, page and thumbnail
         * usages an index, and the root usage neither.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            name = value;
        }

        /**
         * Usage type
         */
        private int type /*ObjectUsageType*/;

        public Integer getType() {
            return type;
        }

        public void setType(int value) {
            type = value;
        }

        /**
         * Page index for page and thumbnail usages
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int value) {
            index = value;
        }


        ObjectUsageKey() {
        }


        ObjectUsageKey(int type) {
            setType(type);
        }


        ObjectUsageKey(int type, int index) {
            this.setType(type);
            this.setIndex(index);
        }


        ObjectUsageKey(int type, String name) {
            this.setType(type);
            this.setName(name);
        }


        /**
         * Serves as a hash function for a particular type.
         *
         * @return A hash code for the current ObjectUsageKey.
         */
        @Override
        public int hashCode() {
            // Mixes type, index and name. Type 1, index 2 and no name give ((397 ^ 2) * 397) ^ 0 =
            // 399 * 397 = 158403.
            return ((getType().hashCode() * 397) ^ getIndex()) * 397
                    ^ (getName() != null ? getName().hashCode() : 0);
        }

        /**
         * Determines whether the specified ObjectUsageKey instances are considered equal.
         *
         * @param obj The object to compare with the current object.
         * @return true if the specified object is equal to the current object; otherwise, false.
         */
        public boolean equalsKey(ObjectUsageKey obj) {
            // Equality checks type, index and name, the same three fields hashCode mixes, so keys
            // work in objectPages.
            if (obj == null) {
                return false;
            }

            return l8t.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(obj.getType()),
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(getType()))
                    && obj.getIndex() == getIndex() &&
                    l8t.lI(obj.getName(), getName());
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (!(obj instanceof ObjectUsageKey)) {
                return false;
            }

            return this.equalsKey((ObjectUsageKey) obj);
        }


       /* Enumeration of object usages */

        static final class ObjectUsageType
                extends l4v {
            /**
             * placeObjects and collectOutlinePages use these values as literals: 1 for a page with
             * its index, 2 for a thumbnail, 3 for a trailer key, 4 for a root key and 5 for the
             * root. A usage of 0 makes placeObjects throw.
             */
            public static final int BAD = 0;

            public static final int PAGE = 1;

            public static final int THUMB = 2;

            public static final int TRAILER_KEY = 3;

            public static final int ROOT_KEY = 4;

            public static final int ROOT = 5;

            static {
                l4v
                        .register(new l4v.lb(ObjectUsageType.class,
                                Integer.class) {
                            {
                                this.lI("OuBad", (long) ObjectUsageType.BAD);
                                this.lI("OuPage", (long) ObjectUsageType.PAGE);
                                this
                                        .lI("OuThumb", (long) ObjectUsageType.THUMB);
                                this.lI("OuTrailerKey",
                                        (long) ObjectUsageType.TRAILER_KEY);
                                this.lI("OuRootKey",
                                        (long) ObjectUsageType.ROOT_KEY);
                                this.lI("OuRoot", (long) ObjectUsageType.ROOT);
                            }
                        });
            }

            private ObjectUsageType() {

            }
        }
    }


    /**
     * Simple struct for identifying object.
     */

    static class ObjectId {
        /**
         * Identifies an object by number and generation. It keys pageObjects and fills the part
         * lists, and a stream stands in with generation 0.
         */
        private int generation;

        int getGeneration() {
            return this.generation;
        }

        void setGeneration(int value) {
            this.generation = value;
        }

        private int number;

        int getNumber() {
            return this.number;
        }

        void setNumber(int value) {
            this.number = value;
        }

        ObjectId() {
        }


        ObjectId(int number, int generation) {
            this.setNumber(number);
            this.setGeneration(generation);
        }

        /**
         * Determines whether the specified ObjectId instances are considered equal.
         *
         * @param obj The object to compare with the current object.
         * @return true if the specified object is equal to the current object; otherwise, false.
         */
        public boolean equalsId(ObjectId obj) {
            // Matches only when both number and generation agree.
            return (obj.getNumber() == getNumber()) &&
                    (obj.getGeneration() == getGeneration());
        }

        /**
         * Determines whether the specified ObjectId instances are considered equal.
         *
         * @param obj The object to compare with the current object.
         * @return true if the specified object is equal to the current object; otherwise, false.
         */
        @Override
        public boolean equals(java.lang.Object obj) {
            if (obj == null) {
                return false;
            }

            // A value of any other type is unequal before the fields are read.
            if (l8t.lI(obj) != com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(ObjectId.class)) {
                return false;
            }

            return this.equalsId((ObjectId) obj);
        }

        /**
         * Serves as a hash function for a particular type.
         *
         * @return A hash code for the current ObjectId.
         */
        @Override
        public int hashCode() {
            // Object (12, 0) hashes to 12 * 397 ^ 0 = 4764, and (12, 1) to 4765.
            return getNumber() * 397 ^ getGeneration();
        }
    }

    /**
     * Struct for holding object data offset information
     */

    static class StreamSpan {
        /**
         * start and end bracket an object's bytes in tempStream; pass two reads end - start bytes
         * from start.
         */
        private long start;

        long getStart() {
            return this.start;
        }

        void setStart(long value) {
            this.start = value;
        }

        private long end;

        long getEnd() {
            return this.end;
        }

        void setEnd(long value) {
            this.end = value;
        }
    }

    /**
     * Summary values of the page offset hint table
     */

    static class PageOffsetHintHeader {
        /**
         * Outside the constructor, only the page count and the first page object number are ever
         * set, both by placeObjects.
         */
        private int minPageObjects;

        int getMinPageObjects() {
            return this.minPageObjects;
        }

        void setMinPageObjects(int value) {
            this.minPageObjects = value;
        }

        private int maxPageObjects;

        int getMaxPageObjects() {
            return this.maxPageObjects;
        }

        void setMaxPageObjects(int value) {
            this.maxPageObjects = value;
        }

        private int minPageLength;

        int getMinPageLength() {
            return this.minPageLength;
        }

        void setMinPageLength(int value) {
            this.minPageLength = value;
        }

        private int maxPageLength;

        int getMaxPageLength() {
            return this.maxPageLength;
        }

        void setMaxPageLength(int value) {
            this.maxPageLength = value;
        }

        private int minPageBits;

        int getMinPageBits() {
            return this.minPageBits;
        }

        void setMinPageBits(int value) {
            this.minPageBits = value;
        }


        private int firstPageObjectNumber;

        int getFirstPageObjectNumber() {
            return this.firstPageObjectNumber;
        }

        void setFirstPageObjectNumber(int value) {
            this.firstPageObjectNumber = value;
        }

        private int pageCount;

        int getPageCount() {
            return this.pageCount;
        }

        void setPageCount(int value) {
            this.pageCount = value;
        }


        private int maxPageBits;

        int getMaxPageBits() {
            return this.maxPageBits;
        }

        void setMaxPageBits(int value) {
            this.maxPageBits = value;
        }

        PageOffsetHintHeader() {
            this.setMinPageLength(0);
            this.setFirstPageObjectNumber(0);
            this.setMinPageBits(0);
            this.setPageCount(0);
            this.setMaxPageBits(0);
            this.setMaxPageLength(0);
            this.setMaxPageObjects(0);
            this.setMinPageObjects(0);
        }
    }

    /**
     * Object stream hint header data
     */

    static class ObjectStreamHeader {
        /**
         * Used twice: objectStreamHeader with original numbers from the outline walk, and
         * sharedObjectHeader with translated numbers, offset and byte size.
         */
        private int objectNumber;

        int getObjectNumber() {
            return this.objectNumber;
        }

        void setObjectNumber(int value) {
            this.objectNumber = value;
        }

        private long offset;

        long getOffset() {
            return this.offset;
        }

        void setOffset(long value) {
            this.offset = value;
        }

        private int byteSize;

        int getByteSize() {
            return this.byteSize;
        }

        void setByteSize(int value) {
            this.byteSize = value;
        }

        private int count;

        int getCount() {
            return this.count;
        }

        void setCount(int value) {
            this.count = value;
        }

        ObjectStreamHeader() {
            this.setObjectNumber(0);
            this.setOffset(0);
            this.setCount(0);
            this.setByteSize(0);
        }
    }

    /**
     * Object number entry of the shared object map
     */

    static class ObjectRef {
        /**
         * Keeps the original object number captured in placeObjects; computeSharedHints translates
         * it through newObjectNumbers.
         */
        private int objNum;

        int getObjNum() {
            return this.objNum;
        }

        void setObjNum(int value) {
            this.objNum = value;
        }


        ObjectRef(int objNum) {
            this.setObjNum(objNum);
        }
    }

    /**
     * Class mapping document objects to serial ids
     */

    static class ObjectSequence {
        /**
         * firstPartCount is the size of the first page section, and totalCount adds the part-eight
         * objects. firstObjectNumber is the first part-eight object's original number, or 0 when
         * there is none.
         */
        private l0t<ObjectRef> items;

        l0t<ObjectRef> getItems() {
            return this.items;
        }

        void setItems(l0t<ObjectRef> value) {
            this.items = value;
        }


        private int firstObjectNumber;

        int getFirstObjectNumber() {
            return this.firstObjectNumber;
        }

        void setFirstObjectNumber(int value) {
            this.firstObjectNumber = value;
        }

        private int firstPartCount;

        int getFirstPartCount() {
            return this.firstPartCount;
        }

        void setFirstPartCount(int value) {
            this.firstPartCount = value;
        }

        private int totalCount;

        int getTotalCount() {
            return this.totalCount;
        }

        void setTotalCount(int value) {
            this.totalCount = value;
        }


        ObjectSequence() {
            this.setFirstObjectNumber(0);
            this.setFirstPartCount(0);
            this.setTotalCount(0);
            this.setItems(new l0t<ObjectRef>());
        }
    }

    /**
     * Page entry in pages hint table
     */

    static class PageHintEntry {
        /**
         * After computePageHints, contentLength and offset hold the object count and byte length
         * relative to the minimums. objectCount repeats the relative length, and the two lists
         * pair shared indices with zero lengths.
         */
        private int objectCount;

        int getObjectCount() {
            return this.objectCount;
        }

        void setObjectCount(int value) {
            this.objectCount = value;
        }

        private int sharedCount;

        int getSharedCount() {
            return this.sharedCount;
        }

        void setSharedCount(int value) {
            this.sharedCount = value;
        }

        private int contentLength;

        int getContentLength() {
            return this.contentLength;
        }

        void setContentLength(int value) {
            this.contentLength = value;
        }

        private int offset;

        int getOffset() {
            return this.offset;
        }

        void setOffset(int value) {
            this.offset = value;
        }

        private int sharedRefCount;

        int getSharedRefCount() {
            return this.sharedRefCount;
        }

        void setSharedRefCount(int value) {
            this.sharedRefCount = value;
        }

        private l0t<Integer> objectIds;

        l0t<Integer> getObjectIds() {
            return this.objectIds;
        }

        void setObjectIds(l0t<Integer> value) {
            this.objectIds = value;
        }

        private l0t<Integer> objectLengths;

        l0t<Integer> getObjectLengths() {
            return this.objectLengths;
        }

        void setObjectLengths(l0t<Integer> value) {
            this.objectLengths = value;
        }

        PageHintEntry() {
            this.setContentLength(0);
            this.setOffset(0);
            this.setSharedRefCount(0);
            this.setSharedCount(0);
            this.setObjectCount(0);
            this.setObjectIds(new l0t<Integer>());
            this.setObjectLengths(new l0t<Integer>());
        }
    }

    static class PageObjectInfo {
        /**
         * Filled in placeObjects. objectCount is how many objects were placed for the page,
         * sharedList the shared hint table indices it uses, and sharedCount that list's size.
         */
        private int objectCount;

        int getObjectCount() {
            return this.objectCount;
        }

        void setObjectCount(int value) {
            this.objectCount = value;
        }

        private int sharedCount;

        int getSharedCount() {
            return this.sharedCount;
        }

        void setSharedCount(int value) {
            this.sharedCount = value;
        }

        private l0t<Integer> sharedList;

        l0t<Integer> getSharedList() {
            return this.sharedList;
        }

        void setSharedList(l0t<Integer> value) {
            this.sharedList = value;
        }

        PageObjectInfo() {
            this.setObjectCount(0);
            this.setSharedCount(0);
            this.setSharedList(new l0t<Integer>());
        }
    }

    /**
     * Entry of the shared object hint table
     */

    static class SharedObjectHint {
        /**
         * After computeSharedHints, bitWidth holds a length relative to the minimum. objectCount
         * and sharedIndex keep their constructor value 0.
         */
        private int bitWidth;

        int getBitWidth() {
            return this.bitWidth;
        }

        void setBitWidth(int value) {
            this.bitWidth = value;
        }

        private int objectCount;

        int getObjectCount() {
            return this.objectCount;
        }

        void setObjectCount(int value) {
            this.objectCount = value;
        }

        private int sharedIndex;

        int getSharedIndex() {
            return this.sharedIndex;
        }

        void setSharedIndex(int value) {
            this.sharedIndex = value;
        }

        SharedObjectHint() {
            this.setBitWidth(0);
            this.setObjectCount(0);
            this.setSharedIndex(0);
        }
    }

    /**
     * Data of the shared object hint table
     */

    static class HintStreamData {
        /**
         * Every value starts at zero. computeSharedHints sets all of them except bitsPerGroup, and
         * the first object number and offset only when shared objects follow the first page
         * section.
         */
        HintStreamData() {
            this.setFirstObjectNumber(0);
            this.setSharedHintOffset(0L);
            this.setBitsPerEntry(0);
            this.setSharedEntryCount(0);
            this.setBitsPerGroup(0);
            this.setGroupCount(0);
            this.setEntryCount(0);
        }

        l0t<SharedObjectHint> sharedObjectHints = new l0t<SharedObjectHint>();


        private int firstObjectNumber;

        int getFirstObjectNumber() {
            return this.firstObjectNumber;
        }

        void setFirstObjectNumber(int value) {
            this.firstObjectNumber = value;
        }

        private long sharedHintOffset;

        long getSharedHintOffset() {
            return this.sharedHintOffset;
        }

        void setSharedHintOffset(long value) {
            this.sharedHintOffset = value;
        }

        private int groupCount;

        int getGroupCount() {
            return this.groupCount;
        }

        void setGroupCount(int value) {
            this.groupCount = value;
        }

        private int entryCount;

        int getEntryCount() {
            return this.entryCount;
        }

        void setEntryCount(int value) {
            this.entryCount = value;
        }

        private int bitsPerGroup;

        int getBitsPerGroup() {
            return this.bitsPerGroup;
        }

        void setBitsPerGroup(int value) {
            this.bitsPerGroup = value;
        }

        private int bitsPerEntry;

        int getBitsPerEntry() {
            return this.bitsPerEntry;
        }

        void setBitsPerEntry(int value) {
            this.bitsPerEntry = value;
        }

        private int sharedEntryCount;

        int getSharedEntryCount() {
            return this.sharedEntryCount;
        }

        void setSharedEntryCount(int value) {
            this.sharedEntryCount = value;
        }
    }


    static class PageSequence {

        /**
         * Indexed by page number from zero; placeObjects adds entries as it reaches each page.
         */
        private l0t<PageObjectInfo> items;

        l0t<PageObjectInfo> getItems() {
            return this.items;
        }

        void setItems(l0t<PageObjectInfo> value) {
            this.items = value;
        }

        PageSequence() {
            this.setItems(new l0t<PageObjectInfo>());
        }
    }

    /**
     * Structure encapsulating data for generation of pages hint stream
     */

    static class PageHintHeader {
        /**
         * Populated by computePageHints and serialized in field order by writeSharedHintHeader.
         * maxObjectCount, maxLengthBits and identifierBits keep their constructor value 0.
         */
        private long firstPageOffset;

        long getFirstPageOffset() {
            return this.firstPageOffset;
        }

        void setFirstPageOffset(long value) {
            this.firstPageOffset = value;
        }

        private int minObjectCount;

        int getMinObjectCount() {
            return this.minObjectCount;
        }

        void setMinObjectCount(int value) {
            this.minObjectCount = value;
        }

        private int maxObjectCount;

        int getMaxObjectCount() {
            return this.maxObjectCount;
        }

        void setMaxObjectCount(int value) {
            this.maxObjectCount = value;
        }

        private int minObjectLength;

        int getMinObjectLength() {
            return this.minObjectLength;
        }

        void setMinObjectLength(int value) {
            this.minObjectLength = value;
        }

        private int maxObjectLength;

        int getMaxObjectLength() {
            return this.maxObjectLength;
        }

        void setMaxObjectLength(int value) {
            this.maxObjectLength = value;
        }

        private int minLengthBits;

        int getMinLengthBits() {
            return this.minLengthBits;
        }

        void setMinLengthBits(int value) {
            this.minLengthBits = value;
        }

        private int maxLengthBits;

        int getMaxLengthBits() {
            return this.maxLengthBits;
        }

        void setMaxLengthBits(int value) {
            this.maxLengthBits = value;
        }

        private int minSharedRefs;

        int getMinSharedRefs() {
            return this.minSharedRefs;
        }

        void setMinSharedRefs(int value) {
            this.minSharedRefs = value;
        }

        private int maxSharedRefs;

        int getMaxSharedRefs() {
            return this.maxSharedRefs;
        }

        void setMaxSharedRefs(int value) {
            this.maxSharedRefs = value;
        }

        private int minSharedBits;

        int getMinSharedBits() {
            return this.minSharedBits;
        }

        void setMinSharedBits(int value) {
            this.minSharedBits = value;
        }

        private int maxSharedBits;

        int getMaxSharedBits() {
            return this.maxSharedBits;
        }

        void setMaxSharedBits(int value) {
            this.maxSharedBits = value;
        }

        private int identifierBits;

        int getIdentifierBits() {
            return this.identifierBits;
        }

        void setIdentifierBits(int value) {
            this.identifierBits = value;
        }

        private int contentBits;

        int getContentBits() {
            return this.contentBits;
        }

        void setContentBits(int value) {
            this.contentBits = value;
        }

        l0t<PageHintEntry> pageEntries = new l0t<PageHintEntry>();

        PageHintHeader() {
            this.setMinObjectLength(0);
            this.setFirstPageOffset(0);
            this.setMinSharedRefs(0);
            this.setMaxObjectLength(0);
            this.setMaxSharedRefs(0);
            this.setMaxObjectCount(0);
            this.setMaxLengthBits(0);
            this.setMinObjectCount(0);
            this.setMinLengthBits(0);
            this.setMinSharedBits(0);
            this.setMaxSharedBits(0);
            this.setIdentifierBits(0);
            this.setContentBits(0);
        }
    }
}
