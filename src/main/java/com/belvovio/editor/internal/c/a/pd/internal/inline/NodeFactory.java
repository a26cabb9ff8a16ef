/*
 * Chooses the tokenizer for the next node by consuming one character and testing it in a fixed
 * order. The order is: a link starting at the stream index, an ASCII letter, ASCII punctuation,
 * end of input (-1), and otherwise the tag tokenizer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeSequence;

/// <summary>
/// A factory that constructs a token from characters.
/// </summary>
public class NodeFactory implements com.belvovio.editor.internal.c.a.pd.internal.factory3.NodeFactory {
    @Override
    public final Node2 create(NodeSequence sequence) {
        // The cast requires the sequence to be an AutoLinkDocument, since the link check needs its
        // AutoLinker.
        AutoLinkDocument document = (AutoLinkDocument)sequence;
        CharStream stream = sequence.getHead();

        int c = stream.consume();

        if (document.getAutoLinker().isStartingAt(stream.getIndex())) {
            return TokenFactory.forLink(document);
        }

        if (AsciiCharClass.isAsciiLetter(c)) {
            return TokenFactory.forText(document);
        }

        if (TokenFactory.isAsciiPunctuation(c)) {
            return TokenFactory.forSymbol(document);
        }

        if (-1 == c) {
            return com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token.EOF;
        }

        return TokenFactory.forTag(document);
    }
}
