package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;

import java.util.ArrayList;

/**
 * A token of the HTML tokenization stage, handed to the tree builder. The type codes are the
 * TokenKind values: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of input.
 */
public abstract class Token {
    private final int type;

    protected Token(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int type() {
        return type;
    }

    public int getKind() {
        return type;
    }

    /**
     * A start tag token with the given name and no attributes.
     */
    public static StartTagToken of(String name) {
        return new StartTagToken(name);
    }

    public static CharacterToken ofChar(char c) {
        return new CharacterToken(String.valueOf(c));
    }

    public static CharacterToken createCharacter(String data) {
        return new CharacterToken(data);
    }

    /**
     * Start and end tags: a name, a self-closing flag and a list of attributes. The TagName is the
     * shared instance for the name, so callers may compare it by reference.
     */
    public abstract static class TagToken extends Token {
        private String name;
        private TagName tagName;
        public boolean selfClosing;
        public final AttributeList attributes = new AttributeList();

        protected TagToken(int type, String name) {
            super(type);
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            this.tagName = null;
        }

        public TagName getTagName() {
            if (tagName == null) {
                tagName = TagName.of(name);
            }
            return tagName;
        }

        public TagName tagName() {
            return getTagName();
        }

        public boolean hasName(TagName name) {
            return getTagName() == name;
        }

        /**
         * A name and a value, both kept as builders so the tokenizer can append to them and the
         * tree builder can rewrite a name in place.
         */
        public static class Attribute {
            public final StringBuilder name;
            public final StringBuilder value;

            public Attribute(String name, String value) {
                this.name = new StringBuilder(name);
                this.value = new StringBuilder(value);
            }
        }

        public static class AttributeList extends ArrayList<Attribute> {
            /**
             * The value of the first attribute with the given name, or null when there is none.
             */
            public String getAttribute(String name) {
                for (Attribute attribute : this) {
                    if (name.contentEquals(attribute.name)) {
                        return attribute.value.toString();
                    }
                }
                return null;
            }

            /**
             * True when an attribute has one of the given names.
             */
            public boolean containsAnyOf(String... names) {
                for (Attribute attribute : this) {
                    final String attributeName = attribute.name.toString();
                    for (String name : names) {
                        if (name.equals(attributeName)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    public static class StartTagToken extends TagToken {
        public StartTagToken(String name) {
            super(TokenKind.START_TAG, name);
        }
    }

    public static class EndTagToken extends TagToken {
        public EndTagToken(String name) {
            super(TokenKind.END_TAG, name);
        }
    }

    public static class CharacterToken extends Token {
        private final String data;

        public CharacterToken(String data) {
            super(TokenKind.CHARACTER);
            this.data = data;
        }

        public String getData() {
            return data;
        }

        /**
         * True when every character is ASCII whitespace: tab, line feed, form feed, carriage return
         * or space.
         */
        public boolean isWhitespace() {
            for (int i = 0; i < data.length(); i++) {
                switch (data.charAt(i)) {
                    case '\t':
                    case '\n':
                    case '\f':
                    case '\r':
                    case ' ':
                        break;
                    default:
                        return false;
                }
            }
            return true;
        }

        /**
         * True when the token holds exactly this one character.
         */
        public boolean isChar(char c) {
            return data.length() == 1 && data.charAt(0) == c;
        }
    }

    /**
     * A DOCTYPE: a name and public and system identifiers, each null when missing, and the
     * force-quirks flag.
     */
    public static class DoctypeToken extends Token {
        public String name;
        public String publicId;
        public String systemId;
        public boolean forceQuirks;

        public DoctypeToken() {
            super(TokenKind.DOCTYPE);
        }
    }

    /**
     * The end of the input.
     */
    public static class EndOfInputToken extends Token {
        public EndOfInputToken() {
            super(TokenKind.END_OF_INPUT);
        }
    }

    public static class CommentToken extends Token {
        private final String data;
        /**
         * Set for a bogus comment, one the tokenizer made from markup that was not a comment
         * (such as {@code <?xml ...>} or {@code </ >}).
         */
        public boolean bogus;

        public CommentToken(String data) {
            super(TokenKind.COMMENT);
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
