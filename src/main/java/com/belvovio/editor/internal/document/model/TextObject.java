/*
 * Pairs a TextModel with its TextView and a nullable optical-alignment flag; DocumentData keeps a
 * list of these. The constructor exposes all three through bindings, Model and View with ids 0 and
 * 1, and OpticalAlignment with an empty id.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Text object holding the text model, its view and the optical alignment flag.
 */
public class TextObject extends DataTreeNode {
    private TextModel model;
    private TextView view;
    /**
     * A boxed Boolean that starts null, so the flag has three states: unset, true and false.
     * Unboxing it directly while it is unset throws NullPointerException.
     */
    private Boolean opticalAlignment = null;

    /**
     * Returns the model reference itself, so callers change the shared TextModel in place.
     */
    public final TextModel getModel()
    {
    	return model;
    }
    public final void setModel(TextModel value)
    {
    	model = value;
    }

    public final TextView getView()
    {
    	return view;
    }
    public final void setView(TextView value)
    {
    	view = value;
    }

    public final Boolean getOpticalAlignment()
    {
    	// May return null; see the three states described on the field.
    	return opticalAlignment;
    }
    public final void setOpticalAlignment(Boolean value)
    {
    	opticalAlignment = value;
    }

    public TextObject()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getModel();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setModel((TextModel)newValue);
			}
		}, AttributeType.fromClass(TextModel.class), "Model", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getView();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				setView((TextView)newValue);
			}
		}, AttributeType.fromClass(TextView.class), "View", "1"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				// Returns the boxed value unchanged, so a binding read of an unset flag yields
				// null rather than false.
				return getOpticalAlignment();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The Boolean cast lets null through, so a binding write can return the flag to
				// the unset state.
				setOpticalAlignment((Boolean)newValue);
			}
		}, AttributeType.fromClass(Boolean.class), "OpticalAlignment", ""));
    }
}
