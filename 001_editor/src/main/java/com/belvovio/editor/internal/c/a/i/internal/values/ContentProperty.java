/*
 * Turns a CSS content value into a list of typed items whose text can be joined into one string.
 * The constructor walks the value's tokens in order. Quote keywords become quote items whose text
 * is picked by nesting depth from a list of open and close pairs, and other tokens become items
 * that keep the token as their source. The depth is read and written through static ElementNode
 * methods rather than held here, so the order in which values are built can change which quote
 * strings they get. getText asks each item for its content, which unescapes and tidies string
 * tokens.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ContentProperty extends StyleValue
{
    private boolean initialFlag;
    private boolean unsetFlag;
    /**
     * Stays null when the value is none or normal, so callers of getItems should check isInitial
     * or isUnset first.
     */
    private List<ContentItem> items;

    private ContentProperty(CssValue value, CssValue DefaultValue)
    {
        super(value);
        CssValueList defaultList;
        // With no given quotes, one pair of empty strings is used, so every quote item gets empty
        // text. Otherwise the default is read as a flat list of alternating open and close
        // strings.
        if (DefaultValue == CssConstants.Keywords.NONE)
        {
            defaultList = new CssValueList(new TextValue(StringHelper.EMPTY), new TextValue(StringHelper.EMPTY));
        }
        else
        {
            defaultList = TypeHelper.castAs(DefaultValue, CssValueList.class);
        }

        // Keywords are matched by reference against the shared constants.
        if (CssConstants.Keywords.NONE == value)
        {
            this.initialFlag = true;
        }
        else if (CssConstants.Keywords.NORMAL == value)
        {
            this.unsetFlag = true;
        }
        else
        {
            this.items = new List();

            Iterator iterator = ((CssValueList) value).iterator();
            while (iterator.hasNext())
            {
                CssValue token = (CssValue) iterator.next();
                // the element node tracks the current quote nesting depth
                if (CssConstants.Keywords.openQuoteContent == token)
                {
                    // The open string is chosen at the depth before this quote, then the depth
                    // rises. With defaults ["<<", ">>", "<", ">"], a first open quote at depth 0
                    // gets entry 0, "<<", and leaves depth 1; a nested one gets entry 2, "<".
                    int depth = ElementNode.getDepth();
                    ElementNode.setDepth(depth + 1);
                    this.getItems().addItem(ContentItem.ofTypeAndText(ContentType.openQuote, nameAt(defaultList, depth)));
                }
                else if (CssConstants.Keywords.closeQuoteContent == token)
                {
                    // A close quote at depth zero has nothing to close, so it is added with no
                    // text and the depth stays at zero rather than going negative.
                    if (ElementNode.getDepth() != 0)
                    {
                        // The depth drops first and the close string is picked at the new depth,
                        // so it pairs with the open string chosen at that same depth: after two
                        // opens, depth 2 drops to 1 and entry 3, ">", is used.
                        ElementNode.setDepth(ElementNode.getDepth() - 1);
                        int depth = ElementNode.getDepth();
                        this.getItems().addItem(ContentItem.ofTypeAndText(ContentType.closeQuote, valueAt(defaultList, depth)));
                    }
                    else
                    {
                        this.getItems().addItem(ContentItem.ofType(ContentType.closeQuote));
                    }
                }
                else if (CssConstants.Keywords.noOpenQuoteContent == token)
                {
                    // Counts as nesting without producing text, so later quotes pick the next pair
                    // down.
                    ElementNode.setDepth(ElementNode.getDepth() + 1);
                    this.getItems().addItem(ContentItem.ofType(ContentType.noOpenQuote));
                }
                else if (CssConstants.Keywords.noCloseQuoteContent == token)
                {
                    // Mirrors the close-quote guard, so the depth never drops below zero.
                    if (ElementNode.getDepth() != 0)
                    {
                        ElementNode.setDepth(ElementNode.getDepth() - 1);
                    }
                    this.getItems().addItem(ContentItem.ofType(ContentType.noCloseQuote));
                }
                else
                {
                    // property kind codes: 21 string, 22 url, 25 counter, 24 attribute
                    switch (((CssProperty) token).getKind())
                    {
                        // Each matched kind keeps the token itself as the item's source; a token
                        // whose kind matches no case adds no item.
                        case 21:
                            this.getItems().addItem(ContentItem.ofTypeAndSource(ContentType.string, token));
                            break;

                        case 22:
                            this.getItems().addItem(ContentItem.ofTypeAndSource(ContentType.url, token));
                            break;

                        case 25:
                            this.getItems().addItem(ContentItem.ofTypeAndSource(ContentType.counter, token));
                            break;

                        case 24:
                            this.getItems().addItem(ContentItem.ofTypeAndSource(ContentType.attribute, token));
                            break;
                    }
                }
            }
        }
    }

    public static ContentProperty create(CssValue value, CssValue DefaultValue)
    {
        return new ContentProperty(value, DefaultValue);
    }

    /**
     * Returns the open string for a depth: entry depth*2, or, once the depth runs past the list,
     * the open string of the last pair. With four entries, depth 0 gives entry 0, depth 1 gives
     * entry 2, and depth 5 also gives entry 2. The list needs at least one pair.
     */
    static String nameAt(CssValueList defaultList, int depth)
    {
        if (depth * 2 >= defaultList.size())
        {
            return defaultList.get_Item(defaultList.size() - 2).format();
        }
        return defaultList.get_Item(depth * 2).format();
    }

    /**
     * Returns the close string in the same way, using entry depth*2+1 and falling back to the last
     * entry, so depth 3 in a four-entry list gives entry 3.
     */
    static String valueAt(CssValueList defaultList, int depth)
    {
        if (depth * 2 + 1 >= defaultList.size())
        {
            return defaultList.get_Item(defaultList.size() - 1).format();
        }
        return defaultList.get_Item(depth * 2 + 1).format();
    }

    public boolean isInitial()
    {
        return this.initialFlag;
    }

    public boolean isUnset()
    {
        return this.unsetFlag;
    }

    public IGenericList<ContentItem> getItems()
    {
        return this.items;
    }

    @Override
    public String getText()
    {
        // Initial and unset values have no items, so they yield empty text instead of reading the
        // null list.
        if (this.initialFlag || this.unsetFlag)
        {
            return StringHelper.EMPTY;
        }
        final TextBuilder2 text = new TextBuilder2();
        int size = this.items.size();
        // Joins item contents in token order with no separator.
        for (int i = 0; i < size; i++)
        {
            text.append(items.get_Item(i).getContent());
        }
        return text.toString();
    }

    /**
     * Int codes for item kinds, with a registry that gives each code a name; the constant values
     * and the registered numbers must stay equal.
     */
    public static final class ContentType extends Enum
    {
        private ContentType()
        {
        }

        public static final int string = 0;

        public static final int url = 1;

        public static final int counter = 2;

        public static final int attribute = 3;

        public static final int openQuote = 4;

        public static final int closeQuote = 5;

        public static final int noOpenQuote = 6;

        public static final int noCloseQuote = 7;

        static
        {
            Enum.register(new Registry());
        }

        private static final class Registry extends Enum.SimpleEnum
        {

            Registry()
            {
                super(ContentType.class, Integer.class);
                addConstant("String", 0);
                addConstant("Url", 1);
                addConstant("Counter", 2);
                addConstant("Attribute", 3);
                addConstant("OpenQuote", 4);
                addConstant("CloseQuote", 5);
                addConstant("NoOpenQuote", 6);
                addConstant("NoCloseQuote", 7);
            }
        }
    }

    /**
     * One piece of content: its kind plus either a source token or ready text, depending on which
     * factory built it. Quote items from ofTypeAndText carry text, string, url, counter and
     * attribute items carry a source, and the rest carry neither.
     */
    public static class ContentItem
    {
        private final int type;
        private CssValue source;
        private String text;

        private ContentItem(int type)
        {
            this.type = type;
        }

        private ContentItem(int type, String text)
        {
            this.type = type;
            this.text = text;
        }

        private ContentItem(int type, CssValue source)
        {
            this.type = type;
            this.source = source;
        }

        static ContentItem ofType(int type)
        {
            return new ContentItem(type);
        }

        static ContentItem ofTypeAndText(int type, String text)
        {
            return new ContentItem(type, text);
        }

        static ContentItem ofTypeAndSource(int type, CssValue source)
        {
            return new ContentItem(type, source);
        }

        private static final char backslashChar = '\\';
        private static final String backslashString = "\\";
        /**
         * Matches a backslash followed by one to six hex digits or newline, carriage return or
         * form feed characters, plus any whitespace after them, so that whitespace is consumed
         * along with the escape.
         */
        private static final Regex escapePattern = new Regex("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*", 0);
        /**
         * Runs of two or more plain spaces, which are later collapsed to one.
         */
        private static final Regex spacePattern = new Regex("[ ]{2,}", 0);

        // parses the escape after its backslash as a hexadecimal character code
        private static String unescapeMatch(final Match match)
        {
            // The text after the backslash is parsed into a one-slot array; if the parse fails,
            // the escape becomes nothing.
            int[] result = new int[1];
            boolean returnValue = GroupCodes.tryParse(StringHelper.substring(match.getValue(), 1), 515, StyleResolver.defaultLocale, result);
            int code = result[0];
            if (returnValue)
            {
                // The parsed code becomes a single character.
                return StringHelper.repeat((char) (code), 1);
            }
            return StringHelper.EMPTY;
        }

        public int getType()
        {
            return this.type;
        }

        public CssValue getSource()
        {
            return this.source;
        }

        public String getContent()
        {
            // Attribute and counter items return the source label unchanged.
            if (ContentType.attribute == this.type || ContentType.counter == this.type)
            {
                return ((CssProperty) this.source).getLabel();
            }
            else if (ContentType.string == this.type)
            {
                String content = ((CssProperty) this.source).getLabel();
                if (StringHelper.indexOf(content, backslashChar) != -1)
                {
                    content = escapePattern.replaceWith(content, new MatchEvaluator()
                    {
                        @Override
                        public String evaluate(Match match)
                        {
                            return unescapeMatch(match);
                        }
                    });
                    content = StringHelper.replace(content, backslashString, StringHelper.EMPTY);
                }
                // Space runs are collapsed whether or not the label had escapes.
                content = spacePattern.replace(content, " ");
                return content;
            }
            else if (ContentType.openQuote == this.type)
            {
                // Quote items return the text fixed when they were built. A close quote added at
                // depth zero has none, so this returns null.
                return this.text;
            }
            else if (ContentType.closeQuote == this.type)
            {
                return this.text;
            }
            // Url, no-open-quote and no-close-quote items, and any other type, give null.
            return null;
        }
    }
}
