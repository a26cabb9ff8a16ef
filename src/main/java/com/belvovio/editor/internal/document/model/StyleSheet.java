/*
 * Character-style entry made of a name, an int parent and CharacterProperties features; StyleRun
 * points at instances of it. The constructor binds the three fields in that order with ids 0, 5
 * and 6.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.CharacterProperties;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StyleSheet extends DataTreeNode {
    private String name;
    /**
     * Starts at 0 and is stored as given, with no check that it falls in any range.
     */
    private int parent;
    /**
     * Held by reference, so the same CharacterProperties object may also be reachable from
     * elsewhere.
     */
    private CharacterProperties features;

    public final String getName()
    {
    	return name;
    }
    public final void setName(String value)
    {
    	name = value;
    }

    public final int getParent()
    {
    	return parent;
    }
    public final void setParent(int value)
    {
    	parent = value;
    }

    public final CharacterProperties getFeatures()
    {
    	return features;
    }
    public final void setFeatures(CharacterProperties value)
    {
    	features = value;
    }

    /**
     * Unlike ParagraphSheet, registration follows declaration order and every binding here has a
     * non-empty id.
     */
    public StyleSheet()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getName();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setName((String)newValue);
			}
		}, AttributeType.fromClass(String.class), "Name", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getParent();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// Unboxed through TypeHelper before the int setter runs.
				setParent(TypeHelper.unbox(newValue, int.class));
			}
		}, AttributeType.fromClass(int.class), "Parent", "5"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getFeatures();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setFeatures((CharacterProperties)newValue);
			}
		}, AttributeType.fromClass(CharacterProperties.class), "Features", "6"));
    }
}
