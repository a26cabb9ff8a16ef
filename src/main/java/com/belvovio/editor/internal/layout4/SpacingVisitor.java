/*
 * Visitor that, on each visit, sets a fixed spacing under a fixed name on the scope tracker it is
 * given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class SpacingVisitor extends NodeVisitor5
{
	private String name;
	private int spacing;

	SpacingVisitor(String name, int width)
	{
		StringUtils.isNotEmpty(name);
		this.name = name;
		this.spacing = width;
	}

	@Override
	final void visit(NamedScopeTracker eventinfo)
	{
		eventinfo.setSpacing(name, spacing);
	}
}
