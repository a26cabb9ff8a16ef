/*
 * Wraps one ParagraphSheet so it can serve as an element of the paragraph-run array in TextModel.
 * The constructor binds the sheet under the key ParagraphSheet.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ParagraphRun extends DataTreeNode {
    /**
     * Held by reference, so several runs can point at the same ParagraphSheet object, and a change
     * made through one run is seen by all of them.
     */
    private ParagraphSheet paragraphSheet;

    public final ParagraphSheet getParagraphSheet()
    {
    	return paragraphSheet;
    }
    public final void setParagraphSheet(ParagraphSheet value)
    {
    	paragraphSheet = value;
    }

    public ParagraphRun()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getParagraphSheet();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// Null passes this cast, so a binding write can clear the sheet.
				setParagraphSheet((ParagraphSheet)newValue);
			}
		}, AttributeType.fromClass(ParagraphSheet.class), "ParagraphSheet", ""));
    }
}
