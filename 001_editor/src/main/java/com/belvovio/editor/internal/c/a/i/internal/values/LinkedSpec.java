/*
 * Holds either a paragraph-kind keyword or a length reference, chosen by whether the base class
 * reports the node as a marker. isReferenceSet tells callers which of the two getters carries the
 * parsed result.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.constants.internal.kinds.ParagraphKind;

public class LinkedSpec extends StyleValue
{
    private LinkedSpec(final CssValue node) {
        super(node);
        // Keyword text is parsed through the handler registered for ParagraphKind; otherwise the
        // node is cast to BaseValue and read as a length.
        if (this.isMarker()) {
            this.setValue((ParagraphKind)HandlerRegistry.getValueHandler(ParagraphKind.class).parse(this.getText()));
        }
        else {
            this.setReference(LengthValue.readValue((BaseValue)node));
        }
    }
    
    public static LinkedSpec create(final CssValue node) {
        return new LinkedSpec(node);
    }
    
    private LengthValue reference;
    private boolean referenceSet;
    /**
     * When the reference branch runs, value keeps this default instance rather than null.
     */
    private ParagraphKind value = new ParagraphKind();
    
    public LengthValue getReference() {
        return this.reference;
    }
    
    /**
     * Each setter updates referenceSet together with its own field, so the flag matches the branch
     * the constructor took.
     */
    private void setReference(final LengthValue reference) {
        this.referenceSet = true;
        this.reference = reference;
    }
    
    public ParagraphKind getValue() {
        return this.value;
    }
    
    private void setValue(final ParagraphKind value) {
        this.referenceSet = false;
        this.value = value;
    }
    
    public boolean isReferenceSet() {
        return this.referenceSet;
    }
}
