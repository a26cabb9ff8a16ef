package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record whose payload is kept unread; only its header is copied.
 */
public final class PassThroughRecord extends ObjectBase {
    public PassThroughRecord(ObjectBase header) {
        super(header);
    }
}
