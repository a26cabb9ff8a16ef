/*
 * Turns the token list from the Tokenizer into a SegmentList of literal text segments and numbered
 * placeholder segments. parse walks a TokenStream with a three-state machine and builds a
 * preliminary list of segments. Doubled braces become single literal braces, and a lone '{', a
 * number and an odd run of '}' become one placeholder. At end of input it flushes any pending '{'
 * or number back as text, then merges each run of adjacent text segments into one. reportError
 * raises an InvalidOperationException for any token that is not one of the three known kinds.
 */
package com.belvovio.editor.htmlcss.placeholders;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.tokens.CloseBracesToken;
import com.belvovio.editor.htmlcss.tokens.OpenBracesToken;
import com.belvovio.editor.htmlcss.tokens.TextToken;
import com.belvovio.editor.htmlcss.tokens.Token;
import com.belvovio.editor.htmlcss.tokens.TokenStream;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Parses brace placeholders such as **{1}** and doubled braces **{{...}}** into text and placeholder segments.
 */
public class PlaceholderParser {
    /**
     * Parses tokens.
     *
     * @param tokens Sequence of tokens.
     * @return List of segments.
     */
    public static SegmentList parse(List<Token> tokens) {
        // The stream is read forward one token at a time, peeked backwards to recover the spans of
        // buffered tokens, and rewound once so that a token can be handled again in another state.
        TokenStream ts = new TokenStream(tokens);

        // currentNumber holds the parsed placeholder number from FoundSingleOpen until a closing
        // run decides whether it becomes a placeholder or falls back to text.
        int state = ParseState.FoundText;
        byte currentNumber = 0;
        // This list may hold many adjacent TextSegments, for example one per escaped brace run;
        // they are merged only after the state machine finishes.
        List<Segment> preliminaryResult = new List<Segment>();

        while (!ts.isEof()) {

            Token current = ts.read();

            switch (state) {
                // Default state: nothing is pending, so text passes through unchanged and only the
                // braces need interpretation.
                case ParseState.FoundText: {
                    TextToken tt;
                    if ((tt = Operators.as(current, TextToken.class)) != null) {

                        preliminaryResult.addItem(new TextSegment(tt.getSpan(), tt.getContent()));

                        state = ParseState.FoundText;
                        break;
                    }

                    OpenBracesToken obt;
                    if ((obt = Operators.as(current, OpenBracesToken.class)) != null) {
                        int[] remainder = {0};
                        // Each pair of '{' is an escape for one literal '{', and a leftover odd
                        // brace may open a placeholder; for a count of 5, even is 2 and odd is 1,
                        // so two '{' are emitted as text and one is left pending.
                        int even = msMath.divRem(obt.getCount(), 2, remainder);
                        int odd = remainder[0];
                        if (even > 0) {
                            preliminaryResult.addItem(new TextSegment(obt.getSpan(), StringExtensions.newString('{', even)));
                        }

                        // With an even count every brace was consumed as an escape, so no
                        // placeholder can start here.
                        if (odd == 0) {
                            state = ParseState.FoundText;
                            break;
                        }
                        // Found single '{' in the input stream.
                        state = ParseState.FoundSingleOpen;
                        break;
                    }

                    CloseBracesToken cbt;
                    if ((cbt = Operators.as(current, CloseBracesToken.class)) != null) {
                        int[] remainder = {0};
                        int even = msMath.divRem(cbt.getCount(), 2, remainder);
                        int odd = remainder[0];
                        // Closing braces outside a placeholder are kept as even + odd characters:
                        // a count of 1 or 2 gives one '}' and a count of 3 gives two, so a lone
                        // '}' stays literal instead of failing.
                        preliminaryResult.addItem(new TextSegment(cbt.getSpan(), StringExtensions.newString('}', even + odd)));

                        state = ParseState.FoundText;
                        break;
                    }
                    // Reached only for a token that matched none of the three kinds; reportError
                    // always throws.
                    reportError(current, state);
                    break;
                }

                // A single unescaped '{' is pending, and only a numeric text token can continue it
                // into a placeholder.
                case ParseState.FoundSingleOpen: {
                    TextToken tt;
                    if ((tt = Operators.as(current, TextToken.class)) != null) {
                        byte[] parsed = {0};
                        // The text must parse as a byte under the invariant culture, so
                        // non-numeric text or a number too large for a byte does not form a
                        // placeholder.
                        boolean tryInt32 = ByteExtensions.tryParse(tt.getContent(), 7, CultureInfo.getInvariantCulture(), parsed);
                        byte curNum = parsed[0];
                        if (!tryInt32) {
                            // The number was not valid integer value.

                            // The input sequence '{1 2} must not be consumed by this segment.

                            Token prevToken = ts.peek(-1);

                            // On a failed parse the pending '{' and the whole text token are
                            // emitted literally, and the text is not consumed as a placeholder
                            // body.
                            preliminaryResult.addItem(new TextSegment(prevToken.getSpan(), "{"));
                            preliminaryResult.addItem(new TextSegment(tt.getSpan(), tt.getContent()));

                            state = ParseState.FoundText;
                            break;
                        }

                        // The input sequence '{1} is valid and it can be a placeholder.
                        currentNumber = curNum;
                        // A number alone is not yet a placeholder; the next closing run decides.
                        state = ParseState.FoundValidPlaceholderNum;
                        break;
                    }

                    OpenBracesToken obt;
                    if ((obt = Operators.as(current, OpenBracesToken.class)) != null) {
                        // The tokenizer merges each run of '{' into one token, so an open-brace
                        // token cannot directly follow the open-brace token that led to this
                        // state.
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Consecutive " + "OpenCurlyBrackets token has occured with '{0}' open curly brackets at " + "FoundSingleOpen stage", (Object) obt.getCount()));
                    }
                    CloseBracesToken cbt;
                    if ((cbt = Operators.as(current, CloseBracesToken.class)) != null) {
                        // An empty pair such as "{}" is no placeholder; the pending '{' becomes
                        // text and the closing run is collapsed as in FoundText, so "{}}" yields
                        // the text "{}".
                        Token prevToken = ts.peek(-1);

                        preliminaryResult.addItem(new TextSegment(prevToken.getSpan(), "{"));

                        int[] remainder = {0};
                        int even = msMath.divRem(cbt.getCount(), 2, remainder);
                        int odd = remainder[0];
                        preliminaryResult.addItem(new TextSegment(cbt.getSpan(), StringExtensions.newString('}', even + odd)));

                        state = ParseState.FoundText;
                        break;
                    }
                    reportError(current, state);
                    break;
                }

                // A '{' and a valid number are pending, and only a closing run can complete them.
                case ParseState.FoundValidPlaceholderNum: {
                    TextToken tt;
                    if ((tt = Operators.as(current, TextToken.class)) != null) {
                        // Two text tokens can never be adjacent, because the tokenizer extends one
                        // text run until a brace appears.
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Consecutive " + "TextSpan token has occured with '{0}' text at FoundValidPlaceholderNum stage", tt.getContent()));
                    }
                    OpenBracesToken obt;
                    if ((obt = Operators.as(current, OpenBracesToken.class)) != null) {
                        Token prevprevToken = ts.peek(-2);
                        Token prevToken = ts.peek(-1);

                        preliminaryResult.addItem(new TextSegment(prevprevToken.getSpan(), "{"));

                        // The number is written back from the parsed byte rather than copied from
                        // the token text.
                        preliminaryResult.addItem(new TextSegment(prevToken.getSpan(), ByteExtensions.toString(currentNumber)));

                        // Generate the buffered stuff for the second bracket and keep this brackets for the next segment.
                        state = ParseState.FoundText;
                        // Stepping back one token lets FoundText handle this open run from the
                        // start; without the rewind those braces would be dropped.
                        ts.rewind(1);
                        break;
                    }
                    CloseBracesToken cbt;
                    if ((cbt = Operators.as(current, CloseBracesToken.class)) != null) {
                        int[] remainder = {0};
                        int even = msMath.divRem(cbt.getCount(), 2, remainder);
                        int odd = remainder[0];
                        // An even closing count means every '}' is an escape and none terminates
                        // the placeholder, so "{1}}" falls back to the literal text "{1}".
                        if (odd == 0) {
                            Token prevprevToken = ts.peek(-2);
                            Token prevToken = ts.peek(-1);

                            preliminaryResult.addItem(new TextSegment(prevprevToken.getSpan(), "{"));

                            preliminaryResult.addItem(new TextSegment(prevToken.getSpan(), ByteExtensions.toString(currentNumber)));

                            preliminaryResult.addItem(new TextSegment(cbt.getSpan(), StringExtensions.newString('}', even + odd)));

                            state = ParseState.FoundText;
                            break;
                        }

                        // Found the valid segment terminator.

                        // Create the placeholder segment.

                        TextSpan placeHolderSegmentSpan = TextSpan.fromRange(cbt.getSpan().getBaseString(), ts.peek(-1).getSpan().getStartIndex() - 1, cbt.getSpan().getEndIndex());
                        // The span starts one character before the number token, at the pending
                        // '{', and ends where the closing run ends, so it also covers any escaped
                        // braces after the terminator.
                        preliminaryResult.addItem(new PlaceholderSegment(placeHolderSegmentSpan, currentNumber));

                        // Generate additional text segment from the rest of the input sequence: '}}...}'.
                        if (even > 0) {
                            // The escaped pairs after the terminator stay literal; for "{1}}}" the
                            // count is 3, so even is 1 and odd is 1, giving placeholder 1 followed
                            // by the text "}".
                            preliminaryResult.addItem(new TextSegment(cbt.getSpan(), StringExtensions.newString('}', even)));
                        }

                        // Reset the stuff.

                        currentNumber = 0;
                        // After a complete placeholder nothing is pending, so the machine returns
                        // to its default state.
                        state = ParseState.FoundText;
                        break;
                    }
                    reportError(current, state);
                    break;
                }
            }
        }
        // Input that ends inside a placeholder attempt leaves buffered tokens behind; they are
        // flushed as text so that no input character is lost.
        switch (state) {
            case ParseState.FoundSingleOpen: {
                Token prevprevToken = ts.peek(-1);
                preliminaryResult.addItem(new TextSegment(prevprevToken.getSpan(), "{"));
                break;
            }
            case ParseState.FoundValidPlaceholderNum: {
                Token prevprevToken = ts.peek(-2);
                Token prevToken = ts.peek(-1);

                preliminaryResult.addItem(new TextSegment(prevprevToken.getSpan(), "{"));

                preliminaryResult.addItem(new TextSegment(prevToken.getSpan(), ByteExtensions.toString(currentNumber)));
                break;
            }
        }

        // Combine consecutive text segment into one.
        SegmentList result = new SegmentList();
        // Merge pass: each TextSegment starts a run that absorbs all following TextSegments, and
        // placeholder segments are copied unchanged.
        for (int i = 0; i < preliminaryResult.size(); i++) {
            Segment seg = preliminaryResult.get_Item(i);

            TextSegment ts_;
            if ((ts_ = Operators.as(seg, TextSegment.class)) != null) {
                msStringBuilder prelimSb = StringBuilderPool.borrow();

                prelimSb.append(ts_.getText());
                int endIndex = ts_.getSpan().getEndIndex();

                int j;
                // The inner scan stops at the first non-text segment or at the end of the list.
                for (j = i + 1; j < preliminaryResult.size(); j++) {
                    Segment nextSeg = preliminaryResult.get_Item(j);

                    TextSegment nextTs;
                    if ((nextTs = Operators.as(nextSeg, TextSegment.class)) == null) {
                        break;
                    }

                    prelimSb.append(nextTs.getText());

                    endIndex = nextTs.getSpan().getEndIndex();
                }
                // Continue with the first segment that was not merged.
                i = j - 1;

                // The merged span runs from the start of the first text segment in the run to the
                // end of the last one.
                TextSpan span = TextSpan.fromRange(ts_.getSpan().getBaseString(), ts_.getSpan().getStartIndex(), endIndex);

                // The builder is borrowed from StringBuilderPool and handed back here while its
                // text is taken.
                result.addSegment(new TextSegment(span, StringBuilderPool.returnAndGetString(prelimSb)));
            } else {
                result.addSegment(seg);
            }
        }

        return result;

    }

    /**
     * Always throws: a null token and a token of an unknown subclass give different messages, and
     * both include the parser state.
     */
    private static void reportError(Token current, int state) {
        // No valid token can be NULL => there is internal failure.
        if (current == null) {
            throw new InvalidOperationException(StringExtensions.format("Internal error - Instance " + "of the 'current' variable of 'TokenBase' type is NULL. Current state is '{0}'", EnumExtensions.toString(ParseState.class, state)));
        }

        throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown " + "implementation of TokenBase abstract class '{0}' has occured at state '{1}'", ObjectExtensions.getType(current).getFullName(), EnumExtensions.toString(ParseState.class, state)));
    }

    /**
     * The parser states are int constants, registered as an enum so that they can be shown by
     * name.
     */
    private static final class ParseState extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        /**
         * Default state for entry and exit for this automata.
         */
        public static final int FoundText = 0;

        /**
         * Has processed one '{' (open brackets).
         */
        public static final int FoundSingleOpen = 1;

        /**
         * A valid placeholder number has been read after a single '{'.
         */
        public static final int FoundValidPlaceholderNum = 2;

        static {
            // Registering the names lets EnumExtensions.toString render the state in reportError
            // messages.
            register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ParseState.class, Integer.class) {
                {
                    addConstant("FoundText", 0);
                    addConstant("FoundSingleOpen", 1);
                    addConstant("FoundValidPlaceholderNum", 2);
                }
            });
        }
    }
}
