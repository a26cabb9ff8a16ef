package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.encoding.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

class Tokenizer {
    private final char[] source;
    private char[] delimiters = StringHelper.toCharArray(StringDecoder.decode(new byte[]{}));
    private boolean returnDelimiters;
    private long nextToken;

    public Tokenizer(String source) {
        ArgumentValidator.requireNonNull(source, StringDecoder.decode(new byte[]{}));
        this.source = StringHelper.toCharArray(source);
    }

    public Tokenizer(String source, String delimiters) {
        this(source);
        ArgumentValidator.requireNonNull(delimiters, StringDecoder.decode(new byte[]{}));
        this.delimiters = StringHelper.toCharArray(delimiters);
    }

    public Tokenizer(String source, String delimiters, boolean returnDelimiters) {
        this(source, delimiters);
        this.returnDelimiters = returnDelimiters;
    }

    public final String nextToken() {
        if (nextToken == source.length) {
            return null;
        }

        // a delimiter is returned as a token of its own when returnDelimiters is set
        if (Array.indexOf(Array.toList(delimiters), source[(int) nextToken]) != -1
                && returnDelimiters) {
            return StringHelper.concat(new Object[]{"", source[(int) nextToken++]});
        }

        return readToken(delimiters);
    }

    private String readToken(char[] delims) {
        TextBuilder builder = new TextBuilder();
        // delimiters in front have no effect,
        // forward to the first actual character

        long tempToken = nextToken;

        while (Array.indexOf(Array.toList(delims), source[(int) nextToken]) != -1) {
            // if source ends with delimiters, roll back to initial position
            if ((++nextToken) == source.length) {
                nextToken = tempToken;

                return null;
            }
        }

        while (Array.indexOf(Array.toList(delims), source[(int) nextToken]) == -1) {
            // put it in the builder to ready for return
            builder.append(source[(int) nextToken]);

            if ((++nextToken) == source.length) {
                break;
            }
        }

        return builder.toString();
    }

    // hasMoreTokens() does not alter the state of the Tokenizer object:
    // it calls nextToken() but restores the old position afterwards
    public final boolean hasMoreTokens() {
        // current token's begin position
        long tempToken = nextToken;

        try {
            return nextToken() != null;
        } finally {
            // set nextToken to its original value after a nextToken() call
            nextToken = tempToken;
        }
    }
}
