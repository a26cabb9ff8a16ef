/*
 * Keeps a stack of EnumBase lines laid out inside a ContainerNode context, and reports whether any
 * of them is still incomplete. pushLine sizes each new line from the context and first discards a
 * completed top line, so the stack only grows past a line that is still open. isFinished walks the
 * lines until it finds an incomplete one, and applyStyle passes one style to every line in order.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.StyleSource;
import com.belvovio.editor.internal.c.a.s.internal.typing.TypeCheck;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LineStack extends LayoutItem
{
	private List<EnumBase> lines = new List<EnumBase>();
	private ContainerNode context;
	private boolean hasOpenLines = true;

	public LineStack(ContainerNode context)
	{
		this.context = context;
		// Property 31 is set to true when the stack is created, before any line exists.
		setProperty(31, true);
	}

	public final EnumBase pushLine(boolean majorAlignment)
	{
		// A finished top line is replaced rather than kept, so getCurrentLine never hands out a
		// completed line left over from the previous push.
		if (this.lines.size() > 0 && getCurrentLine().isComplete())
		{
			this.lines.removeAt(this.lines.size() - 1);
		}

		RangeInfo boxRange = this.context.getBounds();
		// The usable width is the context's available width minus the left and right bounds; for
		// example, 500 - 20 - 30 = 450.
		int availableWidth = this.context.getAvailableWidth() - boxRange.getLeft() - boxRange.getRight();

		EnumBase line = new EnumBase(
			majorAlignment ? 1 : this.getContextWidth(),
			this.getContextHeight(),
			availableWidth);

		this.lines.addItem(line);

		return getCurrentLine();
	}

	public final List<EnumBase> getLines()
	{
		return this.lines;
	}

	public final void setLines(List<EnumBase> value)
	{
		this.lines = new List<EnumBase>(value);
	}

	public final EnumBase getCurrentLine()
	{
		return this.lines.get_Item(this.lines.size() - 1);
	}

	// Stays true while any line is incomplete; once all lines are complete it turns false for good
	public final boolean isFinished()
	{
		// With an empty list the loop finds no open line, so the very first call already latches
		// false.
		if (this.hasOpenLines && this.lines != null)
		{
			Iterator<EnumBase> iterator = this.lines.iterator();
			try
			{
				while (iterator.hasNext())
				{
					EnumBase line = iterator.next();
					if (!line.isComplete())
					{
						return this.hasOpenLines;
					}
				}

				this.hasOpenLines = false;
			}
			finally
			{
				if (TypeCheck.implementsType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		return this.hasOpenLines;
	}

	public final int getContextWidth()
	{
		return this.context.getWidth();
	}

	public final int getContextHeight()
	{
		return this.context.getHeight();
	}

	@Override
	public void applyStyle(StyleSource style)
	{
		Iterator<EnumBase> iterator = getLines().iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().applyStyle(style);
			}
		}
		finally
		{
			if (TypeCheck.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
