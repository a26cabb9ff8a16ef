/*
 * Registers a renderer provider that reports itself as supported for one type string and hands out
 * two renderer parts: a rule owner built over the context and its pending layout items, and a rule
 * visitor bound to the same context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.RendererProvider;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.RuleOwner;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.RuleVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.renderers.RuleVisitorImpl;

public class ApsFormatHandler extends RendererProvider {
	private static String[] mimeTypes = new String[] { "application/X-fop-ex-aps" }; //$NON-NLS-1$

	@Override
	public RuleOwner createRuleOwner(RenderContext2 context) {
		return new ApsElementWriter(context, context.pendingLayoutItems);
	}

	@Override
	public RuleVisitor createRuleVisitor(RenderContext2 context) {
		return new RuleVisitorImpl(context);
	}	
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	@Override
	public String[] getTypes() {	
		return mimeTypes;
	}
}
