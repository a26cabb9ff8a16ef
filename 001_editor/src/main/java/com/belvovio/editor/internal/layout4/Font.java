/*
 * Exposes the character formatting of a text run as typed properties over a RunAttributeStore
 * whose attributes are keyed by integers. Getters mostly go through getAttribute, which resolves a
 * key against the store and the owner document's revisions view. Setters write direct values with
 * setRunAttr. Presence checks and the lazily created border, shading and fill record read only
 * direct values. Some properties are kept consistent: an explicit color drops the theme color and
 * tint/shade, and a theme color drops the explicit color. The second half implements the fill
 * interfaces for text fill, keeping one fill record under key 830 that is created on demand.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ColorConstants;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.awt.Color;

/**
 * Implements the border, shading and fill accessor interfaces by forwarding attribute keys to the
 * same run attribute store, so border and fill data live beside every other character property.
 */
public class Font implements BorderAttrAccessor, ShadingAttrHost, FillFormatAccessor
{
	// Fields

	private RunAttributeStore runAttrs;
	/**
	 * Owning document, possibly null; without it, styles, theme and layout cache lookups return
	 * null and getAttribute uses revisions view 0.
	 */
	private DocumentBase document;
	/**
	 * Created on first use by getPrinterMetrics and reused by later line-spacing queries.
	 */
	private PrinterMetrics printerMetrics;
	/**
	 * Cached Fill wrapper returned by getFill, built on first request.
	 */
	private Fill fill;

	// Constructors

	Font(RunAttributeStore runAttrs, DocumentBase document)
	{
		this.runAttrs = runAttrs;
		this.document = document;
	}

	// Public API

	public void clearFormatting()
	{
		this.runAttrs.clearRunAttrs();
	}

	public String getName()
	{
		// The script type comes from the first character of the run text; type 1 picks the
		// far-east name and any other result falls back to the ASCII name.
		switch (getScriptType())
		{
			case 1:
				return getNameFarEast();
			default:
				return getNameAscii();
		}
	}

	public void setName(String value)
	{
		// Checking once up front means a null value never leaves the four name slots half updated.
		MapUtil.checkNotNull(value, "value");

		setNameAscii(value);
		setNameBi(value);
		setNameFarEast(value);
		setNameOther(value);
	}

	public String getNameAscii()
	{
		// Read through getAttribute, so an inherited value is used when the run has none directly;
		// resolveName also gets the document theme, which is null when there is no document.
		Object f = getAttribute(230);
		return FontValue.resolveName(f, getTheme());
	}

	public void setNameAscii(String value)
	{
		MapUtil.checkNotNull(value, "value");

		runAttrs.setRunAttr(230, FontValue.ofName(value));
	}

	public String getNameBi()
	{
		Object f = getAttribute(270);
		return FontValue.resolveName(f, getTheme());
	}

	public void setNameBi(String value)
	{
		MapUtil.checkNotNull(value, "value");

		runAttrs.setRunAttr(270, FontValue.ofName(value));
	}

	public String getNameFarEast()
	{
		Object f = getAttribute(235);
		return FontValue.resolveName(f, getTheme());
	}

	public void setNameFarEast(String value)
	{
		MapUtil.checkNotNull(value, "value");

		runAttrs.setRunAttr(235, FontValue.ofName(value));
	}

	public String getNameOther()
	{
		Object f = getAttribute(240);
		return FontValue.resolveName(f, getTheme());
	}

	public void setNameOther(String value)
	{
		MapUtil.checkNotNull(value, "value");

		runAttrs.setRunAttr(240, FontValue.ofName(value));
	}

	public int getThemeFont()
	{
		// Code 0 maps to the other-script slot, 1 to far east, 2 to bidi and anything else to
		// ASCII; the code comes from getScriptType, which yields 1 or 3.
		switch (getScriptType())
		{
			case 0:
				return getThemeFontOther();
			case 1:
				return getThemeFontFarEast();
			case 2:
				return getThemeFontBi();
			default:
				return getThemeFontAscii();
		}
	}

	public void setThemeFont(int value)
	{
		// Writes all four script slots, so getThemeFont reports the same value whichever script
		// the run text starts with.
		setThemeFontAscii(value);
		setThemeFontBi(value);
		setThemeFontFarEast(value);
		setThemeFontOther(value);
	}

	public int getThemeFontAscii()
	{
		// The resolved value is cast straight to FontValue, unlike the name getters, which pass an
		// untyped value to resolveName.
		FontValue f = (FontValue) getAttribute(230);
		return f.getThemeFont();
	}

	public void setThemeFontAscii(int value)
	{
		// A value of 0 turns the slot back into a plain name, keeping the name that currently
		// resolves for it; any other value stores a theme code tagged with 1 here, 3 for far east,
		// 4 for other and 2 for bidi.
		runAttrs.setRunAttr(230,
							(value == 0) ? FontValue.ofName(getNameAscii()) : FontValue.ofThemeCodeWithFlags(value, 1));
	}

	public int getThemeFontFarEast()
	{
		FontValue f = (FontValue) getAttribute(235);
		return f.getThemeFont();
	}

	public void setThemeFontFarEast(int value)
	{
		runAttrs.setRunAttr(235,
							(value == 0) ? FontValue.ofName(getNameFarEast()) : FontValue.ofThemeCodeWithFlags(value, 3));
	}

	public int getThemeFontOther()
	{
		FontValue f = (FontValue) getAttribute(240);
		return f.getThemeFont();
	}

	public void setThemeFontOther(int value)
	{
		runAttrs.setRunAttr(240,
							(value == 0) ? FontValue.ofName(getNameOther()) : FontValue.ofThemeCodeWithFlags(value, 4));
	}

	public int getThemeFontBi()
	{
		FontValue f = (FontValue) getAttribute(270);
		return f.getThemeFont();
	}

	public void setThemeFontBi(int value)
	{
		runAttrs.setRunAttr(270,
							(value == 0) ? FontValue.ofName(getNameBi()) : FontValue.ofThemeCodeWithFlags(value, 2));
	}

	private int getComplexScriptFlag()
	{
		// Resolved value of key 400; getFontStyleIndex treats 1 as choosing the bidi bold and
		// italic flags for script index 0.
		return (Integer) (getAttribute(400));
	}

	public double getSize()
	{
		// Size is held in half points, so a stored 23 reads back as 11.5.
		int halfPoints = (Integer) (getAttribute(190));
		return (double) halfPoints / (double) 2;
	}

	public void setSize(double value)
	{
		// Goes through MapUtil.toHalfPoints so it round-trips with the halving in getSize.
		runAttrs.setRunAttr(190, MapUtil.toHalfPoints(value));
	}

	public double getSizeBi()
	{
		// Same half-point encoding as getSize, under key 350; getLineSpacing uses this size when
		// the bidi flag is set.
		int halfPoints = (Integer) (getAttribute(350));
		return (double) halfPoints / (double) 2;
	}

	public void setSizeBi(double value)
	{
		runAttrs.setRunAttr(350, MapUtil.toHalfPoints(value));
	}

	public boolean getBold()
	{
		return getFlagAttribute(60);
	}

	public void setBold(boolean value)
	{
		setFlagAttribute(60, value);
	}

	public boolean getBoldBi()
	{
		return getFlagAttribute(250);
	}

	public void setBoldBi(boolean value)
	{
		setFlagAttribute(250, value);
	}

	public boolean getItalic()
	{
		return getFlagAttribute(70);
	}

	public void setItalic(boolean value)
	{
		setFlagAttribute(70, value);
	}

	public boolean getItalicBi()
	{
		return getFlagAttribute(260);
	}

	public void setItalicBi(boolean value)
	{
		setFlagAttribute(260, value);
	}

	// Used internally only
	final int getBoldItalicBits()
	{
		// Bit 0 holds bold and bit 1 italic, so bold italic gives 3 and plain text 0; only the
		// non-bidi flags are read.
		int styleBits = 0;
		if (getBold())
		{
			styleBits |= 1; // bit 0 (bold)
		}

		if (getItalic())
		{
			styleBits |= 2; // bit 1 (italic)
		}

		return styleBits;
	}

	public Color getColor()
	{
		// Unwraps the resolved ColorValue2; setColor goes through setColorValue, so theme color
		// and tint/shade are cleared as well.
		return getColorValue().toColor();
	}

	public void setColor(Color value)
	{
		setColorValue(ColorValue2.fromColor(value));
	}

	// Theme colors
	public int getThemeColor()
	{
		// The theme color is stored as a string and mapped to an index by ThemeColorMapper.
		String rawColor = (String) (getAttribute(500));
		return ThemeColorMapper.parseThemeColorIndex(rawColor);
	}

	public void setThemeColor(int color)
	{
		// Tint and shade exist only alongside a theme color (setTintAndShade rejects them
		// otherwise), so both are dropped whenever the theme color changes or is removed.
		runAttrs.removeRunAttr(520);
		runAttrs.removeRunAttr(510);

		// -1 means no theme color, the same value getFillableBackThemeColor reports.
		if (color == -1)
		{
			runAttrs.removeRunAttr(500);
		}
		else
		{
			runAttrs.setRunAttr(500, ThemeColorMapper.toString(color));
			// Drops the direct explicit color so the theme color is the only direct color setting
			// on the run.
			runAttrs.removeRunAttr(160);
		}
	}

	// Tint/shade
	public double getTintAndShade()
	{
		// Tint and shade are stored as integer strings under separate keys, and tint is checked
		// first; a tint of "191" gives 1 - 191/255, about 0.251.
		String tint = (String) (getAttribute(520));
		if (StringUtils.isNotEmpty(tint))
		{
			return 1 - ((double) (NumberFormatter.parseInt(tint)) / 255);
		}

		String shade = (String) (getAttribute(510));
		if (StringUtils.isNotEmpty(shade))
		{
			// Equivalent to -1 + n/255, so a shade of "127" reads back as about -0.502.
			return -1 - ((double) (NumberFormatter.parseInt(shade)) / -255);
		}

		return 0;
	}

	public void setTintAndShade(double value)
	{
		// A theme color is required; getThemeColor returns -1 when there is none.
		if (getThemeColor() == -1)
		{
			throw new IllegalStateException("TintAndShade cannot be applied to a non-theme color.");
		}

		// The range is checked after the theme test, so a font without a theme color fails with
		// IllegalStateException even for out-of-range values.
		MapUtil.checkRange(value, -1.0, 1.0, "TintAndShade");

		// Zero clears both keys instead of storing a value of 255.
		if (NumberUtil.isZero(value))
		{
			runAttrs.removeRunAttr(520);
			runAttrs.removeRunAttr(510);
		}
		else if (value > 0)
		{
			// The cast truncates: 0.25 gives 0.75 * 255 = 191.25, stored as "191"; the shade key
			// is removed so only one of the two stays set.
			String intValue = NumberFormatter.format((int) ((1 - value) * 255));
			runAttrs.setRunAttr(520, intValue);
			runAttrs.removeRunAttr(510);
		}
		else
		{
			// (-1 - value) * -255 equals (1 + value) * 255, so -0.5 gives 127.5, stored as "127".
			String intValue = NumberFormatter.format((int) ((-1 - value) * -255));
			runAttrs.setRunAttr(510, intValue);
			runAttrs.removeRunAttr(520);
		}
	}

	/**
	 * Returns the explicit color when there is one; otherwise picks black or white from the
	 * shading the run resolves to.
	 */
	public Color getAutoColor() throws Exception
	{
		// EMPTY marks that no explicit color is set; any other color is returned as it is.
		if (getColor() != ColorConstants.EMPTY)
		{
			return getColor();
		}

		// With no resolvable shading the text stays black.
		Shading background = StyleResolver2.findShading(runAttrs);
		if (background == null)
		{
			return Color.BLACK;
		}
		else
		{
			ColorValue2 cv = ShadingStack.colorOf(background);
			ColorValue2 black = ColorValue2.BLACK;
			if (ColorValue2.areEqual(cv, black))
			{
				return Color.BLACK;
			}
			else
			{
				return Color.WHITE;
			}
		}
	}

	final ColorValue2 getColorValue()
	{
		// Resolved rather than direct, so an inherited color is returned when the run has none of
		// its own.
		return (ColorValue2) (getAttribute(160));
	}

	final void setColorValue(ColorValue2 value)
	{
		runAttrs.setRunAttr(160, value);
		// Only direct values are removed; this mirrors setThemeColor, which removes key 160, so an
		// explicit color and a theme color are not both set directly.
		if (runAttrs.getDirectRunAttr(500) != null)
		{
			runAttrs.removeRunAttr(500);
		}
		if (runAttrs.getDirectRunAttr(510) != null)
		{
			runAttrs.removeRunAttr(510);
		}
		if (runAttrs.getDirectRunAttr(520) != null)
		{
			runAttrs.removeRunAttr(520);
		}
	}

	public boolean getStrikeThrough()
	{
		return getFlagAttribute(80);
	}

	public void setStrikeThrough(boolean value)
	{
		setFlagAttribute(80, value);
	}

	public boolean getDoubleStrikeThrough()
	{
		return getFlagAttribute(300);
	}

	public void setDoubleStrikeThrough(boolean value)
	{
		setFlagAttribute(300, value);
	}

	public boolean getShadow()
	{
		return getFlagAttribute(100);
	}

	public void setShadow(boolean value)
	{
		setFlagAttribute(100, value);
	}

	public boolean getOutline()
	{
		return getFlagAttribute(90);
	}

	public void setOutline(boolean value)
	{
		setFlagAttribute(90, value);
	}

	public boolean getEmboss()
	{
		return getFlagAttribute(170);
	}

	public void setEmboss(boolean value)
	{
		setFlagAttribute(170, value);
	}

	public boolean getEngrave()
	{
		return getFlagAttribute(180);
	}

	public void setEngrave(boolean value)
	{
		setFlagAttribute(180, value);
	}

	public boolean getSuperscript()
	{
		// Vertical alignment 1 is superscript, 2 is subscript and 0 is neither; one attribute
		// holds both states, so they can't both be on.
		if (getVerticalAlignment() == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setSuperscript(boolean value)
	{
		// Clearing superscript while subscript is active would reset the shared alignment to 0 and
		// lose the subscript, so the call returns without a change.
		if (!value && getSubscript())
		{
			return;
		}

		setVerticalAlignment(value ? 1 : 0);
	}

	public boolean getSubscript()
	{
		if (getVerticalAlignment() == 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setSubscript(boolean value)
	{
		// Mirror of setSuperscript: clearing subscript leaves an active superscript in place.
		if (!value && getSuperscript())
		{
			return;
		}

		setVerticalAlignment(value ? 2 : 0);
	}

	public boolean getSmallCaps()
	{
		return getFlagAttribute(110);
	}

	public void setSmallCaps(boolean value)
	{
		setFlagAttribute(110, value);
	}

	public boolean getAllCaps()
	{
		return getFlagAttribute(120);
	}

	public void setAllCaps(boolean value)
	{
		setFlagAttribute(120, value);
	}

	public boolean getHidden()
	{
		return getFlagAttribute(130);
	}

	public void setHidden(boolean value)
	{
		setFlagAttribute(130, value);
	}

	public int getUnderline()
	{
		return (Integer) (getAttribute(140));
	}

	public void setUnderline(int underlineType)
	{
		runAttrs.setRunAttr(140, underlineType);
	}

	public Color getUnderlineColor()
	{
		return getUnderlineColorValue().toColor();
	}

	public void setUnderlineColor(Color value)
	{
		setUnderlineColorValue(ColorValue2.fromColor(value));
	}

	final ColorValue2 getUnderlineColorValue()
	{
		return (ColorValue2) (getAttribute(450));
	}

	final void setUnderlineColorValue(ColorValue2 value)
	{
		runAttrs.setRunAttr(450, value);
	}

	public int getScaling()
	{
		return (Integer) (getAttribute(290));
	}

	public void setScaling(int value)
	{
		runAttrs.setRunAttr(290, value);
	}

	public double getSpacing()
	{
		int rawSpacing = getSpacingRaw();
		// Spacing is held in twips, 20 per point, so a stored 30 reads back as 1.5.
		return (rawSpacing / 20.0);
	}

	public void setSpacing(double value)
	{
		// MapUtil.toTwips converts points to the twip units that getSpacing divides by 20.
		setSpacingRaw(MapUtil.toTwips(value));
	}

	private int getSpacingRaw()
	{
		return (Integer) getAttribute(150);
	}

	final void setSpacingRaw(int twips)
	{
		runAttrs.setRunAttr(150, twips);
	}

	public double getLineSpacing()
	{
		// Looks up font metrics in the layout cache for the resolved name, size and bold/italic
		// style, may replace them with printer metrics, then reads the line spacing in points.
		int scriptType = getScriptType();
		int fontStyleIndex = getFontStyleIndex(scriptType);
		// With the bidi flag set the bidi size is used, otherwise the regular size.
		float fontSize = getBidi() ? (float) getSizeBi() : (float) getSize();
		ClusterContext cc = getLayoutCache().getFont(getName(), fontSize, fontStyleIndex);

		Run r = getRun();
		// Printer metrics need a run attached to a document; any other attribute holder goes
		// straight to the cached metrics.
		if (r != null && r.getDocument() != null)
		{
			boolean ignorePrinterMatrics = r.getDocument().getOwnerDocument().getLayoutOptions().getIgnorePrinterMetrics();
			// The layout option must not ignore printer metrics and the document's compatibility
			// options must ask for them; the family must also have entries in PrinterMetrics.
			if (!ignorePrinterMatrics && r.getDocument().getSettings().compatibilityOptions.getUsePrinterMetrics())
			{
				if (getPrinterMetrics().hasMetrics(cc.getFontEntry().getFamilyName()))
				{
					cc.setMetrics(getPrinterMetrics().getMetrics(
								 cc.getFontEntry().getFamilyName(),
								 (float) fontSize,
								 cc.getFontEntry().getStyle(),
								 r.getDocument().getSettings().compatibilityOptions.getTruncateFontHeightsLikeWP6()));
				}
			}
		}

		return cc.getLineSpacingPoints();
	}

	public double getPosition()
	{
		// Position uses half points like size, so a stored -6 gives -3.0.
		int halfPoints = (Integer) getAttribute(200);
		return (double) halfPoints / (double) 2;
	}

	public void setPosition(double value)
	{
		runAttrs.setRunAttr(200, MapUtil.toHalfPoints(value));
	}

	public double getKerning()
	{
		// Half points again: a stored 48 gives 24.0.
		int halfPoints = (Integer) (getAttribute(220));
		return (double) (halfPoints / (double) 2);
	}

	public void setKerning(double value)
	{
		runAttrs.setRunAttr(220, MapUtil.toHalfPoints(value));
	}

	public Color getHighlightColor()
	{
		return getHighlightColorValue().toColor();
	}

	public void setHighlightColor(Color value)
	{
		setHighlightColorValue(ColorValue2.fromColor(value));
	}

	final ColorValue2 getHighlightColorValue()
	{
		// Key 20, resolved through getAttribute like the other color getters.
		return (ColorValue2) (getAttribute(20));
	}

	final void setHighlightColorValue(ColorValue2 value)
	{
		runAttrs.setRunAttr(20, value);
	}

	public int getTextEffect()
	{
		return (Integer) getAttribute(310);
	}

	public void setTextEffect(int value)
	{
		runAttrs.setRunAttr(310, value);
	}

	public Fill getFill()
	{
		// Created lazily and cached, so repeated calls return the same Fill bound to this font.
		if (fill == null)
		{
			fill = new Fill(this);
		}

		return fill;
	}

	public boolean hasDmlEffect(int value)
	{
		// Each effect kind is checked against direct attributes only; values the run would only
		// inherit are not reported.
		switch (value)
		{
			case 0:
			{
				return hasDirectAttribute(810);
			}
			case 1:
			{
				return hasDirectAttribute(830);
			}
			case 2:
			{
				return hasDirectAttribute(815);
			}
			case 3:
			{
				return hasDirectAttribute(825);
			}
			case 4:
			{
				// Kind 4 counts as present when either of its two keys is set directly.
				return (hasDirectAttribute(840)
						|| hasDirectAttribute(835));
			}
			case 5:
			{
				return hasDirectAttribute(820);
			}
		}

		// Reached for any value outside 0 to 5.
		throw new IllegalStateException("Unexpected TextDmlEffect.");
	}

	public boolean getBidi()
	{
		return getFlagAttribute(265);
	}

	public void setBidi(boolean value)
	{
		setFlagAttribute(265, value);
	}

	public boolean getComplexScript()
	{
		return getFlagAttribute(268);
	}

	public void setComplexScript(boolean value)
	{
		setFlagAttribute(268, value);
	}

	public boolean getNoProofing()
	{
		return getFlagAttribute(440);
	}

	public void setNoProofing(boolean value)
	{
		setFlagAttribute(440, value);
	}

	public int getLocaleId()
	{
		return (Integer) getAttribute(380);
	}

	public void setLocaleId(int value)
	{
		runAttrs.setRunAttr(380, value);
	}

	public int getLocaleIdBi()
	{
		return (Integer) getAttribute(340);
	}

	public void setLocaleIdBi(int value)
	{
		runAttrs.setRunAttr(340, value);
	}

	public int getLocaleIdFarEast()
	{
		return (Integer) getAttribute(390);
	}

	public void setLocaleIdFarEast(int value)
	{
		runAttrs.setRunAttr(390, value);
	}

	public Border getBorder()
	{
		// Only a direct border counts; when there is none a new one is stored, so even reading the
		// border adds a direct attribute to the run.
		Border border = (Border) (runAttrs.getDirectRunAttr(360));
		if (border == null)
		{
			border = new Border(this, 360);
			runAttrs.setRunAttr(360, border);
		}

		return border;
	}

	// Gets the direct Shading attribute value, creating it when missing
	public Shading getShading()
	{
		// As with getBorder, reading creates and stores a direct shading when there is none.
		Shading shading = (Shading) (runAttrs.getDirectRunAttr(370));
		if (shading == null)
		{
			shading = new Shading(this, 370);
			runAttrs.setRunAttr(370, shading);
		}

		return shading;
	}

	public Style getStyle()
	{
		// The id comes from getStyleId, which falls back to the RunProperties default when the run
		// has no direct style id.
		return getStyles().getStyleById(getStyleId(), 10);
	}

	public void setStyle(Style value)
	{
		if (value == null)
		{
			// Null is rejected before the document check, which would otherwise dereference value.
			throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
		}

		// With no document there is no style collection, so the ownership check is skipped.
		if (getStyles() != null && value.getDocument() != getStyles().getDocument())
		{
			throw new IllegalArgumentException("This style belongs to a different document.");
		}
		// Only type 2 is accepted, matching the message about character styles.
		if (value.getType() != 2)
		{
			throw new IllegalArgumentException("This style is not a character style.");
		}

		setStyleId(value.getStyleId());
	}

	public String getStyleName()
	{
		return getStyle().getName();
	}

	public void setStyleName(String value)
	{
		// The looked-up style still passes through all of setStyle's null, ownership and type
		// checks.
		setStyle(getStyles().get(value));
	}

	public int getStyleIdentifier()
	{
		return getStyle().getStyleIdentifier();
	}

	public void setStyleIdentifier(int value)
	{
		setStyle(getStyles().getByStyleIdentifier(value));
	}

	public boolean getSnapToGrid()
	{
		return getFlagAttribute(330);
	}

	public void setSnapToGrid(boolean value)
	{
		setFlagAttribute(330, value);
	}

	public int getEmphasisMark()
	{
		return (Integer) getAttribute(770);
	}

	public void setEmphasisMark(int value)
	{
		runAttrs.setRunAttr(770, value);
	}

	// Internal stuff
	final int getStyleId()
	{
		// Reads the direct value only, bypassing getAttribute; without a direct id the
		// RunProperties default for key 50 is used.
		Object attrValue = runAttrs.getDirectRunAttr(50);
		if (attrValue != null)
		{
			return (Integer) attrValue;
		}
		else
		{
			return (Integer) (RunProperties.getDefault(50));
		}
	}

	final void setStyleId(int value)
	{
		runAttrs.setRunAttr(50, value);
	}

	final int getVerticalAlignment()
	{
		return (Integer) getAttribute(210);
	}

	final void setVerticalAlignment(int value)
	{
		runAttrs.setRunAttr(210, value);
	}

	final String getFontName(int scriptType)
	{
		// Codes 1, 2 and 3 pick the far-east, bidi and ASCII names; any other code, including 0,
		// uses the other-script name.
		switch (scriptType)
		{
			case 1:
				return getNameFarEast();
			case 2:
				return getNameBi();
			case 3:
				return getNameAscii();
			default:
				return getNameOther();
		}
	}

	final int getLocaleIdForScript(int scriptType)
	{
		// Only far east and bidi have their own locale ids; every other code shares the main one.
		switch (scriptType)
		{
			case 1:
				return getLocaleIdFarEast();
			case 2:
				return getLocaleIdBi();
			default:
				return getLocaleId();
		}
	}

	final float getScaledSize(boolean ignoreXForms)
	{
		// Subscript and superscript text is sized at 62 percent, so 12 points becomes about 7.44.
		double scaledSize = getSize();
		if (getSubscript() || getSuperscript())
		{
			scaledSize *= 0.62f;
		}

		return (float) scaledSize;
	}

	// Resolves the attribute value, honouring the document's revisions view
	final Object getAttribute(int key)
	{
		// Without a document the revisions view is 0; otherwise the owner document's current view
		// is passed so resolution can follow it.
		Document document1 = document != null ? this.document.getOwnerDocument() : null;
		int revMode = (document1 != null) ? document1.getRevisionsView() : 0;
		return StyleResolver2.applyFill(runAttrs, key, revMode);
	}

	private boolean hasDirectAttribute(int id)
	{
		// Direct check only; inherited values are ignored.
		Object obj = runAttrs.getDirectRunAttr(id);
		if (obj != null)
		{
			return true;
		}
		return false;
	}

	private boolean getFlagAttribute(int key)
	{
		// Flags are written through AttributeResolver.fromBool and read back through
		// AttributeResolver.isOn, so both sides share one encoding.
		return AttributeResolver.isOn(runAttrs, key);
	}

	private void setFlagAttribute(int key, boolean value)
	{
		runAttrs.setRunAttr(key, AttributeResolver.fromBool(value));
	}

	final int getFontStyleIndex(int scriptIndex)
	{
		boolean isBold, isItalic;
		// Script index 1, or index 0 with the complex-script flag equal to 1, uses the bidi bold
		// and italic flags; all others use the regular ones.
		if (scriptIndex == 1 || (scriptIndex == 0 && getComplexScriptFlag() == 1))
		{
			isBold = getBoldBi();
			isItalic = getItalicBi();
		}
		else
		{
			isBold = getBold();
			isItalic = getItalic();
		}

		// Encodes the style as bold 1, italic 2, both 3, none 0, like getBoldItalicBits but chosen
		// per script.
		if (isBold)
		{
			return (isItalic) ? 3/*TrueTypeFontStyle.BoldItalic*/ : 1/*TrueTypeFontStyle.Bold*/;
		}
		else
		{
			return (isItalic) ? 2/*TrueTypeFontStyle.Italic*/ : 0/*TrueTypeFontStyle.Regular*/;
		}
	}

	private int getScriptType()
	{
		Run r = getRun();
		// Only the first character of the run text is examined; with no run or empty text the
		// result is 3.
		if (r != null && StringUtils.isNotEmpty(r.getText()))
		{
			String runText = r.getText();
			int textScriptType = CellLayoutHelper.getScriptType(runText.charAt(0));
			if (textScriptType == 1)
			{
				return 1;
			}
			else if (textScriptType == 0)
			{
				// A first character of type 0 counts as type 1 when key 400 is set directly to 1;
				// unlike getComplexScriptFlag, inherited values are not consulted here.
				Object complexScriptAttr = runAttrs.getDirectRunAttr(400);
				if (complexScriptAttr != null && ((Integer) complexScriptAttr).intValue() == 1)
				{
					return 1;
				}
			}
		}

		return 3;
	}

	final RunAttributeStore getRunAttrs()
	{
		return runAttrs;
	}

	private Run getRun()
	{
		// The store need not be a run; callers test the result for null before using it.
		return MapUtil.safeCast(runAttrs, Run.class);
	}

	private PrinterMetrics getPrinterMetrics()
	{
		if (printerMetrics == null)
		{
			printerMetrics = new PrinterMetrics();
		}
		return printerMetrics;
	}

	// Border and shading

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectBorderAttr(int attrKey)
	{
		// Border accessors forward keys unchanged to the run attribute store.
		return runAttrs.getDirectRunAttr(attrKey);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedBorderAttr(int attrKey)
	{
		return runAttrs.fetchInheritedRunAttr(attrKey);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setBorderAttr(int attrKey, Object value)
	{
		runAttrs.setRunAttr(attrKey, value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys()
	{
		return null;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedShadingAttr(int attrKey)
	{
		return runAttrs.fetchInheritedRunAttr(attrKey);
	}

	/// <summary>
	/// Set solid color
	/// </summary>
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void solid()
	{
		// An existing record of type 5 is kept; otherwise a fresh record replaces whatever was
		// stored and gets a black fore color.
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null || shapeFormat.getType7() != 5)
		{
			ShapeElement2 dmlEffect = createFill();
			dmlEffect.setForeColor(ColorValue2.BLACK);
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getPresetTexture()
	{
		throw new IllegalStateException("Preset texture cannot be applied to Font.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getPatternType()
	{
		throw new IllegalStateException("Pattern cannot be applied to Font.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void presetTextured(int value)
	{
		throw new IllegalStateException("Preset texture cannot be applied to Font.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void patterned(int value)
	{
		throw new IllegalStateException("Pattern cannot be applied to Font.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void twoColorGradient(int style, int variant)
	{
		// Falls back to the default theme when the document has none.
		Theme theme = (getTheme() == null) ? Theme.getDefaultTheme() : getTheme();

		ShapeElement2 shapeFormat = findFillRecord(false);

		ColorValue finalColor1 = null, finalColor2 = null;
		// The end colors are copied from the existing record's primary and secondary fills, or set
		// to black where either is missing.
		if (shapeFormat == null || shapeFormat.getPrimaryFill() == null)
		{
			finalColor1 = ColorValue.fromColor(ColorValue2.BLACK);
		}
		else
		{
			finalColor1 = shapeFormat.getPrimaryFill().copy();
		}

		if (shapeFormat == null || shapeFormat.getSecondaryFill() == null)
		{
			finalColor2 = ColorValue.fromColor(ColorValue2.BLACK);
		}
		else
		{
			finalColor2 = shapeFormat.getSecondaryFill().copy();
		}

		// setFill checks the type and replaces the direct record under key 830.
		setFill(new GradientFillFormat(finalColor1, finalColor2, style, variant, theme));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void oneColorGradient(int style, int variant, double degree)
	{
		Theme theme = (getTheme() == null) ? Theme.getDefaultTheme() : getTheme();

		ShapeElement2 fillRecord = findFillRecord(false);

		ColorValue finalColor1 = null;
		if (fillRecord == null || fillRecord.getPrimaryFill() == null)
		{
			finalColor1 = ColorValue.fromColor(ColorValue2.BLACK);
		}
		else
		{
			finalColor1 = fillRecord.getPrimaryFill().copy();
		}

		// The second color starts as a copy of the first and then gets luminance modifiers: degree
		// 0.25 gives lumMod 0.5 and lumOff 0, while 0.75 gives lumMod 0.5 and lumOff 0.5; at
		// exactly 0.5 the two colors stay equal.
		ColorValue finalColor2 = finalColor1.copy();
		if (!NumberUtil.areEqual(degree, 0.5))
		{
			LumModTransform lumMod = new LumModTransform();
			LuminanceOffsetEffect lumOff = new LuminanceOffsetEffect();
			if (NumberUtil.isLess(degree, 0.5))
			{
				lumMod.setValue(degree * 2);
				lumOff.setValue(0);
			}
			else
			{
				lumMod.setValue((1 - degree) * 2);
				lumOff.setValue(1 - (double) lumMod.getValue());
			}

			ListUtil.add(finalColor2.getModifiers(), lumMod);
			ListUtil.add(finalColor2.getModifiers(), lumOff);
		}

		setFill(new GradientFillFormat(finalColor1, finalColor2, style, variant, theme));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setImage(byte[] imageBytes)
	{
		throw new IllegalStateException("SetImage cannot be applied to Font.");
	}

	/// <summary>
	/// Set fill
	/// </summary>
	/// <param name="fillFormat"></param>
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFill(FillFormat2 fillFormat)
	{
		// Only records of type 5, 1 or 3 are accepted; anything else, including a FillFormat2 that
		// is not a ShapeElement2, is rejected.
		ShapeElement2 shapeFormat = MapUtil.safeCast(fillFormat, ShapeElement2.class);
		if (shapeFormat == null || !(shapeFormat.getType7() == 5 || shapeFormat.getType7() == 1
									 || shapeFormat.getType7() == 3))
		{
			throw new IllegalStateException("Invalid fill type for this object.");
		}

		// The record is linked back to this font before it is stored, as findFillRecord also does.
		shapeFormat.setGradient(this);
		runAttrs.setRunAttr(830, shapeFormat);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getTransparency(ColorValue color)
	{
		// No alpha modifier means no transparency, reported as 0.
		if (color.getAlphaModifier() == null)
		{
			return 0;
		}
		else
		{
			return (double) color.getAlphaModifier().getValue();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTransparency(ColorValue color, double value)
	{
		color.setAlpha(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Color getFilledColor()
	{
		return getFillableForeColor();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFilledColor(Color color)
	{
		setFillableForeColor(color);
	}

	@ReservedForInternalUse
	@Deprecated
	public boolean getOldOn()
	{
		return getFillableVisible();
	}

	@ReservedForInternalUse
	@Deprecated
	public void setOldOn(boolean on)
	{
		setFillableVisible(on);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getOldOpacity()
	{
		// Opacity is the complement of transparency, so a transparency of 0.3 gives 0.7.
		return 1.0 - getFillableTransparency();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setOldOpacity(double opacity)
	{
		setFillableTransparency(1.0 - opacity);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public byte[] getFillableImageBytes()
	{
		return null;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getTextureAlignment()
	{
		return 9;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setTextureAlignment(int value)
	{
		throw new IllegalStateException("TextureAlignment cannot be applied to Font.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getGradientAngle()
	{
		// Reports the record's scale value, or 0 without a record; setGradientAngle does nothing
		// when there is no record.
		ShapeElement2 fillRecord = findFillRecord(false);
		if (fillRecord == null)
		{
			return 0;
		}
		else
		{
			return fillRecord.getScale();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setGradientAngle(double angle)
	{
		ShapeElement2 fillRecord = findFillRecord(false);
		if (fillRecord != null)
		{
			fillRecord.setScale(angle);
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getGradientVariant()
	{
		ShapeElement2 fillRecord = findFillRecord(false);
		if (fillRecord == null)
		{
			return 0;
		}
		else
		{
			return fillRecord.getGradientVariant();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getGradientStyle()
	{
		ShapeElement2 fillRecord = findFillRecord(false);
		if (fillRecord == null)
		{
			// -1 signals that no fill record exists.
			return -1;
		}
		else
		{
			return fillRecord.getGradientStyle();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public GradientStopCollection getGradientStops()
	{
		ShapeElement2 fillRecord = findFillRecord(false);
		GradientFillFormat gradient = MapUtil.safeCast(fillRecord, GradientFillFormat.class);
		if (gradient == null)
		{
			// Only gradient records have stops; any other record, or none, is rejected.
			throw new IllegalStateException("Object doesn't support this action.");
		}
		else
		{
			return gradient.getStopCollection();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Color getFillableForeColor()
	{
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null)
		{
			// EMPTY when there is no fill record, the same marker getAutoColor checks for the
			// plain color.
			return ColorConstants.EMPTY;
		}
		else
		{
			// The fore color is resolved before conversion to an AWT Color.
			return shapeFormat.getForeColor().resolve().toColor();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeColor(Color color)
	{
		// Creates a record if missing; a type 3 record is replaced by a fresh one before the color
		// is set.
		ShapeElement2 record = findFillRecord(true);
		if (record.getType7() == 3)
		{
			record = createFill();
		}
		record.setForeColor(ColorValue2.fromColor(color));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Color getFillableBackColor()
	{
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null)
		{
			return ColorConstants.EMPTY;
		}
		else
		{
			return shapeFormat.getBackColor().resolve().toColor();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackColor(Color color)
	{
		ShapeElement2 fillFormat = findFillRecord(true);
		// A type 3 record takes no back color and the call returns without a change.
		if (fillFormat.getType7() == 3)
		{
			return;
		}

		fillFormat.setBackColor(ColorValue2.fromColor(color));
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillableForeThemeColor()
	{
		// The fill fore theme color is the font's own theme color, so fill and text color share
		// key 500.
		return getThemeColor();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeThemeColor(int themeColor)
	{
		setThemeColor(themeColor);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillableBackThemeColor()
	{
		// Text fill has no back theme color; -1 is the same none value that setThemeColor uses.
		return -1;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackThemeColor(int themeColor)
	{
		throw new IllegalStateException("Cannot set BackThemeColor to this Fill.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableForeTintAndShade()
	{
		return getTintAndShade();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableForeTintAndShade(double value)
	{
		setTintAndShade(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableBackTintAndShade()
	{
		return 0;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableBackTintAndShade(double value)
	{
		throw new IllegalStateException("Cannot apply BackTintAndShade to this Fill.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean getFillableVisible()
	{
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null)
		{
			// With no record the fill is reported visible.
			return true;
		}
		else
		{
			return shapeFormat.getOn();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableVisible(boolean visible)
	{
		// Creates a record when none exists, so the visibility is stored in a new record.
		ShapeElement2 record = findFillRecord(true);
		record.setOn(visible);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public double getFillableTransparency()
	{
		// The checks run in order: no record gives 0, type 3 gives 1.0, and with no alpha modifier
		// on the primary fill the record counts as opaque.
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null)
		{
			return 0;
		}
		else if (shapeFormat.getType7() == 3)
		{
			return 1.0;
		}
		else if (shapeFormat.getPrimaryFill() == null || shapeFormat.getPrimaryFill().getAlphaModifier() == null)
		{
			return 0;
		}
		else
		{
			return shapeFormat.getOpacity();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setFillableTransparency(double value)
	{
		ShapeElement2 shapeFormat = findFillRecord(true);
		// A type 3 record is replaced first, because getFillableTransparency reports 1.0 for type
		// 3 whatever opacity is stored.
		if (shapeFormat.getType7() == 3)
		{
			shapeFormat = createFill();
		}

		shapeFormat.setOpacity(value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean getRotateWithObject()
	{
		throw new IllegalStateException("Object doesn't support this action.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setRotateWithObject(boolean value)
	{
		throw new IllegalStateException("Object doesn't support this action.");
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getFillType()
	{
		ShapeElement2 shapeFormat = findFillRecord(false);
		if (shapeFormat == null)
		{
			// 0 when no fill record exists.
			return 0;
		}
		else
		{
			return shapeFormat.getFillType();
		}
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public ThemeStyleProvider getFillableThemeProvider()
	{
		return getTheme();
	}

	/*Service Methods*/

	private ShapeElement2 createFill()
	{
		// Replaces any record under key 830 with a new ShadingReference, then links it to this
		// font.
		ShapeElement2 gradient = new ShadingReference();
		runAttrs.setRunAttr(830, gradient);
		gradient.setGradient(this);
		return gradient;
	}

	// Returns the direct fill record; when missing, creates one only if asked to
	private ShapeElement2 findFillRecord(boolean throwException)
	{
		// Each lookup re-links the stored record to this font before returning it.
		ShapeElement2 runProperty = (ShapeElement2) runAttrs.getDirectRunAttr(830);
		if (runProperty == null)
		{
			if (throwException)
			{
				return createFill();
			}

			return null;
		}
		else
		{
			runProperty.setGradient(this);
			return runProperty;
		}
	}

	private StyleCollection getStyles()
	{
		// Null without a document; setStyle then skips its ownership check.
		if (document != null)
		{
			return document.getStyles();
		}
		return null;
	}

	private Theme getTheme()
	{
		if (document != null)
		{
			// May be null; the gradient setters fall back to Theme.getDefaultTheme.
			return document.getThemeOrNull();
		}
		else
		{
			return null;
		}
	}

	private FontProperty getLayoutCache()
	{
		if (document != null)
		{
			// Source of the font metrics that getLineSpacing reads.
			return document.getTextMeasurer();
		}
		return null;
	}

}
