/*
 * Models a sheet view element's visibility, scroll and tab flags, window geometry and tab
 * positions. Construction from a reader runs resetDefaults, reads attributes by their position in
 * attributeNames, then keeps only an extLst child. writeElement writes each attribute only when it
 * differs from its resetDefaults value. An element holding only defaults therefore comes out with
 * no attributes, followed by extList if one was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SheetView extends TextElementBase {
	/**
	 * A code from SheetVisibility; VISIBLE_VALUE, parsed once from "visible", is the default and
	 * is never written.
	 */
	private int visibility;
	private boolean minimized;
	private boolean showHorizontalScroll;
	private boolean showVerticalScroll;
	private boolean showSheetTabs;
	private int xWindow;
	private int yWindow;
	/**
	 * Unsigned 32-bit values are held in longs. windowWidth and windowHeight default to
	 * 4294967295, the largest such value, and are written only when their low 32 bits differ from
	 * it.
	 */
	private long windowWidth;
	private long windowHeight;
	private long tabRatio;
	private long firstSheet;
	private long activeTab;
	private boolean autoFilterDateGrouping;
	private ExtensionList extList;

	public static final int VISIBLE_VALUE;
	static {
		VISIBLE_VALUE = SheetVisibility.parse("visible");
	}

	private static final NameIndex attributeNames;
	static {
		// The case numbers in the constructor are positions in this list; "extLst" at position 13
		// is tested only against child element names.
		attributeNames = new NameIndex("visibility", "minimized", "showHorizontalScroll", "showVerticalScroll",
				"showSheetTabs", "xWindow", "yWindow", "windowWidth", "windowHeight", "tabRatio", "firstSheet",
				"activeTab", "autoFilterDateGrouping", "extLst");
	}

	public SheetView(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					visibility = SheetVisibility.parse(value);
					break;
				case 1:
					minimized = XmlConvert.toBoolean(value);
					break;
				case 2:
					showHorizontalScroll = XmlConvert.toBoolean(value);
					break;
				case 3:
					showVerticalScroll = XmlConvert.toBoolean(value);
					break;
				case 4:
					showSheetTabs = XmlConvert.toBoolean(value);
					break;
				case 5:
					xWindow = XmlConvert.toInt32(value);
					break;
				case 6:
					yWindow = XmlConvert.toInt32(value);
					break;
				case 7:
					windowWidth = parseUnsignedLong(value);
					break;
				case 8:
					windowHeight = parseUnsignedLong(value);
					break;
				case 9:
					tabRatio = parseUnsignedLong(value);
					break;
				case 10:
					firstSheet = parseUnsignedLong(value);
					break;
				case 11:
					activeTab = parseUnsignedLong(value);
					break;
				case 12:
					autoFilterDateGrouping = XmlConvert.toBoolean(value);
					break;
				default:
					return false;
				}
				return true;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// Only an extLst child is kept, as an ExtensionList; every other child returns
				// false.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 13:
					extList = new ExtensionList(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});

	}

	public SheetView() {
		resetDefaults();
	}

	private void resetDefaults() {
		visibility = VISIBLE_VALUE;
		minimized = false;
		showHorizontalScroll = true;
		showVerticalScroll = true;
		showSheetTabs = true;
		xWindow = 0;
		yWindow = 0;
		windowWidth = 4294967295L;
		windowHeight = 4294967295L;
		tabRatio = 600L;
		firstSheet = 0L;
		activeTab = 0L;
		autoFilterDateGrouping = true;
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);

		if (visibility != VISIBLE_VALUE)
			writer.writeAttributeUri("visibility", SheetVisibility.format(visibility));

		// Flags are written only in their non-default state, so default-false flags always print
		// "1" and default-true flags always print "0".
		if (minimized)
			writer.writeAttributeUri("minimized", minimized ? "1" : "0");

		if (!showHorizontalScroll)
			writer.writeAttributeUri("showHorizontalScroll", showHorizontalScroll ? "1" : "0");

		if (!showVerticalScroll)
			writer.writeAttributeUri("showVerticalScroll", showVerticalScroll ? "1" : "0");

		if (!showSheetTabs)
			writer.writeAttributeUri("showSheetTabs", showSheetTabs ? "1" : "0");

		if (xWindow != 0)
			writer.writeAttributeUri("xWindow", XmlConvert.formatInt(xWindow));

		if (yWindow != 0)
			writer.writeAttributeUri("yWindow", XmlConvert.formatInt(yWindow));

		if ((windowWidth & 4294967295L) != 4294967295L)
			writer.writeAttributeUri("windowWidth", XmlConvert.formatUnsigned(windowWidth));

		if ((windowHeight & 4294967295L) != 4294967295L)
			writer.writeAttributeUri("windowHeight", XmlConvert.formatUnsigned(windowHeight));

		// The mask keeps the low 32 bits before the comparison, so tabRatio 600 is omitted and
		// 1000 is written as "1000".
		if ((tabRatio & 4294967295L) != 600L)
			writer.writeAttributeUri("tabRatio", XmlConvert.formatUnsigned(tabRatio));

		// firstSheet and activeTab default to 0; an activeTab of 2, for example, produces
		// activeTab="2".
		if ((firstSheet & 4294967295L) != 0L)
			writer.writeAttributeUri("firstSheet", XmlConvert.formatUnsigned(firstSheet));

		if ((activeTab & 4294967295L) != 0L)
			writer.writeAttributeUri("activeTab", XmlConvert.formatUnsigned(activeTab));

		if (!autoFilterDateGrouping)
			writer.writeAttributeUri("autoFilterDateGrouping", autoFilterDateGrouping ? "1" : "0");

		// Written after all attributes, just before the element is closed.
		if (extList != null)
			extList.writeElement("ssml", writer, "extLst");

		writer.writeEndElement();
	}
}
