package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents <c>section</c> element from <c>sectionLst</c> collection.
/// </summary>
public class PresentationSectionList extends TextElementBase
{
	/**
	 * Index 0 is an attribute and 1 and 2 are child elements; the case numbers below depend on
	 * this order.
	 */
	private static final NameIndex elementNames = new NameIndex("sectionId", "zmPr", "extLst"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private Guid2 sectionId = new Guid2();
	private DrawingProperties2 zmProperties;
	private ExtensionList4 extLst;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The text reader.</param>
	public PresentationSectionList(final XmlReader2 reader)
	{
		// Runs before the attributes are read, so a sectionId attribute replaces whatever it
		// stores.
		this.initSectionId();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (PresentationSectionList.elementNames.indexOf(name))
				{
					case 0:
						PresentationSectionList.this.sectionId = new Guid2(value);
						return true;
				}

				return false;
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// The match uses the reader's current name; the node argument is not used.
				switch (PresentationSectionList.elementNames.indexOf(reader.getLocalName()))
				{
					case 1:
						PresentationSectionList.this.zmProperties = new DrawingProperties2(reader);
						return true;
					case 2:
						PresentationSectionList.this.extLst = new ExtensionList4(reader);
						return true;
				}

				return false;
			}
		});
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public PresentationSectionList()
	{
		this.initSectionId();
		// writeElement writes zmPr unconditionally, so this constructor creates one up front.
		this.zmProperties = new DrawingProperties2();
	}

	private void initSectionId()
	{
		Guid2.EMPTY.copyTo(this.sectionId);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// sectionId is always written, wrapped in curly braces as in "{" plus the id text plus
		// "}".
		writer.writeAttributeUri(
			"sectionId", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.sectionId.copy().toString()), "}"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// zmPr and extLst use the psez prefix regardless of the prefix argument; extLst is written
		// only when present.
		this.zmProperties.writeElement("psez", writer, "zmPr"); //$NON-NLS-1$ //$NON-NLS-2$

		if (this.extLst != null)
		{
			this.extLst.writeElement("psez", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets or sets <c>sectionId</c> attribute of the current instance.
	/// </summary>
	/// <value>The section id.</value>
	/// <remarks>Corresponds to <c>sectionId</c> attribute.</remarks>
	public final Guid2 getSectionId()
	{
		return this.sectionId;
	}

	/**
	 * value must not be null, since the call is made on it.
	 */
	public final void setSectionId(Guid2 value)
	{
		value.copyTo(this.sectionId);
	}

	/// <summary>
	/// Gets <c>zmPr</c> element of the current instance.
	/// </summary>
	/// <value>Information about the section reference on the slide.</value>
	/// <remarks>Corresponds to <c>zmPr</c> element.</remarks>
	public final DrawingProperties2 getZmProperties()
	{
		return this.zmProperties;
	}
}
