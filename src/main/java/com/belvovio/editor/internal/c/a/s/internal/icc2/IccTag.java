/*
 * Base for tag readers: subclasses read from an IccReader and reject wrong signatures, and create
 * delegates to TagFactory.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

public abstract class IccTag {

    protected int signature;
    protected long reserved;

    abstract public void read(IccReader reader);

    public static IccTag create(int tagSignature) {
        return TagFactory.createTag(tagSignature);
    }

    protected abstract void checkSignature();   
}
