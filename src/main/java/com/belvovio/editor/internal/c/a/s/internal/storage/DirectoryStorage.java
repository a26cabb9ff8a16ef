/*
 * Maps names to either a MemoryStream2 or a nested DirectoryStorage, ordered by
 * StringLengthComparator, and carries a class id. Callers add children by name, then fetch streams
 * with getStream, which yields null when nothing matches, or with getRequiredStream, which throws
 * instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.storage;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A storage holding named sub-streams and sub-storages.
 */
public class DirectoryStorage extends SortedList<String, Object> {

    private Guid2 clsId = Guid2.EMPTY.copy();

    public DirectoryStorage() {
        this(Guid2.EMPTY.copy());
    }

    public DirectoryStorage(Guid2 clsId) {
        super(new StringLengthComparator());
        clsId.copyTo(this.clsId);
    }

    public final void addStream(String name, MemoryStream2 stream) {
        super.addItem(name, stream);
    }

    public final void addStorage(String name, DirectoryStorage storage) {
        super.addItem(name, storage);
    }

    /**
     * tryGetValue fills the one-element array; a missing name, or a value that TypeHelper.as does
     * not return as a MemoryStream2, gives null.
     */
    public final MemoryStream2 getStream(String name) {
        Object[] currentObject = new Object[]{null};

        this.tryGetValue(name, currentObject);

        MemoryStream2 streamObj = TypeHelper.as(currentObject[0], MemoryStream2.class);
        if (streamObj != null) {
            // The stream is rewound on every lookup so each caller reads from the start; this also
            // moves the position for anyone else holding the same stream.
            streamObj.setPosition(0L);
        }

        return streamObj;
    }

    public final MemoryStream2 getRequiredStream(String name) {
        MemoryStream2 stream = getStream(name);
        if (stream == null) {
            throw new InvalidOperationException(StringHelper.format("Cannot find stream '{0}' in the storage.", new Object[]{name}));
        }
        return stream;
    }

    /**
     * Returns the held instance, not a copy, so changes made to it alter this storage's class id.
     */
    public final Guid2 getClsId() {
        return this.clsId;
    }

}
