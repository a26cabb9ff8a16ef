/*
 * Declaration node named "xml" with kind 13 that stores version, encoding and standalone strings,
 * and copies itself through the owner's createXmlDeclaration with the same three values.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlDeclarationNode extends XmlNode2 {
	private String encoding;
	private String standalone;
	private String version;

	/**
	 * The setters run from the constructor, so a null encoding or standalone becomes empty, and a
	 * bad standalone value makes construction throw.
	 */
	public XmlDeclarationNode(String version, String encoding,
			String standalone, DomDocument owner) {
		super(owner);

		setEncoding(encoding);
		setStandalone(standalone);
		setVersion(version);
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String value) {
		if (value == null) {
			value = StringHelper.empty;
		}
		encoding = value;
	}

	@Override
	public ValueNode2 setFlag(boolean deep) {
		return getOwnerDocument().createXmlDeclaration(getVersion(),
				getEncoding(), getStandalone());
	}

	@Override
	public String getDisplayText() {
		return getName();
	}

	@Override
	public String getName() {
		return "xml";
	}

	@Override
	public byte getKind() {
		return 13;
	}

	public final String getStandalone() {
		return standalone;
	}

	/**
	 * Only null, empty, "yes" or "no" are accepted; "true" throws ArgumentException and leaves the
	 * old value.
	 */
	public final void setStandalone(String value) {
		if (value == null) {
			standalone = StringHelper.empty;
			return;
		}

		if (value.length() == 0 || "yes".equals(value) || "no".equals(value))
			this.standalone = value;
		else
			throw new ArgumentException();
	}

	public final String getVersion() {
		return version;
	}

	/**
	 * Stored as given, with no check and no null replacement.
	 */
	public final void setVersion(String value) {
		version = value;
	}
}
