/*
 * Declares one abstract visit step that writes into a ValueSink.
 */
package com.belvovio.editor.internal.layout4;

abstract class ChartNodeVisitor
{
	abstract void visit(ValueSink sink);
}
