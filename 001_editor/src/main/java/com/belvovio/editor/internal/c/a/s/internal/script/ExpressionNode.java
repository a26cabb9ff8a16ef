/*
 * Holds an expression's label, operand, index and two sub-nodes, and hands itself to a NodeVisitor
 * in accept.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

public class ExpressionNode extends ScriptNode
{
	public final String getLabel() {
		return label;
	}

	public final void setLabel(String value) {
		label = value;
	}

	public final ScriptNode getOperand() {
		return operand;
	}

	public final void setOperand(ScriptNode value) {
		operand = value;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	private String label;

	private ScriptNode operand;

	private int index;

	public final ScriptNode getFirst() {
		return first;
	}

	private ScriptNode first;

	public final ScriptNode getSecond() {
		return second;
	}

	private ScriptNode second;

	@Override
	public void accept(NodeVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Stores the operand of the given node, not the node itself, so a node without an operand
	 * leaves second null; setFirst does the same for first.
	 */
	public final void setSecond(ExpressionNode value) {
		this.second = value.getOperand();
	}

	public final void setFirst(ExpressionNode value) {
		this.first = value.getOperand();
	}
}
