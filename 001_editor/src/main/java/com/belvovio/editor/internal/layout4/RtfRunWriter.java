package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Writes a run's font attributes as RTF control words. The run field is replaced on every call, so
 * one instance handles one run at a time.
 */
final class RtfRunWriter
{
    /// <summary>
    /// The font attributes for the run being written.
    /// </summary>
    private ShapeProperties2 run;
    private RtfWriterContext context;
    /// <summary>
    /// The text writer being used for output.
    /// </summary>
    private RtfWriter writer;
    
    /// <summary>
    /// Initializes a new instance of the <see cref="RtfRunWriter"/> class for writing
    /// properties to the writer of the given context.
    /// </summary>
    /// <param name="context">The context of the document being written.</param>
    RtfRunWriter(RtfWriterContext context)
    {
        MapUtil.ensureInitialized(RtfWriter2.class);
        this.context = context;
        this.writer = context.getWriter();
    }
    
    /// <summary>
    /// Writes the font attributes for the given run.
    /// </summary>
    /// <param name="hasAlternateLanguageInfo">If <b>true</b>, only the secondary
    /// attributes are written, without direction keywords.</param>
    final void writeFontAttributes(ShapeProperties2 run,
        boolean hasAlternateLanguageInfo) throws Exception
    {
        this.run = run;
        
        // Only the secondary set is written, with Latin keywords and no direction keywords.
        if (hasAlternateLanguageInfo)
        {
            writeAttributes(false, false);
            return;
        }
        else if (this.run.getSecondaryProps().size() == 0
            && this.run.getTertiaryProps().size() == 0)
            return;
        
        // Each listed bidi (265, getFillVisible) and complex-script (268, getLineVisible) pair writes two keyword groups. Any other pair
        // writes the secondary set with Latin keywords only.
        if (this.run.getFillVisible() == 1
            && this.run.getLineVisible() == -1)
        {
            writeToggledPair("\\ltrch", false, "\\rtlch", true);
        }
        else if ((this.run.getFillVisible() == -1
                 && this.run.getLineVisible() == -1)
            || (this.run.getFillVisible() == 0 && this.run
                .getLineVisible() == -1))
        {
            writeToggledPair("\\rtlch", true, "\\ltrch", false);
        }
        else if (this.run.getFillVisible() == -1
            && this.run.getLineVisible() == 1)
        {
            writeToggledPair("\\fcs0", false, "\\fcs1", true);

        }
        else if (this.run.getFillVisible() == -1
            && this.run.getLineVisible() == 0)
        {
            writeToggledPair("\\fcs1", true, "\\fcs0", false);

        }
        else if (this.run.getFillVisible() == 0
            && this.run.getLineVisible() == 0)
        {
            writeToggledPair("\\rtlch\\fcs1", true, "\\ltrch\\fcs0", false);

        }
        else if (this.run.getFillVisible() == 0
            && this.run.getLineVisible() == 1)
        {
            writeToggledPair("\\rtlch\\fcs0", false, "\\ltrch\\fcs1", true);
        }
        else if (this.run.getFillVisible() == 1
            && this.run.getLineVisible() == 0)
        {
            writeToggledPair("\\ltrch\\fcs1", false, "\\rtlch\\fcs0", true);
        }
        else if (this.run.getFillVisible() == 1
            && this.run.getLineVisible() == 1)
        {
            writeToggledPair("\\ltrch\\fcs0", false, "\\ltrch\\fcs1", true);
        }
        else
        {
            writeAttributes(false, false);
        }
    }
    
    /**
     * attr1 is followed by the complex keywords of the set chosen by value1 (true means tertiary).
     * attr2 is followed by the Latin keywords of the set chosen by value2.
     */
    private void writeToggledPair(String attr1, boolean value1, String attr2,
        boolean value2) throws Exception
    {
        writer.writeText(attr1);
        writeAttributes(true, value1);
        writer.writeText(attr2);
        writeAttributes(false, value2);
    }
    
    /// <summary>
    /// Writes the font attributes of the run's secondary or tertiary set to the text writer.
    /// </summary>
    /// <param name="complex">
    /// If <b>true</b>, writes the fields for a complex-language
    /// run, otherwise writes the fields for Latin text.
    /// </param>
    /// <param name="second">If <b>true</b>, the tertiary set is written.</param>
    private void writeAttributes(boolean complex, boolean second) throws Exception
    {
        // Each keyword has two codes mapped to it; only the codes listed below produce output.
        for (TaggedValue attr : (second ? run.getTertiaryProps() : run
            .getSecondaryProps()))
        {
            Object value = attr.getValue();
            switch (attr.getCode())
            {
                case 60:
                case 250:
                    writer.writeBoolProperty(complex ? "\\ab" : "\\b",
                        ((AttributeResolver)value).toBool());
                    break;
                case 70:
                case 260:
                    writer.writeBoolProperty(complex ? "\\ai" : "\\i",
                        ((AttributeResolver)value).toBool());
                    break;
                case 190:
                case 350:
                    writer.writeControlValue(complex ? "\\afs" : "\\fs",
                        (Integer)value);
                    break;
                case 230:
                case 270:
                    // The font ID is only written for complex runs.
                    if (complex)
                        writer.writeControlValue("\\af",
                            context.getFontId((FontValue)value));
                    break;
                case 340:
                case 380:
                    if (complex)
                        writer.writeControlValue("\\alang", (Integer)value);
                    else
                    {
                        // 1024 stands for "no language".
                        writer.writeControlValue("\\lang",
                            run.isInverted() ? 1024 : (Integer)value);
                        // \langnp always carries the stored value, even when \lang was forced to
                        // 1024.
                        writer.writeControlValue("\\langnp", (Integer)value);
                        break;
                    }
                    
                    break;
                // Written only in the Latin pass; the complex pass writes nothing for this code.
                case 390:
                    if (!complex)
                    {
                        writer.writeControlValue("\\langfe",
                            run.isInverted() ? 1024 : (Integer)value);
                        writer.writeControlValue("\\langfenp", (Integer)value);
                    }
                    break;
                default:
                    StringFormatter.format(
                        "Unhandled font attribute: {0}", attr.getCode());
                    break;
            }
        }
    }
}
