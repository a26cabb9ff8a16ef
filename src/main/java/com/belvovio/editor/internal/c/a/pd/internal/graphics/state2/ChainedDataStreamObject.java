package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ChainRecord;

/**
 * A header record with both extensions: the first one's values, then two more.
 */
public class ChainedDataStreamObject extends ExtendedDataStreamObject
{
    private ChainRecord chain = new ChainRecord();

    /**
     * Takes over everything the given record holds, its extension included.
     */
    public ChainedDataStreamObject(ExtendedDataStreamObject source)
    {
        super(source);
        this.setExtended(source.getExtended());
    }

    public ChainRecord getChain()
    {
        return this.chain;
    }

    public void setChain(ChainRecord value)
    {
        this.chain = value;
    }
}
