package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents <c>viewPr</c> element.
/// </summary>
public class PresentationViewProperties extends TextElementBase
{
	/// <summary>
	/// Represents default value for <c>lastView</c> attribute.
	/// </summary>
	public static final int defaultLastView = SlideViewType.parseViewType("sldView"); //$NON-NLS-1$

	/**
	 * Indices 0 and 1 are attributes and 2 to 9 are child elements; both switches in the
	 * constructor depend on this order, so entries must not be reordered or inserted without
	 * renumbering the cases.
	 */
	private static final NameIndex viewPropertyNames = new NameIndex(
		"lastView", "showComments", "normalViewPr", "slideViewPr", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		"outlineViewPr", "notesTextViewPr", "sorterViewPr", "notesViewPr", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		"gridSpacing", "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Holds a value from SlideViewType.parseViewType and is turned back into a name with
	 * getViewTypeName on write.
	 */
	private int lastView;
	private boolean showComments;
	private WindowViewSettings normalViewPr;
	private SlideViewProperties2 slideViewPr;
	private PresentationViewProps outlineViewPr;
	private EmptyElement4 notesTextViewPr;
	private SorterViewProperties sorterViewPr;
	private SlideViewProperties notesViewPr;
	private ShapeExtent gridSpacing;
	private ExtensionList4 extLst;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The text reader.</param>
	public PresentationViewProperties(final XmlReader2 reader)
	{
		// Defaults are set before attributes, so an absent lastView stays at defaultLastView and
		// an absent showComments stays true.
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (PresentationViewProperties.viewPropertyNames.indexOf(name))
				{
					case 0:
						PresentationViewProperties.this.lastView = SlideViewType.parseViewType(value);
						return true;
					case 1:
						PresentationViewProperties.this.showComments = XmlConvert.toBoolean(value);
						return true;
				}
				return false;
			}
		});

		// When reader.isEmptyElement() is true the child loop is skipped and only the attributes are kept.
		if (reader.isEmptyElement())
		{
			return;
		}

		// The start name is kept so that the loop stops only at a node with b4() equal to 15 and
		// this same name, not at such a node from a nested child with another name.
		String startName = reader.getLocalName();
		boolean end = false;

		// After a child that set end, the next pass examines the reader's current node without
		// calling po(), unless hk() is true; otherwise every pass calls po() first.
		while ((end && !reader.isEof()) || reader.read())
		{
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), startName))
			{
				break;
			}

			end = false;

			// Only nodes for which b4() is 1 are matched by name; any other kind is passed over.
			if (reader.getNodeType() == 1)
			{
				switch (PresentationViewProperties.viewPropertyNames.indexOf(reader.getLocalName()))
				{
					case 2:
						this.normalViewPr = new WindowViewSettings(reader);
						break;
					case 3:
						this.slideViewPr = new SlideViewProperties2(reader);
						break;
					case 4:
						this.outlineViewPr = new PresentationViewProps(reader);
						break;
					case 5:
						this.notesTextViewPr = new EmptyElement4(reader);
						// Setting end makes the following pass examine the current node without
						// calling po() first.
						end = true;
						break;
					case 6:
						this.sorterViewPr = new SorterViewProperties(reader);
						end = true;
						break;
					case 7:
						this.notesViewPr = new SlideViewProperties(reader);
						break;
					case 8:
						this.gridSpacing = new ShapeExtent(reader);
						break;
					case 9:
						this.extLst = new ExtensionList4(reader);
						break;
					// Unknown names are handed to reader.skip() and set end, so the node the reader
					// stops on is examined next instead of being passed over by another po().
					default:
						reader.skip();
						end = true;
						break;
				}
			}
		}
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public PresentationViewProperties()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		this.lastView = PresentationViewProperties.defaultLastView;
		this.showComments = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The prefix argument is not used; the element is always written with the p prefix and its
		// namespace.
		writer.writeAttributeValue("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// The a and r namespaces are declared only when the writer cannot resolve them already, so
		// they are not declared twice in nested output.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		// Values equal to the defaults are left out of the output; lastView is written only when
		// it differs from defaultLastView.
		if (this.lastView != PresentationViewProperties.defaultLastView)
		{
			writer.writeAttributeUri("lastView", SlideViewType.getViewTypeName(this.lastView)); //$NON-NLS-1$
		}

		// showComments is written only when false, since true is the default, so the value written
		// is always "0".
		if (!this.showComments)
		{
			writer.writeAttributeUri("showComments", this.showComments ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// Children are written in this fixed order, whatever order they were read in.
		if (this.normalViewPr != null)
		{
			this.normalViewPr.writeElement("p", writer, "normalViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.slideViewPr != null)
		{
			this.slideViewPr.writeElement("p", writer, "slideViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.outlineViewPr != null)
		{
			this.outlineViewPr.writeElement("p", writer, "outlineViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.notesTextViewPr != null)
		{
			this.notesTextViewPr.writeElement("p", writer, "notesTextViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.sorterViewPr != null)
		{
			this.sorterViewPr.writeElement("p", writer, "sorterViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.notesViewPr != null)
		{
			this.notesViewPr.writeElement("p", writer, "notesViewPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.gridSpacing != null)
		{
			this.gridSpacing.writeElement("p", writer, "gridSpacing"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (this.extLst != null)
		{
			this.extLst.writeElement("p", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Creates <c>normalViewPr</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="WindowViewSettings"/> object.</returns>
	public final WindowViewSettings createNormalViewProperties()
	{
		// Each create method allows one child of its kind; a second call throws, also when the
		// child was read from the input.
		if (this.normalViewPr != null)
		{
			throw new Exception("Only one <normalViewPr> element can be added."); //$NON-NLS-1$
		}

		this.normalViewPr = new WindowViewSettings();

		return this.normalViewPr;
	}

	/// <summary>
	/// Creates <c>slideViewPr</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="SlideViewProperties2"/> object.</returns>
	public final SlideViewProperties2 createSlideViewProperties()
	{
		if (this.slideViewPr != null)
		{
			throw new Exception("Only one <slideViewPr> element can be added."); //$NON-NLS-1$
		}

		this.slideViewPr = new SlideViewProperties2();

		return this.slideViewPr;
	}

	/// <summary>
	/// Creates <c>notesViewPr</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="SlideViewProperties"/> object.</returns>
	public final SlideViewProperties createNotesViewProperties()
	{
		if (this.notesViewPr != null)
		{
			throw new Exception("Only one <notesViewPr> element can be added."); //$NON-NLS-1$
		}

		this.notesViewPr = new SlideViewProperties();

		return this.notesViewPr;
	}

	/// <summary>
	/// Gets or sets <c>lastView</c> attribute of the currentinstance.
	/// </summary>
	/// <value>The last view.</value>
	/// <remarks>Corresponds to <c>lastView</c> attribute.</remarks>
	/// <see cref="PresentationViewProperties.defaultLastView"/>
	public final int getLastView()
	{
		return this.lastView;
	}

	public final void setLastView(int value)
	{
		this.lastView = value;
	}

	/// <summary>
	/// Gets or sets <c>showComments</c> attribute of the current instance.
	/// </summary>
	/// <value>A value specifying whether or not to show comments.</value>
	/// <remarks>Corresponds to <c>showComments</c> attribute.</remarks>
	public final boolean getShowComments()
	{
		return this.showComments;
	}

	public final void setShowComments(boolean value)
	{
		this.showComments = value;
	}

	/// <summary>
	/// Gets <c>normalViewPr</c> element of the current instance.
	/// </summary>
	/// <value>The normal view properties.</value>
	public final WindowViewSettings getNormalViewProperties()
	{
		return this.normalViewPr;
	}

	/// <summary>
	/// Gets <c>slideViewPr</c> element of the current instance.
	/// </summary>
	/// <value>The slide view properties.</value>
	public final SlideViewProperties2 getSlideViewProperties()
	{
		return this.slideViewPr;
	}

	/// <summary>
	/// Gets <c>outlineViewPr</c> element of the current instance.
	/// </summary>
	/// <value>The outline view properties.</value>
	public final PresentationViewProps getOutlineViewProperties()
	{
		return this.outlineViewPr;
	}

	/// <summary>
	/// Gets <c>notesViewPr</c> element of the current instance.
	/// </summary>
	/// <value>The notes view properties.</value>
	public final SlideViewProperties getNotesViewProperties()
	{
		return this.notesViewPr;
	}
}
