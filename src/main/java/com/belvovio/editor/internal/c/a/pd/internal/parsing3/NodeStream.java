/*
 * Static helpers that classify parser tokens by their numeric type and text, and that move a
 * TokenSource forward past them. The predicates only inspect a token, while the skip, take and
 * count helpers consume tokens from the source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

public class NodeStream {
    public static boolean isEmptyToken(Node2 c) {
        // Token.EOF is compared by identity first, so the end marker counts as empty whatever its
        // type.
        return c == Token.EOF || c.getType() == 2;
    }

    public static boolean exceedsLength(Node2 c, int length) {
        // The token must be a Token.Whitespace, otherwise the cast fails.
        return ((Token.Whitespace) c).getWidth() > length;
    }

    public static boolean isText(Node2 c) {
        return c.getType() == 1;
    }

    public static boolean isInlineToken(Node2 c) {
        return c.getType() == 1
                || c.getType() == 2
                || c == Token.EOF;
    }

    public static boolean isKeyword(Node2 c, String keyword) {
        return c.getType() == 4 && StringUtil.equals(c.getText(), keyword);
    }

    public static boolean startsWithChar(Node2 c, char ch) {
        // Requires type 4 and non-empty text, since the first character is read without a length
        // check.
        return c.getType() == 4 && c.getText().charAt(0) == ch;
    }

    public static void skipIfText(TokenSource source) {
        if (isText(source.peek())) {
            source.next();
        }
    }

    public static Node2 takeNonText(TokenSource source) {
        // Consumes one token and, if it is text, one more. Only a single text token is skipped, so
        // the returned token can itself be text.
        Node2 c = source.next();
        if (isText(c))
            c = source.next();

        return c;
    }

    public static void skipUntilBoundary(TokenSource source) {
        while (!isEmptyToken(source.next())) ;
    }

    // counts the current token plus every directly following token of the same type and text
    public static int countRepeats(TokenSource source) {
        // Example: the current token is * and the next tokens are *, * and a. Two more are
        // consumed and 3 is returned, leaving the source on the last *. The first differing token
        // is only peeked and stays unread.
        int count = 1;
        Node2 c = source.current();
        while (true) {
            Node2 next = source.peek();
            if (next.getType() != c.getType() || !StringUtil.equals(next.getText(), c.getText()))
                break;
            source.next();
            ++count;
        }

        return count;
    }
}
