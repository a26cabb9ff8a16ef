package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Font and font size are boxed, nullable values, so an absent entry can be told apart from zero.
 */
public class StyleSheetData extends DataTreeNode {
	
	private Integer font;
	private Double fontSize;
	
	/**
	 Gets field of type {@link Integer}.
	
	 @return The Data of type Integer.
	*/
	public final Integer getFont() {
		return font;
	}
	
	/**
	 Sets field of type {@link Integer}.
	
	 @param value The Data of type Integer.
	*/
	public final void setFont(Integer value) {
		font = value;
	}
	
	/**
	 Gets field of type {@link Double}.
	
	 @return The Data of type Double.
	*/
	public final Double getFontSize() {
		return fontSize;
	}
	
	/**
	 Sets field of type {@link Double}.
	
	 @param value The Data of type Double.
	*/
	public final void setFontSize(Double value) {
		fontSize = value;
	}
	
	public StyleSheetData() {
		// Both start null. Readers must check before unboxing, since unboxing a null Integer or
		// Double throws NullPointerException.
		font = null;
		fontSize = null;
        		
		// Font is bound as Integer and FontSize as Double. An Integer handed to the FontSize
		// setter fails the cast instead of being widened.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getFont(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setFont(((Integer)value)); }}, AttributeType.fromClass(Integer.class), "Font"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getFontSize(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setFontSize(((Double)value)); }}, AttributeType.fromClass(Double.class), "FontSize"));
	}
}
