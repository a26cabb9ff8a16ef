/*
 * Loads a line style from VSDX XML. Width, cap and compound type come from attributes, and a
 * solidFill child is read by a SolidFillMapperVsdx bound to the style's own fill.
 */
package com.belvovio.editor.internal.c.a.d;

class LnMapperVsdx extends LineStyleMapperBase
{ 
	/**
	 * One table serves both converters: compound uses indices 0 to 3, and cap uses 4 and 5.
	 */
	private static final com.belvovio.editor.internal.products.office.diagram.runtime.util.strings.StringSwitchMap capValues = new com.belvovio.editor.internal.products.office.diagram.runtime.util.strings.StringSwitchMap(
			"ddbl", "thickThin", "thinThick", "tri", "flat", "sq");
	private LineStyle lineStyle;
	public LnMapperVsdx(LineStyle lineStyle, VsdxContext context) throws Exception
	{
		super(lineStyle.getContext(), context);
		this.lineStyle = lineStyle;
		registerKeys();
	}
	
	@Override
	protected void applyXmlValues()
	{
		// Unlike cap and compound, a missing width is written as 0 rather than left unchanged.
		lineStyle.setWidth(getXmlHelperR().readInt("w", 0));
		String cap = getXmlHelperR().readString("cap", "");
		if (cap.length() > 0)
			lineStyle.setCap(toCapType(cap));
		cap = getXmlHelperR().readString("cmpd", "");
		if (cap.length() > 0)
			lineStyle.setCompound(toCompoundType(cap));
	}
	
	@Override
	protected void registerKeys() throws Exception
	{
		getKeyFunc().register("solidFill", new MapperCallback[] { new MapperCallback(this, "LoadSolidFill") });
	}
	
	public void loadSolidFill() throws Exception
	{
		SolidFillMapperVsdx mapper = new SolidFillMapperVsdx(lineStyle.getSolidFill(), getXmlHelperR());
		mapper.load();
	}

	// Maps the compound line attribute value to its numeric code.
	private int toCompoundType(String value)
	{
		// For example, thickThin at index 1 becomes 2, and any index outside 0 to 3 gives 1.
		final int val = capValues.indexOf(value);
		switch (val)
		{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			default:
				return 1;
		}
	}
	
	// Maps the line cap attribute value to its numeric code.
	private int toCapType(String value)
	{
		// flat (index 4) becomes 0, sq (5) becomes 1, and everything else becomes 2.
		final int val = capValues.indexOf(value);
		switch (val)
		{
			case 4:
				return 0;
			case 5:
				return 1;
			default:
				return 2;
		}
	}

}
