/*
 * TextSpan whose visitor dispatch calls visitVisitable on the given NodeVisitor3, passing itself.
 */
package com.belvovio.editor.internal.layout4;

final class VisitableNode2 extends TextSpan {
	VisitableNode2(ActionContext context) throws Exception {
		super(context);
	}

	/// <summary>Visitor methods</summary>
	@Override
	final void apply(NodeVisitor3 visitor) throws Exception {
		visitor.visitVisitable(this);
	}
}
