/*
 * Copies ink-device properties between an InkDevice markup element and a ShapeData model, in both
 * directions. applyInkProperties reads the device into the shape. It copies the plain string
 * fields first, then the nested trace format, sample rate and active area through InkConverter,
 * InkSerializer and InkStyleMapper, and last matches channel properties by name onto effects.
 * extractInkProperties writes the shape back, emitting only nonzero values and one channel element
 * per nonzero effect property. In applyInkProperties the trace format step must run before the
 * channel loop, because that loop looks effects up in the effect data it sets. A non-empty source
 * property list makes either direction throw NotImplementedException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.presentation.internal.globalization.CultureInfoHelper;
import com.belvovio.editor.internal.markup.elements.ChannelElement;
import com.belvovio.editor.internal.markup.elements.InkDevice;
import com.belvovio.editor.internal.markup.elements.InkTrace;
import com.belvovio.editor.internal.markup.elements.InkTraceGroup;
import com.belvovio.editor.internal.markup.elements.ShapeSize;
import com.belvovio.editor.internal.markup.elements.UniformValueElement;
import com.belvovio.editor.internal.markup.elements.ValueElement7;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class InkPropertyMapper {

    /**
     * The position of a channel name in this list is its case number in applyInkProperties, so
     * "noise" selects case 3 and "distortion" case 9. Reordering or inserting a name shifts every
     * later case. The names written literally by extractInkProperties must stay spelled the same
     * as these to be matched on the way back in.
     */
    private static final NameIndex TRACE_PROPERTY_NAMES = new NameIndex("threshold", "resolution", "quantization", "noise", "accuracy", "crossCoupling", "skew", "minBandwidth", "peakRate", "distortion");

    /**
     * Fills shape from device. A null device returns at once and leaves shape untouched, while a
     * null shape is not checked. Each step assigns directly, so an exception part way through
     * leaves the earlier fields already changed.
     */
    public static void applyInkProperties(Ink ink, ShapeData shape, InkDevice device)
    {
        if (device == null)
            return;

        shape.setLabel(device.getXmlId());
        shape.setValue(device.getManufacturer());
        shape.setFormat(device.getModel());
        shape.setType(device.getSerialNo());
        shape.setText(device.getSpecificationRef());
        shape.setDescription(device.getDescription());

        // The effect list built here is what the channel loop at the end searches. With no trace
        // format, that loop sees whatever effect data shape already held.
        if (device.getTraceFormat() != null) {
            NamedEffectList effectList = new NamedEffectList();
            InkConverter.loadInk(ink, effectList, device.getTraceFormat());
            shape.setEffectData(effectList);
        }

        if (device.getSampleRate() != null) {
            ValueState layer = new ValueState();
            InkSerializer.loadInk(ink, layer, device.getSampleRate());
            shape.setLineData(layer);
        }

        // Latency text is parsed with the invariant culture, so "2.5" gives 2.5 whatever the
        // machine locale is, and the result is stored as the shape's width.
        if (device.getLatency() != null)
            shape.setWidth(DoubleUtils.parse(device.getLatency().getValue(), CultureInfoHelper.getInvariantCulture()));

        if (device.getActiveArea() != null) {
            UnitValue geometry = new UnitValue();
            InkStyleMapper.applyInkProperties(ink, geometry, device.getActiveArea());
            shape.setGeometry(geometry);
        }

        // Only a non-empty source property array throws; a null array or one of length 0 passes
        // through.
        if (device.getSourceProperties() != null && device.getSourceProperties().length > 0)
            throw new NotImplementedException("SourcePropertyList");

        // Each channel is looked up by its channel id among the effects. A channel with no
        // matching effect, or any channel when the shape has no effect data, is skipped without
        // error.
        if (device.getChannelProperties() != null && device.getChannelProperties().getTraces().length > 0) {
            for (ChannelElement channel : device.getChannelProperties().getTraces()) {
                TitleProperties effect = shape.getEffectData() != null ? shape.getEffectData().findEffect(channel.getChannel()) : null;
                if (effect != null) {
                    // The case is the channel name's index in TRACE_PROPERTY_NAMES. Cases 2 and 7
                    // parse the value as an int with Int32.parseInt, and the rest go through
                    // XmlConvert.parseValue. Cases 0, 1, 4 and 9 also copy the units into a second
                    // setter.
                    switch (TRACE_PROPERTY_NAMES.indexOf(channel.getName())) {
                        case 0:
                            effect.setIndex(XmlConvert.parseValue(channel.getValue()));
                            effect.setY(channel.getUnits());
                            break;
                        case 1:
                            effect.setFormat(XmlConvert.parseValue(channel.getValue()));
                            effect.setLayout(channel.getUnits());
                            break;
                        case 2:
                            effect.setIndex(Int32.parseInt(channel.getValue()));
                            break;
                        case 3:
                            effect.setX(XmlConvert.parseValue(channel.getValue()));
                            break;
                        case 4:
                            effect.setY(XmlConvert.parseValue(channel.getValue()));
                            effect.setOverlay(channel.getUnits());
                            break;
                        case 5:
                            effect.setLayout(XmlConvert.parseValue(channel.getValue()));
                            break;
                        case 6:
                            effect.setOverlay(XmlConvert.parseValue(channel.getValue()));
                            break;
                        case 7:
                            effect.setFormat(Int32.parseInt(channel.getValue()));
                            break;
                        case 8:
                            effect.setFillColor(XmlConvert.parseValue(channel.getValue()));
                            break;
                        case 9:
                            effect.setFont(XmlConvert.parseValue(channel.getValue()));
                            effect.setFillColor(channel.getUnits());
                            break;
                        default:
                            // An unknown name aborts the whole call here, after the device fields
                            // and any earlier channels have already been applied to shape.
                            throw new NotImplementedException();
                    }
                }
            }
        }
    }

    /**
     * Writes shape into device, the reverse of applyInkProperties; neither argument is
     * null-checked. The six string fields are copied unconditionally, while nested elements are
     * created only when the shape has a value for them.
     */
    public static void extractInkProperties(ShapeData shape, InkDevice device)
    {
        device.parseLong(shape.getLabel());
        device.setManufacturer(shape.getValue());
        device.setModel(shape.getFormat());
        device.setSerialNo(shape.getType());
        device.setSpecificationRef(shape.getText());
        device.setDescription(shape.getDescription());

        if (shape.getEffectData() != null) {
            InkTrace trace = new InkTrace();
            InkConverter.saveInk(shape.getEffectData(), trace);
            device.setTraceFormat(trace);
        }

        // Sample rate is written only when line data exists and its value is nonzero. A value of 0
        // produces no element rather than one holding "0".
        if (shape.getLineData() != null && shape.getLineData().getValue() != 0) {
            UniformValueElement lineData = new UniformValueElement();
            InkSerializer.saveInk(shape.getLineData(), lineData);
            device.setSampleRate(lineData);
        }

        // A width of exactly 0 means no latency element is written, so a latency of 0 read in by
        // applyInkProperties is not written back. Otherwise the double is formatted with the
        // invariant culture, so 2.5 becomes "2.5".
        if (shape.getWidth() != 0) {
            ValueElement7 latency = new ValueElement7();
            latency.parseLong(DoubleUtils.toStringWithProvider(shape.getWidth(), CultureInfoHelper.getInvariantCulture()));
            device.setLatency(latency);
        }

        if (shape.getGeometry() != null) {
            ShapeSize activeArea = new ShapeSize();
            InkStyleMapper.readInkProperties(shape.getGeometry(), activeArea);
            device.setActiveArea(activeArea);
        }

        // Mirrors the check in applyInkProperties: any children make the write fail instead of
        // being dropped.
        if (shape.getChildren() != null && shape.getChildren().size() > 0)
            throw new NotImplementedException("WriteSourcePropertyList");

        // The group is always built, but it is attached to device only if at least one trace was
        // added; that is checked after the loop.
        InkTraceGroup groupElement = new InkTraceGroup();
        if (shape.getEffectData() != null && shape.getEffectData().getEffects().size() > 0) {
            // The raw iterator's elements are cast to TitleProperties, so any other element type
            // raises ClassCastException. The finally block still disposes the iterator in that
            // case.
            Iterator iterator = shape.getEffectData().getEffects().iterator();
            try {
                while (iterator.hasNext()) {
                    TitleProperties effect = (TitleProperties) iterator.next();
                    // Only the first property reuses this element. Every later property allocates
                    // its own, so no element is added to the group twice.
                    ChannelElement channelData = new ChannelElement();

                    // Each nonzero property becomes one channel tagged with the effect's formula
                    // and a fixed name from TRACE_PROPERTY_NAMES, and zero properties are skipped.
                    // For example, an effect whose height is 3 and opacity 0.5, with all else 0,
                    // yields exactly two channels, resolution then distortion.
                    if (effect.getHeight() != 0) {
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("resolution");
                        channelData.setValue(XmlConvert.formatValue(effect.getHeight()));
                        channelData.setUnits(effect.getAlign());
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getWidth() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("threshold");
                        channelData.setValue(XmlConvert.formatValue(effect.getWidth()));
                        channelData.setUnits(effect.getLineStyle());
                        groupElement.addTrace(channelData);
                    }

                    // Rotation mode and tick mark are formatted as integers with the invariant
                    // culture, instead of through XmlConvert.formatValue.
                    if (effect.getRotationMode() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("quantization");
                        channelData.setValue(Int32.toStringProvider(effect.getRotationMode(), CultureInfoHelper.getInvariantCulture()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getOffsetX() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("noise");
                        channelData.setValue(XmlConvert.formatValue(effect.getOffsetX()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getOffsetY() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("accuracy");
                        channelData.setValue(XmlConvert.formatValue(effect.getOffsetY()));
                        channelData.setUnits(effect.getAnchor());
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getMarginLeft() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("crossCoupling");
                        channelData.setValue(XmlConvert.formatValue(effect.getMarginLeft()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getMarginRight() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("skew");
                        channelData.setValue(XmlConvert.formatValue(effect.getMarginRight()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getTickMark() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("minBandwidth");
                        channelData.setValue(Int32.toStringProvider(effect.getTickMark(), CultureInfoHelper.getInvariantCulture()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getSpacing() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("peakRate");
                        channelData.setValue(XmlConvert.formatValue(effect.getSpacing()));
                        groupElement.addTrace(channelData);
                    }

                    if (effect.getOpacity() != 0) {
                        channelData = new ChannelElement();
                        channelData.parseLong(effect.getFormula());
                        channelData.setName("distortion");
                        channelData.setValue(XmlConvert.formatValue(effect.getOpacity()));
                        channelData.setUnits(effect.getDescription());
                        groupElement.addTrace(channelData);
                    }
                }
            } finally {
                // Release the iterator if it holds resources.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // With no traces, the device's existing channel properties are left as they were rather
        // than cleared.
        if (groupElement.getTraces().length > 0)
            device.setChannelProperties(groupElement);
    }
}
