/*
 * Lookahead predicates for a Markdown-style block parser. Each private subclass answers, through
 * matches(ParseContext), whether the tokens at the tokenizer's current position open or close one
 * block construct: an ATX heading, list item, thematic break, code fence, setext underline, HTML
 * block or table delimiter row. Every rule that calls next() does so inside a ParserScope and
 * disposes it in finally, so its reads stay lookahead only. Several rules also read parser state
 * through context.getWriter() (current node, tracker, range or node list) and cast it to the
 * concrete type they expect. OrderedListStartRule and NoNestedBlocksRule are built from other
 * rules, and the HTML-tag and table checks run small int state machines.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownrules;

import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.BlockElementRule;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.DelimitedRange;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.EmptyLineTracker;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.InlineElementRule;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.ParentMarkerRule;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.RuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;
import com.belvovio.editor.internal.c.a.pd.internal.markdownnodes.ParagraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.markdowntokens.TokenTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.Token;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Abstract base for the singleton rules exposed below. Subclasses only override matches and carry
 * no instance fields, so one instance can answer any number of calls.
 */
public abstract class MarkupRule extends Rule<ParseContext> {
    /**
     * Public entry points; callers use these fields, not the private classes. Rules that combine
     * others read these fields only inside matches: orderedListStart uses simpleListItem and
     * noNestedBlocks chains many. So the order of these declarations does not matter to them.
     */
    public static final Rule<ParseContext> indentedCodeBlock = new IndentedCodeBlockRule();
    public static final Rule<ParseContext> thematicBreak = new ThematicBreakRule();
    public static final Rule<ParseContext> simpleListItem = new SimpleListItemRule();
    public static final Rule<ParseContext> orderedListStart = new OrderedListStartRule();
    public static final Rule<ParseContext> indentedLine = new IndentedLineRule();
    public static final Rule<ParseContext> listItem = new ListItemRule();
    public static final Rule<ParseContext> lineEnded = new LineEndedRule();
    public static final Rule<ParseContext> lineStart = new LineStartRule();
    public static final Rule<ParseContext> atxHeading = new AtxHeadingRule();
    public static final Rule<ParseContext> setextUnderline = new SetextUnderlineRule();
    public static final Rule<ParseContext> blankLine = new BlankLineRule();
    public static final Rule<ParseContext> nonBlankLine = new NonBlankLineRule();
    public static final Rule<ParseContext> newline = new NewlineRule();
    public static final Rule<ParseContext> endOfInput = new EndOfInputRule();
    public static final Rule<ParseContext> always = new AlwaysRule();
    public static final Rule<ParseContext> rawTextBlock = new RawTextBlockRule();
    public static final Rule<ParseContext> htmlComment = new HtmlCommentRule();
    public static final Rule<ParseContext> processingInstruction = new ProcessingInstructionRule();
    public static final Rule<ParseContext> declaration = new DeclarationRule();
    public static final Rule<ParseContext> cdata = new CdataRule();
    public static final Rule<ParseContext> htmlBlockTag = new HtmlBlockTagRule();
    public static final Rule<ParseContext> htmlOpenTag = new HtmlOpenTagRule();
    public static final Rule<ParseContext> fencedCodeBlock = new FencedCodeBlockRule();
    public static final Rule<ParseContext> delimitedBlock = new DelimitedBlockRule();
    public static final Rule<ParseContext> tagEnd = new TagEndRule();
    public static final Rule<ParseContext> noNestedBlocks = new NoNestedBlocksRule();
    public static final Rule<ParseContext> tableDelimiterRow = new TableDelimiterRowRule();

    /**
     * Lookup for the two tokens that may follow a quoted attribute value. indexOf gives 0 for "/"
     * and 1 for ">", in the order passed here, and the switch in HtmlOpenTagRule relies on that
     * order. Reordering the arguments would swap what those two cases do.
     */
    private static final KeywordTable tagEndTokens = new KeywordTable("/", ">");

    /**
     * True only for ASCII 'A' through 'Z' (65 to 90). DeclarationRule uses it, so a lowercase
     * letter right after "<!" is not accepted.
     */
    private static boolean isUpperAscii(int c) {
        return c >= 65 && c <= 90;
    }

    // Runs a rule as lookahead: the tokenizer position is restored when disposed.
    static class ParserScope extends ActionScope<ParseContext> {
        /**
         * The first action begins a lookahead on the context's tokenizer and the second ends it.
         * Rules create one before their first next() and dispose it in finally. That way every
         * return path, including an early false, ends the lookahead it began.
         */
        public ParserScope(ParseContext context) {
            super(new IAction<ParseContext>() {
                      @Override
                      public void invoke(ParseContext obj) {
                          obj.getTokenizer().beginLookahead();
                      }
                  },
                  new IAction<ParseContext>() {
                      @Override
                      public void invoke(ParseContext obj) {
                          obj.getTokenizer().endLookahead();
                      }
                  },
                  context);
        }
    }

    /**
     * Matches unconditionally and reads neither tokens nor writer state.
     */
    private static class AlwaysRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            return true;
        }
    }

    /**
     * Matches a line made only of type 1 tokens. It reads up to and including the first token
     * NodeStream.isEmptyToken accepts, and returns false as soon as any other type appears. For
     * example, type 1, type 1, empty gives true, while type 1 followed by type 3 gives false at
     * the second token.
     */
    private static class BlankLineRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                // When the very first token is already an empty token, the rule returns false. A
                // line with nothing before its end is therefore not reported as blank here.
                if (NodeStream.isEmptyToken(source.peek()) == true) {
                    return false;
                }

                for (Node2 token = source.next(); NodeStream.isEmptyToken(token) == false; token = source.next()) {
                    switch (token.getType()) {
                        case 1:
                            break;

                        default:
                            // Line is not empty:
                            return false;
                    }
                }

                // Line is entirely empty:
                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Returns the exact opposite of BlankLineRule for every input. It gives true when the first
     * token is already empty, and true at the first token whose type is not 1. It gives false only
     * when type 1 tokens alone precede the empty token.
     */
    private static class NonBlankLineRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                if (NodeStream.isEmptyToken(source.peek()) == true) {
                    return true;
                }

                for (Node2 token = source.next(); NodeStream.isEmptyToken(token) == false; token = source.next()) {
                    switch (token.getType()) {
                        case 1:
                            break;

                        default:
                            // Line is not empty:
                            return true;
                    }
                }

                // Line is entirely empty:
                return false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Compares the peeked token with Token.EOF by reference, so only that shared instance counts.
     * Since peek does not consume, no ParserScope is needed.
     */
    private static class EndOfInputRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            return context.getTokenizer().peek() == Token.EOF;
        }
    }

    /**
     * Checks only the type of the next token and consumes nothing.
     */
    private static class NewlineRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            return context.getTokenizer().peek().getType() == 2;
        }
    }

    /**
     * Matches an ATX heading opener: optional short indentation, then a type 4 token of at most
     * six characters beginning with '#', then a token NodeStream.isInlineToken accepts. For
     * example, "###" passes the length test while "#######" (seven characters) fails. Only the
     * first character of the run is compared with '#'.
     */
    private static class AtxHeadingRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                // An optional first token accepted by NodeStream.isText is skipped, unless
                // NodeStream.exceedsLength(token, 3) reports it, in which case the rule fails at
                // once. The same prefix check opens most of the rules below.
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                if (token.getType() != 4) {
                    return false;
                }

                if (token.getText().length() > 6 || token.getText().charAt(0) != '#') {
                    return false;
                }

                if (NodeStream.isInlineToken(source.peek()) == false) {
                    return false;
                }

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches the start of any list item, ordered or unordered, without consulting any tracker.
     * After the optional indentation it accepts one of two shapes. The first is a type 3 token of
     * at most 9 digits followed by a single '.' or ')'. The second is a single '*', '+' or '-'. In
     * both cases the following token must satisfy NodeStream.isInlineToken, which is only peeked.
     */
    private static class SimpleListItemRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                // Worked cases: "12" then "." passes both the digit loop and the delimiter test.
                // "1234567890" fails the nine-character limit before any digit is examined. "1a"
                // fails inside the digit loop.
                if (token.getType() == 3) {
                    // Ordered:

                    if (token.getText().length() > 9) {
                        // Invalid numeric:
                        return false;
                    }

                    for (int i = 0; i < token.getText().length(); i++) {
                        if (AsciiCharClass.isDigit(token.getText().charAt(i)) != true) {
                            // Invalid numeric:
                            return false;
                        }
                    }

                    // The delimiter must be the very next token, so a type 1 token between the
                    // number and the '.' fails this type test.
                    Node2 nextToken = source.next();
                    if (nextToken.getType() != 4) {
                        // Punctuation expected!
                        return false;
                    }

                    char delimiter = nextToken.getText().charAt(0);
                    // Both the length and the character are tested, so "..", whose first character
                    // is '.', is still rejected.
                    if (nextToken.getText().length() != 1
                            || (delimiter != '.' && delimiter != ')')) {
                        // Invalid punctuation:
                        return false;
                    }

                    return NodeStream.isInlineToken(source.peek());
                } else if (token.getType() == 4) {
                    // Unordered:

                    char delimiter = token.getText().charAt(0);
                    // A run such as "--" is rejected here by its length, even though its first
                    // character is a bullet.
                    if (token.getText().length() != 1
                            || (delimiter != '*' && delimiter != '+' && delimiter != '-')) {
                        // Invalid punctuation:
                        return false;
                    }

                    return NodeStream.isInlineToken(source.peek());
                }

                return false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Adds two conditions to simpleListItem. A numbered marker must be exactly "1", so "2." fails.
     * And a non-empty token must follow the marker and the token after it. simpleListItem runs
     * first in its own scope; this rule then re-reads the same tokens from the start in a second
     * scope.
     */
    private static class OrderedListStartRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            if (simpleListItem.matches(context) == false) {
                return false;
            }

            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (token.getType() == 1) {
                    // Consume possible leading whitespace:
                    token = source.next();
                }

                if (token.getType() == 3) {
                    if ("1".equals(token.getText()) != true) {
                        // Listing does not start with literal 1.
                        return false;
                    }

                    // Skip the delimiter punctuation and the token after it:
                    source.next();
                    source.next();
                } else {
                    // For a bullet marker, token already holds the bullet, so this skips the one
                    // token after it, matching the second skip in the numbered branch.
                    source.next();
                }

                // Each pass fails if the next token is empty; otherwise it consumes that token and
                // repeats only while NodeStream.isText accepts it. So the first token isText
                // rejects, reached before an empty token, makes the rule true.
                do {
                    if (NodeStream.isEmptyToken(source.peek()) == true) {
                        // List item is empty.
                        return false;
                    }
                } while (NodeStream.isText(source.next()));

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches by comparing indentation with the current tracker. The first token must be accepted
     * by NodeStream.isText and is read as a TokenTypes.Whitespace. The rule matches when that
     * token's width is at least the tracker's getLineCount(). With a line count of 2, a width of 2
     * matches and a width of 1 does not.
     */
    private static class IndentedLineRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                Node2 token = context.getTokenizer().next();
                if (NodeStream.isText(token) != true) {
                    return false;
                }

                // The writer's current tracker must be an EmptyLineTracker, or this cast throws
                // ClassCastException.
                EmptyLineTracker tracker = (EmptyLineTracker) context.getWriter().getCurrentTracker();
                return tracker.getLineCount() <= ((TokenTypes.Whitespace) token).getWidth();
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches an item that continues the list recorded in the current EmptyLineTracker. The marker
     * shapes mirror simpleListItem, but the delimiter must equal tracker.getLastChar(): if that is
     * ')', the item "2." fails. The numbered branch also requires getSeenEmpty() to be true and
     * the bullet branch requires it to be false, so one tracker state never accepts both kinds.
     */
    private static class ListItemRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                // Read before the marker test because both branches need it. The cast throws
                // ClassCastException if the writer's current tracker is not an EmptyLineTracker.
                EmptyLineTracker tracker = (EmptyLineTracker) context.getWriter().getCurrentTracker();
                if (token.getType() == 3) {
                    // Numeric list item:

                    if (tracker.getSeenEmpty() != true) {
                        return false;
                    }

                    if (token.getText().length() > 9) {
                        // Invalid numeric literal.
                        return false;
                    }

                    for (int i = 0; i < token.getText().length(); i++) {
                        if (AsciiCharClass.isDigit(token.getText().charAt(i)) != true) {
                            // Invalid numeric literal.
                            return false;
                        }
                    }

                    Node2 nextToken = source.next();
                    if (nextToken.getType() != 4) {
                        // Punctuation expected!
                        return false;
                    }

                    char delimiter = nextToken.getText().charAt(0);
                    // Unlike simpleListItem, there is no fixed set of characters here: any single
                    // character equal to the tracker's last delimiter passes.
                    if (nextToken.getText().length() != 1
                            || delimiter != tracker.getLastChar()) {
                        // Delimiter differs from the list's delimiter.
                        return false;
                    }

                    return NodeStream.isInlineToken(source.peek());
                } else if (token.getType() == 4) {
                    // Bulleted list item:

                    if (tracker.getSeenEmpty() != false) {
                        return false;
                    }

                    char delimiter = token.getText().charAt(0);
                    if (token.getText().length() != 1
                            || delimiter != tracker.getLastChar()) {
                        // Delimiter differs from the list's delimiter.
                        return false;
                    }

                    return NodeStream.isInlineToken(source.peek());
                }

                return false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * True only while the context's state value is 1; reads no tokens.
     */
    private static class LineStartRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            return context.getState() == 1;
        }
    }

    /**
     * Reports the current tracker's line-ended flag without reading tokens. The cast requires the
     * writer's current tracker to be an EmptyLineTracker.
     */
    private static class LineEndedRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            return ((EmptyLineTracker) context.getWriter().getCurrentTracker()).getLineEnded();
        }
    }

    /**
     * Matches a thematic break line: after optional indentation, runs of one marker character
     * ('-', '_' or '*'), separated only by type 1 tokens, with three or more characters in total.
     * For example, "-", " ", "-", " ", "-" totals 3 and matches. "**" totals 2 and fails, and "-"
     * followed by "*" fails at the mismatch. Any other token type on the line also fails.
     */
    private static class ThematicBreakRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            // Checked before any token is read and outside the ParserScope, since it looks only at
            // writer state. While the writer's current node is a ParagraphNode, this rule never
            // matches.
            if (TypeHelper.isInstanceOf(context.getWriter().getCurrentNode(), ParagraphNode.class)) {
                return false;
            }

            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                if (token.getType() != 4) {
                    return false;
                }

                char marker = token.getText().charAt(0);
                if (marker != '-' && marker != '_' && marker != '*') {
                    return false;
                }

                // Count marker characters; only whitespace may separate them.
                int length = token.getText().length();
                // length starts at the first run's size, and each later type 4 run adds its full
                // length. Only each run's first character is compared with marker; the rest of a
                // run is not examined.
                for (Node2 next = source.next(); NodeStream.isEmptyToken(next) == false; next = source.next()) {
                    switch (next.getType()) {
                        case 1:
                            break;

                        case 4:
                            if (next.getText().charAt(0) != marker) {
                                return false;
                            }
                            length += next.getText().length();
                            break;

                        default:
                            return false;
                    }
                }

                return length >= 3;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches when the line's first token is accepted by NodeStream.isText and, read as
     * TokenTypes.Whitespace, is at least 4 wide. A width of 3 fails; 4 or more matches. An empty
     * first token fails before the cast is reached.
     */
    private static class IndentedCodeBlockRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                Node2 token = context.getTokenizer().next();
                if (NodeStream.isEmptyToken(token) == true) {
                    return false;
                }

                if (NodeStream.isText(token) != true) {
                    return false;
                }

                return ((TokenTypes.Whitespace) token).getWidth() >= 4;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches the closing line of the delimited block held in the writer's current range. After
     * optional indentation it needs a type 4 token whose first character equals
     * range.getDelimiter() and whose length is at least range.getEndIndex(). Only type 1 tokens
     * may then follow up to the empty token. With delimiter '`' and end index 3: "````" matches,
     * "``" fails on length, and "```" followed by a type 3 token fails.
     */
    private static class DelimitedBlockRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                if (token.getType() != 4) {
                    return false;
                }

                // The writer's current range must be a DelimitedRange, or this cast throws
                // ClassCastException.
                DelimitedRange range = (DelimitedRange) context.getWriter().getCurrentRange();
                if (token.getText().charAt(0) != range.getDelimiter()) {
                    return false;
                }

                if (token.getText().length() < range.getEndIndex()) {
                    return false;
                }

                // Only whitespace may follow the closing delimiter:
                do {
                    // The empty check runs before each next(), so a run at the end of the line
                    // matches at once. next() then consumes each type 1 token, and the first token
                    // of any other type ends the loop with false.
                    if (NodeStream.isEmptyToken(source.peek()) == true) {
                        return true;
                    }
                } while (source.next().getType() == 1);

                return false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Three tests must all pass. First, walking the writer's node list from getFirst() up to but
     * not including getHead(), every value must be an InlineElementRule, EmptyLineTracker or
     * ParentMarkerRule. Second, the head's value must be a BlockElementRule. Third, none of the
     * rules chained below may match at the current position.
     */
    private static class NoNestedBlocksRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                LinkedList nodes = context.getWriter().getNodes();
                for (LinkedListNode node = nodes.getFirst();
                     node != nodes.getHead();
                     node = node.getNext()) {
                    // Every value in the list is cast to RuleBase, so a value of any other type
                    // throws ClassCastException here.
                    RuleBase rule = (RuleBase) node.getValue();
                    if (TypeHelper.isInstanceOf(rule, InlineElementRule.class) != true
                            && TypeHelper.isInstanceOf(rule, EmptyLineTracker.class) != true
                            && TypeHelper.isInstanceOf(rule, ParentMarkerRule.class) != true) {
                        return false;
                    }
                }

                if (TypeHelper.isInstanceOf(nodes.getHead().getValue(), BlockElementRule.class) != true) {
                    return false;
                }

                // Each chained rule runs its own lookahead from the same position, nested inside
                // the ParserScope opened above. The combination includes simpleListItem and
                // fencedCodeBlock, but not listItem, indentedCodeBlock or setextUnderline.
                if (MarkupRule.newline
                        .or(MarkupRule.endOfInput)
                        .or(MarkupRule.blankLine)
                        .or(MarkupRule.atxHeading)
                        .or(MarkupRule.thematicBreak)
                        .or(MarkupRule.tagEnd)
                        .or(MarkupRule.rawTextBlock)
                        .or(MarkupRule.htmlComment)
                        .or(MarkupRule.processingInstruction)
                        .or(MarkupRule.declaration)
                        .or(MarkupRule.cdata)
                        .or(MarkupRule.htmlBlockTag)
                        .or(MarkupRule.simpleListItem)
                        .or(MarkupRule.fencedCodeBlock).matches(context)) {
                    return false;
                }

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches a table header row followed by a valid delimiter row. It must be called with the
     * tokenizer at the start of the header line. The first loop consumes that whole line,
     * including its closing empty token, and counts columns. The second loop then reads the next
     * line as the delimiter row. The rule is true only when the two counts agree, at least one
     * hyphen run was seen, and at least one pipe or colon was seen.
     */
    private static class TableDelimiterRowRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                // Count columns in header row
                // (states: 0 = line start, 1 = in a cell, 2 = after a pipe):
                int headerColumnCount = 0;
                // headerState 0 waits for the first type 3 or type 4 token, which opens column
                // one. Type 1 and any other tokens are ignored while waiting.
                int headerState = 0;
                for (Node2 token = source.next();
                     NodeStream.isEmptyToken(token) != true;
                     token = source.next()) {
                    switch (headerState) {
                        case 0:
                            switch (token.getType()) {
                                case 3:
                                case 4:
                                    ++headerColumnCount;
                                    headerState = 1;
                                    break;
                            }
                            break;

                        // Inside a cell every token is ignored except one starting with '|', which
                        // moves to the after-pipe state. A trailing pipe therefore adds no column:
                        // "a | b |" still counts 2.
                        case 1:
                            if (NodeStream.startsWithChar(token, '|') == true) {
                                headerState = 2;
                            }
                            break;

                        // After a pipe, a type 3 token opens a new column and returns to the cell
                        // state. A type 4 token also counts a column, but if it starts with '|'
                        // the state stays 2, so "||" counts an extra column. Type 1 tokens leave
                        // the state unchanged. Worked case: "a"(3) " "(1) "|"(4) " "(1) "b"(3)
                        // counts 1 at "a", enters state 2 at the pipe, and counts 2 at "b".
                        case 2:
                            switch (token.getType()) {
                                case 3:
                                    headerState = 1;
                                    ++headerColumnCount;
                                    break;
                                case 4:
                                    ++headerColumnCount;
                                    if (token.getText().charAt(0) != '|') {
                                        headerState = 1;
                                    }
                                    break;
                            }
                            break;
                    }
                }

                // In the delimiter row, columnCount counts hyphen runs, plus a leading ':' that
                // opens a cell. Worked case: "|" "---" "|" ":" "--" ":" "|" (all type 4) passes
                // through states 1, 3, 1, 2, 3, 4, 1. That ends with columnCount 2 and both flags
                // true, so it matches a two-column header.
                int columnCount = 0;
                int state = TableState.BEFORE_TABLE;
                // hasHyphen records any hyphen run; hasAlign records any pipe or colon. A row with
                // neither, such as a lone "---" under a one-column header, fails because hasAlign
                // stays false.
                boolean hasHyphen = false, hasAlign = false;
                for (Node2 token = source.next();
                     NodeStream.isEmptyToken(token) != true;
                     token = source.next()) {
                    switch (state) {
                        // Before the first cell, type 1 tokens are skipped. A pipe is allowed but
                        // not counted, while ':' or a hyphen run opens a column. Any type 3 token
                        // fails the row.
                        case TableState.BEFORE_TABLE:
                            switch (token.getType()) {
                                case 4:
                                    if ("|".equals(token.getText())) {
                                        hasAlign = true;
                                        state = TableState.BEFORE_HYPHEN_OR_ALIGN;
                                    } else if (":".equals(token.getText())) {
                                        hasAlign = true;
                                        state = TableState.BEFORE_HYPHEN;
                                        ++columnCount;
                                    } else if (token.getText().charAt(0) == '-') {
                                        hasHyphen = true;
                                        state = TableState.AFTER_HYPHEN;
                                        ++columnCount;
                                    } else {
                                        // Invalid delimiter row.
                                        return false;
                                    }
                                    break;
                                case 3:
                                    // Invalid delimiter row.
                                    return false;
                            }
                            break;

                        // After a pipe, the next cell must open with ':' or a hyphen run, and type
                        // 1 tokens are skipped. A second pipe fails, so "||" is not a valid
                        // delimiter row.
                        case TableState.BEFORE_HYPHEN_OR_ALIGN:
                            switch (token.getType()) {
                                case 4:
                                    if (":".equals(token.getText())) {
                                        hasAlign = true;
                                        state = TableState.BEFORE_HYPHEN;
                                        ++columnCount;
                                    } else if (token.getText().charAt(0) == '-') {
                                        hasHyphen = true;
                                        state = TableState.AFTER_HYPHEN;
                                        ++columnCount;
                                    } else {
                                        // Invalid delimiter row.
                                        return false;
                                    }
                                    break;
                                case 3:
                                    // Invalid delimiter row.
                                    return false;
                            }
                            break;

                        // After a leading colon, the very next token must start with '-'. Even a
                        // type 1 token fails here, so ": ---" is rejected.
                        case TableState.BEFORE_HYPHEN:
                            if (NodeStream.startsWithChar(token, '-') == true) {
                                hasHyphen = true;
                                state = TableState.AFTER_HYPHEN;
                            } else {
                                return false;
                            }
                            break;

                        // After a hyphen run, a type 1 token or ':' moves on to the
                        // after-alignment state, and a pipe goes back to expecting a cell. Another
                        // token starting with '-' fails, so a cell's hyphens must arrive as a
                        // single token.
                        case TableState.AFTER_HYPHEN:
                            switch (token.getType()) {
                                case 1:
                                    state = TableState.AFTER_ALIGN;
                                    break;
                                case 4:
                                    if (":".equals(token.getText())) {
                                        hasAlign = true;
                                        state = TableState.AFTER_ALIGN;
                                    } else if (token.getText().charAt(0) == '|') {
                                        hasAlign = true;
                                        state = TableState.BEFORE_HYPHEN_OR_ALIGN;
                                    } else {
                                        return false;
                                    }
                                    break;
                                case 3:
                                    // Invalid delimiter row.
                                    return false;
                            }
                            break;

                        // After alignment, only type 1 tokens or a pipe may follow. A type 3 token
                        // or any other punctuation fails, so "--- x" is rejected.
                        case TableState.AFTER_ALIGN:
                            switch (token.getType()) {
                                case 3:
                                    // Invalid delimiter row.
                                    return false;

                                case 4:
                                    if (token.getText().charAt(0) == '|') {
                                        hasAlign = true;
                                        state = TableState.BEFORE_HYPHEN_OR_ALIGN;
                                    } else {
                                        // Invalid delimiter row.
                                        return false;
                                    }
                                    break;
                            }
                            break;
                    }
                }

                // Header row columns must equal delimiter row columns.
                // There must be at least one hyphen and one pipe or colon in the delimiter row.
                return columnCount == headerColumnCount && hasHyphen && hasAlign;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }

        /**
         * int constants for the delimiter-row states; the switch above compares against these
         * values directly.
         */
        private static final class TableState extends EnumBase {
            public static final int BEFORE_TABLE = 0;

            public static final int BEFORE_HYPHEN_OR_ALIGN = 1;

            public static final int BEFORE_HYPHEN = 2;

            public static final int AFTER_HYPHEN = 3;

            public static final int AFTER_ALIGN = 4;

            static {
                // Registers a display name for each value with EnumBase. The numbers passed here
                // must stay equal to the constants above.
                EnumBase.register(new EnumBase.EnumRegistration(TableState.class, Integer.class) {
                    {
                        addConstant("BeforeTable", 0L);
                        addConstant("BeforeHyphenOrAlign", 1L);
                        addConstant("BeforeHyphen", 2L);
                        addConstant("AfterHyphen", 3L);
                        addConstant("AfterAlign", 4L);
                    }
                });
            }
        }
    }

    /**
     * Matches a line opening with a listed block-level HTML tag: optional indentation, "<", an
     * optional "/", and a type 3 name equal to a listed element ignoring case. After the name
     * comes a token NodeStream.isInlineToken accepts, or ">", or "/" then ">". For example,
     * "<div>" and "</TABLE>" match. "<br>" fails because br is not listed, and "<divx>" fails
     * because the whole name must equal an entry.
     */
    private static class HtmlBlockTagRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                Node2 nameToken = source.next();
                if (NodeStream.isKeyword(nameToken, "/") == true) {
                    // Closing tag.
                    nameToken = source.next();
                }

                if (nameToken.getType() != 3) {
                    return false;
                }

                // Names are compared whole and case-insensitively, so "H1" and "h1" both pass.
                // Supporting another element means adding one more clause to this chain.
                if (StringUtil.equalsIgnoreCase(nameToken.getText(), "address", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "article", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "aside", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "base", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "basefont", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "blockquote", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "body", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "caption", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "center", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "col", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "colgroup", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "dd", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "details", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "dialog", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "dir", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "div", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "dl", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "dt", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "fieldset", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "figcaption", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "figure", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "footer", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "form", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "frame", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "frameset", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h1", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h2", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h3", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h4", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h5", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "h6", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "head", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "header", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "hr", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "html", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "iframe", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "legend", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "li", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "link", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "main", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "menu", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "menuitem", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "nav", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "noframes", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "ol", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "optgroup", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "option", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "p", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "param", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "section", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "source", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "summary", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "table", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "tbody", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "td", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "tfoot", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "th", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "thead", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "title", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "tr", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "track", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "ul", (short) 5) == true) {
                    token = source.next();
                    if (NodeStream.isInlineToken(token) == true) {
                        return true;
                    }

                    // Any non-type-4 token after the name, such as a second type 3 token, fails.
                    // Among type 4 tokens, only ">" or "/" are accepted below.
                    if (token.getType() != 4) {
                        return false;
                    }

                    if (">".equals(token.getText())) {
                        return true;
                    } else if ("/".equals(token.getText())) {
                        // The self-closing form needs ">" as the very next token after "/", as in
                        // "<hr/>".
                        return NodeStream.isKeyword(source.next(), ">");
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches the start of a CDATA section. After optional indentation it expects "<", "!", "[", a
     * type 3 token equal to "CDATA" ignoring case, and "[" again, each as a separate token.
     * Content after the second "[" is not examined.
     */
    private static class CdataRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                token = source.next();
                if (NodeStream.isKeyword(token, "!") != true) {
                    return false;
                }

                token = source.next();
                if (NodeStream.isKeyword(token, "[") != true) {
                    return false;
                }

                token = source.next();
                if (token.getType() != 3) {
                    return false;
                }

                if (StringUtil.equalsIgnoreCase(token.getText(), "CDATA", (short) 5)
                        != true) {
                    return false;
                }

                token = source.next();
                return NodeStream.isKeyword(token, "[");
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches "<!" followed by a type 3 token whose first character is an uppercase ASCII letter.
     * "<!DOCTYPE" matches, while "<!doctype" does not.
     */
    private static class DeclarationRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                token = source.next();
                if (NodeStream.isKeyword(token, "!") != true) {
                    return false;
                }

                token = source.next();
                if (token.getType() != 3) {
                    return false;
                }
                if (isUpperAscii(token.getText().charAt(0)) != true) {
                    return false;
                }

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches "<" immediately followed by "?" as the next token, after optional indentation.
     * Nothing beyond the "?" is read.
     */
    private static class ProcessingInstructionRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                token = source.next();
                return NodeStream.isKeyword(token, "?");
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches "<", "!" and "--" as three consecutive tokens after optional indentation. Where the
     * comment closes is not checked.
     */
    private static class HtmlCommentRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                token = source.next();
                if (NodeStream.isKeyword(token, "!") != true) {
                    return false;
                }

                return NodeStream.isKeyword(source.next(), "--");
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches an opening script, pre or style tag. It expects "<", then a type 3 name equal to one
     * of those three ignoring case, then either a token NodeStream.isInlineToken accepts or ">".
     * The name must be the whole token, so "<prefix>" fails.
     */
    private static class RawTextBlockRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                Node2 nameToken = source.next();
                if (nameToken.getType() != 3) {
                    return false;
                }

                if (StringUtil.equalsIgnoreCase(nameToken.getText(), "script", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "pre", (short) 5) == true
                        || StringUtil.equalsIgnoreCase(nameToken.getText(), "style", (short) 5) == true) {
                    token = source.next();
                    return NodeStream.isInlineToken(token)
                            || NodeStream.isKeyword(token, ">");
                } else {
                    return false;
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches an opening code fence: after optional indentation, a type 4 token of at least three
     * characters starting with '`' or '~'. Only that first character is tested, while the length
     * counts the whole token. "``" fails on length, and "~~~" matches whatever follows it.
     */
    private static class FencedCodeBlockRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();
                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }
                    token = source.next();
                }

                if (token.getType() != 4) {
                    return false;
                }

                char terminator = token.getText().charAt(0);
                if (terminator != '`'
                        && terminator != '~') {
                    return false;
                }

                if (token.getText().length() < 3) {
                    return false;
                }

                // Backtick fences scan the rest of the line up to the empty token, and any type 4
                // token starting with '`' fails the rule. So "```" followed by a type 3 token
                // matches, while "```" followed later by "`" fails.
                if (terminator == '`') {
                    for (token = source.next();
                         NodeStream.isEmptyToken(token) == false;
                         token = source.next()) {
                        if (token.getType() == 4
                                && token.getText().charAt(0) == '`') {
                            // Backticks not permitted on info string line.
                            return false;
                        }
                    }
                }

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches when, after optional indentation, the next token starts with '>'. It reads only that
     * one token.
     */
    private static class TagEndRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                return NodeStream.startsWithChar(token, '>');
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches a setext underline line: after optional indentation, a type 4 token starting with
     * '-' or '=', then only type 1 tokens up to the empty token. Only the first character is
     * tested and no minimum length applies, so a single "=" matches. "=" then "=" as separate
     * tokens fails, because the second is not type 1.
     */
    private static class SetextUnderlineRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (token.getType() != 4) {
                    return false;
                }

                char terminator = token.getText().charAt(0);
                if (terminator != '-'
                        && terminator != '=') {
                    return false;
                }

                for (token = source.next();
                     NodeStream.isEmptyToken(token) != true;
                     token = source.next()) {
                    switch (token.getType()) {
                        case 1:
                            break;
                        default:
                            return false;
                    }
                }

                return true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Matches a line holding one complete HTML opening or closing tag. After "<", a state machine
     * walks the name, attributes and values until ">" ends the tag. Every state fails on type -1
     * or 2 tokens. Worked case: "a"(3) " "(1) "href"(3) "="(4) "\""(4) "x"(3) "\""(4) ">"(4)
     * passes through TAG_NAME_START, TAG_NAME, BEFORE_ATTRIBUTE_NAME, ATTRIBUTE_NAME,
     * BEFORE_ATTRIBUTE_VALUE, ATTRIBUTE_VALUE_DOUBLE_QUOTED and AFTER_ATTRIBUTE_VALUE_QUOTED, then
     * stops at ">".
     */
    private static class HtmlOpenTagRule extends MarkupRule {
        @Override
        public boolean matches(ParseContext context) {
            Disposable scope = new ParserScope(context);
            try {
                TokenSource source = context.getTokenizer();

                Node2 token = source.next();
                if (NodeStream.isText(token) == true) {
                    if (NodeStream.exceedsLength(token, 3) == true) {
                        return false;
                    }

                    token = source.next();
                }

                if (NodeStream.isKeyword(token, "<") != true) {
                    return false;
                }

                int state = HtmlTagState.TAG_NAME_START;
                // The loop ends only when a closing ">" sets loop to false, or by returning false.
                // Each pass reads exactly one token with next(). A token type a state does not
                // list leaves the state unchanged, so the next pass simply reads another token.
                for (boolean loop = true; loop == true; ) {
                    switch (state) {
                        // The name must follow "<" directly, so a type 1 token fails. A type 3
                        // name must begin with a letter and continue with letters or digits: "h1"
                        // passes, "1h" fails. A type 4 token must be exactly "/" to start a
                        // closing tag.
                        case HtmlTagState.TAG_NAME_START:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 1:
                                case 2:
                                    return false;

                                case 3:
                                    if (AsciiCharClass.isLetter(token.getText().charAt(0)) != true) {
                                        // Invalid HTML tag name.
                                        return false;
                                    }
                                    for (int i = 1; i < token.getText().length(); i++) {
                                        char c = token.getText().charAt(i);
                                        if (AsciiCharClass.isLetter(c) != true
                                                && AsciiCharClass.isDigit(c) != true) {
                                            // Invalid HTML tag name.
                                            return false;
                                        }
                                    }
                                    state = HtmlTagState.TAG_NAME;
                                    break;

                                case 4:
                                    if (("/".equals(token.getText())) != true) {
                                        // Invalid HTML tag name.
                                        return false;
                                    }
                                    state = HtmlTagState.END_TAG_NAME;
                                    break;
                            }
                            break;

                        case HtmlTagState.TAG_NAME:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 1:
                                    state = HtmlTagState.BEFORE_ATTRIBUTE_NAME;
                                    break;

                                case 3:
                                    if (containsNonNameChar(token.getText())) {
                                        return false;
                                    }
                                    break;

                                // A name may continue with type 4 tokens beginning with '-', as in
                                // "my", "-", "tag"; only the first character of such a token is
                                // tested. ">" ends the tag, and "/" leads to the self-closing
                                // state, which expects ">".
                                case 4:
                                    if (token.getText().charAt(0) == '-') {
                                        // Valid HTML tag name character.
                                    } else if (">".equals(token.getText())) {
                                        loop = false;
                                    } else if ("/".equals(token.getText())) {
                                        state = HtmlTagState.TAG_SELF_CLOSING;
                                    } else {
                                        // Invalid HTML tag name.
                                        return false;
                                    }
                                    break;
                            }
                            break;

                        // Reached after "/" in an opening tag, or after a type 1 token in a
                        // closing tag name. The very next token must be ">", so "<br/ >" fails.
                        case HtmlTagState.TAG_SELF_CLOSING:
                            token = source.next();
                            if (NodeStream.isKeyword(token, ">") == true) {
                                loop = false;
                            } else {
                                return false;
                            }
                            break;

                        // In a closing tag name, type 3 parts only need letters or digits; there
                        // is no first-letter test here. '-' runs are allowed, and ">" ends the
                        // tag. A type 1 token moves to the self-closing state, which then demands
                        // ">". So "</div >" passes but "</div x>" fails.
                        case HtmlTagState.END_TAG_NAME:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 1:
                                    state = HtmlTagState.TAG_SELF_CLOSING;
                                    break;

                                case 3:
                                    if (containsNonNameChar(token.getText())) {
                                        return false;
                                    }
                                    break;

                                case 4:
                                    if (token.getText().charAt(0) == '-') {
                                        // Valid HTML tag name character.
                                    } else if (">".equals(token.getText())) {
                                        loop = false;
                                    } else {
                                        // Invalid HTML tag name.
                                        return false;
                                    }
                                    break;
                            }
                            break;

                        // Between attributes, type 1 tokens are skipped. A type 3 name must begin
                        // with a letter and contain only letters and digits. ':' or '_' also start
                        // a name, and '/' and '>' end the tag as in the name states.
                        case HtmlTagState.BEFORE_ATTRIBUTE_NAME:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 3:
                                    state = HtmlTagState.ATTRIBUTE_NAME;
                                    if (AsciiCharClass.isLetter(token.getText().charAt(0)) != true) {
                                        // Invalid HTML tag attribute name.
                                        return false;
                                    }
                                    for (int i = 1; i < token.getText().length(); i++) {
                                        char c = token.getText().charAt(i);
                                        if (AsciiCharClass.isLetter(c) != true
                                                && AsciiCharClass.isDigit(c) != true) {
                                            // Invalid HTML tag attribute name.
                                            return false;
                                        }
                                    }
                                    break;

                                case 4:
                                    switch (token.getText().charAt(0)) {
                                        case '/':
                                            state = HtmlTagState.TAG_SELF_CLOSING;
                                            break;

                                        case ':':
                                        case '_':
                                            state = HtmlTagState.ATTRIBUTE_NAME;
                                            break;

                                        case '>':
                                            loop = false;
                                            break;

                                        default:
                                            // Invalid HTML tag attribute name.
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        // Inside an attribute name, type 3 parts need letters or digits, and type
                        // 4 tokens starting with '-', '.', ':' or '_' continue the name, so
                        // "data", "-", "id" form one name. A type 1 token moves to
                        // AFTER_ATTRIBUTE_NAME, '=' moves to the value, and '/' or '>' end the
                        // tag.
                        case HtmlTagState.ATTRIBUTE_NAME:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 1:
                                    state = HtmlTagState.AFTER_ATTRIBUTE_NAME;
                                    break;

                                case 3:
                                    if (containsNonNameChar(token.getText())) {
                                        return false;
                                    }
                                    break;

                                case 4:
                                    switch (token.getText().charAt(0)) {
                                        case '-':
                                        case '.':
                                        case ':':
                                        case '_':
                                            // Valid HTML tag attribute name characters.
                                            break;

                                        case '/':
                                            state = HtmlTagState.TAG_SELF_CLOSING;
                                            break;

                                        case '=':
                                            state = HtmlTagState.BEFORE_ATTRIBUTE_VALUE;
                                            break;

                                        case '>':
                                            loop = false;
                                            break;

                                        default:
                                            // Invalid HTML tag attribute name.
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        // After a name and a type 1 token, further type 1 tokens are skipped.
                        // Another name starts a new attribute without a value, as in "disabled
                        // hidden". '=' still leads to a value, so "a = b" is accepted.
                        case HtmlTagState.AFTER_ATTRIBUTE_NAME:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 3:
                                    state = HtmlTagState.ATTRIBUTE_NAME;
                                    if (AsciiCharClass.isLetter(token.getText().charAt(0)) != true) {
                                        // Invalid HTML tag attribute name.
                                        return false;
                                    }
                                    for (int i = 1; i < token.getText().length(); i++) {
                                        char c = token.getText().charAt(i);
                                        if (AsciiCharClass.isLetter(c) != true
                                                && AsciiCharClass.isDigit(c) != true) {
                                            // Invalid HTML tag attribute name.
                                            return false;
                                        }
                                    }
                                    break;

                                case 4:
                                    switch (token.getText().charAt(0)) {
                                        case '/':
                                            state = HtmlTagState.TAG_SELF_CLOSING;
                                            break;

                                        case ':':
                                        case '_':
                                            state = HtmlTagState.ATTRIBUTE_NAME;
                                            break;

                                        case '=':
                                            state = HtmlTagState.BEFORE_ATTRIBUTE_VALUE;
                                            break;

                                        case '>':
                                            loop = false;
                                            break;

                                        default:
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        // At the start of a value, type 1 tokens are skipped. A type 3 token or
                        // other punctuation opens an unquoted value, and a lone quote opens a
                        // quoted value. A two-character quote token is taken as an empty quoted
                        // value. Longer quote runs, and '<', '=', '>' or '`', fail.
                        case HtmlTagState.BEFORE_ATTRIBUTE_VALUE:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 3:
                                    state = HtmlTagState.ATTRIBUTE_VALUE_UNQUOTED;
                                    break;

                                case 4:
                                    switch (token.getText().charAt(0)) {
                                        case '"':
                                            switch (token.getText().length()) {
                                                case 1:
                                                    state = HtmlTagState.ATTRIBUTE_VALUE_DOUBLE_QUOTED;
                                                    break;
                                                case 2:
                                                    // Empty string.
                                                    state = HtmlTagState.AFTER_ATTRIBUTE_VALUE_QUOTED;
                                                    break;
                                                default:
                                                    return false;
                                            }
                                            break;

                                        case '\'':
                                            switch (token.getText().length()) {
                                                case 1:
                                                    state = HtmlTagState.ATTRIBUTE_VALUE_SINGLE_QUOTED;
                                                    break;
                                                case 2:
                                                    // Empty string.
                                                    state = HtmlTagState.AFTER_ATTRIBUTE_VALUE_QUOTED;
                                                    break;
                                                default:
                                                    return false;
                                            }
                                            break;

                                        case '<':
                                        case '=':
                                        case '>':
                                        case '`':
                                            return false;

                                        default:
                                            // Any other character.
                                            state = HtmlTagState.ATTRIBUTE_VALUE_UNQUOTED;
                                            break;
                                    }
                                    break;
                            }
                            break;

                        // In an unquoted value, a type 1 token ends the value and ">" ends the
                        // tag. Quotes, '<', '=' and '`' fail. Any other type 3 or type 4 token
                        // extends the value.
                        case HtmlTagState.ATTRIBUTE_VALUE_UNQUOTED:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 1:
                                    state = HtmlTagState.BEFORE_ATTRIBUTE_NAME;
                                    break;

                                case 4:
                                    switch (token.getText().charAt(0)) {
                                        case '"':
                                        case '\'':
                                        case '<':
                                        case '=':
                                        case '`':
                                            return false;

                                        case '>':
                                            loop = false;
                                            break;
                                    }
                                    break;
                            }
                            break;

                        // After a closing quote, a type 1 token must separate the next attribute,
                        // so a type 3 token directly after the quote fails. Type 4 is allowed only
                        // as "/" or ">", looked up through tagEndTokens.
                        case HtmlTagState.AFTER_ATTRIBUTE_VALUE_QUOTED:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                case 3:
                                    return false;

                                case 1:
                                    state = HtmlTagState.BEFORE_ATTRIBUTE_NAME;
                                    break;

                                case 4:
                                    switch (tagEndTokens.indexOf(token.getText())) {
                                        case 0:
                                            // "/"
                                            state = HtmlTagState.TAG_SELF_CLOSING;
                                            break;

                                        case 1:
                                            // ">"
                                            loop = false;
                                            break;

                                        default:
                                            return false;
                                    }
                                    break;
                            }
                            break;

                        // In a double-quoted value, every token up to a lone '"' is accepted,
                        // including '>' and type 1 tokens. A type 3 token that is exactly a quote
                        // fails, as does a type 4 quote run longer than one character. Type -1 and
                        // 2 also fail, so the value must close before either appears.
                        case HtmlTagState.ATTRIBUTE_VALUE_DOUBLE_QUOTED:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 3:
                                    if ("\"".equals(token.getText())) {
                                        return false;
                                    }
                                    break;

                                case 4:
                                    if (token.getText().charAt(0) == '"') {
                                        if (token.getText().length() > 1) {
                                            return false;
                                        }
                                        state = HtmlTagState.AFTER_ATTRIBUTE_VALUE_QUOTED;
                                    }
                                    break;
                            }
                            break;

                        // Mirrors the double-quoted state with '\'' as the closing quote; a '"'
                        // inside is ordinary content here.
                        case HtmlTagState.ATTRIBUTE_VALUE_SINGLE_QUOTED:
                            token = source.next();
                            switch (token.getType()) {
                                case -1:
                                case 2:
                                    return false;

                                case 3:
                                    if ("'".equals(token.getText())) {
                                        return false;
                                    }
                                    break;

                                case 4:
                                    if (token.getText().charAt(0) == '\'') {
                                        if (token.getText().length() > 1) {
                                            return false;
                                        }
                                        state = HtmlTagState.AFTER_ATTRIBUTE_VALUE_QUOTED;
                                    }
                                    break;
                            }
                            break;
                    }
                }

                // After the closing ">", one token accepted by NodeStream.isText is skipped. The
                // token after it must satisfy NodeStream.isInlineToken, or the whole rule fails.
                token = source.next();
                if (NodeStream.isText(token) == true) {
                    token = source.next();
                }
                return NodeStream.isInlineToken(token);
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }

        /**
         * True when any character is not an ASCII letter or digit; an empty string has no such
         * character and returns false. It checks name continuations, which, unlike a name's first
         * token, may start with a digit.
         */
        private boolean containsNonNameChar(String text) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (AsciiCharClass.isLetter(c) != true
                        && AsciiCharClass.isDigit(c) != true) {
                    return true;
                }
            }

            return false;
        }

        /**
         * int constants for the tag scanner's states; matches compares only these int values.
         */
        private static final class HtmlTagState extends EnumBase {
            // Beginning of HTML tag name.
            public static final int TAG_NAME_START = 0;

            // HTML tag name.
            public static final int TAG_NAME = 1;

            // Self-closing HTML tag.
            public static final int TAG_SELF_CLOSING = 2;

            // Closing HTML tag name.
            public static final int END_TAG_NAME = 3;

            // Inside HTML opening tag, before attribute name.
            public static final int BEFORE_ATTRIBUTE_NAME = 4;

            // Inside HTML opening tag, attribute name.
            public static final int ATTRIBUTE_NAME = 5;

            // Inside HTML opening tag, after attribute name.
            public static final int AFTER_ATTRIBUTE_NAME = 6;

            /**
             * Inside an opening tag, after '=' and before the value begins.
             */
            public static final int BEFORE_ATTRIBUTE_VALUE = 7;

            /**
             * Unquoted attribute value, left on a type 1 token or at '>'.
             */
            public static final int ATTRIBUTE_VALUE_UNQUOTED = 8;

            /**
             * Just after a quoted value closed, or after a two-character quote token taken as an
             * empty value.
             */
            public static final int AFTER_ATTRIBUTE_VALUE_QUOTED = 9;

            // Attribute value, double-quoted.
            public static final int ATTRIBUTE_VALUE_DOUBLE_QUOTED = 10;

            // Attribute value, single-quoted.
            public static final int ATTRIBUTE_VALUE_SINGLE_QUOTED = 11;

            static {
                // Registers a display name for each value with EnumBase. The numbers passed here
                // must stay equal to the int constants above.
                EnumBase.register(new EnumBase.EnumRegistration(HtmlTagState.class, Integer.class) {
                    {
                        addConstant("TagNameStart", 0L);
                        addConstant("TagName", 1L);
                        addConstant("TagSelfClosing", 2L);
                        addConstant("EndTagName", 3L);
                        addConstant("BeforeAttributeName", 4L);
                        addConstant("AttributeName", 5L);
                        addConstant("AfterAttributeName", 6L);
                        addConstant("BeforeAttributeValue", 7L);
                        addConstant("AttributeValueUnquoted", 8L);
                        addConstant("AfterAttributeValueQuoted", 9L);
                        addConstant("AttributeValueDoubleQuoted", 10L);
                        addConstant("AttributeValueSingleQuoted", 11L);
                    }
                });
            }
        }
    }
}
