/*
 * Writes hyperlinks as HTML anchors through the field processor's writer. onApply opens an a
 * element with href and optional target and title, pushes a style without text decoration and
 * starts deferring bookmark output; onRelease must follow to close the element and end that
 * deferral. accept turns down internal links whose bookmark is missing, and resolve hands name
 * lookups to the field processor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class HyperlinkWriter extends ResourceLoader
{
    private FieldProcessor2 fieldProcessor;
    private DocumentBase document;
    private BookmarkHtmlWriter bookmarkWriter;
    private boolean processBookmarks;
    
    HyperlinkWriter(DocumentBase document, boolean processBookmarks, FieldProcessor2 fieldProcessor, BookmarkHtmlWriter bookmarkWriter)
    {
        this.document = document;
        this.processBookmarks = processBookmarks;
        this.fieldProcessor = fieldProcessor;
        this.bookmarkWriter = bookmarkWriter;
    }
    
    @Override
    protected final void onApply(String href, String target, String tip, boolean ignoreFormatting)
    {
        StringUtils.hasText(href);
        this.bookmarkWriter.beginDeferred();
        StyleTreeBuilder writer = this.fieldProcessor.getWriter();
        String tagName = "a";
        StyleTreeBuilder sameWriter = writer;
        writer.openElement(tagName, 0);
        this.fieldProcessor.getWriter().addAttribute("href", href);
        if (StringUtils.hasText(target))
            this.fieldProcessor.getWriter().addAttribute("target", target);
        if (StringUtils.hasText(tip))
            this.fieldProcessor.getWriter().addAttribute("title", tip);
        CssStyle style = new CssStyle();
        style.putTextDecorationName("none");
        // The extra -aw-ignore entry is added only when the caller asks for formatting to be
        // ignored.
        if (ignoreFormatting)
            style.putString("-aw-ignore", "true");
        this.fieldProcessor.getStyleStack().add(style);
    }
    
    @Override
    protected final void onRelease()
    {
        this.fieldProcessor.getWriter().closeNamedElement("a");
        this.bookmarkWriter.endDeferred();
    }
    
    @Override
    protected final boolean accept(String target, boolean hasSubaddr) throws Exception
    {
        BookmarkStart bookmarkStart;
        // Only plain fragment links are checked, and only with bookmark processing on; e.g.
        // "#intro" looks up a bookmark start named "intro" and is rejected if none exists. Every
        // other target is accepted.
        if (!hasSubaddr && this.processBookmarks && StringFormatter.startsWith(target, "#", StringComparison2.ORDINAL)) {
            String bookmarkName = target.substring(1);
            bookmarkStart = BookmarkFinder.findStart(this.document, bookmarkName);
            if (bookmarkStart == null)
                return false;
        }
        return true;
    }
    
    @Override
    protected final String resolve(String name)
    {
        return this.fieldProcessor.resolveName(name);
    }
}
