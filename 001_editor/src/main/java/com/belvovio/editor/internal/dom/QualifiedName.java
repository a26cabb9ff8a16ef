/*
 * Holds a prefix, a local name and a namespace URI for a node of one owner DomDocument, and works
 * out the qualified name and the namespace lazily. checkPrefix tests the prefix against the
 * owner's writer and implementation, and on failure folds it into the local name.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Labeled;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class QualifiedName implements Labeled {
	private String localName;
	private String qualifiedName;
	private String namespaceUri;
	private String prefix;
	public DomDocument owner;

	public QualifiedName(String prefix, String localName, String namespaceUri,
			DomDocument owner) {
		this.prefix = prefix;
		this.localName = localName;
		this.namespaceUri = namespaceUri;
		this.owner = owner;
	}

	@Override
	public final String getLabel() {
		return localName;
	}

	/**
	 * Cached after the first call: "svg" and "rect" give "svg:rect", passed through the owner
	 * XmlDocument's add under its lock with a recheck so only one add result is stored. An empty
	 * prefix gives the local name. Prefix and local name must be non-null.
	 */
	public final String getQualifiedName() {

		if (qualifiedName == null) {
			if (prefix.length() > 0) {
				if (localName.length() > 0) {
					String temp = StringHelper.concat(prefix, ":", localName);
					String localVarQualifiedName;
					synchronized (owner.getXmlDocument()) {
						if (qualifiedName == null) {
							qualifiedName = owner.getXmlDocument()
									.add(temp);
						}
						localVarQualifiedName = qualifiedName;
					} // sync-block
					return localVarQualifiedName;

				} else {
					qualifiedName = prefix;
				}
			} else {
				qualifiedName = localName;
			}
		}

		return qualifiedName;
	}

	/**
	 * A null result is not cached, so the resolvePath lookup repeats on the next call.
	 */
	public final String getNamespaceUri() {
		if (namespaceUri == null) {
			namespaceUri = getOwner().resolvePath(getPrefix());
		}
		return namespaceUri;
	}

	public final DomDocument getOwner() {
		return owner;
	}

	public final String getPrefix() {
		return prefix;
	}

	public final void setPrefix(String value) {
		prefix = value;
	}

	public final boolean checkPrefix() {

		if (StringHelper.isNullOrEmpty(getPrefix())) {
			return true;
		}

		if (!StringHelper.isNullOrEmpty(getOwner().getDomWriter().lookupNamespace(
				getPrefix()))
				&& (owner.getImplementation().hasFeature(
						"xhtml", StringHelper.empty) || owner
						.isDefined(getNamespaceUri()))) {
			return true;
		}

		// The prefix cannot be resolved: fold it into the local name.
		qualifiedName = localName = StringHelper.format("{0}:{1}",
				prefix, localName);
		// With no prefix and a null namespace, the next getNamespaceUri resolves the empty prefix;
		// prefix "x" and local "a" end up as local and qualified name "x:a".
		prefix = StringHelper.empty;
		namespaceUri = null;
		return false;
	}
}
