/*
 * Writes spreadsheet-package XML to the stream of the given part. It opens root elements with
 * their namespace declarations, and it sets the formats for on/off values and numbers. Each header
 * method only starts its element and writes attributes, so the caller must add content and close
 * the element. Booleans are written as 1 or 0, and doubles use invariant formatting so the output
 * does not depend on locale.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class OoxmlXmlWriter extends OpenXmlElementWriter {
	private EmbeddedFontPart sourceDocument;

    OoxmlXmlWriter(EmbeddedFontPart sourceDocument, boolean saveFormatting, IWarningCallback callback)
            throws Exception {
		super(sourceDocument.getStream(), new XmlWriterOptions(false), saveFormatting, false);
		this.sourceDocument = sourceDocument;
	}

	/**
	 * Declares the default and r prefixes, then xmlns:mc before mc:Ignorable. Every prefix listed
	 * as ignorable is declared on this same element.
	 */
	final void writeRootNamespaces(String rootName) {
		writeStartElement(rootName);
		writeAttribute("xmlns", Namespaces.getSpreadsheetNamespace());
		writeAttribute("xmlns:r", Namespaces.getMainNamespace());

		writeMcNamespace();
		writeIgnorableX15();

		writeAttribute("xmlns:x15", Namespaces.getSpreadsheet2010Namespace());
		writeAttribute("xmlns:xr", Namespaces.getSpreadsheet2014Namespace());
		writeAttribute("xmlns:xr6", Namespaces.getRevision2016Namespace());
		writeAttribute("xmlns:xr10", Namespaces.getRevision10Namespace());
		writeAttribute("xmlns:xr2", Namespaces.getRevision2015Namespace());
	}

	/**
	 * Leaves Properties open, with the extended-properties and variant-type namespaces declared,
	 * for the caller to fill and close.
	 */
	final void writeExtendedPropertiesHeader() {
		writeStartElement("Properties");
		writeAttribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
		writeAttribute("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
	}

	final void writeStyleSheetHeader() {
		writeStartElement("styleSheet");
		writeStyleSheetNamespaces();
	}

	private void writeStyleSheetNamespaces() {
		writeAttribute("xmlns", Namespaces.getSpreadsheetNamespace());
		writeAttribute("xmlns:r", Namespaces.getMainNamespace());
		writeMcNamespace();
		// Each prefix in this ignorable list is declared just below on the same element.
		writeAttribute("mc:Ignorable", "x14ac x16r2 xr");

		writeAttribute("xmlns:x14ac", Namespaces.getAcNamespace());
		writeAttribute("xmlns:x16r2", Namespaces.getSpreadsheet2015Namespace());
		writeAttribute("xmlns:xr", Namespaces.getSpreadsheet2014Namespace());
	}

	private void writeMcNamespace() {
		writeAttribute("xmlns:mc", Namespaces.getExtraNamespaceB());
	}

	private void writeIgnorableX15() {
		writeAttribute("mc:Ignorable", "x15 xr xr6 xr10 xr2");
	}

	final void writeDoubleAttribute2(String name, double value) {
		writeStringValue(name, NumberFormatter.toInvariantString(value));
	}

	@Override
	final void writeOnOffValue(String name, boolean value) {
		writeStringValue(name, value ? "1" : "0");
	}

	/**
	 * True produces an empty element. False goes through writeStringValue with 0, so the two cases
	 * differ in shape as well as in value.
	 */
	@Override
	final void writeBooleanValue(String name, boolean value) {
		if (value) {
			writeEmptyElement(name);
		}
		else {
			writeStringValue(name, "0");
		}
	}

	@Override
	final void writeBooleanAttribute(String name, boolean value) {
		writeAttribute(name, value ? "1" : "0");
	}

	/**
	 * Only true produces output. For false the attribute is left out entirely.
	 */
	@Override
	final void writeTrueBooleanAttribute(String name, boolean value) {
		if (value) {
			writeAttribute(name, "1");
		}
	}

	/**
	 * Joins the three formatted components with no separator between them.
	 */
	static String formatTriple(ColorValue2 value) {
		return StringFormatter.format("{0}{1}{2}",  NumberFormatter.formatNumber(value.getFirst()), NumberFormatter.formatNumber(value.getSecond()), NumberFormatter.formatNumber(value.getThird()));
	}

	final EmbeddedFontPart getSourceDocument() {
		return sourceDocument;
	}
}
