/*
 * Extends the wrapper so that each property write is also copied into the value context of a
 * target DOM node, and pseudo-element styles are resolved against that node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

public class ExtendedRule extends CssRuleWrapper {
	private Node2 target;

	public ExtendedRule(ValueContext propertyValues, Node2 target, StyleResolver resolver) {
		super(propertyValues, resolver);
		this.target = target;
	}

	@Override
	public void setPropertyById(int id, CssValue value, boolean important) {
		super.setPropertyById(id, value, important);
		// The target must implement CssContext or this cast throws; when no context comes back,
		// the write stays only in the wrapper. The copy is marked not dirty because it already
		// holds the value just set.
		ValueContext context = ((CssContext) this.target).get(null);
		if (context != null) {
			context.setValue(id, value);
			context.setImportant(id, important);
			context.setDirty(id, false);
		}
	}

	@Override
	protected CssDeclarations getChildStyle(String type) {
		return (CssDeclarations) this.getContext().resolvePseudoStyle(type, this.target);
	}
}
