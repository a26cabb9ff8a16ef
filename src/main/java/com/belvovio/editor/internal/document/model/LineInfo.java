/*
 * Holds a single int line count; TextView keeps a RunArrayNode of these as its rendered data, and
 * the constructor exposes the count through one binding.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LineInfo extends DataTreeNode {
    /**
     * Starts at 0 and accepts any int, including negative values.
     */
    private int lineCount;

    public final int getLineCount()
    {
    	return lineCount;
    }
    public final void setLineCount(int value)
    {
    	lineCount = value;
    }

    public LineInfo()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getLineCount();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// TypeHelper.unbox converts the boxed value into an int before it is stored.
				setLineCount(TypeHelper.unbox(newValue, int.class));
			}
		}, AttributeType.fromClass(int.class), "LineCount", ""));
    }
}
