/*
 * Models a custom view element with many display flags, window geometry and ids. The reader
 * constructor first calls resetDefaults, then fills fields from attributes in one pass and keeps
 * only an extLst child in a second pass; both passes switch on positions in the same
 * attributeNames list. writeElement always writes name, guid, windowWidth, windowHeight and
 * activeSheetId. Every other attribute is written only when it differs from the value
 * resetDefaults gives it, so a default value that was read in is dropped on output. extList is
 * written last, after all attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CustomView extends TextElementBase {
	private String name;
	private Guid2 guid = new Guid2();
	private boolean autoUpdate;
	/**
	 * Unsigned 32-bit values are kept in long fields, filled by parseUnsignedLong and printed with
	 * formatUnsigned; the same holds for windowWidth, windowHeight, tabRatio and activeSheetId.
	 */
	private long mergeInterval;
	private boolean changesSavedWin;
	private boolean onlySync;
	private boolean personalView;
	private boolean includePrintSettings;
	private boolean includeHiddenRowCol;
	private boolean maximized;
	private boolean minimized;
	private boolean showHorizontalScroll;
	private boolean showVerticalScroll;
	private boolean showSheetTabs;
	private int xWindow;
	private int yWindow;
	private long windowWidth;
	private long windowHeight;
	private long tabRatio;
	private long activeSheetId;
	private boolean showFormulaBar;
	private boolean showStatusbar;
	/**
	 * Stored as codes from CommentDisplayMode and ShowTypes rather than as text; writeElement
	 * formats them back into names.
	 */
	private int showComments;
	private int showObjects;
	private ExtensionList extList;

	/**
	 * Parsed once from "commIndicator" and "all"; writeElement compares against these codes to
	 * decide whether showComments and showObjects are written.
	 */
	public static final int COMMENTS_DEFAULT;
	public static final int OBJECTS_DEFAULT;

	static {
		COMMENTS_DEFAULT = CommentDisplayMode.parse("commIndicator");
		OBJECTS_DEFAULT = ShowTypes.parseShowType("all");
	}

	private static final NameIndex attributeNames;

	static {
		// Each name's position is the case number used in the constructor's switches; "extLst" at
		// position 24 is matched only against child element names.
		attributeNames = new NameIndex("name", "guid", "autoUpdate", "mergeInterval", "changesSavedWin", "onlySync",
				"personalView", "includePrintSettings", "includeHiddenRowCol", "maximized", "minimized",
				"showHorizontalScroll", "showVerticalScroll", "showSheetTabs", "xWindow", "yWindow", "windowWidth",
				"windowHeight", "tabRatio", "activeSheetId", "showFormulaBar", "showStatusbar", "showComments",
				"showObjects", "extLst");
	}

	public CustomView(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					// The handler's name parameter shadows the field, so the field has to be
					// qualified with CustomView.this.
					CustomView.this.name = value;
					break;
				case 1:
					// The parsed Guid2 replaces the instance that resetDefaults filled from
					// Guid2.EMPTY.
					guid = new Guid2(value);
					break;
				case 2:
					autoUpdate = XmlConvert.toBoolean(value);
					break;
				case 3:
					mergeInterval = parseUnsignedLong(value);
					break;
				case 4:
					changesSavedWin = XmlConvert.toBoolean(value);
					break;
				case 5:
					onlySync = XmlConvert.toBoolean(value);
					break;
				case 6:
					personalView = XmlConvert.toBoolean(value);
					break;
				case 7:
					includePrintSettings = XmlConvert.toBoolean(value);
					break;
				case 8:
					includeHiddenRowCol = XmlConvert.toBoolean(value);
					break;
				case 9:
					maximized = XmlConvert.toBoolean(value);
					break;
				case 10:
					minimized = XmlConvert.toBoolean(value);
					break;
				case 11:
					showHorizontalScroll = XmlConvert.toBoolean(value);
					break;
				case 12:
					showVerticalScroll = XmlConvert.toBoolean(value);
					break;
				case 13:
					showSheetTabs = XmlConvert.toBoolean(value);
					break;
				case 14:
					xWindow = XmlConvert.toInt32(value);
					break;
				case 15:
					yWindow = XmlConvert.toInt32(value);
					break;
				case 16:
					windowWidth = parseUnsignedLong(value);
					break;
				case 17:
					windowHeight = parseUnsignedLong(value);
					break;
				case 18:
					tabRatio = parseUnsignedLong(value);
					break;
				case 19:
					activeSheetId = parseUnsignedLong(value);
					break;
				case 20:
					showFormulaBar = XmlConvert.toBoolean(value);
					break;
				case 21:
					showStatusbar = XmlConvert.toBoolean(value);
					break;
				case 22:
					showComments = CommentDisplayMode.parse(value);
					break;
				case 23:
					showObjects = ShowTypes.parseShowType(value);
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
				// Only a child whose local name is extLst is kept, as an ExtensionList; every
				// other child returns false.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 24:
					extList = new ExtensionList(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public CustomView() {
		resetDefaults();
	}

	/**
	 * These values are the ones writeElement treats as defaults and omits. name, windowWidth,
	 * windowHeight and activeSheetId are not set here and keep their Java defaults of null or 0.
	 */
	private void resetDefaults() {
		Guid2.EMPTY.copyTo(guid);
		autoUpdate = false;
		// 4294967295 is the largest unsigned 32-bit value; writeElement omits mergeInterval while
		// its low 32 bits equal it.
		mergeInterval = 4294967295L;
		changesSavedWin = false;
		onlySync = false;
		personalView = false;
		includePrintSettings = true;
		includeHiddenRowCol = true;
		maximized = false;
		minimized = false;
		showHorizontalScroll = true;
		showVerticalScroll = true;
		showSheetTabs = true;
		xWindow = 0;
		yWindow = 0;
		tabRatio = 600L;
		showFormulaBar = true;
		showStatusbar = true;
		showComments = COMMENTS_DEFAULT;
		showObjects = OBJECTS_DEFAULT;
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);

		writer.writeAttributeUri("name", this.name);

		// The guid is printed in upper case between braces, so a lower-case form ab12 would come
		// out as {AB12}.
		writer.writeAttributeUri("guid", StringHelper.concatArray(new String[] { "{",
				StringHelper.toUpper(guid.copy().toString()), "}" }));

		// A default-false flag is written only when true, so the ternary always yields "1" here;
		// the default-true flags below are written only when false and so always yield "0".
		if (autoUpdate)
			writer.writeAttributeUri("autoUpdate", autoUpdate ? "1" : "0");

		// Only the low 32 bits are compared: 4294967295 is skipped as the default, while 100 gives
		// mergeInterval="100".
		if ((mergeInterval & 4294967295L) != 4294967295L)
			writer.writeAttributeUri("mergeInterval", XmlConvert.formatUnsigned(mergeInterval));

		if (changesSavedWin)
			writer.writeAttributeUri("changesSavedWin", changesSavedWin ? "1" : "0");

		if (onlySync)
			writer.writeAttributeUri("onlySync", onlySync ? "1" : "0");

		if (personalView)
			writer.writeAttributeUri("personalView", personalView ? "1" : "0");

		if (!includePrintSettings)
			writer.writeAttributeUri("includePrintSettings", includePrintSettings ? "1" : "0");

		if (!includeHiddenRowCol)
			writer.writeAttributeUri("includeHiddenRowCol", includeHiddenRowCol ? "1" : "0");

		if (maximized)
			writer.writeAttributeUri("maximized", maximized ? "1" : "0");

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

		// Written with no default check, unlike most attributes here.
		writer.writeAttributeUri("windowWidth", XmlConvert.formatUnsigned(windowWidth));

		writer.writeAttributeUri("windowHeight", XmlConvert.formatUnsigned(windowHeight));

		// Because of the mask, 600 is omitted as the default and so is any value whose low 32 bits
		// are 600, such as 4294967896; 601 is written as "601".
		if ((tabRatio & 4294967295L) != 600L)
			writer.writeAttributeUri("tabRatio", XmlConvert.formatUnsigned(tabRatio));

		writer.writeAttributeUri("activeSheetId", XmlConvert.formatUnsigned(activeSheetId));

		if (!showFormulaBar)
			writer.writeAttributeUri("showFormulaBar", showFormulaBar ? "1" : "0");

		if (!showStatusbar)
			writer.writeAttributeUri("showStatusbar", showStatusbar ? "1" : "0");

		// The comparison is between codes, so any value that parses to the same code as
		// "commIndicator" is omitted.
		if (showComments != COMMENTS_DEFAULT)
			writer.writeAttributeUri("showComments", CommentDisplayMode.format(showComments));

		if (showObjects != OBJECTS_DEFAULT)
			writer.writeAttributeUri("showObjects", ShowTypes.formatShowType(showObjects));

		// The extLst child comes after all attributes, just before the element is closed.
		if (extList != null)
			extList.writeElement("ssml", writer, "extLst");

		writer.writeEndElement();
	}
}
