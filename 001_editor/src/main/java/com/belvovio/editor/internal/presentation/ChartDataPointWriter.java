/*
 * Moves chart data point settings between the markup element and the IChartDataPoint model, in
 * both directions. applyDataPoint reads an element into a point: bubble 3-D, explosion, shape
 * format and marker, then invert-if-negative and the binding slots. applyDataPointIncremental goes
 * the other way. It first asks applyFormatCheck whether the point has anything to write, and only
 * then obtains the element and sets its index. It hands shape properties and marker to their
 * writers as delegates that add them on request, and runs extractDataPoint last. Both directions
 * cast the point to ChartDataPoint to reach its ShapeFormatBinding.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.markup.ChartDataPointElement;
import com.belvovio.editor.internal.markup.elements.ChartMarker;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class ChartDataPointWriter
{
    public static void applyDataPoint(IChartDataPoint dataPoint, final ChartDataPointElement element, PresentationContext3 context)
    {
        // A null element leaves the data point untouched.
        if (element == null)
            return;

        // Bubble 3-D and explosion are copied only when the element carries them, so absent
        // children keep the point's current values.
        if (element.getBubble3D() != null)
            dataPoint.setBubble3D(element.getBubble3D().getValue());

        // The explosion value is narrowed to int by a plain cast.
        if (element.getExplosion() != null)
            dataPoint.setExplosion((int) element.getExplosion().getValue());

        FormatApplier.applyFormat(dataPoint.getFormat(), element.getShapeProperties(), context);
        MarkerUtils.applyMarker(dataPoint.getMarker(), element.getMarker(), context);

        applyInvertIfNegative(dataPoint, element, context);
    }

    private static void applyInvertIfNegative(IChartDataPoint dataPoint, ChartDataPointElement element, PresentationContext3 context)
    {
        // The cast requires a ChartDataPoint; any other IChartDataPoint implementation throws
        // ClassCastException.
        ShapeFormatBinding binding = ((ChartDataPoint) dataPoint).getFormatBinding();
        // Without an explicit element value the flag becomes true, or false when
        // isLegacyAppVersion reports the context as legacy.
        if (element.getInvertIfNegative() != null)
            dataPoint.setInvertIfNegative(element.getInvertIfNegative().getValue());
        else
            dataPoint.setInvertIfNegative(!ChartSeriesConverter.isLegacyAppVersion(context));

        // Picture options go into the binding's fill slot and the extension list into its line
        // slot.
        binding.setFillFormat(element.getPictureOptions());
        binding.setLineFormat(element.getExtList());
    }

    public static void applyDataPointIncremental(IChartDataPoint dataPoint, final NoArgDelegate<ChartDataPointElement> getDataPoint, long idx, long order, PptxMediaContext context)
    {
        // The cast runs before the null check, so a non-ChartDataPoint throws even when
        // getDataPoint is null.
        final ChartDataPoint dataPointEx = (ChartDataPoint) dataPoint;
        if (getDataPoint == null)
            return;

        // When nothing needs writing, the delegate is never invoked and no element is produced for
        // this point.
        if (!applyFormatCheck(dataPointEx))
            return;

        final ChartDataPointElement dataPointElement = getDataPoint.invoke();
        dataPointElement.getIdx().setValue(idx);

        if (dataPoint.isBubble3D())
        {
            dataPointElement.addBubble3D();
        }

        // -1 marks an explosion that was never set, so it is left out of the markup.
        if (dataPoint.getExplosion() != -1)
        {
            // Masking with 0xFFFFFFFFL widens the int as unsigned: 25 stays 25, while -2 would
            // become 4294967294.
            dataPointElement.addExplosion().setValue(0xFFFFFFFFL & dataPoint.getExplosion());
        }

        // A point on its default format merges own and default properties through applyFormat;
        // otherwise only its own format is written lazily.
        if (dataPointEx.usesDefaultFormat())
            applyFormat(dataPointEx, new NoArgDelegate<ShapeProperties6>() {
                public ShapeProperties6 create() {
                    return dataPointElement.addShapeProperties();
                }

                @Override
                public String getDelegateId() {
                    // Joining the element's identity hash with a fixed text gives delegates for
                    // different elements different ids.
                    return System.identityHashCode(dataPointElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPr()";
                }

                @Override
                public ShapeProperties6 invoke() {
                    return create();
                }
            }, context);
        else
        {
            FormatApplier.applyFormatLazy(dataPoint.getFormat(), new NoArgDelegate<ShapeProperties6>() {
                public ShapeProperties6 create() {
                    return dataPointElement.addShapeProperties();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(dataPointElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPr()";
                }

                @Override
                public ShapeProperties6 invoke() {
                    return create();
                }
            }, context, null, false);
        }

        MarkerUtils.applyMarkerDelegate(dataPoint.getMarker(), new NoArgDelegate<ChartMarker>() {
            public ChartMarker create() {
                return dataPointElement.addMarker();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(dataPointElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddMarker()";
            }

            @Override
            public ChartMarker invoke() {
                return create();
            }
        }, context);

        // Runs last, writing invert-if-negative and the binding's fill and effect slots onto the
        // same element.
        extractDataPoint(dataPoint, dataPointElement);
    }

    private static void applyFormat(ChartDataPoint dataPoint, final NoArgDelegate<ShapeProperties6> getShapePr, PptxMediaContext context)
    {
        IFormat defaultFormat = dataPoint.getDefaultFormat();
        IFormat format = dataPoint.getFormat();

        // Fill, line and effect each fall back to the default when unset: fill type -1, no defined
        // line format, or no effects.
        IFillFormat fillFormat = (format.getFill().getFillType() == -1) ? defaultFormat.getFill() : format.getFill();
        ILineFormat lineFormat = (format.getLine().isFormatNotDefined()) ? defaultFormat.getLine() : format.getLine();
        IEffectFormat effectFormat = (format.getEffect().isNoEffects()) ? defaultFormat.getEffect() : format.getEffect();
        // The 3-D test runs the other way round: the own 3-D format wins only when it has 3-D
        // effects.
        IThreeDFormat effectThreeDFormat = (ThreeDFormatCopier.hasThreeDEffects(format.getEffect3D(), true)) ? format.getEffect3D() : defaultFormat.getEffect3D();

        // Invoked eagerly, so on this path the shape properties element exists even if every
        // writer below adds nothing.
        final ShapeProperties6 shapePr = getShapePr.invoke();

        FillFormatHelper.writeFill(fillFormat, new NamedObject.NamedObjectFactory() {
            @Override
            public NamedObject create(String id) {
                return shapePr.addFill(id);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
            }
        }, context);

        LineFormatMapper2.fillLineFormatLazy(lineFormat, new NoArgDelegate<LineProperties>() {
            public LineProperties create() {
                return shapePr.addLine();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
            }

            @Override
            public LineProperties invoke() {
                return create();
            }
        });

        EffectListWriter.writeEffectList(effectFormat, new NamedObject.NamedObjectFactory() {
            @Override
            public NamedObject create(String id) {
                return shapePr.addEffectProperties(id);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
            }
        }, context);

        ThreeDFormatCopier.applyFormat(effectThreeDFormat, new NoArgDelegate<Scene3D2>() {
            public Scene3D2 create() {
                return shapePr.addScene3d();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
            }

            @Override
            public Scene3D2 invoke() {
                return create();
            }
        }, new NoArgDelegate<Shape3D>() {
            public Shape3D create() {
                return shapePr.addSp3d();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(shapePr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
            }

            @Override
            public Shape3D invoke() {
                return create();
            }
        }, null);

        // Takes scene3d from the point's own extra format, not from the merged choice above, after
        // the 3-D copier has run.
        shapePr.setScene3d(((Format) dataPoint.getFormat()).getExtraFormat().getScene3d());
    }

    private static void extractDataPoint(IChartDataPoint dataPoint, ChartDataPointElement element)
    {
        ShapeFormatBinding binding = ((ChartDataPoint) dataPoint).getFormatBinding();

        // Always added and set, even when the value equals the series value.
        element.addInvertIfNegative();
        element.getInvertIfNegative().setValue(dataPoint.getInvertIfNegative());
        // Picture options come from the binding's fill slot and the extension list from its effect
        // slot.
        element.setPictureOptions(binding.getFillFormat());

        element.setExtList(binding.getEffectFormat());
    }

    private static boolean applyFormatCheck(ChartDataPoint dataPoint)
    {
        ShapeFormatBinding binding = dataPoint.getFormatBinding();
        ChartSeries series = dataPoint.getParentCollection().getParentSeries();

        // The IfCreated getters are checked first, so getFormat and getMarker are reached only for
        // objects that already exist. Example: a point with invert true on a series with false
        // passes with no other settings.
        return dataPoint.isBubble3D() ||
                dataPoint.getExplosion() != -1 ||
                (dataPoint.getFormatIfCreated() != null && FormatApplier.hasFormatting(dataPoint.getFormat(), null)) ||
                dataPoint.usesDefaultFormat() ||
                (dataPoint.getMarkerIfCreated() != null && MarkerUtils.hasMarkerSettings(dataPoint.getMarker())) ||
                dataPoint.getInvertIfNegative() != series.getInvertIfNegative() ||
                binding.getFillFormat() != null ||
                binding.getEffectFormat() != null;
    }
}
