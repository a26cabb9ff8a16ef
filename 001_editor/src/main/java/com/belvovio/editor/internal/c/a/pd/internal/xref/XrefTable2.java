/*
 * Keeps a PDF cross-reference table made of three parts: the list of xref entries, a cache of
 * loaded objects keyed by object number and then generation, and the parsed object streams that
 * hold compressed objects. Objects load on demand through getOrCreateObject and loadObject. These
 * check the cache first, read from the object stream for a compressed entry, or otherwise seek to
 * the entry's offset, verify the "number generation obj" header and deserialize. When a recorded
 * offset is wrong, a text search near it is tried. For numbers below originalCount, a one-time
 * scan of the raw file by ObjectScanner (loadObjectStreams, then mergeScannedRecords) supplies
 * replacement entries. Renumbering through setEntry keeps idMap and reverseIdMap in step, so the
 * cache and file lookups can still use the number an object had in the file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPdfFileFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.TokenSource;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectResolver;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStringException;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.IDeserializationVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializerDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XrefTable2 implements XrefTable {
    private static final Logger logger = DebugUtil.createLogger(XrefTable2.class.getName());
    /**
     * Marks nextId as not yet seeded; getCount replaces it on its first call.
     */
    private static final int UNSET_VALUE = -1;

    /**
     * Cache of loaded objects: object number, then generation, to the loaded reference. loadObject
     * returns from here before touching the file; addEntry, setSize, clear and clearTracked are
     * what remove objects.
     */
    private ObjectDictionary<Integer, ObjectDictionary<Integer, EngineImageRef>> objectsById = new ObjectDictionary<Integer, ObjectDictionary<Integer, EngineImageRef>>();
    /**
     * Parsed object streams keyed by the object number of the stream itself; a compressed entry
     * names this number in getStreamObjectId.
     */
    private ObjectDictionary<Integer, ObjectStream> objectStreams = new ObjectDictionary<Integer, ObjectStream>();
    /**
     * Separate store for getObjectStream and setObjectStream, keyed by number and generation
     * through ObjectKey.
     */
    private Dictionary2<ObjectKey, PdfObject> cachedObjects =
        new Dictionary2<ObjectKey, PdfObject>();
    /**
     * Maps an original object number to the number setEntry moved it to; reverseIdMap holds the
     * inverse so loadObject can find the number an object had in the file.
     */
    private final Dictionary2<Integer, Integer> idMap = new Dictionary2<Integer, Integer>();
    private final Dictionary2<Integer, Integer> reverseIdMap = new Dictionary2<Integer, Integer>();

    /**
     * Entries switched on through setObjectFlag; hasObject and getEntries look only here, not at
     * the main list.
     */
    private ObjectList records = new ObjectList();
    private TokenSource reader;
    /**
     * Main entry list returned by getReader; every lookup by number and generation goes through
     * its find.
     */
    private ObjectList xrefRecords = new ObjectList();

    /**
     * Entries built by scanning the raw file for object headers; filled once by loadObjectStreams
     * and folded into the main list by mergeScannedRecords.
     */
    final private ObjectList scannedRecords = new ObjectList();

    private DocumentContext trailer;

    /**
     * Next number getCount will hand out; read and written only under lock.
     */
    private int nextId = UNSET_VALUE;

    final private Object lock = new Object();

    private FontRepository2 trailerReader;

    private boolean lenient;
    private boolean allowRepair;
    private boolean cacheEnabled = true;
    private boolean recordsMerged;
    private boolean objectStreamsLoaded;
    /**
     * Seeded together with nextId on the first getCount; until then every number is below it, so
     * any number may be recovered by scanning the file.
     */
    private int originalCount = Integer.MAX_VALUE;

    /**
     * The static lock and counter give each table a distinct instanceId, which serves as its hash
     * code.
     */
    private static volatile Object idLock;
    private static int nextInstanceId = 1;
    private int instanceId;
    /**
     * When true, loadObject throws instead of returning null for an object it cannot locate, even
     * after the scanned records were merged.
     */
    boolean strictLookup = false;

    /**
     * Object numbers and stream ids first cached while tracking was on, so clearTracked can drop
     * exactly those from the caches.
     */
    private ArrayList<Integer> trackedIds = new ArrayList<Integer>();
    private ArrayList<Integer> trackedStreamIds = new ArrayList<Integer>();
    private boolean tracking = false;

    public boolean getTracking()
    {
        return tracking;
    }

    public void setTracking(boolean value)
    {
        tracking = value;
    }

    /**
     * Creates the shared lock on first use; resetIdLock drops it, but nextInstanceId keeps
     * counting.
     */
    private static Object getIdLock() {
        if (idLock == null){
            idLock = new Object();
        }
        return idLock;
    }

    public static void resetIdLock(){
        idLock = null;
    }

    /**
     * The instance number is taken before the arguments are checked, so a constructor call that
     * throws still consumes one.
     */
    public XrefTable2(DocumentContext trailerable, TokenSource pdfStreamReader)
    {
        synchronized(getIdLock()) {
            this.instanceId = nextInstanceId;
            nextInstanceId++;
        }

        if (trailerable == null)
        {
            throw new ArgumentNullException2("trailerable");
        }

        if (pdfStreamReader == null)
        {
            throw new ArgumentNullException2("pdfStreamReader");
        }

        this.trailer = trailerable;
        this.reader = pdfStreamReader;
    }

    /**
     * Hash is the instance serial number, distinct for each constructed table since the counter is
     * never reset; equals falls back to identity.
     */
    @Override
    public int hashCode()
    {
        return instanceId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        return super.equals(obj);
    }

    public void setDocument(IDocument iDocument) {
        this.document = iDocument;
    }

    public boolean objectStreamsLoadedFlag()
    {
        return objectStreamsLoaded;
    }

    public TokenSource getReader2() {
        return this.reader;
    }

    /**
     * Creates a DefaultFontRepository over the trailer context on the first call and returns that
     * same one afterwards.
     */
    @Override
    public FontRepository2 getFontRepository()
    {
        if (trailerReader == null)
        {
            trailerReader = new DefaultFontRepository(trailer);
        }

        return trailerReader;
    }

    @Override
    public ObjectList getReader()
    {
        return xrefRecords;
    }

    /**
     * Removes from objectsById and objectStreams only the numbers recorded while tracking was on;
     * the xref entries of those objects stay in the list. Both lists are then replaced, so the
     * next tracking round starts empty.
     */
    public void clearTracked()
    {
        for (Integer id : trackedIds)
        {
            objectsById.removeItemByKey(id);
        }
        for (Integer id : trackedStreamIds)
        {
            objectStreams.removeItemByKey(id);
        }
        trackedIds = new ArrayList<Integer>();
        trackedStreamIds = new ArrayList<Integer>();
    }

    /**
     * Only objects owned by this table are accepted. The object is cached under its number and
     * generation, replacing any object already there. It gets a new xref entry, and is marked
     * loaded, only when the list has none for it yet.
     */
    @Override
    public void addObject(EngineImageRef obj)
    {
        if (obj.getOwner() != this)
        {
            throw new ArgumentException2("Object can't be added to this Registar. Use Export instead.");
        }

        ContentStream co = obj.getContentStream();
        if (co != null)
        {
            // Lets the object's content stream react to the addition; the stream must implement
            // ObjectListener for this cast.
            TypeHelper.cast(co, ObjectListener.class).onAdded(obj);
        }

        ObjectDictionary<Integer, EngineImageRef> generations = objectsById.getValue(obj.getObjectNumber());
        if (generations == null)
        {
            generations = new ObjectDictionary<Integer, EngineImageRef>();
            objectsById.setValue(obj.getObjectNumber(), generations);
            // Tracks the number only when its generation map is new, so clearTracked never drops
            // numbers that were cached before tracking began.
            if (getTracking())
            {
                trackedIds.add(obj.getObjectNumber());
            }
        }

        generations.setValue(obj.getGeneration(), obj);

        if (getEntry(obj.getObjectNumber(), obj.getGeneration()) == null)
        {
            getReader().add(new XrefEntry(obj));
            obj.setLoaded(true);
        }
    }

    /**
     * Each getCount call, both in the loop and before the return, consumes a fresh object number.
     * If getCount last returned 20 and the loop runs twice, the loop uses 21 and 22 and the
     * returned reference gets 23.
     */
    @Override
    public EngineImageRef findObject(EngineImageRef obj)
    {
        Iterator iterator = PdfObjectResolver.getAllObjects(obj).iterator();
        while (iterator.hasNext())
        {
            PdfObject x = ((EngineImageRef) iterator.next()).resolve();
            PdfObjectFactory.createEngineRef(trailer, getCount(), 0, x);
        }

        PdfObject oObject = obj.resolve();
        return PdfObjectFactory.createEngineRef(trailer, getCount(), 0, oObject);
    }

    /**
     * Unpacks an object stream: every object listed in the stream named by rootEntry becomes an
     * uncompressed entry, then the stream's own entry is freed through addEntry. The call ends
     * early after logging a SystemException2 raised while resolving. It also ends early when the
     * entry resolves to nothing or to an object without a content stream.
     */
    @Override
    public void setRootEntry(XrefEntry rootEntry)
    {
        EngineImageRef exported = null;
        try {
            exported = resolveEntry(rootEntry);
        } catch (SystemException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
            return;
        }
        if (exported == null) {
            return;
        }
        if (exported.getContentStream() == null)
            return;
        // Reuses the ObjectStream registered under this number when one exists; otherwise it
        // builds one from the resolved object and registers it.
        ObjectStream exportedExists = getResource(rootEntry.getObjectId());

        if (exportedExists == null)
        {
            exportedExists = PdfObjectFactory.createObjectStream(resolveEntry(rootEntry));
            addResource(exportedExists);
        }

        exportedExists.reset();

        Integer[] ids = exportedExists.getObjectIds();

        // Contained objects are looked up with generation 0; stream 0 and index 0 clear each
        // entry's link to the stream.
        for (Integer objId : ids)
        {
            XrefEntry r = getEntry(objId.intValue(), 0);
            r.setStreamObjectId(0);
            r.setIndexInStream(0);
            r.setCompressed(false);
        }

        addEntry(rootEntry);
    }

    /**
     * Only owned objects may be renumbered; the move itself is done by setEntry.
     */
    @Override
    public void addObjectAt(EngineImageRef obj, int id)
    {
        if (obj.getOwner() != this)
            throw new ArgumentException2("Object can't be modified in this Registar. Use Export (recursive) and then try again.");

        setEntry(obj.getObjectNumber(), obj.getGeneration(), id);
    }

    /**
     * Moves the entry for xref to number newXref, first moving any occupant of newXref to a fresh
     * number from getCount, recursively. Example: moving 5 to 7 while 7 exists, with getCount
     * returning 11. Entry 7 goes to 11 (idMap 7→11, reverse 11→7), then 5 goes to 7 (idMap 5→7,
     * reverse 7→5).
     */
    @Override
    public void setEntry(int xref, int generation, int newXref)
    {
        if (xref == newXref)
            return;

        if (newXref <= 0)
            throw new ArgumentException2("new ObjectId should be positive nonzero value.");

        int pos = xref;
        XrefEntry tmp = getEntry(newXref, generation);
        if (tmp != null)
        {
            setEntry(tmp.getObjectId(), tmp.getGeneration(), this.getCount());
        }
        updateRecord(pos, generation, newXref);

        // The file number is looked up before the reverse entry for pos is removed, so an object
        // moved twice still maps back to where it started. Moving 5→7 and then 7→9 leaves idMap
        // 5→9 and reverse 9→5.
        int origId = getOriginalId(pos);
        idMap.set_Item(origId, newXref);
        reverseIdMap.removeItemByKey(pos);
        reverseIdMap.set_Item(newXref, origId);
    }

    /**
     * Returns the number an original object number was moved to, or the number itself when it was
     * never moved; loadObject uses this to find a relocated stream object.
     */
    @Override
    public int getEntryGeneration(int objId)
    {
        int i = 0;
        Integer[] index = new Integer[] {i};
        boolean bReturn = idMap.tryGetValue(objId, index);
        i = index[0];
        if (bReturn)
            return i;

        return objId;
    }

    /**
     * Inverse of that lookup: gives the file number for a current number, or the number itself.
     */
    public int getOriginalId(int entryId)
    {
        int origId = 0;
        Integer[] origIdArray = new Integer[] {origId};
        boolean bReturn = reverseIdMap.tryGetValue(entryId, origIdArray);
        origId = origIdArray[0];
        if (bReturn)
            return origId;

        return entryId;
    }

    /**
     * With no entry under objId, a new entry with offset 0 is added at newXref. Otherwise the
     * existing entry is taken out of the list while it still has its old number, renumbered, and
     * put back.
     */
    private void updateRecord(int objId, int generation, int newXref)
    {
        XrefEntry tmp = getEntry(objId, generation);
        if (tmp == null)
        {
            getReader().add(new XrefEntry(newXref, generation, 0L));
        }
        else
        {
            detachRecord(tmp);
            tmp.setObjectId(newXref);
            getReader().add(tmp);
        }
    }

    private void detachRecord(XrefEntry tmp)
    {
        getReader().remove(tmp);
    }

    /**
     * Frees the object's entry through addEntry; an object with no entry passes null, which
     * addEntry ignores.
     */
    @Override
    public void removeObject(EngineImageRef obj)
    {
        if (obj == null)
            throw new ArgumentNullException2("pdfObject");

        XrefEntry xref = getEntry(obj.getObjectNumber(), obj.getGeneration());
        addEntry(xref);
    }

    /**
     * Marks the entry free with offset 0 and removes its number from the holding object stream
     * when it is compressed. It then drops the loaded object from objectsById, removing the
     * number's map once its last generation is gone. Null input does nothing.
     */
    @Override
    public void addEntry(XrefEntry xref)
    {
        if (xref == null)
        {
            return;
        }

        xref.setFree(1);
        xref.setOffset(0L);

        if (xref.getCompressed() && xref.getStreamObjectId() != 0)
        {
            ObjectStream objstream = getResource(xref.getStreamObjectId());
            if (objstream != null)
            {
                objstream.removeObjectId(xref.getObjectId());
            }
        }

        ObjectDictionary<Integer, EngineImageRef> generations = objectsById.getValue(xref.getObjectId());
        if (generations != null)
        {
            generations.removeItemByKey(xref.getGeneration());

            if (generations.size() == 0)
            {
                objectsById.removeItemByKey(xref.getObjectId());
            }
        }
    }

    /**
     * True only when the list has an entry for the object and that entry was switched on in
     * records.
     */
    @Override
    public boolean hasObject(EngineImageRef obj)
    {
        XrefEntry entry = getEntryOf(obj);
        return entry != null && records.contains(entry);
    }

    /**
     * Switching on a compressed object also switches on the entry of its object stream (generation
     * 0), which stays on when the object is later switched off. Switching off an entry that is not
     * in records does nothing.
     */
    @Override
    public void setObjectFlag(EngineImageRef obj, boolean onOff)
    {
        XrefEntry entry = getEntryOf(obj);

        if (entry == null) return;

        if (entry.getCompressed() && entry.getStreamObjectId() != 0)
        {
            XrefEntry outEntry = getEntry(entry.getStreamObjectId(), 0);
            if ((outEntry != null) && !records.contains(outEntry))
            {
                if (onOff)
                {
                    records.add(outEntry);
                }
            }
        }

        boolean isIn = records.contains(entry);

        if (isIn)
        {
            if (onOff) return;
        }

        if (onOff)
        {
            records.add(entry);
        }
        else if (isIn)
        {
            records.remove(entry);
        }
    }

    @Override
    public XrefEntry[] getEntries()
    {
        return records.toArray();
    }

    @Override
    public boolean isModified()
    {
        return lenient;
    }

    @Override
    public void setModified(boolean value)
    {
        lenient = value;
    }

    @Override
    public boolean isRepaired()
    {
        return allowRepair;
    }

    @Override
    public void setRepaired(boolean value)
    {
        allowRepair = value;
    }

    /**
     * Reports cacheEnabled, which starts true, so a new table answers true until
     * setEncrypted(false) is called.
     */
    @Override
    public boolean isEncrypted()
    {
        return cacheEnabled;
    }

    @Override
    public void setEncrypted(boolean value)
    {
        this.cacheEnabled = value;
    }

    /**
     * Registers the stream under the stream object's own number, the key that getResource and
     * compressed entries use.
     */
    @Override
    public void addResource(ObjectStream objstream)
    {
        objectStreams.addItem(objstream.getReference().getObjectNumber(), objstream);
    }

    /**
     * Drops only the registered object streams; entries and loaded objects stay.
     */
    @Override
    public void reset()
    {
        objectStreams.clear();
    }

    @Override
    public void setSize(int size)
    {
        // Snapshots the keys into an int array before removing, so the key collection is not
        // changed while it is being walked.
        Integer[] array = new Integer[objectsById.getKeys().size()];
        objectsById.getKeys().copyTo(Array2.wrap((Object) array), 0);
        int[] keys = new int[array.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = array[i];
        }

        for (int index : keys) {
            // Only the number equal to size keeps its cached generations; every other number is
            // dropped from objectsById, and the xref entries are left as they are.
            if (index != size)
            {
                objectsById.removeItemByKey(index);
            }
        }
    }

    /**
     * Number and generation must both match; only the main list is searched, not scannedRecords.
     */
    @Override
    public XrefEntry getEntry(int xref, int generation)
    {
        return getReader().find(xref, generation);
    }

    @Override
    public XrefEntry getEntryOf(EngineImageRef obj)
    {
        if (obj == null)
            throw new ArgumentNullException2("pdfObject");

        return getEntry(obj.getObjectNumber(), obj.getGeneration());
    }

    private boolean isNonWhitespace(char c)
    {
        return !CharHelper.isWhitespace(c);
    }

    /**
     * Tries every offset from start up to but not including end. A hit also needs the character
     * just before it to be non-whitespace, checked by seeking to k - 1. Returns -1 when no offset
     * qualifies, leaving the reader wherever the last probe put it.
     */
    private long findString(String value, long start, long end)
    {
        for (long k = start; k < end; ++k)
        {
            getReader2().seek(k, 0);
            if (getReader2().save(value))
            {
                getReader2().seek(k - 1, 0);
                if (isNonWhitespace(getReader2().readCharOrDefault()))
                {
                    return k;
                }
            }
        }

        return -1;
    }

    /**
     * Looks for the header "xref generation obj" first at the reader's current offset, then in a
     * window of 500 bytes on each side, clamped to start at 1 and to end where the header still
     * fits. With offset 200 the search runs from 1 to 700. With offset 9800 in a 10000-byte file
     * and an 8-character header such as "12 0 obj", it runs from 9300 to 9992.
     */
    private long findObjectOffset(int xref, int generation)
    {
        final int window = 500;

        String s = StringUtil.format(new Object[] {NumberFormatter.formatInt(xref), ' ', NumberFormatter.formatInt(generation), ' ', "obj"});
        if (getReader2().save(s))
        {
            return getReader2().getOffset();
        }

        long start = getReader2().getOffset() - window > 1 ? getReader2().getOffset() - window : 1;
        long end = getReader2().getOffset() + window > (getReader2().getLength() - s.length()) ? getReader2().getLength() - s.length() : getReader2().getOffset() + window;

        return findString(s, start, end);
    }

    /**
     * Scans the whole stream from offset 0; afterwards the reader sits wherever the scanner
     * stopped.
     */
    private List<Long> scanObjectOffsets()
    {
        ObjectScanner scanner = new ObjectScanner(getReader2());
        scanner.scan();
        return scanner.getOffsets();
    }

    /**
     * Runs once per table: the flag is set in finally, so even a failed scan is not repeated.
     * Offsets are walked from the end of the file backward. Since resolveEntry returns an already
     * cached object, the occurrence of a number and generation nearest the end of the file is the
     * one kept in objectsById.
     */
    public void loadObjectStreams()
    {
        if (!objectStreamsLoaded)
        {
            try
            {
                List<Long> list = scanObjectOffsets();
                if (list.size() == 0)
                    throw new InvalidPdfFileFormatException("PDF document is invalid.");

                for (int i = list.size() - 1; i >= 0; i--)
                {
                    getReader2().seek(((Long) list.get(i)).longValue(), 0);

                    PdfXrefEntry pdfXref = new PdfXrefEntry();

                    boolean success = false;
                    int number = 0, generation = 0;
                    long offset = getReader2().getOffset();
                    int[] n = {number};
                    int[] g = {generation};
                    // PdfXrefEntry.read hands back number and generation through the one-element
                    // arrays; an offset whose header it cannot read is skipped.
                    success = pdfXref.read(getReader2(), false, n, g);
                    number = n[0];
                    generation = g[0];
                    if (!success)
                        continue;
                    XrefEntry newEntry = new XrefEntry(number, generation, offset);

                    try {
                        if (!scannedRecords.contains(newEntry))
                        {
                            scannedRecords.add(newEntry);
                        }

                        EngineImageRef element = resolveEntry(newEntry);

                        //Check Object Stream
                        element.setLoaded(false);
                        // For a dictionary with Type ObjStm and an empty body, the stream object
                        // is removed from the cache again and the reader steps back one byte.
                        // Otherwise every contained object is added through addObject, which also
                        // gives each one an xref entry if it has none.
                        PdfDictionary dict = element.asDictionary();
                        if ((dict != null) && (dict.get("Type") != null) && "ObjStm".equals(dict.get("Type").toString()))
                        {
                            if ((element.getContentStream() != null) && (element.getContentStream().getBody().getData().getLength() == 0))
                            {
                                objectsById.removeItemByKey(element.getObjectNumber());
                                getReader2().seek(offset - 1, 0);
                            }
                            else
                            {
                                ObjectStream objstm = PdfObjectFactory.createObjectStream(element);

                                for (Integer id : objstm.getObjectIds())
                                {
                                    // add all object from Object stream into Xref table.
                                    addObject(objstm.getObjectAt((long) id.intValue()));
                                }
                            }
                        }
                    }
                    catch (RuntimeException ex) {
                        // A failure on one offset is logged and the walk goes on with the next, so
                        // a single damaged object does not stop the scan.
                        logger.log(Level.INFO, "Exception occur", ex);
                    }
                }
            }
            finally
            {
                objectStreamsLoaded = true;
            }
        }
    }

    /**
     * Runs once, and only after loadObjectStreams has filled scannedRecords. A scanned entry
     * replaces the list's entry when that entry is free. It also replaces an entry that is in use,
     * not compressed, and whose header is not found at or within 500 bytes of its recorded offset.
     * Compressed entries are kept, and scanned entries the list lacks are added.
     */
    private void mergeScannedRecords()
    {
        if (!recordsMerged)
        {
            try
            {
                Iterator iterator = scannedRecords.iterator();
                while (iterator.hasNext())
                {
                    XrefEntry entry = (XrefEntry) iterator.next();
                    if (getReader().contains(entry))
                    {
                        //Check given Offset.
                        XrefEntry newEntry = getEntry(entry.getObjectId(), entry.getGeneration());
                        if ((newEntry.getFree() == 0) && !newEntry.getCompressed())
                        {
                            // check if object starts at position
                            getReader2().seek(newEntry.getOffset(), 0);
                            if (findObjectOffset(entry.getObjectId(), entry.getGeneration()) == -1)
                            {
                                // object isn't at the specified offset, replace the old record with the scanned one
                                getReader().remove(entry);
                                getReader().add(entry);
                            }
                        }
                        else if (newEntry.getFree() == 1)
                        {
                            getReader().remove(entry);
                            getReader().add(entry);
                        }
                    }
                    else
                    {
                        getReader().add(entry);
                    }
                }
            }
            finally
            {
                recordsMerged = true;
            }
        }
    }

    /**
     * Order matters: merging reads scannedRecords, which loadObjectStreams fills.
     */
    @Override
    public void flush()
    {
        loadObjectStreams();
        mergeScannedRecords();
    }

    /**
     * Reads past any leading arrays, then expects the number xref, the number generation and the
     * keyword obj, in that order; the result is true only when all three match. On a normal return
     * the reader is put back at offset, whatever the result.
     */
    private boolean verifyObjectAt(int xref, int generation, long offset)
    {
        boolean result = false;

        int type;
        IDeserializationVisitor func = SerializerDispatcher.INSTANCE;
        PdfObject list = null;

        // skip any arrays that precede the object number
        while ((type = getReader2().peekToken().getType()) == 4)
        {
            if (list == null)
            {
                list = new PdfArray();
            }

            PdfObject[] listArray = new PdfObject[] {list};
            func.deserialize(getReader2(), listArray);
            list = listArray[0];
            getReader2().skipWhitespace();
        }

        PdfObject element = new ContentOperator();
        PdfObject[] elemArray = new PdfObject[] {element};
        func.deserialize(getReader2(), elemArray);
        element = elemArray[0];

        int num = element.asNumber().intValue();
        if (num == xref)
        {
            func.deserialize(getReader2(), elemArray);
            element = elemArray[0];
            num = element.asNumber().intValue();
            if (num == generation)
            {
                getReader2().skipWhitespace();

                result = getReader2().save("obj");
            }
        }

        //restore offset.
        getReader2().seek(offset, 0);

        return result;
    }

    @Override
    public void clear()
    {
        objectsById.clear();
    }

    @Override
    public EngineImageRef resolveEntry(XrefEntry xref)
    {
        return loadObject(xref, false);
    }

    /**
     * Resolution order is: cached object, then null for a free entry, then the object stream for a
     * compressed entry, then the file at the entry's offset. On a normal return the reader offset
     * is put back, and the parser stack is restored in every case.
     */
    final EngineImageRef loadObject(XrefEntry xref, boolean lazy)
    {
        if (xref == null)
        {
            return null;
        }

        // Cache and file use the number the object had in the file, so a renumbered entry is
        // mapped back first; with 5 moved to 7, an entry now numbered 7 is looked up as 5.
        int id = getOriginalId(xref.getObjectId());

        ObjectDictionary<Integer, EngineImageRef> objs = objectsById.getValue(id);
        if (objs != null && objs.containsKey(xref.getGeneration()))
        {
            return objs.getValue(xref.getGeneration());
        }

        if (xref.getFree() == 1)
        {
            return null;
        }

        if (xref.getStreamObjectId() != 0 && xref.getCompressed())
        {
            ObjectStream objstm = getResource(xref.getStreamObjectId());

            // A missing or empty ObjectStream is rebuilt from the stream object, found by the
            // current number of the stream's original number. An empty one is unregistered first,
            // so addResource can register the new one.
            if (objstm == null || objstm.getCount() == 0)
            {
                EngineImageRef streamObj = getObjectByNumber(getEntryGeneration(xref.getStreamObjectId()), 0);
                if (streamObj == null)
                {
                    throw new PdfStringException("Can't find compressed object");
                }

                if (objstm != null && objstm.getCount() == 0)
                {
                    objectStreams.removeItemByKey(xref.getStreamObjectId());
                }

                objstm = PdfObjectFactory.createObjectStream(streamObj);
                addResource(objstm);

                if (getTracking())
                {
                    trackedStreamIds.add(xref.getStreamObjectId());
                }
            }

            // A lazy request for a compressed object throws once the stream is registered.
            // getOrCreateObject catches this and, for a number below originalCount, retries
            // through recoverObject.
            if (lazy)
            {
                throw new ArgumentException2("Broken document");
            }

            // Objects inside the stream are fetched by their file number, id.
            EngineImageRef obj = objstm.getObjectAt((long) id);
            return obj;
        }

        PdfXrefEntry xRefEntry = new PdfXrefEntry(trailer);

        NodeStack stack = getReader2().getState().getStack();

        try
        {
            long prevPosition = getReader2().getOffset();

            // The absolute position is the entry offset plus the reader's getPosition.
            long offset = xref.getOffset() + getReader2().getPosition();
            getReader2().seek(offset, 0);

            if (!verifyObjectAt(id, xref.getGeneration(), offset))
            {
                getReader2().seek(offset, 0);

                // find Object in all version of document
                long newOffset = findObjectOffset(id, xref.getGeneration());
                // When the header is nowhere near the recorded offset and the scanned records were
                // merged without strictLookup, the object counts as missing and null is returned.
                // Otherwise SystemException2 is thrown, which getOrCreateObject turns into a
                // scan-based recovery for numbers below originalCount.
                if (newOffset == -1)
                {
                    // do we know all about Xref ?
                    if (recordsMerged && !strictLookup)
                    {
                        return null;
                    }
                    else {
                        throw new SystemException2("Object not found", new IllegalStateException("Reference table is not repaired"));
                    }
                }

                // The corrected offset is written back into the entry, so the next load of this
                // object finds it directly.
                if (xref.getOffset() != newOffset)
                {
                    xref.setOffset(newOffset);
                }

                getReader2().seek(newOffset, 0);
            }

            PdfObject[] xRefEntryArray = new PdfObject[] {xRefEntry};
            SerializerDispatcher.INSTANCE.deserialize(getReader2(), xRefEntryArray);
            EngineImageRef elem = xRefEntryArray[0].asReference();

            // addObject caches the new object, so the next request for this number and generation
            // returns it without reading the file.
            addObject(elem);
            getReader2().seek(prevPosition, 0);

            // Checks that seeking back really restored the caller's position.
            if (getReader2().getOffset() != prevPosition)
                throw new InvalidOperationException2("Wrong position!!!");

            return elem;
        }
        finally
        {
            getReader2().getState().restore(stack);
        }
    }

    @Override
    public EngineImageRef getObjectByNumber(int idRef, int generation)
    {
        return getOrCreateObject(idRef, generation, false);
    }

    /**
     * An entry missing from the list is looked for among scanned records only for numbers below
     * originalCount, that is, numbers not handed out by getCount. Any failure while loading is
     * retried by recoverObject for those numbers; for other numbers it is rethrown wrapped in
     * RuntimeException.
     */
    @Override
    public final EngineImageRef getOrCreateObject(int id, int generation, boolean lazy)
    {
        XrefEntry xref = getEntry(id, generation);

        if (xref == null && id < originalCount)
        {
            xref = lookupRecord(id, generation);
        }

        try
        {
            return loadObject(xref, lazy);
        }
        catch (Exception e)
        {
            if (id < originalCount)
            {
                return recoverObject(id, generation);
            }

            throw new RuntimeException(e);
        }
    }

    /**
     * When the table is marked repaired, the main list is used as is. Otherwise the file is
     * scanned (once per table) and the scanned record is returned, or null if the scan found none.
     */
    private XrefEntry lookupRecord(int id, int generation) {
        if (isRepaired())
        {
            return getEntry(id, generation);
        }

        loadObjectStreams();
        mergeScannedRecords();
        XrefEntry entry = scannedRecords.find(id, generation);
        return entry;
    }

    /**
     * A null entry resolves to null, so an object absent from both lists yields null.
     */
    private EngineImageRef recoverObject(int id, int generation) {
        XrefEntry entry = lookupRecord(id, generation);
        return resolveEntry(entry);
    }

    @Override
    public ObjectStream getResource(int id)
    {
        return objectStreams.getValue(id);
    }

    /**
     * Identity check: the same number and generation held by a different instance throws
     * ArgumentException2 instead of returning false.
     */
    @Override
    public boolean containsObject(EngineImageRef obj)
    {
        ObjectDictionary<Integer, EngineImageRef> generations = objectsById.getValue(obj.getObjectNumber());

        if (generations == null) return false;

        //check if object is same(reference identity test).
        EngineImageRef found = TypeHelper.cast(generations.getValue(obj.getGeneration()), EngineImageRef.class);

        if ((found != null) && (found == obj)) return true;

        if ((found != null) && (found != obj))
        {
            throw new ArgumentException2("Two objects with equal ID and Generation can't be in system", "object");
        }

        return false;
    }

    /**
     * Hands out object numbers after the listed entries. The first call seeds nextId from the list
     * size plus one and fixes originalCount to that value. With 10 entries it returns 11, then 12,
     * and originalCount stays 11.
     */
    @Override
    public int getCount()
    {
        int ret;

        synchronized (lock)
        {
            if (nextId < 0)
            {
                nextId = getReader().size() + 1;
                originalCount = nextId;
            }

            nextId++;
            ret = nextId - 1;
        }

        return ret;
    }

    /**
     * Counts list entries rather than reading their numbers, so numbers handed out by getCount can
     * exceed it.
     */
    @Override
    public int getMaxObjectId()
    {
        return getReader().size();
    }

    @Override
    public void rebuild() {}

    @Override
    public IDocument getDocument() {
        return document;
    }

    /**
     * Collects, without repeats, the entry (generation 0) of every object stream that some
     * compressed entry points to.
     */
    @Override
    public ObjectList getCatalog()
    {
        ObjectList catalog = new ObjectList();
        Iterator iterator = getReader().iterator();
        while (iterator.hasNext())
        {
            XrefEntry entry = (XrefEntry) iterator.next();
            if (entry.getStreamObjectId() != 0 && entry.getCompressed())
            {
                XrefEntry tmp = getEntry(entry.getStreamObjectId(), 0);

                if (!catalog.contains(tmp))
                {
                    catalog.add(tmp);
                }
            }
        }

        return catalog;
    }

    /**
     * Cache lookup only: returns null when the number or generation was never loaded, and never
     * reads the file.
     */
    EngineImageRef findObject(int key, int generation)
    {
        EngineImageRef result = null;

        if (objectsById.containsKey(key))
        {
            ObjectDictionary<Integer, EngineImageRef> tmp = objectsById.getValue(key);
            if (tmp.containsKey(generation))
            {
                result = tmp.getValue(generation);
            }
        }

        return result;
    }

    private IDocument document;
    private boolean fullRepair = false;

    /**
     * Counts every cached generation whose object, viewed as PdfXrefEntry, is not free;
     * countMarkedObjects walks the cache the same way, counting isMarked instead.
     */
    public int countActiveObjects()
    {
        int count = 0;

        Iterator iterator = objectsById.getKeys().iterator();
        while (iterator.hasNext())
        {
            int key = TypeHelper.unboxing(iterator.next(), int.class).intValue();
            Iterator internalIterator = objectsById.getValue(key).getKeys().iterator();
            while (internalIterator.hasNext())
            {
                int internalKey = TypeHelper.unboxing(internalIterator.next(), int.class).intValue();
                if (!TypeHelper.cast(objectsById.getValue(key).getValue(internalKey), PdfXrefEntry.class).isFree())
                {
                    count++;
                }
            }
        }

        return count;
    }

    public int countMarkedObjects()
    {
        int count = 0;
        Iterator iterator = objectsById.getKeys().iterator();
        while (iterator.hasNext())
        {
            int key = TypeHelper.unboxing(iterator.next(), int.class).intValue();
            Iterator internalIterator = objectsById.getValue(key).getKeys().iterator();
            while (internalIterator.hasNext())
            {
                int internalKey = TypeHelper.unboxing(internalIterator.next(), int.class).intValue();
                if (TypeHelper.cast(objectsById.getValue(key).getValue(internalKey), PdfXrefEntry.class).isMarked()) count++;
            }
        }
        return count;
    }

    /**
     * Gives the number of distinct object numbers in the cache, however many generations each has.
     */
    public int getKeyCount()
    {
        return objectsById.getKeys().size();
    }

    public boolean getFullRepair()
    {
        return fullRepair;
    }

    public void setFullRepair(boolean value)
    {
        fullRepair = value;
    }

    /**
     * Looks only at cachedObjects; a pair never stored gives null.
     */
    @Override
    public final PdfObject getObjectStream(int id, int generation)
    {
        PdfObject[] result = new PdfObject[] { null };
        cachedObjects.tryGetValue(new ObjectKey(id, generation), result);
        return result[0];
    }

    @Override
    public final void setObjectStream(int id, int generation, PdfObject obj)
    {
        cachedObjects.addItem(new ObjectKey(id, generation), obj);
    }

    /**
     * Scans the whole stream for "number generation obj" headers and collects their offsets.
     */
    private static class ObjectScanner
    {
        private static final int BUFFER_SIZE = 65536;
        // bytes at the end of each chunk that are re-read with the next chunk
        private static final int TAIL_MARGIN = 32;
        /**
         * After a chunk, decides whether to resume right after a header that ran into the tail
         * margin instead of rewinding.
         */
        private static final int MIN_OVERRUN = 7;
        /**
         * Absolute file offsets of each header's first digit, in file order.
         */
        private List<Long> offsets = new ArrayList<Long>();
        private byte[] buffer = new byte[BUFFER_SIZE];
        private int position;
        private int length;
        private TokenSource reader;

        public final List<Long> getOffsets()
        {
            return offsets;
        }

        public ObjectScanner(TokenSource source)
        {
            reader = source;
        }

        /**
         * Past the bytes read in this chunk it yields '\0', which matches no digit, space or
         * letter of "obj", so a header cut off by the buffer end fails to match.
         */
        private char peek()
        {
            char c = '\0';
            if (position < length)
            {
                c = (char) (buffer[position] & 0xff);
            }
            return c;
        }

        /**
         * Never moves past length, so repeated calls at the end keep returning '\0'.
         */
        private char next()
        {
            char c = peek();
            if (position < length)
            {
                position++;
            }
            return c;
        }

        private boolean isDigit(char c)
        {
            return c >= '0' && c <= '9';
        }

        private boolean isDigitAhead()
        {
            return isDigit(peek());
        }

        /**
         * Only the ASCII space counts; tabs or line breaks between the parts of a header make it
         * fail.
         */
        private boolean isSpace(char c)
        {
            return c == ' ';
        }

        private boolean isSpaceAhead()
        {
            return isSpace(peek());
        }

        /**
         * Reads a run of digits and succeeds only when a space follows it. A run too long for int
         * wraps around silently; isObjectHeader ignores the value and uses only the result.
         */
        private boolean readNumber(int[] value)
        {
            value[0] = 0;
            if (!isDigit(peek()))
            {
                return false;
            }
            value[0] = 0;
            while (isDigitAhead())
            {
                // For '0' to '9', (peek() - 48) & 0xff is the digit's value from 0 to 9.
                value[0] = value[0] * 10 + ((byte) (peek() - 48) & 0xff);
                next();
            }
            return isSpaceAhead();
        }

        private void skipSpaces()
        {
            while (isSpaceAhead())
            {
                next();
            }
        }

        private boolean match(String s)
        {
            for (int i = 0; i < s.length(); i++)
            {
                if (peek() != s.charAt(i))
                {
                    return false;
                }
                next();
            }
            return true;
        }

        /**
         * Matches digits, spaces, digits, spaces and "obj" starting at position, leaving position
         * after the match. Nothing checks the byte before the first digit or the byte after "obj".
         */
        private boolean isObjectHeader()
        {
            int[] number = {0};
            if (!readNumber(number))
            {
                return false;
            }
            skipSpaces();
            int[] generation = {0};
            if (!readNumber(generation))
            {
                return false;
            }
            skipSpaces();
            if (!match("obj"))
            {
                return false;
            }
            return true;
        }

        /**
         * Reads the stream in 64 KiB chunks and tests each start position below length -
         * TAIL_MARGIN for a header, so headers starting in the last 32 bytes of a chunk are left
         * for the next chunk. A found header is recorded and the scan jumps past it.
         */
        public final void scan()
        {
            reader.seek(0L, 0);
            while (!reader.isEof())
            {
                long chunkStart = reader.getOffset();
                length = reader.read(buffer, 0, buffer.length);
                int i = 0;
                boolean resumeAtHeaderEnd = false;
                long resumeOffset = 0L;
                while (i < length - TAIL_MARGIN)
                {
                    position = i;
                    if (isObjectHeader())
                    {
                        // Overrun is how far the header's end lies beyond the scan limit. With
                        // length 65536 the limit is 65504. A header ending at 65512 overruns by 8,
                        // so the next chunk starts right after it; one ending at 65508 overruns by
                        // 4, so the reader just rewinds 32 bytes.
                        if (position - (length - TAIL_MARGIN) >= MIN_OVERRUN)
                        {
                            resumeAtHeaderEnd = true;
                            resumeOffset = chunkStart + position;
                        }
                        offsets.add(Long.valueOf(chunkStart + i));
                        i = position;
                        continue;
                    }
                    i++;
                }
                // At end of stream there is no next chunk, so the loop ends without rewinding.
                if (reader.isEof())
                {
                    break;
                }
                if (!resumeAtHeaderEnd)
                {
                    // Steps back 32 bytes, the TAIL_MARGIN, so the unscanned tail is read again at
                    // the start of the next chunk.
                    reader.seek(-32L, 1);
                    continue;
                }
                reader.seek(resumeOffset, 0);
            }
        }
    }

    /**
     * Value key for cachedObjects: two keys are equal when both id and generation match, and the
     * hash combines both with XOR.
     */
    private static class ObjectKey
    {
        private int id;
        private int generation;

        public ObjectKey(int id, int generation)
        {
            this.id = id;
            this.generation = generation;
        }

        @Override
        public int hashCode()
        {
            return Int32Helper.getHashCode(id) ^ Int32Helper.getHashCode(generation);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            ObjectKey other = (ObjectKey) obj;
            if (other == null)
            {
                return false;
            }
            return id == other.id && generation == other.generation;
        }
    }
}
