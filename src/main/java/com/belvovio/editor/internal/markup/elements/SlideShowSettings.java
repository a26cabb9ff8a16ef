/*
 * Reads and writes slide show settings: four boolean attributes, a choice of show type, a choice
 * of slide range, an optional pen color and an optional extension list. Each choice is stored as a
 * NamedObject whose name selects the concrete type on write. Both choices share the attrNames
 * index with the attributes. Writing follows a fixed order of attributes, show type, slide range,
 * pen color and extensions, whatever order the children were read in, and every child uses the "p"
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideShowSettings extends TextElementBase {
	private boolean loop;
	private boolean showNarration;
	private boolean showAnimation;
	private boolean useTimings;
	/**
	 * Holds one of present, browse or kiosk. A later one in the input replaces an earlier one, and
	 * null writes nothing.
	 */
	private NamedObject showType;
	/**
	 * Holds one of sldAll, sldRg or custShow, following the same last-one-wins rule as showType.
	 */
	private NamedObject slideRange;
	private ColorChoice7 penColor;
	private ExtensionList4 extensionList;

	/**
	 * Indexes 0 to 3 are read only as attributes and 4 to 11 only as child names. The write
	 * switches reuse 4 to 9 to recover each choice's concrete type.
	 */
	private static final NameIndex attrNames = new NameIndex(
			"loop",

			"showNarration",

			"showAnimation",

			"useTimings",

			"present",
			"browse",
			"kiosk",
			"sldAll",
			"sldRg",
			"custShow",

			"penClr",
			"extLst");

	public SlideShowSettings(final XmlReader2 reader) {
		init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attrNames.indexOf(name)) {
					case 0:
						SlideShowSettings.this.loop = XmlConvert.parseBoolean(value);
						return true;
					case 1:
						SlideShowSettings.this.showNarration = XmlConvert.parseBoolean(value);
						return true;
					case 2:
						SlideShowSettings.this.showAnimation = XmlConvert.parseBoolean(value);
						return true;
					case 3:
						SlideShowSettings.this.useTimings = XmlConvert.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (attrNames.indexOf(reader.getName())) {
					case 4:
						showType = new NamedObject("present", new SimpleElement7(reader));
						break;
					case 5:
						showType = new NamedObject("browse", new ShowScrollbarElement(reader));
						break;
					case 6:
						showType = new NamedObject("kiosk", new RestartIntervalElement(reader));
						break;
					case 7:
						slideRange = new NamedObject("sldAll", new SimpleElement7(reader));
						break;
					case 8:
						slideRange = new NamedObject("sldRg", new TimePeriod(reader));
						break;
					case 9:
						slideRange = new NamedObject("custShow", new IdValue(reader));
						break;
					case 10:
						penColor = new ColorChoice7(reader);
						break;
					case 11:
						extensionList = new ExtensionList4(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public SlideShowSettings() {
		init();
	}

	/**
	 * These are the defaults writeElement compares against: showAnimation and useTimings start
	 * true, and the other two start false.
	 */
	private void init() {
		loop = false;
		showNarration = false;
		showAnimation = true;
		useTimings = true;
	}

	@Override
	public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(schema, elementName, null);
		// Each flag is written only when it differs from its default. So loop and showNarration
		// can only appear as "1", and showAnimation and useTimings only as "0". For example,
		// setUseTimings(false) leads to useTimings="0" on write.
		if (loop != false)
			writer.writeAttributeUri("loop", loop ? "1" : "0");
		if (showNarration != false)
			writer.writeAttributeUri("showNarration", showNarration ? "1" : "0");
		if (showAnimation != true)
			writer.writeAttributeUri("showAnimation", showAnimation ? "1" : "0");
		if (useTimings != true)
			writer.writeAttributeUri("useTimings", useTimings ? "1" : "0");

		if (showType != null)
			switch (attrNames.indexOf(showType.getName())) {
				case 4:
					((SimpleElement7) showType.getValue()).writeElement("p", writer, showType.getName());
					break;
				case 5:
					((ShowScrollbarElement) showType.getValue()).writeElement("p", writer, showType.getName());
					break;
				case 6:
					((RestartIntervalElement) showType.getValue()).writeElement("p", writer, showType.getName());
					break;
			}
		if (slideRange != null)
			switch (attrNames.indexOf(slideRange.getName())) {
				case 7:
					((SimpleElement7) slideRange.getValue()).writeElement("p", writer, slideRange.getName());
					break;
				case 8:
					((TimePeriod) slideRange.getValue()).writeElement("p", writer, slideRange.getName());
					break;
				case 9:
					((IdValue) slideRange.getValue()).writeElement("p", writer, slideRange.getName());
					break;
			}
		if (penColor != null)
			penColor.writeElement("p", writer, "penClr");
		if (extensionList != null)
			extensionList.writeElement("p", writer, "extLst");
		writer.endElement();
	}

	public final ColorChoice7 addPenColor() {
		// Throws if a pen color already exists, whether it was read from input or added earlier.
		// setPenColor below replaces it without this check.
		if (penColor != null)
			throw new Exception("Only one <penClr> element can be added.");
		penColor = new ColorChoice7();
		return penColor;
	}

	public final void setPenColor(ColorChoice7 value) {
		penColor = value;
	}

	public final boolean getLoop() {
		return loop;
	}

	public final void setLoop(boolean value) {
		loop = value;
	}

	public final boolean getShowNarration() {
		return showNarration;
	}

	public final void setShowNarration(boolean value) {
		showNarration = value;
	}

	public final boolean getShowAnimation() {
		return showAnimation;
	}

	public final void setShowAnimation(boolean value) {
		showAnimation = value;
	}

	public final boolean getUseTimings() {
		return useTimings;
	}

	public final void setUseTimings(boolean value) {
		useTimings = value;
	}

	public final NamedObject getShowType() {
		return showType;
	}

	public final void setShowType(NamedObject value) {
		showType = value;
	}

	public final NamedObject getSlideRange() {
		return slideRange;
	}

	public final void setSlideRange(NamedObject value) {
		slideRange = value;
	}

	public final ColorChoice7 getPenColor() {
		return penColor;
	}
}
