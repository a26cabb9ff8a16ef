/*
 * Holds either a ValueKind keyword or a length reference, depending on whether the base class
 * reports the node as a marker; isReferenceSet tells callers which getter holds the parsed result.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.kinds.ValueKind;

public class ValueSpec extends StyleValue
{
    private ValueSpec(final CssValue node) {
        super(node);
        if (this.isMarker()) {
            this.setValue((ValueKind)HandlerRegistry.getValueHandler(ValueKind.class).parse(this.getText()));
        }
        else {
            // Non-marker nodes are cast to BaseValue without a check before being read as a
            // length.
            this.setReference(LengthValue.readValue((BaseValue)node));
        }
    }
    
    public static ValueSpec create(final CssValue node) {
        return new ValueSpec(node);
    }
    
    private LengthValue reference;
    private boolean referenceSet;
    /**
     * Left as this default instance when the reference branch runs.
     */
    private ValueKind value = new ValueKind();
    
    public LengthValue getReference() {
        return this.reference;
    }
    
    /**
     * Each setter writes referenceSet along with its own field, keeping the flag in step with the
     * branch taken.
     */
    private void setReference(final LengthValue reference) {
        this.referenceSet = true;
        this.reference = reference;
    }
    
    public ValueKind getValue() {
        return this.value;
    }
    
    private void setValue(final ValueKind value) {
        this.referenceSet = false;
        this.value = value;
    }
    
    public boolean isReferenceSet() {
        return this.referenceSet;
    }
}
