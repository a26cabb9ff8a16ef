/*
 * Holds one chart axis element as a set of child objects, built either by parsing markup or empty
 * for code to fill in. The reading constructor picks each child by its position in elementNames,
 * and writeElement writes the children back in that same order, so the list, the switch cases and
 * the write sequence must stay aligned. axisId, scaling, axisPosition and crossAxis are written
 * without a null check, while every other child is written only when present. Each create method
 * adds one missing child and refuses a second one, and the getters hand out the stored objects for
 * editing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Each field stays null until it is read from the markup or made by its create method, except the
 * four that the no-argument constructor fills.
 */
public class ChartAxis2 extends AxisElementData implements ValuePairProvider, ContentProvider3 {
	private ValueElement21 axisId;
	private AxisScaling scaling;
	private VaryColors delete;
	private IntValueElement6 axisPosition;
	private ShapeGroupProperties majorGridlines;
	private ShapeGroupProperties minorGridlines;
	private ChartTitle title;
	private NumFmtElement numFmt;
	private ValueElement8 majorTickMark;
	private ValueElement8 minorTickMark;
	private LabelPositionElement tickLabelPosition;
	private ShapeProperties6 shapeProperties;
	private TextBody textProperties;
	private ValueElement21 crossAxis;
	/**
	 * Holds either a crosses or a crossesAt child, never both at once. The name stored in the
	 * NamedObject tells which one it is: its value is a ValueElement22 for "crosses" and a
	 * DoubleValue2 for "crossesAt".
	 */
	private NamedObject crossing;
	private VaryColors auto;
	private IntValueElement8 labelAlignment;
	private PercentValue3 labelOffset;
	private IntegerValue4 tickLabelSkip;
	private IntegerValue4 tickMarkSkip;
	private VaryColors noMultiLevelLabels;
	private ExtensionList2 extensionList;

	/**
	 * Reads the child elements one at a time; the filter looks up the reader's current local name
	 * in elementNames and builds the matching object from the reader. An unknown name reaches
	 * default and returns false, which reports the child as not handled. A repeated child replaces
	 * the earlier one, and a crossesAt that follows a crosses (or the reverse) replaces it in the
	 * shared crossing field.
	 */
	public ChartAxis2(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
					public boolean accept(XmlReader2 node) {

								// Case numbers are positions in elementNames; for example
								// "tickLblPos" sits at index 10, so inserting a name earlier in
								// the list would shift every later case.
								switch (elementNames.indexOf(reader.getLocalName())) {
									case 0:
										axisId = new ValueElement21(reader);
										break;
									case 1:
										scaling = new AxisScaling(reader);
										break;
									case 2:
										delete = new VaryColors(reader);
										break;
									case 3:
										axisPosition = new IntValueElement6(reader);
										break;
									case 4:
										majorGridlines = new ShapeGroupProperties(reader);
										break;
									case 5:
										minorGridlines = new ShapeGroupProperties(reader);
										break;
									case 6:
										title = new ChartTitle(reader);
										break;
									case 7:
										numFmt = new NumFmtElement(reader);
										break;
									case 8:
										majorTickMark = new ValueElement8(reader);
										break;
									case 9:
										minorTickMark = new ValueElement8(reader);
										break;
									case 10:
										tickLabelPosition = new LabelPositionElement(reader);
										break;
									case 11:
										shapeProperties = new ShapeProperties6(reader);
										break;
									case 12:
										textProperties = new TextBody(reader);
										break;
									case 13:
										crossAxis = new ValueElement21(reader);
										break;
									case 14:
										// Both crossing forms go into one field, tagged with their
										// element name so writeElement can later recover the right
										// type to cast to.
										crossing = new NamedObject("crosses", new ValueElement22(reader));
										break;
									case 15:
										crossing = new NamedObject("crossesAt", new DoubleValue2(reader));
										break;
									case 16:
										auto = new VaryColors(reader);
										break;
									case 17:
										labelAlignment = new IntValueElement8(reader);
										break;
									case 18:
										labelOffset = new PercentValue3(reader);
										break;
									case 19:
										tickLabelSkip = new IntegerValue4(reader);
										break;
									case 20:
										tickMarkSkip = new IntegerValue4(reader);
										break;
									case 21:
										noMultiLevelLabels = new VaryColors(reader);
										break;
									case 22:
										extensionList = new ExtensionList2(reader);
										break;
									default:
										return false;
								}
								return true;
							}
				});
	}

	/**
	 * Fills in only the four children that writeElement writes without a null check; every other
	 * child starts absent and is added through its create method.
	 */
	public ChartAxis2() {
		axisId = new ValueElement21();
		scaling = new AxisScaling();
		axisPosition = new IntValueElement6();
		crossAxis = new ValueElement21();
	}

	/**
	 * The order defines the indices used by the constructor's switch, by writeElement and by
	 * createCrossing, with "crosses" at 14 and "crossesAt" at 15. It is also the order in which
	 * writeElement emits the children.
	 */
	private static final NameIndex elementNames = new NameIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines",
			"title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "auto",
			"lblAlgn", "lblOffset", "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl", "extLst");

	/**
	 * Opens the element under the given name, writes the children in elementNames order, then
	 * closes it with endElement. axId, scaling, axPos and crossAx are always written; each
	 * optional child is skipped when null.
	 */
	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefixUri) {
		writer.writeAttributeValue(name, prefixUri, null);
		// Children are written with the fixed "c" argument and their own element name, not with
		// the arguments passed to this method.
		this.axisId.writeElement("c", writer, "axId");
		this.scaling.writeElement("c", writer, "scaling");
		if (this.delete != null) {
			this.delete.writeElement("c", writer, "delete");
		}
		this.axisPosition.writeElement("c", writer, "axPos");
		if (this.majorGridlines != null) {
			this.majorGridlines.writeElement("c", writer, "majorGridlines");
		}
		if (this.minorGridlines != null) {
			this.minorGridlines.writeElement("c", writer, "minorGridlines");
		}
		if (this.title != null) {
			this.title.writeElement("c", writer, "title");
		}

		if (this.numFmt != null) {
			this.numFmt.writeElement("c", writer, "numFmt");
		}

		if (this.majorTickMark != null) {
			this.majorTickMark.writeElement("c", writer, "majorTickMark");
		}

		if (this.minorTickMark != null) {
			this.minorTickMark.writeElement("c", writer, "minorTickMark");
		}

		if (this.tickLabelPosition != null) {
			this.tickLabelPosition.writeElement("c", writer, "tickLblPos");
		}

		if (this.shapeProperties != null) {
			this.shapeProperties.writeElement("c", writer, "spPr");
		}

		if (this.textProperties != null) {
			this.textProperties.writeElement("c", writer, "txPr");
		}

		this.crossAxis.writeElement("c", writer, "crossAx");

		// The crossing element is either <crosses> or <crossesAt>, written under its stored name.
		if (this.crossing != null) {
			// Looks the stored name up again so the value can be cast to the type it was created
			// with; a name that matches neither case writes nothing.
			switch (elementNames.indexOf(crossing.getName())) {
				case 14:
					((ValueElement22) crossing.getValue()).writeElement("c", writer, crossing.getName());
					break;

				case 15:
					((DoubleValue2) crossing.getValue()).writeElement("c", writer, crossing.getName());
					break;
			}
		}

		if (this.auto != null) {
			this.auto.writeElement("c", writer, "auto");
		}

		if (this.labelAlignment != null) {
			this.labelAlignment.writeElement("c", writer, "lblAlgn");
		}

		if (this.labelOffset != null) {
			this.labelOffset.writeElement("c", writer, "lblOffset");
		}

		if (this.tickLabelSkip != null) {
			this.tickLabelSkip.writeElement("c", writer, "tickLblSkip");
		}

		if (this.tickMarkSkip != null) {
			this.tickMarkSkip.writeElement("c", writer, "tickMarkSkip");
		}

		if (this.noMultiLevelLabels != null) {
			this.noMultiLevelLabels.writeElement("c", writer, "noMultiLvlLbl");
		}

		if (this.extensionList != null) {
			this.extensionList.writeElement("c", writer, "extLst");
		}

		writer.endElement();
	}

	/**
	 * Every create method follows the same rule. It throws if that child already exists; otherwise
	 * it stores a new empty object and returns it, so the caller fills in the very object
	 * writeElement will emit. For example, calling createDelete on an axis read from markup that
	 * already had a <delete> child throws.
	 */
	@Override
	public VaryColors createDelete() {
		if (this.delete != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <delete> element can be added.");
		}

		this.delete = new VaryColors();
		return this.delete;
	}

	@Override
	public ShapeGroupProperties createMajorGridlines() {
		if (this.majorGridlines != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <majorGridlines> element can be added.");
		}

		this.majorGridlines = new ShapeGroupProperties();
		return this.majorGridlines;
	}

	@Override
	public ShapeGroupProperties createMinorGridlines() {
		if (this.minorGridlines != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <minorGridlines> element can be added.");
		}

		this.minorGridlines = new ShapeGroupProperties();
		return this.minorGridlines;
	}

	@Override
	public ChartTitle createTitle() {
		if (this.title != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <title> element can be added.");
		}

		this.title = new ChartTitle();
		return this.title;
	}

	@Override
	public NumFmtElement createNumFormat() {
		if (this.numFmt != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <numFmt> element can be added.");
		}

		this.numFmt = new NumFmtElement();
		return this.numFmt;
	}

	@Override
	public ValueElement8 createMajorTickMark() {
		if (this.majorTickMark != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <majorTickMark> element can be added.");
		}

		this.majorTickMark = new ValueElement8();
		return this.majorTickMark;
	}

	@Override
	public ValueElement8 createMinorTickMark() {
		if (this.minorTickMark != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <minorTickMark> element can be added.");
		}

		this.minorTickMark = new ValueElement8();
		return this.minorTickMark;
	}

	@Override
	public LabelPositionElement createTickLabelPosition() {
		if (this.tickLabelPosition != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <tickLblPos> element can be added.");
		}

		this.tickLabelPosition = new LabelPositionElement();
		return this.tickLabelPosition;
	}

	@Override
	public ShapeProperties6 createShapeProperties() {
		if (this.shapeProperties != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <spPr> element can be added.");
		}

		this.shapeProperties = new ShapeProperties6();
		return this.shapeProperties;
	}

	@Override
	public TextBody createTextProperties() {
		if (this.textProperties != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <txPr> element can be added.");
		}

		this.textProperties = new TextBody();
		return this.textProperties;
	}

	@Override
	public final VaryColors createAuto() {
		if (this.auto != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <auto> element can be added.");
		}

		this.auto = new VaryColors();
		return this.auto;
	}

	@Override
	public IntValueElement8 createLabelAlignment() {
		if (this.labelAlignment != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <lblAlgn> element can be added.");
		}

		this.labelAlignment = new IntValueElement8();
		return this.labelAlignment;
	}

	@Override
	public PercentValue3 createLabelOffset() {
		if (this.labelOffset != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <lblOffset> element can be added.");
		}

		this.labelOffset = new PercentValue3();
		return this.labelOffset;
	}

	@Override
	public final IntegerValue4 createTickLabelSkip() {
		if (this.tickLabelSkip != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <tickLblSkip> element can be added.");
		}

		this.tickLabelSkip = new IntegerValue4();
		return this.tickLabelSkip;
	}

	@Override
	public final IntegerValue4 createTickMarkSkip() {
		if (this.tickMarkSkip != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <tickMarkSkip> element can be added.");
		}

		this.tickMarkSkip = new IntegerValue4();
		return this.tickMarkSkip;
	}

	@Override
	public VaryColors createNoMultiLevelLabels() {
		if (this.noMultiLevelLabels != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Only one <noMultiLvlLbl> element can be added.");
		}

		this.noMultiLevelLabels = new VaryColors();
		return this.noMultiLevelLabels;
	}

	/**
	 * Unlike the create methods, this replaces any existing list without a check. The argument is
	 * cast to ExtensionList2, so any other ItemGroup type throws a ClassCastException, and passing
	 * null removes extLst from the output.
	 */
	@Override
	public void setExtensionList(ItemGroup extensionList) {
		this.extensionList = (ExtensionList2) extensionList;
	}

	/**
	 * Accepts only the element names "crosses" and "crossesAt", looked up in elementNames. Any
	 * other name, even another axis child such as "auto" at index 16, throws "Wrong element". Only
	 * one crossing may exist, whichever form it takes: after createCrossing("crossesAt") returns a
	 * NamedObject wrapping a new DoubleValue2, a later createCrossing("crosses") throws.
	 */
	@Override
	public NamedObject createCrossing(String crossingName) {
		if (this.crossing != null) {
			throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception("Crossing already is initialized.");
		}

		switch (elementNames.indexOf(crossingName)) {
			case 14:
				this.crossing = new NamedObject("crosses", new ValueElement22());
				break;

			case 15:
				this.crossing = new NamedObject("crossesAt", new DoubleValue2());
				break;

			default:
				throw new com.belvovio.editor.internal.markup.office.shared.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", crossingName }));
		}
		return this.crossing;
	}

	/**
	 * Getters return the stored objects rather than copies, so changes made through them appear in
	 * writeElement's output; optional children return null until they are read or created.
	 */
	@Override
	public ValueElement21 getAxisId() {
		return axisId;
	}

	@Override
	public AxisScaling getScaling() {
		return scaling;
	}

	@Override
	public VaryColors getDelete() {
		return delete;
	}

	@Override
	public IntValueElement6 getAxisPosition() {
		return axisPosition;
	}

	@Override
	public ShapeGroupProperties getMajorGridlines() {
		return majorGridlines;
	}

	@Override
	public ShapeGroupProperties getMinorGridlines() {
		return minorGridlines;
	}

	@Override
	public ChartTitle getTitle() {
		return title;
	}

	@Override
	public NumFmtElement getNumFormat() {
		return numFmt;
	}

	@Override
	public ValueElement8 getMajorTickMark() {
		return majorTickMark;
	}

	@Override
	public ValueElement8 getMinorTickMark() {
		return minorTickMark;
	}

	@Override
	public LabelPositionElement getTickLabelPosition() {
		return tickLabelPosition;
	}

	@Override
	public ShapeProperties6 getShapeProperties() {
		return shapeProperties;
	}

	@Override
	public TextBody getTextProperties() {
		return textProperties;
	}

	@Override
	public ValueElement21 getCrossAxis() {
		return crossAxis;
	}

	/**
	 * Callers must read getName on the result to know whether getValue holds a ValueElement22 or a
	 * DoubleValue2.
	 */
	@Override
	public NamedObject getCrossing() {
		return crossing;
	}

	@Override
	public VaryColors getAuto() {
		return auto;
	}

	@Override
	public IntValueElement8 getLabelAlignment() {
		return labelAlignment;
	}

	@Override
	public PercentValue3 getLabelOffset() {
		return labelOffset;
	}

	@Override
	public IntegerValue4 getTickLabelSkip() {
		return tickLabelSkip;
	}

	@Override
	public IntegerValue4 getTickMarkSkip() {
		return tickMarkSkip;
	}

	@Override
	public VaryColors getNoMultiLevelLabels() {
		return noMultiLevelLabels;
	}

	@Override
	public ItemGroup getExtensionList() {
		return extensionList;
	}
}
