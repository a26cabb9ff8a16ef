/*
 * Enumerates nodes by stepping a tree walker, which both drives the walk and holds the current
 * position. hasNext advances the walker and next reads the walker's current node, so callers must
 * call hasNext first. dispose releases the walker, and the enumerator cannot be used after that.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

@DocReference(value = "T:Aspose.Html.Collections.NodeEnumerator")
@ApiType
class NodeEnumerator implements Enumerator
{
	@ApiField
	@DocReference(value = "F:Aspose.Html.Collections.NodeEnumerator.walker")
	private ITreeWalker walker;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Collections.NodeEnumerator.Current")
	public final Node getCurrent()
	{
		return this.walker.getCurrentNode();
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Collections.NodeEnumerator.#ctor(ITreeWalker)")
	public NodeEnumerator(final ITreeWalker walker)
	{
		// A null walker is rejected at construction, since every other method dereferences it.
		com.belvovio.editor.internal.c.a.pd.internal.utils2.Guard.checkNotNull(walker, "walker");
		this.walker = walker;
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Collections.NodeEnumerator.Dispose()")
	public final void dispose()
	{
		if (this.walker != null)
		{
			this.walker.dispose();
			// Clearing the field makes a second dispose a no-op.
			this.walker = null;
		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Collections.NodeEnumerator.MoveNext()")
	public final boolean hasNext()
	{
		// Moves the walker to the next node it accepts; a null result ends the enumeration.
		return (this.walker.nextNode() != null);
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Collections.NodeEnumerator.Reset()")
	public final void reset()
	{
		// Puts the walker back on its root, so the following hasNext walks again from there.
		this.walker.setCurrentNode(this.walker.getRoot());
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Collections.NodeEnumerator.Current")
	public Object next()
	{
		return getCurrent();
	}
}
