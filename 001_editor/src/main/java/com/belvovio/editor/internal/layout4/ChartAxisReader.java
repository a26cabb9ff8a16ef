/*
 * Reads one chart axis element from the converter's OOXML reader into a new ChartAxis, starting
 * while the reader sits on the axis start element. readAxis takes the axis type from the element's
 * local name. It reads attributes only when the element is in the namespace that NamespaceRegistry
 * returns for key 28. It then walks every child and dispatches on its position in a shared keyword
 * table to setters, property-bag options or helper readers. Nested loops read gridlines and tick
 * labels the same way. Once all children are consumed, default rotation is applied to the axis and
 * display-unit titles, and a sentinel rotation on the axis text is cleared.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ChartAxisReader extends ShapeTags
{
	/**
	 * Converter used only by the instance method readGridlines; readAxis builds an instance around
	 * the same converter it reads from, so both walk one reader.
	 */
	private DocumentConverter reader;
	/**
	 * Every switch in this class matches indexOf positions in this array: for example "id" is 0,
	 * "axId" is 2, "extLst" is 37 and "catAx" is 38. Inserting or reordering an entry shifts all
	 * those cases. The table mixes attribute names, child element names and the axis element names
	 * that axisTypeFor uses.
	 */
	private static final KeywordTable AXIS_ELEMENT_NAMES = new KeywordTable(
			new String[] { 
					"id", 
					"hidden",
					"axId",
					"catScaling",
					"valScaling",
					"scaling",
					"delete",
					"axPos",
					"majorGridlines",
					"minorGridlines", 
					"title", 
					"numFmt",
					"majorTickMark",
					"minorTickMark",
					"majorTickMarks",
					"minorTickMarks", 
					"tickLabels", 
					"tickLblPos",
					"spPr",
					"txPr",
					"crossAx",
					"crosses",
					"crossesAt", 
					"crossBetween",
					"majorUnit",
					"minorUnit",
					"dispUnits",
					"units",
					"auto",
					"lblAlgn", 
					"lblOffset", 
					"tickLblSkip", 
					"tickMarkSkip",
					"noMultiLvlLbl",
					"baseTimeUnit",
					"majorTimeUnit", 
					"minorTimeUnit",
					"extLst", 
					"catAx",
					"dateAx", 
					"serAx",
					"valAx",
					"axis" 
			});

	private ChartAxisReader(DocumentConverter reader) {
		this.reader = reader;
	}

	/**
	 * The reader must be positioned on a catAx, dateAx, serAx, valAx or axis element. On return,
	 * all children of that element have been consumed.
	 */
	public static ChartAxis readAxis(DocumentConverter converter, ChartModel2 model) throws Exception {
		ChartAxisReader axisReader = new ChartAxisReader(converter);
		OoxmlReader xmlReader = converter.getSpanBuilder();
		String localName = xmlReader.getLocalName();
		// axisTypeFor throws IllegalArgumentException for any other element name, so an unknown
		// element fails before an axis is built.
		int axisType = axisTypeFor(localName);
		ChartAxis axis;
		// catAx and dateAx both map to type 0 in axisTypeFor. For a category axis, property 2 is
		// therefore the only record of which element it came from.
		if ((axis = new ChartAxis(axisType, model)).isCategoryAxis()) {
			axis.getPropertyBag().setProperty(2, "dateAx".equals(localName));
		}

		String namespaceUri = xmlReader.getNamespaceURI();
		// Outside this namespace, attributes are not read at all, and the tick-label flag keeps
		// the value the new axis starts with.
		if (StringFormatter.areEqual(namespaceUri, NamespaceRegistry.lookupNamespace(28, false))) {
			while(xmlReader.moveToNextAttribute()) {
				switch(AXIS_ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
				case 0:
					// An id attribute both sets the axis id and registers it with the model. The
					// axId child in case 2 sets the id but does not register it.
					axis.setAxisId(xmlReader.getValueAsInt());
					model.addAxisId(axis.getAxisId());
					break;
				case 1:
					axis.setHidden(xmlReader.getValueAsBoolean());
					break;
				default:
					// Any attribute other than id or hidden goes to the inherited handler.
					handleUnexpectedAttribute(xmlReader);
				}
			}

			// Tick labels start hidden in this namespace and are switched on only when a
			// tickLabels child is met in case 16.
			axis.setTickLabelsShown(false);
		}

		// Moves the reader back from the last attribute to the element itself, so the child loop
		// below starts at the element's content.
		xmlReader.moveToElement();

		// Stops at the end tag named localName. Each case must consume its own child fully so the
		// loop stays aligned.
		while(xmlReader.moveToNextChild(localName)) {
			switch(AXIS_ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
			case 2: {
				int defaultValue = 0;
				OoxmlReader current = xmlReader;
				// A missing val attribute gives id 0.
				axis.setAxisId(xmlReader.getIntAttribute("val", defaultValue));
				break;
			}
			// A scaling child overrides the type chosen from the element name: catScaling forces
			// type 0 before reading, and valScaling forces type 2.
			case 3:
				axis.setType(0);
				ChartXmlHelper.readCategoryScaling(xmlReader, axis.getScaling());
				break;
			case 4:
				axis.setType(2);
				ChartXmlHelper.readValueScaling(xmlReader, axis);
				break;
			case 5:
				ChartXmlHelper.readScaling(converter, axis.getScaling());
				break;
			case 6: {
				boolean defaultValue = true;
				OoxmlReader current = xmlReader;
				// With no val attribute, the flag counts as true, so a bare element sets hidden.
				axis.setHidden(xmlReader.getBooleanAttribute("val", defaultValue));
				break;
			}
			case 7: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				// A missing val passes an empty string to the enum mapping. The same pattern holds
				// for every string-valued case below.
				axis.setAxisPosition(ChartEnumMappings.toAxisPosition(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 8:
				axis.setMajorGridlines(axisReader.readGridlines("majorGridlines"));
				break;
			case 9:
				axis.setMinorGridlines(axisReader.readGridlines("minorGridlines"));
				break;
			case 10: {
				ChartTitle title = ChartXmlHelper.readTitle(axis, converter);
				ChartAxis currentAxis = axis;
				axis.setTitle(title);
				break;
			}
			case 11:
				axis.setNumberFormatSource(ChartXmlHelper.readNumberFormat(xmlReader));
				break;
			case 12: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setMajorTickMark(ChartEnumMappings.toTickMark(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 13: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setMinorTickMark(ChartEnumMappings.toTickMark(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 14:
				// The two tick-mark variants share one helper and differ only in the property-bag
				// keys they write: 16 and 29 here, 17 and 30 for the minor one.
				ChartXmlHelper.readTickMarks(converter, axis.getPropertyBag(), 16, 29);
				break;
			case 15:
				ChartXmlHelper.readTickMarks(converter, axis.getPropertyBag(), 17, 30);
				break;
			case 16:
				// Labels are marked shown even when the element has no children.
				axis.setTickLabelsShown(true);
				readTickLabels(converter, axis);
				break;
			case 17: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setTickLabelPosition(ChartEnumMappings.toTickLabelPosition(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 18:
				ShapeReader.readShapeProperties(converter, axis.getShapeProperties());
				break;
			case 19:
				ChartXmlHelper.readTextProperties(converter, axis.getTextProperties());
				break;
			case 20: {
				int defaultValue = 0;
				OoxmlReader current = xmlReader;
				axis.setCrossAxisId(xmlReader.getIntAttribute("val", defaultValue));
				break;
			}
			case 21: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setCrosses(ChartEnumMappings.toCrosses(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 22: {
				double defaultValue = 0.0D;
				OoxmlReader current = xmlReader;
				// Storing crossesAt also sets crosses to 3. Document order therefore matters: a
				// later crosses element replaces the 3, while an earlier one is overwritten.
				axis.setCrossesAt(xmlReader.getDoubleAttribute("val", defaultValue));
				axis.setCrosses(3);
				break;
			}
			case 23: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setCrossBetween(ChartEnumMappings.toCrossBetween(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 24: {
				LengthValue3 unit = axis.getMajorUnitSettings();
				double defaultValue = 1.0D;
				OoxmlReader current = xmlReader;
				// A missing val defaults to 1.0 for the major unit and 0.5 for the minor unit in
				// the next case.
				unit.setValue(xmlReader.getDoubleAttribute("val", defaultValue));
				break;
			}
			case 25: {
				LengthValue3 unit = axis.getMinorUnitSettings();
				double defaultValue = 0.5D;
				OoxmlReader current = xmlReader;
				unit.setValue(xmlReader.getDoubleAttribute("val", defaultValue));
				break;
			}
			// Both element names are read as a display unit by the same helper.
			case 26:
			case 27:
				axis.setDisplayUnit(ChartXmlHelper.readDisplayUnit(axis, converter));
				break;
			case 28: {
				boolean defaultValue = true;
				OoxmlReader current = xmlReader;
				// Only a true value, which is also the default, sets category type 0. An explicit
				// false leaves the current type as it is.
				if (xmlReader.getBooleanAttribute("val", defaultValue)) {
					axis.setCategoryType(0);
				}
				break;
			}
			case 29: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setOffsetIndex(ChartEnumMappings.toLabelAlignment(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 30: {
				ChartPropertySet propertyBag = axis.getPropertyBag();
				int defaultValue = 100;
				OoxmlReader current = xmlReader;
				// Option 11 defaults to 100 when val is missing.
				propertyBag.setOption(11, xmlReader.getIntAttribute("val", defaultValue));
				break;
			}
			case 31: {
				ChartPropertySet propertyBag = axis.getPropertyBag();
				int defaultValue = 1;
				OoxmlReader current = xmlReader;
				// The label skip is stored as option 25, and automatic label spacing is turned
				// off. The mark skip in the next case stores option 28 without touching that flag.
				propertyBag.setOption(25, xmlReader.getIntAttribute("val", defaultValue));
				axis.setTickLabelSpacingIsAuto(false);
				break;
			}
			case 32: {
				ChartPropertySet propertyBag = axis.getPropertyBag();
				int defaultValue = 1;
				OoxmlReader current = xmlReader;
				propertyBag.setOption(28, xmlReader.getIntAttribute("val", defaultValue));
				break;
			}
			case 33: {
				boolean defaultValue = true;
				OoxmlReader current = xmlReader;
				// The val value, true when absent, goes to setDeleted.
				axis.setDeleted(xmlReader.getBooleanAttribute("val", defaultValue));
				break;
			}
			case 34: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setBaseTimeUnit(ChartEnumMappings.toTimeUnit(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 35: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setMajorUnitScale(ChartEnumMappings.toTimeUnit(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 36: {
				String defaultValue = "";
				OoxmlReader current = xmlReader;
				axis.setMinorUnitScale(ChartEnumMappings.toTimeUnit(xmlReader.getAttribute("val", defaultValue)));
				break;
			}
			case 37:
				axis.setExtensions(ExtensionListReader.read(converter));
				break;
			default:
				// Unknown children are handed to the inherited handler.
				handleUnexpectedTag(xmlReader);
			}
		}

		// These run after the loop because titles, display units and text properties exist only
		// once their children have been read.
		applyDefaultTextProperties(axis);
		fixTickLabelSpacing(axis);
		return axis;
	}

	/**
	 * Only extLst children inside tickLabels are kept, as linked extensions. Every other child
	 * goes to handleUnexpectedTag.
	 */
	private static void readTickLabels(DocumentConverter converter, ChartAxis axis) throws Exception {
		OoxmlReader xmlReader = converter.getSpanBuilder();

		while(xmlReader.moveToNextChild("tickLabels")) {
			switch(AXIS_ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
			case 37:
				axis.setLinkedExtensions(ExtensionListReader.read(converter));
				break;
			default:
				handleUnexpectedTag(xmlReader);
			}
		}

	}

	/**
	 * Builds one BodyProps, with a rotation of -90 degrees for a numeric axis and no rotation set
	 * otherwise. It is applied as defaults to the axis title and the display-unit title when each
	 * exists. getDisplayUnit() must not return null.
	 */
	static void applyDefaultTextProperties(ChartAxis axis) {
		BodyProps bodyProps = new BodyProps();
		if (axis.isNumericAxis()) {
			bodyProps.setRotation(FontData2.fromDegrees(-90.0D));
		}

		ChartAxis currentAxis = axis;
		if (axis.getTitle() != null) {
			currentAxis = axis;
			axis.getTitle().getTextProperties().getActiveStyle().applyDefaults(bodyProps);
		}

		// The display unit's title can be absent even when the axis title exists, so each title is
		// checked on its own.
		if (axis.getDisplayUnit().getTitle() != null) {
			axis.getDisplayUnit().getTitle().getTextProperties().getActiveStyle().applyDefaults(bodyProps);
		}

	}

	/**
	 * When the active text style's rotation reads exactly -1000 degrees, style entry 8 is removed
	 * and default rotation is switched on. Any other rotation is left unchanged.
	 */
	private static void fixTickLabelSpacing(ChartAxis axis) {
		if (NumberUtil.areEqual(axis.getTextProperties().getActiveStyle().getRotation().toDegrees(), -1000.0D)) {
			axis.getTextProperties().getActiveStyle().remove(8);
			axis.getTextProperties().getActiveStyle().setUseDefaultRotation(true);
		}

	}

	/**
	 * Returns a fresh style set for each call, filled only from spPr and extLst children of the
	 * named element. Other children go to handleUnexpectedTag.
	 */
	private CloneableStyleSet readGridlines(String elementName) throws Exception {
		CloneableStyleSet gridlines = new CloneableStyleSet();

		while(this.reader.getSpanBuilder().moveToNextChild(elementName)) {
			switch(AXIS_ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName())) {
			case 18:
				ShapeReader.readShapeProperties(this.reader, gridlines.getProperties());
				break;
			case 37:
				gridlines.setExtensions(ExtensionListReader.read(this.reader));
				break;
			default:
				handleUnexpectedTag(this.reader.getSpanBuilder());
			}
		}

		return gridlines;
	}

	/**
	 * catAx and dateAx give 0, serAx gives 1, valAx and axis both give 2, and any other name
	 * throws.
	 */
	private static int axisTypeFor(String localName) {
		switch(AXIS_ELEMENT_NAMES.indexOf(localName)) {
		case 38:
		case 39:
			return 0;
		case 40:
			return 1;
		case 41:
			return 2;
		case 42:
			return 2;
		default:
			throw new IllegalArgumentException("Unexpected axis type.");
		}
	}
}
