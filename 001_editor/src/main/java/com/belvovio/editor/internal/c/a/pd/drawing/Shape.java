/*
 * Shape is the base for drawable shapes. Subclasses supply path operators, bounds and their own
 * serialized form. appendPaint builds the full paint sequence in a fixed order: alpha graphics
 * states, an optional fill or gradient, stroke settings, the path, a stroke, and then centered
 * text. The shape's GraphInfo is shared by painting and by serialization. readGraphInfo stops on
 * the first element it does not know, so a containing reader such as Path can take over from that
 * node.
 */
package com.belvovio.editor.internal.c.a.pd.drawing;

import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.GraphInfo;
import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.TextFragment;
import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.color.AxialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.EnginePage;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.SetDash;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;

/**
 * A drawing shape.
 */
public abstract class Shape
{
	/**
	 * readGraphInfo deserializes into this existing instance. writeGraphInfo writes nothing while
	 * it still holds default values.
	 */
	private GraphInfo graphInfo = new GraphInfo();
	/**
	 * When this is null, appendPaint adds no text operators.
	 */
	private TextFragment text;

	/**
	 * Gets graphics information.
	 *
	 * @return the graphics information.
	 */
	public GraphInfo getGraphInfo()
	{
		return this.graphInfo;
	}

	public void setGraphInfo(GraphInfo value)
	{
		this.graphInfo = value;
	}

	/**
	 * Gets shape text fragment to be draw in shape bounds.
	 *
	 * @return the text.
	 */
	public TextFragment getText()
	{
		return this.text;
	}

	public void setText(TextFragment value)
	{
		this.text = value;
	}

	/**
	 * Append operators to draw self object.
	 *
	 * @param operators the operators collection.
	 */
	abstract void appendOperators(GenericList<Operator> operators);

	/**
	 * A null result is allowed. buildTextOperators then returns without building a paragraph.
	 */
	abstract com.belvovio.editor.internal.c.a.pd.Rectangle getBounds();

	/**
	 * The text is laid out as a paragraph inside getBounds, centered both horizontally and
	 * vertically. The resulting operators are returned as a list.
	 */
	GenericList<Operator> buildTextOperators(Page page)
	{
		LightweightOperatorCollection operators = new LightweightOperatorCollection();
		TextBuilder textBuilder = new TextBuilder(page, operators);
		if (this.getBounds() == null) return operators.toList();

		textBuilder.appendParagraph(InternalHelper.createTextParagraph(this.getText(),
												this.getBounds(), page, true,
												HorizontalAlignment.Center,
												VerticalAlignment.Center,
												true));
		return operators.toList();
	}

	// Registers a graphics state holding the color's alpha in the page resources and selects it.
	private static void addAlphaState(String prefix, Page page, Color color, GenericList<Operator> operators)
	{
		// The new state dictionary maps the given key to the color's alpha value and also holds a
		// false boolean entry.
		PdfDictionary stateDictionary = new PageDictionary(page.getDocument().getEngineDoc().getRegistrar());
		stateDictionary.put(prefix, new GlyphProperty(color.getA()));
		stateDictionary.put("", new PdfBoolean(false));

		PdfDictionary stateResources = null;
		// If no sub-dictionary is stored, or the stored entry yields null as a dictionary, the
		// check below creates a new one and stores it in the page resources.
		if (InternalHelper.getEngineResources(page.getResources()).containsKey(""))
		{
			stateResources = InternalHelper.getEngineResources(page.getResources()).get("").asDictionary();
		}
		if (stateResources == null)
		{
			stateResources = new PageDictionary(page.getDocument().getEngineDoc().getRegistrar());
			InternalHelper.getEngineResources(page.getResources()).put("", stateResources);
		}
		// The state name ends in the number of entries already present. With 2 existing entries
		// the new name ends in 2, so each call adds a new entry as long as none are removed.
		String gsId = StringUtil.concat(new String[] { "", Int32Helper.toText(stateResources.getKeys().size()) });
		stateResources.put(gsId, stateDictionary);

		operators.addItem(new GS(gsId));
	}

	/**
	 * A state is added only for a color whose alpha is not exactly 1.0. The fill color comes
	 * first, then the stroke color. For example, fill alpha 0.5 with stroke alpha 1.0 adds one GS
	 * operator.
	 */
	static void addAlphaStates(Page page, Color fillColor, Color color, GenericList<Operator> operators)
	{
		if (Double.compare(fillColor.getA(), 1.0) != 0)
		{
			addAlphaState("", page, fillColor, operators);
		}
		if (Double.compare(color.getA(), 1.0) != 0)
		{
			addAlphaState("", page, color, operators);
		}
	}

	/**
	 * appendPaint calls this with the page-offset gradient points, just before they go into the
	 * pattern's coordinate array. The base version leaves them unchanged.
	 */
	protected void adjustGradientPoints(Point start, Point end)
	{

	}

	void appendPaint(GenericList<Operator> operators, Page page, double pageXOffset, double pageYOffset)
	{
		// A line width whose raw bits are zero (+0.0) makes the method return at once, before any
		// fill, stroke or text.
		if (Float.floatToRawIntBits(getGraphInfo().getLineWidth()) == 0) return;
		GenericList<Operator> shapeOps = new GenericList<Operator>();
		// The path is built once and added twice, once for the fill and once for the stroke,
		// because each painting operator uses up the current path.
		appendOperators(shapeOps);
		// The alpha states are emitted before any painting, so they apply to both the fill and the
		// stroke.
		addAlphaStates(page, getGraphInfo().getFillColor(), getGraphInfo().getColor(), operators);
		// A solid fill needs no pattern and a non-Empty color. Its order is path, then fill color,
		// then fill.
		if (getGraphInfo().getFillColor().getPatternColorSpace() == null &&
			Color.op_Inequality(getGraphInfo().getFillColor(), Color.Empty))
		{
			operators.addRange(shapeOps);
			operators.addItem(new SetRGBColor(getGraphInfo().getFillColor().toRgb()));
			operators.addItem(new Fill());
		}
		else if (TypeHelper.isInstance(getGraphInfo().getFillColor().getPatternColorSpace(),
								  GradientAxialShading.class))
		{
			GradientAxialShading axialShading = TypeHelper.asType(getGraphInfo().getFillColor().getPatternColorSpace(),
																 GradientAxialShading.class);
			EnginePage docPage = page.getEnginePage();
			BitReader matrix = PdfObjectFactory.createObject(512, docPage.getEngineDocument().getRegistrar(), new Object[0]);
			ShadingFunction stop1 = PdfObjectFactory.createFunction(docPage,
																		  new double[] {},
																		  1.0,
																		  new double[] {},
																		  new double[] {},
																		  null);
			BitReader basicColorSpace = PdfObjectFactory.createColorSpace(2);
			Point start = new Point(pageXOffset + axialShading.getStart().getX(),
									   pageYOffset + axialShading.getStart().getY());
			Point end = new Point(pageXOffset + axialShading.getEnd().getX(),
									 pageYOffset + axialShading.getEnd().getY());

			adjustGradientPoints(start, end);

			AxialShadingPattern axialShadingPattern =
					new AxialShadingPattern(
							docPage,
							basicColorSpace,
							new RgbColor(255.0, 0.0, 0.0),
							stop1,
							new double[] { start.getX(), start.getY(), end.getX(), end.getY() });
			AxialShadingPattern axialShadingPattern2 = new AxialShadingPattern(docPage,
																				axialShadingPattern.getResourceName());
			// The save and restore around the pattern fill keep its color-space and pattern
			// settings out of later page content.
			docPage.getContents().saveState().addColorSpace(matrix).addPattern(axialShadingPattern2).
					setFillColorSpace(matrix).setFillPattern(axialShadingPattern2).commit().
					beginPath().rectangle(start.getX(), start.getY(),
							end.getX() - start.getX(), end.getY() - start.getY()).fill().
					commit().endPath().restoreState();
		}
		// The stroke color is always set. Line width and dash are emitted only when they differ
		// from 1.0 or from no dash.
		operators.addItem(new SetRGBColorStroke(getGraphInfo().getColor().toRgb()));
		if ((Float.compare(getGraphInfo().getLineWidth(), 1.0F)) != 0)
		{
			operators.addItem(new SetLineWidth(getGraphInfo().getLineWidth()));
		}
		if (getGraphInfo().getDashArray() != null || getGraphInfo().getDashPhase() != 0)
		{
			operators.addItem(new SetDash(getGraphInfo().getDashArray(), getGraphInfo().getDashPhase()));
		}
		// The same path is appended again and stroked, and any text is added afterwards so it
		// draws over the outline.
		operators.addRange(shapeOps);
		operators.addItem(new Stroke());
		if (getText() != null)
		{
			operators.addRange(this.buildTextOperators(page));
		}
	}

	/**
	 * GraphInfo is the only child element a shape reads by itself.
	 */
	private static final KeywordTable ATTRIBUTE_KEYS = new KeywordTable("GraphInfo");

	void writeGraphInfo(ElementWriter writer)
	{
		if (InternalHelper.isDefault(graphInfo)) return;
		writer.writeStartElement("GraphInfo");
		InternalHelper.serializeGraphInfo(graphInfo, writer);
		writer.writeEndElement();
	}

	void readGraphInfo(ElementReader reader)
	{
		// A GraphInfo element fills the existing graphInfo. Any other element name returns with
		// the reader left on that node, and type 15 also ends the read.
		while (reader.read())
		{
			switch (reader.getNodeType())
			{
				case 1:
					switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
					{
						case 0:
							InternalHelper.deserializeGraphInfo(graphInfo, reader);
							break;
						default:
							return;
					}
					break;
				case 15:
					return;
			}
		}
	}

	/**
	 * Each float is converted with Single.toText, and the texts are joined with the given
	 * separator. An empty array gives the join of no parts.
	 */
	String formatFloats(float[] points)
	{
		String[] sPoints = new String[points.length];
		for (int i = 0; i < points.length; i++)
		{
			sPoints[i] = Single.toText(points[i]);
		}
		return StringUtil.join("", sPoints);
	}

	/**
	 * The text is split on commas and each piece is converted to a float, so "1.5,2" gives {1.5f,
	 * 2f}.
	 */
	float[] parseFloats(String sPoints)
	{
		String ss[] = StringUtil.split(sPoints, ',');
		float[] scp = new float[ss.length];
		for (int i = 0; i < scp.length; i++)
		{
			scp[i] = Convert2.toSingle(ss[i]);
		}
		return scp;
	}
}
