/*
 * Reads and writes the cViewPr, sldLst and extLst children of a presentation view element, in that
 * order under the "p" prefix. cViewPr is written without a null check, so the no-argument
 * constructor creates it. The slide list and extension list appear only when set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Configures the presentation view properties.
 */
public final class PresentationViewProps extends TextElementBase {
	private ChartScaling cViewProps;
	private SlideIdList2 slideList;
	private ExtensionList4 extList;

	private static final NameIndex viewNames = new NameIndex("cViewPr", "sldLst", "extLst");

	public PresentationViewProps(XmlReader2 reader) {
		this.readChildren(reader, new NodeFilter2() {
			public boolean accept(XmlReader2 node) {
				// Each case builds its part from the reader's current child; names outside the
				// table return false.
				switch (viewNames.indexOf(reader.getLocalName())) {
				case 0:
					cViewProps = new ChartScaling(reader);
					return false;
				case 1:
					slideList = new SlideIdList2(reader);
					return true;
				case 2:
					extList = new ExtensionList4(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	/**
	 * Initializes a new instance of the [PresentationViewProps] class.
	 */
	public PresentationViewProps() {
		// Ensures cViewProps exists, since writeElement writes it unconditionally.
		cViewProps = new ChartScaling();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		cViewProps.writeElement("p", writer, "cViewPr");
		if (this.slideList != null) {
			slideList.writeElement("p", writer, "sldLst");
		}
		if (this.extList != null) {
			extList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Defines the list of slides. Gets the list of slides.
	 * 
	 * @Value The slide list.
	 */
	public final void setSlideList(SlideIdList2 value) {
		// Passing null removes the sldLst child from the output.
		slideList = value;
	}

	public final SlideIdList2 getSlideList() {
		return slideList;
	}
}
