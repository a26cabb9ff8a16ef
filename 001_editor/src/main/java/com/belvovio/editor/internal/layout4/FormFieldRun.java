/*
 * Exposes the form field held by a FormCheckBoxRun source node through the TimedEntry accessors,
 * mostly by forwarding to the field's own properties. getTimestamp packs two ints chosen by field
 * type. getLayoutRect and getSeconds reuse that packed value for type 0 fields. The source node
 * must be a FormCheckBoxRun, and for type 1 also a CharacterInfo, or the casts fail.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class FormFieldRun extends TimedEntry {
	
	FormFieldRun(ActionContext source)throws Exception  {
		super(source);
	}
	
	@Override
	final long getTimestamp()throws Exception  {
		// Type 1 packs the run's font size as both values. Types 0 and 2 pack the field's
		// horizontal run span with the owner group's large or small value, picked by isMultiline.
		// Any other type throws.
		switch (getFormField().getTypeIndex()) {
			case 1:
				{
					int size = ((CharacterInfo) sourceNode).getRunFormat().getSize();
					return com.belvovio.editor.internal.support.internal.MapUtil.pack(com.belvovio.editor.internal.support.internal.ListUtil.hashOf(size, size));
				}
			case 0:
			case 2:
				{
					ControlItemList group = (ControlItemList) sourceNode.getOwner();
					FormCheckBoxRun checkbox = (FormCheckBoxRun) sourceNode;
					ContainerNode4 end = checkbox.findFieldStart();
					int largeValue = isMultiline()	? group.getLargeValue()
	 						: group.getSmallValue();
					return com.belvovio.editor.internal.support.internal.MapUtil.pack(com.belvovio.editor.internal.support.internal.ListUtil.hashOf(getRunIndex(end, group), largeValue));
				}
			default:
				throw new IllegalStateException("Unknown form field type.");
        }
	}
	
	@Override
	final int getStartIndex()  {
		return getFormField().getTypeIndex();
	}
	
	@Override
	final boolean isVisible()  {
		return getFormField().getEnabled();
	}
	
	@Override
	final String getText12()  {
		return getFormField().getResult();
	}
	
	@Override
	final String getLabel()  {
		return "";
	}
	
	@Override
	final int getMaxLength()  {
		return getFormField().getMaxLength();
	}
	
	@Override
	final int getLevel()  {
		return getFormField().getDropDownSelectedIndex();
	}
	
	@Override
	final ArrayList<String> getValues()  {
		ArrayList<String> v = new ArrayList<String>();
		for (int i = 0; i < getFormField().getDropDownItems().getCount(); i++) {
			com.belvovio.editor.internal.support.internal.ListUtil.add(v, getFormField().getDropDownItems().get(i));
        }
       return v;
	}
	
	@Override
	final String getName()  {
		return getFormField().getName();
	}
	
	@Override
	final com.belvovio.editor.internal.graphics.RectF getLayoutRect()throws Exception  {
		// Only type 0 fields replace the width; position and height stay as in the base rect.
		if (getFormField().getTypeIndex() == 0) {
			// The width is taken from the low 32 bits of the packed value.
			return new com.belvovio.editor.internal.graphics.RectF(super.getLayoutRect().getX(), super.getLayoutRect().getY()
					, Float.intBitsToFloat((int) getTimestamp())
					, super.getLayoutRect().getHeight());
		}
		return super.getLayoutRect();
	}
	
	@Override
	final float getSeconds()throws Exception  {
		// A multiline field gives the packed value in points less the box descent; any other field
		// keeps the base value.
		return isMultiline() ? com.belvovio.editor.internal.support.internal.UnitConverter.toPoints(getTimestamp())
				- getBox().getDescentPoints() : super.getSeconds();
	}
	
	/**
	 * Walks forward from the field-start run until the next sibling is null or the field-end node,
	 * then returns the last run's right edge minus the start run's left edge. For example, left 10
	 * and right 70 give 60.
	 */
	private static int getRunIndex(ContainerNode4 end, ControlItemList parent)throws Exception  {
		ContainerNode4 start = end.getFieldStart();
		CharacterInfo startRun = (CharacterInfo) start.getContent();
		ContainerNode4 endNode = end.getFieldEnd();
		CharacterInfo run = startRun;
		while (true) {
			CharacterInfo nextRun = (CharacterInfo) run.getNextSibling();
			if (nextRun == null || nextRun == endNode) {
				break;
            }
			run = nextRun;
        }
		return run.getRight() - startRun.getLeft();
	}
	
	private FormField getFormField() {
		return ((FormCheckBoxRun) sourceNode).getFormField();
	}
	
	private boolean isMultiline()throws Exception  {
		getFormField().getResult();
		// Only type 0 fields whose result holds a carriage return count as multiline.
		if (getFormField().getTypeIndex() == 0 && getFormField().getResult().contains("\r")) {
			return true;
        }
		return false;
	}
}
