package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources;

import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * 8BIM path resource holds one subpath.
 *
 */
public class PathResource {
    /**
     * Block identifier of 8BIM path resource.
     */
    private short privateBlockId;

    public final short getBlockId() {
        return privateBlockId;
    }

    public final void setBlockId(short value) {
        privateBlockId = value;
    }

    /**
     * Name of 8BIM path resource.
     */
    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    /**
     * List of <see cref="VectorPathRecord"/> that is used to recreate 8BIM path resource.
     */
    private List<VectorPathRecord> records;

    /**
     * Converts the stored generic list on every call; use getGenericRecords for the stored list
     * itself.
     */
    public final java.util.List<VectorPathRecord> getRecords() {
        return List.toJava(records);
    }

    /**
     * PathResourceConverter skips resources whose records are null.
     */
    public final List<VectorPathRecord> getGenericRecords() {
        return records;
    }

    public final void setRecords(java.util.List<VectorPathRecord> value) {
        records = List.fromJava(value);
    }

    /**
     * Stores the given list as is, while setRecords converts a Java list first.
     */
    public final void setGenericRecords(List<VectorPathRecord> value) {
        records = value;
    }
}
