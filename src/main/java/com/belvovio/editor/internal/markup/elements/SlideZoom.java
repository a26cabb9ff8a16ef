/*
 * Holds a slide zoom object: a sldZmObj slide element and an optional extension list. The reading
 * constructor builds each from its child. writeElement writes the element under the pslz prefix,
 * declares any of four namespaces the writer has no binding for, and then writes the slide and the
 * extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Slide zoom object. 
*/
public class SlideZoom extends TextElementBase {
	/** 
	 The sldZmObj child element. 
	*/
	private SlideIdElement slide;

	public final SlideIdElement getSlide() {
		return slide;
	}

	/** 
	 Optional extension list. 
	*/
	private ExtensionList4 extList;

	public SlideZoom(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() 
		{
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated child replaces the earlier one, and an unknown child returns false
				// and is not kept.
				switch (CHILD_NAMES.indexOf(reader.getValue())) {
					case 0:
						slide = new SlideIdElement(reader);
						break;

					case 1:
						extList = new ExtensionList4(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public SlideZoom() {
		// Creates an empty slide element, since writeElement writes slide without a null check.
		slide = new SlideIdElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri) {
		writer.writeAttributeValue("pslz", nsUri, "http://schemas.microsoft.com/office/powerpoint/2016/slidezoom");

		// Each namespace is declared only when unbound, so declarations already in scope are not
		// repeated.
		if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null) {
			writer.writeNamespacedAttribute("xmlns", "p166", null,
					"http://schemas.microsoft.com/office/powerpoint/2016/6/main");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
			writer.writeNamespacedAttribute("xmlns", "a", null,
					"http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeNamespacedAttribute("xmlns", "r", null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
			writer.writeNamespacedAttribute("xmlns", "p", null,
					"http://schemas.openxmlformats.org/presentationml/2006/main");
		}

		slide.writeElement("pslz", writer, "sldZmObj");

		// The extension list is written only when present, after the slide.
		if (extList != null) {
			extList.writeElement("pslz", writer, "extLst");
		}

		writer.endElement();
	}

	private static final NameIndex CHILD_NAMES = new NameIndex(
		"sldZmObj",
		"extLst"
	);
}
