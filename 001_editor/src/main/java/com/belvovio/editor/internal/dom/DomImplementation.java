/*
 * Answers feature queries and hands out documents, element stores and rendering helpers, all tied
 * to the one HtmlDocumentLoader given at construction. createDocument returns an HtmlDocument
 * whose namespace for the empty prefix is set from the caller's URI. create, getFormatter,
 * getContext and getSurface return a new text writer, markup writer, style or holder on each call.
 * Only the element factory and the node factory are kept and reused across calls.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.rendering2.ResourceHolder;
import com.belvovio.editor.internal.c.a.s.internal.rendering2.TextStyle;
import com.belvovio.editor.internal.c.a.s.internal.rendering2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.internal.writers.HtmlMarkupWriter;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.internal.render.Canvas;
import com.belvovio.editor.internal.c.a.s.internal.render.Formatter2;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.render.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderFactory;
import com.belvovio.editor.internal.c.a.s.internal.style.HtmlDocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.style.HtmlNodeFactory;
import com.belvovio.editor.internal.css.internal.values.ElementFactory;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.css.internal.values.StoreFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.html.HtmlDocument;

public class DomImplementation implements RenderFactory,
		com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation,
		StoreFactory {
	private ElementFactory elementFactory = new ElementFactory();
	private HtmlNodeFactory nodeFactory = new HtmlNodeFactory();
	private HtmlDocumentLoader loader;

	public DomImplementation(HtmlDocumentLoader loader) {
		this.loader = loader;
	}

	/**
	 * Fixed feature names; hasFeature accepts exactly indexes 0 to 2 of this list.
	 */
	private final static NameIndex features = new NameIndex("CORE", "CSS", "LS"); 

	/**
	 * The version is ignored, so hasFeature("CSS", "") and hasFeature("CSS", "3.0") both return
	 * true through index 1; any name the index does not place at 0, 1 or 2 returns false.
	 */
	@Override
	public boolean hasFeature(String feature, String version) {
		switch (features.indexOf(feature)) {
		case 0: // CORE
		case 1: // CSS
		case 2: // LS
			return true;
		}
		return false;
	}

	public DocumentType2 createDocumentType(String qualifiedName,
			String publicId, String systemId) {
		return new HtmlDocumentType2(qualifiedName, publicId, systemId, null, null);
	}

	/**
	 * qualifiedName is not used, and a null doctype leaves the new document without one being set.
	 */
	@Override
	public final Document2 createDocument(String namespaceUri,
			String qualifiedName, DocumentType2 doctype) {
		DomDocument doc = new HtmlDocument(loader);
		doc.getDomWriter().setDocumentNamespace(StringHelper.empty, namespaceUri);
		if (doctype != null) {
			doc.setDocumentType(doctype);
		}
		return doc;
	}

	/**
	 * Returns this implementation for every feature and version, including names that hasFeature
	 * rejects.
	 */
	@Override
	public final Object getFeature(String feature, String version) {
		return this;
	}

	@Override
	public final StoreAccess createElement(String namespaceUri,
			String qualifiedName) {
		return elementFactory.createElement(namespaceUri, qualifiedName);
	}

	public final HtmlNodeFactory getNodeFactory() {
		return nodeFactory;
	}

	/**
	 * Only the low 16 bits of width are tested, so 65538 (0x10002) is rejected just like 2; width
	 * is not forwarded, and the writer always gets 1.
	 */
	@Override
	public final Rasterizer create(int width, String format) {
		// Mode 2 is not supported; every other mode gets a text writer.
		if ((width & 65535) == 2) {
			throw new XmlException2((byte) 9, "NOT_SUPPORTED_ERR");
		}
		return new TextWriter2(1, loader, format);
	}

	@Override
	public final Formatter2 getFormatter() {
		return new HtmlMarkupWriter(loader);
	}

	@Override
	public final RenderContext2 getContext() {
		return new TextStyle();
	}

	@Override
	public final Canvas getSurface() {
		return new ResourceHolder();
	}
}
