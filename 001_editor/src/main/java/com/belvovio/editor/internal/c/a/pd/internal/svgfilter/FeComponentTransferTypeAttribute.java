package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/** 
 The type attribute for the feComponentTransfer element.
*/
public class FeComponentTransferTypeAttribute extends EnumerationAnimatedAttribute
{
	/**
	 * Static keyword table shared by all instances. It has no "unknown" entry, so no keyword in
	 * this table resolves to 0.
	 */
	private final static Dictionary2<String, Integer> transferTypes = new Dictionary2<String, Integer>();

	static
	{
		transferTypes.addItem("identity", 1);
		transferTypes.addItem("table", 2);
		transferTypes.addItem("discrete", 3);
		transferTypes.addItem("linear", 4);
		transferTypes.addItem("gamma", 5);
	}

	/** 
	 Initializes a new instance of the <see cref="FeComponentTransferTypeAttribute"/> class.
	 @param element An SVG element.
	*/
	public FeComponentTransferTypeAttribute(SVGElement element)
	{
		// The default "identity" resolves to 1 through the table above.
		super(element, "type", "identity");
	}

	/** 
	 Gets the dictionary of type keywords.
	 @return The dictionary of keywords.
	*/
	@Override
	protected Dictionary2<String, Integer> getKeywordValues()
	{
		return transferTypes;
	}
}
