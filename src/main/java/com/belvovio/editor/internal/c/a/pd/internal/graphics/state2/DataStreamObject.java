package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;

/**
 * The header record of a metafile stream (record type 1): the header fields and the description
 * text that follows them.
 */
public class DataStreamObject extends ObjectBase
{
    private BaseRecord header;
    private String text;

    public DataStreamObject()
    {
        super(1);
    }

    public DataStreamObject(ObjectBase source)
    {
        super(source);
    }

    public BaseRecord getHeader()
    {
        return this.header;
    }

    public void setHeader(BaseRecord value)
    {
        this.header = value;
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String value)
    {
        this.text = value;
    }
}
