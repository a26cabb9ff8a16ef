package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.inlines.BackslashEscapeParser;
import com.belvovio.editor.internal.c.a.pd.internal.inlines.CharacterReferenceSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterState;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.ParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;

/**
 * Helpers shared by the inline parsers.
 */
public final class InlineParsingHelper {
    /**
     * The parsers that read the content of a code span: only backslash escapes, which
     * CodeSpanSyntaxNode.getContent writes back as they stand (an escaped pipe in a table cell
     * as the bare pipe).
     */
    public static final MarkdownInlineSyntaxParser[] codeSpanTag = {new BackslashEscapeParser()};

    /**
     * The parsers that read the content of a link destination or title: backslash escapes and
     * character references, the two child kinds their getValue reads besides text.
     */
    public static final MarkdownInlineSyntaxParser[] linkContentTag = {new BackslashEscapeParser(), new CharacterReferenceSyntaxParser()};

    private InlineParsingHelper() {
    }

    /**
     * Reads the content with the given parsers only and appends what they produce to the node;
     * the characters no parser takes become text.
     */
    public static void insertContent(IInlineParsingContext context, Iterable<MarkdownInlineSyntaxParser> parsers, SourceText content, MarkdownSyntaxNode node) {
        InlineProcessing.process(context.getSyntaxFactory(), parsers, content, node);
    }

    /**
     * The same for content read while parsing blocks (link reference definitions).
     */
    public static void insertContent(IBlockParsingContext context, Iterable<MarkdownInlineSyntaxParser> parsers, SourceText content, MarkdownSyntaxNode node) {
        InlineProcessing.process(context.getSyntaxFactory(), parsers, content, node);
    }

    /**
     * Pairs the delimiter runs above the stack bottom (all of them when it is null): each run that
     * can close is matched with the nearest earlier run of the same character that can open, and
     * the pair is offered, as the context's opened and closed delimiters, to the post-processors
     * that read that character (the parser that reads the run). Afterwards the runs above the
     * bottom leave the delimiter list; their nodes stay in the content as text.
     *
     * @param context     The inline post-processing context.
     * @param stackBottom The run below which nothing is paired, or null.
     */
    public static void processEmphasis(InlinePostProcessingContext context, DelimiterRun stackBottom) {
        LinkedList<DelimiterRun> delimiters = context.getDelimiters();
        LinkedListNode<DelimiterRun> bottom = null;
        for (LinkedListNode<DelimiterRun> node = delimiters.getFirst(); node != null && stackBottom != null; node = node.getNext()) {
            if (node.getValue() == stackBottom) {
                bottom = node;
                break;
            }
        }
        LinkedListNode<DelimiterRun> closer = bottom == null ? delimiters.getFirst() : bottom.getNext();
        while (closer != null) {
            DelimiterRun run = closer.getValue();
            LinkedListNode<DelimiterRun> next = closer.getNext();
            int length = run.getLength();
            if ((run.getState() & DelimiterState.Closer) != 0 && length > 0) {
                LinkedListNode<DelimiterRun> opener = closer.getPrevious();
                while (opener != null && opener != bottom && !canPair(opener.getValue(), run)) {
                    opener = opener.getPrevious();
                }
                if (opener != null && opener != bottom && offer(context, opener.getValue(), run)) {
                    // A closer that still has characters left is tried again with what is left.
                    if (closer.getList() == delimiters && run.getLength() > 0 && run.getLength() < length) {
                        continue;
                    }
                    if (next != null && next.getList() != delimiters) {
                        next = closer.getList() == delimiters ? closer.getNext() : null;
                    }
                }
            }
            closer = next;
        }
        LinkedListNode<DelimiterRun> rest = bottom == null ? delimiters.getFirst() : bottom.getNext();
        while (rest != null) {
            LinkedListNode<DelimiterRun> following = rest.getNext();
            delimiters.remove(rest);
            rest = following;
        }
        context.setOpenedDelimiter(null);
        context.setClosedDelimiter(null);
    }

    /**
     * An opener of the same character. When either run can both open and close, the sum of their
     * lengths must not be a multiple of 3 unless both lengths are.
     */
    private static boolean canPair(DelimiterRun opener, DelimiterRun closer) {
        if ((opener.getState() & DelimiterState.Opener) == 0 || opener.getLength() == 0
                || opener.getText().charAt(0) != closer.getText().charAt(0)) {
            return false;
        }
        int both = DelimiterState.Opener | DelimiterState.Closer;
        if ((opener.getState() & both) == both || (closer.getState() & both) == both) {
            return (opener.getLength() + closer.getLength()) % 3 != 0
                    || (opener.getLength() % 3 == 0 && closer.getLength() % 3 == 0);
        }
        return true;
    }

    /**
     * Offers the pair to the post-processors whose parser reads the closer's first character; the
     * reader stands on the closer while they are asked and is put back afterwards.
     */
    private static boolean offer(InlinePostProcessingContext context, DelimiterRun opener, DelimiterRun closer) {
        if (!(context instanceof InlineParsingContext)) {
            return false;
        }
        SourceTextReader reader = context.getReader();
        int position = reader.getPosition();
        try {
            for (MarkdownInlineSyntaxParser parser : ((InlineParsingContext) context).getInlineSyntaxParsers()) {
                if (!(parser instanceof InlinePostProcessing)) {
                    continue;
                }
                reader.reset(closer.getSpan().getStart());
                if (!parser.canParse(context)) {
                    continue;
                }
                context.setOpenedDelimiter(opener);
                context.setClosedDelimiter(closer);
                InlineParsingInstruction instruction = ((InlinePostProcessing) parser).process(context);
                if (instruction != null && (instruction.getInstruction() & ParsingInstruction.HANDLED) != 0) {
                    return true;
                }
            }
            return false;
        } finally {
            reader.reset(position);
        }
    }
}
