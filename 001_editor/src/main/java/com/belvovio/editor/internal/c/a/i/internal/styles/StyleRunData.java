package com.belvovio.editor.internal.c.a.i.internal.styles;

import com.belvovio.editor.internal.vendor.shared.engine.internal.StringHelper.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.shared.engine.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Run data made of a default StyleSheetHolder, a list of StyleSheetHolder runs, an IntList of
 * lengths and the int IsJoinable.
 */
public class StyleRunData extends DataTreeNode {
	
	private StyleSheetHolder defaultRunData;
	private List<StyleSheetHolder> runArray;
	/**
	 * The lengths live in a separate IntList, and nothing in this class ties its size to runArray.
	 */
	private IntList runLengthArray;
	/**
	 * Stored as an int, not a boolean, and it reads 0 until set.
	 */
	private int isJoinable;
	
	/**
	 Gets field of type {@link StyleSheetHolder}.
	
	 @return The Data of type StyleSheetHolder.
	*/
	public final StyleSheetHolder getDefaultRunData() {
		return defaultRunData;
	}
	
	/**
	 Sets field of type {@link StyleSheetHolder}.
	
	 @param value The Data of type StyleSheetHolder.
	*/
	public final void setDefaultRunData(StyleSheetHolder value) {
		defaultRunData = value;
	}
	
	/**
	 Gets field of type {@link List} of object {@link StyleSheetHolder}.
	
	 @return The Data of type List of object StyleSheetHolder.
	*/
	public final List<StyleSheetHolder> getRunArray() {
		// Returns the stored list, not a copy, so edits by the caller change this node's runs.
		return runArray;
	}
	
	/**
	 Sets field of type {@link List} of object {@link StyleSheetHolder}.
	
	 @param value The Data of type List of object StyleSheetHolder.
	*/
	public final void setRunArray(List<StyleSheetHolder> value) {
		runArray = value;
	}
	
	/**
	 Gets field of type {@link IntList}.
	
	 @return The Data of type IntList.
	*/
	public final IntList getRunLengthArray() {
		return runLengthArray;
	}
	
	/**
	 Sets field of type {@link IntList}.
	
	 @param value The Data of type IntList.
	*/
	public final void setRunLengthArray(IntList value) {
		runLengthArray = value;
	}
	
	/**
	 Gets field of type int.
	
	 @return The Data of type int.
	*/
	public final int getIsJoinable() {
		return isJoinable;
	}
	
	/**
	 Sets field of type int.
	
	 @param value The Data of type int.
	*/
	public final void setIsJoinable(int value) {
		isJoinable = value;
	}
	
	public StyleRunData() {
		
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getDefaultRunData(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setDefaultRunData(((StyleSheetHolder)value)); }}, com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.of(StyleSheetHolder.class), "DefaultRunData"));
		// As in FontSet, StyleSheetHolder is passed as a separate element type because the List
		// cast is unchecked. A list holding other elements passes here and fails only when an
		// element is read as a StyleSheetHolder.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getRunArray(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setRunArray(((List<StyleSheetHolder>)value)); }}, com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.of(List.class), com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.of(StyleSheetHolder.class), "RunArray"));
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getRunLengthArray(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setRunLengthArray(((IntList)value)); }}, com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.of(IntList.class), "RunLengthArray"));
		// IsJoinable goes through TypeHelper.cast like the FontDescriptor ints, turning the boxed
		// Object back into a primitive int.
		fields.addItem(new FieldBinding (new Func0<Object>() { @Override public Object invoke() { return getIsJoinable(); }}, new TypedDelegate<Object>() { @Override public void invoke(Object value) { setIsJoinable(com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.cast(value, int.class)); }}, com.belvovio.editor.internal.vendor.shared.engine.internal.types.TypeHelper.of(int.class), "IsJoinable"));
	}
}
