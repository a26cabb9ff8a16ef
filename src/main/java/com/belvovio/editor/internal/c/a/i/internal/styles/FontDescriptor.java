package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * A font entry made of a name plus three int attributes, Script, FontType and Synthetic, each
 * registered as a bound field.
 */
public class FontDescriptor extends DataTreeNode {
	
	private String name;
	/**
	 * Primitive ints default to 0, so an unset Script, FontType or Synthetic reads as 0 and cannot
	 * be told apart from an explicit 0.
	 */
	private int script;
	private int fontType;
	private int synthetic;
	
	/**
	 Gets field of type {@link String}.
	
	 @return The Data of type String.
	*/
	public final String getName() {
		// Like the setter, the getter runs the name through normalizePrefix and stores the result,
		// so a read can change the stored name.
		name = com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper.normalizePrefix(name);
		return name;
	}
	
	/**
	 Sets field of type {@link String}.
	
	 @param value The Data of type String.
	*/
	public final void setName(String value) {
		name = com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper.normalizePrefix(value);
	}
	
	/**
	 Gets field of type int.
	
	 @return The Data of type int.
	*/
	public final int getScript() {
		return script;
	}
	
	/**
	 Sets field of type int.
	
	 @param value The Data of type int.
	*/
	public final void setScript(int value) {
		script = value;
	}
	
	/**
	 Gets field of type int.
	
	 @return The Data of type int.
	*/
	public final int getFontType() {
		return fontType;
	}
	
	/**
	 Sets field of type int.
	
	 @param value The Data of type int.
	*/
	public final void setFontType(int value) {
		fontType = value;
	}
	
	/**
	 Gets field of type int.
	
	 @return The Data of type int.
	*/
	public final int getSynthetic() {
		return synthetic;
	}
	
	/**
	 Sets field of type int.
	
	 @param value The Data of type int.
	*/
	public final void setSynthetic(int value) {
		synthetic = value;
	}
	
	public FontDescriptor() {
		
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getName(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setName(((String)value)); }}, com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(String.class), "Name"));
		// The int getter result is autoboxed to Integer for the Object-typed binding. The setter
		// converts it back through TypeHelper.cast with int.class, because the boxed Object has to
		// become a primitive int again.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getScript(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setScript(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(value, int.class)); }}, com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(int.class), "Script"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getFontType(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setFontType(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(value, int.class)); }}, com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(int.class), "FontType"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getSynthetic(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setSynthetic(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(value, int.class)); }}, com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType.fromClass(int.class), "Synthetic"));
	}
}
