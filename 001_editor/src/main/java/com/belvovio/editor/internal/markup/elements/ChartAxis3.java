/*
 * Models one chart axis element. The reading constructor walks the axis's child elements, looks up
 * each local name's position in axChildNames and builds the matching typed part. writeElement
 * emits the parts back in one fixed order under the "c" prefix. Optional parts stay null until
 * they are read or added through a create method, and each create method allows only one instance.
 * The crosses and crossesAt alternatives share the crossing field, tagged by element name, and
 * both reading and writing dispatch on that tag. The no-argument constructor builds the four parts
 * that writeElement writes without a null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartAxis3 extends AxisElementData {
	private ValueElement21 axId;

	private AxisScaling scaling;
	/**
	 * Holds the element read and written as "delete"; null means the element is left out of the
	 * output.
	 */
	private VaryColors delete;
	private IntValueElement6 axPos;
	private ShapeGroupProperties majorGridlines;
	private ShapeGroupProperties minorGridlines;
	private ChartTitle title;
	private NumFmtElement numFmt;
	private ValueElement8 majorTickMark;
	private ValueElement8 minorTickMark;
	private LabelPositionElement tickLblPos;
	private ShapeProperties6 spPr;
	private TextBody txPr;

	private ValueElement21 crossAx;
	
	/**
	 * Holds either a "crosses" value (a TextEncoding) or a "crossesAt" value (a TypefaceMono),
	 * wrapped with its element name; only one of the two is kept at a time.
	 */
	private NamedObject crossing;
	
	private CrossBetween crossBetween;
	private NumericValue3 majorUnit;
	private NumericValue3 minorUnit;
	private DisplayUnitsElement dispUnits;
	private ExtensionList2 extLst;

	/**
	 * The case labels in the constructor, writeElement and createCrossing are positions in this
	 * list (axId is 0, crosses is 14, crossesAt is 15, extLst is 20), so inserting or reordering
	 * names would shift every one of them.
	 */
	private static final NameIndex axChildNames = new NameIndex("axId","scaling","delete","axPos","majorGridlines","minorGridlines","title","numFmt",
		"majorTickMark","minorTickMark","tickLblPos","spPr","txPr","crossAx","crosses","crossesAt","crossBetween","majorUnit",
		"minorUnit","dispUnits","extLst");

	public ChartAxis3(XmlReader2 reader) {
		// The filter returns true for each child it stores and false for any name outside the
		// table; a repeated child replaces the earlier instance in its field.
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (axChildNames.indexOf(reader.getLocalName())) {
                case 0:
                	axId = new ValueElement21(reader);
                    break;
				case 1:
					scaling = new AxisScaling(reader);
					break;
				case 2:
					delete = new VaryColors(reader);
					break;
				case 3:
					axPos = new IntValueElement6(reader);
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
					tickLblPos = new LabelPositionElement(reader);
					break;
				case 11:
					spPr = new ShapeProperties6(reader);
					break;
				case 12:
					txPr = new TextBody(reader);
					break;
				case 13:
					crossAx = new ValueElement21(reader);
					break;
				// Cases 14 and 15 both assign crossing, so if both elements appear the later one
				// wins; the name given to NamedObject is the tag that writeElement later switches
				// on.
				case 14:
					crossing = new NamedObject("crosses", new TextEncoding(reader));
					break;
				case 15:
					crossing = new NamedObject("crossesAt", new TypefaceMono(reader));
					break;
				case 16:
					crossBetween = new CrossBetween(reader);
					break;
				case 17:
					majorUnit = new NumericValue3(reader);
					break;
				case 18:
					minorUnit = new NumericValue3(reader);
					break;
				case 19:
					dispUnits = new DisplayUnitsElement(reader);
					break;
				case 20:
					extLst = new ExtensionList2(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Only axId, scaling, axPos and crossAx are created here, because writeElement dereferences
	 * exactly these four without checks; every other part stays null and is omitted until a create
	 * method adds it.
	 */
	public ChartAxis3() {
		this.axId = new ValueElement21();
		this.scaling = new AxisScaling();
		this.axPos = new IntValueElement6();
		this.crossAx = new ValueElement21();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		// Opens the axis element; the writeEndElement call at the end closes it, so every child
		// write must happen between the two.
		writer.writeAttributeValue(prefix, elementName, null);
		axId.writeElement("c", writer, "axId");
		scaling.writeElement("c", writer, "scaling");
		if (this.delete != null) {
			delete.writeElement("c", writer, "delete");
		}
		axPos.writeElement("c", writer, "axPos");
		if (this.majorGridlines != null) {
			majorGridlines.writeElement("c", writer, "majorGridlines");
		}
		if (this.minorGridlines != null) {
			minorGridlines.writeElement("c", writer, "minorGridlines");
		}
		if (this.title != null) {
			title.writeElement("c", writer, "title");
		}
		if (this.numFmt != null) {
			numFmt.writeElement("c", writer, "numFmt");
		}
		if (this.majorTickMark != null) {
			majorTickMark.writeElement("c", writer, "majorTickMark");
		}
		if (this.minorTickMark != null) {
			minorTickMark.writeElement("c", writer, "minorTickMark");
		}
		if (this.tickLblPos != null) {
			tickLblPos.writeElement("c", writer, "tickLblPos");
		}
		if (this.spPr != null) {
			spPr.writeElement("c", writer, "spPr");
		}
		if (this.txPr != null) {
			txPr.writeElement("c", writer, "txPr");
		}
		crossAx.writeElement("c", writer, "crossAx");
		if (this.crossing != null) {
			// Looks up the stored tag: "crosses" gives 14 and is written as a TextEncoding,
			// "crossesAt" gives 15 and is written as a TypefaceMono; a tag matching neither writes
			// nothing.
			switch (axChildNames.indexOf(crossing.getName())) {
			case 14:
				((TextEncoding) crossing.getValue()).writeElement("c", writer, crossing.getName());
				break;
			case 15:
				((TypefaceMono) crossing.getValue()).writeElement("c", writer, crossing.getName());
				break;
			}
		}
		if (this.crossBetween != null) {
			crossBetween.writeElement("c", writer, "crossBetween");
		}
		if (this.majorUnit != null) {
			majorUnit.writeElement("c", writer, "majorUnit");
		}
		if (this.minorUnit != null) {
			minorUnit.writeElement("c", writer, "minorUnit");
		}
		if (this.dispUnits != null) {
			dispUnits.writeElement("c", writer, "dispUnits");
		}
		if (this.extLst != null) {
			extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	@Override
	public VaryColors createDelete() {
		if (this.delete != null) {
			throw new Exception("Only one <delete> element can be added.");
		}
		this.delete = new VaryColors();
		return delete;
	}

	@Override
	public ShapeGroupProperties createMajorGridlines() {
		if (this.majorGridlines != null) {
			throw new Exception("Only one <majorGridlines> element can be added.");
		}
		this.majorGridlines = new ShapeGroupProperties();
		return majorGridlines;
	}

	@Override
	public ShapeGroupProperties createMinorGridlines() {
		if (this.minorGridlines != null) {
			throw new Exception("Only one <minorGridlines> element can be added.");
		}
		this.minorGridlines = new ShapeGroupProperties();
		return minorGridlines;
	}

	@Override
	public ChartTitle createTitle() {
		if (this.title != null) {
			throw new Exception("Only one <title> element can be added.");
		}
		this.title = new ChartTitle();
		return title;
	}

	@Override
	public NumFmtElement createNumFmt() {
		if (this.numFmt != null) {
			throw new Exception("Only one <numFmt> element can be added.");
		}
		this.numFmt = new NumFmtElement();
		return numFmt;
	}

	@Override
	public ValueElement8 createMajorTickMark() {
		if (this.majorTickMark != null) {
			throw new Exception("Only one <majorTickMark> element can be added.");
		}
		this.majorTickMark = new ValueElement8();
		return majorTickMark;
	}

	@Override
	public ValueElement8 createMinorTickMark() {
		if (this.minorTickMark != null) {
			throw new Exception("Only one <minorTickMark> element can be added.");
		}
		this.minorTickMark = new ValueElement8();
		return minorTickMark;
	}

	@Override
	public LabelPositionElement createTickLblPos() {
		if (this.tickLblPos != null) {
			throw new Exception("Only one <tickLblPos> element can be added.");
		}
		this.tickLblPos = new LabelPositionElement();
		return tickLblPos;
	}

	@Override
	public ShapeProperties6 createSpPr() {
		if (this.spPr != null) {
			throw new Exception("Only one <spPr> element can be added.");
		}
		this.spPr = new ShapeProperties6();
		return spPr;
	}

	@Override
	public TextBody createTxPr() {
		if (this.txPr != null) {
			throw new Exception("Only one <txPr> element can be added.");
		}
		this.txPr = new TextBody();
		return txPr;
	}

	@Override
	public CrossBetween createCrossBetween() {
		if (this.crossBetween != null) {
			throw new Exception("Only one <crossBetween> element can be added.");
		}
		this.crossBetween = new CrossBetween();
		return crossBetween;
	}

	@Override
	public NumericValue3 createMajorUnit() {
		if (this.majorUnit != null) {
			throw new Exception("Only one <majorUnit> element can be added.");
		}
		this.majorUnit = new NumericValue3();
		return majorUnit;
	}

	@Override
	public NumericValue3 createMinorUnit() {
		if (this.minorUnit != null) {
			throw new Exception("Only one <minorUnit> element can be added.");
		}
		this.minorUnit = new NumericValue3();
		return minorUnit;
	}

	@Override
	public DisplayUnitsElement createDispUnits() {
		if (this.dispUnits != null) {
			throw new Exception("Only one <dispUnits> element can be added.");
		}
		this.dispUnits = new DisplayUnitsElement();
		return dispUnits;
	}

	@Override
	public void setExtLst(ItemGroup extension) {
		this.extLst = (ExtensionList2) extension;
	}

	@Override
	public NamedObject createCrossing(String name) {
		if (this.crossing != null) {
			throw new Exception("Crossing already is initialized.");
		}
		switch(axChildNames.indexOf(name))
		{
		case 14: 			
			this.crossing = new NamedObject("crosses", new TextEncoding());
			break;
		case 15: 
			this.crossing = new NamedObject("crossesAt", new TypefaceMono());
			break;
		default:
			throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}
		return crossing;
	}

	@Override
	public ValueElement21 getAxId() {
		return axId;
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
	public IntValueElement6 getAxPos() {
		return axPos;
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
	public NumFmtElement getNumFmt() {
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
	public LabelPositionElement getTickLblPos() {
		return tickLblPos;
	}

	@Override
	public ShapeProperties6 getSpPr() {
		return spPr;
	}

	@Override
	public TextBody getTxPr() {
		return txPr;
	}

	@Override
	public ValueElement21 getCrossAx() {
		return crossAx;
	}

	@Override
	public NamedObject getCrossing() {
		return crossing;
	}
	
	@Override
	public CrossBetween getCrossBetween() {
		return crossBetween;
	}

	@Override
	public NumericValue3 getMajorUnit() {
		return majorUnit;
	}

	@Override
	public NumericValue3 getMinorUnit() {
		return minorUnit;
	}

	@Override
	public DisplayUnitsElement getDispUnits() {
		return dispUnits;
	}

	@Override
	public ItemGroup getExtLst() {
		return extLst;
	}
}
