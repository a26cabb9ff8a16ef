package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.s.internal.reflection.Constants;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * represents a specific format of text, including font face, size, and style attributes
 */
@Attribute2
public final class EditorFont implements IDisposable, DeepCloneable, Cloneable {

	/**
	 * Defaults to unit 3, the unit getSize returns unchanged, i.e. points.
	 */
	private int Unit = 3;
	private final PlatformFontFamily family;
	private String familyName = null;
	private float emSize = 0.0F;
	private Font nativeFont;
	private byte charSet = 1;
	private boolean vertical = false;
	private String styleName;
	private boolean disposed = false;

	/**
	 * Initializes a new font from another font with the specified style.
	 * 
	 * @param baseFont Supplies family, size, unit, charset, name and vertical flag
	 * @param newStyle The new style flags for the new font.
	 */
	public EditorFont(EditorFont baseFont, int newStyle) {
		// This constructor skips initialize, so no emSize, unit or style-availability checks run.
		// The family is shared with baseFont, and styleName is not copied.
		nativeFont = baseFont.getNativeFont().deriveFont(
				FontUtils.applyStyleFlags(baseFont.getNativeFont().getAttributes(), newStyle, true));

		Unit = baseFont.Unit;
		family = baseFont.family;
		charSet = baseFont.charSet;
		familyName = baseFont.getFamilyName();
		vertical = baseFont.isVertical();
		emSize = baseFont.emSize;
	}

	/**
	 * Initializes a font with the specified em size
	 * 
	 * @param family The {@link PlatformFontFamily} to base the font on.
	 * @param emSize The em size of the new font in points
	 */
	public EditorFont(PlatformFontFamily family, float emSize) {
		this(family, emSize, 0, 3, (byte) 1, false);
	}

	/**
	 * Initializes a font with the specified em size
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font in points
	 */
	public EditorFont(String familyName, float emSize) {
		// A family name starting with '@' marks the font as vertical. The name still goes to
		// FontFallback.loadFont unchanged.
		this(familyName, emSize, 0, 3, (byte) 1, isVerticalName(familyName));
	}

	/**
	 * Factory forms use unit 3 and character set 1, like the two-argument constructors.
	 */
	public static EditorFont create(PlatformFontFamily family, float emSize, int style) {
		return new EditorFont(family, emSize, style, 3, (byte) 1, false);
	}

	public static EditorFont create(String familyName, float emSize, int style) {
		return new EditorFont(familyName, emSize, style, 3, (byte) 1,
				isVerticalName(familyName));
	}

	/**
	 * Initializes a font with the specified em size in the specified units.
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font in the units specified by the unit
	 *        parameter.
	 * @param unit The units of the new font; Display is not valid
	 */
	public EditorFont(String familyName, float emSize, int unit) {
		this(familyName, emSize, 0, unit, (byte) 1, isVerticalName(familyName));
	}

	/**
	 * Initializes a font with the specified em size
	 * 
	 * @param familyName The {@link PlatformFontFamily} to base the font on.
	 * @param emSize The em size of the new font in points
	 * @param style The style flags to use to synthesize the style of the font
	 */
	public EditorFont(PlatformFontFamily familyName, float emSize, int style) {
		this(familyName, emSize, style, 3, (byte) 1, false);
	}

	/**
	 * Initializes a font with the specified em size in the specified units.
	 * 
	 * @param familyName The {@link PlatformFontFamily} to base the font on.
	 * @param emSize The em size of the new font in the units specified by the unit
	 *        parameter.
	 * @param unit The units of the new font; Display is not valid
	 */
	public EditorFont(PlatformFontFamily familyName, float emSize, int style, int unit) {
		this(familyName, emSize, style, unit, (byte) 1, false);
	}

	/**
	 * Initializes a font with the specified em size
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font
	 * @param style The style flags to use to synthesize the style of the font
	 */
	public EditorFont(String familyName, float emSize, int style, int unit) {
		this(familyName, emSize, style, unit, (byte) 1, isVerticalName(familyName));
	}

	/**
	 * Initializes a font with the specified em size, style, and units
	 * 
	 * @param familyName The {@link PlatformFontFamily} to base the font on.
	 * @param emSize The em size of the new font
	 * @param style The style flags to use to synthesize the style of the font
	 * @param unit The units of the new font; Display is not valid
	 * @param charSet A Byte value that specifies the GDI character set to use for this font.
	 */
	public EditorFont(PlatformFontFamily familyName, float emSize, int style, int unit, byte charSet) {
		this(familyName, emSize, style, unit, charSet, false);
	}

	/**
	 * Initializes a font with the specified em size, style, and units
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font
	 * @param style The style flags to use to synthesize the style of the font
	 * @param unit The units of the new font; Display is not valid
	 * @param charSet A Byte value that specifies the GDI character set to use for this font.
	 */
	public EditorFont(String familyName, float emSize, int style, int unit, byte charSet) {
		this(familyName, emSize, style, unit, charSet, isVerticalName(familyName));
	}

	/**
	 * Initializes a Font with the specified em size, style, and units
	 * 
	 * @param family The {@link PlatformFontFamily} to base the font on.
	 * @param emSize The em size of the new font
	 * @param style The style flags to use to synthesize the style of the font
	 * @param unit The units of the new font; Display is not valid
	 * @param charSet A Byte value that specifies the GDI character set to use for this font.
	 * @param isVertical Is vertical set
	 */
	public EditorFont(PlatformFontFamily family, float emSize, int style, int unit, byte charSet,
			boolean isVertical) {

		// check if permitted
		if (family == null)
			throw new ArgumentNullException("family");

		// family is assigned before initialize, which uses it to check style support and to build
		// the native font.
		this.family = family;

		initialize(family, emSize, style, unit, charSet, isVertical, false);
	}

	/**
	 * Initializes a Font with the specified em size, style, and units
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font
	 * @param style The style flags to use to synthesize the style of the font
	 * @param unit The units of the new font; Display is not valid
	 * @param charSet A Byte value that specifies the GDI character set to use for this font.
	 * @param isVertical Is vertical set
	 */
	public EditorFont(String familyName, float emSize, int style, int unit, byte charSet,
			boolean isVertical) {
		this(FontFallback.loadFont(familyName), emSize, style, unit, charSet, isVertical);
	}

	/**
	 * Initializes a Font with the specified em size and style name
	 * 
	 * @param familyName The name of the family to base the font on.
	 * @param emSize The em size of the new font in points
	 * @param style style name
	 */
	EditorFont(String familyName, float emSize, String style) {
		// The font is built with regular style 0; the style name is only stored afterwards.
		this(familyName, emSize);
		this.styleName = style;
	}

	/**
	 * Gets a value indicating whether this font is bold.
	 * 
	 * @return true if the object is bold; otherwise, false.
	 */
	public boolean isBold3() {
		return getNativeFont().isBold();
	}

	/**
	 * Gets the {@link PlatformFontFamily} object associated with this font.
	 */
	public PlatformFontFamily getFamily() {
		return family;
	}

	/**
	 * Gets a Byte value that specifies the GDI character set that this font uses.
	 */
	public byte getCharSet() {
		return charSet;
	}

	/**
	 * Gets a value indicating whether this font object is vertical.
	 */
	public boolean isVertical() {
		return vertical;
	}

	/**
	 * Gets the pixel height of this font, rounded up.
	 */
	public int getHeight() {
		// Rounded up so a 12.2-pixel font reports 13.
		return (int) Math.ceil(getHeightInPixels());
	}

	public boolean isItalic3() {
		return getNativeFont().isItalic();
	}

	/**
	 * Gets the face name of this font.
	 */
	public String getFamilyName() {
		return familyName;
	}

	/**
	 * Gets the em size of this font in its unit.
	 */
	public float getEmSize() {
		return emSize;
	}

	/**
	 * Gets the size of the font in points.
	 */
	public float getSize() {
		// Unit 3 already holds points, so no conversion is made.
		if (Unit == 3)
			return getEmSize();

		return (float) GraphicsHelper.convertDouble(getUnit(), 3, getEmSize());
	}

	/**
	 * Gets a value indicating whether this font has the strikeout style applied.
	 * 
	 * @return true if this font has the strikeout style applied; otherwise, false.
	 */
	public boolean isStrikeout() {
		// Compared by identity with STRIKETHROUGH_ON. Any exception, including ArgumentException
		// from a disposed font, reads as false; isUnderline does the same.
		try {
			Map map = getNativeFont().getAttributes();

			if (map.get(TextAttribute.STRIKETHROUGH) == TextAttribute.STRIKETHROUGH_ON)
				return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Gets style flags for this font: bold 1, italic 2, underline 4, strikeout 8.
	 */
	public int getStyle() {
		// Bits match FontStyle2, so bold italic gives 3.
		int style = 0;

		if (isBold3())
			style |= 1;

		if (isItalic3())
			style |= 2;

		if (isUnderline())
			style |= 4;

		if (isStrikeout())
			style |= 8;

		return style;
	}

	/**
	 * Gets a value indicating whether this font is underline.
	 */
	public boolean isUnderline() {
		try {
			Map map = getNativeFont().getAttributes();

			if (map.get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON)
				return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Gets the unit of measure used for the em size.
	 */
	public int getUnit() {
		return Unit;
	}

	/**
	 * Creates an exact copy of this font object.
	 */
	@Override
	public Object deepClone() {
		return cloneFont();
	}

	/**
	 * Releases all resources used by this font object.
	 */
	@Override
	public void dispose() {
		nativeFont = null;
		disposed = true;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hash follow the native font alone. Two fonts differing only in unit,
		// charset or vertical flag compare equal, and both methods throw once the font is
		// disposed.
		EditorFont other = (obj instanceof EditorFont) ? (EditorFont) obj : null;

		return (other == null) ? false : getNativeFont().equals(other.getNativeFont());
	}

	@Override
	public int hashCode() {
		return getNativeFont().hashCode();
	}

	public float getHeightInPixels() {
		return toPixels(GraphicsHelper.getScaleY());
	}

	/**
	 * Calculates font height for specific graphics
	 * 
	 * @param graphics graphics
	 * @return font height
	 */
	public float getHeightForGraphics(RenderContext2 graphics) {

		float Scale = 0;

		if (graphics == null)
			throw new ArgumentNullException("graphics");

		Scale = graphics.getScale();

		// Unless the graphics origin X is 1 or 2, or this font's unit is 2 or 0, the scale is
		// converted from unit 2 to the unit held in originX.
		if (graphics.getOriginX() != 2 && graphics.getOriginX() != 1 && Unit != 2 && Unit != 0)
			Scale = (float) GraphicsHelper.convertDouble(2, graphics.getOriginX(), graphics.getScale());

		return toPixels(Scale);
	}

	/**
	 * converts the em size with the given scale
	 * 
	 * @param scale scale
	 * @return float
	 */
	public float toPixels(float scale) {

		// Line-spacing ratio × emSize in unit 4 × scale. A ratio of 1.15, a size of 16 and scale 1
		// give 18.4.
		return (float) (getPixelSize() * GraphicsHelper.convertDouble(getUnit(), 4, getEmSize()) * scale);
	}

	/**
	 * Prints info about font
	 * 
	 * @return string info
	 */
	@Override
	public String toString() {
		return "[Font: Name=" + getFamilyName() + ", Size=" + getEmSize() + ", Style=" + getStyle()
				+ ", Units=" + getUnit() + "]";
	}

	/**
	 * Clones font
	 * 
	 * @return Object
	 */
	protected Object cloneFont() {
		try {
			// Shallow copy: family and nativeFont are shared. CloneNotSupportedException cannot
			// occur since the class implements Cloneable.
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public Font getNativeFont() {
		// Every accessor that reaches the native font fails with ArgumentException after dispose.
		if (this.disposed) {
			throw new ArgumentException("Parameter is invalid");
		}
		return nativeFont;
	}

	/**
	 * Derives a new font instance based upon a collection of <seealso cref="TextAttribute"/>s
	 * 
	 * @param baseFont The font to use as a basis for the new font.
	 * @param attributes A collection of <seealso cref="TextAttribute"/>s to generate the new font.
	 * @return the new derived font.
	 */
	public static EditorFont deriveFont2(EditorFont baseFont, Map attributes) {
		Font font = unwrap(baseFont);
		// The copy keeps the base font's emSize and unit even if attributes change
		// TextAttribute.SIZE.
		EditorFont derivedFont = new EditorFont((EditorFont) (baseFont.deepClone()),
				baseFont.getStyle());
		derivedFont.nativeFont = font.deriveFont(attributes);
		return derivedFont;
	}

	public static EditorFont withEmSizeAndUnit(EditorFont font, float emSize, int unit) {
		EditorFont gpFont = (EditorFont) font.deepClone();
		gpFont.emSize = emSize;
		gpFont.Unit = unit;
		// The native font's size is set to emSize as given.
		gpFont.nativeFont = font.nativeFont.deriveFont(emSize);
		return gpFont;
	}

	/**
	 * Initialize the font
	 * 
	 * @param family General interface for a font family
	 * @param emSize Em size
	 * @param style Font style
	 * @param unit Graphics unit
	 * @param charSet GDI character set
	 * @param isVertical Is vertical
	 * @param gdiVerticalFont Is GDI Vertical set
	 */
	@SuppressWarnings("unchecked")
	private void initialize(PlatformFontFamily family, float emSize, int style, int unit,
			byte charSet, boolean isVertical, boolean gdiVerticalFont) {

		// emSize must be finite and positive. Display units (1) are rejected, and the family must
		// offer the style unless Constants.ignoreStyleSupport is set.
		if (Float.isNaN(emSize) || Float.isInfinite(emSize) || (emSize <= 0f)) {
			throw new ArgumentException("Parameter 'emSize' is invalid");
		}
		if (unit == 1) {
			throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
		}

		// fail if the family lacks the requested style, unless style support checks are disabled
		if (!family.isFontAvailable(style) && !Constants.ignoreStyleSupport)
			throw new ArgumentException("Font '" + family.getFamilyName()
					+ "' does not support style '" + EnumBase.getName(FontStyle2.class, style) + "'");

		// Fields are assigned only after all checks pass.
		this.Unit = unit;
		this.charSet = charSet;
		this.vertical = isVertical;

		Map map = new HashMap();
		// Regular posture and weight are put first so that applyStyleFlags can override them.
		map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		this.emSize = emSize;
		double adjustedSize = (double) this.emSize;

		// TextAttribute.SIZE always receives the size converted to unit 2.
		if (this.Unit != 2) {
			adjustedSize = GraphicsHelper.convertDouble(this.Unit, 2, (double) this.emSize);
		}

		map.put(TextAttribute.SIZE, new Float(adjustedSize));

		map = FontUtils.applyStyleFlags(map, style, false);

		nativeFont = family.getFont(style).deriveFont(map);
		// The name is read back from the native font, so it may differ from the requested family
		// name.
		familyName = nativeFont.getName();
	}

	private static boolean isVerticalName(String familyName) {
		// Null or empty names are never vertical.
		return (familyName != null) && (familyName.length() > 0) && (familyName.charAt(0) == '@');
	}

	/**
	 * Gets the ratio of the family's line spacing to its em size.
	 */
	private float getPixelSize() {

		// Line spacing over em height for the current style. Because getStyle reads nativeFont,
		// this works only once nativeFont is set.
		return (float) ((double) getFamily().getLineSpacing(getStyle()) / getFamily()
				.getEmSize(getStyle()));
	}

	public static Font unwrap(EditorFont font) {
		// A null font maps to null; a disposed font throws.
		return (font == null) ? null : font.getNativeFont();
	}
}
