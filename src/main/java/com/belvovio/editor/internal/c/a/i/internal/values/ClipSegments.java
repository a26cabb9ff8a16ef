/*
 * Turns a list value into an ordered sequence of Segment objects, one per list entry, each holding
 * that entry's label as its text. Callers read them by index through getCount and getSegment.
 * Segment also carries clip and ellipsis flags, which can be set only within this package. Its
 * toString checks those flags before falling back to the quoted text.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ClipSegments extends StyleValue
{
    private ClipSegments(final CssValue node) {
        super(node);
        // The node must be a list whose entries are all CssProperty instances, since each is cast
        // without a check; segments keep the list's order.
        final CssValueList list = TypeHelper.cast(node, CssValueList.class);
        final Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                final CssProperty cssProperty = (CssProperty)iterator.next();
                final Segment segment = new Segment();
                segment.setText(cssProperty.getLabel());
                this.segments.addItem(segment);
            }
        }
        finally {
            // This runs even when a cast fails partway through the loop, so an iterator that needs
            // disposal is still released.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    public static ClipSegments create(final CssValue node) {
        return new ClipSegments(node);
    }
    
    private final IGenericList<Segment> segments = new List<>();
    
    public int getCount() {
        return this.segments.size();
    }
    
    /**
     * Index n is passed straight to the list, which does any range checking.
     */
    public Segment getSegment(final int n) {
        return this.segments.get_Item(n);
    }
    
    public static class Segment
    {
        private boolean clip;
        private boolean ellipsis;
        private String text;
        
        public boolean isClip() {
            return this.clip;
        }
        
        void setClip(final boolean clip) {
            this.clip = clip;
        }
        
        public boolean isEllipsis() {
            return this.ellipsis;
        }
        
        void setEllipsis(final boolean ellipsis) {
            this.ellipsis = ellipsis;
        }
        
        public String getText() {
            return this.text;
        }
        
        void setText(final String text) {
            this.text = text;
        }
        
        @Override
        public String toString() {
            // Ellipsis wins over clip when both are set. Otherwise the text is quoted through the
            // {0} placeholder; for example, the text abc gives 'abc'.
            final TextBuilder textBuilder = new TextBuilder();
            if (this.ellipsis) {
                textBuilder.append("ellipsis");
            }
            else if (this.clip) {
                textBuilder.append("clip");
            }
            else {
                textBuilder.appendFormat("'{0}'", new Object[] { this.text });
            }
            return textBuilder.toString();
        }
    }
}
