/*
 * Node filter that accepts whatever the base filter accepts, and also nodes of type 35 whose math
 * object reports type 16.
 */
package com.belvovio.editor.internal.c.a.w;

final class MathObjectFilter extends MathNodeFilter {
	@Override
	final boolean isOfficeMath(Node node) {
		if (super.isOfficeMath(node))
			return true;
		if (node.getNodeType() == 35) {
			OfficeMath math = (OfficeMath) node;
			return math.getMathObject().getMathObjectType() == 16;
		} else
			return false;
	}

	@Override
	final int getMathObjectType() {
		return 18;
	}
}
