/*
 * Holds linked data sources in an ordered array plus a dictionary keyed by unique id. appendEntry,
 * replaceEntry and removeEntry update both, so lookup by id and access by index stay in step.
 * Every added or replaced entry must match one source type, fixed by the first constructor entry
 * or later through setResourceType. writeData writes a header with the length, each entry in array
 * order, and then padding.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public abstract class DataSourceCollection extends ResourceBlock {
    public static final int TYPE_FIELD_SIZE = 4;
    public static final int ENTRY_HEADER_SIZE = 8;
    public static final String MISSING_ID_MESSAGE = "Cannot add the data source because the specified uniqueId is not found.";
    public static final String WRONG_TYPE_MESSAGE = "The data source type is wrong.";
    private final Dictionary<Guid2, LinkDataSource> entriesById;
    private int resourceType;
    private LinkDataSource[] entries;

    /**
     * A null array becomes empty and leaves the type at 0. Entries are not type-checked here. If
     * an id repeats, the dictionary keeps the later entry while the array keeps both.
     */
    public DataSourceCollection(LinkDataSource[] entries) {
        if (entries == null) {
            entries = new LinkDataSource[0];
        }
        entriesById = new Dictionary<>();
        this.entries = entries;
        resourceType = entries.length > 0 ? entries[0].getSourceType() : 0;
        for (LinkDataSource item : entries) {
            entriesById.set_Item(item.getUniqueId(), item);
        }
    }

    public final boolean isEmpty() {
        return entries.length == 0;
    }

    @Override
    public int getSignature() {
        // 8BIM
        return 943868237;
    }

    @Override
    public int getLength() {
        // Each entry counts its encoded size plus an 8-byte header. For example, sizes 100 and 20
        // give 108 + 28 = 136. The sum is kept in a long and narrowed to int only at the end.
        long result = 0;
        for (LinkDataSource info : entries) {
            result += info.getEncodedSize() + 8L;
        }
        return (int) result;
    }

    public final int getEntryCount() {
        return getEntries().length;
    }

    @Override
    public int getSize() {
        return TYPE_FIELD_SIZE;
    }

    public final int getResourceType() {
        return resourceType;
    }

    public final void setResourceType(int value) {
        // Zero means the type is unset, so the first call fixes it. Repeating the same value does
        // nothing, and any other value throws.
        if (resourceType == 0) {
            resourceType = value;
        } else if (resourceType != value) {
            throw new InvalidValueException("Cannot change type of the initialized link resource.");
        }
    }

    public final LinkDataSource[] getEntries() {
        return entries;
    }

    public final LinkDataSource getEntry(Guid2 key) {
        // The one-element array receives tryGetValue's result. A missing id returns null instead
        // of throwing.
        LinkDataSource[] result = new LinkDataSource[1];
        if (entriesById.tryGetValue(key, result)) {
            return result[0];
        }
        return null;
    }

    LinkDataSource getEntryAt(int index) {
        return entries[index];
    }

    @Override
    public void writeData(StreamContainer container, int psdVersion) {
        // getSignature(psdVersion) lets subclasses pick the signature by version. The flag is true
        // for any version above 1. Padding is computed from the stream position after the last
        // entry.
        writeWithLength(container, getSignature(psdVersion), psdVersion > 1);
        for (LinkDataSource e : entries) {
            e.write(container);
        }
        AlignmentUtil.writePadding(container, container.getPosition());
    }

    public int getSignature(int psdVersion) {
        // 8BIM
        return 943868237;
    }

    /**
     * Goes to replaceEntry when the id is already known and to appendEntry otherwise, so both
     * paths check the source type.
     */
    public final void putEntry(LinkDataSource entry) {
        Guid2 key = entry.getUniqueId();
        if (entriesById.containsKey(key)) {
            replaceEntry(entry.getUniqueId(), entry);
        } else {
            appendEntry(entry);
        }
    }

    public final void removeEntry(Guid2 key) {
        if (!entriesById.containsKey(key)) {
            throw new PsdImageException("Cannot remove the data source because the specified uniqueId is not found.");
        }
        entriesById.removeItemByKey(key);

        // Rebuilds the array one slot shorter, copying every entry whose id differs from key in
        // its original order.
        final int entriesNumber = entries.length - 1;
        LinkDataSource[] items = new LinkDataSource[entriesNumber];
        int j = 0;
        for (int i = 0; i <= entriesNumber; ++i) {
            if (!Guid2.areEqual(entries[i].getUniqueId(), key)) {
                items[j++] = entries[i];
            }
        }

        entries = items;

    }

    public final void appendEntry(LinkDataSource entry) {
        validateType(entry);

        // An id that is already present throws instead of adding a second entry.
        if (entriesById.containsKey(entry.getUniqueId())) {
            throw new PsdImageException("Cannot add the data source because the specified uniqueId is not found.");
        }
        entriesById.addItem(entry.getUniqueId(), entry);
        final int l = entries.length;
        // The new array is one slot longer, with the old entries copied first and the new entry
        // last, so existing indexes do not change.
        LinkDataSource[] items = new LinkDataSource[l + 1];
        items[l] = entry;
        System.arraycopy(entries, 0, items, 0, l);
        entries = items;
    }

    public final void replaceEntry(Guid2 key, LinkDataSource value) {
        validateType(value);

        if (!entriesById.containsKey(key)) {
            throw new PsdImageException("Cannot add the data source because the specified uniqueId is not found.");
        }
        entriesById.set_Item(value.getUniqueId(), value);

        // Overwrites the matching array slot in place, so the replaced entry keeps its index.
        for (int i = 0, l = entries.length; i < l; ++i) {
            if (Guid2.areEqual(entries[i].getUniqueId(), key)) {
                entries[i] = value;
            }
        }
    }


    public final void validateEntries(LinkDataSource[] items) {
        if (items != null) {
            for (LinkDataSource item : items) {
                validateType(item);
            }
        }
    }

    private void validateType(LinkDataSource ds) {
        // While the type is still 0, only entries of source type 0 pass.
        if (resourceType != ds.getSourceType()) {
            throw new PsdImageException("The data source type is wrong.");
        }
    }
}
