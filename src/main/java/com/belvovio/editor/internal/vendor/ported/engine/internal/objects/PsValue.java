package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

/**
 * Base of every value the PostScript interpreter keeps on its stacks. copy() gives the value that a
 * push of this one stores: simple values return a fresh copy, composite objects return themselves
 * and so share their contents.
 */
public abstract class PsValue {
    public abstract PsValue copy();
}
