package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;

/**
 * Base of the ICC tag types. A tag body starts with its type signature and a reserved word;
 * read takes the whole body and checkType rejects a signature the class does not handle.
 */
public abstract class TagBase {
    protected int type;
    protected long reserved;

    public abstract void read(IccStreamReader reader);

    protected abstract void checkType();

    /**
     * Creates the empty tag of the class that reads the given type signature (TagTypeFactory).
     */
    public static TagBase create(int tagType) {
        return TagTypeFactory.create(tagType);
    }
}
