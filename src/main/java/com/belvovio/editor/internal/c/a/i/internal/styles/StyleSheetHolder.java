package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Data node wrapping one StyleSheet, which the constructor registers as the bound field named
 * "StyleSheet".
 */
public class StyleSheetHolder extends DataTreeNode {
	
	private StyleSheet styleSheet;
	
	/**
	 Gets field of type {@link StyleSheet}.
	
	 @return The Data of type StyleSheet.
	*/
	public final StyleSheet getStyleSheet() {
		return styleSheet;
	}
	
	/**
	 Sets field of type {@link StyleSheet}.
	
	 @param value The Data of type StyleSheet.
	*/
	public final void setStyleSheet(StyleSheet value) {
		styleSheet = value;
	}
	
	public StyleSheetHolder() {
		
		// The binding reads and writes through the public accessors. A non-null value of any other
		// type makes the setter's cast throw ClassCastException, while null is stored as is.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getStyleSheet(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setStyleSheet(((StyleSheet)value)); }}, AttributeType.fromClass(StyleSheet.class), "StyleSheet"));
	}
}
