/*
 * Creates ComparisonOperator values from a value-type byte, an Area2 and a payload that is a
 * double, CellRef, boolean, ErrorValue, CellValue or nothing.
 */
package com.belvovio.editor.internal.shapes;

interface ChartValueFactory 
{
	ComparisonOperator createDoubleValue(byte valueType, double value, Area2 area);
	ComparisonOperator createObjectValue(byte valueType, CellRef value, Area2 area);
	ComparisonOperator createBooleanValue(byte valueType, boolean value, Area2 area);
	ComparisonOperator createStructValue(byte valueType, ErrorValue value, Area2 area);
	ComparisonOperator createEmptyValue(byte valueType, Area2 area);
	ComparisonOperator createArrayValue(byte valueType, CellValue value, Area2 area);
}
