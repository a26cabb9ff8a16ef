package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.DOMImplementationAbstract;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementInitExtended;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
 * 
 * The DOMImplementation interface represents an object providing methods which
 * are not dependent on any particular document.
 * 
 */
@DocReference(value = "T:Aspose.Html.DOMImplementation")
@ApiType
public class DOMImplementation extends DOMImplementationAbstract
{
	/**
	 * Receives every non-SVG document request, every element in the XHTML namespace, and all event
	 * listener and HTML document creation.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.DOMImplementation.htmlImplementation")
	private final DOMImplementationAbstract htmlImplementation;
	/**
	 * Used only for documents and elements whose namespace equals the SVG namespace.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.DOMImplementation.svgImplementation")
	private final DOMImplementationAbstract svgImplementation;

	/**
	 * Creates new instance of <see cref="T:Aspose.Html.DOMImplementation"/>
	 * class
	 * 
	 * @param context
	 *            The context.
	 * @param svgImplementation
	 *            The SVG DOM implementation.
	 * @param htmlImplementation
	 *            The HTML DOM implementation.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.#ctor(BrowsingContext,DOMImplementationAbstract,DOMImplementationAbstract)")
	public DOMImplementation(final BrowsingContext context, final DOMImplementationAbstract svgImplementation,
			final DOMImplementationAbstract htmlImplementation)
	{
		super(context);
		this.svgImplementation = svgImplementation;
		this.htmlImplementation = htmlImplementation;
	}

	/**
	 * Creates a document for the specified namespace, qualified name and
	 * document type. SVG documents are created by the SVG implementation, all
	 * others by the HTML implementation.
	 * 
	 * @param namespaceURI
	 *            The namespace of the document element to create or null.
	 * @param qualifiedName
	 *            The qualified name of the document element to create or null.
	 * @param doctype
	 *            The type of document to be created or null
	 * @return The created document.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.CreateDocument(string,string,DocumentType)")
	public HtmlDocument createDocument(final String namespaceURI, final String qualifiedName, final DocumentType doctype)
	{
		// Only an exact match with the SVG namespace goes to the SVG implementation; any other
		// namespace, the XHTML one included, is handled by the HTML implementation.
		if (Equality.areEqual(DomConstants.Namespaces.SVG, namespaceURI))
		{
			return this.svgImplementation.createDocument(namespaceURI, qualifiedName, doctype);
		}

		return this.htmlImplementation.createDocument(namespaceURI, qualifiedName, doctype);
	}

	/**
	 * Creates the specified element in its document.
	 * 
	 * @param name
	 *            A case-sensitive string depending on the implementation. A
	 *            (possibly) namespace-prefixed qualified name.
	 * @param document
	 *            The document where the element is to be created.
	 * @return The created element.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.CreateElement(DOMName,Document)")
	public Element createElement(final DOMName name, final HtmlDocument document)
	{
		// Elements are routed by namespace: SVG and XHTML go to their own implementations, and
		// anything else becomes a plain Element. The name must not be null, since its namespace is
		// read here.
		if (Equality.areEqual(DomConstants.Namespaces.SVG, name.getNamespaceURI()))
		{
			return this.svgImplementation.createElement(name, document);
		}
		else if (Equality.areEqual(DomConstants.Namespaces.XHTML, name.getNamespaceURI()))
		{
			return this.htmlImplementation.createElement(name, document);
		}
		else
		{
			// Elements in other namespaces are built from the document's own init factory, so the
			// document's context has to be a BrowsingContext or this cast throws
			// ClassCastException.
			final ElementInitExtended init =
					((BrowsingContext) document.getContext()).getDomInitFactory().createElement(name, document);
			return new Element(init);
		}
	}

	/**
	 * Creates an event listener for the specified target and handler object.
	 * 
	 * @param target
	 *            The event target.
	 * @param handler
	 *            The handler object.
	 * @return The created event listener.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.CreateEventListener(EventTarget,object)")
	public IEventListener createEventListener(final EventTarget target, final Object handler)
	{
		// Event listeners always come from the HTML implementation, even when the target belongs
		// to an SVG document.
		return this.htmlImplementation.createEventListener(target, handler);
	}

	/**
	 * Creates an event listener for the specified target from the given
	 * string.
	 * 
	 * @param target
	 *            The event target.
	 * @param eventName
	 *            The string the listener is created from.
	 * @return The created event listener.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.CreateEventListener(EventTarget,string)")
	public IEventListener createEventListener(final EventTarget target, final String eventName)
	{
		// The string overload follows the same rule: the HTML implementation always builds the
		// listener.
		return this.htmlImplementation.createEventListener(target, eventName);
	}

	/**
	 * Creates an HTML document with the given title.
	 * 
	 * @param title
	 *            The title of the document.
	 * @return The HTMLDocument.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.DOMImplementation.CreateHTMLDocument(string)")
	public HtmlDocument createHTMLDocument(final String title)
	{
		return this.htmlImplementation.createHTMLDocument(title);
	}
}
