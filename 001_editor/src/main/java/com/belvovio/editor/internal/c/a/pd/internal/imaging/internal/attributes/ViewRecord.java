/*
 * Nibble-field record that adds nothing beyond the header fields copied from its source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class ViewRecord extends NibbleFieldBlock
{
    public ViewRecord(BaseRecord source)
    {
        super(source);
    }
}
