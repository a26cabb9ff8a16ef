package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class InfoHeader extends PdfFixedObject
{

	public InfoHeader()
	{
		super(68);
	}
}
