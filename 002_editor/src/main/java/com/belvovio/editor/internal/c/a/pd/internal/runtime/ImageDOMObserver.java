/*
 * Keeps image loading in step with DOM changes: as a DOM observer it is notified of node events,
 * and for each event that touches an HTMLImageElement it calls HTMLImageElement.Loader.reload with
 * the source the element should now use. Insertion reloads from the current src attribute, a
 * change to src reloads from the new value, and removal reloads with null, while adoption, cloning
 * and text changes do nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DomObserver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.utils.Casting;

@ApiType
@DocReference(value = "T:Aspose.Html.Runtime.ImageDOMObserver")
public class ImageDOMObserver implements DomObserver {
	/**
	 * Empty: moving a node into another document starts no reload; only insertion, removal and src
	 * changes do.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnAdopted(Node,Document)")
	public final void onAdopted(Node node, HtmlDocument document) {
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnAttributeChanged(Element,string,string,string,string)")
	public final void onAttributeChanged(Element element, String name,
			String oldValue, String newValue, String nameSpace) {
		// tryCast gives null for any element that is not an HTMLImageElement, so every other
		// element falls through untouched.
		HTMLImageElement imageElement = Casting.tryCast(element,
				HTMLImageElement.class);
		// The name test is an exact, case-sensitive match on "src" and ignores nameSpace, so a
		// change to any other attribute, such as "alt", leaves the image alone.
		if (imageElement != null && "src".equals(name)) {
			HTMLImageElement.Loader.reload(imageElement, newValue);
		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnCloned(Node,Node,Document,bool)")
	public final void onCloned(Node original, Node clone, HtmlDocument document,
			boolean cloneChildren) {
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnInserted(Node)")
	public final void onInserted(Node node) {
		HTMLImageElement imageElement = Casting.tryCast(node,
				HTMLImageElement.class);
		if (imageElement != null) {
			// An image inserted into the tree reloads from whatever src value it already carries
			// at that moment.
			HTMLImageElement.Loader.reload(imageElement,
					imageElement.getAttribute("src"));
		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnRemoved(Node,Node)")
	public final void onRemoved(Node node, Node parent) {
		HTMLImageElement imageElement = Casting.tryCast(node,
				HTMLImageElement.class);
		if (imageElement != null) {
			// Removal reloads with a null source rather than the src attribute, so the attribute's
			// value plays no part here.
			HTMLImageElement.Loader.reload(imageElement, null);
		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.ImageDOMObserver.OnTextContentChanged(Node)")
	public final void onTextContentChanged(Node node) {
	}
}
