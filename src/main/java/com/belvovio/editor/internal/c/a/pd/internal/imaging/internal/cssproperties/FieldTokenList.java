/*
 * Keeps an ordered list of field tokens for a CSS operand; each token wraps its source CssValue
 * together with an integer code. The list starts empty in the constructor and is read through
 * isEmpty, size and get. Token subclasses pass a FieldTokenType constant to the base constructor,
 * so getIndex reports the kind of token. StringToken adds quote-stripped text that it computes on
 * first use. FieldTokenType registers the names of its integer constants with EnumBase when the
 * class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class FieldTokenList extends OperandBase {
    private final ObjectList<FieldToken> tokens;

    private FieldTokenList(CssValue value) {
        super(value);
        tokens = new ObjectList<>();
    }

    public static FieldTokenList create(CssValue value) {
        return new FieldTokenList(value);
    }

    public boolean isEmpty() {
        return tokens.isEmpty();
    }

    public int size() {
        return tokens.size();
    }

    public FieldToken get(int index) {
        return tokens.get_Item(index);
    }

    /**
     * Base token that holds the CssValue it came from; toString returns that value's text form
     * through toText.
     */
    public static class FieldToken {
        private final CssValue source;
        private final int index;

        /**
         * Every subclass in this file passes a FieldTokenType constant as index, so index holds
         * the token kind: for example, 0 for a StringToken and 2 for a ContentToken.
         */
        FieldToken(int index, CssValue source) {

            this.source = source;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        CssValue getSource() {
            return source;
        }

        @Override
        public String toString() {
            return source.toText();
        }
    }

    public static class StringToken extends FieldToken {
        /**
         * Cache for getText, null until the first call. Because source is final, the stored text
         * cannot go out of date.
         */
        private String text;

        private StringToken(CssValue source) {
            super(FieldTokenType.STRING, source);
        }

        /**
         * Tokens are created through these package-private create methods, because each subclass
         * constructor is private.
         */
        static StringToken create(CssValue source) {
            return new StringToken(source);
        }

        // strips surrounding quotes once and caches the result
        public String getText() {
            // The characters ' and " are removed from the ends of the source text, so a source
            // written as 'Intro' yields Intro.
            return text != null ? text : (text = StringUtils.trim(getSource().toText(),
                    new char[]{'\'', '"'}));
        }
    }

    public static class ContentToken extends FieldToken {
        private ContentToken(CssValue source) {
            super(FieldTokenType.CONTENT, source);
        }

        static ContentToken create(CssValue source) {
            return new ContentToken(source);
        }
    }

    public static class ContentBeforeToken extends FieldToken {
        private ContentBeforeToken(CssValue source) {
            super(FieldTokenType.CONTENT_BEFORE, source);
        }

        static ContentBeforeToken create(CssValue source) {
            return new ContentBeforeToken(source);
        }
    }

    public static class ContentAfterToken extends FieldToken {
        private ContentAfterToken(CssValue source) {
            super(FieldTokenType.CONTENT_AFTER, source);
        }

        static ContentAfterToken create(CssValue source) {
            return new ContentAfterToken(source);
        }
    }

    public static class FirstLetterToken extends FieldToken {
        private FirstLetterToken(CssValue source) {
            super(FieldTokenType.CONTENT_FIRST_LETTER, source);
        }

        static FirstLetterToken create(CssValue source) {
            return new FirstLetterToken(source);
        }
    }

    /**
     * Holds the integer codes for the token kinds; the private constructor prevents instances from
     * being made outside this class.
     */
    public static final class FieldTokenType extends EnumBase {
        private FieldTokenType() {
        }

        public static final int STRING = 0;
        public static final int COUNTER = 1;
        public static final int CONTENT = 2;
        public static final int CONTENT_BEFORE = 3;
        public static final int CONTENT_AFTER = 4;
        public static final int CONTENT_FIRST_LETTER = 5;

        static {
            register(new FieldTokenTypeInfo());
        }

        /**
         * Maps each constant to its name, with Integer passed to the builder as the type of the
         * underlying values.
         */
        private static final class FieldTokenTypeInfo extends ConstantEnumBuilder {
            FieldTokenTypeInfo() {
                super(FieldTokenType.class, Integer.class);
                addConstant("String", STRING);
                addConstant("Counter", COUNTER);
                addConstant("Content", CONTENT);
                addConstant("ContentBefore", CONTENT_BEFORE);
                addConstant("ContentAfter", CONTENT_AFTER);
                addConstant("ContentFirstLetter", CONTENT_FIRST_LETTER);
            }
        }
    }
}
