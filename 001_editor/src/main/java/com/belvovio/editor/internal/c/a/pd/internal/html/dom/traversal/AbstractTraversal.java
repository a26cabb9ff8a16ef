/*
 * Base for the tree walker and the node iterator. It keeps the root, the whatToShow bit mask and
 * an optional filter. filterNode combines the mask test with the filter call, and dispose clears
 * the root and the filter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public abstract class AbstractTraversal extends DOMObject implements ITraversal, Disposable
{
	protected AbstractTraversal(Node root, long whatToShow, INodeFilter filter)
	{
		setRoot(root);
		this.whatToShow = whatToShow;
		setFilter(filter);
	}

	private Node root;

	public Node getRoot()
	{
		return root;
	}

	private void setRoot(Node value)
	{
		root = value;
	}

	private final long whatToShow;

	public long getWhatToShow()
	{
		return whatToShow;
	}

	private INodeFilter filter;

	public INodeFilter getFilter()
	{
		return filter;
	}

	private void setFilter(INodeFilter value)
	{
		filter = value;
	}

	private boolean filtering;

	protected short filterNode(Node n)
	{
		if (filtering)
		{
			// A filter that calls back into filterNode on the same traversal gets
			// InvalidStateError.
			throw DOMExceptionFactory.createInvalidStateError();
		}

		// Bit (nodeType - 1) of whatToShow tells whether the node type is shown
		long show = 1 << (((byte)((n.getNodeType() & 0xffff) - 1)) & 0xff);
		// Node type 1 gives mask bit 1 and node type 3 gives bit 4. With a whatToShow of 1, a
		// type-3 node returns 3 without the filter being consulted.
		if ((whatToShow & show) == 0)
		{
			return 3;
		}
		else if (getFilter() == null)
		{
			return 1;
		}
		else
		{
			try
			{
				filtering = true;
				return getFilter().acceptNode(n);
			}
			finally
			{
				// Reset in finally so that a filter that throws does not leave the traversal
				// locked.
				filtering = false;
			}
		}
	}

	@Override
	public void dispose()
	{
		release(true);
	}

	protected void release(boolean disposing)
	{
		if (disposing)
		{
			setRoot(null);
			setFilter(null);
		}
	}
}
