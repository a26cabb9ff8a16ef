/*
 * Reads a chart trendline from child elements only. These are a name text, spPr, trendlineType,
 * order, period, the forward, backward and intercept values, dispRSqr, dispEq, trendlineLbl and
 * extLst. Each child is stored in its own field, and a repeated child replaces the earlier one.
 * writeElement emits the fields in one fixed order under the c prefix regardless of input order,
 * skipping nulls except trendlineType, which it writes unconditionally. The add methods create
 * each optional child at most once and throw if it already exists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents &lt;trendline&gt; element.
 */
public class Trendline extends TextElementBase {
	private String name;
	private ShapeProperties6 shapeProperties;
	private TrendlineType2 trendlineType;
	private ValueByteElement order;

	private ByteValueElement period;
	private DoubleValue2 forward;
	private DoubleValue2 backward;
	private DoubleValue2 intercept;
	private VaryColors dispRSqr;
	private VaryColors dispEq;
	private ChartSeriesPart trendlineLbl;

	private ExtensionList2 extensionList;

	// Known child element types
	private static final NameIndex ATTR_NAMES = new NameIndex("name", "spPr", "trendlineType", "order", "period",
			"forward", "backward", "intercept", "dispRSqr", "dispEq", "trendlineLbl", "extLst");

	public Trendline(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					// The name text is collected piecewise. It starts with the first readString
					// result. Unless the reader reports an empty element, the reader is advanced
					// and each further readString result is appended until node type 15 is
					// reached.
					name = reader.readString();
					if (reader.isEmptyElement())
						break;

					// Read until the end element node (type 15)
					while (reader.getNodeType() != 15) {
						reader.read();
						name = StringHelper.concat(name, reader.readString());
					}
					break;

				case 1:
					// An spPr read from XML also blocks a later addShapeProperties call, which
					// throws because the field is set.
					shapeProperties = new ShapeProperties6(reader);
					break;

				case 2:
					trendlineType = new TrendlineType2(reader);
					break;

				case 3:
					order = new ValueByteElement(reader);
					break;

				case 4:
					period = new ByteValueElement(reader);
					break;

				case 5:
					forward = new DoubleValue2(reader);
					break;

				case 6:
					backward = new DoubleValue2(reader);
					break;

				case 7:
					intercept = new DoubleValue2(reader);
					break;

				case 8:
					dispRSqr = new VaryColors(reader);
					break;

				case 9:
					dispEq = new VaryColors(reader);
					break;

				case 10:
					// The label is exposed through getTrendlineLabel and addTrendlineLabel, while
					// the element name stays trendlineLbl on write.
					trendlineLbl = new ChartSeriesPart(reader);
					break;

				case 11:
					extensionList = new ExtensionList2(reader);
					break;

				default:
					return false;
				}

				// Known children return true here after being consumed, and unknown names return
				// false from the default case.
				return true;
			}
		});
	}

	public Trendline() {
		// This constructor creates a default trendlineType because writeElement writes that field
		// without a null check.
		trendlineType = new TrendlineType2();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);

		// Write child nodes
		if (name != null)
			writeTextElement("c", writer, "name", name, false);
		if (shapeProperties != null)
			shapeProperties.writeElement("c", writer, "spPr");

		// Written with no null check, between spPr and order, so the field has to be set before
		// this call.
		trendlineType.writeElement("c", writer, "trendlineType");

		if (order != null)
			order.writeElement("c", writer, "order");

		if (period != null)
			period.writeElement("c", writer, "period");
		if (forward != null)
			forward.writeElement("c", writer, "forward");
		if (backward != null)
			backward.writeElement("c", writer, "backward");
		if (intercept != null)
			intercept.writeElement("c", writer, "intercept");

		if (dispRSqr != null)
			dispRSqr.writeElement("c", writer, "dispRSqr");
		if (dispEq != null)
			dispEq.writeElement("c", writer, "dispEq");
		if (trendlineLbl != null)
			trendlineLbl.writeElement("c", writer, "trendlineLbl");
		if (extensionList != null)
			extensionList.writeElement("c", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Adds &lt;spPr&gt; element.
	 */
	public final ShapeProperties6 addShapeProperties() {
		// Each add method follows the same rule: it throws when the child already exists, and
		// otherwise stores a new empty child and returns it for the caller to fill in.
		if (shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");

		shapeProperties = new ShapeProperties6();
		return shapeProperties;
	}

	/**
	 * Adds &lt;order&gt; element.
	 */
	public final ValueByteElement addOrder() {
		if (order != null)
			throw new Exception("Only one <order> element can be added.");

		order = new ValueByteElement();
		return order;
	}

	/**
	 * Adds &lt;period&gt; element.
	 */
	public final ByteValueElement addPeriod() {
		if (period != null)
			throw new Exception("Only one <period> element can be added.");

		period = new ByteValueElement();
		return period;
	}

	/**
	 * Adds &lt;forward&gt; element.
	 */
	public final DoubleValue2 addForward() {
		if (forward != null)
			throw new Exception("Only one <forward> element can be added.");

		forward = new DoubleValue2();
		return forward;
	}

	/**
	 * Adds &lt;backward&gt; element.
	 */
	public final DoubleValue2 addBackward() {
		if (backward != null)
			throw new Exception("Only one <backward> element can be added.");

		backward = new DoubleValue2();
		return backward;
	}

	/**
	 * Adds &lt;intercept&gt; element.
	 */
	public final DoubleValue2 addIntercept() {
		if (intercept != null)
			throw new Exception("Only one <intercept> element can be added.");

		intercept = new DoubleValue2();
		return intercept;
	}

	/**
	 * Adds &lt;dispRSqr&gt; element.
	 */
	public final VaryColors addDispRSqr() {
		if (dispRSqr != null)
			throw new Exception("Only one <dispRSqr> element can be added.");

		dispRSqr = new VaryColors();
		return dispRSqr;
	}

	/**
	 * Adds &lt;dispEq&gt; element.
	 */
	public final VaryColors addDispEq() {
		if (dispEq != null)
			throw new Exception("Only one <dispEq> element can be added.");

		dispEq = new VaryColors();
		return dispEq;
	}

	/**
	 * Adds &lt;trendlineLbl&gt; element.
	 */
	public final ChartSeriesPart addTrendlineLabel() {
		if (trendlineLbl != null)
			throw new Exception("Only one <trendlineLbl> element can be added.");

		trendlineLbl = new ChartSeriesPart();
		return trendlineLbl;
	}

	/**
	 * Sets &lt;extLst&gt; element.
	 */
	public final void setExtensionList(ItemGroup value) {
		// The argument has to be an ExtensionList2 or the cast throws ClassCastException. Passing
		// null clears the field, so nothing is written for extLst.
		extensionList = (ExtensionList2) value;
	}

	/**
	 * Gets a trendline name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets a trendline name.
	 */
	public final void setName(String value) {
		// Setting null leaves the name element out on write.
		name = value;
	}

	/**
	 * Gets &lt;spPr&gt; element.
	 */
	public final ShapeProperties6 getShapeProperties() {
		return shapeProperties;
	}

	/**
	 * Gets &lt;trendlineType&gt; element.
	 */
	public final TrendlineType2 getTrendlineType() {
		// Can be null after reading XML that has no trendlineType child; the no-argument
		// constructor always sets it.
		return trendlineType;
	}

	/**
	 * Gets &lt;order&gt; element.
	 */
	public final ValueByteElement getOrder() {
		return order;
	}

	/**
	 * Gets &lt;period&gt; element.
	 */
	public final ByteValueElement getPeriod() {
		return period;
	}

	/**
	 * Gets &lt;forward&gt; element.
	 */
	public final DoubleValue2 getForward() {
		return forward;
	}

	/**
	 * Gets &lt;backward&gt; element.
	 */
	public final DoubleValue2 getBackward() {
		return backward;
	}

	/**
	 * Gets &lt;intercept&gt; element.
	 */
	public final DoubleValue2 getIntercept() {
		return intercept;
	}

	/**
	 * Gets &lt;dispRSqr&gt; element.
	 */
	public final VaryColors getDispRSqr() {
		return dispRSqr;
	}

	/**
	 * Gets &lt;dispEq&gt; element.
	 */
	public final VaryColors getDispEq() {
		return dispEq;
	}

	/**
	 * Gets &lt;trendlineLbl&gt; element.
	 */
	public final ChartSeriesPart getTrendlineLabel() {
		return trendlineLbl;
	}

	/**
	 * Gets &lt;extLst&gt; element.
	 */
	public final ItemGroup getExtensionList() {
		// Returns the field typed as ItemGroup. It is the same ExtensionList2 instance that
		// writeElement writes.
		return extensionList;
	}
}
