package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Data node holding one StyleSheetData, registered in the field list under the name
 * "StyleSheetData".
 */
public class StyleSheet extends DataTreeNode {
	
	private StyleSheetData styleSheetData;
	
	/**
	 Gets field of type {@link StyleSheetData}.
	
	 @return The Data of type StyleSheetData.
	*/
	public final StyleSheetData getStyleSheetData() {
		return styleSheetData;
	}
	
	/**
	 Sets field of type {@link StyleSheetData}.
	
	 @param value The Data of type StyleSheetData.
	*/
	public final void setStyleSheetData(StyleSheetData value) {
		styleSheetData = value;
	}
	
	public StyleSheet() {
		
		// The name string is passed apart from the getter, so renaming the Java accessor leaves
		// the registered name unchanged. A value of another type makes the setter's cast throw.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getStyleSheetData(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setStyleSheetData(((StyleSheetData)value)); }}, AttributeType.fromClass(StyleSheetData.class), "StyleSheetData"));
	}
}
