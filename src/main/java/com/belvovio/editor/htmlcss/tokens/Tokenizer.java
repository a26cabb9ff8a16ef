/*
 * Splits an input string into runs of characters of the same class: consecutive '{' form one
 * OpenBracesToken, consecutive '}' one CloseBracesToken, and any other characters one TextToken. A
 * single pass keeps the current run in a span and extends it while the character class stays the
 * same. When the class changes it flushes the run as a token and starts a new one-character span.
 * The last run is flushed after the loop. As a result, neighbouring tokens never share a kind,
 * which PlaceholderParser relies on when it treats such pairs as internal errors.
 */
package com.belvovio.editor.htmlcss.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Tokenizer for a placeholder format.
 * <p/>
 * Tokenizer is totally unaware of the semantic meaning of the tokens.
 */
public class Tokenizer {
    /**
     * For example "a{{b}" gives Text "a", OpenBraces with count 2, Text "b" and CloseBraces with
     * count 1; an empty string skips the loop and returns an empty list.
     */
    public static List<Token> tokenize(String input) {
        TokenizerState state = TokenizerState.Initial;

        List<Token> tokens = new List<Token>();

        // Buffered fragment of the input stream.
        TextSpan span = null;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            switch (state) {

                // Initial is seen only for the first character: nothing is buffered yet, so no
                // token is flushed and only the run kind is chosen.
                case Initial:
                    if (c == '{') {
                        // flush nothing

                        span = TextSpan.fromRange(input, 0, i);
                        state = TokenizerState.FoundOpenBraces;
                        break;
                    }

                    if (c == '}') {
                        // flush nothing

                        span = TextSpan.fromRange(input, 0, i);
                        state = TokenizerState.FoundCloseBraces;
                        break;
                    }

                    // flush nothing

                    span = TextSpan.fromRange(input, 0, i);
                    state = TokenizerState.FoundText;
                    break;
                // A brace ends the text run: the text is flushed and a new span of one character
                // starts at i.
                case FoundText:
                    if (c == '{') {
                        // flush text

                        tokens.addItem(new TextToken(span));
                        span = TextSpan.fromLength(input, i, 1);
                        state = TokenizerState.FoundOpenBraces;
                        break;
                    }

                    if (c == '}') {
                        // flush text

                        tokens.addItem(new TextToken(span));
                        span = TextSpan.fromLength(input, i, 1);
                        state = TokenizerState.FoundCloseBraces;
                        break;
                    }

                    // flush nothing

                    span = span.extend(1);
                    state = TokenizerState.FoundText;
                    break;
                // Inside a run of '}', only another '}' extends it; any other character flushes
                // the close-brace token.
                case FoundCloseBraces:
                    if (c == '{') {
                        // flush '}' (close brackets)

                        tokens.addItem(new CloseBracesToken(span));
                        span = TextSpan.fromLength(input, i, 1);
                        state = TokenizerState.FoundOpenBraces;
                        break;
                    }

                    if (c == '}') {
                        // flush nothing

                        span = span.extend(1);
                        state = TokenizerState.FoundCloseBraces;
                        break;
                    }

                    // flush '}' (close brackets)

                    tokens.addItem(new CloseBracesToken(span));
                    span = TextSpan.fromLength(input, i, 1);
                    state = TokenizerState.FoundText;
                    break;
                // Inside a run of '{', only another '{' extends it; any other character flushes
                // the open-brace token.
                case FoundOpenBraces:
                    if (c == '{') {
                        // flush nothing

                        span = span.extend(1);
                        state = TokenizerState.FoundOpenBraces;
                        break;
                    }

                    if (c == '}') {
                        // flush '{' (open brackets)

                        tokens.addItem(new OpenBracesToken(span));
                        span = TextSpan.fromLength(input, i, 1);
                        state = TokenizerState.FoundCloseBraces;
                        break;
                    }

                    // flush '{' (open brackets)

                    tokens.addItem(new OpenBracesToken(span));
                    span = TextSpan.fromLength(input, i, 1);
                    state = TokenizerState.FoundText;
                    break;
            }
        }
        // The run still buffered when input ends is flushed here; the Initial state reaches the
        // default branch only for empty input, where there is nothing to flush.
        switch (state) {
            case FoundOpenBraces:
                tokens.addItem(new OpenBracesToken(span));
                break;
            case FoundCloseBraces:
                tokens.addItem(new CloseBracesToken(span));
                break;
            case FoundText:
                tokens.addItem(new TextToken(span));
                break;
            default:
                break;
        }

        return tokens;
    }

    /**
     * Class of the run being buffered, which decides whether the next character extends the run or
     * flushes it.
     */
    private enum TokenizerState {
        // State of the current character in the input stream.

        /**
         * No character has been read yet.
         */
        Initial,

        /**
         * Text stream
         */
        FoundText,

        /**
         * Found '}' (close brackets).
         */
        FoundCloseBraces,

        /**
         * Found '{' (open brackets).
         */
        FoundOpenBraces,
    }
}
