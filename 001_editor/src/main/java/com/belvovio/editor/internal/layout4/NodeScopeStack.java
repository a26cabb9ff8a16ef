/*
 * Keeps a stack of RtfParseState scopes for an RTF import. It starts with one root state, so
 * getCount begins at 1. Each pushScope builds a state whose parent is the current top, and
 * getScopeOwner returns the top's parent.
 */
package com.belvovio.editor.internal.layout4;

final class NodeScopeStack
{
	private RtfImportContext root;
	private RtfParseState current;
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<RtfParseState> stack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<RtfParseState>();
	
	NodeScopeStack(RtfImportContext root)
	{
		this.root = root;
		current = new RtfParseState(this.root);
		stack.push(current);
	}
	
	final void pushScope(TypedName vm) throws Exception
	{
		current = new RtfParseState(root, peekScope(), vm);
		stack.push(current);
	}
	
	final void popScope()
	{
		current = stack.pop();
	}
	
	final RtfParseState peekScope()
	{
		// Once the stack is empty, the last popped state is returned.
		return (stack.size() > 0) ? stack.peek() : current;
	}
	
	final RtfParseState getScopeOwner()
	{
		return peekScope().getParent();
	}
	
	final int getCount()
	{
		return stack.size();
	}
}
