/*
 * Reads and writes the X and Y cells of a LineTo row held in a binary record. Write emits X's
 * formula and value before Y's.
 */
package com.belvovio.editor.internal.c.a.d;

class LineToMapperBin extends BinaryMapperBase
{
	private LineTo line;
	private Geom geom;
	private byte[] data;
	public LineToMapperBin(BinaryContext context, Geom geom, LineTo line,
			BinaryRecord r)
	{
		super(context, r.getData(), line.getContext(), 20);
		this.geom = geom;
		this.line = line;
		this.data = r.getData();
	}
	@Override
	protected void read() throws Exception
	{
		// Masking with 0xff reads the byte as 0 to 255, so a stored -1 arrives as 255.
		int flags = data[19] & 0xff;
		// Finds the master's geometry with the same IX, then its row with the same IX. With no
		// master or no match, null goes to readFormula.
		Geom origin = (getMasterShape() == null) ? null : getMasterShape().getGeoms().findByIX(geom.getIX());
		LineTo parent = (origin == null) ? null : origin.getCoordinateCol().getLineToCol().findByIX(line.getIX());
		readFormula(line.getX().getUfe(), (parent == null) ? null : parent.getX().getUfe(), 0, flags, 1);
		readFormula(line.getY().getUfe(), (parent == null) ? null : parent.getY().getUfe(), 1, flags, 2);
	}
	
	@Override
	protected void write() throws Exception
	{
		writeX();
		writeY();
	}
	
	private void writeX() throws Exception
	{
		writeFormula(line.getX().getUfe(), 0);
		writeValue(line.getX(), 1);
	}
	
	private void writeY() throws Exception
	{
		writeFormula(line.getY().getUfe(), 9);
		writeValue(line.getY(), 10);
	}
}
