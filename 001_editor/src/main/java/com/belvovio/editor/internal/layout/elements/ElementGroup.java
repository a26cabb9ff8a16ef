/*
 * Container node with a fixed size: the constructor hands only the width to the base and keeps the
 * full size in its own field, which getSize returns directly.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.layout2.ContainerNode;
import com.belvovio.editor.internal.layout2.LayoutContext;

public class ElementGroup extends ContainerNode implements DeepCloneable {
	private final SizeF2 size4 = new SizeF2();

	@Override
	public SizeF2 getSize() {
		return size4;
	}

	public ElementGroup(SizeF2 size, Padding padding, LayoutContext context) {
		super(size.getWidth(), padding, context);
		size.copyTo(this.size4);
	}

	@Override
	public Object deepClone() {
		ElementGroup result = new ElementGroup(this.size4, this.getPadding(), this.context);
		// Each existing child is passed to addChild as it is; nothing here clones the children.
		for (BaseElement child : this) {
			result.addChild(child);
        }

		return result;
	}
}
