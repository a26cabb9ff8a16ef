/*
 * Holds one shared instance of each of four tokenizer subclasses and exposes static entry points
 * that route a document to them. It also supplies the ASCII punctuation test that the inline
 * NodeFactory uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.tokenizer.DelimitedTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenizer.EntityTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenizer.WhitespaceTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.tokenizer.WordTokenizer;

/// <summary>
/// Creates tokens based on the characters provided from input.
/// </summary>
public abstract class TokenFactory {
    /**
     * Each tokenizer is created once and reused for every call, with the document passed in each
     * time.
     */
    private static final TokenFactory whitespaceTokenizer = new WhitespaceTokenizer();
    private static final TokenFactory wordTokenizer = new WordTokenizer();
    private static final TokenFactory entityTokenizer = new EntityTokenizer();
    private static final TokenFactory delimitedTokenizer = new DelimitedTokenizer();

    /**
     * Each subclass builds one token from the document; the static methods below only choose which
     * subclass runs.
     */
    protected abstract Token create(AutoLinkDocument document);

    /**
     * A node starting with an ASCII letter goes to the whitespace tokenizer.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token forText(AutoLinkDocument document) {
        return whitespaceTokenizer.create(document);
    }

    /**
     * Anything that is not a link start, a letter, punctuation or end of input goes to the word
     * tokenizer.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token forTag(AutoLinkDocument document) {
        return wordTokenizer.create(document);
    }

    /**
     * ASCII punctuation goes to the entity tokenizer.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token forSymbol(AutoLinkDocument document) {
        return entityTokenizer.create(document);
    }

    /**
     * Link starts go to the delimited tokenizer.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token forLink(AutoLinkDocument document) {
        return delimitedTokenizer.create(document);
    }

    /**
     * True for the 32 printable ASCII characters that are neither letters, digits nor space.
     * Digits, space and values outside ASCII, such as -1 for end of input, return false.
     */
    public static boolean isAsciiPunctuation(int character) {
        switch (character) {
            case '!':
            case '"':
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '(':
            case ')':
            case '*':
            case '+':
            case ',':
            case '-':
            case '.':
            case '/':
            case ':':
            case ';':
            case '<':
            case '=':
            case '>':
            case '?':
            case '@':
            case '[':
            case '\\':
            case ']':
            case '^':
            case '_':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':

                return true;
            default:

                return false;
        }
    }
}
