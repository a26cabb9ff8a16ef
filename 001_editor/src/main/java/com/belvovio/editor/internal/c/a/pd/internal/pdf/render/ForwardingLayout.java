package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;

/**
 * Every apply overload forwards to the delegate when one is set and otherwise falls back to the
 * inherited AutoLayout behaviour. The delegate therefore replaces this layout's own handling
 * rather than adding to it.
 */
public class ForwardingLayout extends AutoLayout
{
	public ForwardingLayout(ElementContext context, LayoutNode ancestor, ElementBox box, ElementBox styleBox)
	{
		super(context, ancestor, box, styleBox);
	}
	
	/**
	 * Apply auto layout.
	 * 
	 * @param layout
	 *            Layout engine.
	 * @param box
	 *            Element box.
	 */
	@Override
	public void apply(AutoLayout layout, DocumentNode box)
	{
		if (getDelegate() != null)
		{
			getDelegate().apply(layout, box);
		}
		else
		{
			super.apply(layout, box);
		}
	}	
	
	
	/**
	 * Apply layout handler.
	 * 
	 * @param layout
	 *            Layout engine.
	 */
	@Override
	public void apply(LayoutHandler layout)
	{
		if (getDelegate() != null)
		{
			getDelegate().apply(layout);
		}
		else
		{
			super.apply(layout);
		}
	}	
	
	
	/**
	 * Apply forwarding layout.
	 * 
	 * @param layout
	 *            Layout engine.
	 */
	@Override
	public void apply(ForwardingLayout layout)
	{
		if (getDelegate() != null)
		{
			getDelegate().apply(layout);
		}
		else
		{
			super.apply(layout);
		}
	}	
	
	/**
	 * Apply auto layout.
	 * 
	 * @param layout
	 *            Layout engine.
	 */
	@Override
	public void apply(AutoLayout layout)
	{
		if (getDelegate() != null)
		{
			getDelegate().apply(layout);
		}
		else
		{
			super.apply(layout);
		}
	}
}
