package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Default page layout of a styles section (style:default-page-layout): the children of a page
 * layout (as PageStyle) without its style:name and style:page-usage attributes.
 */
public class DefaultPageLayout extends TextElementBase {

	private PageLayoutProperties pageLayoutProperties;
	private HeaderFooterProperties headerStyle;
	private HeaderFooterStyle footerStyle;
	private static final NameIndex childNames = new NameIndex("page-layout-properties",
			"header-style",
			"footer-style");

	public DefaultPageLayout(XmlReader2 reader) {
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated child replaces the earlier one, so only the last one read is kept.
				switch (childNames.indexOf(reader.getLocalName())) {
					case 0:
						DefaultPageLayout.this.pageLayoutProperties = new PageLayoutProperties(reader);
						break;
					case 1:
						DefaultPageLayout.this.headerStyle = new HeaderFooterProperties(reader);
						break;
					case 2:
						DefaultPageLayout.this.footerStyle = new HeaderFooterStyle(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public DefaultPageLayout() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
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
}
