package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/** 
 This element specifies the inverse transform of the current color. That is, each
 color value is subtracted from 255 and the value stored as the new color
 component value.
*/
final class InvertColorTransform extends KeyedValue
{
    /**
	 * Gets the inverse of the input color.
	 *
	 * @param source The input color.
	 * @return Output color.
	 */
    @Override
    public final ColorValue2 normalize(ColorValue2 source)
    {
        return new ColorValue2
			(
                source.getAlpha(),
                255 - source.getRed(),
                255 - source.getGreen(),
                255 - source.getBlue()
            );
    }

    /**
	 * Returns the empty color attribute to use in the fill attributes group.
	 *
	 * @return The non-initialized filter color attribute.
	 */
    @Override
    public final ColorContext copy()
    {
        return new InvertColorTransform();
    }

    /**
	 * Writes the invert color transfer to XML file.
	 *
	 * @param ns The XML namespace prefix.
	 * @param writer An XML writer to write to.
	 */
    @Override
    public final void write(String ns, DocumentXmlWriter writer)
    {
        writer.writeEmptyElement(StringFormatter.format("{0}:inv", ns));
    }

    /**
	 * Returns the unique key associated with the color attribute.
	 *
	 */
    @Override
    public final int getKey()
    {
        return 15;
    }
}
