package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;

/**
 * Groups two nodes: EngineDict holds an EditorData and ResourceDict holds a FontSet.
 */
public class StyleDictionaries extends DataTreeNode {
	
	private EditorData engineDict;
	private FontSet resourceDict;
	
	/**
	 Gets field of type {@link EditorData}.
	
	 @return The Data of type EditorData.
	*/
	public final EditorData getEngineDict() {
		return engineDict;
	}
	
	/**
	 Sets field of type {@link EditorData}.
	
	 @param value The Data of type EditorData.
	*/
	public final void setEngineDict(EditorData value) {
		engineDict = value;
	}
	
	/**
	 Gets field of type {@link FontSet}.
	
	 @return The Data of type FontSet.
	*/
	public final FontSet getResourceDict() {
		return resourceDict;
	}
	
	/**
	 Sets field of type {@link FontSet}.
	
	 @param value The Data of type FontSet.
	*/
	public final void setResourceDict(FontSet value) {
		resourceDict = value;
	}
	
	public StyleDictionaries() {
		
		// The registered names follow the accessor names, not the types. If the two values are
		// swapped, the setters' casts throw ClassCastException.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getEngineDict(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setEngineDict(((EditorData)value)); }}, AttributeType.fromClass(EditorData.class), "EngineDict"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getResourceDict(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setResourceDict(((FontSet)value)); }}, AttributeType.fromClass(FontSet.class), "ResourceDict"));
	}
}
