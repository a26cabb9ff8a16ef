/*
 * Layout span whose width, indent and available width are derived rather than stored. Their
 * setters do nothing: width is measured lazily, indent comes from the story type, and available
 * width comes from the parent. isVisible decides whether the span shows by inspecting its parent
 * container and the container linked to it.
 */
package com.belvovio.editor.internal.c.a.w;

class VisibleShape extends LayoutSpan
{
	@Override
	final int getLayoutFlags()
	{
		return 8192;
	}

	@Override
	final boolean isPositioned()
	{
		return false;
	}

	@Override
	final int getMeasuredWidth() throws Exception
	{
		boolean measured;
		// A width of zero or less counts as not yet measured, so measureWidth runs again on every
		// call until it yields a positive width.
		if ((measured = super.getMeasuredWidth() > 0))
		{
			measured = true;
		}

		if (!measured)
		{
			super.setMeasuredWidth(this.measureWidth());
		}

		return super.getMeasuredWidth();
	}

	@Override
	final int getContentWidth() throws Exception
	{
		return this.getMeasuredWidth();
	}

	@Override
	final void setContentWidth(int value)
	{
	}

	@Override
	final int getSpacing()
	{
		return 0;
	}

	@Override
	final void setSpacing(int value)
	{
	}

	@Override
	final int getIndent() throws Exception
	{
		// Story types 12, 13, 15 and 16 get no indent, while 14 and 17 use the page text indent;
		// any other type throws. The value is stored through super.setIndent because this class's
		// setIndent ignores its argument.
		switch (this.getStory().getStoryType())
		{
			case 12:
			case 13:
			case 15:
			case 16:
				int indent = 0;
				super.setIndent(indent);
				return indent;
			case 14:
			case 17:
				int textIndent = this.getParent().getPage().getTextIndent();
				super.setIndent(textIndent);
				return textIndent;
			default:
				throw new IllegalStateException();
		}
	}

	@Override
	final void setIndent(int value)
	{
	}

	@Override
	final int getAvailableWidth() throws Exception
	{
		int availableWidth = this.getParent().getAvailableWidth();
		return availableWidth;
	}

	@Override
	final void setAvailableWidth(int value)
	{
	}

	final boolean isVisible()
	{
		this.getParent();
		LayoutContainer container;
		// An empty container, or one with no linked container, is never visible. The parent must
		// be a LayoutContainer.
		if (!(container = (LayoutContainer)this.getParent()).isEmpty() && container.getLinkedContainer() != null)
		{
			if (container.getOptions().isSuppressed() && !container.getContent().hasContent())
			{
				return false;
			}
			else
			{
				if (container instanceof NoteContainer)
				{
					NoteLayout noteLayout = (NoteLayout)container.getParent();
					NoteNode note;
					boolean isFirst;
					// For a note whose properties report position 0, visibility also requires the
					// linked container to belong to the same note. Notes at other positions are
					// visible once the earlier checks pass.
					if ((isFirst = ((NoteProperties)(note = (NoteNode)noteLayout.getSourceNode()).getProperties()).getPosition() == 0))
					{
						isFirst = true;
					}

					if (isFirst)
					{
						NoteLayout linkedLayout;
						if ((NoteNode)noteLayout.getSourceNode() != (NoteNode)(linkedLayout = (NoteLayout)container.getLinkedContainer().getParent()).getSourceNode())
						{
							return false;
						}
					}

					return true;
				}
				else
				{
					SectionInfo section;
					// Other containers are visible only when their page lies in the same section
					// as the first page of the linked container, which must be a PageContainer.
					if ((section = container.getPage().getSourceNode().getSection()) == ((PageContainer)container.getLinkedContainer()).getFirstPage().getSourceNode().getSection())
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		else
		{
			return false;
		}
	}
}
