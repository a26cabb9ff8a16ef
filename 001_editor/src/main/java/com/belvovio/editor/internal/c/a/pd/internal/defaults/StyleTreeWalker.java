/*
 * Walks an HTML document's element tree and refreshes each element's style container from the top
 * down, and holds separate selectors for inline and computed styles. The document-level
 * applyStyles updates the document's own container, then recurses through each top-level element,
 * so parents are updated before their children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ResolutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.StyleService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceSelector;

/**
 * Style tree walker
 */
public class StyleTreeWalker extends BrowserServicesBase implements StyleService
{
	private ServiceSelector inlineStyles;

	private ServiceSelector computedStyles;

	/// <summary>
	/// Default constructor
	/// </summary>
	public StyleTreeWalker()
	{
		// Each instance gets its own pair of selectors, created here and not replaced afterwards
		// because the setters are private.
		setInlineStyles(new ServiceSelector());
		setComputedStyles(new ServiceSelector());
	}

	/// <summary>
	/// Parsed inline styles
	/// </summary>
	@Override
	public ServiceSelector getInlineStyles()
	{
		return this.inlineStyles;
	}

	private void setInlineStyles(ServiceSelector value)
	{
		this.inlineStyles = value;
	}

	/// <summary>
	/// Computed styles
	/// </summary>
	@Override
	public ServiceSelector getComputedStyles()
	{
		return this.computedStyles;
	}

	private void setComputedStyles(ServiceSelector value)
	{
		this.computedStyles = value;
	}

	/// <summary>
	/// Creates a layout box
	/// </summary>
	@Override
	public StyleResolver createLayoutBox(HtmlDocument document, ResolutionContext resolutionContext)
	{
		// Returns a new resolver on each call, passing the document and context through unchanged.
		return new StyleResolver(document, resolutionContext);
	}

	/// <summary>
	/// Generates styles for the document without layout boxes creation
	/// </summary>
	@Override
	public void applyStyles(HtmlDocument document)
	{
		document.getStyleContainer().update();
		// Top-level elements are visited in sibling order, and each subtree finishes before the
		// next sibling starts.
		for (Element child = document.getFirstElementChild(); child != null; child = child.getNextElementSibling())
		{
			applyStyles(child);
		}
	}

	/// <summary>
	/// Applies styles to element and its children
	/// </summary>
	@Override
	public void applyStyles(Element element)
	{
		element.getStyleContainer().update();
		for (Element child = element.getFirstElementChild(); child != null; child = child.getNextElementSibling())
		{
			// A child's container is updated here and again at the start of the recursive call, so
			// each element below the starting one is updated twice; the recursion goes as deep as
			// the tree.
			child.getStyleContainer().update();
			applyStyles(child);
		}
	}
}
