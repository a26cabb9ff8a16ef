/*
 * Parses one or two bound keywords into a first and a second BoundKind through the registered
 * value handler. A single value sets both to the same instance. A list supplies them from its
 * first two entries, read by their labels.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.kinds.BoundKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PairedBounds extends StyleValue
{
    private PairedBounds(final CssValue node) {
        super(node);
        // A single value applies to both bounds
        if (node.getTypeId() == 1) {
            final BoundKind boundKind = (BoundKind)HandlerRegistry.getValueHandler(BoundKind.class).parse(this.getText());
            this.second = boundKind;
            this.first = boundKind;
        }
        else {
            final CssValueList list = TypeHelper.cast(node, CssValueList.class);
            this.first = (BoundKind)HandlerRegistry.getValueHandler(BoundKind.class).parse(((CssProperty)list.get(0)).getLabel());
            // Only entries 0 and 1 are read, each cast to CssProperty, and any further entries are
            // ignored.
            this.second = (BoundKind)HandlerRegistry.getValueHandler(BoundKind.class).parse(((CssProperty)list.get(1)).getLabel());
        }
    }
    
    public static PairedBounds create(final CssValue node) {
        return new PairedBounds(node);
    }
    
    /**
     * Both constructor branches assign both fields, so these defaults are replaced on every
     * construction.
     */
    private BoundKind first = new BoundKind();
    private BoundKind second = new BoundKind();
    
    public BoundKind getFirst() {
        return this.first;
    }
    
    public BoundKind getSecond() {
        return this.second;
    }
}
