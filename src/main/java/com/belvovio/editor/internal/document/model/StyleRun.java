/*
 * Wraps one StyleSheet so it can serve as an element of the style-run array in TextModel. The
 * constructor binds it under the key StyleSheet with id 0.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StyleRun extends DataTreeNode {
    /**
     * Held by reference, so several style runs can share one StyleSheet object and all of them see
     * any change to it.
     */
    private StyleSheet styleSheet;

    public final StyleSheet getStyleSheet()
    {
    	return styleSheet;
    }
    public final void setStyleSheet(StyleSheet value)
    {
    	styleSheet = value;
    }

    public StyleRun()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getStyleSheet();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// A non-null value of another type fails this cast; null clears the field.
				setStyleSheet((StyleSheet)newValue);
			}
		}, AttributeType.fromClass(StyleSheet.class), "StyleSheet", "0"));
    }
}
