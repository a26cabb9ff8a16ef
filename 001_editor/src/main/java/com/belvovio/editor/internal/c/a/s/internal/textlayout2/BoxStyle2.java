/*
 * Holds box side directions, the writing mode and the bidi setting for text layout. A WritingMode2
 * fills the directions through the WritingModeListener callbacks it calls on this object in
 * applyTo. findStyleSource finds the nearest StyleSource among a formatting node and its
 * ancestors.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;

/**
 * Each listener callback stores its value in one field: onLeftToRight sets top, onRightToLeft sets
 * right, onTopToBottom sets bottom, onBottomToTop sets left, onMode sets end and onValue sets the
 * writing mode.
 */
public class BoxStyle2 implements WritingModeListener
{
	/**
	 * All five direction fields stay null until applyWritingMode runs. Each constructor runs it.
	 */
	private WritingMode3 top;
	private WritingMode3 right;
	private WritingMode3 bottom;
	private WritingMode3 left;
	private WritingMode3 end;
	private WritingMode2 writingMode;
	private UnicodeBidi bidi;

	public BoxStyle2()
	{
		this(WritingMode2.LR_TB);
	}

	public BoxStyle2(WritingMode2 writingMode)
	{
		// Only the three-argument constructor sets bidi. The other two leave getUnicodeBidi
		// returning null.
		applyWritingMode(writingMode);
	}

	public BoxStyle2(WritingMode2 writingMode, UnicodeBidi bidi)
	{
		applyWritingMode(writingMode);
		this.bidi = bidi;
	}

	@Override
	public final UnicodeBidi getUnicodeBidi()
	{
		return this.bidi;
	}

	@Override
	public final WritingMode3 getTop()
	{
		return this.top;
	}

	@Override
	public final void onLeftToRight(WritingMode3 value)
	{
		this.top = value;
	}

	@Override
	public final void onRightToLeft(WritingMode3 value)
	{
		this.right = value;
	}

	@Override
	public final WritingMode3 getBottom()
	{
		return this.bottom;
	}

	@Override
	public final void onTopToBottom(WritingMode3 value)
	{
		this.bottom = value;
	}

	@Override
	public final void onBottomToTop(WritingMode3 value)
	{
		this.left = value;
	}

	@Override
	public final void onMode(WritingMode3 value)
	{
		this.end = value;
	}

	public final WritingMode2 getWritingMode()
	{
		return this.writingMode;
	}

	@Override
	public final void onValue(WritingMode2 value)
	{
		this.writingMode = value;
	}

	public final void applyWritingMode(WritingMode2 value)
	{
		// The writing mode pushes its values into this object through the callbacks, so calling
		// this again overwrites all six fields.
		value.applyTo(this);
	}

	/**
	 * Walks up from the given node through getParent and returns the first node that is a
	 * StyleSource. It returns null if the chain ends without one, or if node is null.
	 */
	public static StyleSource findStyleSource(FoNode node)
	{
		for (FoNode foNode = node; foNode != null; foNode = foNode.getParent())
			if (TypeHelper.isInstance(foNode, StyleSource.class))
				return (StyleSource) foNode;
		return null;
	}
}
