/*
 * Plain holder for a chart object's location, position, names, embedded flag and OLE object.
 */
package com.belvovio.editor.internal.shapes;

class ChartObjectInfo
{
	String path;
	String fileName;
	int index;
	boolean embedded;
	String name;
	String label;
	OleObject oleObject;
}
