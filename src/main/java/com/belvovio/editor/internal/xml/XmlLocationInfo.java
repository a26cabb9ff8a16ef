/*
 * A mutable XmlLocation that the dispatcher updates for each node. getSource always returns an
 * empty string, and the copy constructor takes only the line and column.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlLocationInfo implements XmlLocation {

	public XmlLocationInfo() {
		line = 0;
		column = 0;
	}

	/**
	 * Makes a snapshot of a location that will be changed later, for example the instance the
	 * dispatcher reuses.
	 */
	public XmlLocationInfo(XmlLocation location) {
		line = location.getLine();
		column = location.getColumn();
	}

	private int line;
	public final void setLine(int value) { line = value; }

	private int column;
	public final void setColumn(int value) { column = value; }

	@Override
	public final int getLine() { return line; }
	@Override
	public final int getColumn() { return column; }

	@Override
	public final String getSource() { return StringHelper.Empty; }
}
