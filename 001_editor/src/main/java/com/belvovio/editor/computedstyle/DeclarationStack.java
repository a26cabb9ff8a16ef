/*
 * Holds an ordered list of CSS declaration blocks and one instance of each reader, each reader
 * built with this stack as its context so that all of them read the same list. BackgroundReader,
 * FontReader, ParagraphReader and ContentFontReader scan that list from the last appended block
 * backwards, so later additions override earlier ones.
 */
package com.belvovio.editor.computedstyle;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DeclarationStack {
    public final ShapeStyle boxReader;
    public final BorderReader borderReader;
    public final TextLayout2 layoutReader;
    public final BackgroundReader backgroundReader;
    public final ParagraphReader paragraphReader;
    public final FontReader fontReader;
    public final ContentFontReader contentReader;

    public DeclarationStack() {
        // The readers only keep a reference to this stack and read the list on each call, so the
        // list must exist before any getter runs.
        setDeclarations(new List<CssDeclarationBlock>());
        boxReader = new ShapeStyle(this);
        borderReader = new BorderReader(this);
        layoutReader = new TextLayout2(this);
        backgroundReader = new BackgroundReader(this);
        paragraphReader = new ParagraphReader(this);
        fontReader = new FontReader(this);
        contentReader = new ContentFontReader(this);
    }

    private List<CssDeclarationBlock> declarations;

    public final List<CssDeclarationBlock> getDeclarations() {
        return declarations;
    }

    private void setDeclarations(List<CssDeclarationBlock> declarations) {
        this.declarations = declarations;
    }

    public final int getCount() {
        return getDeclarations().size();
    }

    public final void addDeclaration(CssDeclarationBlock item) {
        // Appends at the end, so the new block is the first one the backward scans see on their
        // next call.
        getDeclarations().addItem(item);
    }

    private boolean important;

    public final boolean getImportant() {
        return important;
    }

    public final void setImportant(boolean value) {
        this.important = value;
    }
}
