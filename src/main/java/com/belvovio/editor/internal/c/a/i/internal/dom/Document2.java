/*
 * Contract for a document node that also acts as a Lookup and a SurfaceFactory: it exposes
 * top-level nodes, creates, imports, adopts and renames nodes of each kind, carries document
 * properties such as encoding, version, URI, standalone and strict error checking, and hands out
 * its DomConfigurationParameters through getConfig.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.i.internal.dom.events.Lookup;
import com.belvovio.editor.internal.c.a.i.internal.render.SurfaceFactory;

public interface Document2 extends Node2, Lookup, SurfaceFactory {

	DocumentFragment2 getDocumentElement();

	EntityReference2 getDocumentTypeNode();

	Attr2 getImplementation();

	Attr2 createAttribute(String tagName);

	DocumentType2 getDocumentFragmentNode();

	ProcessingInstruction2 createProcessingInstruction(String target);

	CDATASection2 createCDATASection(String data);

	/**
	 * Declared to return Comment2, while createCommentNode below returns Text2; callers receive
	 * the types exactly as declared here.
	 */
	Comment2 createTextNode(String data);

	Entity2 createEntity(String title, String alt);

	Text2 createCommentNode(String data);

	Notation2 createEntityNode(String name);

	DocumentFragment2 createDocumentFragment(String href, String src,
			String width, String height);

	Element2 createElement(String tagName);

	Node2 importNode(Node2 importedNode, boolean deep);

	Attr2 createAttributeNs(String namespaceURI, String qualifiedName);

	Text2 createTextNodeNs(String namespaceURI, String qualifiedName);

	Element2 createElementNs(String namespaceURI, String qualifiedName);

	Attr2 getAttributeNode(String name);

	String getEncoding();

	String getVersion();

	boolean isStandalone();

	void setStandalone(boolean value);

	String getDocumentUri();

	void setDocumentUri(String value);

	boolean isStrictErrorChecking();

	void setStrictErrorChecking(boolean value);

	String getInputEncoding();

	void setInputEncoding(String value);

	Node2 adoptNode(Node2 source);

	DomConfigurationParameters getConfig();

	void normalizeTree();

	Node2 renameNode(Node2 node, String namespaceURI, String qualifiedName);

    byte getNodeKind();

    String getCharacterSet();
    void setCharacterSet(String value);

    String getSourceName();
    void setSourceName(String value);

    void releaseTree();

    void clearTree();

    /**
     * Varargs, so names can be passed one by one or as an array; a call with no arguments passes
     * an empty array.
     */
    void addNames(String... names);

    void removeNames(String... names);
}
