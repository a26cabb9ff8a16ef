/*
 * Named paragraph format entry made of a name, a ParagraphFormat2 of features and an int parent;
 * ParagraphRun points at instances of it. The constructor registers three bindings, Name, Features
 * and Parent, and only Parent is given a non-empty id.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.resources.ParagraphFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ParagraphSheet extends DataTreeNode {
    private String name;
    /**
     * Held by reference; the ParagraphFormat2 object is shared with whoever set it.
     */
    private ParagraphFormat2 features;
    /**
     * Starts at 0 and is stored as given, with no range or lookup check.
     */
    private int parent;

    public final String getName()
    {
    	return name;
    }
    public final void setName(String value)
    {
    	name = value;
    }

    public final ParagraphFormat2 getFeatures()
    {
    	return features;
    }
    public final void setFeatures(ParagraphFormat2 value)
    {
    	features = value;
    }

    public final int getParent()
    {
    	return parent;
    }
    public final void setParent(int value)
    {
    	parent = value;
    }

    /**
     * Bindings follow field use rather than declaration order: Name, Features, then Parent, with
     * ids empty, empty and 0.
     */
    public ParagraphSheet()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getName();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The String cast lets null through, so a binding write of null clears the name.
				setName((String)newValue);
			}
		}, AttributeType.fromClass(String.class), "Name", ""));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getFeatures();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setFeatures((ParagraphFormat2)newValue);
			}
		}, AttributeType.fromClass(ParagraphFormat2.class), "Features", ""));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getParent();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// Unboxed through TypeHelper, because the int field cannot take the Object
				// directly.
				setParent(TypeHelper.unbox(newValue, int.class));
			}
		}, AttributeType.fromClass(int.class), "Parent", "0"));
    }
}
