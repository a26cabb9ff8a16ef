package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.PptException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public final class PersistDirectory extends ContainerRecord2 {
    // / <summary>
    // / allowed child record types
    // / </summary>
    private final static int[] ALLOWED_CHILD_KEYS = {1000, java.lang.Integer.MAX_VALUE,
            1016, java.lang.Integer.MAX_VALUE, 1006,
            java.lang.Integer.MAX_VALUE, 1008, java.lang.Integer.MAX_VALUE,
            4113, 0, 6002, 1, 4085, 2,};

    // / <summary>
    // / Next persist identifier for allocation.
    // / </summary>
    private long nextPersistId;

    // / <summary>
    // / Cached main master document container.
    // / </summary>
    private DocumentContainer documentAtom;

    // / <summary>
    // / Initializes a new instance of the <see cref="PersistDirectory"/> class.
    // / </summary>
    public PersistDirectory() {
        // Allocation starts at 2 because getMainMaster gives a newly created main master persist
        // id 1.
        this.nextPersistId = 2;
        this.documentAtom = null;
    }

    // / <summary>
    // / Returns the next persist identifier and advances the counter.
    // / </summary>
    private long allocatePersistId() {
        // Post-increment: the first call returns 2 and leaves the counter at 3.
        return nextPersistId++;
    }

    // / <summary>
    // / Gets the total size of the records before the first record of type 4085;
    // / -1 if there are none.
    // / </summary>
    public final int getSlideCount() {
        // The scan stops at the first child whose getSize() has 4085 in its low 16 bits. Each
        // earlier child counts as body plus 8 header bytes. Bodies of 10 and 20 give 18 + 28 = 46.
        // With no match, all children are summed.
        int offset = -1;
        for (int i = 0; i < this.getChildren().size()
                && ((((Record) this.getChildren().get_Item(i)).getSize() & 0xFFFF) != 4085); i++) {
            if (i == 0) {
                offset = 0;
            }
            offset += ((Record) this.getChildren().get_Item(i)).getRecordSize() + 8;
        }

        return offset;
    }

    // / <summary>
    // / Gets the total size of the records before the first PersistDirectoryAtom;
    // / -1 if there are none.
    // / </summary>
    public final int getNotesOffset() {
        // Same scan as getSlideCount, stopping at the first child whose getSize() has 6002 in its
        // low 16 bits.
        int offset = -1;
        for (int i = 0; i < this.getChildren().size()
                && ((((Record) this.getChildren().get_Item(i)).getSize() & 0xFFFF) != 6002); i++) {
            if (i == 0) {
                offset = 0;
            }
            offset += ((Record) this.getChildren().get_Item(i)).getRecordSize() + 8;
        }

        return offset;
    }

    public final long getDocumentSize() {
        // Delegates to the last PersistDirectoryAtom and throws PptException when there is none.
        long offset = this.getPersistDirectoryAtom().appendEntries(this.getChildren());
        return offset;
    }

    // / <summary>
    // / Combines the persist identifiers of all children with a bitwise OR.
    // / </summary>
    public final long sumCounters() {
        // Ids are combined with a bitwise OR, not added: ids 3 and 5 give 7, while their sum is 8.
        long counter = 0;
        for (int i = 0; i < this.getChildren().size(); i++) {
            if (TypeHelper.isInstance2(this.getChildren().get_Item(i), CounterHolder.class)) {
                long value = ((CounterHolder) this.getChildren().get_Item(i)).getPersistId();
                counter = MathHelper.or(counter, value);
            }
        }

        return counter;
    }

    // / <summary>
    // / Finds the record by persistence identifier.
    // / </summary>
    // / <param name="persistId">The persistence identifier.</param>
    // / <returns>record or null.</returns>
    public final Record findRecordByPersistId(long persistId) {
        // The first match in child order wins; children that are not CounterHolder are skipped.
        for (int i = 0; i < this.getChildren().size(); i++) {
            if (TypeHelper.isInstance2(this.getChildren().get_Item(i), CounterHolder.class)
                    && (((CounterHolder) this.getChildren().get_Item(i)).getPersistId() == persistId)) {
                return (Record) this.getChildren().get_Item(i);
            }
        }

        return null;
    }

    // / <summary>
    // / Gets the main master document container, creating it if it is missing
    // / and the directory is expanded.
    // / </summary>
    public final DocumentContainer getMainMaster() {
        // Once cached, this container is returned even if it is later removed from the children.
        if (this.documentAtom != null) {
            return this.documentAtom;
        }

        // The cast throws if a type-1000 child is not a DocumentContainer.
        this.documentAtom = (DocumentContainer) this.getChildByType(1000);

        // A missing main master is created only when the directory is expanded; otherwise null is
        // returned.
        if ((this.documentAtom == null) && this.isExpanded()) {
            this.documentAtom = new DocumentContainer();
            this.documentAtom.setMainMaster(true);
            // Inserted at index 0, before its persist id is set and its default slides are
            // created.
            this.getChildren().insertItem(0, this.documentAtom);
            this.documentAtom.setPersistId(1L);
            this.documentAtom.createDefaultSlides();
        }

        return this.documentAtom;
    }

    public final List<ContainerRecord> getSlideContainers() {
        List<ContainerRecord> list = new List<ContainerRecord>();
        // A new list on each call; children that are not ContainerRecord are skipped.
        for (int i = 0; i < this.getChildren().size(); i++) {
            ContainerRecord container = TypeHelper.asType(this.getChildren().get_Item(i),
                    ContainerRecord.class);
            if (container != null) {
                list.addItem(container);
            }
        }

        return list;
    }

    public final List<ShapePropertiesRecord> getShapePropertiesRecords() {
        List<ShapePropertiesRecord> list = new List<ShapePropertiesRecord>();
        for (int i = 0; i < this.getChildren().size(); i++) {
            ShapePropertiesRecord record = TypeHelper.asType(this.getChildren().get_Item(i),
                    ShapePropertiesRecord.class);
            if (record != null) {
                list.addItem(record);
            }
        }

        return list;
    }

    public final List<ExternalStorage> getExternalStorages() {
        List<ExternalStorage> list = new List<ExternalStorage>();
        for (int i = 0; i < this.getChildren().size(); i++) {
            ExternalStorage storage = TypeHelper.asType(this.getChildren().get_Item(i),
                    ExternalStorage.class);
            if (storage != null) {
                list.addItem(storage);
            }
        }

        return list;
    }

    // / <summary>
    // / Gets the last persist directory atom.
    // / </summary>
    // / <returns>Persist directory record.</returns>
    public final PersistDirectoryAtom getPersistDirectoryAtom() {
        // The loop keeps the last match; the counter only detects the case where there is none.
        int counter = 0;
        PersistDirectoryAtom atom = null;
        for (int i = 0; i < this.getChildren().size(); i++) {
            if ((((Record) this.getChildren().get_Item(i)).getSize() & 0xFFFF) == 6002) {
                // The cast throws if a 6002 child is not a PersistDirectoryAtom.
                atom = (PersistDirectoryAtom) this.getChildren().get_Item(i);
                counter++;
            }
        }

        if (counter == 0) {
            throw new PptException("Can't open presentation. PersistDirectoryAtom record not found.");
        }

        return atom;
    }

    // / <summary>
    // / Gets the last record of type 4085, or null.
    // / </summary>
    public final UserEditAtom getUserEditAtom() {
        // Scanned from the end so the last matching record is returned.
        for (int i = this.getChildren().size() - 1; i >= 0; i--) {
            if ((((Record) this.getChildren().get_Item(i)).getSize() & 0xFFFF) == 4085) {
                return (UserEditAtom) this.getChildren().get_Item(i);
            }
        }

        return null;
    }

    // / <summary>
    // / Adds new record into collection and returns its persist identifier.
    // / </summary>
    public final long addRecord(DocumentContainer4 container) {
        // The id is assigned before the container joins the children, so it never sits in the list
        // without one.
        container.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(container);
        return container.getPersistId();
    }

    // / <summary>
    // / Adds new record into collection and returns its persist identifier.
    // / </summary>
    public final long addRecord(RecordTypeIdList list) {
        list.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(list);
        return list.getPersistId();
    }

    /**
     * Each add method uses up one persist id, appends the slide here, then registers it with the
     * main master. Without a main master, and with the directory not expanded, getMainMaster
     * returns null and the call throws NullPointerException.
     */
    public final ParagraphRecord addMasterSlide(ContainerRecord slide, long counter) {
        // Assign new persist identifier.
        slide.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(slide);

        return this.getMainMaster().addMasterSlide(slide, counter);
    }

    public final ParagraphRecord addSlide(ShapePropertiesRecord slide, long counter) {
        // assign new persist identifier
        slide.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(slide);

        return this.getMainMaster().addSlide(slide, counter);
    }

    public final ParagraphRecord addNotesSlide(ShapePropertiesRecord slide, long counter) {
        // assign new persist identifier
        slide.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(slide);

        return this.getMainMaster().addNotesSlide(slide, counter);
    }

    public final ParagraphRecord addHandoutSlide(DocumentContainer4 slide) {
        // assign new persist identifier
        slide.setPersistId(this.allocatePersistId());
        this.getChildren().addItem(slide);

        return this.getMainMaster().addHandoutSlide(slide);
    }

    // / <summary>
    // / Adds the external storage.
    // / </summary>
    // / <param name="storage">The storage.</param>
    // / <returns>Persist identifier.</returns>
    public final long addExternalStorage(ExternalStorage storage) {
        // The id is allocated here, before the record is added through the Record overload.
        storage.setPersistId(this.allocatePersistId());
        this.addRecord((Record) storage);
        return storage.getPersistId();
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return ALLOWED_CHILD_KEYS;
    }
}
