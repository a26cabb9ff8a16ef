/*
 * Walks a record tree depth-first. process runs visitElement on the node, then visits each child
 * through the handler that ElementHandlerRegistry resolves for it, then calls afterChildren, so a
 * subclass sees its node both before and after its subtree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;

import java.util.Iterator;

public abstract class RecordVisitor
{
	public void process(RenderContext2 context, TreeNode item)
	{
		visitElement(context, item);
		visitChildren(context, item);
		afterChildren(context, item);
	}

	protected abstract void visitElement(RenderContext2 context, TreeNode item);

	protected void afterChildren(RenderContext2 context, TreeNode item)
	{
		// Hook for subclasses; does nothing by default.
	}

	protected void visitChildren(RenderContext2 context, TreeNode element)
	{
		Iterator iterator = element.getChildCollection().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TreeNode subelement = (TreeNode) iterator.next();
				RecordVisitor visitor = ElementHandlerRegistry.resolveHandler(subelement);
				// A child with no registered handler is skipped together with its whole subtree.
				if (visitor != null)
				{
					visitor.process(context, subelement);
				}
			}
		}
		finally
		{
			// The finally block disposes the iterator even when a child handler throws.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
}
