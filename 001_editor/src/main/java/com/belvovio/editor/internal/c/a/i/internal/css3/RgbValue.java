/*
 * Represents a CSS rgb() or rgba() color built from component values. The text is built once at
 * construction from each component's format(), so format only returns that cached string. Both
 * constructors need non-null components because each one is formatted immediately. getSection
 * hands the components to ColorValue.create with alpha first; the three-argument form supplies the
 * default alpha keyword.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.ColorValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class RgbValue extends BaseValue {
	private final CssProperty red;
	private final CssProperty green;
    private final CssProperty blue;
    private final CssProperty alpha;
    private final String text;

    public RgbValue(CssProperty red, CssProperty green, CssProperty blue) {
        super((short) 27);
        this.red = red;
        this.green = green;
        this.blue = blue;
        alpha = CssConstants.Keywords.DEFAULT_ALPHA;
        text = StringHelper.format("rgb({0}, {1}, {2})", new Object[] { red.format(), green.format(), blue.format() });
    }

    /**
     * Alpha is the first argument here, but the text writes it last, as in "rgba(r, g, b, a)".
     */
    public RgbValue(CssProperty alpha, CssProperty red, CssProperty green, CssProperty blue) {
        super((short) 27);
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        text = StringHelper.format("rgba({0}, {1}, {2}, {3})", new Object[] {red.format(), green.format(), blue.format(), alpha.format()});
    }

    /**
     * Wraps each float in a LengthValue with unit 1, whose empty suffix makes the numbers print
     * bare inside rgb().
     */
    public static RgbValue rgb2(float red, float green, float blue) {
        return new RgbValue(LengthValue.of(red, (short) 1), LengthValue.of(green, (short) 1), LengthValue.of(blue, (short) 1));
    }

    public static RgbValue rgba2(float alpha, float red, float green, float blue) {
        return new RgbValue(LengthValue.of(alpha, (short) 1), LengthValue.of(red, (short) 1), LengthValue.of(green, (short) 1), LengthValue.of(blue, (short) 1));
    }

    @Override
    public ColorValue getSection() {
        return ColorValue.create(alpha, red, green, blue);
    }

    @Override
    public String format() {
        return text;
    }

    @Override
	public void parse(String text) {
		throw new DomException(15);
	}
}
