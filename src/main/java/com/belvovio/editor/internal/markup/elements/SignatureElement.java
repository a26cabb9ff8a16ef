/*
 * Reads an optional Id attribute and any number of SignatureProperty children into
 * SignatureReference objects, keeping them in document order. writeElement writes Id only when it
 * is set, then writes each reference in list order with an empty prefix. References added through
 * addSignatureProperty are written the same way.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Element with an optional 'Id' attribute and &lt;SignatureProperty&gt; children.
 */
public class SignatureElement extends TextElementBase {
	private String id;
	private List<SignatureReference> signatureProperties;

	// Known attributes and child element types
	private static final NameIndex ATTR_NAMES = new NameIndex("Id", "SignatureProperty");

	public SignatureElement(XmlReader2 reader) {

		// The list has to exist before readChildren runs, because each SignatureProperty child is
		// appended to it.
		initProperties();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					id = value;
					return true;
				default:
					return false;
				}
			}

		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
				case 1:
					// Signature property
					SignatureReference signatureReference = new SignatureReference(reader);
					signatureProperties.addItem(signatureReference);
					return true;

				default:
					return false;
				}
			}
		});
	}

	/**
	 * Starts with an empty list so that addSignatureProperty can append at once.
	 */
	public SignatureElement() {
		initProperties();
	}

	private void initProperties() {
		signatureProperties = new List<SignatureReference>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);

		if (id != null) {
			writer.writeAttributeUri("Id", id);
		}

		// The iterator is disposed in the finally block when it implements IDisposable, so
		// disposal happens even if a reference fails to write.
		Iterator<SignatureReference> iterator = signatureProperties.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeElement("", writer, "SignatureProperty");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Adds a new reference.
	 */
	public final SignatureReference addSignatureProperty() {
		// Appends an empty reference and returns it so the caller can fill it in. It is written
		// after any references read from XML.
		SignatureReference reference = new SignatureReference();
		signatureProperties.addItem(reference);
		return reference;
	}

	/**
	 * Gets all references.
	 */
	public final SignatureReference[] getSignatureProperties() {
		// Returns the references as an array in insertion order.
		return signatureProperties.toArray(new SignatureReference[0]);
	}
}
