/*
 * Holds presentation-level properties as six optional child elements: HTML publishing, web, print
 * and slide show settings, recently used colors and an extension list. The reading constructor
 * creates the matching object for each known child. writeElement declares the r and a namespaces
 * where the writer lacks them, then writes the present children back under the p prefix in a fixed
 * order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Presentation-level properties. 
*/
public class SlideShowContext extends TextElementBase {
	/** 
	 HTML publishing settings. 
	*/
	private SlideShowSettings2 htmlPubPr;

	/** 
	 Web presentation and publishing settings. 
	*/
	private PresentationSettings webPr;

	/** 
	 Printing properties. 
	*/
	private PresentationPrintOptions prnPr;

	/** 
	 Slide show properties. 
	*/
	private SlideShowSettings showPr;

	/** 
	 Recently used colors. 
	*/
	private ColorChoiceList clrMru;

	/** 
	 Extension list. 
	*/
	private ExtensionList4 extLst;

	/** 
	 Returns the slide show properties. 
	*/
	public final SlideShowSettings getShowPr() {
		return showPr;
	}

	public final void setShowPr(SlideShowSettings value) {
		showPr = value;
	}

	public final ItemGroup getExtLst() {
		return extLst;
	}

	/** 
	 Creates the extension list; only one may be added. 
	*/
	public final ItemGroup addExtLst() {
		// Throws when an extension list already exists, whether it was read from the document or
		// added earlier.
		if (extLst != null)
			throw new Exception("Only one <extLst> element can be added.");

		extLst = new ExtensionList4();
		return extLst;
	}

	public SlideShowContext(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated child replaces the object built for the earlier one, so the last
				// occurrence wins.
				switch (CHILD_NAMES.indexOf(reader.getValue())) {
					case 0:
						htmlPubPr = new SlideShowSettings2(reader);
						break;

					case 1:
						webPr = new PresentationSettings(reader);
						break;

					case 2:
						prnPr = new PresentationPrintOptions(reader);
						break;

					case 3:
						showPr = new SlideShowSettings(reader);
						break;

					case 4:
						clrMru = new ColorChoiceList(reader);
						break;
	
					case 5:
						extLst = new ExtensionList4(reader);
						break;
	
					default:
						// Unknown children return false and are not kept, so they are not written
						// back.
						return false;
				}

				return true;
			}
		});
	}

	public SlideShowContext() 
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri) {
		// The element is always written under the p prefix bound to the PresentationML namespace,
		// whatever prefix the caller passes.
		writer.writeAttributeValue("p", nsUri, "http://schemas.openxmlformats.org/presentationml/2006/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeNamespacedAttribute("xmlns", "r", null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
			writer.writeNamespacedAttribute("xmlns", "a", null,
					"http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		// Children are written in this order regardless of their order in the source, and each
		// null one is left out.
		if (htmlPubPr != null) {
			htmlPubPr.writeElement("p", writer, "htmlPubPr");
		}

		if (webPr != null) {
			webPr.writeElement("p", writer, "webPr");
		}

		if (prnPr != null) {
			prnPr.writeElement("p", writer, "prnPr");
		}

		if (showPr != null) {
			showPr.writeElement("p", writer, "showPr");
		}

		if (clrMru != null) {
			clrMru.writeElement("p", writer, "clrMru");
		}

		if (extLst != null) {
			extLst.writeElement("p", writer, "extLst");
		}

		writer.endElement();
	}

	private static final NameIndex CHILD_NAMES = new NameIndex(
			"htmlPubPr",
			"webPr",
			"prnPr",
			"showPr",
			"clrMru",
			"extLst"
	);
}
