package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;

/**
 * An absolute position tab (OOXML w:ptab, RTF \ptabldot...): a tab character whose stop is given by
 * its alignment (0 left, 1 center, 2 right) within the area it is relative to (its position base:
 * 0 the indents, 1 the margins), with a leader (0 dot, 1 hyphen, 2 middle dot, 3 none,
 * 4 underscore, in the order of the RTF \ptabl keywords).
 */
public class AbsolutePositionTab extends SpecialChar
{
	private int alignment;
	private int relativeTo;
	private int leader;

	AbsolutePositionTab(DocumentBase doc, RunProperties runPr, int alignment, int relativeTo, int leader)
	{
		super(doc, ControlChar.TAB_CHAR, runPr);
		this.alignment = alignment;
		this.relativeTo = relativeTo;
		this.leader = leader;
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return visitorActionToBool(visitor.visitAbsolutePositionTab(this));
	}

	final int getAlignment()
	{
		return this.alignment;
	}

	/**
	 * The area the tab is positioned in; the layout and the comparer read it under these names too.
	 */
	final int getRelativeTo()
	{
		return this.relativeTo;
	}

	final int getPositionBase()
	{
		return this.relativeTo;
	}

	final int getPosition()
	{
		return this.relativeTo;
	}

	final int getRelativeAlignment()
	{
		return this.relativeTo;
	}

	/**
	 * The leader; the writers read it under these names too.
	 */
	final int getLeader()
	{
		return this.leader;
	}

	final int getLeaderChar()
	{
		return this.leader;
	}

	final int getLeaderCode()
	{
		return this.leader;
	}

	final int getLeaderStyle()
	{
		return this.leader;
	}
}
