/*
 * Keeps a set of signature and machine-setup values, read from XML as text child elements, and
 * writes them back as the same children. The reading constructor takes only the xmlns attribute,
 * then matches each child's local name against ELEMENT_NAMES, where positions 1 to 16 pick the
 * field that receives that child's text. writeElement writes xmlns and then every non-null field,
 * in the fixed order of the table, as a text child with an empty prefix. The setters let code fill
 * an instance made by the no-argument constructor, whose fields all start as null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CadEntity extends TextElementBase 
{
	/**
	 * Each field holds one child's text or the xmlns attribute and stays null until it is read or
	 * set.
	 */
	private String xmlns;
	private String setupId;
	private String signatureText;
	private String signatureImage;
	private String signatureComments;
	private String windowsVersion;
	private String officeVersion;
	private String applicationVersion;
	private String monitors;
	private String horizontalResolution;
	private String verticalResolution;
	private String colorDepth;
	private String signatureProviderId;
	private String signatureProviderUrl;
	private String signatureProviderDetails;
	private String signatureType;
	private String manifestHashAlgorithm;
	
	/**
	 * Position 0 is the only attribute and positions 1 to 16 are child element names; the switch
	 * cases in both handlers depend on this order, so inserting a name shifts every case after it.
	 */
	private static final NameIndex ELEMENT_NAMES = 
		new NameIndex("xmlns", "SetupID", "SignatureText", "SignatureImage", "SignatureComments", "WindowsVersion", "OfficeVersion", "ApplicationVersion", "Monitors", 
			"HorizontalResolution", "VerticalResolution", "ColorDepth", "SignatureProviderId", "SignatureProviderUrl", "SignatureProviderDetails", "SignatureType", 
			"ManifestHashAlgorithm");

	public CadEntity(final XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				// Only xmlns is recognised among attributes; every other attribute name returns
				// false and leaves the fields unchanged.
				switch (ELEMENT_NAMES.indexOf(name))
				{
					case 0:
						CadEntity.this.xmlns = value;
						return true;
					default:
						return false;
				}
			}
		});

		// The filter consumes each recognised child's text itself; for a non-empty child the loop
		// stops with the reader on a node of type 15 before true is returned.
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// node type 15 is the end element
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					// Each case follows the same pattern: the field starts with what readString
					// returns, and if the element is not empty the reader advances and appends the
					// next readString result until the node type reaches 15. If the first
					// readString gives "ab" and the one after the next read gives "cd", the field
					// ends as "abcd".
					case 1:
						CadEntity.this.setupId = reader.readString();
						// An empty element skips the loop, so its field keeps only the first
						// readString result.
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								// StringHelper.concat joins the text gathered so far with the next
								// piece, rebuilding the field on each pass.
								CadEntity.this.setupId = StringHelper.concat(CadEntity.this.setupId, reader.readString());
							}
						break;
					case 2:
						CadEntity.this.signatureText = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureText = StringHelper.concat(CadEntity.this.signatureText, reader.readString());
							}
						break;
					case 3:
						CadEntity.this.signatureImage = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureImage = StringHelper.concat(CadEntity.this.signatureImage, reader.readString());
							}
						break;
					case 4:
						CadEntity.this.signatureComments = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureComments = StringHelper.concat(CadEntity.this.signatureComments, reader.readString());
							}
						break;
					case 5:
						CadEntity.this.windowsVersion = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.windowsVersion = StringHelper.concat(CadEntity.this.windowsVersion, reader.readString());
							}
						break;
					case 6:
						CadEntity.this.officeVersion = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.officeVersion = StringHelper.concat(CadEntity.this.officeVersion, reader.readString());
							}
						break;
					case 7:
						CadEntity.this.applicationVersion = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.applicationVersion = StringHelper.concat(CadEntity.this.applicationVersion, reader.readString());
							}
						break;
					case 8:
						CadEntity.this.monitors = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.monitors = StringHelper.concat(CadEntity.this.monitors, reader.readString());
							}
						break;
					// These resolution values, like colorDepth below, stay raw strings with no
					// numeric parsing, so any text is kept exactly as read.
					case 9:
						CadEntity.this.horizontalResolution = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.horizontalResolution = StringHelper.concat(CadEntity.this.horizontalResolution, reader.readString());
							}
						break;
					case 10:
						CadEntity.this.verticalResolution = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.verticalResolution = StringHelper.concat(CadEntity.this.verticalResolution, reader.readString());
							}
						break;
					case 11:
						CadEntity.this.colorDepth = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.colorDepth = StringHelper.concat(CadEntity.this.colorDepth, reader.readString());
							}
						break;
					case 12:
						CadEntity.this.signatureProviderId = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureProviderId = StringHelper.concat(CadEntity.this.signatureProviderId, reader.readString());
							}
						break;
					case 13:
						CadEntity.this.signatureProviderUrl = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureProviderUrl = StringHelper.concat(CadEntity.this.signatureProviderUrl, reader.readString());
							}
						break;
					case 14:
						CadEntity.this.signatureProviderDetails = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureProviderDetails = StringHelper.concat(CadEntity.this.signatureProviderDetails, reader.readString());
							}
						break;
					case 15:
						CadEntity.this.signatureType = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.signatureType = StringHelper.concat(CadEntity.this.signatureType, reader.readString());
							}
						break;
					case 16:
						CadEntity.this.manifestHashAlgorithm = reader.readString();
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								CadEntity.this.manifestHashAlgorithm = StringHelper.concat(CadEntity.this.manifestHashAlgorithm, reader.readString());
							}
						break;
					// A child whose name is not at positions 1 to 16 returns false; a name at
					// position 0 also lands here, since this switch has no case 0.
					default:
						return false;
				}
				// Every matched case breaks out to here, so a recognised child returns true only
				// after its text has been consumed.
				return true;
			}
		});
	}

	/**
	 * Leaves every field null, so writeElement on a fresh instance produces an empty element until
	 * setters fill it.
	 */
	public CadEntity()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// The outer element uses the caller's prefix and name, while each child below is written
		// with an empty prefix and a fixed local name.
		writer.writeStartElement(prefix, name, null);
		// xmlns is written as an ordinary attribute string, not through a namespace-declaring
		// call.
		if (this.xmlns != null)
			writer.writeAttribute("xmlns", this.xmlns);
		// Children appear in the order of ELEMENT_NAMES whatever the input order was; a null field
		// produces no element, while an empty string is still passed to writeTextElement.
		if (this.setupId != null)
			writeTextElement("", writer, "SetupID", this.setupId, false);
		if (this.signatureText != null)
			writeTextElement("", writer, "SignatureText", this.signatureText, false);
		if (this.signatureImage != null)
			writeTextElement("", writer, "SignatureImage", this.signatureImage, false);
		if (this.signatureComments != null)
			writeTextElement("", writer, "SignatureComments", this.signatureComments, false);
		if (this.windowsVersion != null)
			writeTextElement("", writer, "WindowsVersion", this.windowsVersion, false);
		if (this.officeVersion != null)
			writeTextElement("", writer, "OfficeVersion", this.officeVersion, false);
		if (this.applicationVersion != null)
			writeTextElement("", writer, "ApplicationVersion", this.applicationVersion, false);
		if (this.monitors != null)
			writeTextElement("", writer, "Monitors", this.monitors, false);
		if (this.horizontalResolution != null)
			writeTextElement("", writer, "HorizontalResolution", this.horizontalResolution, false);
		if (this.verticalResolution != null)
			writeTextElement("", writer, "VerticalResolution", this.verticalResolution, false);
		if (this.colorDepth != null)
			writeTextElement("", writer, "ColorDepth", this.colorDepth, false);
		if (this.signatureProviderId != null)
			writeTextElement("", writer, "SignatureProviderId", this.signatureProviderId, false);
		if (this.signatureProviderUrl != null)
			writeTextElement("", writer, "SignatureProviderUrl", this.signatureProviderUrl, false);
		if (this.signatureProviderDetails != null)
			writeTextElement("", writer, "SignatureProviderDetails", this.signatureProviderDetails, false);
		if (this.signatureType != null)
			writeTextElement("", writer, "SignatureType", this.signatureType, false);
		if (this.manifestHashAlgorithm != null)
			writeTextElement("", writer, "ManifestHashAlgorithm", this.manifestHashAlgorithm, false);
		writer.writeEndElement();
	}

	/**
	 * Setters assign without checks; passing null removes that value from the output of
	 * writeElement.
	 */
	public final void setXmlns(String xmlns)
	{
		this.xmlns = xmlns;
	}

	public final void setSetupId(String setupId)
	{
		this.setupId = setupId;
	}

	public final void setSignatureText(String signatureText)
	{
		this.signatureText = signatureText;
	}

	public final void setSignatureImage(String signatureImage)
	{
		this.signatureImage = signatureImage;
	}

	/**
	 * The only getter in the class; the other values can be set but are read back only through
	 * writeElement.
	 */
	public final String getSignatureComments()
	{
		return this.signatureComments;
	}

	public final void setSignatureComments(String signatureComments)
	{
		this.signatureComments = signatureComments;
	}

	public final void setWindowsVersion(String windowsVersion)
	{
		this.windowsVersion = windowsVersion;
	}

	public final void setOfficeVersion(String officeVersion)
	{
		this.officeVersion = officeVersion;
	}

	public final void setApplicationVersion(String applicationVersion)
	{
		this.applicationVersion = applicationVersion;
	}

	public final void setMonitors(String monitors)
	{
		this.monitors = monitors;
	}

	public final void setHorizontalResolution(String horizontalResolution)
	{
		this.horizontalResolution = horizontalResolution;
	}

	public final void setVerticalResolution(String verticalResolution)
	{
		this.verticalResolution = verticalResolution;
	}

	public final void setColorDepth(String colorDepth)
	{
		this.colorDepth = colorDepth;
	}

	public final void setSignatureProviderId(String signatureProviderId)
	{
		this.signatureProviderId = signatureProviderId;
	}

	public final void setSignatureProviderUrl(String signatureProviderUrl)
	{
		this.signatureProviderUrl = signatureProviderUrl;
	}

	public final void setSignatureProviderDetails(String signatureProviderDetails)
	{
		this.signatureProviderDetails = signatureProviderDetails;
	}

	public final void setSignatureType(String signatureType)
	{
		this.signatureType = signatureType;
	}

	public final void setManifestHashAlgorithm(String manifestHashAlgorithm)
	{
		this.manifestHashAlgorithm = manifestHashAlgorithm;
	}
}
