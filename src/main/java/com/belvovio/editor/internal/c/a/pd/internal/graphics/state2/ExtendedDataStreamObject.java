package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedRecord;

/**
 * A header record with the first extension (three more values after the base header).
 */
public class ExtendedDataStreamObject extends DataStreamObject
{
    private ExtendedRecord extended = new ExtendedRecord();

    /**
     * Takes over the record fields, the header and the text of the given record.
     */
    public ExtendedDataStreamObject(DataStreamObject source)
    {
        super(source);
        this.setHeader(source.getHeader());
        this.setText(source.getText());
    }

    public ExtendedRecord getExtended()
    {
        return this.extended;
    }

    public void setExtended(ExtendedRecord value)
    {
        this.extended = value;
    }
}
