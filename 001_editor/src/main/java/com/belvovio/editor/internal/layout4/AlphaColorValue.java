/*
 * Turns a stored fraction into a color alpha, flips it once a read finishes, and writes it as an
 * "alpha" attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class AlphaColorValue extends NumericAttribute implements Callback
{
	@Override 
	public final ColorValue2 normalize(ColorValue2 color)
	{
		return new ColorValue2
		(
			com.belvovio.editor.internal.support.internal.MapUtil.roundToInt
			(
				255.0 * this.getValue()
			), 
			color
		);
	}

	@Override 
	public final int getKey() 
	{
		return 0;
	}

 	@Override 
	protected final NumericAttribute createEmpty() 
	{
		return new AlphaColorValue();
	}

 	@Override 
	public final void onComplete() 
	{
		// Replaces the value with its complement, so 0.25 becomes 0.75.
		this.setValue(1.0 - this.getValue());
	}

	@Override
	public final void write(String key, DocumentXmlWriter writer) 
	{
		writeAttribute("alpha", key, PercentParser.roundValue(this.getValue()), writer);
	}
}
