package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedHeader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one extended header, as HeaderCodec reads and writes it.
 */
public final class ColorRecord extends ObjectBase {
    private ExtendedHeader value;

    public ColorRecord(ObjectBase header) {
        super(header);
    }

    public ExtendedHeader getValue() {
        return value;
    }

    public void setValue(ExtendedHeader value) {
        this.value = value;
    }
}
