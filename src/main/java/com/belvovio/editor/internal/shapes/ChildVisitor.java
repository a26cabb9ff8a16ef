/*
 * Element that keeps its child name as text, ignores applied field values, and passes each load
 * call on to every child in order.
 */
package com.belvovio.editor.internal.shapes;

class ChildVisitor extends ElementBase {
    ChildVisitor(String childName)
    {
        this.text = childName;
    }

    @Override
    void applyValues(String[] fields)
    {
    }

    @Override
    void load(RecordBase field) throws Exception
    {
	    for(Object element : this.children)
		{
	        ((ElementBase) element).load(field);
		}
    }
}
