/*
 * Holds the output sink, compatibility options and layout state given at construction, and three
 * flags that callers set and read during export: in a table, in a paragraph and in a run. The
 * class never changes a flag by itself; the three references are fixed once built.
 */
package com.belvovio.editor.internal.layout4;

final class ExportContext3
{

    private OutputSink output;
    private CompatibilityOptions compatibilityOptions;
    private LayoutState state;
    private boolean inTable;
    private boolean inParagraph;
    private boolean inRun;

    ExportContext3(OutputSink output, CompatibilityOptions options, LayoutState state)
    {
        this.output = output;
        this.compatibilityOptions = options;
        this.state = state;
    }

    final OutputSink getOutput()
    {
        return this.output;
    }

    final CompatibilityOptions getCompatibilityOptions()
    {
        return this.compatibilityOptions;
    }

    final LayoutState getState()
    {
        return this.state;
    }

    final boolean isInTable()
    {
        return this.inTable;
    }

    final void setInTable(boolean inTable)
    {
        this.inTable = inTable;
    }

    final boolean isInParagraph()
    {
        return this.inParagraph;
    }

    final void setInParagraph(boolean inParagraph)
    {
        this.inParagraph = inParagraph;
    }

    /**
     * The flag is passed straight to the sink rather than kept here, so it is not part of this
     * context's own state.
     */
    final void setOutputFlag(boolean flag)
    {
        this.output.setFlag(flag);
    }

    final boolean isInRun()
    {
        return this.inRun;
    }

    final void setInRun(boolean inRun)
    {
        this.inRun = inRun;
    }
}
