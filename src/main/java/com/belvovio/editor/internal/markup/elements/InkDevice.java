/*
 * Models an ink capture device element with six string attributes, five single child elements and
 * a sourceProperty child that can repeat. The reading constructor first creates the
 * sourceProperties list. It then passes attributes to one handler and child elements to a filter,
 * and both dispatch through the same KEYS table: positions 0 to 5 are attribute names and 6 to 11
 * are child names. Each handler accepts only its own range and returns false for everything else,
 * so a child name used as an attribute, or the reverse, is reported as unhandled. writeElement
 * emits the attributes first and then the children under the "inkml" prefix, in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents a device used to capture the ink data.
 */
public class InkDevice extends TextElementBase
{
    /**
     * Set from the xml:id attribute or through parseLong; no other method assigns it.
     */
    private String xmlId;
    private String manufacturer;
    private String model;
    private String serialNo;
    private String specificationRef;
    private String description;
    private InkTrace traceFormat;
    private UniformValueElement sampleRate;
    private ValueElement7 latency;
    private ShapeSize activeArea;
    /**
     * Collects every sourceProperty child in the order it is read. No method adds to it, so items
     * arrive only through the reading constructor.
     */
    private List<NamedMeasure> sourceProperties;
    private InkTraceGroup channelProperties;
    /**
     * Indices 0 to 5 are the attribute names handled in readAttributes, and 6 to 11 are the child
     * element names handled in readChildren. The case numbers in both switches depend on this
     * order.
     */
    private static final NameIndex KEYS = new NameIndex("xml:id", "manufacturer", "model", "serialNo", "specificationRef", "description", "traceFormat", "sampleRate", "latency", "activeArea", "sourceProperty", "channelProperties");
    
    /**
     * Reads from specified source
     * @param source The XML reader.
     */
    public InkDevice(XmlReader2 source)
    {
        // Must run before readChildren, because case 10 appends to sourceProperties and would
        // otherwise find it null.
        this.initLists();
        
        // Attribute values are stored as the raw strings; returning true marks the attribute as
        // consumed.
        this.readAttributes(source, new AttributeHandler() { public boolean handle(String name, String value)
        {
            switch (KEYS.indexOf(name))
            {
                case 0:
                {
                    InkDevice.this.xmlId = value;
                    return true;
                }
                case 1:
                {
                    InkDevice.this.manufacturer = value;
                    return true;
                }
                case 2:
                {
                    InkDevice.this.model = value;
                    return true;
                }
                case 3:
                {
                    InkDevice.this.serialNo = value;
                    return true;
                }
                case 4:
                {
                    InkDevice.this.specificationRef = value;
                    return true;
                }
                case 5:
                {
                    InkDevice.this.description = value;
                    return true;
                }
                default:
                    return false;
            }
        }});
        
        // Each recognised child is built from the reader while it is positioned on that child. A
        // repeated single child, such as a second sampleRate, replaces the earlier one, while
        // sourceProperty children accumulate.
        this.readChildren(source, new NodeFilter2() { public boolean accept(XmlReader2 current)
        {
            switch (KEYS.indexOf(source.getName()))
            {
                case 6:
                {
                    InkDevice.this.traceFormat = new InkTrace(source);
                    break;
                }
                case 7:
                {
                    InkDevice.this.sampleRate = new UniformValueElement(source);
                    break;
                }
                case 8:
                {
                    InkDevice.this.latency = new ValueElement7(source);
                    break;
                }
                case 9:
                {
                    InkDevice.this.activeArea = new ShapeSize(source);
                    break;
                }
                case 10:
                {
                    NamedMeasure item = new NamedMeasure(source);
                    InkDevice.this.sourceProperties.addItem(item);
                    break;
                }
                case 11:
                {
                    InkDevice.this.channelProperties = new InkTraceGroup(source);
                    break;
                }
                default:
                    // Unknown children return false, so readChildren treats them as unhandled.
                    return false;
            }
            
            return true;
        }});
    }
    
    public InkDevice()
    {
        // The no-argument constructor also creates the list, so writeElement and
        // getSourceProperties can iterate it without a null check.
        this.initLists();
    }
    
    private void initLists()
    {
        // Called only from the constructors, each time on a fresh instance, so no collected items
        // are ever replaced.
        this.sourceProperties = new List<>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);
        // Passed to the writer without a null check, unlike the five optional attributes below.
        writer.writeAttributeUri("xml:id", this.xmlId);
        
        // Each optional attribute is emitted only when set, so an element read without it is
        // written back without it.
        if (this.manufacturer != null)
            writer.writeAttributeUri("manufacturer", this.manufacturer);
        
        if (this.model != null)
            writer.writeAttributeUri("model", this.model);
        
        if (this.serialNo != null)
            writer.writeAttributeUri("serialNo", this.serialNo);
        
        if (this.specificationRef != null)
            writer.writeAttributeUri("specificationRef", this.specificationRef);
        
        if (this.description != null)
            writer.writeAttributeUri("description", this.description);
        
        // Children follow the attributes in this fixed order: traceFormat, sampleRate, latency,
        // activeArea, each sourceProperty, then channelProperties. A null single child is simply
        // omitted.
        if (this.traceFormat != null)
            this.traceFormat.writeElement("inkml", writer, "traceFormat");
        
        if (this.sampleRate != null)
            this.sampleRate.writeElement("inkml", writer, "sampleRate");
        
        if (this.latency != null)
            this.latency.writeElement("inkml", writer, "latency");
        
        if (this.activeArea != null)
            this.activeArea.writeElement("inkml", writer, "activeArea");
        
        // Every stored source property is written in list order, each as its own sourceProperty
        // element.
        Iterator iterator = this.sourceProperties.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((NamedMeasure) iterator.next()).writeElement("inkml", writer, "sourceProperty");
            }
        }
        finally
        {
            // Release the iterator when it is disposable
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        
        if (this.channelProperties != null)
            this.channelProperties.writeElement("inkml", writer, "channelProperties");
        
        // Closes the element opened by writeAttributeValue at the start of the method.
        writer.writeEndElement();
    }
    
    /**
     * Sets the trace format.
     * @param value the new value
     */
    public final void setTraceFormat(InkTrace value)
    {
        this.traceFormat = value;
    }
    
    /**
     * Sets the sample rate
     * @param value the new value
     */
    public final void setSampleRate(UniformValueElement value)
    {
        this.sampleRate = value;
    }
    
    /**
     * Sets the latency
     * @param value the new value
     */
    public final void setLatency(ValueElement7 value)
    {
        this.latency = value;
    }
    
    /**
     * Sets the active area size.
     * @param value the new value
     */
    public final void setActiveArea(ShapeSize value)
    {
        this.activeArea = value;
    }
    
    /**
     * Sets the channel properties.
     * @param value the new value
     */
    public final void setChannelProperties(InkTraceGroup value)
    {
        this.channelProperties = value;
    }
    
    /**
     * Gets the xml:id identifier.
     */
    public final String getXmlId()
    {
        return this.xmlId;
    }
    
    public final void parseLong(String value)
    {
        // Stores the string unchanged as the xml:id value returned by getXmlId and written by
        // writeElement.
        this.xmlId = value;
    }
    
    /**
     * Gets the device manufacturer.
     */
    public final String getManufacturer()
    {
        return this.manufacturer;
    }
    
    public final void setManufacturer(String value)
    {
        this.manufacturer = value;
    }
    
    /**
     * Gets the device model.
     */
    public final String getModel()
    {
        return this.model;
    }
    
    public final void setModel(String value)
    {
        this.model = value;
    }
    
    /**
     * Gets the device serial number.
     */
    public final String getSerialNo()
    {
        return this.serialNo;
    }
    
    public final void setSerialNo(String value)
    {
        this.serialNo = value;
    }
    
    /**
     * Gets the specification reference of the device.
     */
    public final String getSpecificationRef()
    {
        return this.specificationRef;
    }
    
    public final void setSpecificationRef(String value)
    {
        this.specificationRef = value;
    }
    
    /**
     * Gets the description of the device.
     */
    public final String getDescription()
    {
        return this.description;
    }
    
    public final void setDescription(String value)
    {
        this.description = value;
    }
    
    /**
     * Gets the trace format.
     */
    public final InkTrace getTraceFormat()
    {
        return this.traceFormat;
    }
    
    /**
     * Gets the sample rate.
     */
    public final UniformValueElement getSampleRate()
    {
        return this.sampleRate;
    }
    
    /**
     * Gets the latency.
     */
    public final ValueElement7 getLatency()
    {
        return this.latency;
    }
    
    /**
     * Gets the active area size.
     */
    public final ShapeSize getActiveArea()
    {
        return this.activeArea;
    }
    
    /**
     * Gets the source properties of the device.
     */
    public final NamedMeasure[] getSourceProperties()
    {
        // Exposes the collected sourceProperty items as an array; this is the only read access to
        // the list.
        return this.sourceProperties.toArray(new NamedMeasure[0]);
    }
    
    /**
     * Gets the channel properties.
     */
    public final InkTraceGroup getChannelProperties()
    {
        return this.channelProperties;
    }
}
