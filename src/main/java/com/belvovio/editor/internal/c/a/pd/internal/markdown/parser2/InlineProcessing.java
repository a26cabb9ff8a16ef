package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextAccumulationSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;

/**
 * Runs the inline parsers of a block parsing context over the text of one block and appends the
 * inline nodes they produce to the block.
 */
public final class InlineProcessing {
    private InlineProcessing() {
    }

    /**
     * Reads the source from start to end. At each position a ']' is first offered to the
     * post-processors (links and images close there); otherwise the inline parsers are asked in
     * their registered order, and the first one that handles the position wins. A character that
     * no parser takes is kept as text. At the end the emphasis delimiters are paired and the
     * content is appended to the owner.
     *
     * @param context The block parsing context, which supplies the factory and the inline parsers.
     * @param source  The text of the block's content lines, joined.
     * @param owner   The block that receives the inline nodes.
     */
    public static void process(IBlockParsingContext context, SourceText source, MarkdownSyntaxNode owner) {
        process(context.getSyntaxFactory(), context.getInlineSyntaxParsers(), source, owner);
    }

    /**
     * The same pass with the given parsers only (InlineParsingHelper.insertContent reads the
     * content of code spans, link destinations and titles this way).
     */
    public static void process(MarkdownSyntaxFactory syntaxFactory, Iterable<MarkdownInlineSyntaxParser> parsers,
            SourceText source, MarkdownSyntaxNode owner) {
        InlineParsingContext inline = new InlineParsingContext(source, syntaxFactory, owner, parsers);
        SourceTextReader reader = inline.getReader();
        while (reader.getPosition() < source.getLength()) {
            int start = reader.getPosition();
            if (reader.peek() == ']' && closeBracket(inline, start)) {
                continue;
            }
            if (!parse(inline, start)) {
                reader.reset(start + 1);
                pushText(inline, start);
            }
        }
        InlineParsingHelper.processEmphasis(inline, null);
        for (InlineSyntaxNode node : inline.getContent()) {
            owner.appendChild(SyntaxNodeExtensions.normalize(node));
        }
    }

    private static boolean handled(InlineParsingInstruction instruction) {
        return instruction != null && (instruction.getInstruction() & ParsingInstruction.HANDLED) != 0;
    }

    /**
     * Offers the position to the parsers in order. A parser that claims the position without
     * reading anything is passed over, so the loop always moves on.
     */
    private static boolean parse(InlineParsingContext inline, int start) {
        SourceTextReader reader = inline.getReader();
        for (MarkdownInlineSyntaxParser parser : inline.getInlineSyntaxParsers()) {
            if (parser.canParse(inline)) {
                if (handled(parser.parse(inline)) && reader.getPosition() > start) {
                    return true;
                }
                reader.reset(start);
            }
        }
        return false;
    }

    /**
     * A ']' closes the nearest '[' or '![' run, when a post-processor builds a link or an image
     * from it. When none does, that opener leaves the delimiter list and stays as text, and the
     * ']' is read as an ordinary character.
     */
    private static boolean closeBracket(InlineParsingContext inline, int start) {
        SourceTextReader reader = inline.getReader();
        LinkedListNode<DelimiterRun> opener = inline.getDelimiters().getLast();
        while (opener != null && SyntaxNodeExtensions.getLastSymbol(opener.getValue()) != '[') {
            opener = opener.getPrevious();
        }
        if (opener == null) {
            return false;
        }
        boolean closed = false;
        for (MarkdownInlineSyntaxParser parser : inline.getInlineSyntaxParsers()) {
            if (!(parser instanceof InlinePostProcessing)) {
                continue;
            }
            // The pair on offer is the opener and the ']' itself; a processor for other runs
            // (emphasis) sees an opener that is not its own and declines.
            inline.setOpenedDelimiter(opener.getValue());
            inline.setClosedDelimiter(new DelimiterRun(inline.getSource(), new TextSpan(start, 1), DelimiterState.Closer));
            if (handled(((InlinePostProcessing) parser).process(inline)) && reader.getPosition() > start) {
                closed = true;
                break;
            }
            reader.reset(start);
        }
        if (!closed && opener.getList() == inline.getDelimiters()) {
            inline.getDelimiters().remove(opener);
        }
        inline.setOpenedDelimiter(null);
        inline.setClosedDelimiter(null);
        return closed;
    }

    /**
     * Keeps one character as text, extending the last text run when it ends right here.
     */
    private static void pushText(InlineParsingContext inline, int start) {
        int last = inline.getContent().size() - 1;
        TextAccumulationSyntaxNode text = last < 0 ? null
                : inline.getContent().get_Item(last) instanceof TextAccumulationSyntaxNode
                        ? (TextAccumulationSyntaxNode) inline.getContent().get_Item(last) : null;
        if (text != null && text.getSpan().getEnd() == start) {
            text.increase(1);
        } else {
            inline.push(inline.getSyntaxFactory().textAccumulation(inline.getSource(), new TextSpan(start, 1)));
        }
    }
}
