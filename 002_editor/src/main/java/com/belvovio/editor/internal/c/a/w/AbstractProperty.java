/*
 * Abstract layout node for a form field property. Subclasses supply the name, title, default
 * value, options and limits. Visitors reach it through accept. Read-only state comes from the
 * underlying form field node, and letter spacing comes from the parent text layout.
 */
package com.belvovio.editor.internal.c.a.w;

import java.util.ArrayList;

abstract class AbstractProperty extends LayoutNode
{
	AbstractProperty(LayoutContext context) throws Exception
	{
		super(context);
	}

	@Override
	final void accept(LayoutVisitor visitor) throws Exception
	{
		visitor.visit(this);
	}

	abstract int getIndex() throws Exception;

	abstract boolean isProtected();

	abstract String getDefaultValue() throws Exception;

	abstract String getDescription();

	abstract int getMaxLength();

	abstract int getColumnCount() throws Exception;

	abstract ArrayList<String> getOptions() throws Exception;

	abstract String getName();

	abstract String getTitle();

	abstract long getTimestamp() throws Exception;

	final boolean isReadOnly() throws Exception
	{
		return ((FormFieldNode)getNode()).isReadOnly();
	}

	float getLetterSpacing() throws Exception
	{
		// The parent must be a TextLayout. Its spacing is divided by 1000, so 250 gives 0.25.
		int spacing = ((TextLayout)getNode().getParent()).getFontProperties().spacing;
		return (float)spacing / 1000.0F;
	}
}
