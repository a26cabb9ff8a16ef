package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Holds one string that passes through KeyPathHelper.ensurePrefix on both read and write.
 */
public class TextContent extends DataTreeNode {
	
	private String text;
	
	/**
	 Gets field of type {@link String}.
	
	 @return The Data of type String.
	*/
	public final String getText() {
		// The getter reassigns the field with the helper's result, so a read can change the stored
		// text. The setter applies the same helper, so both paths store the same form.
		text = com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper.ensurePrefix(text);
		return text;
	}
	
	/**
	 Sets field of type {@link String}.
	
	 @param value The Data of type String.
	*/
	public final void setText(String value) {
		text = com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper.ensurePrefix(value);
	}
	
	public TextContent() {
		
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getText(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setText(((String)value)); }}, AttributeType.fromClass(String.class), "Text"));
	}
}
