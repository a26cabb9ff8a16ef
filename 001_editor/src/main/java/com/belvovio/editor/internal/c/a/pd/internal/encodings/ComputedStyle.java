/*
 * Holds the styles that apply to one element of an HTML document, built from the element's inline
 * text plus the document's style sheets. The sheets are applied lazily. The first getStyleItem
 * call sets the COMPUTING flag, resolves any child declarations, and has the resource loader apply
 * all sheets against the stored text, then marks the style COMPUTED. getCSSValue uses a valid
 * applied rule when one exists and otherwise computes the value from the raw text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Represents a set of applied css styles.
 */
public class ComputedStyle extends StyleDeclarationBase {
    // fields
    private String text;

    private HtmlDocument owner;

    public ComputedStyle(HtmlDocument owner, String content) {
        // The owner must be non-null here, because its browsing context supplies the resource
        // loader before the fields are set.
        super(owner.getBrowsingContext().getResourceLoader());

        this.text = content;
        this.owner = owner;
    }

    @Override
    public CSSValue getCSSValue(int style) {
        ActiveRule item = this.getStyleItem(style);

        // A missing rule and an invalid one are handled alike: both fall through to computing the
        // value directly from the stored text.
        if (item != null && item.isValid()) {
            return item.getCssValue();
        }

        return styleResolver.computeValue(this.text, style);
    }

    @Override
    public ActiveRule getStyleItem(int style) {
        // the style sheets are applied only once, on first access
        if (!this.flags.hasFlag(State.COMPUTED) && !this.flags.hasFlag(State.COMPUTING)) {
            // The flag is set before the sheets are applied. A nested getStyleItem call made while
            // applyAllSheets runs therefore skips this block and reads the partial state instead
            // of starting the work again.
            this.flags.addFlag(State.COMPUTING);

            // Child resolution is skipped when no declarations are held yet.
            if (this.getLength() != 0) {
                this.resolveChildren();
            }

            this.owner.getBrowsingContext().getResourceLoader().applyAllSheets(this, this.text);
            // COMPUTED is added before COMPUTING is removed, so at no point are both flags clear.
            // Clearing them both would let the sheets be applied a second time.
            this.flags.addFlag(State.COMPUTED);
            this.flags.removeFlag(State.COMPUTING);
        }

        return super.getStyleItem(style);
    }

}
