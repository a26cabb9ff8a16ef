/*
 * Holds an ordered list of items taken from a CSS value, where each item pairs a CssValue node
 * with a kind code from 0 to 5 that matches the constants in the nested Kind class. Each Item
 * subclass fixes its code through its constructor, and StringItem also caches the node's text with
 * the quotes removed. Instances come only from the static create factories, because every
 * constructor is private or package-private. The items list starts empty and no method of this
 * class adds to it, so a new ItemList reports isEmpty true and a count of zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ItemList extends StyleValue
{
    private ItemList(final CssValue node) {
        super(node);
    }
    
    public static ItemList create(final CssValue node) {
        return new ItemList(node);
    }
    
    /**
     * Created empty along with the object; the accessors below only read it.
     */
    private final List<Item> items = new List<>();
    
    public boolean isEmpty() {
        return this.items.isEmpty();
    }
    
    public int getCount() {
        return this.items.size();
    }
    
    /**
     * n is a position in the list, valid from 0 to getCount() - 1.
     */
    public Item getItem(final int n) {
        return this.items.get_Item(n);
    }
    
    public static class Item
    {
        /**
         * The index field holds the kind code, not a position. The subclasses below pass 5, 4, 3,
         * 2 and 0, matching the Kind constants of the same names.
         */
        Item(final int index, final CssValue node) {
            this.node = node;
            this.index = index;
        }
        
        private final CssValue node;
        private final int index;
        
        public int getIndex() {
            return this.index;
        }
        
        CssValue getNode() {
            return this.node;
        }
        
        @Override
        public String toString() {
            // Formats the node again on each call, so a null node throws NullPointerException
            // here.
            return this.node.format();
        }
    }
    
    public static final class Kind extends Enum
    {
        static {
            // Runs once, when Kind itself is initialized. Reading the int constants below does not
            // trigger it, because compile-time constants are inlined at their use sites.
            Enum.register(new KindDescriptor());
        }
        
        private Kind() {
        }
        
        public static final int STRING = 0;
        public static final int COUNTER = 1;
        public static final int CONTENT = 2;
        public static final int CONTENT_BEFORE = 3;
        public static final int CONTENT_AFTER = 4;
        public static final int CONTENT_FIRST_LETTER = 5;
        
        private static final class KindDescriptor extends Enum.SimpleEnum
        {
            KindDescriptor() {
                // Each name is registered with the same number as the matching int constant above,
                // so both lists must be changed together.
                super(Kind.class, Integer.class);
                addConstant("String", 0L);
                addConstant("Counter", 1L);
                addConstant("Content", 2L);
                addConstant("ContentBefore", 3L);
                addConstant("ContentAfter", 4L);
                addConstant("ContentFirstLetter", 5L);
            }
        }
    }
    
    public static class ContentFirstLetterItem extends Item
    {
        private ContentFirstLetterItem(final CssValue cssValue) {
            super(5, cssValue);
        }
        
        static ContentFirstLetterItem create(final CssValue cssValue) {
            return new ContentFirstLetterItem(cssValue);
        }
    }
    
    public static class ContentAfterItem extends Item
    {
        private ContentAfterItem(final CssValue cssValue) {
            super(4, cssValue);
        }
        
        static ContentAfterItem create(final CssValue cssValue) {
            return new ContentAfterItem(cssValue);
        }
    }
    
    public static class ContentBeforeItem extends Item
    {
        private ContentBeforeItem(final CssValue cssValue) {
            super(3, cssValue);
        }
        
        static ContentBeforeItem create(final CssValue cssValue) {
            return new ContentBeforeItem(cssValue);
        }
    }
    
    public static class ContentItem extends Item
    {
        private ContentItem(final CssValue cssValue) {
            super(2, cssValue);
        }
        
        static ContentItem create(final CssValue cssValue) {
            return new ContentItem(cssValue);
        }
    }
    
    public static class StringItem extends Item
    {
        private StringItem(final CssValue cssValue) {
            super(0, cssValue);
        }
        
        static StringItem create(final CssValue cssValue) {
            return new StringItem(cssValue);
        }
        
        // Lazily strips the surrounding quotes from the value
        public String getText() {
            final String text;
            // The first call formats the node, trims single and double quote characters from its
            // ends and stores the result in text, which later calls return without formatting
            // again. Example: a node that formats to 'abc' yields abc.
            return ((text = this.text) == null) ? (this.text = StringHelper.trim(this.getNode().format(), new char[] { '\'', '\"' })) : text;
        }
        
        private String text;
    }
}
