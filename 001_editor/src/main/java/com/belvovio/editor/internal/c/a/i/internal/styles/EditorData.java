package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Pairs a TextContent with its StyleRunData, exposed as the bound fields "Editor" and "StyleRun".
 */
public class EditorData extends DataTreeNode {
	
	private TextContent editor;
	private StyleRunData styleRun;
	
	/**
	 Gets field of type {@link TextContent}.
	
	 @return The Data of type TextContent.
	*/
	public final TextContent getEditor() {
		return editor;
	}
	
	/**
	 Sets field of type {@link TextContent}.
	
	 @param value The Data of type TextContent.
	*/
	public final void setEditor(TextContent value) {
		editor = value;
	}
	
	/**
	 Gets field of type {@link StyleRunData}.
	
	 @return The Data of type StyleRunData.
	*/
	public final StyleRunData getStyleRun() {
		return styleRun;
	}
	
	/**
	 Sets field of type {@link StyleRunData}.
	
	 @param value The Data of type StyleRunData.
	*/
	public final void setStyleRun(StyleRunData value) {
		styleRun = value;
	}
	
	public EditorData() {
		
		// The anonymous getter and setter capture this instance, so reads and writes made through
		// the field list reach the same fields as the direct accessors.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getEditor(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setEditor(((TextContent)value)); }}, AttributeType.fromClass(TextContent.class), "Editor"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getStyleRun(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setStyleRun(((StyleRunData)value)); }}, AttributeType.fromClass(StyleRunData.class), "StyleRun"));
	}
}
