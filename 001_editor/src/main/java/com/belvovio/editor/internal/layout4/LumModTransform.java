package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

/** 
 This element specifies a relative luminance modulation transform. The
 luminance is multiplied by the value of the attribute.
*/
final class LumModTransform extends NumericAttribute
{
    /**
	 * Changes the luminance modulation of the source color.
	 *
	 * @param source The input color.
	 * @return Output color.
	 */
    @Override
    public final ColorValue2 normalize(ColorValue2 source)
    {
        ColorFader hls = new ColorFader(source);
        double luminance = hls.getLuminance();
        luminance *= this.getValue();
        hls.setLuminance(luminance);
        return new ColorValue2(source.getAlpha(), hls.toColor());
    }

    /**
	 * Returns the unique key associated with the color attribute.
	 *
	 * @return The primary key.
	 */
    @Override
    public final int getKey()
    {
        return 18;
    }

    /**
	 * Returns the empty color attribute.
	 *
	 * @return a new color transformation object without data.
	 */
    @Override
    protected final NumericAttribute createEmpty()
    {
        return new LumModTransform();
    }

    /**
	 * Writes the relative luminance modulation transform to XML file.
	 *
	 * @param ns The XML namespace prefix.
	 * @param writer An XML writer to write to.
	 */
    @Override
    public final void write(String ns, DocumentXmlWriter writer)
    {
        this.writeAttribute("lumMod", ns, this.getValue(), writer);
    }
}
