/*
 * Builds a paragraph-like container whose children are text lines. addText asks the context's node
 * factory to wrap a string into TextElement runs at this node's inner width, then appends each run
 * through addChild, which uses ContainerNode's stacking and alignment. Both the height and the
 * spacingOf value used when a line is removed include the line spacing. Text colour is set on
 * every line, either directly through setStyle or from the owner when visuals are requested.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.Padding;
import com.belvovio.editor.internal.layout.elements.TextElement;

/// <summary>
/// This class is a paragraph. Inner nodes are text lines
/// </summary>
public class ContainerElement extends ContainerNode
{
	protected float spacing;

	public ContainerElement(float width, Padding padding, float lineSpacing, LayoutContext context)
	{
		super(width, padding, context);
		this.spacing = lineSpacing;
	}

	public void addText(String text)
	{
		TextElement[] lines = context.getNodesFactory().createTextRuns(text, this);
		for (TextElement line : lines)
		{
			addChild(line);
		}
	}

	@Override
	public float getTotalHeight()
	{
		// Spacing is counted only between lines. Three 10-high lines with spacing 2 give 30 plus
		// padding plus 4, and an empty paragraph reports 0 rather than its padding.
		return getCount() > 0 ? super.getTotalHeight() + (getCount() - 1) * spacing : 0;
	}

	@Override
	public BaseElement addChild(BaseElement node)
	{
		BaseElement added = super.addChild(node);
		added.setTop(added.getSize().getHeight());
		return added;
	}

	@Override
	public ContainerNode copyEmpty()
	{
		ContainerElement para = new ContainerElement(width, this.getPadding(), spacing, context);
		para.copyLocationTo(this.getLocation());
		para.setOwner(getOwner());
		return para;
	}

	@Override
	protected float spacingOf(BaseElement element)
	{
		// removeChildAt uses this to shift later lines up by the removed line's height plus one
		// line spacing.
		return element.getSize().getHeight() + spacing;
	}

	public void setStyle(Color2 value)
	{
		// Every child is cast to TextElement, so a child of any other type makes this throw
		// ClassCastException.
		for (BaseElement line : this)
		{
			((TextElement)line).setStyle(value);
		}
	}

	@Override
	public VisualElement [] getRenderables()
	{
		if (getOwner() != null && Color2.isSameColor(getOwner().getColor(), Color2.EMPTY))
		{
			for (BaseElement line : this)
			{
				((TextElement)line).setStyle(getOwner().getColor());
			}
		}
		return super.getRenderables();
	}
}
