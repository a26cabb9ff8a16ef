/*
 * Lays out a page sequence on top of TextRunIterator. layoutDocument initializes, finalizes spans
 * if the context asks, and registers an optional footnote box group with the section as a
 * ResourceCollection bounded by the settings' start and end. It then advances to the first item,
 * starts pages through a FootnoteLayoutManager and closes that item. closeCurrent lays out the
 * page properties named by four properties of the current item, and finish records the page range
 * and releases the settings' image data.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.formatting.pagemaster.AbstractPropertyHolder;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.ImageData2;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageProperties;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator;
import com.belvovio.editor.internal.c.a.s.internal.pagination.ResourceCollection;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Section2;
import com.belvovio.editor.internal.spans.SpanProcessor;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

public class DocumentLayout extends TextRunIterator
{
	private LineCursor layoutBuilder;

	public DocumentLayout(Paginator paginator, LineProvider layoutSettings)
	{
		super(paginator, layoutSettings);

		this.layoutBuilder = new LineCursor(paginator, layoutSettings);
	}

	public final LineCursor getLayoutBuilder()
	{
		return this.layoutBuilder;
	}

	/**
	 * Casts parentContext, so it throws ClassCastException if that holds anything but a
	 * LineProvider.
	 */
	public final LineProvider getLayoutSettings()
	{
		return (LineProvider)this.parentContext;
	}

	@Override
	public DocumentLayout getSelf()
	{
		return this;
	}

	public void layoutDocument()
	{
		this.initialize();

		if (this.context.needsSpanFinalization())
		{
			SpanProcessor.finalizeSpans(getLayoutSettings());
		}

		// Stays null when the settings have no footnote region or creating the layout throws
		// InvalidOperationException; the ResourceCollection is still built and added, holding a
		// null group.
		BoxGroup footnoteLayout = null;
		if (getLayoutSettings().getFootnoteRegion() != null)
		{
			try
			{
				footnoteLayout = (BoxGroup)getItemStore().createLayout(this, getLayoutSettings().getFootnoteRegion()).resolveLayout((LayoutItem)null);
			}
			catch (InvalidOperationException e)
			{
				// Continue without a footnote group
			}
		}

		Section2 section = this.context.getSection();
		ResourceCollection notes = new ResourceCollection(footnoteLayout);
		this.attachResources(notes);
		notes.setStart(getLayoutSettings().getStart());
		notes.setEnd(getLayoutSettings().getEnd());
		section.addResources(notes);

		// Passing false makes the override apply the master filter, so current starts at the first
		// item that passes it.
		current = this.advance(false);

		FootnoteLayoutManager layoutManager = new FootnoteLayoutManager(this);
		layoutManager.startPage(getLayoutContext().getPageSequence().getStartPage());

		this.closeCurrent();
	}

	@Override
	public void finish()
	{
		if (this.parentContext.hasSavedState())
		{
			this.pageState.restore(this.parentContext.getSavedState());
		}
		// The page count is inclusive: startIndex 3 and currentIndex 7 give 7 - 3 + 1 = 5 pages.
		this.parentContext.getOutput().setPageRange(this.currentIndex, this.currentIndex - this.startIndex + 1);
		this.context.finishSequence(this.parentContext, this.currentIndex - this.startIndex + 1);

		getLayoutSettings().complete();

		String iid = getLayoutSettings().getImageId();
		ImageData2 info = parentContext.getOutput().getImages().find(iid);
		if (info != null)
		{
			info.release();
		}
	}

	@Override
	protected ItemAccessor createItem(int coord, boolean isAbsolute)
	{
		return this.layoutBuilder.getItemRelativeTo(isAbsolute, coord, 0);
	}

	@Override
	public ItemAccessor advance(boolean format)
	{
		ItemAccessor item = super.advance(format);

		if (!format)
		{
			// Skip items whose property 58 does not match the current master's name
			while (!sz.v6(getLayoutSettings().getCurrentMaster().getName(), item.getPropertyList().getProperty(58).getValue()))
			{
				item = super.advance(format);
			}
		}

		return item;
	}

	private void layoutSection(int sectionKind)
	{
		// Returns without laying anything out when the current item lacks the property or no page
		// properties match its value; otherwise a FootnoteLayout is created and its separator laid
		// out.
		AbstractPropertyHolder sectionInfo = (AbstractPropertyHolder)current.getPropertyList().getProperty(sectionKind);
		if (sectionInfo == null)
		{
			return;
		}

		PageProperties layoutSettings = getLayoutSettings().findPageProperties(sectionInfo.getValue());
		if (layoutSettings == null)
		{
			return;
		}

		FootnoteLayout footnoteLayout = getItemStore().createFootnoteLayout(this, layoutSettings, sectionInfo);
		footnoteLayout.layoutSeparator();
	}

	@Override
	protected void closeCurrent()
	{
		// Each call reads the current item, so all four run before super.closeCurrent().
		layoutSection(57);
		layoutSection(56);
		layoutSection(61);
		layoutSection(59);
		super.closeCurrent();
	}

	/**
	 * Adds one to odd numbers for formats 43 and 40 and to even numbers for 99 and 41: 7 with
	 * format 43 gives 8, 6 with 99 gives 7, and 7 with 99 stays 7. Negative odd values count as
	 * odd, since -3 % 2 is -1.
	 */
	public final int adjustForParity(int pageNumber)
	{
		int number = pageNumber;
		if (pageNumber % 2 != 0 && (this.getLayoutSettings().getNumberFormat() == 43 || this.getLayoutSettings().getNumberFormat() == 40))
		{
			number++;
		}
		else if (pageNumber % 2 == 0 && (this.getLayoutSettings().getNumberFormat() == 99 || this.getLayoutSettings().getNumberFormat() == 41))
		{
			number++;
		}

		return number;
	}
}
