package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record with no payload of its own: everything comes from its header.
 */
public final class PassthroughEntry extends ObjectBase {
    public PassthroughEntry(ObjectBase header) {
        super(header);
    }
}
