/*
 * Loads a LineTo row from VSDX XML. IX and Del attributes fall back to the row's current values
 * when absent, and X and Y child cells reach loadX and loadY through callbacks registered by key
 * name.
 */
package com.belvovio.editor.internal.c.a.d;

class LineToMapperVsdx extends VsdxMapperBase
{
	private LineTo line;	

	public LineToMapperVsdx(LineTo line, VsdxContext context) throws Exception
	{
		super(line.getContext(), context);
		this.line = line;
		registerKeys();
	}
	
	@Override
	protected void registerKeys() throws Exception
	{
		getKeyFunc().register("X", new MapperCallback[] { new MapperCallback(this, "LoadX") });
		getKeyFunc().register("Y", new MapperCallback[] { new MapperCallback(this, "LoadY") });
	}
	
	@Override
	protected void applyXmlValues()
	{
		line.setIX(getXmlHelperR().readInt("IX", line.getIX()));
		line.setDel(getXmlHelperR().readBool("Del", line.getDel()));
	}
	
	public void loadX()
	{
		loadCell(line.getX());
	}
	
	public void loadY()
	{
		loadCell(line.getY());
	}

}
