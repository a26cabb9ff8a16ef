/*
 * Moves chart legend data both ways between the chart model and the markup element tree.
 * applyLegend reads a parsed ChartLegend into the chart's ILegend: visibility, options, overlay,
 * position, fill and text formatting, and per-entry hide or text settings. applyLegendLazy goes
 * the other way and fills a ChartLegend from the live legend. On that write side, shape
 * properties, text properties, entry content and layout are handed over as factory delegates
 * instead of being created up front. Each entry is numbered by its position in a list built from
 * data points, or from series followed by trendlines.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.markup.elements.ChartLegend;
import com.belvovio.editor.internal.markup.elements.ChartSeriesElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.s.internal.chartml.ShapeProperties;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.VaryColors;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartLegendWriter
{
	/**
	 * Maps a legend entry child name to a switch case: "delete" gives 0 and "txPr" gives 1, and
	 * applyLegend throws for any other result.
	 */
	private final static NameIndex legendEntryChoices = new NameIndex("delete", "txPr");
	
	/**
	 * Order matters: the legend is switched on before getLegend is read, then come options and
	 * layout, overlay, position, fill, text and finally each entry.
	 */
	public static void applyLegend(IChart chart, ChartLegend chartLegend, PresentationContext3 context)
	{
		if (chartLegend == null)
		{
			// A missing legend element means the chart has no legend, so nothing else is read.
			chart.setLegend(false);
			return;
		}
		else
		{
			chart.setLegend(true);
		}
		
		ILegend legend = chart.getLegend();
		applyLegendOptions(legend, chartLegend);
		
		if (chartLegend.getOverlay() != null)
		{
			legend.setOverlay(chartLegend.getOverlay().getVal());
		}
		else
		{
			// without an overlay element, legends written by application version 12 or older are not overlaid
			boolean overlay = false;
			// Only a Slide owner gives access to the app version. Without one, or with an empty or
			// unparsable version, the flag stays false and the legend ends up overlaid. Example:
			// "12.0" splits to "12", parses as 12, sets the flag, and the legend is not overlaid,
			// while "16.0" leaves it overlaid.
			Slide slide = TypeHelper.asType(chart.getSlide(), Slide.class);
			if (slide != null)
			{
				String appVersion = ((DocumentProperties) slide.getPresentation().getDocumentProperties()).getAppVersion();
				if (appVersion != null && !StringHelper.equals(appVersion, StringHelper.EMPTY))
				{
					String[] strSplit = StringHelper.split(appVersion, '.');
					if (strSplit.length > 0)
					{
						try
						{
							int version = Int32.parseInt(strSplit[0]);
							if (version <= 12)
							{
								overlay = true;
							}
						}
						catch (FormatException ignored)
						{
						}
					}				
				}
			}
			
			legend.setOverlay(!overlay);
		}

		if (chartLegend.getLegendPosition() != null)
		{
			// Position is copied only when the element has one; otherwise the legend's current
			// position is left untouched.
			legend.setPosition(chartLegend.getLegendPosition().getVal());
		}
		
	    FormatApplier.applyFormat(legend.getFormat(), chartLegend.getShapeProperties(), context);
		
	    ChartTextConverter.applyTextBody(legend.getTextFormat(), chartLegend.getTextProperties(), context);
		
		for (ChartSeriesElement entryElement : chartLegend.getLegendEntries())
		{
			// The index is read as an unsigned 32-bit value, so an index past the last entry is
			// skipped without error, including one whose signed value is negative, such as -1 read
			// as 4294967295.
			if ((entryElement.getIndex().getValue() & 0xFFFFFFFFL) < legend.getEntries().getCount())
			{
				ILegendEntryProperties properties = legend.getEntries().get_Item((int)entryElement.getIndex().getValue());
				NamedObject x = entryElement.getDeleteOrContent();
				// With no delete or content child, only the entry's extensions are copied.
				if (x != null)
				{
					switch (legendEntryChoices.indexOf(x.getName()))
					{
						case 0: //'delete':
							// The delete child is read as VaryColors, and its val becomes the
							// entry's hide flag.
							VaryColors varyColors = (VaryColors)x.getElement();
							properties.setHide(varyColors.getVal());
							break;
						case 1: //'txPr':
							TextBody textBody = (TextBody)x.getElement();
	                        ChartTextConverter.applyTextBody(properties.getTextFormat(), textBody, context);
							break;
						default:
							throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Unknown element: ", x.getName() }));
					}
				}
				
				((LegendEntryProperties)properties).getExtensions().copyFrom(entryElement.getExtList());
			}
		}
		
	}
	
	/**
	 * Copies the manual layout and the legend element's extensions into the legend's settings; the
	 * cast requires the concrete Legend type.
	 */
	private static void applyLegendOptions(ILegend legend, ChartLegend chartLegend)
	{
		ChartSeriesSettings settings = ((Legend)legend).getSettings();
		MeasureShape.applyLayout(settings, chartLegend.getLayout());
		settings.setSeriesFormat(chartLegend.getExtensions());
	}	
	
	/**
	 * Returns before calling the supplier when the chart has no legend, so no legend element is
	 * created then. Otherwise overlay and position are always written, even at their defaults.
	 */
	public static void applyLegendLazy(final IChart chart, NoArgDelegate<ChartLegend> chartLegendSupplier, final PptxMediaContext mediaContext)
	{
		if (!chart.hasLegend())
		{
			return;
		}
		
		final ILegend legend = chart.getLegend();
		final ChartLegend chartLegend = chartLegendSupplier.invoke();
		chartLegend.addOverlay().setVal(legend.getOverlay());
		chartLegend.addLegendPosition().setVal(legend.getPosition());
		
		// The delegate id pairs this legend element's identity hash with a fixed suffix, tying the
		// factory to this element instance; invoking it adds shape properties to the element.
		NoArgDelegate cmp_addShapeProperties = new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(chartLegend)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddSpPr()";
			}

			public ShapeProperties createShapeProperties()
			{
				return chartLegend.addShapeProperties();
			}

			@Override
			public Object invoke()
			{
				return createShapeProperties();
			}
		};
		FormatApplier.applyFormatLazy(legend.getFormat(), cmp_addShapeProperties, mediaContext, null, false);
		
		// Same pattern for text properties: the child is added only when the delegate is invoked.
		NoArgDelegate cmp_addTextProperties = new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(chartLegend)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddTxPr()";
			}

			public TextBody createTextProperties()
			{
				return chartLegend.addTextProperties();
			}

			@Override
			public Object invoke()
			{
				return createTextProperties();
			}
		};
		
		ChartTextConverter.applyTextSupplier(legend.getTextFormat(), cmp_addTextProperties, mediaContext);
		
		// The index written for each entry is its position in this list.
		List<LegendEntryProperties> legendEntries = new List<LegendEntryProperties>();
		
		// entries for charts with vary colors option (doesn't contain legend entries for trendlines)
		
		if (chart.getChartData().getSeries().size() == 1 
				&& (ChartLegendLayout.isVaryColorsSingleSeries((Chart) chart)
				|| ChartTypeCharacterizer.isChartTypePie(chart.getChartData().getSeries().get_Item(0).getType())
				|| ChartTypeCharacterizer.isChartTypeDoughnut(chart.getChartData().getSeries().get_Item(0).getType())))
		{
			// A single series that varies colors, or is pie or doughnut, gets one entry per data
			// point, in point order.
			Iterator<IChartDataPoint> dataPersIter = chart.getChartData().getSeries().get_Item(0).getDataPoints().iterator();
			try
			{
				while (dataPersIter.hasNext())
				{
					IChartDataPoint per = dataPersIter.next();
					legendEntries.addItem((LegendEntryProperties) per.getRelatedLegendEntry());
				}
			}
			finally
			{
				// Each iterator here is disposed in a finally block when it supports disposal,
				// even if building the list throws.
				if (TypeHelper.isDisposableIterator(dataPersIter, IDisposable.class))
				{
					((IDisposable) dataPersIter).dispose();
				}
			}
		}
		else
		{
			// Trendline entries are gathered separately and appended after every series entry.
			// Example: series A with one trendline, then series B, gives A at 0, B at 1 and A's
			// trendline at 2.
			List<LegendEntryProperties> trendlineEntries = new List<LegendEntryProperties>();
			
			Iterator<IChartSeriesGroup> seriesGrIter = chart.getChartData().getSeriesGroups().iterator();
			try
			{
				while (seriesGrIter.hasNext())
				{
					IChartSeriesGroup gr = seriesGrIter.next();
					Iterator<IChartSeries> seriesIter = gr.getSeries().iterator();
					try
					{
						while (seriesIter.hasNext())
						{
							IChartSeries ser = seriesIter.next();
							
							legendEntries.addItem((LegendEntryProperties) ser.getRelatedLegendEntry());
							
							// A null trendline collection just adds no trendline entries for that
							// series.
							if (ser.getTrendLines() != null)
							{
								Iterator<ITrendline> trendlineIter = ser.getTrendLines().iterator();
								try
								{
									while (trendlineIter.hasNext())
									{
										trendlineEntries.addItem((LegendEntryProperties)trendlineIter.next().getRelatedLegendEntry());
									}
								}
								finally
								{
									if (TypeHelper.isDisposableIterator(trendlineIter, IDisposable.class))
									{
										((IDisposable) trendlineIter).dispose();
									}
								}
							}
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(seriesIter, IDisposable.class))
						{
							((IDisposable)seriesIter).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(seriesGrIter, IDisposable.class))
				{
					((IDisposable)seriesGrIter).dispose();
				}
			}
			
			legendEntries.addRange(trendlineEntries);
		}
		
		Iterator<LegendEntryProperties> legendEntriesIter = legendEntries.iterator();
		try
		{
			while (legendEntriesIter.hasNext())
			{
				LegendEntryProperties entry = legendEntriesIter.next();
				
				// An entry that is visible, has no text formatting and has no extension items is
				// left out of the markup.
				if (!entry.getHide() 
						&& !ChartTextConverter.hasTextFormatting(entry.getTextFormat()) 
						&& entry.getExtensions().getItems() == null)
				{
					// skip unmodified entry
					continue;
				}
				
				final ChartSeriesElement entryElement = chartLegend.addLegendEntry();
				// The mask writes the list position as an unsigned 32-bit value.
				entryElement.getIndex().setValue(legendEntries.indexOf(entry) & 0xFFFFFFFFL);
				
				if (entry.getHide())
				{
					// A hidden entry gets only a delete child and no text properties.
					entryElement.parseLong("delete");
				}
				else
				{
					// The factory lets applyTextStyleByName create the named child on this entry
					// element only when it needs one.
					NamedObject.NamedObjectFactory cmp_create = new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(entryElement)
									+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendEntryElementData.AddDeleteOrContent(System.String)";
						}

						@Override
						public NamedObject create(String s)
						{
							return entryElement.parseLong(s);
						}
					};
					
					ChartTextConverter.applyTextStyleByName(entry.getTextFormat(), cmp_create, "txPr", mediaContext);
				}
				
				// Extensions are set on every written entry, hidden or not.
				entryElement.setExtList(entry.getExtensions().getItems());
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(legendEntriesIter, IDisposable.class))
			{
				((IDisposable) legendEntriesIter).dispose();
			}
		}
		
		// Layout is written last, after all entries.
		applyLegendLayout(legend, chartLegend);
	}
	
	/**
	 * Write-side counterpart of applyLegendOptions: the layout element is passed as a factory to
	 * applyLayoutDelayed, and the legend element's extensions go to the settings as on the read
	 * side.
	 */
	private static void applyLegendLayout(ILegend legend, final ChartLegend chartLegend)
	{
		ChartSeriesSettings settings = ((Legend)legend).getSettings();
		NoArgDelegate cmp_addLayout = new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(chartLegend)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LegendElementData.AddLayout()";
			}

			public ChartLayout2 createLayout()
			{
				return chartLegend.addLayout();
			}

			@Override
			public Object invoke()
			{
				return createLayout();
			}
		};
		
		MeasureShape.applyLayoutDelayed(settings, cmp_addLayout);
		settings.setSeriesFormat(chartLegend.getExtensions());
	}
}
