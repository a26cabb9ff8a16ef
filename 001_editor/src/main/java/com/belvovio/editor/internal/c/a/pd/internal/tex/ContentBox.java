/*
 * Wraps a ListBox as a node of type 3 that owns its content. releaseContent disposes the list.
 * matches counts two boxes as equal only when they pass the base check and hold the very same
 * non-null list instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class ContentBox extends NodeBase
{
	private ListBox content;

	ContentBox(int parentDirection, ListBox content)
	{
		super(3, parentDirection);
		this.content = content;
	}

	ContentBox(int parentDirection, ListBox content, byte metaType)
	{
		super(3, parentDirection, metaType);
		this.content = content;
	}

	ListBox getContent()
	{
		return content;
	}

	void setContent(ListBox value)
	{
		content = value;
	}

	@Override
	void releaseContent()
	{
		if (content != null) content.dispose();
	}

	@Override
	boolean matches(NodeBase other)
	{
		if (!super.matches(other)) return false;
		// A box whose content is null never matches, not even itself.
		if (content == null) return false;
		ContentBox otherBox = TypeHelper.cast(other, ContentBox.class);
		return otherBox != null && this.content == otherBox.content;
	}
}
