package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * A mode attribute for feBlend tag.
 */
public class FeBlendModeAttribute extends EnumerationAnimatedAttribute
{
	/**
	 * Static and shared by all instances. It maps each keyword to the integer stored as the
	 * enumeration value.
	 */
	private final static Dictionary2<String, Integer> blendModes = new Dictionary2<String, Integer>();

	static
	{
		// The literal keyword "unknown" is also accepted and resolves to 0.
		blendModes.addItem("unknown", 0);
		blendModes.addItem("normal", 1);
		blendModes.addItem("multiply", 2);
		blendModes.addItem("screen", 3);
		blendModes.addItem("darken", 4);
		blendModes.addItem("lighten", 5);
	}

	/**
	 * Initializes a new instance of the {@link FeBlendModeAttribute} class.
	 * 
	 * @param element An SVG element
	 */
	public FeBlendModeAttribute(SVGElement element)
	{
		// The default "normal" resolves to 1 through the table above.
		super(element, "mode", "normal");
	}

	/**
	 * Gets the dictionary of blend mode keywords.
	 * 
	 * @return The dictionary of keywords.
	 */
	@Override
	protected Dictionary2<String, Integer> getKeywordValues()
	{
		return blendModes;
	}
}
