/*
 * Records a box together with an integer index and a broken flag. The constructor sets all three
 * values, and the setters are private, so a position cannot be changed after it is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoxPosition") @ApiType public class BoxPosition
{
	private boolean privateBroken;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Broken")
	public final boolean getBroken()
	{
		return privateBroken;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Broken")
	private void setBroken(boolean value)
	{
		privateBroken = value;
	}

	private int privateIndex;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Index")
	public final int getIndex()
	{
		return privateIndex;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Index")
	private void setIndex(int value)
	{
		privateIndex = value;
	}

	private IBox privateBox;
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Box")
	public final IBox getBox()
	{
		return privateBox;
	}
	@ApiOverride @ApiMember @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Box")
	private void setBox(IBox value)
	{
		privateBox = value;
	}

	/**
	 * No checks are made: the index may be any int, including negative values, and the box may be
	 * null. The values are stored as given and returned unchanged by the getters.
	 */
	@ApiMember @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.BoxPosition.#ctor(int,IBox,bool)")
	public BoxPosition(int index, IBox box, boolean broken)
	{
		 setIndex(index);
		 setBox(box);
		 setBroken(broken);
	}
}
