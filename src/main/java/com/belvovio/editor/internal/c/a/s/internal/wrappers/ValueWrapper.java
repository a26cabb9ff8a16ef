/*
 * Holds a seekable stream together with a lazy flag, both fixed at construction; the one-argument
 * constructor sets lazy to false, and getTarget returns the stream as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.wrappers;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.MarkerBase;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ValueWrapper extends MarkerBase {

    private final SeekableStream target;
    private final boolean lazy;

    public ValueWrapper(SeekableStream target){
        this(target, false);
    }

    public ValueWrapper(SeekableStream target, boolean lazy) {
        this.target = target;
        this.lazy = lazy;
    }

    public SeekableStream getTarget() {
        return target;
    }
}
