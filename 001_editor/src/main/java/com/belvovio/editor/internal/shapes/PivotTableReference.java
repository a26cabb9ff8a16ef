/*
 * Pairs a pivot table with a name, both given at construction.
 */
package com.belvovio.editor.internal.shapes;

class PivotTableReference
{
	String name;
	
	PivotTable table;
	
	PivotTableReference(PivotTable table, String name)
	{
		this.name = name;
		this.table = table;
	}
}
