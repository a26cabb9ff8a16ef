/*
 * Flag-style record that adds one ReferenceItem link, null until set, because the copy constructor
 * brings over header fields only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class ContainerRecord extends BaseFlagRecord
{
	private ReferenceItem link;
	
	public ContainerRecord(BaseRecord source)
    {
		super(source);
    }

	public final ReferenceItem getLink()
    {
        return link;
    }

    public final void setLink(ReferenceItem value)
    {
        link = value;
    }
}
