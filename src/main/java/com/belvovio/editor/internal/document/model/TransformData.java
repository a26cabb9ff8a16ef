/*
 * Wraps one DoubleList named origin and exposes it through a single binding with key Origin;
 * LayoutNode holds one of these as its transform.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TransformData extends DataTreeNode {
    /**
     * Stored by reference with no copy and no length check, so changes made through the caller's
     * list show up here.
     */
    private DoubleList origin;

    public final DoubleList getOrigin()
    {
    	return origin;
    }
    public final void setOrigin(DoubleList value)
    {
    	origin = value;
    }

    public TransformData()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getOrigin();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// A value that is not a DoubleList fails this cast; null clears the origin.
				setOrigin((DoubleList)newValue);
			}
		}, AttributeType.fromClass(DoubleList.class), "Origin", ""));
    }
}
