package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.TokenReader;
import com.belvovio.editor.htmlcss.css.parser.tokens.DelimiterToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.SourceSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Implements token stream for components
/// </summary>
public final class CssComponentStream extends TokenReader<CssComponent> {
    /**
     * Reads over the block's own component list.
     */
    public CssComponentStream(CssBlock block) {
        super(block.getComponents(), null, null);
    }

    public CssComponentStream(List<CssComponent> components) {
        super(components, null, null);
    }

    /** Gets source span representing components list */
    public final SourceSpan getSourceSpan() {
        // Runs from the first component's start to the last component's end, so the list must not
        // be empty.
        return SourceSpan.create(super.getSource().get(0).getSourceSpan().getSourceText(), super.getSource().get(0).getSourceSpan().getStartIndex(), super.getSource().get(super.getSource().size() - 1).getSourceSpan().getEndIndex());
    }


    /// <summary>
    /// Returns first token from the read window but doesn't adjust the next read position
    /// </summary>
    /// <returns>The first token in the window</returns>
    public final CssComponent peekFirst() {
        // peek(1) is the next unread component; at end the end sentinel is returned instead.
        return isEof() ? super.getEndSentinel() : super.peek(1);
    }


    /// <summary>
    /// Consumes tokens from the stream until ones with a specified token type is found
    /// </summary>
    /// <param name="targetType">Token type to finish consuming at</param>
    /// <param name="processTarget">If <code>True</code> than the specified target token is consumed too. Otherwise, rewinds to it</param>
    /// <returns><code>True</code> if a token of the target type was found, otherwise <code>False</code></returns>
    public final boolean consumeUntilType(int targetType, boolean processTarget) {
        // Only kind-0 components are compared by token type; all others are consumed and passed
        // over. With no match the stream is left at its end and false is returned.
        if (isEof()) {
            return false;
        }

        while (!super.isEof()) {
            CssComponent c = super.read();
            if (c.getKind() == 0 && c.getToken().getType() == targetType) {
                if (!processTarget) {
                    // Step back one so the target is the next component read.
                    super.rewind(1);
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Returns the first target type met, whatever the order of targetTypes, or 31 when the stream
     * is already at end or nothing matches. Non-token components are consumed and skipped. An
     * empty type list throws ArgumentException.
     */
    public final int consumeUntilAnyType(boolean processTarget, int... targetTypes) {
        if (CollectionChecks.isEmpty(Array.toGenericList(Array.boxing(targetTypes)))) {
            throw new ArgumentException("Collection of target token types cannot be NULL or empty", "targetTypes");
        }

        if (isEof()) {
            return 31;
        }

        while (!isEof()) {
            CssComponent cmp = super.read();
            if (cmp.getKind() != 0) {
                continue; // skip, only tokens are allowed
            }

            int processType = cmp.getToken().getType();
            for (int targetType : targetTypes) {
                if (targetType == processType) {
                    // Rewind if the current processed token matched to one of the target types
                    if (!processTarget) {
                        super.rewind(1);
                    }

                    return targetType;
                }

            }
        }

        return 31;
    }


    /// <summary>
    /// Reads all consecutive whitespace tokens from the stream until non-whitespace token is found
    /// </summary>
    /// <returns>A number of skipped whitespace tokens</returns>
    public final byte skipWhitespaceCount() {
        // Stops at the first component that is not a kind-0 token of type 19 and rewinds, so that
        // component is read next.
        byte count = 0;
        if (isEof()) {
            return count;
        }

        while (!isEof()) {
            CssComponent cmp = read();
            // The end sentinel ends the loop without a rewind.
            if (cmp == super.getEndSentinel()) {
                break;
            }

            if (cmp.getKind() == 0 && cmp.getToken().getType() == 19) {
                ++count;
            } else {
                rewind(1);
                break;
            }
        }

        return count;
    }


    /// <summary>
    /// Verifies, that the rest of the stream has either EOF or only whitespace tokens
    /// </summary>
    /// <returns><code>True</code> if the current token is EOF or only whitespace tokens left</returns>
    public boolean isWhitespaceOnly() {
        // Looks ahead without moving the reader. Any non-token component, or any token type other
        // than 19, means the rest is not whitespace only.
        if (isEof()) {
            return true;
        }

        // Read from current pos to the end of buffer
        for (int p = super.getNextPosition(); p < super.getSource().size(); ++p) {
            CssComponent cmp = super.getSource().get(p);
            if (cmp.getKind() != 0) {
                return false;
            }


            if (cmp.getToken().getType() != 19) {
                return false;
            }
        }

        return true;
    }


    /// <summary>
    /// Checks if reader stream is at EOF or next token is ; char
    /// </summary>
    /// <returns><code>True</code> is stream is at EOF or next token is ; delimiter</returns>
    public boolean isAtEndOrSemicolon() {
        // A null peek counts as end of stream; otherwise the next component must be a kind-0 token
        // of type 23. The reader does not move.
        CssComponent cmp = peek(1);
        return cmp == null || cmp.getKind() == 0 && cmp.getToken().getType() == 23;
    }


    /// <summary>
    /// Verifies, that the current stream has <code>!</code> followed by <code>important</code> identifier
    /// or semicolon/EOF.
    /// </summary>
    /// <returns><code>True</code> if stream has <code>!important</code> flag or ends with the semicolon</returns>
    public boolean hasImportantFlag() {
        // Only peeks and never moves the reader. Also true when nothing follows or the next token
        // is type 23, since then there is no flag to reject. Otherwise it needs a '!' delimiter
        // token (type 8), at most one type-19 token, then a type-0 identifier equal to "important"
        // under comparison mode 4.
        CssComponent c = peek(1);
        if (c == null) {
            return true;
        }

        if (c.getKind() == 0 && c.getToken().getType() == 23) // no !important flag
        {
            return true;
        }

        // If it isn't Token, suppose it is not a delimiter
        if (c.getKind() != 0) {
            return false;
        }

        // check for ! delimiter
        if (c.getToken().getType() != 8) {
            return false;
        }

        final DelimiterToken _dt = (DelimiterToken) c.getToken();
        if (_dt.getDelimiter() != '!') {
            return false;
        }

        // Okay, we seem to have !, good
        CssComponent _next2 = peek(2);
        if (_next2 == null) {
            // Need to have whitespace or identifier next
            return false;
        } else if (_next2.getKind() != 0) {
            return false;
        }


        // We have whitespace here - skip it
        if (_next2.getToken().getType() == 19) {
            CssComponent _next3 = peek(3);
            if (_next3 == null) {
                return false;
            } else if (_next3.getKind() != 0) {
                return false;
            }


            if (_next3.getToken().getType() != 0) {
                return false;
            }

            // Check identifier here
            final IdentToken _it = (IdentToken) _next3.getToken();
            return StringExtensions.equals("important", _it.getValue(), (short) 4);
        } else if (_next2.getToken().getType() == 0) {
            final IdentToken _it2 = (IdentToken) _next2.getToken();
            return StringExtensions.equals("important", _it2.getValue(), (short) 4);
        }

        return false;
    }
}
