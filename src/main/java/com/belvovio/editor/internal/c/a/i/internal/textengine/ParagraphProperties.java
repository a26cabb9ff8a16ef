/*
 * Holds one paragraph's layout and hyphenation settings and exposes them through the ChannelData
 * accessors, where each accessor pair reads or writes one paragraph field (for example getRed and
 * setRed carry the first-line indent, and getValues carries word spacing). The constructor fills
 * in defaults, and setProperty assigns fields by text name. copyFrom and isSameAs hand the work to
 * ParagraphUtils, which walks the same accessors. The setters of the three spacing arrays run
 * validateTriplet first, so each stored array is non-null and holds exactly three values.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ParagraphProperties implements ChannelData
{
	private int justification;
	private double firstLineIndent;
	private double startIndent;
	private double endIndent;
	private double spaceBefore;
	private double spaceAfter;
	/**
	 * Word, glyph and letter spacing are three-value arrays that are only assigned through the
	 * validating setters, so after construction none of them is null or of another length.
	 */
	private double[] wordSpacing;
	private boolean autoHyphenate;
	private int hyphenatedWordSize;
	private double[] glyphSpacing;
	private int preHyphen;
	private int postHyphen;
	private int consecutiveHyphens;
	private double zone;
	private double lineSpacingRatio;
	private double[] letterSpacing;
	private int composerMode;
	private boolean hanging;
	private boolean hyphenateCapitalizedWords;
	/**
	 * hyphenationLimit is neither named in PROPERTY_NAMES nor set in the constructor, so it starts
	 * at Java's default of 0 and changes only through setCount or copyFrom.
	 */
	private int hyphenationLimit;
	private boolean everyLineComposer;
	/**
	 * Justification
	 */
	public static final String JUSTIFICATION_KEY = "Justification";
	/**
	 * Letter spacing
	 */
	public static final String LETTER_SPACING_KEY = "LetterSpacing";
	/**
	 * The case numbers in setProperty follow the order of these names, from 0 for Justification to
	 * 17 for EveryLineComposer, so adding or reordering a name means renumbering the switch to
	 * match.
	 */
	private static final KeywordTable PROPERTY_NAMES = new KeywordTable("Justification", "FirstLineIndent", "StartIndent", "EndIndent", "SpaceBefore", "SpaceAfter", "AutoHyphenate", "HyphenatedWordSize",
		"PreHyphen", "PostHyphen", "ConsecutiveHyphens", "Zone", "HyphenateCapitalizedWords", "WordSpacing", "LetterSpacing", "GlyphSpacing", "Hanging", "EveryLineComposer");

	/**
	 * Constructor.
	 */
	public ParagraphProperties()
	{
		this.justification = 0;
		this.firstLineIndent = 0;
		this.startIndent = 0;
		this.endIndent = 0;
		this.spaceBefore = 0;
		this.spaceAfter = 0;
		this.autoHyphenate = false;
		this.hyphenatedWordSize = 6;
		this.preHyphen = 0;
		this.postHyphen = 0;
		this.consecutiveHyphens = 0;
		this.zone = 36;
		// Defaults go through the validating setters, and each triplet is a fresh array, so the
		// three fields do not share storage after construction.
		setValues(new double[]
				{ 1, 1, 1.33d });
		setPoints(new double[]
				{ 1, 1, 1.33d });
		setCoefficients(new double[]
				{ 1, 1, 1.33d });
		this.hanging = false;
		this.everyLineComposer = false;
		this.composerMode = 0;
		// The float literal widens to about 1.2000000477 as a double; isSameAs compares within
		// 1e-5, so this still matches a stored 1.2.
		this.lineSpacingRatio = 1.2f;
	}

	@Override
	public final int getChannelId()
	{
		return this.justification;
	}

	@Override
	public final void setChannelId(int value)
	{
		this.justification = value;
	}

	@Override
	public final double getRed()
	{
		return this.firstLineIndent;
	}

	@Override
	public final void setRed(double value)
	{
		this.firstLineIndent = value;
	}

	@Override
	public final double getGreen()
	{
		return this.startIndent;
	}

	@Override
	public final void setGreen(double value)
	{
		this.startIndent = value;
	}

	@Override
	public final double getBlue()
	{
		return this.endIndent;
	}

	@Override
	public final void setBlue(double value)
	{
		this.endIndent = value;
	}

	@Override
	public final double getAlpha()
	{
		return this.spaceBefore;
	}

	@Override
	public final void setAlpha(double value)
	{
		this.spaceBefore = value;
	}

	@Override
	public final double getCyan()
	{
		return this.spaceAfter;
	}

	@Override
	public final void setCyan(double value)
	{
		this.spaceAfter = value;
	}

	@Override
	public final boolean isVisible()
	{
		return this.autoHyphenate;
	}

	@Override
	public final void setVisible(boolean value)
	{
		this.autoHyphenate = value;
	}

	@Override
	public final int getDepth()
	{
		return this.hyphenatedWordSize;
	}

	@Override
	public final void setDepth(int value)
	{
		this.hyphenatedWordSize = value;
	}

	@Override
	public final int getWidth()
	{
		return this.preHyphen;
	}

	@Override
	public final void setWidth(int value)
	{
		this.preHyphen = value;
	}

	@Override
	public final int getHeight()
	{
		return this.postHyphen;
	}

	@Override
	public final void setHeight(int value)
	{
		this.postHyphen = value;
	}

	@Override
	public final int getMode()
	{
		return this.consecutiveHyphens;
	}

	@Override
	public final void setMode(int value)
	{
		this.consecutiveHyphens = value;
	}

	@Override
	public final double getBlack()
	{
		return this.zone;
	}

	@Override
	public final void setBlack(double value)
	{
		this.zone = value;
	}

	/**
	 * The stored array itself is returned, not a copy, so a caller that changes its elements
	 * changes this object's word spacing.
	 */
	@Override
	public final double[] getValues()
	{
		return this.wordSpacing;
	}

	@Override
	public final void setValues(double[] value)
	{
		// Validation runs before assignment, so a null or wrong-length array throws
		// InvalidValueException and leaves the previous word spacing in place.
		validateTriplet(value, "WordSpacing");
		this.wordSpacing = value;
	}

	@Override
	public final double[] getPoints()
	{
		return this.letterSpacing;
	}

	@Override
	public final void setPoints(double[] value)
	{
		validateTriplet(value, "LetterSpacing");
		this.letterSpacing = value;
	}

	@Override
	public final double[] getCoefficients()
	{
		return this.glyphSpacing;
	}

	@Override
	public final void setCoefficients(double[] value)
	{
		validateTriplet(value, "GlyphSpacing");
		this.glyphSpacing = value;
	}

	@Override
	public final double getGray()
	{
		return this.lineSpacingRatio;
	}

	@Override
	public final void setGray(double value)
	{
		this.lineSpacingRatio = value;
	}

	@Override
	public final int getOffset()
	{
		return this.composerMode;
	}

	@Override
	public final void setOffset(int value)
	{
		this.composerMode = value;
	}

	@Override
	public final boolean isEnabled()
	{
		return this.hanging;
	}

	@Override
	public final void setEnabled(boolean value)
	{
		this.hanging = value;
	}

	@Override
	public final boolean isLocked()
	{
		return this.hyphenateCapitalizedWords;
	}

	@Override
	public final void setLocked(boolean value)
	{
		this.hyphenateCapitalizedWords = value;
	}

	@Override
	public final int getCount()
	{
		return this.hyphenationLimit;
	}

	@Override
	public final void setCount(int value)
	{
		this.hyphenationLimit = value;
	}

	@Override
	public final boolean isClosed()
	{
		return this.everyLineComposer;
	}

	@Override
	public final void setClosed(boolean value)
	{
		this.everyLineComposer = value;
	}

	@Override
	public final void copyFrom(ChannelData channel)
	{
		// Every paragraph field is copied through the ChannelData accessors, and the spacing
		// arrays pass by reference, so after copying from another ParagraphProperties both objects
		// hold the same three arrays.
		ParagraphUtils.copyParagraphProperties(this, channel);
	}

	@Override
	public final boolean isSameAs(ChannelData channel)
	{
		// Doubles match within 1e-5 and the three spacing arrays are compared with
		// ArrayUtils.arraysEqual; all other fields must be exactly equal.
		return ParagraphUtils.arePropertiesEqual(this, channel);
	}

	public final void setProperty(String name, Object value)
	{
		// Each value is converted with TypeHelper to the field's type before it is stored; for
		// example the name Zone maps to index 11 and sets zone.
		switch (PROPERTY_NAMES.indexOf(name))
		{
			case 0:
			{
				this.justification = (int)TypeHelper.convert(value, int.class);
				break;
			}
			case 1:
			{
				this.firstLineIndent = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 2:
			{
				this.startIndent = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 3:
			{
				this.endIndent = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 4:
			{
				this.spaceBefore = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 5:
			{
				this.spaceAfter = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 6:
			{
				this.autoHyphenate = (boolean)TypeHelper.convert(value, boolean.class);
				break;
			}
			case 7:
			{
				this.hyphenatedWordSize = (int)TypeHelper.convert(value, int.class);
				break;
			}
			case 8:
			{
				this.preHyphen = (int)TypeHelper.convert(value, int.class);
				break;
			}
			case 9:
			{
				this.postHyphen = (int)TypeHelper.convert(value, int.class);
				break;
			}
			case 10:
			{
				this.consecutiveHyphens = (int)TypeHelper.convert(value, int.class);
				break;
			}
			case 11:
			{
				this.zone = (double)TypeHelper.convert(value, double.class);
				break;
			}
			case 12:
			{
				// HyphenateCapitalizedWords is accepted but ignored
				break;
			}
			case 13:
			{
				// Array-valued names go through the triplet setters, so a converted array that is
				// null or not three long is rejected here as well.
				setValues((double[])TypeHelper.convert(value, double[].class));
				break;
			}
			case 14:
			{
				setPoints((double[])TypeHelper.convert(value, double[].class));
				break;
			}
			case 15:
			{
				setCoefficients((double[])TypeHelper.convert(value, double[].class));
				break;
			}
			case 16:
			{
				this.hanging = (boolean)TypeHelper.convert(value, boolean.class);
				break;
			}
			case 17:
			{
				this.everyLineComposer = (boolean)TypeHelper.convert(value, boolean.class);
				break;
			}
			default:
			{
				// Names outside PROPERTY_NAMES, including HyphenationLimit, throw
				// PsdImageException without changing any field.
				throw new PsdImageException("Unknown property name");
			}
		}
	}

	/**
	 * The name argument is used only to build the exception message.
	 */
	private static void validateTriplet(double[] arr, String name)
	{
		if (arr == null)
		{
			throw new InvalidValueException(StringHelper.concat(name, " property can not be null"));
		}
		else if (arr.length != 3)
		{
			throw new InvalidValueException(StringHelper.concat("Length of ", name, " property must be equal to 3"));
		}
	}
}
