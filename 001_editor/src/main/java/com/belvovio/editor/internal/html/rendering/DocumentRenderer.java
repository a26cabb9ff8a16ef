/*
 * Turns single-document and array render calls into one call to the abstract renderAllOrdered,
 * passing an order value that subclasses receive alongside the documents. Single-document calls
 * (render, renderWithOrderIndex, renderInOrder) go through renderInOrder, which wraps the document
 * in an array and holds a lock. Array calls reach renderAllOrdered directly, without that lock.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 * Every entry point ends in renderAllOrdered. Calls without a timeout use TimeSpan2.ZERO, and
 * calls with a millisecond count go through TimeSpan2.fromMilliseconds.
 */
public abstract class DocumentRenderer<TDocument> extends RendererBase {
	
	public void render(Renderer renderer, TDocument document)
	{
		renderInOrder(renderer, document, TimeSpan2.ZERO.copy());
	}
	
	public abstract void renderOrdered(Renderer renderer, TimeSpan2 order, TDocument document);
	
	public void renderInOrder(Renderer renderer, TDocument document, TimeSpan2 order)
	{
		// getClass is called on the document, so a null document throws NullPointerException here
		// before anything renders.
		Object [] documents = ArrayFactory.newArray(document.getClass(), 1);
		documents[0] = document;
		// The lock is the class object, shared by every instance and subclass, so single-document
		// renders never overlap anywhere in the process.
		synchronized (DocumentRenderer.class)
		{
			renderAllOrdered(renderer, order, (TDocument []) documents);
		}
	}
	
	/**
	 * The index is used as a millisecond count; for example, 5 becomes a TimeSpan2 of 5 ms.
	 */
	public void renderWithOrderIndex(Renderer renderer, TDocument document, int orderIndex)
	{
		renderInOrder(renderer, document, TimeSpan2.fromMilliseconds(orderIndex).copy());
	}
	
	public abstract void renderAllOrdered(Renderer renderer, TimeSpan2 order, TDocument [] documents);
	
	public void renderAll(Renderer renderer, TDocument [] documents)
	{
		renderAllOrdered(renderer, TimeSpan2.ZERO.copy(), documents);
	}
	
	public void renderAllWithIndex(Renderer renderer, int orderIndex, TDocument [] documents)
	{
		renderAllOrdered(renderer, TimeSpan2.fromMilliseconds(orderIndex).copy(), documents);
	}
}
