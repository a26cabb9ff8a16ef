/*
 * Reads and writes items of an extension list, each an XML document whose root carries a "uri"
 * attribute that identifies it. findExt scans the group's items for a matching uri, and
 * getOrCreateExt builds an empty a:ext item when none matches. The readers re-serialize the
 * matching root to a string, parse it with an XmlTextReader, and pass the reader, placed on the
 * wanted child, to an element constructor. The writers either append a child to the ext document
 * or serialize new markup into a memory stream and load it into that document. A RuntimeException
 * is passed to ExceptionHandler, and the readers then return null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.api.shared.internal.io.StringTextReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.markup.api.shared.internal.util.ExceptionHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.markup.api.shared.ms.System.Xml.XmlTextReader;
import com.belvovio.editor.internal.markup.api.shared.ms.System.Xml.XmlTextWriter;
import com.belvovio.editor.internal.markup.api.shared.ms.System.Xml.XmlWriter;

/**
 * Extension methods for manipulating drawing related extension elements in Open XML
 */
public class DrawingExtensions {

	/**
	 * The order of these names must match the case numbers in readFillProperties, because the
	 * switch there dispatches on the index that is returned.
	 */
	private static final NameIndex fillTypeNames = new NameIndex
		(
		"noFill",	// 0
		"solidFill", // 1
		"gradFill",  // 2	
		"blipFill", // 3
		"pattFill",  // 4
		"grpFill" // 5
		);

	/**
	 * Finds diagram data model extension
	 * 
	 * @param parent Parent element
	 * @return Data model ext
	 */
	public static ShapeElement2 findDataModelExt(ItemGroup parent) {
		// This returns null when parent is null or when no item's uri equals the diagram namespace
		// string.
		return findExt(parent, "http://schemas.microsoft.com/office/drawing/2008/diagram");
	}

	/**
	 * Adds data model extension
	 * 
	 * @param parent Parent element
	 * @param relId Relationship ID for data model part
	 */
	public static void addDataModelExt(ItemGroup parent, String relId) {
		// The ext is reused when it already exists, so each call appends one more dataModelExt to
		// the same ext root.
		ShapeElement2 ext = getOrCreateExt(parent, "http://schemas.microsoft.com/office/drawing/2008/diagram");

		XmlElement dataModelExt = ext.getDocument().createElement("dsp", "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram");

		dataModelExt.setAttribute("relId", relId);
		dataModelExt.setAttribute("minVer", "http://schemas.openxmlformats.org/drawingml/2006/main");

		ext.getDocument().getDocumentElement().appendChild(dataModelExt);
	}

	/**
	 * Gets information on AutoShape Layout Pictures
	 * 
	 * @param parent
	 * @return Non-visual drawing properties for AutoShape Layout Picture
	 */
	public static NonVisualDrawingProps3 readDiagramPicture(ItemGroup parent) {
		// The markup read here is the markup that writeDiagramPicture produces under the same uri:
		// an a:ext root holding a single dgm14:cNvPr child.
		ShapeElement2 ext = findExt(parent, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

		try {
			if (ext != null) {
				// load cNvPr element
				StringTextReader ms = new StringTextReader(ext.getDocument().getDocumentElement().getOuterXml());
				try {
					XmlTextReader reader = new XmlTextReader(ms);
					try {
						// This first read moves onto the root ext element, so the loop below
						// starts from inside it.
						reader.read(); // extLst element
						// The loop advances node by node and stops on the first node of type 1
						// after the root. If the input ends first, the method returns null.
						while (true) {
							if (reader.isEOF()) {
								return null;
							}

							reader.read();
							if (reader.getNodeType() == 1) {
								break;
							}
						}

						// The constructor reads the child from the reader's current position, so
						// the reader must not move between the loop and this call.
						return new NonVisualDrawingProps3(reader);
					} finally {
						// The reader is disposed before the string source it reads from, in the
						// reverse order of creation.
						reader.dispose();
					}
				} finally {
					ms.dispose();
				}
			}
		} catch(RuntimeException ex) {
			// A failure while parsing is handed to the handler and is not thrown, so the caller
			// sees the same null as when the ext is missing.
			ExceptionHandler.handle(ex);
		}

		return null;
	}

	/**
	 * Sets information on AutoShape Layout Pictures
	 * 
	 * @param parent
	 * @param cNvPr Non-visual drawing properties for AutoShape Layout Picture
	 */
	public static void writeDiagramPicture(ItemGroup parent, NonVisualDrawingProps3 cNvPr) {
		// The ext document's content is rebuilt from scratch: a fresh a:ext root with the same uri
		// and the cNvPr child is loaded into it.
		ShapeElement2 ext = getOrCreateExt(parent, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

		try {
			MemoryStream2 ms = new MemoryStream2();
			try {
				XmlTextWriter writer = new XmlTextWriter(ms, TextEncodings.getDefaultEncoding());
				try {
					writer.writeStartElement("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main");
					writer.writeAttribute("uri", "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

					writeCNvPr(writer, cNvPr);

					writer.writeEndElement();
					// Flushing pushes the buffered markup into the stream, and rewinding to
					// position 0 lets load read it from the start.
					writer.flush();

					ms.setPosition(0L);
					ext.getDocument().load(ms);
				} finally {
					writer.dispose();
				}
			} finally {
				ms.dispose();
			}
		} catch(RuntimeException ex) {
			ExceptionHandler.handle(ex);
		}
	}

	/**
	 * The id and name attributes are always written. descr is skipped when it equals "", title
	 * when it is null, and hidden is written only when true, so its value is "1". Hyperlinks
	 * become nested child elements.
	 */
	private static void writeCNvPr(XmlWriter writer, NonVisualDrawingProps3 cNvPr) {
		writer.writeStartElement("dgm14", "cNvPr", "http://schemas.microsoft.com/office/drawing/2010/diagram"); // cNvPr
		writer.writeAttribute("id", XmlConvert.toString(cNvPr.getId()));
		writer.writeAttribute("name", cNvPr.getName());

		if (!"".equals(cNvPr.getDescription())) {
			writer.writeAttribute("descr", cNvPr.getDescription());
		}
		if (cNvPr.getTitle() != null) {
			writer.writeAttribute("title", cNvPr.getTitle());
		}
		if (cNvPr.isHidden()) {
			writer.writeAttribute("hidden", cNvPr.isHidden() ? "1" : "0");
		}
		if (cNvPr.getHyperlinkClick() != null) {
			writeHyperlink(writer, "hlinkClick", cNvPr.getHyperlinkClick());
		}
		if (cNvPr.getHyperlinkHover() != null) {
			writeHyperlink(writer, "hlinkHover", cNvPr.getHyperlinkHover());
		}
		writer.writeEndElement();
	}

	/**
	 * Each hyperlink element declares the r prefix itself, so r:id and r:embed resolve. String
	 * attributes equal to "" are left out. history is written only when false, giving "0", while
	 * highlightClick and endSnd are written only when true, giving "1".
	 */
	private static void writeHyperlink(XmlWriter writer, String localName, HyperlinkInfo h) {
		writer.writeStartElement("a", localName, null);
		writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (h.getId() != null) {
			writer.writeQualifiedAttribute("r", "id", null, h.getId());
		}
		if (!"".equals(h.getInvalidUrl())) {
			writer.writeAttribute("invalidUrl", h.getInvalidUrl());
		}
		if (!"".equals(h.getAction())) {
			writer.writeAttribute("action", h.getAction());
		}
		if (!"".equals(h.getTargetFrame())) {
			writer.writeAttribute("tgtFrame", h.getTargetFrame());
		}
		if (!"".equals(h.getTooltip())) {
			writer.writeAttribute("tooltip", h.getTooltip());
		}
		if (!h.isHistory()) {
			writer.writeAttribute("history", h.isHistory() ? "1" : "0");
		}
		if (h.isHighlightClick()) {
			writer.writeAttribute("highlightClick", h.isHighlightClick() ? "1" : "0");
		}
		if (h.isEndSound()) {
			writer.writeAttribute("endSnd", h.isEndSound() ? "1" : "0");
		}
		// The optional a:snd child always gets r:embed. Its name is written when not "", and
		// builtIn only when true.
		if (h.getSound() != null) {
			writer.writeStartElement("a", "snd", null); // See CT_EmbeddedWAVAudioFile
			writer.writePrefixedAttribute("r", "embed", h.getSound().getEmbed());
			if (!"".equals(h.getSound().getName())) {
				writer.writeAttribute("name", h.getSound().getName());
			}
			if (h.getSound().isBuiltIn()) {
				writer.writeAttribute("builtIn", h.getSound().isBuiltIn() ? "1" : "0");
			}

			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * Gets fill properties for a shape
	 * 
	 * @param parent Parent element
	 * @return Fill element
	 */
	public static NamedObject readFillProperties(ItemGroup parent) {
		// Nodes are read until one has a local name listed in fillTypeNames, and the first match
		// wins. For example, an ext holding solidFill gives index 1, so the result wraps a
		// ColorChoiceElement.
		ShapeElement2 ext = findExt(parent, "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}");

		try {
			if (ext != null) {
				StringTextReader ms = new StringTextReader(ext.getDocument().getDocumentElement().getOuterXml());
				try {
					XmlTextReader reader = new XmlTextReader(ms);
					try {
						reader.read(); // Done to actually open root element

						// If no listed name turns up before the end of input, the loop exits and
						// the method falls through to return null.
						while (!reader.isEOF()) {
							reader.read();

							switch (fillTypeNames.indexOf(reader.getLocalName())) {
								case 0:
									// noFill
									return new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
								case 1:
									// solidFill
									return new NamedObject("solidFill", new ColorChoiceElement(reader));
								case 2:
									// gradFill;
									return new NamedObject("gradFill", new GradientFillProperties(reader));
								case 3:
									// blipFill
									return new NamedObject("blipFill", new BlipFill(reader));
								case 4:
									// pattFill
									return new NamedObject("pattFill", new PatternFill2(reader));
								case 5:
									// groupFill
									return new NamedObject("grpFill", new BareElement(reader));
							}
						}
					} finally {
						reader.dispose();
					}
				} finally {
					ms.dispose();
				}
			}
		} catch(RuntimeException ex) {
			ExceptionHandler.handle(ex);
		}

		return null;
	}

	/**
	 * Gets effect list for a shape
	 * 
	 * @param parent Parent element
	 * @return Effect list element
	 */
	public static NamedObject readEffectList(ItemGroup parent) {
		// This works like readFillProperties, but it matches only the local name "effectLst" and
		// returns null when that element is absent.
		ShapeElement2 ext = findExt(parent, "{AF507438-7753-43E0-B8FC-AC1667EBCBE1}");

		try {
			if (ext != null) {
				StringTextReader ms = new StringTextReader(ext.getDocument().getDocumentElement().getOuterXml());
				try {
					XmlTextReader reader = new XmlTextReader(ms);
					try {
						reader.read(); // Done to actually open root element

						while (true) {
							if (reader.isEOF()) {
								break;
							}

							reader.read();

							if ("effectLst".equals(reader.getLocalName())) {
								return new NamedObject("effectLst", new EffectList(reader));
							}
						}
					} finally {
						reader.dispose();
					}
				} finally {
					ms.dispose();
				}
			}
		} catch(RuntimeException ex) {
			ExceptionHandler.handle(ex);
		}

		return null;
	}

	/**
	 * When no item matches, the item from parent.createItem() is filled with empty markup. For an
	 * extId of X this is <a:ext uri="X" xmlns:a="...drawingml/2006/main">, so findExt can match it
	 * by uri later.
	 */
	public static ShapeElement2 getOrCreateExt(ItemGroup parent, String extId) {
		ShapeElement2 existingExt = findExt(parent, extId);
		if (existingExt == null) {
			ShapeElement2 ext = (ShapeElement2) parent.createItem();

			ext.loadXml
				(
				StringHelper.format("<a:ext uri=\"{0}\" xmlns:a=\"{1}\"></a:ext>", 
				new Object[]{extId, 
				"http://schemas.openxmlformats.org/drawingml/2006/main"})
				);

			return ext;
		}

		return existingExt;
	}

	/**
	 * A null parent gives null. Items whose root has no uri attribute are skipped, and the first
	 * item with an equal uri is returned, so later items with the same uri are never reached.
	 */
	private static ShapeElement2 findExt(ItemGroup parent, String extId) {
		if (parent == null) {
			return null;
		}

		for (XmlDocumentWrapper xdw : parent.getItems()) {
			XmlAttribute attr = xdw.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
			if (attr != null) {
				if (StringHelper.areEqual(attr.getValue(), extId)) {
					// The cast requires every matching item in the group to be a ShapeElement2.
					return (ShapeElement2) xdw;
				}
			}
		}

		return null;
	}

}
