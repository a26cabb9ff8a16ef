package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTimeOffset2;

/**
 * Every entry point ends in renderAllOrdered. Calls without an order use DateTimeOffset2.DEFAULT,
 * and calls with an index go through DateTimeOffset2.of.
 */
public abstract class DocumentRenderer<TDocument> extends RendererBase {
	
	public void render(Renderer renderer, TDocument document)
	{
		renderInOrder(renderer, document, DateTimeOffset2.DEFAULT.getOrder());
	}
	
	public abstract void renderOrdered(Renderer renderer, DateTimeOffset2 order, TDocument document);
	
	public void renderInOrder(Renderer renderer, TDocument document, DateTimeOffset2 order)
	{
		// The array is typed by the document's runtime class so the cast to TDocument[] holds. A
		// null document throws here.
		Object [] documents = ArrayFactory.create(document.getClass(), 1);
		documents[0] = document;
		// Single-document renders are serialized across all instances by the class lock. The array
		// overloads take no lock.
		synchronized (DocumentRenderer.class)
		{
			renderAllOrdered(renderer, order, (TDocument []) documents);
		}
	}
	
	public void renderWithOrderIndex(Renderer renderer, TDocument document, int orderIndex)
	{
		renderInOrder(renderer, document, DateTimeOffset2.of(orderIndex).getOrder());
	}
	
	public abstract void renderAllOrdered(Renderer renderer, DateTimeOffset2 order, TDocument [] documents);
	
	public void renderAll(Renderer renderer, TDocument [] documents)
	{
		renderAllOrdered(renderer, DateTimeOffset2.DEFAULT.getOrder(), documents);
	}
	
	public void renderAllWithIndex(Renderer renderer, int orderIndex, TDocument [] documents)
	{
		renderAllOrdered(renderer, DateTimeOffset2.of(orderIndex).getOrder(), documents);
	}
}
