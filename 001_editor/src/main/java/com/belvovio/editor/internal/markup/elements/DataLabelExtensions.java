/*
 * Reads and writes the extension block of a chart data label whose root carries the fixed uri
 * value used throughout this class. The constructor scans the given ItemGroup and keeps the
 * matching extension as chartExtension. It copies every other extension into the extensions list.
 * It then parses each recognised child of the matching extension into a typed field, using a fresh
 * XmlTextReader over that child's outer XML. The two writeDataLabelExtensions overloads rebuild
 * the block in memory with the private write helpers, load it into the part from
 * getOrCreateExtension, and then append the parts of any passed label extensions to the group's
 * target.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IDataLabel;
import com.belvovio.editor.internal.presentation.IDataLabelFormat;
import com.belvovio.editor.internal.presentation.ILayoutable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.shared.office.presentation.internal.io.StringStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.shared.office.presentation.ms.System.Xml.XmlTextReader;
import com.belvovio.editor.internal.shared.office.presentation.ms.System.Xml.XmlWriter;

/**
 * Runtime failures while parsing in the constructor or building the block on write are caught and
 * ignored, so a null field can mean an absent element or one that failed to read.
 */
public class DataLabelExtensions {

	/**
	 * Typed values parsed from the matching extension's children; each stays null when its element
	 * is absent, unreadable or no extension matched.
	 */
	private VaryColors showLeaderLinesExt;
	private ShapeProperties6 spPrExt;
	private ShapeProperties6 leaderLinesExt;
	private ChartLayout2 layoutExt;
	private DataLabelFieldList dlblFieldTableExt;
	private VaryColors showDataLabelsRangeExt;

	/**
	 * Extensions from the group whose uri attribute is missing or differs from the fixed value, in
	 * group order; set to a new list before anything else in the constructor.
	 */
	private List<ChartPart> extensions;
	/**
	 * The extension whose uri equals the fixed value, or null when extItems is null or holds no
	 * such item.
	 */
	private ChartPart chartExtension;

	/**
	 * The order of these names fixes the case numbers in the constructor's switch, so inserting a
	 * name shifts every later case.
	 */
	private static final NameIndex elementNames =
			new NameIndex("showLeaderLines", "spPr", "leaderLines", "layout", "dlblFieldTable", "showDataLabelsRange");

	public DataLabelExtensions(ItemGroup extItems) {
		// The list is created before the null check, so getExtensions returns a list even for a
		// null group.
		setExtensions(new List<ChartPart>());
		if (extItems == null)
			return;
		chartExtension = findExtension(extItems);

		// Runs even when no matching extension exists, so unrelated extensions are kept for
		// writing back.
		copyOtherExtensions(getExtensions(), extItems);
		if (chartExtension == null)
			return;

		try {
			// Each direct child of the root element is dispatched by its local name alone, so its
			// namespace prefix plays no part in the match.
			for (XmlElement e : (Iterable<XmlElement>) chartExtension.getDocument().getDocumentElement()) {
				switch (elementNames.indexOf(e.getLocalName())) {
				case 0:
					// Each case re-parses the child's outer XML on its own stream, so the element
					// constructor gets a reader that sees only that child.
					StringStream stream1 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream1);
						try {
							xmlReader.setIgnoreWhitespace(true);
							// Skips leading non-element nodes (type 1 is an element) until the
							// reader rests on the child's start tag; if EOF comes first, nothing
							// is parsed and the field keeps its earlier value.
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setShowLeaderLinesExt(new VaryColors(xmlReader));
						} finally {
							// The reader is disposed before its stream, the reverse of the order
							// in which they were created.
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream1 != null)
							stream1.dispose();
					}
					break;
				case 1:
					StringStream stream2 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream2);
						try {
							xmlReader.setIgnoreWhitespace(true);
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setLeaderLinesExt(new ShapeProperties6(xmlReader));
						} finally {
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream2 != null)
							stream2.dispose();
					}
					break;

				case 2:
					StringStream stream3 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream3);
						try {
							xmlReader.setIgnoreWhitespace(true);
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setSpPrExt(new ShapeGroupProperties(xmlReader).getShapeProperties());
						} finally {
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream3 != null)
							stream3.dispose();
					}
					break;

				case 3:
					StringStream stream4 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream4);
						try {
							xmlReader.setIgnoreWhitespace(true);
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setLayoutExt(new ChartLayout2(xmlReader));
						} finally {
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream4 != null)
							stream4.dispose();
					}
					break;

				case 4:
					StringStream stream5 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream5);
						try {
							xmlReader.setIgnoreWhitespace(true);
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setDlblFieldTableExt(new DataLabelFieldList(xmlReader));
						} finally {
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream5 != null)
							stream5.dispose();
					}
					break;

				case 5:
					StringStream stream6 = new StringStream(e.getOuterXml());
					try {
						XmlTextReader xmlReader = new XmlTextReader(stream6);
						try {
							xmlReader.setIgnoreWhitespace(true);
							while (!xmlReader.isEof()) {
								if (xmlReader.getNodeType() == 1) // element node
									break;
								xmlReader.read();
							}
							if (!xmlReader.isEof())
								setShowDataLabelsRangeExt(new VaryColors(xmlReader));
						} finally {
							if (xmlReader != null)
								xmlReader.dispose();
						}
					} finally {
						if (stream6 != null)
							stream6.dispose();
					}
					break;
				}
			}
		} catch (RuntimeException ex) {
			// A runtime failure ends the scan at that child: fields set from earlier children
			// stay, and later children are not read.
			MiscUtils.ignoreException(ex);
		}

	}

	public final VaryColors getShowLeaderLinesExt() {
		return showLeaderLinesExt;
	}

	public final void setShowLeaderLinesExt(VaryColors showLeaderLinesExt) {
		this.showLeaderLinesExt = showLeaderLinesExt;
	}

	public final ShapeProperties6 getSpPrExt() {
		return spPrExt;
	}

	public final void setSpPrExt(ShapeProperties6 spPrExt) {
		this.spPrExt = spPrExt;
	}

	public final ShapeProperties6 getLeaderLinesExt() {
		return leaderLinesExt;
	}

	public final void setLeaderLinesExt(ShapeProperties6 leaderLinesExt) {
		this.leaderLinesExt = leaderLinesExt;
	}

	public final ChartLayout2 getLayoutExt() {
		return layoutExt;
	}

	public final void setLayoutExt(ChartLayout2 layoutExt) {
		this.layoutExt = layoutExt;
	}

	public final DataLabelFieldList getDlblFieldTableExt() {
		return dlblFieldTableExt;
	}

	public final void setDlblFieldTableExt(DataLabelFieldList dlblFieldTableExt) {
		this.dlblFieldTableExt = dlblFieldTableExt;
	}

	public final VaryColors getShowDataLabelsRangeExt() {
		return showDataLabelsRangeExt;
	}

	public final void setShowDataLabelsRangeExt(VaryColors showDataLabelsRangeExt) {
		this.showDataLabelsRangeExt = showDataLabelsRangeExt;
	}

	public final List<ChartPart> getExtensions() {
		return extensions;
	}

	public final void setExtensions(List<ChartPart> extensions) {
		this.extensions = extensions;
	}

	/**
	 * Collects every item whose root has no uri attribute or a different value; the matching item
	 * is left out because the constructor parses it into fields instead. Each item is cast to
	 * ChartPart, and this runs outside the constructor's try block.
	 */
	private void copyOtherExtensions(List<ChartPart> extensions, ItemGroup extItems) {
		if (extItems == null)
			return;

		for (XmlDocumentWrapper doc : extItems.getItems()) {
			XmlAttribute attr = doc.getDocument().getDocumentElement().getAttributes()
					.getNamedItem("uri");
			if (attr == null || !"{CE6537A1-D6FC-4f65-9D91-7224C49458BB}".equals(attr.getValue()))
				extensions.addItem((ChartPart) doc);
		}
	}

	/**
	 * Returns without touching the group only when there is no spPr, neither callout flag (format
	 * or argument) is set, value-from-cell is off, and labelExtensions is empty. The content is
	 * rebuilt only for spPr, the callout argument or value-from-cell.
	 */
	public final void writeDataLabelExtensions(IDataLabelFormat format, ShapeProperties6 spPr,
			boolean showLabelAsDataCallout, ChartPart[] labelExtensions, ItemGroup extItems) {
		if (spPr == null && !format.getShowLabelAsDataCallout() && !showLabelAsDataCallout && !format.getShowLabelValueFromCell() &&
				(labelExtensions.length == 0))
			return;

		// Obtained before any writing, so a call that only appends label extensions still leaves
		// the group holding the matching extension, created empty if absent.
		ChartPart dLblExtension = getOrCreateExtension(extItems, "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");

		if (spPr != null || format.getShowLabelValueFromCell() || showLabelAsDataCallout) {
			try {
				// The ext element is built in a memory stream and then loaded into the part's
				// document.
				MemoryStream2 extStream = new MemoryStream2();
				try {
					OoxmlUriWriter extWriter = new OoxmlUriWriter(extStream, TextEncodings.defaultEncoding());
					try {
						extWriter.writeStartElement("c", "ext",
								"http://schemas.openxmlformats.org/drawingml/2006/chart");
						extWriter.writeAttributeUri("uri", "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");

						// Declares the c15 and a prefixes on the ext element only when the writer
						// resolves nothing for those namespaces yet.
						if (extWriter.resolveUri("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
							extWriter.writeNamespacedAttribute("xmlns", "c15", null,
									"http://schemas.microsoft.com/office/drawing/2012/chart");

						if (extWriter.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
							extWriter.writeNamespacedAttribute("xmlns", "a", null,
									"http://schemas.openxmlformats.org/drawingml/2006/main");

						// Children are written in the order spPr, showLeaderLines, leaderLines,
						// showDataLabelsRange; reordering these calls changes the serialized
						// order.
						if (spPr != null)
							spPr.writeElement("c15", extWriter, "spPr");

						if (showLabelAsDataCallout)
							writeShowLeaderLines(extWriter);

						// Leader lines come from the spPrExt field set in the constructor, not
						// from the spPr argument.
						if (this.getSpPrExt() != null)
							writeLeaderLines(extWriter);

						if (format.getShowLabelValueFromCell())
							writeShowDataLabelsRange(extWriter);

						extWriter.writeEndElement();
						extWriter.flush();
						// Rewinding to 0 lets load read the freshly written bytes from the start
						// instead of from the end.
						extStream.setPosition(0);

						dLblExtension.getDocument().load(extStream);
					} finally {
						if (extWriter != null)
							extWriter.dispose();
					}
				} finally {
					if (extStream != null)
						extStream.dispose();
				}
			} catch (RuntimeException ex) {
				// The failure is ignored, and control still reaches the label-extension step
				// below.
				MiscUtils.ignoreException(ex);
			}
		}
		if (labelExtensions.length == 0)
			return;

		// Each label extension's part is added to the group's target after any content written
		// above.
		for (ChartPart ext : labelExtensions)
			extItems.getTarget().add(ext.getPart());
	}

	/**
	 * Overload for a single label: writeLayout adds a c15:layout element built from the label's
	 * width and height, and this overload writes no callout or leader-line elements. It follows
	 * the same early return, build-and-load and append steps as the format overload.
	 */
	public final void writeDataLabelExtensions(IDataLabel dLbl, ShapeProperties6 spPr, boolean writeLayout, ChartPart[] labelExtensions, ItemGroup extItems) {
		if (spPr == null && !dLbl.getDataLabelFormat().getShowLabelValueFromCell() && !writeLayout && (labelExtensions.length == 0))
			return;

		ChartPart dLblExtension = getOrCreateExtension(extItems, "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");

		if (dLbl.getDataLabelFormat().getShowLabelValueFromCell() || spPr != null || writeLayout) {
			try {
				MemoryStream2 extStream = new MemoryStream2();
				try {
					OoxmlUriWriter extWriter = new OoxmlUriWriter(extStream, TextEncodings.defaultEncoding());
					try {
						extWriter.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");

						// Unlike the format overload, only the c15 prefix is declared here, and it
						// comes before the uri attribute.
						if (extWriter.resolveUri("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
							extWriter.writeNamespacedAttribute("xmlns", "c15", null, "http://schemas.microsoft.com/office/drawing/2012/chart");

						extWriter.writeAttributeUri("uri", "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");

						if (spPr != null)
							spPr.writeElement("c15", extWriter, "spPr");

						// The label is passed as an ILayoutable, which supplies the width and
						// height.
						if (writeLayout)
							writeManualLayout(extWriter, dLbl);

						if (dLbl.getDataLabelFormat().getShowLabelValueFromCell())
							writeShowDataLabelsRange(extWriter);

						extWriter.writeEndElement();
						extWriter.flush();
						extStream.setPosition(0);
						dLblExtension.getDocument().load(extStream);
					} finally {
						if (extWriter != null)
							extWriter.dispose();
					}
				} finally {
					if (extStream != null)
						extStream.dispose();
				}
			} catch (RuntimeException ex) {
				MiscUtils.ignoreException(ex);
			}
		}
		if (labelExtensions.length == 0)
			return;

		for (ChartPart ext : labelExtensions)
			extItems.getTarget().add(ext.getPart());
	}

	/**
	 * The flag is written with val fixed at 1; callers write nothing at all when the flag is off.
	 */
	private void writeShowLeaderLines(final XmlWriter writer) {
		writer.writeStartElement("c15", "showLeaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeAttributeString("val", "1");
		writer.writeEndElement();
	}

	/**
	 * Nests the stored spPrExt as c:spPr inside c15:leaderLines, so callers must check that
	 * spPrExt is non-null first.
	 */
	private void writeLeaderLines(final OoxmlUriWriter writer) {
		writer.writeStartElement("c15", "leaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		getSpPrExt().writeElement("c", writer, "spPr");
		writer.writeEndElement();
	}

	/**
	 * Like writeShowLeaderLines, the element carries val 1 only, and its absence stands for off.
	 */
	private void writeShowDataLabelsRange(final XmlWriter writer) {
		writer.writeStartElement("c15", "showDataLabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeAttributeString("val", "1");
		writer.writeEndElement();
	}

	/**
	 * Writes only width and height inside c15:layout/c:manualLayout, formatted with the invariant
	 * culture so the decimal separator does not depend on locale; a width of 0.25 gives
	 * val="0.25".
	 */
	private void writeManualLayout(final XmlWriter writer, final ILayoutable layout) {
		writer.writeStartElement("c15", "layout", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeStartElement("c", "manualLayout", "http://schemas.openxmlformats.org/drawingml/2006/chart");

		writer.writeStartElement("c", "w", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		writer.writeAttributeString("val",
				SingleUtils.formatWithProvider(layout.getWidth(), BindingContext.invariantCulture()));
		writer.writeEndElement();

		writer.writeStartElement("c", "h", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		writer.writeAttributeString("val",
				SingleUtils.formatWithProvider(layout.getHeight(), BindingContext.invariantCulture()));
		writer.writeEndElement();

		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * Returns the group's existing matching extension. If there is none, it treats the group's
	 * target as the new extension and sets its content to an empty c:ext element that carries
	 * extensionPart as its uri and declares the c, c15 and a prefixes.
	 */
	public final ChartPart getOrCreateExtension(ItemGroup extItems, String extensionPart) {
		ChartPart extension = findExtension(extItems);
		if (extension == null) {
			extension = (ChartPart) extItems.getTarget();
			extension.setContent(StringHelper.format(
					"<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c15=\"{2}\" xmlns:a=\"{3}\"></c:ext>",

					new Object[]
							{
									"http://schemas.openxmlformats.org/drawingml/2006/chart",
									extensionPart,
									"http://schemas.microsoft.com/office/drawing/2012/chart",
									"http://schemas.openxmlformats.org/drawingml/2006/main"
							}));
		}
		return extension;
	}

	/**
	 * Linear scan that returns the first item whose root uri equals the fixed value, so later
	 * duplicates are ignored; a null group or no match gives null.
	 */
	private ChartPart findExtension(ItemGroup extItems) {
		if (extItems == null)
			return null;

		for (XmlDocumentWrapper doc : extItems.getItems()) {
			XmlAttribute attr =
					doc.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
			if (attr != null && "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}".equals(attr.getValue()))
				return (ChartPart) doc;
		}

		return null;
	}

	public final boolean isEmptyExtension(ChartPart extension) {
		// A null extension, or a root with zero child nodes, counts as empty, so the bare element
		// made by getOrCreateExtension is empty.
		return extension == null || extension.getDocument().getDocumentElement().getChildNodes().size() == 0;
	}

	public final ChartPart getChartExtension() {
		return chartExtension;
	}
}
