/*
 * Splits a comma-separated composite into Component groups, each with up to four positional
 * lengths, an optional keyword and an important flag. Entries are walked in order. Commas close
 * the current group and reset the position counter. KeywordImportant and ColorFactory entries set
 * fields without using a position, and other entries fill first through fourth in turn. A
 * KeywordNone entry stops parsing and marks the list ended, and the group being built is
 * discarded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

import java.util.Iterator;

public class ValueList extends OperandBase
{
    private ValueList(CssValue src)
    {
        super(src);

        CompositeValue composite = (CompositeValue) src;
        Component component = new Component();
        int index = 0;
        // The iterator is held in a local so the finally block can dispose of it on every exit,
        // including the early return.
        Iterator iterator = composite.iterator();
        try
        {
            while (iterator.hasNext())
            {
                CssValue item = (CssValue) iterator.next();
                if (item == CssConstants.Values.KeywordNone)
                {
                    // Returning here skips the final addItem, so groups added before the none
                    // entry remain while the open group is dropped. Example: "a, none" keeps one
                    // group that holds a.
                    this.ended = true;
                    return;
                }

                if (item == CssConstants.Values.KeywordComma)
                {
                    // A comma adds the group even when it is empty, so two commas in a row produce
                    // a group whose fields are all null.
                    items.addItem(component);
                    component = new Component();
                    index = 0;
                    continue;
                }

                if (item == CssConstants.Values.KeywordImportant)
                {
                    // The important flag and the keyword attach to whichever group is open when
                    // they appear, wherever they sit among the lengths; a second keyword replaces
                    // the first.
                    component.setImportant(true);
                    continue;
                }

                if (TypeHelper.isInstance(item, ColorFactory.class))
                {
                    component.setKeyword(Keyword.create(item));
                    continue;
                }

                // Positions past the fourth are ignored, though index keeps counting. Example:
                // five lengths fill first to fourth and the fifth is dropped.
                if (index == 0)
                {
                    component.setFirst(Length2.parse(item));
                }
                else if (index == 1)
                {
                    component.setSecond(Length2.parse(item));
                }
                else if (index == 2)
                {
                    component.setThird(Length2.parse(item));
                }
                else if (index == 3)
                {
                    component.setFourth(Length2.parse(item));
                }
                // Only positional entries advance the counter, because the other kinds continue
                // before reaching this line.
                index++;
            }
        }
        finally
        {
            // release the iterator when it holds resources
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // When the loop ends normally the last group is added here, so input without commas yields
        // one group and a trailing comma yields an empty final group.
        items.addItem(component);
    }

    /**
     * Field initializers run after super and before the rest of the constructor body, so the list
     * exists when parsing adds to it.
     */
    private final ItemList<Component> items = new ObjectList<Component>();

    private boolean ended;

    public static ValueList parse(CssValue src)
    {
        return new ValueList(src);
    }

    public boolean isEnded()
    {
        return ended;
    }

    public ItemList<Component> getItems()
    {
        return items;
    }

    /**
     * The setters are package-private, so only code in this package fills a group; other callers
     * can only read it.
     */
    public static class Component {
        private NumericValue first;
        private NumericValue second;
        private NumericValue third;
        private NumericValue fourth;
        private Keyword keyword;
        private boolean important;

        public NumericValue getFirst() {
            return first;
        }

        void setFirst(NumericValue value) {
            this.first = value;
        }

        public NumericValue getSecond() {
            return second;
        }

        void setSecond(NumericValue value) {
            this.second = value;
        }

        public NumericValue getThird() {
            return third;
        }

        void setThird(NumericValue value) {
            this.third = value;
        }

        public NumericValue getFourth() {
            return fourth;
        }

        void setFourth(NumericValue value) {
            this.fourth = value;
        }

        public Keyword getKeyword() {
            return keyword;
        }

        void setKeyword(Keyword value) {
            this.keyword = value;
        }

        public boolean isImportant() {
            return important;
        }

        void setImportant(boolean value) {
            this.important = value;
        }
    }
}
