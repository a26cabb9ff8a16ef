package com.belvovio.editor.internal.layout4;

/**
 * Pairs an attribute set and an index with a parent visitor fixed at construction.
 */
final class ShapeContext2 
{
	AttributeSet2 attrSet;
	int index;
	private AttributePoolVisitor parent;

	ShapeContext2(AttributePoolVisitor parent) 
	{
		this.parent = parent;
	}

	final AttributePoolVisitor getParent() 
	{
		return parent;
	}	
}
