/*
 * Holds slide-show publishing settings: a speaker-notes flag, a browser version code, a title and
 * a relationship id as attributes, plus one slide-range choice and an extension list as children.
 * Both constructors start from the same defaults, and the reader constructor overwrites whatever
 * it finds. writeElement writes each attribute only when it differs from its default, then writes
 * the chosen range and extLst under the "p" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideShowSettings2 extends TextElementBase
{
	private boolean showSpeakerNotes;
	private int pubBrowser;
	private String title;
	private String relId;
	private NamedObject slideRange;
	private ExtensionList4 extList;

	/**
	 * Computed once from "v3v4"; writeElement compares pubBrowser against it to decide whether to
	 * write it.
	 */
	public static final int defaultPubBrowser = VmlVersion.parseVmlVersion("v3v4");

	private static final NameIndex attributeNames = new NameIndex(
			"showSpeakerNotes", "pubBrowser", "title", "r:id", "sldAll", "sldRg", "custShow", "extLst");
	public SlideShowSettings2(final XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						SlideShowSettings2.this.showSpeakerNotes = XmlConvert.toBoolean(value);
						return true;
					case 1:
						SlideShowSettings2.this.pubBrowser = VmlVersion.parseVmlVersion(value);
						return true;
					case 2:
						SlideShowSettings2.this.title = value;
						return true;
					case 3:
						SlideShowSettings2.this.relId = value;
						return true;
					default:
						return false;
				}
			}
		});
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					// sldAll, sldRg and custShow are alternatives that share slideRange, so if
					// several appear the last one read wins; the stored name later selects the
					// cast used for writing.
					case 4:
						SlideShowSettings2.this.slideRange = new NamedObject("sldAll", new SimpleElement7(reader));
						return true;
					case 5:
						SlideShowSettings2.this.slideRange = new NamedObject("sldRg", new TimePeriod(reader));
						return true;
					case 6:
						SlideShowSettings2.this.slideRange = new NamedObject("custShow", new IdValue(reader));
						return true;
					case 7:
						SlideShowSettings2.this.extList = new ExtensionList4(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public SlideShowSettings2()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		// writeElement leaves out values equal to these defaults, so an element read without these
		// three attributes is written without them.
		this.showSpeakerNotes = true;
		this.pubBrowser = defaultPubBrowser;
		this.title = "";
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// The attribute is written only when the flag is false, so the value written here is
		// always "0".
		if (!this.showSpeakerNotes)
			writer.writeAttributeUri("showSpeakerNotes", this.showSpeakerNotes ? "1" : "0");
		if (this.pubBrowser != defaultPubBrowser)
			writer.writeAttributeUri("pubBrowser", VmlVersion.formatVmlVersion(this.pubBrowser));
		if (!"".equals(this.title))
			writer.writeAttributeUri("title", this.title);
		// The r prefix is declared on this element only when the writer cannot yet resolve the
		// relationships namespace, so that r:id below has a bound prefix.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttributeUri("r:id", this.relId);
		if (this.slideRange != null)
			switch (attributeNames.indexOf(this.slideRange.getName()))
			{
				case 4:
					((SimpleElement7)this.slideRange.getValue()).writeElement("p", writer, this.slideRange.getName());
					break;
				case 5:
					((TimePeriod)this.slideRange.getValue()).writeElement("p", writer, this.slideRange.getName());
					break;
				case 6:
					((IdValue)this.slideRange.getValue()).writeElement("p", writer, this.slideRange.getName());
			}
		if (this.extList != null)
			this.extList.writeElement("p", writer, "extLst");
		writer.writeEndElement();
	}
}
