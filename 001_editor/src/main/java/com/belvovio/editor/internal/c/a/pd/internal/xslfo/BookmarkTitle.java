/*
 * Represents a bookmark title element in a formatting-object tree. Text callbacks may deliver the
 * title in several pieces, and this element joins them into one string. On binding it builds its
 * font names from the glyph table, and it reports a fixed element name and level.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo;

import com.belvovio.editor.internal.c.a.pd.internal.css2.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.css2.PropertyProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.text.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.xml.SourceLocation;

public class BookmarkTitle extends FoObject implements PropertyProvider {
    /**
     * Null until bind runs, so getContext must be called after binding to return names.
     */
    private FontNames context;
    /**
     * Starts empty, so concatenation works on the first chunk and getText has a value before any
     * text arrives.
     */
    private String text = "";

    public BookmarkTitle(LayoutContext context_) {
        super(context_);
    }

    @Override // com.belvovio.editor.internal.text.FoObject
    public void bind(GlyphTable context_) {
        super.bind(context_);
        // The superclass binds first; the font names are then derived from the same glyph table.
        this.context = FontNames.fromDictionary(context_);
    }

    public void appendText(char[] characters, int start, int length, GlyphTable context_, SourceLocation location) {
        // Chunks are appended in arrival order. Only characters from start up to start plus length
        // are copied; the context and location arguments are ignored.
        this.text = StringUtil.concat(this.text, StringUtil.fromChars(characters, start, length));
    }

    // Child elements from the XSL-FO namespace are not allowed here.
    @Override
    public void checkChildNode(SourceLocation uri, String localName, String context_) {
        if (StringUtil.areEqual("http://www.w3.org/1999/XSL/Format", localName)) {
            reportInvalidChild(uri, localName, context_);
        }
    }

    public FontNames getContext() {
        return this.context;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String script() {
        // Fixed element name that identifies this object type.
        return "bookmark-title";
    }

    @Override
    public int indentLevel() {
        return 7;
    }
}
