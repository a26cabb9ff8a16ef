package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds a list of FontDescriptor entries under the field name "FontSet".
 */
public class FontSet extends DataTreeNode {
	
	private List<FontDescriptor> fontSet;
	
	/**
	 Gets field of type {@link List} of object {@link FontDescriptor}.
	
	 @return The Data of type List of object FontDescriptor.
	*/
	public final List<FontDescriptor> getFontSet() {
		// Returns the stored list itself, not a copy, so changes made by the caller show up in
		// this node.
		return fontSet;
	}
	
	/**
	 Sets field of type {@link List} of object {@link FontDescriptor}.
	
	 @param value The Data of type List of object FontDescriptor.
	*/
	public final void setFontSet(List<FontDescriptor> value) {
		fontSet = value;
	}
	
	public FontSet() {
		
		// Erasure strips the element type from List.class, so FontDescriptor.class is passed as a
		// second type token. The unchecked cast cannot verify the elements.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getFontSet(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setFontSet(((List<FontDescriptor>)value)); }}, com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(List.class), com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(FontDescriptor.class), "FontSet"));
	}
}
