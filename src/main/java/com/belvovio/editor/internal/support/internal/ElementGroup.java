/*
 * Element holding x and y value arrays plus colour stops. transform recolours the stops in place,
 * and copy duplicates all three so the copy gets its own arrays and per-stop copies.
 */
package com.belvovio.editor.internal.support.internal;

public abstract class ElementGroup extends ElementBase {

	private float[] xValues;
	private float[] yValues;
	private ColorStop[] elements;

	protected ElementGroup(int elementType) {
		super(elementType);
	}
	
	
	public final ColorStop []  getElements() {
		return elements;
	}
	public final void setElements(ColorStop []  value) {
		elements = value;
	}
	public final float [] getYValues() {
		return yValues;
	}
	public final void setYValues(float [] value) {
		yValues = value;
	}
	public final float [] getXValues() {
		return xValues;
	}
	public final void setXValues(float [] value) {
		xValues = value;
	}
	
	@Override
	public void transform(ColorTransformer transformer) throws Exception {
		if (elements == null) 
			return;
	
		for (int i = 0; i < elements.length; i++) {
			elements[i].setColor(transformer.transform(elements[i].getColor()));
		}
		
	}
	
	
	
	@Override
	public FillResult copy() {
		// Relies on super.copy returning an ElementGroup. Null arrays stay null in the copy, and
		// each non-null one is cloned or rebuilt from stop copies.
		ElementGroup group = (ElementGroup)super.copy();
		if (xValues != null) 
			group.xValues = (float[])xValues.clone();
		
		if (yValues != null) 
			group.yValues = (float[])yValues.clone();
		
		if (elements != null) {
			group.elements = new ColorStop[elements.length];
			for (int i = 0; i < elements.length; i++) {
				group.elements[i] = elements[i].copy();
			}
		}
		return group;
	}

}
