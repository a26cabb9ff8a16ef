/*
 * Maps a LineTo row to and from XML, with IX and Del as attributes and X and Y as cells.
 */
package com.belvovio.editor.internal.c.a.d;

class LineToMapperXML extends XmlMapperBase
{
	private LineTo line;	

	public LineToMapperXML(LineTo line, XmlContext context) throws Exception
	{
		super(line.getContext(), context);
		this.line = line;
	}
	
	@Override
	protected void registerKeys() throws Exception
	{
		// Each key gets a load callback and a save callback, which pass the row's own X or Y cell
		// object to loadCell or saveCell.
		getKeyHandlers().register("X",
				new MapperCallback[] { new MapperCallback(this, "LoadX"), new MapperCallback(this, "SaveX") });
		getKeyHandlers().register("Y",
				new MapperCallback[] { new MapperCallback(this, "LoadY"), new MapperCallback(this, "SaveY") });
	}
	
	@Override
	protected void readAttributes()
	{
		// Absent attributes leave IX and Del as they were rather than resetting them.
		line.setIX(getXmlHelperR().readInt("IX", line.getIX()));
		line.setDel(getXmlHelperR().readBool("Del", line.getDel()));
	}
	
	@Override
	protected void writeAttributes() throws Exception
	{
		getXmlHelperW().writeInt("IX", line.getIX());
		getXmlHelperW().writeBool("Del", line.getDel());
	}
	
	public void loadX() throws Exception
	{
		loadCell(line.getX());
	}
	
	public void loadY() throws Exception
	{
		loadCell(line.getY());
	}
	
	public void saveX(String node) throws Exception
	{
		saveCell(node, line.getX());
	}
	
	public void saveY(String node) throws Exception
	{
		saveCell(node, line.getY());
	}
}
