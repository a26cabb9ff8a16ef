/*
 * Declares one visit step that subclasses implement for a named scope tracker.
 */
package com.belvovio.editor.internal.layout4;

abstract class NodeVisitor5
{
    abstract void visit(NamedScopeTracker tracker);
}
