/*
 * Converts a composite operand into an ordered list of text segments, one for each item, each
 * holding that item's text. Every item is kept, and each must be a CssIntegerValue or the cast
 * throws. The iterator is disposed in a finally block whenever it implements Disposable. Callers
 * read the result by position through getCount and getSegment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

public class TextSegments extends OperandBase {

    private final ItemList<TextSegment2> segments = new ObjectList<>();

    private TextSegments(CssValue operand) {
        super(operand);
        CompositeValue composite = TypeHelper.<CompositeValue>cast(operand, CompositeValue.class);
        Iterator iter = composite.iterator();
        try {
            while (iter.hasNext()) {
                CssIntegerValue item = (CssIntegerValue) iter.next();
                TextSegment2 segment = new TextSegment2();
                segment.setText(item.getText());
                this.segments.addItem(segment);
            }

        } finally {
            if (TypeHelper.isInstanceOf(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
    }

    public static TextSegments create(CssValue operand) {
        return new TextSegments(operand);
    }

    public int getCount() {
        return this.segments.size();
    }

    public TextSegment2 getSegment(int index) {
        // The index is zero-based and follows insertion order, which is the operand's item order.
        return this.segments.get_Item(index);
    }

    /**
     * Segment state. The outer constructor sets only text, so clip and ellipsis stay false unless
     * they are changed through the package-private setters.
     */
    public static class TextSegment2 {

        private boolean clip;
        private boolean ellipsis;
        private String text;

        public boolean isClip() {
            return this.clip;
        }

        void setClip(boolean clip) {
            this.clip = clip;
        }

        public boolean isEllipsis() {
            return this.ellipsis;
        }

        void setEllipsis(boolean ellipsis) {
            this.ellipsis = ellipsis;
        }

        public String getText() {
            return this.text;
        }

        void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            TextBuilder2 builder = new TextBuilder2();
            if (this.ellipsis) {
                builder.append("ellipsis");
            } else if (this.clip) {
                builder.append("clip");
            } else {
                builder.appendFormat("'{0}'", new Object[]{this.text});
            }

            return builder.toString();
        }

    }

}
