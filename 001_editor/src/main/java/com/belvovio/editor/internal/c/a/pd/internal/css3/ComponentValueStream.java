/*
 * Gives a run of CSS tokens block-aware cursor moves. reset steps past leading whitespace. mark
 * consumes a parenthesised, braced, bracketed or function block and returns its inner tokens as a
 * new stream. skipToEnd passes over such a block. subList builds every sub-range as another
 * ComponentValueStream over this list, so sub-ranges keep these overrides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Cursor;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeList2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedNode;

public class ComponentValueStream extends NodeList2 {

    public ComponentValueStream(IReadOnlyList<Node2> base, String innerText) {
        super(base, innerText);
    }

    public ComponentValueStream(Cursor base) {
        super(base);
    }

    private ComponentValueStream(NodeList2 base, Node2 anchor1, Node2 anchor2) {
        super(base, anchor1, anchor2);
    }

    @Override
    public Cursor subList(Node2 anchor1, Node2 anchor2) {
        return new ComponentValueStream(this, anchor1, anchor2);
    }

    @Override
    public void reset() {
        while (peek().getType() == Token.WHITESPACE_TOKEN) {
            next();
        }
    }

    // Consumes a block starting at the current token and returns the tokens between its delimiters.
    @Override
    public Cursor mark() {
        byte endType = 0;
        switch (((int) peek().getType())) {
            case Token.OPEN_PAREN_TOKEN:
            case Token.FUNCTION_TOKEN:
                endType = Token.CLOSE_PAREN_TOKEN;
                break;
            case Token.OPEN_BRACE_TOKEN:
                endType = Token.CLOSE_BRACE_TOKEN;
                break;
            case Token.OPEN_BRACKET_TOKEN:
                endType = Token.CLOSE_BRACKET_TOKEN;
                break;
        }

        int nesting = 0;
        byte startType = (byte) peek().getType();
        // n0 is the first token after the opener and starts the returned range. At end of input
        // there is no next link to look up, so n0 stays as the end-of-input token.
        Node2 n0 = peek();
        if (n0 != Token.EOF) {
            n0 = (Node2) this.findLink(n0).getNext().getValue();
        }

        Node2 n1;
        do {
            n1 = peek();
            // Example for f(a, g(b)) starting at the function token f: f raises nesting to 1. g
            // has the same type as the start token and raises it to 2. Each ) lowers it by one,
            // and at 0 the loop ends.
            if (n1.getType() == startType) {
                ++nesting;
                next();
                continue;
            }

            if (n1.getType() == endType) {
                --nesting;
                next();
                continue;
            }

            // This is reached only when the block did not itself start with a function token,
            // because otherwise the start-type check above catches it first. The inner call then
            // goes to skipToEnd instead of being counted here.
            if (n1.getType() == Token.FUNCTION_TOKEN) {
                skipToEnd();
                continue;
            }

            next();
        } while (nesting != 0 && n1 != Token.EOF);

        // If the block is still open at end of input, the range runs from n0 to the current link.
        // If n0 is the current link's token, the block had no inner tokens and null anchors are
        // used. Otherwise the range ends one link before the current one.
        if (nesting != 0) {
            return subList(n0, (Node2) currentLink.getValue());
        } else if (n0 == currentLink.getValue()) {
            return subList(null, null);
        } else {
            return subList(n0, (Node2) currentLink.getPrevious().getValue());
        }
    }

    // Skips a block opened by the current token up to its matching closing token.
    @Override
    public void skipToEnd() {
        byte endType = 0;
        byte startType = (byte) peek().getType();
        switch (startType) {
            case Token.OPEN_PAREN_TOKEN:
            case Token.FUNCTION_TOKEN:
                endType = Token.CLOSE_PAREN_TOKEN;
                break;
            case Token.OPEN_BRACE_TOKEN:
                endType = Token.CLOSE_BRACE_TOKEN;
                break;
            case Token.OPEN_BRACKET_TOKEN:
                endType = Token.CLOSE_BRACKET_TOKEN;
                break;
            default:
                startType = 0;
                break;
        }

        skipUntil(startType, endType);
    }

    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        LinkedNode n = this.firstLink;

        do {
            sb.append(((Node2) n.getValue()).getText());
            // A function token whose text is rgb is written out as rgb(.
            if (((Node2) n.getValue()).getType() == Token.FUNCTION_TOKEN) {
                sb.append("(");
            }

            // Reference identity with lastLink ends the walk after appending it, so the last link
            // is included. The do-while reads firstLink before any check, so the range needs at
            // least one link.
            if (RuntimeTypes.referenceEquals(n, this.lastLink)) {
                break;
            }

            n = n.getNext();
        } while (true);

        return sb.toString();
    }

}
