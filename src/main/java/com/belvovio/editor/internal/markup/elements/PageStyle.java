/*
 * Reads and writes a page style element with a name, a page usage code and up to three optional
 * child elements for page layout, header and footer. One name index maps attributes (positions 0
 * and 1) and children (positions 2 to 4) to the case labels used while reading.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PageStyle extends TextElementBase {

	/**
	 * PageStyle/@style:name
	 */
	private String styleName;
	/**
	 * PageStyle/@style:page-usage
	 */
	private int pageUsage;
	/**
	 * PageStyle/page-layout-properties
	 */
	private PageLayoutProperties pageLayoutProperties;
	/**
	 * PageStyle/header-style
	 */
	private HeaderFooterProperties headerStyle;
	/**
	 * PageStyle/footer-style
	 */
	private HeaderFooterStyle footerStyle;
	/**
	 * Default page usage code; writeElement omits style:page-usage when the value equals it.
	 */
	public static final int pageUsageAll = PageMirrorConverter.parseMirror("all");
	private static final NameIndex attributeNames = new NameIndex("style:name",
			"style:page-usage",
			"page-layout-properties",
			"header-style",
			"footer-style");

	public PageStyle(XmlReader2 reader) {
		this.initFields();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {

					case 0:
						PageStyle.this.styleName = value;
						return true;
					case 1:
						PageStyle.this.pageUsage = PageMirrorConverter.parseMirror(value);
						return true;
					default:
						return false;
				}
			}
		});
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each child kind is held in a single field, so a repeated child replaces the
				// earlier one.
				switch (attributeNames.indexOf(reader.getLocalName())) {

					case 2:
						PageStyle.this.pageLayoutProperties = new PageLayoutProperties(reader);
						break;
					case 3:
						PageStyle.this.headerStyle = new HeaderFooterProperties(reader);
						break;
					case 4:
						PageStyle.this.footerStyle = new HeaderFooterStyle(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public PageStyle() {
		this.initFields();
	}

	/**
	 * Only pageUsage needs a default; the other fields start null, which means absent.
	 */
	private void initFields() {
		this.pageUsage = pageUsageAll;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// style:name is written unconditionally.
		writer.writeAttributeUri("style:name", this.styleName);
		if (this.pageUsage != pageUsageAll) {
			writer.writeAttributeUri("style:page-usage", PageMirrorConverter.formatMirror(this.pageUsage));
		}
		// Children are written in the fixed order layout, header, footer with the style prefix,
		// whatever order they were read in.
		if (this.pageLayoutProperties != null) {
			this.pageLayoutProperties.writeElement("style", writer, "page-layout-properties");
		}
		if (this.headerStyle != null) {
			this.headerStyle.writeElement("style", writer, "header-style");
		}
		if (this.footerStyle != null) {
			this.footerStyle.writeElement("style", writer, "footer-style");
		}
		writer.writeEndElement();
	}

	/**
	 * Adds the page layout properties element.
	 *
	 * @return The new page layout properties.
	 */
	public final PageLayoutProperties addPageLayoutProperties() {
		// Throws if layout properties already exist, including ones set by the reading
		// constructor; getPageLayoutProperties reaches an existing one.
		if (this.pageLayoutProperties != null) {
			throw new Exception("Only one <page_layout_properties> element can be added.");
		}
		this.pageLayoutProperties = new PageLayoutProperties();
		return this.pageLayoutProperties;
	}

	/**
	 * Gets the style name.
	 */
	public final String getStyleName() {
		return this.styleName;
	}

	/**
	 * Sets the style name.
	 *
	 * @param value The style name.
	 */
	public final void setStyleName(String value) {
		// Stores the value without checks; writeElement writes it as given.
		this.styleName = value;

	}

	/**
	 * Gets the page layout properties.
	 */
	public final PageLayoutProperties getPageLayoutProperties() {
		return this.pageLayoutProperties;
	}
}
