/*
 * Reads the "PowerPoint Document" stream of a compound file and turns its slide, notes and master
 * text into ISlideText entries. The constructor reads the current-user atom and walks the chain of
 * user edits from newest to oldest, merging each persist directory into persistMap. It then seeks
 * to the newest document record and reads its child records. Each record of type 4080 becomes a
 * ParagraphGroupBuilder stored by its instance, and getSlideTexts later joins these by offset. The
 * builders receive this object, and getStream and getPersistMap hand out the shared reader and
 * persist map.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.ppt.records.CurrentUserAtom;
import com.belvovio.editor.internal.ppt.records.PageSetupAtom;
import com.belvovio.editor.internal.ppt.records.PersistDirectoryAtom;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.RecordReference;
import com.belvovio.editor.internal.ppt.records.UserEditAtom;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.util.SignatureSource;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.c.a.s.internal.util.StateInfo;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

class ChangeMarksElement {
    private CompoundFile document;
    private CurrentUserAtom cfReader;
    private MemoryStream2 stream;
    private BinaryReader2 streamWriter;
    /**
     * Set to the first edit read, which is the one the current-user atom points at. Its document
     * persist id selects the document record.
     */
    private UserEditAtom firstUserEdit = null;
    /**
     * Indexed by the instance field of each 4080 record, so an instance outside 0..2 would throw
     * ArrayIndexOutOfBoundsException in readDocumentRecords.
     */
    private ParagraphGroupBuilder[] slideLists = new ParagraphGroupBuilder[3]; // slide, notes, master
    private PageSetupAtom documentRecord;
    /**
     * Keyed by each directory entry's getOffset value, with getSize as the value.
     * readPersistDirectory looks it up by the document persist id and uses the result as a stream
     * position.
     */
    private SortedList<Long, Long> persistMap = new SortedList<>();
    private int viewType;
    private int codePage = 1252;
    private Object presentation;

    public ChangeMarksElement(CompoundFile file, Object presentation) {
        this.document = file;
        this.presentation = presentation;
        // The current-user atom supplies the offset of the newest user edit, which is where
        // readPersistDirectory starts.
        cfReader = CurrentUserAtom.readFrom(file);

        // PptException passes through unchanged, while any other runtime failure during parsing is
        // wrapped, so callers see a single PptReadException type.
        try {

            readDocument();
        } catch (PptException e) {
            throw e;
        } catch (RuntimeException ex) {
            throw new PptReadException("Couldn't read \"PowerPoint Document\" record.", ex);
        }
    }

    /**
     * Returns one entry per group of the instance-0 list, or an empty array when no such list was
     * read. viewType 1 yields fallback text with spacing made equal across groups; any other value
     * yields each group's text plus its matching notes and master text.
     */
    public final ISlideText[] getSlideTexts(int viewType) {
        this.viewType = viewType;
        ParagraphGroupBuilder pgl = getSlideList();
        if (pgl == null) {
            return new ISlideText[0];
        }

        int textCount = pgl.getGroupCount();

        // no more than two groups are read when hasLegacyCodePage() holds
        if (hasLegacyCodePage() && textCount > 2) {
            textCount = 2;
        }

        ISlideText[] texts = new ISlideText[textCount];

        if (viewType == 1) {
            // first find out the least spacing
            int minSpace = 90;
            for (int i = 0; i < textCount; ++i) {
                ConnectorRun p = pgl.getGroup(i);

                // Each group is reset to 90 and reparsed, so minSpace starts at 90 and only
                // positive spacings below it lower it. For example, spacings 72, 0 and 85 give 72.
                p.setSpacing(90);
                p.parseTree(true);

                if (p.getSpacing() > 0) {
                    if (minSpace > p.getSpacing()) {
                        minSpace = p.getSpacing();
                    }
                }
            }

            // now apply minSpace to every group
            for (int i = 0; i < textCount; ++i) {
                ConnectorRun ph = pgl.getGroup(i);

                // may be null
                ConnectorRun ph2 = ph.getOwnerNode();

                ph.setSpacing(minSpace);
                // Without an owner node, only the group's own fallback text is kept. Otherwise the
                // owner's fallback text goes into the fourth SlideText argument.
                if (ph2 == null) {
                    texts[i] = new SlideText(ph.getFallbackText(), null, null, null);
                } else {
                    ph2.setSpacing(minSpace);
                    texts[i] = new SlideText(ph.getFallbackText(), null, null, ph2.getFallbackText());
                }
            }
        } else {
            for (int i = 0; i < textCount; ++i) {
                ConnectorRun pg = pgl.getGroup(i);

                String normal, notes, master;
                normal = notes = master = null;

                String strId = pg.getText();

                // 1. fill notes text
                if (slideLists[1] != null) {
                    // The notes text is found by using this group's parent offset as a key into
                    // the notes list. A missing key leaves notes null.
                    ConnectorRun item = getNotesList().getGroupByKey(pg.getParentOffset());
                    if (item != null) {
                        notes = item.getText();
                    }
                }

                // 2. fill master text
                if (slideLists[2] != null) {
                    // The master text is matched the same way, using the owner offset as the key
                    // into the master list.
                    ConnectorRun item = getMasterList().getGroupByKey(pg.getOwnerOffset());
                    if (item != null) {
                        master = item.getText();
                    }
                }

                texts[i] = new SlideText(strId, notes, normal, master);
            }
        }

        return texts;
    }

    private void readPersistDirectory() {
        // The whole stream is loaded into memory and read through one shared BinaryReader2, which
        // each record read below repositions.
        byte[] data = ((StreamEntry) document.getRootEntry().getEntry("PowerPoint Document")).getData();
        stream = new MemoryStream2(data);
        streamWriter = new BinaryReader2(stream);

        // Loop through all edits and their persist directories to
        // build up a total list of persist objects
        long lastOffset = cfReader.getOffset();
        do {
            // Get the user edit details, and save
            UserEditAtom uea = new UserEditAtom();
            // Masking keeps the low 32 bits as an unsigned value. For example, an offset of -1
            // becomes 4294967295.
            writeRecordAt(uea, lastOffset & 0xffffffffL);

            if (firstUserEdit == null) {
                // remember the first user edit
                firstUserEdit = uea;
            }

            // Now grab their persist directory
            PersistDirectoryAtom pda = new PersistDirectoryAtom();
            // Reading the edit atom moved the shared stream, so the directory is read after an
            // explicit seek to its own offset.
            writeRecordAt(pda, (long) uea.getPersistDirOffset());

            // Add to the list
            Iterator iterator = pda.getEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    RecordReference oe = (RecordReference) iterator.next();
                    // Edits are visited newest first, so for a key listed by several edits the
                    // newest entry is kept and older duplicates are skipped.
                    if (!persistMap.containsKey(oe.getOffset())) {
                        persistMap.addItem(oe.getOffset(), (long) oe.getSize());
                    }
                }
            } finally {
                // Iterators that also implement IDisposable are released even if reading an entry
                // throws.
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Same again, if there is an older edit
            lastOffset = uea.getLastEditOffset();
        }
        while ((lastOffset & 0xffffffffL) > 0L);

        // Finally, find the ref of the users most up to date document record
        // so we can read the client records from the directory we made earlier
        long docOffset = persistMap.get_Item(firstUserEdit.getDocPersistIdRef());
        stream.setPosition(docOffset & 0xffffffffL);

        // Child records are read from the position just set.
        readDocumentRecords();
    }

    private void readDocument() {
        readPersistDirectory();
    }

    /**
     * Reads the document record's header, then lets RecordReader step through its children. Type
     * 1001 is parsed into documentRecord, type 4080 becomes a text list stored by instance, and
     * every other type is skipped. The reader is disposed even when parsing fails.
     */
    private void readDocumentRecords() {
        RecordHeader rh = new RecordHeader(streamWriter);
        RecordReader rc = new RecordReader(rh, streamWriter);
        try {
            RecordHeader record = rc.readNext();
            while (record != null) {

                switch (record.getRecordType()) {
                    case 1001:
                        readDocumentAtom(record);
                        break;
                    case 4080:
                        slideLists[record.getInstance()] = new ParagraphGroupBuilder(record, this);
                        break;
                    default:
                        break;
                }

                record = rc.readNext();
            }
        } finally {
            if (rc != null) {
                rc.dispose();
            }
        }

    }

    private void readDocumentAtom(final RecordHeader header) {
        documentRecord = new PageSetupAtom();
        documentRecord.read(streamWriter, header);
    }

    /**
     * Seeks the shared stream to the given offset and fills the record by reading from that point.
     */
    private void writeRecordAt(Record record, long at) {
        stream.setPosition(at);
        writeRecord(record);
    }

    private void writeRecord(Record record) {
        record.readRecord(streamWriter);
    }

    final BinaryReader2 getStream() {
        return streamWriter;
    }

    final SortedList<Long, Long> getPersistMap() {
        return persistMap;
    }

    /**
     * Returns true only when all of these hold: the first condition below fails, the version read
     * from the presentation matches neither VersionTables.pathTable nor guideTable, and the table
     * from SignatureSource is not UNSET_TABLE. When it returns true, getSlideTexts keeps at most
     * two groups.
     */
    final boolean hasLegacyCodePage() {
        String[] counts = {null};
        String[][] res = {null};
        byte[][] data = {null};
        int[] ver = Presentation.readVersion((PresentationSource) presentation, data);
        byte[] strCodePage = data[0];
        res[0] = StateInfo.getLines();
        // Only when the version equals guideTable and bytes were returned are the lines replaced
        // by the decoded bytes, split on any of the four line-break forms.
        if (Arrays.equals(ver, VersionTables.guideTable) && strCodePage != null && strCodePage.length > 0) {
            res[0] = StringHelper.split(Presentation.decodeString(strCodePage), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        int[] srcCodePageTable = SignatureTables.DEFAULT_TABLE;
        SignatureSource.getInstance();
        // While the source's table is unset, one reload is tried. An IllegalStateException is
        // passed to MiscUtils.handleError and leaves DEFAULT_TABLE in place.
        if (SignatureSource.getTable() == SignatureTables.UNSET_TABLE) {
            try {
                SignatureSource.getInstance().reload();
                SignatureSource.getInstance();
                srcCodePageTable = SignatureSource.getTable();
            } catch (IllegalStateException ex) {
                srcCodePageTable = SignatureTables.DEFAULT_TABLE;
                MiscUtils.handleError(ex);
            }
        }

        counts[0] = StringHelper.join(" ", res[0]);

        // The first clause is negated as a whole. If the signature equals REFERENCE_SIGNATURE and
        // ObjectHolder holds a StateInfo, the method returns false whatever the other checks give.
        return !(
                Arrays.equals(StateInfo.getSignature(), EncodedConstants.REFERENCE_SIGNATURE) &&
                        ObjectHolder.getValue() != null &&
                        ObjectHolder.getValue() instanceof StateInfo
        ) && !Arrays.equals(ver, VersionTables.pathTable) &&
                !Arrays.equals(srcCodePageTable, SignatureTables.UNSET_TABLE) && !Arrays.equals(ver, VersionTables.guideTable);
    }


    final PageSetupAtom getDocumentRecord() {
        return documentRecord;
    }

    /**
     * The slide, notes and master lists are instances 0, 1 and 2, and each is null when no record
     * of that instance was read.
     */
    final ParagraphGroupBuilder getSlideList() {
        return slideLists[0];
    }

    final ParagraphGroupBuilder getNotesList() {
        return slideLists[1];
    }

    final ParagraphGroupBuilder getMasterList() {
        return slideLists[2];
    }

    private final int[] versionSizes = new int[]{10, 2, 30, 30, 30, 30, 30, 30, 30, 30, 64, 64, 64, 64, 3, 3, 3, 71, 30, 3};

    private final int[] recordTypeSizes = new int[]{10, 2, 30, 30, 3, 3, 3, 3, 3, 3, 3, 11, 4108, 4126, 30, 30, 11, 3, 10, 11, 0, 0, 11, 3, 65, 10, 30, 30, 30, 30};

}
