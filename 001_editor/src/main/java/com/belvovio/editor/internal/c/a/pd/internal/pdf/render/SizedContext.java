/*
 * An element context that always reports itself as sized and builds its layout node from a stored
 * size string, attaching the new node to the given parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class SizedContext extends ElementContext
{
	private String sizeValue = null;
	
	public SizedContext(String sizeValue, Element element)
	{
		super(element);
		this.sizeValue = sizeValue;
	}
	
	@Override
	public boolean isSized()
	{
		return true;
	}
	
	@Override
	public LayoutNode createLayout(LayoutNode parent)
	{
		// The string "auto" selects an AutoLayout; any other string is parsed as an integer and
		// passed as the size of a plain LayoutNode.
		LayoutNode layout = ("auto".equals(getSizeValue())) ? 
				new AutoLayout(this, parent, getBox(), getStyleBox()) : 
					new LayoutNode(Int32Helper.parse(getSizeValue()), this, parent, getBox(), getStyleBox());
		parent.addChild(layout);
		return layout;
	}

	
	/**
	 * Gets the size value.
	 *
	 * @return the sizeValue
	 */
	public String getSizeValue()
	{
		return sizeValue;
	}


}
