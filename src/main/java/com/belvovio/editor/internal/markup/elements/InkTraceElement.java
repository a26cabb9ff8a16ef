package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an ink trace element.
 */
public class InkTraceElement extends TextElementBase
{
    private String id;
    /**
     * Holds a PenStates value. It defaults to the parsed value of penDown.
     */
    private int traceType;
    /**
     * Holds an AlignmentTypes value. It defaults to the parsed value of begin.
     */
    private int continuation;
    private String priorRef;
    private String contextRef;
    private String brushRef;
    private String duration;
    private String timeOffset;
    /**
     * Raw text content of the element, stored unparsed and written back as it is.
     */
    private String content;

    /**
     * Default trace type.
     */
    public final static int defaultTraceType = PenStates.parse("penDown");

    /**
     * Default value of the continuation parameter.
     */
    public final static int defaultContinuation = AlignmentTypes.parseAlignment("begin");

    /**
     * Index order must match the cases of the switch in the read constructor.
     */
    private static final NameIndex attributeNames = new NameIndex("xml:id", "traceType", "continuation", "priorRef",
            "contextRef", "brushRef", "duration", "timeOffset");

    /**
     * Initializes a new instance of the InkTraceElement class.
     *
     * @param reader The reader.
     */
    public InkTraceElement(XmlReader2 reader)
    {
        // Defaults are set first, so attributes in the input override them. Attributes that are
        // absent keep the defaults, which writeElement then leaves out.
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (attributeNames.indexOf(attrName))
                {
                    case 0:
                        id = attrValue;
                        return true;
                    case 1:
                        traceType = PenStates.parse(attrValue);
                        return true;
                    case 2:
                        continuation = AlignmentTypes.parseAlignment(attrValue);
                        return true;
                    case 3:
                        priorRef = attrValue;
                        return true;
                    case 4:
                        contextRef = attrValue;
                        return true;
                    case 5:
                        brushRef = attrValue;
                        return true;
                    case 6:
                        duration = attrValue;
                        return true;
                    case 7:
                        timeOffset = attrValue;
                        return true;
                }
                return false;
            }
        });

        // A self-closing element has no content, so content stays null.
        if (reader.isEmptyElement())
            return;

        // Moves past the start tag before the text content is read.
        reader.read();
        content = reader.readString();
    }

    /**
     * Initializes a new instance of the InkTraceElement class from scratch. It can be written using the
     * {@link #writeElement(String , OoxmlUriWriter, String)} method.
     */
    public InkTraceElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
    	traceType = defaultTraceType;
    	continuation = defaultContinuation;
    
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Attributes follow in a fixed order, whatever order they had in the input.
        writer.writeAttributeValue(prefix, localName, null);

        // xml:id and the reference and timing attributes are written only when set.
        if (id != null)
            writer.writeAttributeUri("xml:id", id);

        // traceType and continuation are omitted when equal to their defaults, so an explicit
        // traceType="penDown" in the input is not written back.
        if (traceType != defaultTraceType)
            writer.writeAttributeUri("traceType", PenStates.format(traceType));

        if (continuation != defaultContinuation)
            writer.writeAttributeUri("continuation", AlignmentTypes.formatAlignment(continuation));

        if (priorRef != null)
            writer.writeAttributeUri("priorRef", priorRef);

        if (contextRef != null)
            writer.writeAttributeUri("contextRef", contextRef);

        if (brushRef != null)
            writer.writeAttributeUri("brushRef", brushRef);

        if (duration != null)
            writer.writeAttributeUri("duration", duration);

        if (timeOffset != null)
            writer.writeAttributeUri("timeOffset", timeOffset);

        // Text content must come after all attributes have been written.
        writer.writeString(content);
        
        writer.writeEndElement();
    }

    /**
     * Gets the ID of the trace.
     *
     * @return A string containing the ID of the trace.
     */
    public final String getId()
    {
        return id;
    }

    /**
     * Sets the ID of the trace.
     *
     * @param value A string containing the ID of the trace.
     */
    public final void setId(String value)
    {
        id = value;
    }

    /**
     * Gets the type of the trace.
     *
     * @return The trace type value.
     */
    public final int getTraceType()
    {
        return traceType;
    }

    /**
     * Sets the type of the trace.
     *
     * @param value The trace type value.
     */
    public final void setTraceType(int value)
    {
        traceType = value;
    }

    /**
     * Gets the continuation of the trace.
     *
     * @return One of the AlignmentTypes values, indicating how the trace is continued.
     */
    public final int getContinuation()
    {
        return continuation;
    }

    /**
     * Sets the continuation of the trace.
     *
     * @param value One of the AlignmentTypes values, indicating how the trace is continued.
     */
    public final void setContinuation(int value)
    {
        continuation = value;
    }

    /**
     * Gets the reference to the predecessor trace.
     *
     * @return The reference to the predecessor trace.
     */
    public final String getPriorRef()
    {
        return priorRef;
    }

    /**
     * Sets the reference to the predecessor trace.
     *
     * @param value The reference to the predecessor trace.
     */
    public final void setPriorRef(String value)
    {
        priorRef = value;
    }

    /**
     * Gets the reference to a trace context.
     *
     * @return The reference to a trace context.
     */
    public final String getContextRef()
    {
        return contextRef;
    }

    /**
     * Sets the reference to a trace context.
     *
     * @param value The reference to a trace context.
     */
    public final void setContextRef(String value)
    {
        contextRef = value;
    }

    /**
     * Gets the reference to a trace brush.
     *
     * @return The reference to a trace brush.
     */
    public final String getBrushRef()
    {
        return brushRef;
    }

    /**
     * Sets the reference to a trace brush.
     *
     * @param value The reference to a trace brush.
     */
    public final void setBrushRef(String value)
    {
        brushRef = value;
    }

    /**
     * Gets the duration of the trace.
     *
     * @return The duration of the trace.
     */
    public final String getDuration()
    {
        return duration;
    }

    /**
     * Sets the duration of the trace.
     *
     * @param value The duration of the trace.
     */
    public final void setDuration(String value)
    {
        duration = value;
    }

    /**
     * Gets the time offset of the trace.
     *
     * @return the time offset of the trace.
     */
    public final String getTimeOffset()
    {
        return timeOffset;
    }

    /**
     * Sets the time offset of the trace.
     *
     * @param value The time offset of the trace.
     */
    public final void setTimeOffset(String value)
    {
        timeOffset = value;
    }

    /**
     * Gets the content of the trace
     *
     * @return The text content of the trace.
     */
    public final String getContent()
    {
        return content;
    }

    /**
     * Sets the content of the trace
     *
     * @param value The text content of the trace.
     */
    public final void setContent(String value)
    {
        content = value;
    }
}
