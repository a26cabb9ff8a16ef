/*
 * Builds a content property node from a token: none and normal only set a flag, and a token list
 * becomes ContentSegment entries whose texts getText joins. Quote keywords read and update a
 * nesting depth through the static StyleProperties.buildTable and setCurrentIndex calls, so the
 * order of quote tokens, including across separate instances, decides which quote pair is used.
 * The quotes collection is a flat list of open and close strings that keyAt and valueAt index by
 * depth.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ContentValue extends BaseNode {
    private boolean initial;
    private boolean auto;
    private List<ContentSegment> segments;

    public ContentValue(Token holder, Token qtypes) {
        super(holder);
        // With qtypes equal to the none keyword, one pair of empty keywords is used, so quote
        // segments get empty text; otherwise qtypes must be a ShapeCollection of alternating open
        // and close strings.
        ShapeCollection quotes = qtypes == CssValues.Constants.noneKeyword
                ? new ShapeCollection(new KeywordValue(StringHelper.EMPTY),
                new KeywordValue(StringHelper.EMPTY))
                : TypeHelper.<ShapeCollection>asType(qtypes, ShapeCollection.class);
        // None and normal leave segments null, which is why getText tests both flags before
        // touching the list.
        if (CssValues.Constants.noneKeyword == holder) {
            initial = true;
        } else if (CssValues.Constants.normalKeyword == holder) {
            auto = true;
        } else {
            segments = new List<ContentSegment>();
            IGenericEnumerator enumerator = ((ShapeCollection) holder).iterator();
            while (enumerator.hasNext()) {
                Token t = (Token) enumerator.next();
                if (CssValues.Constants.openQuoteKeyword == t) {
                    // The current depth picks the opening string before depth rises by one; at
                    // depth 0 item 0 is used and depth becomes 1.
                    int quoteIdx = StyleProperties.buildTable();
                    StyleProperties.setCurrentIndex(quoteIdx + 1);
                    getSegments().addItem(new ContentSegment(4, keyAt(quotes, quoteIdx)));
                } else if (CssValues.Constants.closeQuoteKeyword == t) {
                    // At depth 0 a close quote adds a kind 5 segment with no text and leaves depth
                    // at 0, so depth does not go negative here.
                    boolean hasDepth = StyleProperties.buildTable() != 0;
                    if (hasDepth) {
                        // At depth 2 this gives index 1, so item 3, the second closing string, is
                        // used and depth drops to 1.
                        int quoteIdx = StyleProperties.buildTable() - 1;
                        StyleProperties.setCurrentIndex(quoteIdx);
                        getSegments().addItem(new ContentSegment(5, valueAt(quotes, quoteIdx)));
                    } else {
                        getSegments().addItem(new ContentSegment(5));
                    }
                } else if (CssValues.Constants.noOpenQuoteKeyword == t) {
                    // Moves depth like an open quote but adds a kind 6 segment, whose getText
                    // returns null.
                    StyleProperties.setCurrentIndex(StyleProperties.buildTable() + 1);
                    getSegments().addItem(new ContentSegment(6));
                } else if (CssValues.Constants.noCloseQuoteKeyword == t) {
                    boolean hasDepth = StyleProperties.buildTable() != 0;
                    if (hasDepth) {
                        StyleProperties.setCurrentIndex(StyleProperties.buildTable() - 1);
                    }
                    getSegments().addItem(new ContentSegment(7));
                } else {
                    // Other tokens are sorted into kinds 0 to 3 by their flags; a flag other than
                    // 19, 20, 22 or 23 adds no segment.
                    switch (((PropertyValue) t).getFlags()) {
                        case 23:
                            getSegments().addItem(new ContentSegment(2, t));
                            break;
                        case 22:
                            getSegments().addItem(new ContentSegment(3, t));
                            break;
                        case 19:
                            getSegments().addItem(new ContentSegment(0, t));
                            break;
                        case 20:
                            getSegments().addItem(new ContentSegment(1, t));
                            break;
                    }
                }
            }
        }
    }

    public final boolean isInitial() {
        return initial;
    }

    public final boolean isAuto() {
        return auto;
    }

    public final IGenericList<ContentSegment> getSegments() {
        return segments;
    }

    @Override
    public String getText() {
        if (this.isInitial() || this.isAuto()) {
            return StringHelper.EMPTY;
        } else {
            // Appends each segment's text in list order; kinds 1, 6, 7 and a close quote at depth
            // 0 give null here.
            TextBuilder2 builder = new TextBuilder2();
            for (int i = 0; i < segments.size(); i++)
                builder.append(segments.get_Item(i).getText());
            return builder.toString();
        }
    }

    /**
     * The opening string for depth pos is item pos*2; out of range it falls back to item count-2,
     * the last pair's opener. With 4 items, pos 3 gives item 2.
     */
    private String keyAt(ShapeCollection quotes, int pos) {
        if (pos * 2 >= quotes.getCount()) {
            return quotes.getItem(quotes.getCount() - 2).describe();
        } else {
            return quotes.getItem(pos * 2).describe();
        }
    }

    /**
     * The closing string is item pos*2+1, or the last item when out of range; with 4 items, pos 0
     * gives item 1 and pos 5 gives item 3.
     */
    private String valueAt(ShapeCollection quotes, int pos) {
        if (pos * 2 + 1 >= quotes.getCount()) {
            return quotes.getItem(quotes.getCount() - 1).describe();
        } else {
            return quotes.getItem(pos * 2 + 1).describe();
        }
    }

    /**
     * Kinds 0 to 3 keep a token, and quote kinds 4 and 5 keep a ready string; kinds 6 and 7 keep
     * neither.
     */
    public static class ContentSegment {
        private int kind;
        private Token value;
        private String text;
        /** Regular expression for a multi-space. */
        private static final PatternMatcher MULTI_SPACE = new PatternMatcher("[ ]{2,}", 0);
        /** Regular expression for a hex escape. */
        private static final PatternMatcher HEX_ESCAPE = new PatternMatcher("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*",
                0);

        ContentSegment(int kind) {
            this.kind = kind;
        }

        ContentSegment(int kind, String text) {
            this.kind = kind;
            this.text = text;
        }

        ContentSegment(int kind, Token value) {
            this(kind);
            this.value = value;
        }

        public final int getKind() {
            return kind;
        }

        /**
         * Returns The value.
         *
         * @return The {@link Token}
         */
        public final Token getValue() {
            return value;
        }

        /**
         * Kinds 2 and 3 return the token string unchanged, kind 0 also unescapes and normalises
         * it, and kinds without a branch return null.
         */
        public final String getText() {
            if (3 == this.getKind() || 2 == this.getKind()) {
                return ((PropertyValue) this.getValue()).getStringValue();
            } else if (0 == this.getKind()) {
                String str = ((PropertyValue) this.getValue()).getStringValue();
                // Unescaping runs only when a backslash is present: each hex escape with its
                // trailing whitespace becomes one character, then every remaining backslash is
                // deleted.
                if (StringHelper.indexOf(str, '\\') != -1) {
                    str = StringHelper.replace(HEX_ESCAPE
                                    .replace(str, new MatchEvaluator() {
                                        @Override
                                        public String getDelegateId() {
                                            return "Aspose.Css.Model.Properties.Values.ContentValue.ContentSegment.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
                                        }

                                        @Override
                                        public String evaluate(Match m) {
                                            return unescapeHex(m);
                                        }
                                    }),
                            "\\",
                            StringHelper.EMPTY);
                }
                // Runs of two or more spaces shrink to one, so 'a   b' becomes 'a b'.
                return MULTI_SPACE.replace(str, " ");
            } else if (4 == this.getKind()) {
                return this.text;
            } else if (5 == this.getKind()) {
                return this.text;
            }
            return null;
        }

        /**
         * Parses the match after its leading backslash, trailing whitespace included, with the
         * StyleResolver culture; on success the number is cast to a single char, keeping its low
         * 16 bits, and on failure the escape is replaced by nothing.
         */
        private static String unescapeHex(Match match) {
            int r;
            int[] buf;
            boolean b = Int32.tryParse(
                    StringHelper.substring(match.getValue(), 1),
                    515,
                    StyleResolver.defaultCulture,
                    buf = new int[]{0}
            );
            r = buf[0];
            if (b) {
                return StringHelper.repeat((char) r, 1);
            }
            return StringHelper.EMPTY;
        }
    }
}
