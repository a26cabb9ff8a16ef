package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader2;

/**
 * A record holding one image header, as ExtendedHeaderCodec reads and writes it.
 */
public final class SingleValueRecord extends ObjectBase {
    private ImageHeader2 header;

    public SingleValueRecord(ObjectBase header) {
        super(header);
    }

    public ImageHeader2 getHeader() {
        return this.header;
    }

    public void setHeader(ImageHeader2 value) {
        this.header = value;
    }
}
