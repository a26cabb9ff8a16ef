/*
 * Holds two glyph options, an int anti-alias value and a fractional-widths flag, and exposes them
 * to generic tree code through two FieldBindings. Both fields are primitives, so binding reads box
 * them and binding writes convert back with TypeHelper.unbox.
 */
package com.belvovio.editor.internal.document.model;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphSettings extends DataTreeNode {
	/**
	 * Left at 0 until set, and stored without a range check.
	 */
	private int antiAlias;
    private boolean useFractionalGlyphWidths;

    public final int getAntiAlias()
    {
    	return antiAlias;
    }
    public final void setAntiAlias(int value)
    {
    	antiAlias = value;
    }

    public final boolean getUseFractionalGlyphWidths()
    {
    	return useFractionalGlyphWidths;
    }
    public final void setUseFractionalGlyphWidths(boolean value)
    {
    	useFractionalGlyphWidths = value;
    }

    /**
     * Bindings are added as AntiAlias with id 0, then UseFractionalGlyphWidths with id 2; no
     * binding here uses id 1.
     */
    public GlyphSettings()
    {
        // Register accessor pairs for each serialized field with its key and id.
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				// The int result is autoboxed to Integer to fit the Object return type.
				return getAntiAlias();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// The incoming Object goes through TypeHelper.unbox before the setter runs, so a
				// write has to supply a value that unbox can turn into an int.
				setAntiAlias(TypeHelper.unbox(newValue, int.class));
			}
		}, AttributeType.fromClass(int.class), "AntiAlias", "0"));
        fields.addItem(new FieldBinding(new Functions.Func0<Object>() {

			@Override
			public Object invoke() {
				return getUseFractionalGlyphWidths();
			}}, new TypedDelegate<Object>() {

			@Override
			public void invoke(Object newValue) {
				// Same conversion as for AntiAlias, here into a boolean.
				setUseFractionalGlyphWidths(TypeHelper.unbox(newValue, boolean.class));
			}
		}, AttributeType.fromClass(boolean.class), "UseFractionalGlyphWidths", "2"));
    }
}
