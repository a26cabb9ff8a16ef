/*
 * Converts chart axes between the editor's axis objects and their markup elements, in both
 * directions. loadAxis reads an AxisElement into an IAxis, handling scaling, tick marks, number
 * format and display units itself and passing gridlines, fill, text and title to the helpers and
 * other mappers. saveAxis walks the same features the other way, handing child elements to mappers
 * as factory delegates rather than as ready elements. Both directions cast the axis to Axis and
 * gridline formats to ChartLinesFormat. The axis's ShapeFormatSettings holds extra markup values
 * that are recorded on load and read on save.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.presentation.internal.markup.AxisElement;
import com.belvovio.editor.internal.markup.elements.AxisScaling2;
import com.belvovio.editor.internal.markup.elements.ChartExShape;
import com.belvovio.editor.internal.markup.elements.ChartExTextElement;
import com.belvovio.editor.internal.markup.elements.GapWidthElement;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberFormat2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.TypedExtension;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class AxisConverter
{
	/**
	 * Returns at once for a null element; seriesHolder only supplies the presentation context used
	 * by the format, text and title mappers.
	 */
	public static void loadAxis(IAxis axis, AxisElement axisElement, ChartSeriesHolder seriesHolder)
	{
		if (axisElement == null)
			return;
		// The cast requires the axis to be an Axis, and the markup axis id is stored as the
		// settings index.
		ShapeFormatSettings settings = ((Axis) axis).getSettings();
		settings.setIndex(axisElement.getAxisId());
		PresentationContext context = seriesHolder.getChartData().getContext();

		// A deleted axis in markup becomes a hidden axis.
		axis.setVisible(!axisElement.isDeleted());

		// Scaling is read only when the extension data holds an AxisScaling2, so other extension
		// types leave min, max and units as they were.
		if (TypeHelper.isInstance(axisElement.getExtensionData().getValue(), AxisScaling2.class))
		{
			AxisScaling2 axisScaling = TypeHelper.asType(axisElement.getExtensionData().getValue(),
					AxisScaling2.class);
			if (axisScaling.getMax() != null)
			{
				// The automatic flag is cleared before parsing, so a max that is present but
				// unparsable leaves the axis manual with its earlier max value; the one-element
				// array acts as the out parameter that tryParseDefault fills.
				axis.setAutomaticMaxValue(false);
				double value_0 = 0d;
				double[] ref_value_0 = { value_0 };
				boolean booleanResult = DoubleUtils.tryParseDefault(axisScaling.getMax(), /* out */ ref_value_0);
				value_0 = ref_value_0[0];
				if (booleanResult)
				{
					axis.setMaxValue(value_0);
				}
			}

			// Min follows the same pattern as max: manual as soon as the attribute exists, value
			// set only on a successful parse.
			if (axisScaling.getMin() != null)
			{
				axis.setAutomaticMinValue(false);
				double value_0 = 0d;
				double[] ref_value_0 = { value_0 };
				boolean booleanResult = DoubleUtils.tryParseDefault(axisScaling.getMin(), /* out */ ref_value_0);
				value_0 = ref_value_0[0];
				if (booleanResult)
				{
					axis.setMinValue(value_0);
				}
			}

			// Major and minor units are parsed the same way, and each value is kept only when
			// parsing succeeds.
			if (axisScaling.getMajorUnit() != null)
			{
				axis.setAutomaticMajorUnit(true);
				double value_0 = 0d;
				double[] ref_value_0 = { value_0 };
				boolean booleanResult = DoubleUtils.tryParseDefault(axisScaling.getMajorUnit(), /* out */ ref_value_0);
				value_0 = ref_value_0[0];
				if (booleanResult)
				{
					axis.setMajorUnit(value_0);
				}
			}

			if (axisScaling.getMinorUnit() != null)
			{
				axis.setAutomaticMinorUnit(true);
				double value_0 = 0d;
				double[] ref_value_0 = { value_0 };
				boolean booleanResult = DoubleUtils.tryParseDefault(axisScaling.getMinorUnit(), /* out */ ref_value_0);
				value_0 = ref_value_0[0];
				if (booleanResult)
				{
					axis.setMinorUnit(value_0);
				}
			}
		}

		// Both gridline sets are loaded even when absent, because loadLinesFormat records absence
		// in the fill type.
		loadLinesFormat(axis.getMajorGridLinesFormat(), axisElement.getMajorGridLines(), seriesHolder);
		loadLinesFormat(axis.getMinorGridLinesFormat(), axisElement.getMinorGridLines(), seriesHolder);

		if (axisElement.getMajorTickMark() != null)
		{
			// parseTickMark throws SerializationException for a markup type outside 1 to 4.
			axis.setMajorTickMark(parseTickMark(axisElement.getMajorTickMark()));
			settings.setSeed(axisElement.getMajorTickMark().getValue());
		}
		else
		{
			// With no tick mark element the axis gets type 2, the same value that saveAxis skips
			// when writing.
			axis.setMajorTickMark(2);
		}

		if (axisElement.getMinorTickMark() != null)
		{
			axis.setMinorTickMark(parseTickMark(axisElement.getMinorTickMark()));
			settings.setOrder(axisElement.getMinorTickMark().getValue());
		}
		else
		{
			axis.setMinorTickMark(2);
		}

		AxisFormatMapper.applyAxisFormat(axis.getFormat(), axisElement.getFormatData(), context);

		ChartTextConverter.applyTextBody(axis.getTextFormat(), axisElement.getTextFormatData(), context);

		if (axisElement.getNumberFormatElement() != null)
		{
			// Any nonzero sourceLinked value counts as linked, and the format code is normalized
			// before it is stored.
			axis.setNumberFormatLinkedToSource(axisElement.getNumberFormatElement().getSourceLinked() != 0);
			axis.setNumberFormat(ChartSeriesConverter.normalizeFormatCode(
					axisElement.getNumberFormatElement().getFormatCode()));
		}

		if (axisElement.getLimitData() != null)
		{
			settings.setLimit(axisElement.getLimitData().getValue());
		}

		// The title mapper runs even when the title element is null, and hasTitle then reflects
		// only whether that element existed.
		ChartTitleWriter2.applyTitle(axis.getTitle(), axisElement.getTitleElement(), context);
		axis.setTitle(axisElement.getTitleElement() != null);

		if (axisElement.getDisplayUnits() != null)
		{
			if (axisElement.getDisplayUnits().getLabelData() != null)
			{
				ShapeTextWriter.writeShape(((Axis) axis).getTextShape(), axisElement.getDisplayUnits().getLabelData(), context);
			}

			// Unit values 0 to 9 are copied unchanged to the display unit; values not listed leave
			// the display unit untouched.
			switch (axisElement.getDisplayUnits().getUnitValue())
			{
				case 0:
                    axis.setDisplayUnit(0);
					break;
				case 1:
                    axis.setDisplayUnit(1);
					break;
				case 2:
                    axis.setDisplayUnit(2);
					break;
				case 3:
                    axis.setDisplayUnit(3);
					break;
				case 4:
                    axis.setDisplayUnit(4);
					break;
				case 5:
                    axis.setDisplayUnit(5);
					break;
				case 6:
                    axis.setDisplayUnit(6);
					break;
				case 7:
                    axis.setDisplayUnit(7);
					break;
				case 8:
                    axis.setDisplayUnit(8);
					break;
				case 9:
                    axis.setDisplayUnit(9);
					break;
				case 10:
					axis.setNumberFormat("0%");
					break;
			}
		}
	}

	// Maps a markup tick mark value to the tick mark type of the axis.
	private static int parseTickMark(TypedExtension element)
	{
		// This mapping is the inverse of formatTickMark: markup 2 parses to 3, and
		// formatTickMark(3) returns 2, so a load followed by a save keeps the value.
		switch (element.getType())
		{
			case 1:
				return 1;
			case 2:
				return 3;
			case 3:
				return 0;
			case 4:
				return 2;
			default:
				throw new SerializationException("Not supported element value");
		}
	}

	// Maps a tick mark type of the axis to its markup value.
	private static int formatTickMark(int value)
	{
		// Any type outside 0 to 3 throws, so saveAxis fails on such a value unless it is the
		// skipped type 2.
		switch (value)
		{
			case 0:
				return 3;
			case 1:
				return 1;
			case 2:
				return 4;
			case 3:
				return 2;
			default:
				throw new SerializationException("TickMarkType value");
		}
	}

	/**
	 * Sets fill type 0 when the gridline element is missing and -1 when it exists, even if it has
	 * no shape properties; saveAxis tests for -1 when deciding whether to save gridlines.
	 */
	private static void loadLinesFormat(IChartLinesFormat format, ChartExShape linesElement, ChartSeriesHolder seriesHolder)
	{
		format.getLine().getFillFormat().setFillType(
				linesElement == null ? (byte) 0 : (byte) -1);
		if (linesElement == null)
			return;
		ShapeProperties6 shapeProperties = linesElement.getShapeProperties();
		if (shapeProperties == null)
			return;

		// Line and effects come from the shape properties, and their extension list is kept on the
		// ChartLinesFormat data, so format must be that class.
		LineFormatMapper2.fillLineFormat(format.getLine(), shapeProperties.getLine());
		EffectListWriter.applyEffectList(format.getEffect(), shapeProperties.getEffects(), seriesHolder.getChartData().getContext());

		((ChartLinesFormat) format).getLinesData().setEffectList(shapeProperties.getExtLst());
	}

	/**
	 * True when the format exists and has either a defined line or at least one effect; a null
	 * format yields false.
	 */
	private static boolean hasLinesFormat(IChartLinesFormat format)
	{
		return format != null
				&& (!format.getLine().isFormatNotDefined()
				|| !format.getEffect().isNoEffects());
	}

	/**
	 * Returns before touching linesElement when there is nothing to write; otherwise it adds shape
	 * properties and gives the line and effect writers factories for their child elements.
	 */
	public static void saveLinesFormat(IChartLinesFormat format, ChartExShape linesElement,
									   DescriptionField descriptionField)
	{
		if (!hasLinesFormat(format))
			return;

		final ShapeProperties6 shapeProperties = linesElement.addShapeProperties();

		LineFormatMapper2.fillLineFormatLazy(format.getLine(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				// Each delegate id joins the identity hash of the target element with a fixed text
				// naming the operation, so ids differ between elements and between operations.
				return System.identityHashCode(shapeProperties) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
			}

			public LineProperties createLine()
			{
				return shapeProperties.addLine();
			}

			@Override
			public Object invoke()
			{
				return createLine();
			}
		});

		EffectListWriter.writeEffects(format.getEffect(),
				new NamedObject.AddEffectPropertiesDelegate()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(shapeProperties) +
								"Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
					}

					@Override
					public NamedObject create(String s)
					{
						return shapeProperties.addEffectProperties(s);
					}
				},
				descriptionField);

		// The extension list kept on load is written back onto the new shape properties.
		shapeProperties.setExtLst(((ChartLinesFormat) format).getLinesData().getExtLst());
	}

	/**
	 * A null axis writes nothing; axisElement must already exist, and the axis id is written
	 * before any other field.
	 */
	public static void saveAxis(IAxis axis, final AxisElement axisElement, DescriptionField descriptionField,
								long axisId)
	{
		if (axis == null)
			return;

		axisElement.setAxisId(axisId);

		ShapeFormatSettings settings = ((Axis) axis).getSettings();
		axisElement.setOutlineStyle(settings.getOutlineStyle());

		axisElement.setDeleted(!axis.isVisible());

		// Null and empty number formats are both skipped, so no number format element is created
		// for them.
		if (!"".equals(StringHelper.emptyIfNull(axis.getNumberFormat())))
		{
			NumberFormat2 numberFormat = axisElement.createNumberFormat();
			numberFormat.setSourceLinked(axis.isNumberFormatLinkedToSource() ? (byte) 1 : (byte) 0);
			numberFormat.setFormatCode(axis.getNumberFormat());
		}

		if (axis.hasTitle())
		{
			ChartTitleWriter2.applyTitle(axis.getTitle(), axisElement.createTitle(), descriptionField);
		}

		// The format and text mappers get factories instead of elements: the shape factory returns
		// the element's existing shape properties, while the text factory adds new text properties
		// on each call.
		AxisFormatMapper.applyAxisFormat(axis.getFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(axisElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddSpPr()";
			}

			public ShapeProperties6 getShapeProperties()
			{
				return axisElement.getShapeProperties();
			}

			@Override
			public Object invoke()
			{
				return getShapeProperties();
			}
		}, descriptionField);

		ChartTextConverter.applyTextBody(axis.getTextFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(axisElement) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData.AddTxPr()";
			}

			public TextBody getTextBody()
			{
				return axisElement.addTextProperties();
			}

			@Override
			public Object invoke()
			{
				return getTextBody();
			}
		}, descriptionField);


		// Gridlines go to saveLinesFormat when they carry formatting or had an element on load
		// (fill type -1); saveLinesFormat itself still writes shape properties only for formatted
		// lines.
		if (hasLinesFormat(axis.getMajorGridLinesFormat()) ||
				axis.getMajorGridLinesFormat().getLine().getFillFormat().getFillType() == -1)
		{
			saveLinesFormat(axis.getMajorGridLinesFormat(), axisElement.getMajorGridLinesElement(),
					descriptionField);
		}
		if (hasLinesFormat(axis.getMinorGridLinesFormat()) ||
				axis.getMinorGridLinesFormat().getLine().getFillFormat().getFillType() == -1)
		{
			saveLinesFormat(axis.getMinorGridLinesFormat(), axisElement.getMinorGridLinesElement(),
					descriptionField);
		}

		// Type 2 is left out because loadAxis assumes it when no tick mark element exists; the
		// major tick mark carries the soft edge style as its extension list and the minor one the
		// reflection style.
		if (axis.getMajorTickMark() != 2)
		{
			TypedExtension tickMark = new TypedExtension();
			tickMark.setType(formatTickMark(axis.getMajorTickMark()));
			tickMark.setExtLst(settings.getSoftEdgeStyle());
			axisElement.addTickMark(tickMark);
		}

		if (axis.getMinorTickMark() != 2)
		{
			TypedExtension tickMark = new TypedExtension();
			tickMark.setType(formatTickMark(axis.getMinorTickMark()));
			tickMark.setExtLst(settings.getReflectionStyle());
			axisElement.addTickMark(tickMark);
		}

		// Tick labels are added unless the label position is 3, and a stored glow style is then
		// written onto the limit data.
		if (axis.getTickLabelPosition() != 3)
		{
			axisElement.addTickLabels();
			if (settings.getGlowStyle() != null)
			{
				axisElement.getLimitData().setValue(settings.getGlowStyle());
			}
		}

		// Display units and scaling are written only when the extension data holds an
		// AxisScaling2.
		if (TypeHelper.isInstance(axisElement.getExtensionData().getValue(), AxisScaling2.class))
		{
			// Display unit 0 writes nothing; 1 to 9 add display units, write the units label
			// through a factory on them and copy the value as the built-in unit.
			if (axis.getDisplayUnit() != 0)
			{
				axisElement.addDisplayUnits();
				ShapeTextWriter.writeShapeDelayed(((Axis) axis).getTextShape(),
						new NoArgDelegate()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(axisElement.getDisplayUnits()) +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.AddUnitsLabel()";
							}

							public ChartExTextElement createUnitsLabel()
							{
								return axisElement.getDisplayUnits().addLabel();
							}

							@Override
							public Object invoke()
							{
								return createUnitsLabel();
							}
						}, descriptionField);
				switch (axis.getDisplayUnit())
				{
					case 1:
						axisElement.getDisplayUnits().setBuiltInUnit(1);
						break;
					case 2:
						axisElement.getDisplayUnits().setBuiltInUnit(2);
						break;
					case 3:
						axisElement.getDisplayUnits().setBuiltInUnit(3);
						break;
					case 4:
						axisElement.getDisplayUnits().setBuiltInUnit(4);
						break;
					case 5:
						axisElement.getDisplayUnits().setBuiltInUnit(5);
						break;
					case 6:
						axisElement.getDisplayUnits().setBuiltInUnit(6);
						break;
					case 7:
						axisElement.getDisplayUnits().setBuiltInUnit(7);
						break;
					case 8:
						axisElement.getDisplayUnits().setBuiltInUnit(8);
						break;
					case 9:
						axisElement.getDisplayUnits().setBuiltInUnit(9);
						break;
				}
			}

			AxisScaling2 axisScaling = TypeHelper.asType(
					axisElement.getExtensionData().getValue(), AxisScaling2.class);
			// Only manual values are written, as XML number text; for example a manual max of 2.5
			// becomes "2.5".
			if (!axis.isAutomaticMaxValue())
			{
				axisScaling.setMax(XmlConvert.toString(axis.getMaxValue()));
			}
			if (!axis.isAutomaticMinValue())
			{
				axisScaling.setMin(XmlConvert.toString(axis.getMinValue()));
			}

			if (!axis.isAutomaticMajorUnit())
			{
				axisScaling.setMajorUnit(XmlConvert.toString(axis.getMajorUnit()));
			}
			if (!axis.isAutomaticMinorUnit())
			{
				axisScaling.setMinorUnit(XmlConvert.toString(axis.getMinorUnit()));
			}
		}

		// The gap width comes from the first series and is divided by 100, so 150 becomes 1.5;
		// with no series nothing is written.
		if (TypeHelper.isInstance(axisElement.getExtensionData().getValue(), GapWidthElement.class))
		{
			GapWidthElement gapWidthElement = TypeHelper.asType(
					axisElement.getExtensionData().getValue(), GapWidthElement.class);
			if (axis.getChart().getChartData().getSeries().size() > 0)
			{
				gapWidthElement.setGapWidth(SingleUtils.convert(
						axis.getChart().getChartData().getSeries().get_Item(0).getGapWidth() / 100f));
			}
		}
	}
}
