/*
 * Reads and writes a text field element that holds an edit duration. The attributes text:fixed,
 * style:data-style-name and text:duration are parsed into fields, and the text directly inside the
 * element is collected as content. writeElement emits only the attributes whose values differ from
 * their markers or defaults, then the content. Both constructors call resetState first, so the
 * markers are in place before any attribute overrides them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EditingDurationField extends TextElementBase {
    /**
     * If true, the field displays the content of the last edit duration.
     */
    private byte fixed;
    /**
     * Specifies the name of the data style that is applied to the field.
     */
    private String styleName;
    /**
     * Specifies the last edit duration if fixed is true.
     */
    private TimeSpan2 duration = new TimeSpan2();
    /**
     * String content
     */
    private String content;
    /**
     * Default duration time span
     */
    public static final TimeSpan2 DEFAULT_DURATION = TimeSpan2.Zero.copy();
    /**
     * Attributes
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:fixed", "style:data-style-name", "text:duration");

    public EditingDurationField(final XmlReader2 reader)
    {
        resetState();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value)
            {
                switch (ATTRIBUTES.indexOf(attribute))
                {
                    case 0:
                    {
                        fixed = parseBoolean(value);
                        return true;
                    }

                    case 1:
                    {
                        styleName = value;
                        return true;
                    }

                    case 2:
                    {
                        // The parsed span is copied into this instance's own duration object
                        // instead of replacing the reference.
                        parseDuration(value).copyTo(duration);
                        return true;
                    }
                }

                return false;
            }
        });

        if (reader.isEmptyElement())
        {
            return;
        }

        String name = reader.getName();
        boolean skipReaderRead = false;
        // skipReaderRead lets the next pass examine the node the reader is on after skip() without
        // calling read() again. The loop ends at this element's end tag or when read() returns
        // false.
        while (skipReaderRead && !reader.isEof() || reader.read())
        {
            skipReaderRead = false;
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.isSameName(reader.getName(), name))
            {
                break;
            }

            // 1: element
            if (reader.getNodeType() == 1)
            {
                // No child element name is recognized, so every child is skipped whole and only
                // direct text reaches content.
                switch (ATTRIBUTES.indexOf(reader.getName()))
                {
                    default:
                    {
                        reader.skip();
                        skipReaderRead = true;
                        continue;
                    }
                }
            }

            // 3: text, 14: significant whitespace, 13: whitespace
            if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13)
            {
                // Text, whitespace and significant whitespace nodes are appended in document
                // order, so text split across several nodes ends up as one string.
                content = StringHelper.concat(this.content, reader.getValue());
            }
        }
    }

    public EditingDurationField()
    {
        resetState();
    }

    private void resetState()
    {
        // A value of -1 marks text:fixed as absent. writeElement writes the attribute only for
        // other values: "true" for 1 and "false" for anything else.
        fixed = -1;
        // Copies the zero span into this instance's own duration object, so DEFAULT_DURATION
        // itself is not what later copies write into.
        DEFAULT_DURATION.copyTo(this.duration);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        if (fixed != -1)
        {
            writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (styleName != null)
        {
            writer.writeAttributeUri("style:data-style-name", styleName);
        }

        // A zero duration, the default, is left out, so an explicit text:duration of zero read
        // from input is not written back.
        if (TimeSpan2.notEqual(duration, DEFAULT_DURATION))
        {
            writer.writeAttributeUri("text:duration", formatDuration(duration.copy()));
        }

        if (content != null)
        {
            writer.writeRaw(content);
        }

        writer.endElement();
    }
}
