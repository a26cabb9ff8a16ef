/*
 * Holds the character formatting of one text run as a hashable value and turns it into font
 * layouts and Font objects. Each setX method except the private setFlag calls checkMutable before
 * writing. equals and appendFields together define value identity, which lets getCanonicalFormat
 * share one instance per distinct format through the owner's shapeMap. Many boolean attributes
 * live as bits of one flags int, and the compressed and no-wrap bits choose whether size and style
 * come from the plain or the complex-script fields. Layouts and fonts are built lazily on first
 * request and cached, and printer metrics held on the owner can adjust the layouts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColorValue2;

/// Character formatting properties of a run.

final class RunFormat extends CachedHashable
{
	/**
	 * Stored normalized by setName; getTextLayout always builds from this name, and getBoxLayout
	 * falls back to it.
	 */
	private String name = RunFormat.defaultName;
    /// The alternate font name.
	private String altName = "";
    /// The other font name; when set it is used for the box layout.
	private String otherName = RunFormat.defaultOtherName;
	
	/**
	 * Divided by 1000 to get the float size passed to layouts and Font, so 12000 becomes 12.0.
	 */
	private int size = RunFormat.defaultSize;

	/**
	 * Used instead of size whenever the compressed bit or the no-wrap bit is set; see
	 * getEffectiveSize.
	 */
	private int complexSize = RunFormat.defaultComplexSize;

    /// Specifies the minimum font size at which kerning shall be enabled.
	private int kerning = RunFormat.defaultKerning;

	/**
	 * Bit 1 is read as bold and bit 2 as italic; getStyleFlags chooses between this and
	 * complexStyleFlags with the same test as getEffectiveSize.
	 */
	private int styleFlags = 0;

	private int complexStyleFlags = 0;
	
	private ColorValue2 color = RunFormat.defaultColor;

	private ColorValue2 highlight = ColorValue2.AUTO;

	/**
	 * createFont maps 1 to all caps and 2 to small caps, while getTextLayout asks for caps
	 * conversion on 2 or 3.
	 */
	private int capsMode = 0;

	/**
	 * Read as 1 for superscript and 2 for subscript by getTextLayout, createFont and
	 * getRaisedPosition.
	 */
	private int verticalAlign = 0;
	
	/**
	 * createFont reads 1 as emboss, 2 as engrave, 4 as outline, 8 as shadow and 12 as outline plus
	 * shadow.
	 */
	private int emphasis = 0;
	
	/**
	 * createFont maps 1 to single and 2 to double strikethrough.
	 */
	private int strike = 0;

	/**
	 * Added to the vertical-align offset in getRaisedPosition and divided by 1000 in createFont.
	 */
	private int position = RunFormat.defaultPosition;

    /// Specifies the underline style.
	private int underline = RunFormat.defaultUnderline;
	
	/**
	 * createFont passes this value as the Font's underline color.
	 */
	private ColorValue2 shading = RunFormat.defaultShading;
	
	/**
	 * createFont passes this value as the highlight color for every style except 0.
	 */
	private ColorValue2 border = RunFormat.defaultBorder;
	
	private int scaling = RunFormat.defaultScaling;
	
	/**
	 * Held at 50 times the value createFont passes to setSpacingRaw; the default is multiplied by
	 * 50 and createFont divides by 50 again.
	 */
	private int expansion = RunFormat.defaultExpansion;
	
	private int spacingAdjust = RunFormat.defaultSpacingAdjust;

	/**
	 * Null is read as ShadingProperties.defaultShading through getShadingSpec.
	 */
	private ShadingProperties shadingSpec = RunFormat.defaultShadingSpec;

	/**
	 * Null is read as BorderLineFormat.DEFAULT through getBorderSpec.
	 */
	private BorderLineFormat borderSpec = RunFormat.defaultBorderSpec;

	/**
	 * Built once by getTextLayout and reused on later calls.
	 */
	private ClusterContext textLayout;
	
	private int localeIdFarEast;
	
	private int localeId;

	private int extraSpacing = 0;

	private int hintMode = 0;

	private int baselineShift = 0;
	
	/**
	 * One slot per Font style 0, 1 and 2, filled on demand by getFont.
	 */
	private Font[] fontCache = new Font[3];
	
	private IntPair4 language = RunFormat.defaultLanguage;

	/**
	 * Null means none; getTextEffects maps it to ShapeProperties6.EMPTY, so equals and hashing
	 * treat null and EMPTY alike.
	 */
	private ShapeProperties6 textEffects;

	/**
	 * Bits: 1 hidden, 2 highlighted, 4 delete, 8 insert, 16 move-from, 32 move-to, 64 compressed,
	 * 128 no-wrap, 256 tracked format, 512 format revision, 1024 double strike, 2048 char flag,
	 * 4096 and 8192 the two snap-to-grid accessors, 16384 its own accessor, 32768 printer, 65536
	 * direct load, 131072 tracked move. Seeded by computeDefaultFlags from static defaults already
	 * set at class initialization.
	 */
	private int flags = computeDefaultFlags();

	/**
	 * Source of all layouts; getBoxLayout returns null while it is null.
	 */
	private FontProperty fontSource;

	/**
	 * Built lazily by getBoxLayout and reset to null by setOtherName, so the next call rebuilds it
	 * from the new name.
	 */
	private ClusterContext boxLayout;	
	
	/**
	 * The static defaults are read once from RunProperties when the class initializes, before any
	 * instance copies them into its fields.
	 */
	private static String defaultName = RunProperties.getDefaultFontName();
	
	private static final String defaultOtherName = null;

	/**
	 * Size-like defaults pass through MapUtil.convertUnits before they are stored.
	 */
	private static int defaultSize = com.belvovio.editor.internal.support.internal.MapUtil.convertUnits(((Integer)RunProperties.getDefault(190)).intValue());

	private static int defaultComplexSize = com.belvovio.editor.internal.support.internal.MapUtil.convertUnits(((Integer)RunProperties.getDefault(350)).intValue());

	private static int defaultKerning = (Integer)RunProperties.getDefault(220);

	private static int defaultStyleFlags = 0;

	private static int defaultComplexStyleFlags = 0;

	private static ColorValue2 defaultColor = (ColorValue2)RunProperties.getDefault(160);

	private static int defaultCapsMode = 0;

	private static int defaultVerticalAlign = 0;

	private static int defaultEmphasis = 0;

	private static int defaultStrike = 0;

	/**
	 * Read only by computeDefaultFlags, which turns it into a flag bit.
	 */
	private static boolean defaultHidden = RunProperties.getDefault(268) == RunPropertyControl.ENABLED;

	/**
	 * Negated after conversion, so a positive stored default becomes a negative position.
	 */
	private static int defaultPosition = -com.belvovio.editor.internal.support.internal.MapUtil.convertUnits(((Integer)RunProperties.getDefault(200)).intValue());

    /// Specifies the default underline style.
	private static int defaultUnderline = (Integer)RunProperties.getDefault(140);

	private static ColorValue2 defaultShading = (ColorValue2)RunProperties.getDefault(450);

	private static ColorValue2 defaultBorder = (ColorValue2)RunProperties.getDefault(20);

	private static ShadingProperties defaultShadingSpec = new ShadingProperties(null, true);

	private static BorderLineFormat defaultBorderSpec = BorderLineFormat.DEFAULT;

	private static int defaultScaling = (Integer)RunProperties.getDefault(290);

	/**
	 * Multiplied by 50 to match the scale of expansion; createFont divides by 50.
	 */
	private static int defaultExpansion = ((Integer)RunProperties.getDefault(150)) * 50;

	private static boolean defaultSnapToGrid = RunProperties.getDefault(330) == RunPropertyControl.ENABLED;

	private static int defaultSpacingAdjust = (Integer)RunProperties.getDefault(45);

	private static IntPair4 defaultLanguage = IntPair4.UNSET;

	private static int defaultExtraSpacing = 0;

	private static int defaultHintMode = 0;

	private static int defaultBaselineShift = 0;
	
	/// Initializes a new instance of the {@link RunFormat} class.
	/// @param owner The owning object.
	/// @param fontSource The source of fonts.
	RunFormat(ClonedObjectMaps owner, FontProperty fontSource)
	{
		super(owner);
		// Kept so copyFormat can give the copy the same font source.
		this.fontSource = fontSource;
	}
	
    /// Determine whether this instance and a specified object, which must also be
    /// a {@link RunFormat} object, have the same value.
	/// @param obj An object.
    /// @return `true` if `obj` is a {@link RunFormat} object and its value is the same as this instance. otherwise, `false`.
	@Override public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		// Runs before the field-by-field comparison and before the cast below.
		if (!this.hashEquals(obj))
		{
			return false;
		}

		{
			RunFormat other = (RunFormat)obj;
			// Size and style flags are compared through getEffectiveSize and getStyleFlags, so
			// formats that differ only in the unselected plain or complex field are equal.
			// appendFields hashes the same set, so a field added here must also be added there to
			// keep equal formats hashing alike.
			return 
				com.belvovio.editor.internal.support.internal.StringFormatter.equalsWith(this.name, other.name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)
				&& com.belvovio.editor.internal.support.internal.StringFormatter.equalsWith(this.altName, other.altName, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)
				&& com.belvovio.editor.internal.support.internal.StringFormatter.equalsWith(this.otherName, other.otherName, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)
				&& ColorValue2.sameColor(this.color, other.color)
				&& ColorValue2.sameColor(this.highlight, other.highlight)
				&& this.capsMode == other.capsMode
				&& this.verticalAlign == other.verticalAlign
				&& this.emphasis == other.emphasis
				&& this.strike == other.strike
				&& this.flags == other.flags
				&& this.position == other.position
				&& this.underline == other.underline
				&& ColorValue2.sameColor(this.shading, other.shading)
				&& ColorValue2.sameColor(this.border, other.border)
				&& this.scaling == other.scaling
				&& this.expansion == other.expansion
				&& this.spacingAdjust == other.spacingAdjust
				&& this.getBorderSpec().equals(other.getBorderSpec())
				&& com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.getShadingSpec(), other.getShadingSpec())
				&& this.getEffectiveSize() == other.getEffectiveSize()
				&& this.kerning == other.kerning
				&& this.getStyleFlags() == other.getStyleFlags()
				&& this.localeIdFarEast == other.localeIdFarEast
				&& this.localeId == other.localeId
				&& this.extraSpacing == other.extraSpacing
				&& this.hintMode == other.hintMode
				&& this.baselineShift == other.baselineShift
				&& com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.getTextEffects(), other.getTextEffects())
				&& IntPair4.sameValue(this.language, other.language);
		}
	}

    /// Appends the values that make up the hash code of this instance.
	@Override protected final void appendFields()
	{
		// Appends in a fixed order and covers the same values equals compares, taking size and
		// style flags through their effective getters.
		appendObject(this.name);
		appendObject(this.altName);
		appendObject(this.otherName);
		
		appendColor(this.color);
		appendColor(this.highlight);
		appendInt((int)this.capsMode);
		appendInt((int)this.verticalAlign);
		appendInt((int)this.emphasis);
		appendInt((int)this.strike);

		appendInt((int)this.position);
		appendInt((int)this.underline);
		appendColor(this.shading);
		appendColor(this.border);
		appendInt((int)this.scaling);
		appendInt((int)this.expansion);
		appendInt((int)this.spacingAdjust);

		appendInt(this.getBorderSpec().hashCode());		
		appendInt(this.getShadingSpec().hashCode());
		appendInt((int)this.localeIdFarEast);
		appendInt((int)this.localeId);
		appendInt((int)this.kerning);
		appendInt((int)this.extraSpacing);
		appendInt((int)this.hintMode);
		appendInt((int)this.baselineShift);

		appendInt((int)this.flags);
		appendInt((int)this.getEffectiveSize());
		appendInt((int)this.getStyleFlags());
		appendObject(this.getTextEffects());
		appendInt(this.language.hashCode());
	}

    /// Gets or sets the name of the font.
	final String getName() 
	{ 
		return this.name; 
	} 
	final void setName(String value) 
	{
		this.checkMutable();
		// Normalized so that the ordinal comparison in equals sees names in one form.
		this.name = com.belvovio.editor.internal.support.internal.CharMapper.normalize(value);
	}
	
    /// Gets or sets the alternate font name.
	final String getAltName()
	{
		return this.altName;
	}
	final void setAltName(String value)
	{
		this.checkMutable();
		this.altName = com.belvovio.editor.internal.support.internal.CharMapper.normalize(value);
	}

    /// Gets or sets the other font name.
	final String getOtherName()
	{
		return this.otherName;
	}

	final void setOtherName(String value)
	{
		this.checkMutable();
		this.otherName = com.belvovio.editor.internal.support.internal.CharMapper.normalize(value);
		// Drops the cached box layout, which was built from the previous name.
		this.boxLayout = null;
	}
	
	final int getSize()
	{
		return size;
	}
	final void setSize(int value)
	{
		this.checkMutable();
		this.size = value;
	}
	
	final int getComplexSize()
	{
		return complexSize;
	}
	final void setComplexSize(int value)
	{
		this.checkMutable();
		this.complexSize = value;
	}
	
	/// Gets a value representing the font size with dependence on script.
	final int getEffectiveSize()
	{
		// The complex-script size wins when bit 64 or bit 128 is set; for example size 11000,
		// complexSize 14000 and bit 64 set give 14000.
		return !this.isCompressed() && !this.isNoWrap() ? this.size : this.complexSize;
	}
	
	/// Gets the minimum font size at which kerning shall be enabled.
	final int getKerning()
	{
		return this.kerning;
	}
	/// Sets the minimum font size at which kerning shall be enabled.
	final void setKerning(int value)
	{
		this.checkMutable();
		this.kerning = value;
	}

	/// Determines whether kerning is to be applied.
	final boolean hasKerning()
	{
		// Zero disables kerning; otherwise it applies once the effective size reaches the
		// threshold, e.g. kerning 14000 gives false at size 12000 and true at size 16000.
		return this.kerning != 0 && this.kerning <= this.getEffectiveSize();
	}
	
	/// Sets the character style flags.
	final void setStyleFlags(int value)
	{
		this.checkMutable();
		this.styleFlags = value;
	}
	
	/// Sets the complex script style flags.
	final void setComplexStyleFlags(int value)
	{
		this.checkMutable();
		this.complexStyleFlags = value;
	}
	
	/// Gets the character style or complex script style flags.
	/// @return The specific style flags used (latin or complex script).
	final int getStyleFlags()
	{
		// Uses the same test as getEffectiveSize, so size and style always come from the same
		// script side.
		return !this.isCompressed() && !this.isNoWrap() ? this.styleFlags : this.complexStyleFlags;
	}	
	
	/// Gets or sets the color of text.
	final ColorValue2 getColor() 
	{ 
		return this.color; 
	} 	
	final void setColor(ColorValue2 value) 
	{
		this.checkMutable();
		this.color = value;
	}

	/// Gets or sets the highlight color of a selection.
	final ColorValue2 getHighlight() 
	{ 
		return this.highlight; 
	}
	final void setHighlight(ColorValue2 value) 
	{
		this.checkMutable();
		// Stores a new ColorValue2 built from 255 and the given value instead of the given
		// instance, so copyFormat wraps the source highlight again.
		this.highlight = new ColorValue2(255, value);
	}

	/// Gets or sets the capitalization mode.
	final int getCapsMode() 
	{ 
		return this.capsMode; 
	} 

	final void setCapsMode(int value) 
	{
		this.checkMutable();
		this.capsMode = value;
	}
	
	/// Gets a flag indicating whether this {@link RunFormat} is formatted as all caps or small caps.
	final boolean isSmallCaps()
	{
		return this.capsMode == 2 || this.capsMode == 1;
	}
	
	/// Specifies that the contents of an inline object should be displayed as
	/// superscript or subscript relative to the surrounding text.
	final int getVerticalAlign() 
	{ 
		return this.verticalAlign; 
	}

	final void setVerticalAlign(int value) 
	{
		this.checkMutable();
		this.verticalAlign = value;
	}

	/// Gets or sets the text effect (emboss, engrave, outline, shadow).
	final int getEmphasis() 
	{ 
		return this.emphasis; 
	} 
	final void setEmphasis(int value) 
	{
		this.checkMutable(); 
		this.emphasis = value;
	} 

	/// Gets or sets the style of strikethrough applied to a contents of an inline object.
	final int getStrike()
	{
		return this.strike;
	}

	final void setStrike(int value) 
	{
		this.checkMutable();
		this.strike = value;
	}

	final boolean isHidden()
	{
		return (this.flags & 1) != 0;
	}

	final void isHidden(boolean value)
	{
		this.checkMutable();
		// This overload is the setter for bit 1.
		this.setFlag(value, 1);
	}

	final boolean isHighlighted()
	{
		return (this.flags & 2) != 0;
	}

	final void setHighlighted(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 2);
	}

	final boolean isDeleteRevision()
	{
		return (this.flags & 4) != 0;
	}

	final void setDeleteRevision(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 4);
	}

	final boolean isInsertRevision()
	{
		return (this.flags & 8) != 0;
	}

	final void setInsertRevision(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 8);
	}

	private boolean isFormatRevision()
	{
		return (this.flags & 512) != 0;
	}

	final void setFormatRevision(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 512);
	}

	final boolean isMoveFromRevision()
	{
		return (this.flags & 16) != 0;
	}

	final void setMoveFromRevision(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 16);
	}

	final boolean isMoveToRevision()
	{
		return (this.flags & 32) != 0;
	}

	final void setMoveToRevision(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 32);
	}

	final boolean hasRevision()
	{
		// Format revision is bit 512; the tracked-format bit 256 and the tracked-move bit 131072
		// are not part of this test.
		return (this.isDeleteRevision() || this.isInsertRevision() || this.isFormatRevision() || this.isMoveFromRevision() || this.isMoveToRevision());
	}

	final boolean isCompressed()
	{
		return (this.flags & 64) != 0;
	}

	final void setCompressed(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 64);
	}

	final boolean isNoWrap()
	{
		return (this.flags & 128) != 0;
	}

	final void setNoWrap(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 128);
	}

	private boolean isTrackedMove()
	{
		return (this.flags & 131072) != 0;
	}

	final void setTrackedMove(boolean value)
	{
		this.checkMutable();
		this.setFlag(true, 131072);
	}

	private boolean isTrackedFormat()
	{
		return (this.flags & 256) != 0;
	}

	final void setTrackedFormat(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 256);
	}

	final boolean isDoubleStrike()
	{
		return (this.flags & 1024) != 0;
	}

	final void setDoubleStrike(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 1024);
	}	

	final void applyPrinterMetrics(boolean condition, boolean printerFlag)
	{
		if (condition)
		{
			// Bits 2048 and 32768 are set only when the owner's printer metrics are available, and
			// nothing is cleared otherwise. applyFontMetrics checks bit 2048 when a layout is
			// first built, so this must run before getTextLayout or getBoxLayout to take effect.
			if ((boolean)this.getPrinterMetrics().isAvailable())
			{
				this.setFlag(true, 2048);
				this.setFlag(printerFlag, 32768);
			}
		}
	}

	final void applyDoubleStrikeIfNeeded(boolean condition)
	{
		if (condition && !this.isSnapToGrid())
		{
			// Sets bit 65536, which isDirectLoad reads when layouts are built, unless bit 8192 is
			// already set.
			this.setFlag(true, 65536);
		}
	}

	/**
	 * Sets or clears the given bits in flags without calling checkMutable; callers pass one bit at
	 * a time.
	 */
	private void setFlag(boolean value, int attr)
	{
		if (value)
		{
			this.flags |= attr;
		}
		else
		{
			this.flags &= ~attr;
		}
	}
	
	/// Gets or sets the locale identifier for the text used when formatting text 
	/// using East Asian typography.
	public final int getLocaleIdFarEast()
	{
		return this.localeIdFarEast;
	}
	public final void setLocaleIdFarEast(int value)
	{
		this.checkMutable();
		this.localeIdFarEast = (int)value;
	}

	/// Gets or sets the locale identifier.
	public final int getLocaleId()
	{
		return this.localeId;
	}
	public final void setLocaleId(int value)
	{
		this.checkMutable();
		this.localeId = (int)value;
	}

	final int getPosition() 
	{ 
		return this.position; 
	} 

	final void setPosition(int value) 
	{
		this.checkMutable();
		this.position = value;
	}

	final int getUnderline() 
	{ 
		return this.underline; 
	} 

	final void setUnderline(int value)
	{
		this.checkMutable();
		this.underline = value;
	}

	final ColorValue2 getShading()
	{
		return this.shading;
	}

	final void setShading(ColorValue2 value)
	{
		this.checkMutable();
		this.shading = value;
	}

	final ColorValue2 getBorder()
	{
		return this.border;
	}

	final void setBorder(ColorValue2 value)
	{		
		this.checkMutable();
		this.border = value;
	}

	final int getScaling()
	{
		return this.scaling;
	}

	final void setScaling(int value)
	{
		this.checkMutable();
		this.scaling = value;
	}

	final int getExpansion()
	{
		return this.expansion;
	}

	final void setExpansion(int value)
	{
		this.checkMutable();
		this.expansion = value;
	}

	final boolean getSnapToGrid()
	{
		// Reads bit 0x1000, which setSnapToGrid writes; isSnapToGrid reads the separate bit
		// 0x2000.
		return (this.flags & 0x1000) != 0;
	}

	final void setSnapToGrid(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 4096);
	}

	final int getSpacingAdjust()
	{
		return this.spacingAdjust;
	}
	final void setSpacingAdjust(int value)
	{
		this.checkMutable();
		this.spacingAdjust = value;
	}

	final ShadingProperties getShadingSpec()
	{
		// Falls back to the shared default, so equals, appendFields and createFont never see null.
		if (this.shadingSpec == null)
		{
			return ShadingProperties.defaultShading;
		}

		return this.shadingSpec;
	}

	final void setShadingSpec(ShadingProperties value)
	{
		this.checkMutable();
		this.shadingSpec = value;
	}

	final BorderLineFormat getBorderSpec()
	{
		if (this.borderSpec == null)
		{
			return BorderLineFormat.DEFAULT;
		}

		return this.borderSpec;
	}

	final void setBorderSpec(BorderLineFormat value)
	{
		this.checkMutable();
		this.borderSpec = value;
	}

	final ClusterContext getTextLayout() 
	{
	
		// Built only on the first call and then reused; the effective size is divided by 1000, so
		// 12000 becomes 12.0.
		if (this.textLayout == null)
		{
			// capsMode 2 or 3 asks the font source for caps conversion, and verticalAlign 1 and 2
			// select superscript and subscript.
			boolean capsConversion = this.capsMode == 2 || this.capsMode == 3;
			boolean superScript = this.verticalAlign == 1;
			boolean subScript = this.verticalAlign == 2;

			float fontSize = this.getEffectiveSize() / 1000.0F;

			// Passes both the effective style flags and the adjusted ones from
			// getAdjustedStyleFlags, along with the double-strike and direct-load bits.
			this.textLayout = this.fontSource.createLayout(this.name, fontSize, this.getStyleFlags(), this.getAdjustedStyleFlags(), this.isDoubleStrike(), this.isDirectLoad(), capsConversion, superScript, subScript);
			// Printer metrics may replace the measured metrics of the new layout; see
			// applyFontMetrics.
			this.applyFontMetrics(this.textLayout, this.textLayout.getFontSize());
		}

		return this.textLayout;
	}

	final boolean isBold()
	{
		return 0 != (1 & this.getStyleFlags());
	}

	final boolean isItalic()
	{
		return 0 != (2 & this.getStyleFlags());
	}

	final ClusterContext getBoxLayout() 
	{
		if (this.boxLayout == null)
		{
			if (this.fontSource != null)
			{
				float fontSize = this.getEffectiveSize() / 1000.0F;

				// otherName is tried first, and since its default is null the layout comes from
				// name by default; a null result from createLayout also falls back to name.
				if (this.otherName != null)
				{
					// No double-strike flag here, and the plain style flags are passed for both
					// style arguments.
					this.boxLayout = this.fontSource.createLayout(this.otherName, fontSize, this.getStyleFlags(), this.getStyleFlags(), false, this.isDirectLoad());
				}

				if (this.boxLayout == null)
				{
					this.boxLayout = this.fontSource.createLayout(this.name, fontSize, this.getStyleFlags(), this.getStyleFlags(), false, this.isDirectLoad());
				}

				this.applyFontMetrics(this.boxLayout, this.boxLayout.getFontSize());
			}
		}

		return this.boxLayout;
	}

	final int getRaisedPosition()
	{
		int offset = 0;

		// Subscript (2) adds 15% of size and superscript (1) subtracts 30.3%; e.g. size 12000
		// gives +1800 or -3636 on top of position. This uses size, not the effective size.
		if (2 == this.verticalAlign)
		{
			offset = (int)(this.size * .15F);
		}
		else if (1 == this.verticalAlign)
		{
			offset = (int)(this.size * -0.303F);
		}

		return this.position + offset;
	}

	final ShapeProperties6 getTextEffects() 
	{
		return this.textEffects == null ? ShapeProperties6.EMPTY : this.textEffects;
	}

	final void setTextEffects(ShapeProperties6 value) 
	{
		this.checkMutable();
		this.textEffects = value;
	}

	final boolean matchesFormat(RunFormat other)
	{
		if (other == null)
		{
			return false;
		}

		// Compares text effects, the layouts' font sizes within the NumberUtil.areClose tolerance,
		// and font entry ids; the call builds the text layout of both formats if they are not
		// cached yet.
		if (!com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.getTextEffects(), other.getTextEffects())
				|| !com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.getTextLayout().getFontSize(), other.getTextLayout().getFontSize())
				|| !com.belvovio.editor.internal.support.internal.MapUtil.objectsEqual(this.getTextLayout().getFontEntry().getId(), other.getTextLayout().getFontEntry().getId()))
		{
			return false;
		}

		return true;
	}

	final Font getFont(byte style)
	{
		// style indexes fontCache directly, so only 0, 1 and 2 are in range.
		Font font = this.fontCache[(int) style];

		if (font == null)
		{
			// Built with the stored scaling; createFont can be called directly for another
			// scaling, which bypasses the cache.
			font = this.createFont(this.scaling, style);
			this.fontCache[(int) style] = font;
		}

		return font;
	}

	final Font createFont(int scaling, byte style)
	{
		RunProperties props = new RunProperties();
		// result and font are the same object; the block returns early for styles 0 and 1, and
		// each later stage adds more properties.
		Font result = new Font(props, null);
		{
			Font font = result;
			font.setName(this.name);
			font.setSize(this.size / 1000.0f);
			font.setColorValue(this.color);
			font.setBold(this.isBold());
			font.setItalic(this.isItalic());
			font.setHidden(this.isHidden());
			font.setUnderline(this.underline);
			font.setUnderlineColorValue(this.shading);
			font.setPosition(this.position / 1000.0f);

			font.setAllCaps(this.capsMode == 1);
			font.setSmallCaps(this.capsMode == 2);
			font.setSuperscript(this.verticalAlign == 1);
			font.setSubscript(this.verticalAlign == 2);

			font.setStrikeThrough(this.strike == 1);
			font.setDoubleStrikeThrough(this.strike == 2);

			font.setEmboss(this.emphasis == 1);
			font.setEngrave(this.emphasis == 2);
			font.setOutline(this.emphasis == 4 || this.emphasis == 12);
			font.setShadow(this.emphasis == 8 || this.emphasis == 12);
			font.setScaling(scaling);

			// Integer division undoes the scale of 50 and truncates, e.g. 75 gives 1.
			font.setSpacingRaw(this.expansion / 50);

			// Style 0 stops with the character properties only.
			if (style == 0)
			{
				return font;
			}

			// Style 1 adds highlight and shading; any other style also gets the border settings
			// below.
			font.setHighlightColorValue(this.border);
			font.getShading().setForegroundColorObject(this.getShadingSpec().getForeground());
			font.getShading().setBackgroundColorObject(this.getShadingSpec().getBackground());
			font.getShading().setTexture(this.getShadingSpec().getTexture());

			if (style == 1)
			{
				return font;
			}

			font.getBorder().setLineWidth(this.getBorderSpec().getWidth());
			font.getBorder().setLineStyle(this.getBorderSpec().getLineStyle());
			font.getBorder().setColorValue(this.getBorderSpec().getColor());
			font.getBorder().setDistanceFromText(this.getBorderSpec().getSpace());
			font.getBorder().setShadow(this.getBorderSpec().isDoubled());
			font.getBorder().setFrame(this.getBorderSpec().isFrame());
		}

		return result;
	}

	final IntPair4 getLanguage()
	{
		return this.language;
	}

	final void setLanguage(IntPair4 value)
	{
		this.checkMutable();
		this.language = value;
	}

	final boolean isSnapToGrid()
	{
		return (this.flags & 0x2000) != 0;
	}

	final void setSnapToGridFlag(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 8192);
	}

	final boolean isCharFlag()
	{
		return (this.flags & 2048) != 0;
	}

	private boolean isPrinterFlag()
	{
		return (this.flags & 32768) != 0;
	}

	private boolean isDirectLoad()
	{
		return (this.flags & 65536) != 0;
	}

	final boolean isFlag16384()
	{
		return (this.flags & 16384) != 0;
	}

	final void setFlag16384(boolean value)
	{
		this.checkMutable();
		this.setFlag(value, 16384);
	}

	final int getExtraSpacing()
	{
		return this.extraSpacing;
	}

	final void setExtraSpacing(int value)
	{
		this.checkMutable();
		this.extraSpacing = value;
	}

	final int getHintMode()
	{
		return this.hintMode;
	}

	final void setHintMode(int value)
	{
		this.checkMutable();
		this.hintMode = value;
	}

	final int getBaselineShift()
	{
		return this.baselineShift;
	}

	final void setBaselineShift(int value)
	{
		this.checkMutable();
		this.baselineShift = value;
	}

	static RunFormat copyFormat(RunFormat pr)
	{
		if (pr == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: pr");
		}

		// The copy shares owner and font source, and its cached layouts and fonts start empty and
		// are rebuilt on demand.
		RunFormat copy = new RunFormat(pr.getOwner(), pr.fontSource);

		// Values go through the setters, so names are normalized again and setHighlight wraps the
		// highlight color again.
		copy.setName(pr.name);
		copy.setAltName(pr.altName);

		copy.setSize(pr.size);
		copy.setComplexSize(pr.complexSize);
		copy.setStyleFlags(pr.styleFlags);
		copy.setComplexStyleFlags(pr.complexStyleFlags);
		copy.setKerning(pr.kerning);
		copy.setColor(pr.color);
		copy.setHighlight(pr.highlight);
		copy.setCapsMode(pr.capsMode); 
		copy.setVerticalAlign(pr.verticalAlign); 
		copy.setEmphasis(pr.emphasis); 
		copy.setStrike(pr.strike); 
		copy.setPosition(pr.position);
		copy.setUnderline(pr.underline);

		copy.setShading(pr.shading); 
		copy.setBorder(pr.border);
		copy.setShadingSpec((ShadingProperties)ShadingProperties.cloneShading(pr.getShadingSpec()));
		copy.setBorderSpec(BorderLineFormat.copy(pr.getBorderSpec()));
		copy.setLocaleIdFarEast((int)pr.localeIdFarEast);
		copy.setLocaleId((int)pr.localeId);
		copy.setScaling(pr.scaling);
		copy.setExpansion(pr.expansion);
		// Flags are copied as a whole int, bypassing setFlag, so every bit, including the revision
		// and printer bits, carries over.
		copy.flags = pr.flags;

		return copy;
	}

	static RunFormat getCanonicalFormat(RunFormat source)
	{
		if (source == null)
		{
			throw new IllegalArgumentException("src");
		}

		// Formats with no owner, or already frozen, are returned unchanged.
		if (source.getOwner() == null || source.isFrozen())
		{
			return source;
		}

		// Looks up an equal format in the owner's shapeMap; on a miss, source is stored as its own
		// entry, so later equal formats resolve to this first instance. This depends on equals and
		// appendFields agreeing.
		RunFormat canonical = com.belvovio.editor.internal.support.internal.MapUtil.lookup(source.getOwner().shapeMap, source);
		if (canonical == null)
		{
			canonical = source;
			com.belvovio.editor.internal.support.internal.MapUtil.store(source.getOwner().shapeMap, source, canonical);
		}

		return canonical;
	}

	private int getAdjustedStyleFlags()
	{
		// The italic bit (2) is cleared when the compressed and tracked-format bits are both set,
		// or when the tracked-move bit is set; e.g. style flags 3 become 1. XOR runs only when the
		// bit is set, so it never adds italic.
		if ((this.isCompressed() && this.isTrackedFormat()) || this.isTrackedMove())
		{
			if ((this.getStyleFlags() & 0x02) != 0)
			{
				return this.getStyleFlags()  ^ 0x02;
			}
		}

		return this.getStyleFlags();
	}

	private static int computeDefaultFlags()
	{
		int f = 0;
		// Runs from the flags field initializer; defaultHidden sets bit 128 and defaultSnapToGrid
		// adds 4096.
		if (defaultHidden)
		{
			f = 128;
		}
		if (defaultSnapToGrid)
		{
			f |= 4096;
		}
		return f;
	}

	private void applyFontMetrics(ClusterContext layout, float fontSize)
	{
		// Applies only when bit 2048 is set and the printer metrics know the layout's family name;
		// the printer bit 32768 is passed on to measure.
		if (this.isCharFlag() && this.getPrinterMetrics().hasFont(layout.getFontEntry().getFamilyName()))
		{
			layout.applyMetrics(this.getPrinterMetrics().measure(layout.getFontEntry().getFamilyName(), fontSize, layout.getFontEntry().getStyle(), this.isPrinterFlag()));
		}
	}
	
	final PrinterMetrics getPrinterMetrics()
	{
		// Created once on the owner and shared by every format with that owner; a null owner makes
		// this field access throw NullPointerException.
		if (this.getOwner().printerMetrics == null)
		{
			this.getOwner().printerMetrics = new PrinterMetrics();
		}

		return this.getOwner().printerMetrics;
	}
}
