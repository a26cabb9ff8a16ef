package com.belvovio.editor.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpgraphics.XmpGraphicsKeys;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;

import java.util.Iterator;

/**
 * The base class for all color types.
 */
public abstract class ColorBase extends PrefixedAttributes {

	private String swatchName;
	private int colorType;

	/**
	 * colorSpace is one of the ColorModel2 constants and is stored under the mode key.
	 */
	protected ColorBase(int colorSpace) {
		super("xmpG", "http://ns.adobe.com/xap/1.0/g/");
		setColorSpace(colorSpace);
		setAttribute(XmpGraphicsKeys.swatchName, swatchName);
		setAttribute(XmpGraphicsKeys.type, colorType);
	}

	/**
	 * Gets the color space of a color.
	 * @return The color space of a color.
	 */
	public int getColorSpace() {
		// The constructor always stores an Integer under mode, and this cast and unboxing rely on
		// it.
		return (Integer)attributes.get_Item(XmpGraphicsKeys.mode);
	}

	/**
	 * Sets the color space of a color.
	 * @param value The color space of a color.
	 */
	private void setColorSpace(int value) {
		attributes.set_Item(XmpGraphicsKeys.mode, value);
	}

	/**
	 * Gets the name of the color swatch.
	 * @return The name of the color swatch.
	 */
	public String getSwatchName() {
		return swatchName;
	}

	/**
	 * Sets the name of the color swatch.
	 * @param value The name of the color swatch.
	 */
	public void setSwatchName(String value) {
		swatchName = value;
	}

	/**
	 * Gets the type of the color.
	 * @return The type of the color.
	 */
	public int getColorType() {
		return colorType;
	}

	/**
	 * Sets the type of the color.
	 * @param value The type of the color.
	 */
	public void setColorType(int value) {
		colorType = value;
	}

	@Override
	public String toXmpString() {
		TextBuilder2 builder = new TextBuilder2();
		// Writes every attribute as <key>value</key> plus a newline, in the dictionary's iteration
		// order.
		Iterator iterator = attributes.iterator();
		try {
			while (iterator.hasNext()) {
				DictionaryEntry2 entry = (DictionaryEntry2) iterator.next();
				builder.appendFormat("<{0}>{1}</{0}>{2}", entry.getKey(), entry.getValue(), '\n');
			}
		} finally {
			// The iterator is disposed even when formatting throws, but only if it implements
			// Disposable.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return builder.toString();
	}

}
