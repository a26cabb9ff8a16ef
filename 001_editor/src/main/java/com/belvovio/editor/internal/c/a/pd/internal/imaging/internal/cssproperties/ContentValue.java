/*
 * Builds a list of generated-content items from a source value and a value holding quote pairs. A
 * source that is the KeywordNone or KeywordNormal constant only sets a flag and leaves the item
 * list null. Otherwise each entry of the composite source becomes a ContentItem. Quote entries
 * read and change a nesting depth held in PropertyScope, so the order in which instances are built
 * decides which quote pair each one picks. getStringValue joins the text of each item, and
 * ContentItem.getText derives that text by type, decoding backslash hex escapes in string entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyScope;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class ContentValue extends OperandBase
{

    private ContentValue(CssValue source, CssValue content)
    {
        super(source);

        CompositeValue value;
        // When content is the KeywordNone constant, a composite of two empty entries is built, so
        // getFirstPart and getSecondPart always find entries at index 0 and 1.
        if (content == CssConstants.Values.KeywordNone)
        {
            value = new CompositeValue(new ColorFactory2(StringUtils.Empty),
                    new ColorFactory2(StringUtils.Empty));
        }
        else
        {
            // Any other content must be a CompositeValue; its entries are read as pairs, with the
            // open text at even indices and the close text at odd indices.
            value = TypeHelper.<CompositeValue>cast(content, CompositeValue.class);
        }

        // The source is compared by identity with the shared keyword constants; when either
        // matches, items stays null.
        if (CssConstants.Values.KeywordNone == source)
        {
            this.none = true;
        }
        else if (CssConstants.Values.KeywordNormal == source)
        {
            this.auto = true;
        }
        else
        {
            // Each entry is checked against the four quote constants first; anything else is read
            // as a CssIntegerValue whose code selects the item type.
            this.items = new ObjectList<ContentItem>();
            for (CssValue item : ((CompositeValue) source))
            {
                if (CssConstants.Values.OpenQuote == item)
                {
                    // An open quote uses the current depth to choose its text and then raises the
                    // shared depth, so a nested open quote picks the next pair. Example: depth 0
                    // reads content entry 0 and leaves depth 1.
                    int index = PropertyScope.getDepth();
                    PropertyScope.setDepth(index + 1);
                    this.getItems().addItem(ContentItem.ofText(ContentType.OPEN_QUOTE, getFirstPart(value, index)));
                    continue;
                }

                if (CssConstants.Values.CloseQuote == item)
                {
                    // A close quote first lowers the depth and then reads the close text at the
                    // new depth, which pairs it with the open quote that raised it. Example: depth
                    // 1 becomes 0 and entry 1 is read.
                    if (PropertyScope.getDepth() != 0)
                    {
                        PropertyScope.setDepth(PropertyScope.getDepth() - 1);
                        int index = PropertyScope.getDepth();
                        this.getItems().addItem(ContentItem.ofText(ContentType.CLOSE_QUOTE, getSecondPart(value, index)));
                    }
                    else
                    {
                        // At depth zero there is no open quote to match, so the item carries no
                        // text and the depth does not go negative.
                        this.getItems().addItem(ContentItem.ofType(ContentType.CLOSE_QUOTE));
                    }
                    continue;
                }

                if (CssConstants.Values.NoOpenQuote == item)
                {
                    // A no-open-quote entry raises the depth like an open quote but adds no text.
                    PropertyScope.setDepth(PropertyScope.getDepth() + 1);
                    this.getItems().addItem(ContentItem.ofType(ContentType.NO_OPEN_QUOTE));
                    continue;
                }

                if (CssConstants.Values.NoCloseQuote == item)
                {
                    // The same zero guard as a close quote keeps the depth from going below zero.
                    if (PropertyScope.getDepth() != 0)
                    {
                        PropertyScope.setDepth(PropertyScope.getDepth() - 1);
                    }
                    this.getItems().addItem(ContentItem.ofType(ContentType.NO_CLOSE_QUOTE));
                    continue;
                }

                // Codes not listed fall to the default case and add no item.
                switch (((CssIntegerValue) item).getValue())
                {
                    case 21:
                        this.getItems().addItem(ContentItem.ofValue(ContentType.STRING, item));
                        break;
                    case 22:
                        this.getItems().addItem(ContentItem.ofValue(ContentType.URL, item));
                        break;
                    case 24:
                        this.getItems().addItem(ContentItem.ofValue(ContentType.ATTRIBUTE, item));
                        break;
                    case 25:
                        this.getItems().addItem(ContentItem.ofValue(ContentType.COUNTER, item));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static ContentValue create(CssValue value, CssValue content)
    {
        return new ContentValue(value, content);
    }

    /**
     * Picks the open text for a nesting level from the entry at index*2; past the last pair it
     * reuses the open entry of the last pair, which expects at least two entries. Example: with 4
     * entries, index 3 gives 6 >= 4, so entry 2 is used.
     */
    static String getFirstPart(CompositeValue value, int index)
    {
        if (index * 2 >= value.getCount())
        {
            return value.getItem(value.getCount() - 2).toText();
        }
        else
        {
            return value.getItem(index * 2).toText();
        }
    }

    /**
     * The close text counterpart reads index*2+1 and falls back to the last entry. Example: with 4
     * entries, index 1 reads entry 3, and index 2 gives 5 >= 4, so entry 3 is read again.
     */
    static String getSecondPart(CompositeValue value, int index)
    {
        if (index * 2 + 1 >= value.getCount())
        {
            return value.getItem(value.getCount() - 1).toText();
        }
        else
        {
            return value.getItem(index * 2 + 1).toText();
        }
    }

    /**
     * The constructor sets exactly one of these: none, auto, or a non-null items list.
     */
    private boolean none;
    private boolean auto;
    private ObjectList<ContentItem> items;

    public boolean isNone()
    {
        return none;
    }

    public boolean isAuto()
    {
        return auto;
    }

    public ItemList<ContentItem> getItems()
    {
        return items;
    }

    @Override
    public String getStringValue()
    {
        // Both keyword forms have no item list, so they return empty text and skip the loop.
        if (none || auto)
        {
            return StringUtils.Empty;
        }

        TextBuilder2 builder = new TextBuilder2();
        for (int index = 0, length = items.size(); index < length; index++)
        {
            ContentItem item = items.get_Item(index);
            // Texts are computed fresh by getText on every call and joined in source order with no
            // separator.
            builder.append(item.getText());
        }
        return builder.toString();
    }

    /**
     * Holds one content entry: a type code plus either a quote text or the source value, depending
     * on which factory built it. getText derives the displayed text from these fields.
     */
    public static class ContentItem
    {
        private final int type;
        private CssValue value;
        private String text;

        /**
         * Matches a backslash followed by one to six hex digits or line-break or form-feed
         * characters, and takes any trailing white space into the match so that it is removed
         * along with the escape.
         */
        private static final PatternMatcher escapePattern = new PatternMatcher("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*", 0);
        /**
         * Collapses runs of two or more spaces into one space.
         */
        private static final PatternMatcher spacePattern = new PatternMatcher("[ ]{2,}", 0);
        private static final char backslash = '\\';
        private static final String backslashText = "\\";

        private ContentItem(int type)
        {
            this.type = type;
        }

        private ContentItem(int type, String text)
        {
            this.type = type;
            this.text = text;
        }

        private ContentItem(int type, CssValue value)
        {
            this.type = type;
            this.value = value;
        }

        static ContentItem ofType(int type)
        {
            return new ContentItem(type);
        }

        static ContentItem ofText(int type, String text)
        {
            return new ContentItem(type, text);
        }

        static ContentItem ofValue(int type, CssValue value)
        {
            return new ContentItem(type, value);
        }


        /**
         * Drops the leading backslash from the match, parses the rest as hex with style 515 and
         * returns it as a single character. Example: a backslash followed by 41 gives 0x41, the
         * letter A. When parsing fails, the escape is replaced with empty text.
         */
        private static String decodeHexEscape(RegexMatch match)
        {
            int number = 0;
            int[] numberRef = new int[]{number};
            // 515: number style for a hex value with surrounding white space
            boolean parsed = IntUtils.tryParseIntWithStyleAndProvider(
                    StringUtils.substring(match.getValue(), 1),
                    515,
                    StyleResolver.DEFAULT_LANGUAGE, numberRef);
            number = numberRef[0];
            return parsed ? StringUtils.repeat((char) number, 1) : StringUtils.Empty;
        }

        public int getType()
        {
            return type;
        }

        public CssValue getValue()
        {
            return value;
        }

        public String getText()
        {
            String result;
            // Attribute and counter items return the string form of their source value unchanged.
            if ((ContentType.ATTRIBUTE == type) || (ContentType.COUNTER == type))
            {
                result = ((CssIntegerValue) value).getStringValue();
            }
            else if (ContentType.STRING == type)
            {
                result = ((CssIntegerValue) value).getStringValue();
                // Escape decoding runs only when a backslash is present. After hex escapes are
                // decoded, any remaining backslashes are deleted, so a backslash before a non-hex
                // character leaves just that character, as in backslash x becoming x.
                if (StringUtils.indexOf(result, backslash) != -1)
                {
                    result = escapePattern.replace(result, new MatchEvaluator() {
                        @Override
                        public String evaluate(RegexMatch match) {
                            return decodeHexEscape(match);
                        }
                    });
                    result = StringUtils.replace(result, backslashText, StringUtils.Empty);
                }

                // Space collapsing applies to every string item, whether or not it had escapes.
                result = spacePattern.replace(result, " ");
            }
            else if (ContentType.OPEN_QUOTE == type)
            {
                // The open quote text was chosen in the outer constructor from the quote pairs at
                // the depth in effect then.
                result = text;
            }
            else if (ContentType.CLOSE_QUOTE == type)
            {
                // The text is null for a close quote created at depth zero, because ofType sets no
                // text.
                result = text;
            }
            else
            {
                // URL, no-open-quote and no-close-quote items have no text here and return null.
                result = null;
            }
            return result;
        }
    }

   /**
    * The names are registered with EnumBase under the same codes as the int constants below, 0
    * through 7, so both describe the same set of types.
    */
   public static final class ContentType extends EnumBase
   {
       private ContentType(){};

       static {
           EnumBase.register(new ConstantsRegistry());
       }

       private static final class ConstantsRegistry extends EnumBase.ConstantEnumBuilder {
           ConstantsRegistry() {
               super(ContentType.class, Integer.class);
               addConstant("String", 0L);
               addConstant("Url", 1L);
               addConstant("Counter", 2L);
               addConstant("Attribute", 3L);
               addConstant("OpenQuote", 4L);
               addConstant("CloseQuote", 5L);
               addConstant("NoOpenQuote", 6L);
               addConstant("NoCloseQuote", 7L);
           }
       }

        public static final int STRING = 0;
        public static final int URL = 1;
        public static final int COUNTER = 2;
        public static final int ATTRIBUTE = 3;
        public static final int OPEN_QUOTE = 4;
        public static final int CLOSE_QUOTE = 5;
        public static final int NO_OPEN_QUOTE = 6;
        public static final int NO_CLOSE_QUOTE = 7;
    };
}
