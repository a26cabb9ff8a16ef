/*
 * Keeps the settings for showing tracked revisions and turns a run's revision marks into visible
 * formatting. applyRevisionStyles checks five revision slots in order: insert, delete, move-from,
 * move-to and attribute change. For each slot that has an author, it takes a color from a
 * per-author cache, which hands out accent colors in order of first appearance, and writes that
 * color and a slot-specific effect onto a copy of the run properties. setColor also derives the
 * faded alternate color, and hasVisibleRevisions combines the suppression, base color and level
 * count settings.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

final class RevisionStyle
{
	private int showInBalloons = 0;
	private boolean showInsertions;
	private boolean showDeletions;
	/**
	 * Index i matches case i in getRevisionAuthor; getKind of an entry picks the level color, and
	 * getSubKind picks the effect, where 0 skips the slot.
	 */
	private ObjectTypeCode[] revisionKinds = new ObjectTypeCode[] { ObjectTypeCode.CODE_20_4, ObjectTypeCode.CODE_20_6, ObjectTypeCode.CODE_20_7, ObjectTypeCode.CODE_20_5, ObjectTypeCode.CODE_19_0 };

	private int levelCount = 5;

	private boolean suppressed;

	private float spacing = 0.576f;

	/**
	 * Maps author to color; its size is the index of the next accent color handed out.
	 */
	private HashMap<String, ColorValue2> styleCache = new HashMap<>();
	private ColorValue2 baseColor = ColorPalette3.defaultFillColor;
	private ColorValue2 altColor = ColorPalette3.semiTransparentShadowColor;
	private ColorValue2 color = ColorPalette3.shadowColor;

	final boolean isShowInsertions()
	{
		return showInsertions;
	}

	final void setShowInsertions(boolean showInsertions)
	{
		this.showInsertions = showInsertions;
	}

	final void setSuppressed(boolean suppressed)
	{
		this.suppressed = suppressed;
	}

	final boolean isShowDeletions()
	{
		return showDeletions;
	}

	final void setShowDeletions(boolean showDeletions)
	{
		this.showDeletions = showDeletions;
	}

	final int getShowInBalloons()
	{
		return showInBalloons;
	}

	final void setShowInBalloons(int showInBalloons)
	{
		this.showInBalloons = showInBalloons;
	}

	private void putStyle(String author, ColorValue2 style)
	{
		styleCache.put(author, style);
	}

	final RunProperties applyRevisionStyles(RunProperties runProps)
	{
		// Runs with no revisions come back as the same object, so callers may compare by
		// reference.
		if (!runProps.hasRevisions())
			return runProps;

		RunProperties result = runProps;
		// Always checks all five slots, whatever levelCount holds.
		for (int iRev = 0; iRev <= 4; iRev++)
		{
			int kind;
			String author;
			ColorValue2 style;
			ColorValue2 levelColor;

			if ((kind = getLevelKind(iRev)) != 0)
			{
				if ((author = getRevisionAuthor(runProps, iRev)) != null)
				{
					if ((style = getOrCreateStyle(author)) != null)
					{
						if ((levelColor = getLevelColor(iRev)) != null)
						{
							// An EMPTY level color means the author's own color is used instead.
							if (ColorValue2.areEqual(levelColor, ColorValue2.EMPTY))
								levelColor = style;

							// Copy on first change so the caller's properties stay untouched
							if (MapUtil.referenceEquals(result, runProps))
								result = (RunProperties)runProps.deepClone();

							// Effects build up on one copy, but each matching slot overwrites the
							// color, so the last matching slot's color wins.
							result.setColor(levelColor);

							// Kinds outside 2 to 8 change only the color.
							switch (kind)
							{
							case 2:
								result.setAttribute(60, AttributeResolver.ON);
								result.setBold(AttributeResolver.ON);
								
								break;
							case 3:
								result.setAttribute(70, AttributeResolver.ON);
								result.setItalic(AttributeResolver.ON);
								
								break;
							case 4:
								result.setUnderline(1);
								result.setUnderlineColor(levelColor);
								
								break;
							case 5:
								result.setUnderline(3);
								result.setUnderlineColor(levelColor);
								
								break;
							case 6:
								// Cases 6 and 7 set attribute 80 and double strike-through to
								// opposite states, so a later slot's choice replaces an earlier
								// one.
								result.setDoubleStrikeThrough(AttributeResolver.OFF);
								result.setAttribute(80, AttributeResolver.ON);
								break;
							case 7:
								result.setAttribute(80, AttributeResolver.OFF);
								result.setDoubleStrikeThrough(AttributeResolver.ON);
								
								break;
							case 8:
								result.setHidden(AttributeResolver.ON);
								break;
							}
						}
					}
				}
			}
		}
		return result;
	}

	private ColorValue2 getLevelColor(int iRev)
	{
		return ColorPalette3.getOrCreateColor(revisionKinds[iRev].getKind());
	}

	private int getLevelKind(int iRev)
	{
		return revisionKinds[iRev].getSubKind();
	}

	/**
	 * Any index outside 0 to 4 yields null, which makes the caller skip that slot.
	 */
	private static String getRevisionAuthor(RunProperties runProps, int iRev)
	{
		String author;
		switch (iRev)
		{
		case 0:
			author = runProps.hasInsertRevision() ? runProps.getInsertRevision().getAuthor() : null;
			break;
		case 1:
			author = runProps.hasDeleteRevision() ? runProps.getDeleteRevision().getAuthor() : null;
			break;
		case 2:
			author = runProps.hasMoveFromRevision() ? runProps.getMoveFromRevision().getAuthor() : null;
			break;
		case 3:
			author = runProps.hasMoveToRevision() ? runProps.getMoveToRevision().getAuthor() : null;
			break;
		case 4:
			// The presence check uses hasRevisionAttrs, but the author is read from the revision
			// context.
			author = runProps.hasRevisionAttrs() ? runProps.getRevisionContext().getAuthor() : null;
			break;
		default:
			author = null;
			break;
		}
		return author;
	}

	final void setRevisionKinds(ObjectTypeCode[] revisionKinds)
	{
		// Copies the first five entries into the existing array rather than keeping the caller's
		// array; an array shorter than five throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 5; i++)
		{
			this.revisionKinds[i] = revisionKinds[i];
		}
	}

	private ColorValue2 getOrCreateStyle(String author)
	{
		ColorValue2 style = MapUtil.getValue(styleCache, author);
		// Each new author gets the next accent color
		if (!(styleCache.containsKey(author) && !ColorValue2.areEqual(style, ColorValue2.EMPTY)))
		{
			style = ColorPalette3.getAccentColor(styleCache.size());
			putStyle(author, style);
		}
		return style;
	}

	final ColorValue2 getBaseColor()
	{
		return baseColor;
	}

	final void setBaseColor(ColorValue2 baseColor)
	{
		this.baseColor = baseColor;
	}

	final ColorValue2 getAltColor()
	{
		return altColor;
	}

	final ColorValue2 getColor()
	{
		return color;

	}

	final void setColor(ColorValue2 color)
	{
		this.color = color;
		// altColor has no setter of its own and is kept in step here.
		this.altColor = ColorPalette3.fade(this.color);
	}

	public final float getSpacing()
	{
		return spacing;
	}

	public final void setSpacing(float spacing)
	{
		this.spacing = spacing;
	}

	final int getLevelCount()
	{
		return levelCount;
	}

	final void setLevelCount(int levelCount)
	{
		this.levelCount = levelCount;
	}

	final boolean hasVisibleRevisions()
	{
		// All four conditions must hold; a level count of 0 hides revisions even when a visible
		// base color is set.
		return !suppressed && baseColor != null && !ColorValue2.areEqual(baseColor, ColorValue2.TRANSPARENT) && levelCount != 0;
	}
}
