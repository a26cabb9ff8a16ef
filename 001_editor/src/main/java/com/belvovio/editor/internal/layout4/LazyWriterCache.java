/*
 * Caches one instance of each helper built on a shared DrawingContext. Each getter constructs its
 * helper on first call and returns that same instance afterwards, so all callers share its state.
 * Helpers are created only when asked for, and nothing here resets or releases them. There is no
 * locking, so two threads calling a getter for the first time could each build an instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class LazyWriterCache
{
    /**
     * Passed to the constructor of every helper, so all of them work on the same drawing context.
     */
    private DrawingContext context;
    private ParagraphStyles shapeWriter;
    private ChartStyleDefaults tableWriter;
    private RunWriter runWriter;
    private TableStyleProperties paragraphWriter;
    private StyleLookupReader listWriter;
    private DefaultStyles headerWriter;
    /**
     * The inline and floating writers are both DocumentFormatProvider instances and differ only in
     * the boolean passed in: false here, true for the floating one.
     */
    private DocumentFormatProvider inlineImageWriter;
    private DocumentFormatProvider floatingImageWriter;
    private ChartLayoutDefaults hyperlinkWriter;
    private ChunkLoader fieldWriter;
    private ShapeStyleCollection noteWriter;
    private ChartLegendLayout bookmarkWriter;
    private SectionWriter sectionWriter;
    private DefaultEffectsSettings commentWriter;
    private ListDefaults footnoteWriter;
    private ParagraphIndentResolver mathWriter;
    private DefaultStyleProvider chartWriter;
    private StyleElement smartArtWriter;
    private ChartPointStyles formWriter;
    private ListIndentDefaults stylesWriter;
    /**
     * Package-visible and set once to MapUtil.toFloat(5); nothing in this class reads it.
     */
    float defaultMargin;

    LazyWriterCache(DrawingContext context)
    {
        this.defaultMargin = MapUtil.toFloat(5);
        this.context = context;
    }

    /**
     * The only getter declared to throw. If the ParagraphStyles constructor fails, the field stays
     * null and the next call tries again.
     */
    final ParagraphStyles getShapeWriter() throws Exception
    {
        if (shapeWriter == null)
            shapeWriter = new ParagraphStyles(context);

        return shapeWriter;
    }

    /**
     * The same pattern as every getter below: a null field means not yet built, and it is built
     * once from the shared context.
     */
    final ChartStyleDefaults getTableWriter()
    {
        if (tableWriter == null)
            tableWriter = new ChartStyleDefaults(context);

        return tableWriter;
    }

    final RunWriter getRunWriter()
    {
        if (runWriter == null)
            runWriter = new RunWriter(context);

        return runWriter;
    }

    final TableStyleProperties getParagraphWriter()
    {
        if (paragraphWriter == null)
            paragraphWriter = new TableStyleProperties(context);

        return paragraphWriter;
    }

    final StyleLookupReader getListWriter()
    {
        if (listWriter == null)
            listWriter = new StyleLookupReader(context);

        return listWriter;
    }

    final DefaultStyles getHeaderWriter()
    {
        if (headerWriter == null)
            headerWriter = new DefaultStyles(context);

        return headerWriter;
    }

    final DocumentFormatProvider getInlineImageWriter()
    {
        if (inlineImageWriter == null)
            inlineImageWriter = new DocumentFormatProvider(context, false);

        return inlineImageWriter;
    }

    /**
     * Kept separate from the inline writer, so the two instances never share state.
     */
    final DocumentFormatProvider getFloatingImageWriter()
    {
        if (floatingImageWriter == null)
            floatingImageWriter = new DocumentFormatProvider(context, true);

        return floatingImageWriter;
    }

    final ChartLayoutDefaults getHyperlinkWriter()
    {
        if (hyperlinkWriter == null)
            hyperlinkWriter = new ChartLayoutDefaults(context);

        return hyperlinkWriter;
    }

    final ChunkLoader getFieldWriter()
    {
        if (fieldWriter == null)
            fieldWriter = new ChunkLoader(context);

        return fieldWriter;
    }

    final ShapeStyleCollection getNoteWriter()
    {
        if (noteWriter == null)
            noteWriter = new ShapeStyleCollection(context);

        return noteWriter;
    }

    final ChartLegendLayout getBookmarkWriter()
    {
        if (bookmarkWriter == null)
            bookmarkWriter = new ChartLegendLayout(context);

        return bookmarkWriter;
    }

    final SectionWriter getSectionWriter()
    {
        if (sectionWriter == null)
            sectionWriter = new SectionWriter(context);

        return sectionWriter;
    }

    final DefaultEffectsSettings getCommentWriter()
    {
        if (commentWriter == null)
            commentWriter = new DefaultEffectsSettings(context);

        return commentWriter;
    }

    final ListDefaults getFootnoteWriter()
    {
        if (footnoteWriter == null)
            footnoteWriter = new ListDefaults(context);

        return footnoteWriter;
    }

    final ParagraphIndentResolver getMathWriter()
    {
        if (mathWriter == null)
            mathWriter = new ParagraphIndentResolver(context);

        return mathWriter;
    }

    final DefaultStyleProvider getChartWriter()
    {
        if (chartWriter == null)
            chartWriter = new DefaultStyleProvider(context);

        return chartWriter;
    }

    final StyleElement getSmartArtWriter()
    {
        if (smartArtWriter == null)
            smartArtWriter = new StyleElement(context);

        return smartArtWriter;
    }

    final ChartPointStyles getFormWriter()
    {
        if (formWriter == null)
            formWriter = new ChartPointStyles(context);

        return formWriter;
    }

    final ListIndentDefaults getStylesWriter()
    {
        if (stylesWriter == null)
            stylesWriter = new ListIndentDefaults(context);

        return stylesWriter;
    }
}
