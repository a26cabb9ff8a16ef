/*
 * Copies a node tree from a RenderContext into this container. loadProperties reads the required
 * retrieve-class-name and keeps the style resolver's parent as styleContext. render then drops any
 * cached layout, and renderContent clones the context root under this container. renderNode
 * recurses through the copy: format elements get a fresh resolver chained to their copied parent's
 * resolver, text nodes load the enclosing resolver, and raw nodes are attached as they are.
 * loadProperties must precede render, because the copy starts from styleContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.dom.FormatContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dom.FormatElement;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.RawNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.render7.PositionedException;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.lists.ListElementBase;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;

public abstract class AbstractRetrieveContainer extends FormatContainer
{
	
	private String retrieveClassName;
	
	public AbstractRetrieveContainer(ElementNode parent)
	{
		super(parent);
	}
	
	 @Override
	public void processStartElement(Locator locator, String ns, String name)
	{
		if (StringExtensions.areEqual("http://www.w3.org/1999/XSL/Format", ns))
		{
			handleUnknownElement(locator, ns, name);
		}
	}

	 @Override
	public void loadProperties(PropertyResolver style)
	{
		super.loadProperties(style);
		retrieveClassName = style.resolve(165).as_string();
		if (StringExtensions.isNullOrEmpty(retrieveClassName))
		{
			// A missing name is reported, but styleContext is still saved below.
			reportMissingAttribute("retrieve-class-name");
		}
		// The parent of this element's resolver, not the resolver itself, becomes the base for the
		// copied content's styles.
		styleContext = style.getParent();
	}

	private PropertyResolver createStyleContext(FormatElement srcElement, PropertyResolver parentResolver)
	{
		// The document's style factory builds each resolver for the clone, with parentResolver as
		// its parent.
		return getDocumentContext().getStyleFactory().create(srcElement, parentResolver);
	}

	private PropertyResolver styleContext;
	
	private void renderNode(ElementNode node, ElementNode parent, RenderContext context, PropertyResolver resolver)
	{
		// A null entry is skipped, so renderNodes may pass whatever its cast yields.
		if (node == null)
		{
			return;
		}
		ElementNode clonedNode = node.cloneNode(parent, true);
		if (TypeHelper.is(node, FormatElement.class))
		{
			PropertyResolver fs = createStyleContext((FormatElement)clonedNode, resolver);
			// The context is given the source node before the clone starts and is attached.
			context.enter(node);
			clonedNode.startElement(node.getElementName(), getLocation(), fs);
			attach(clonedNode, parent);
			// The branch uses the clone's kind but reads the source node's contents. Kind 41
			// copies content and then children. Kind 71 copies body, header, footer and then
			// children. Any other kind, such as BlockContainer's kind 4, copies children only.
			switch (clonedNode.getNodeKind())
			{
				case 41:
				{
					renderNodes(((ContentElement)node).getContent(), clonedNode, context, fs);
					renderNodes(node.getChildren(), clonedNode, context, fs);
					break;
				}
				case 71:
				{
					ListElementBase list = (ListElementBase)node;
					renderNodes(new ListCursor(list.getBody()), clonedNode, context, fs);
					renderNodes(list.getHeader(), clonedNode, context, fs);
					renderNodes(list.getFooter(), clonedNode, context, fs);
					renderNodes(node.getChildren(), clonedNode, context, fs);
					break;
				}
				default:
				{
					renderNodes(node.getChildren(), clonedNode, context, fs);
					break;
				}
			}
		}
		else if (TypeHelper.is(node, TextNode.class))
		{
			((TextNode)clonedNode).loadProperties(resolver);
			// The text clone took its properties from the enclosing copy's resolver just before it
			// is attached. No resolver of its own is created.
			attach(clonedNode, parent);
		}
		else if (TypeHelper.is(node, RawNode.class))
		{
			// Raw nodes are attached with no style loading.
			attach(clonedNode, parent);
		}
		// complete runs for every non-null clone, including one whose type matched none of the
		// branches and was never attached.
		clonedNode.complete();
	}
	private <T> void renderNodes(ChildList<T> children, ElementNode parent, RenderContext context, PropertyResolver resolver)
	{
		if (children == null)
		{
			return;
		}
		// The list is consumed through hasMore/next, and each item is cast to ElementNode before
		// it is rendered.
		while (children.hasMore())
		{
			ElementNode node = TypeHelper.cast(children.next(), ElementNode.class);
			renderNode(node, parent, context, resolver);
		}
	}
	private void renderContent(RenderContext context)
	{
		renderNode(context.getRoot(), this, context, this.styleContext);
		// The layout is refreshed once, after the whole copy is built, with a null element
		// argument.
		refreshLayout((FormatContainer)this, (ElementNode)null);
	}
	
	public void render(RenderContext context)
	{
		// The inherited cache fields are cleared together before any copy, even when the root
		// turns out to be null.
		if (cachedLayout != null)
		{
			cachedNode = null;
			cachedLayout = null;
		}
		// With a null root nothing is copied.
		if (context.getRoot() != null)
		{
			try
			{
				renderContent(context);
			}
			catch (PositionedException e)
			{
				// Only PositionedException is caught; it is reported with the context's name and
				// this element's location. Other exceptions propagate.
				getReporter().report(this, context.getName(), e, getLocation());
			}
		}
	}
	
	public String getRetrieveClassName()
	{
		return retrieveClassName;
	}

}
