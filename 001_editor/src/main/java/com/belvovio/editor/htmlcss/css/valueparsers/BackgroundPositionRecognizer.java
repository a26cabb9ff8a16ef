/*
 * Parses the value of a 'background-position' CSS declaration from a ComponentValueReader into a
 * combined BackgroundPosition, logging every problem to an ErrorList instead of throwing. parse
 * first handles the global keywords inherit, initial and unset. It then repeatedly calls
 * consumeAndReturnOnePosition, which treats commas as separators between positions. Each position
 * reads up to four tokens through parseComponent into a PositionBuilder, whose buildValue turns
 * the 1 to 4 component combination into a datatypes BackgroundPosition. Reader position is part of
 * the contract: a terminating semicolon is left unconsumed through rewind(1) so the caller can see
 * it.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Holds only static methods with no fields; all state travels through the reader argument and the
 * errors list.
 */
public class BackgroundPositionRecognizer
{
    // Token types: 0 - identifier, 9/10/11 - numeric, 23 - semicolon, 24 - comma, 31 - EOF.
    // Content type 0 - preserved token. String comparison mode 5 - ordinal, ignoring case.
    public static com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition parse(ComponentValueReader reader, ErrorList errors)
    {
        // A null from next() is treated as input that ends inside the declaration value.
        // Whitespace is skipped first so that the first real entity decides which branch runs
        // below.
        reader.consumeWhitespace();
        ComponentValue nextRaw = reader.next();
        if (nextRaw == null)
        {
            // There is no entity to point at here, so the error location comes from
            // reader.current().
            errors.addError(new CssError(reader.current().getLocation(), "Value of 'background-position' CSS declaration is completely truncated"));
            return null;
        }
        // Only a preserved token (content type 0) may open the value. Any other entity rejects the
        // whole declaration and returns null at once.
        if (nextRaw.getContentType() != 0)
        {
            errors.addError(new CssError(nextRaw.getLocation(), StringExtensions.format("Value of 'background-position' CSS declaration starts with unexpected entity '{0}' of type '{1}', while only preserved tokens are allowed",
                nextRaw.toString(),
                ComponentValue.ContentType.getNames().get(nextRaw.getContentType()))));
            return null;
        }
        if (nextRaw.getPreservedToken().getType() == 23)
        {
            errors.addError(new CssError(nextRaw.getLocation(), "Value of 'background-position' CSS declaration is empty and is finished with semicolon"));
            // Rewinding one entity leaves the semicolon unconsumed, so the code that ends the
            // declaration still finds it.
            reader.rewind(1);
            return null;
        }
        if (nextRaw.getPreservedToken().getType() == 0)
        {
            String strToken = (((IdentToken ) (nextRaw.getPreservedToken()))).getValue();
            // Mode 5 compares ordinally while ignoring case, so "INHERIT" or "Unset" are accepted
            // too.
            if (StringExtensions.equals(strToken, "inherit", (short) 5) || StringExtensions.equals(strToken, "initial", (short) 5) || StringExtensions.equals(strToken, "unset", (short) 5))
            {
                // A global keyword must stand alone: only a semicolon or the end of input may
                // follow it.
                reader.consumeWhitespace();
                ComponentValue nextAfterGlobalRaw = reader.next();
                if (nextAfterGlobalRaw == null)
                {
                    errors.addError(new CssError(reader.current().getLocation(), StringExtensions.format("'background-position' contains global value '{0}' and is truncated right after it without ending semicolon", strToken)));
                    // Even when the input is truncated, the keyword is still returned as a value;
                    // only the error about the missing semicolon is added.
                    return com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.parse(strToken);
                }
                else
                {
                    if (nextAfterGlobalRaw.getContentType() == 0 && (nextAfterGlobalRaw.getPreservedToken().getType() == 23))
                    {
                        // The semicolon is put back for the caller, as in the empty-value branch
                        // above.
                        reader.rewind(1);
                        return com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.parse(strToken);
                    }
                    else
                    {
                        // Anything else after a global keyword, such as "inherit left", discards
                        // the whole declaration.
                        errors.addError(new CssError(nextAfterGlobalRaw.getLocation(), StringExtensions.format("'background-position' contains global value '{0}', but it is followed by unexpected entity '{1}' of type '{2}', where only semicolon or EOF is expecting",
                            strToken,
                            nextAfterGlobalRaw.toString(),
                            ComponentValue.ContentType.getNames().get(nextAfterGlobalRaw.getContentType()))));
                        return null;
                    }
                }
            }
            else
            {
                // An identifier that is not a global keyword (e.g. 'left') is a position
                // component, so it is put back for consumeAndReturnOnePosition to read again.
                reader.rewind(1);
            }
        }
        else if (nextRaw.getPreservedToken().getType() == 24)
        {
            // A leading comma is reported but not fatal. The comma stays consumed, and parsing
            // goes on with the first position after it.
            errors.addError(new CssError(nextRaw.getLocation(), StringExtensions.format("'background-position' CSS declaration starts with comma")));
            reader.consumeWhitespace();
        }
        else
        {
            // Any other first token, such as a number, is put back so that it is read as the first
            // component.
            reader.rewind(1);
        }
        // A position that fails to parse is dropped while the loop goes on, so one bad
        // comma-separated entry does not discard the entries next to it.
        List<BackgroundPosition> allPositions = new List<BackgroundPosition>();
        while (!reader.isEof())
        {
            // A null result means the helper has already logged the error for this position.
            BackgroundPosition parsedPosition = BackgroundPositionRecognizer.consumeAndReturnOnePosition(reader, errors);
            if (parsedPosition != null)
            {
                allPositions.addItem(parsedPosition);
            }
            reader.consumeWhitespace();
            // After each position, the next entity decides whether another position follows, the
            // value ends, or recovery is needed.
            ComponentValue nextRawAfterPosition = reader.next();
            if (nextRawAfterPosition == null)
            {
                break;
            }

            // If EOF found, stop processing, no errors
            if (nextRawAfterPosition.getContentType() == 0 && (nextRawAfterPosition.getPreservedToken().getType() == 31))
            {
                break;
            }

            // If semicolon found, rewind to it and stop processing, no errors
            if (nextRawAfterPosition.getContentType() == 0 && (nextRawAfterPosition.getPreservedToken().getType() == 23))
            {
                reader.rewind(1);
                break;
            }

            // If comma found, just skip it.
            if (nextRawAfterPosition.getContentType() == 0 && (nextRawAfterPosition.getPreservedToken().getType() == 24))
            {
                // A comma starts the next iteration, which parses the next position.
                continue;
            }

            // Expected position delimiter not found, but something (unexpected) exists
            int seekResult = reader.seekToAnyType(true, 24, 23);
            // Hitting the end of input while recovering stops the loop, but keeps the positions
            // parsed so far.
            if (seekResult == 31)
            {
                // If first met entity is EOF - report error, return parsed positions.
                String errMsg = StringExtensions.format("Invalid entity '{0}' of type '{1}' has occured after {2} Positions were already successfully parsed. " + "Declaration value is truncated (without ending semicolon).",
                    nextRawAfterPosition.toString(),
                    ComponentValue.ContentType.getNames().get(nextRawAfterPosition.getContentType()),
                    allPositions.size());
                errors.addError(new CssError(nextRawAfterPosition.getLocation(), errMsg));
                break;
            }
            else if (seekResult == 24)
            {
                // If comma found - report error, skip all up to the comma.
                String errMsg = StringExtensions.format("Invalid entity '{0}' of type '{1}' has occured after {2} Positions were already successfully parsed. This one Position is omitted untel next found comma token.",
                    nextRawAfterPosition.toString(),
                    ComponentValue.ContentType.getNames().get(nextRawAfterPosition.getContentType()),
                    allPositions.size());
                // After a comma the loop simply continues, so only the broken entry is lost.
                errors.addError(new CssError(nextRawAfterPosition.getLocation(), errMsg));
            }
            else if (seekResult == 23)
            {
                // If semicolon found - report error, rewind and stop processing
                String errMsg = StringExtensions.format("Invalid entity '{0}' of type '{1}' has occured after {2} Positions were already successfully parsed. Following semicolon was found",
                    nextRawAfterPosition.toString(),
                    ComponentValue.ContentType.getNames().get(nextRawAfterPosition.getContentType()),
                    allPositions.size());
                errors.addError(new CssError(nextRawAfterPosition.getLocation(), errMsg));
                // One entity is rewound here, matching the other semicolon branches that leave the
                // terminator to the caller.
                reader.rewind(1);
                break;
            }
            else
            {
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected token type '{0}' has occured", TokenType.getTypeNames().get(seekResult)));
            }
        }
        // If nothing was parsed, the declaration is rejected as a whole, even though each failure
        // was already reported separately.
        if (allPositions.size() == 0)
        {
            errors.addError(new CssError(reader.current().getLocation(), "Value of 'background-position' CSS declaration contains no valid Position values"));
            return null;
        }
        // The collected positions keep their source order when combined.
        return com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition.fromPositions(allPositions);
    }

    /**
     Consumes one complete Position syntax from the reader and returns this Position. Stops consuming only on
     EOF, semicolon, comma or invalid token do errors.
     If an error (like invalid token in Position syntax) occures, the whole Position is skipped.

     @param reader
     The reader to consume. "reader" parameter should not be <c>null</c>.
     The reader will be consumed up to EOF, semicolon, comma or invalid token.
     @param errors
     A list of errors to add found error. "errors" parameter could not be <c>null</c>.
     @return Returns valid <see cref="com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition"/>
     struct or <c>null</c> on error.
     */
    public static BackgroundPosition consumeAndReturnOnePosition(ComponentValueReader reader, ErrorList errors)
    {
        // The first entity is checked on its own so that an empty position (EOF, comma or
        // semicolon right away) gets a precise message. nextEntityOnce is kept because its start
        // index anchors the text span of later build errors.
        reader.consumeWhitespace();
        ComponentValue nextEntityOnce = reader.next();
        if (nextEntityOnce == null)
        {
            CssError err = new CssError(reader.current().getLocation(), "Input source is EOF and there is no Position components at all");
            errors.addError(err);
            return null;
        }
        else if (nextEntityOnce.getContentType() != 0)
        {
            CssError err = new CssError(nextEntityOnce.getLocation(), StringExtensions.format("Input source contains entity '{0}' of type '{1}', while only preserved token is expected", nextEntityOnce.toString(), ComponentValue.ContentType.getNames().get(nextEntityOnce.getContentType())));
            errors.addError(err);
            return null;
        }
        else
        {
            CssToken initialToken = nextEntityOnce.getPreservedToken();
            // An EOF token is handled separately from next() returning null; the loop below treats
            // both as the end as well.
            if (initialToken.getType() == 31)
            {
                CssError err = new CssError(initialToken.getOrigin(), "Input source is EOF before any Position component has occured");
                errors.addError(err);
                return null;
            }
            else if (initialToken.getType() == 24)
            {
                CssError err = new CssError(initialToken.getOrigin(), "Comma token has occured before any Position component");
                errors.addError(err);
                return null;
            }
            else if (initialToken.getType() == 23)
            {
                CssError err = new CssError(initialToken.getOrigin(), "Semicolon token has occured before any Position component");
                errors.addError(err);
                return null;
            }
            // The first entity passed the checks, so it is put back for the loop to parse as the
            // first component.
            reader.rewind(1);
        }
        // Consume all tokens up to first invalid token - or maximum four valid tokens inclusively
        BackgroundPositionRecognizer.PositionBuilder builder = new PositionBuilder();
        // The loop stops at four components, at the end of input, at a separator, or at the first
        // component that fails to parse. Anything past four components is checked after the loop.
        while (!reader.isEof() && builder.getCount() < 4)
        {
            ComponentValue entityRaw = reader.next();
            // A null entity and an EOF token both end the position, and it is built from what has
            // been collected so far.
            if (entityRaw == null || (entityRaw.getContentType() == 0 && (entityRaw.getPreservedToken().getType() == 31)))
            {
                // EOF found!
                BackgroundPosition val = new BackgroundPosition();
                String errorMsg;
                // buildValue reports through single-element arrays as output parameters; val and
                // errorMsg are read back from slot 0 after the call.
                BackgroundPosition[] outref_val = new BackgroundPosition[] { val };
                String[] tempOutref_errorMsg = new String[1];
                boolean isOk = builder.buildValue(outref_val, tempOutref_errorMsg);
                errorMsg = tempOutref_errorMsg[0];
                val = outref_val[0];
                if (isOk)
                {
                    return val;
                }
                else
                {
                    // The error span runs from the start of the first component to the end of the
                    // reader's current location.
                    CssError err = new CssError(TextSpan.fromRange(nextEntityOnce.getLocation().getBaseString(), nextEntityOnce.getLocation().getStartIndex(), reader.current().getLocation().getEndIndex()), errorMsg);
                    errors.addError(err);
                    return null;
                }
            }
            // A non-token entity inside a position aborts the whole position; that entity stays
            // consumed.
            if (entityRaw.getContentType() != 0)
            {
                // Only preserved tokens are allowed in Position syntax
                CssError err = new CssError(entityRaw.getLocation(), StringExtensions.format("Invalid entity '{0}' of type '{1}' (while only preserved tokens are allowed) has occured as component of Position after '{2}' valid and consumed components", entityRaw.toString(), ComponentValue.ContentType.getNames().get(entityRaw.getContentType()), builder.getCount()));
                errors.addError(err);
                return null;
            }
            CssToken token = entityRaw.getPreservedToken();
            if (token.getType() == 24 || token.getType() == 23)
            {
                // Comma or semicolon found! Rewind and process complete Position.
                reader.rewind(1);
                BackgroundPosition val = new BackgroundPosition();
                String errorMsg;
                BackgroundPosition[] outref_val = new BackgroundPosition[] { val };
                String[] tempOutref_errorMsg = new String[1];
                boolean isOk = builder.buildValue(outref_val, tempOutref_errorMsg);
                errorMsg = tempOutref_errorMsg[0];
                val = outref_val[0];
                if (isOk)
                {
                    return val;
                }
                else
                {
                    // The span ends one character before the separator, so it covers just the
                    // components.
                    CssError err = new CssError(TextSpan.fromRange(nextEntityOnce.getLocation().getBaseString(), nextEntityOnce.getLocation().getStartIndex(), entityRaw.getLocation().getStartIndex() - 1), errorMsg);
                    errors.addError(err);
                    return null;
                }
            }
            // parseComponent logs its own error, so a null here only aborts the position.
            PositionOneComponent component = BackgroundPositionRecognizer.parseComponent(token, errors);
            if (component == null)
            {
                return null;
            }
            builder.add(component);
            // Skipping whitespace here lets the loop's isEof check and the next read see the next
            // real entity.
            reader.consumeWhitespace();
        }
        // Input has ended right after the consumed components
        if (reader.isEof())
        {

            BackgroundPosition val = new BackgroundPosition();
            String errorMsg;
            BackgroundPosition[] outref_val2 = new BackgroundPosition[] { val };
            String[] tempOutref_errorMsg2 = new String[1];
            boolean isOk = builder.buildValue(outref_val2, tempOutref_errorMsg2);
            errorMsg = tempOutref_errorMsg2[0];
            val = outref_val2[0];
            if (isOk)
            {
                return val;
            }
            else
            {
                CssError err = new CssError(TextSpan.fromRange(nextEntityOnce.getLocation().getBaseString(), nextEntityOnce.getLocation().getStartIndex(), reader.current().getLocation().getStartIndex() - 1), errorMsg);
                errors.addError(err);
                return null;
            }
        }
        else
        {
            // 4 Position components are found, no comma or semicolon, not EOF => end of builder,
            // but additional tokens exists.
            if (builder.getCount() == 4)
            {
                // With four components already taken, only a separator or the end of input may
                // follow; for example "left 10px top 5px 3px" fails at "3px".
                reader.consumeWhitespace();
                ComponentValue entityRaw = reader.next();
                if (entityRaw == null)
                {

                    BackgroundPosition val = new BackgroundPosition();
                    String errorMsg;
                    BackgroundPosition[] outref_val3 = new BackgroundPosition[] { val };
                    String[] tempOutref_errorMsg3 = new String[1];
                    boolean isOk = builder.buildValue(outref_val3, tempOutref_errorMsg3);
                    errorMsg = tempOutref_errorMsg3[0];
                    val = outref_val3[0];
                    if (isOk)
                    {
                        return val;
                    }
                    else
                    {
                        CssError err = new CssError(TextSpan.fromRange(nextEntityOnce.getLocation().getBaseString(), nextEntityOnce.getLocation().getStartIndex(), reader.current().getLocation().getStartIndex() - 1), errorMsg);
                        errors.addError(err);
                        return null;
                    }
                }
                else if ((entityRaw.getContentType() == 0) && (entityRaw.getPreservedToken().getType() == 23 || entityRaw.getPreservedToken().getType() == 24))
                {
                    // The separator is rewound, just as in the loop.
                    reader.rewind(1);
                    BackgroundPosition val = new BackgroundPosition();
                    String errorMsg;
                    BackgroundPosition[] outref_val4 = new BackgroundPosition[] { val };
                    String[] tempOutref_errorMsg4 = new String[1];
                    boolean isOk = builder.buildValue(outref_val4, tempOutref_errorMsg4);
                    errorMsg = tempOutref_errorMsg4[0];
                    val = outref_val4[0];
                    if (isOk)
                    {
                        return val;
                    }
                    else
                    {
                        CssError err = new CssError(TextSpan.fromRange(nextEntityOnce.getLocation().getBaseString(), nextEntityOnce.getLocation().getStartIndex(), entityRaw.getLocation().getStartIndex() - 1), errorMsg);
                        errors.addError(err);
                        return null;
                    }
                }
                else
                {
                    // A fifth entity that is not a separator discards the whole position, and the
                    // entity stays consumed.
                    CssError err = new CssError(entityRaw.getLocation(), StringExtensions.format("There were already 4 Position components consumed, and comma, semicolon or EOF are expecting, while actually it is entity '{0}' ('{1}')", ComponentValue.ContentType.getNames().get(entityRaw.getContentType()), entityRaw.toString()));
                    errors.addError(err);
                    return null;
                }
            }
            else
            {
                // This guards the loop invariant: reaching here with the input not ended means the
                // count is 4, because add throws past four.
                throw new InvalidOperationException("Unexpected code path in 'BackgroundPositionRecognizer.ConsumeAndReturnOnePosition' method");
            }
        }
    }

    /**
     Parses the specified token as Position component and returns parsed component or <c>null</c>
     on error.

     @param token
     The token to parse. Could not be <c>null</c>.
     @param errors
     The list to store found errors. Could not be <c>null</c>.
     @return Returns parsed Position component (keyword or offset) or <c>null</c> on error.
     */
    private static PositionOneComponent parseComponent(CssToken token, ErrorList errors)
    {
        // Identifiers map to the five keyword constants, compared ordinally ignoring case, so
        // "Top" is accepted; any other word is an error.
        if (token.getType() == 0)
        {
            String strKeyword = ((IdentToken ) token).getValue();
            if (StringExtensions.equals("top", strKeyword, (short) 5))
            {
                // The same static instance is returned on every call, and PositionBuilder stores
                // that reference.
                return PositionOneComponent.TOP;
            }
            if (StringExtensions.equals("right", strKeyword, (short) 5))
            {
                return PositionOneComponent.RIGHT;
            }
            if (StringExtensions.equals("bottom", strKeyword, (short) 5))
            {
                return PositionOneComponent.BOTTOM;
            }
            if (StringExtensions.equals("left", strKeyword, (short) 5))
            {
                return PositionOneComponent.LEFT;
            }
            if (StringExtensions.equals("center", strKeyword, (short) 5))
            {
                return PositionOneComponent.CENTER;
            }
            errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Only 'top', 'right', 'bottom', 'left', and 'center' keywords are allowed, but not '{0}'", strKeyword)));
            return null;
        }
        else if (token.getType() == 11 || token.getType() == 10 || token.getType() == 9)
        {
            // Numeric tokens (types 9, 10 and 11) are parsed again from their text as a Length
            // instead of being read from the token's fields.
            NumericTokenBase numToken = (NumericTokenBase )token;
            Length result = new Length();
            boolean parsed;
            // tryParse writes into slot 0; CloneTo then copies that slot into result, so result
            // holds the parsed length.
            Length[] outref_result = new Length[] { result };
            boolean tempOutref_parsed = Length.tryParse(numToken.toString(), outref_result);
            parsed = tempOutref_parsed;
            outref_result[0].CloneTo(result);
            if (!parsed)
            {
                errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Value of {0} token ('{1}') cannot be parsed as Length", TokenType.getTypeNames().get(token.getType()), numToken.toString())));
                return null;
            }
            // A plain "10" is rejected while "0" and "10px" pass, since only non-zero numbers
            // without a unit are refused as offsets.
            if (result.isUnitlessNonZero())
            {
                errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Unitless non-zero numbers ({0}) are not allowed as offsets in Position", result.serializeDefault())));
                return null;
            }
            return PositionOneComponent.ofLength(result);
        }
        else
        {
            // Any other token type, including strings and separators that reach here, is reported
            // by its type name.
            errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Unexpected token of type '{0}' has occured", TokenType.getTypeNames().get(token.getType()))));
            return null;
        }
    }

    /**
     * Collects up to four components in input order; buildValue reads them according to count, and
     * any count other than 1, 2 or 3 goes to the four-component rule.
     */
    private static final class PositionBuilder
    {
        /**
         * The number of components added so far, which is also the index of the next slot add
         * fills.
         */
        private int count = 0;

        public final int getCount()
        {
            return count;
        }

        /**
         * Unfilled slots hold default components, whose state 0 reads as an offset.
         */
        private PositionOneComponent first = new PositionOneComponent();
        private PositionOneComponent second = new PositionOneComponent();
        private PositionOneComponent third = new PositionOneComponent();
        private PositionOneComponent fourth = new PositionOneComponent();

        public final void add(PositionOneComponent component)
        {
            // Slots are filled in strict order; a fifth add throws, which the loop bound in
            // consumeAndReturnOnePosition prevents.
            switch (count)
            {
                case 0:
                    first = component;
                    break;
                case 1:
                    second = component;
                    break;
                case 2:
                    third = component;
                    break;
                case 3:
                    fourth = component;
                    break;
                default:
                    throw new InvalidOperationException("Cannot add a component, because all components were already added");
            }
            count++;
        }

        /**
         Builds a value and returns is in <paramref name="val"/>. Returns <c>true</c> if the value is
         correctly built, or <c>false</c> otherwise.
         If <c>false</c> is returned, the error messgae is stored to <paramref name="errorMsg"/>.

         @param errorMsg
         The message about error found.
         @param val
         The variable to store result to. Only read if the function returns <c>true</c>.
         @return Returns <c>true</c> if the value is correctly built, or <c>false</c> otherwise.
         */
        public final boolean buildValue(BackgroundPosition[] val, String[] errorMsg)
        {
            // The outputs are reset first, so a false return leaves errorMsg set and val[0]
            // holding a copy of the default position.
            errorMsg[0] = null;
            BackgroundPosition.defaultPosition.copyTo(val[0]);
            // With one component, an offset gets FiftyPercents as the second length ("10px" gives
            // 10px and 50%), and a keyword is resolved by BackgroundPosition.parseKeyword from its
            // text.
            if (count == 1)
            {
                if (first.isOffset())
                {
                    BackgroundPosition.fromDirections(0, first.getOffset(), (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                    return true;
                }
                else
                {
                    BackgroundPosition.parseKeyword(first.toString()).copyTo(val[0]);
                    return true;
                }
            }
            else if (count == 2)
            {
                PositionOneComponent component1 = first;
                PositionOneComponent component2 = second;
                // Two offsets are kept in order, e.g. "10px 20%" gives first length 10px and
                // second 20%.
                if (component1.isOffset() && component2.isOffset())
                {
                    BackgroundPosition.fromDirections(0, component1.getOffset(), (byte) 0, component2.getOffset()).copyTo(val[0]);
                    return true;
                }
                else if (component1.isKeyword() && component2.isKeyword())
                {
                    // "center center" gives 50% for both lengths.
                    if (component1.isCenter() && component2.isCenter())
                    {
                        BackgroundPosition.fromDirections(0, Length.FiftyPercents, (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                        return true;
                    }
                    else if (component1.isSide() && component2.isSide())
                    {
                        try
                        {
                            // fromTwoSides decides whether the two sides can be combined; its
                            // ArgumentException message becomes the error text instead of being
                            // thrown.
                            BackgroundPosition.fromTwoSides(component1.getSide(), component2.getSide()).copyTo(val[0]);
                            return true;
                        }
                        catch (ArgumentException e)
                        {
                            errorMsg[0] = e.getMessage();
                            return false;
                        }

                    }
                    else if (component2.isCenter() && component1.isSide())
                    {
                        BackgroundPosition.fromSide(component1.getSide()).copyTo(val[0]);
                        return true;
                    }
                    else if (component1.isCenter() && component2.isSide())
                    {
                        BackgroundPosition.fromSide(component2.getSide()).copyTo(val[0]);
                        return true;
                    }
                    else
                    {
                        // This cannot be reached, because every keyword is either a side (states 1
                        // to 4) or center (state 5), and all four pairings are handled above.
                        throw new InvalidOperationException(StringExtensions.format("Unexpected combination of 2 Position components, that both are keywords: first ('{0}') and second ('{1}')", component1.toString(), component2.toString()));
                    }
                }
                else if (component1.isKeyword() && component2.isOffset())
                {
                    // The keyword before an offset becomes the first length: center gives 50%,
                    // left 0% and right 100%, so "right 10px" gives 100% and 10px. Top and bottom
                    // are rejected.
                    if (component1.isCenter())
                    {
                        BackgroundPosition.fromDirections(0, Length.FiftyPercents, (byte) 0, component2.getOffset()).copyTo(val[0]);
                        return true;
                    }
                    else if (component1.isLeft())
                    {
                        BackgroundPosition.fromDirections(0, Length.ZeroPercents, (byte) 0, component2.getOffset()).copyTo(val[0]);
                        return true;
                    }
                    else if (component1.isRight())
                    {
                        BackgroundPosition.fromDirections(0, Length.OneHundredPercents, (byte) 0, component2.getOffset()).copyTo(val[0]);
                        return true;
                    }
                    else
                    {
                        errorMsg[0] = StringExtensions.format("If 2 Position components are present, the 1st component (side) cannot be a vertical position '{0}', when 2nd is offset ({1})", component1.toString(), component2.toString());
                        return false;
                    }
                }
                else if (component1.isOffset() && component2.isKeyword())
                {
                    // The keyword after an offset becomes the second length: center gives 50%, top
                    // 0% and bottom 100%, so "10px bottom" gives 10px and 100%. Left and right are
                    // rejected.
                    if (component2.isCenter())
                    {
                        BackgroundPosition.fromDirections(0, component1.getOffset(), (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                        return true;
                    }
                    else if (component2.isTop())
                    {
                        BackgroundPosition.fromDirections(0, component1.getOffset(), (byte) 0, Length.ZeroPercents).copyTo(val[0]);
                        return true;
                    }
                    else if (component2.isBottom())
                    {
                        BackgroundPosition.fromDirections(0, component1.getOffset(), (byte) 0, Length.OneHundredPercents).copyTo(val[0]);
                        return true;
                    }
                    else
                    {
                        errorMsg[0] = StringExtensions.format("If 2 Position components are present, the 2nd component (side) cannot be a horizontal position '{0}', when 1st is offset ({1})", component2.toString(), component1.toString());
                        return false;
                    }
                }
                else
                {
                    // This cannot be reached, because every component is either an offset (state
                    // 0) or a keyword (state above 0).
                    throw new InvalidOperationException(StringExtensions.format("Unexpected combination of 2 Position components: first ('{0}') and second ('{1}')", component1.toString(), component2.toString()));
                }
            }
            else if (count == 3)
            {
                PositionOneComponent component1 = first;
                PositionOneComponent component2 = second;
                PositionOneComponent component3 = third;
                // With three components, the first must be a keyword; offsets are accepted only
                // after a side.
                if (component1.isOffset())
                {
                    errorMsg[0] = StringExtensions.format("If 3 Position components are present, the 1st component cannot be an offset '{0}', but must be a side", component1.toString());
                    return false;
                }
                else if (component1.isCenter())
                {
                    // The center form is center, side, offset, e.g. "center top 10px", where the
                    // offset applies to the named side.
                    if (!component2.isSide())
                    {
                        errorMsg[0] = StringExtensions.format("If 3 Position components are present and 1st is 'center', 2nd should be a side, but not '{0}'", component2.toString());
                        return false;
                    }
                    if (!component3.isOffset())
                    {
                        errorMsg[0] = StringExtensions.format("If 3 Position components are present, 1st component is 'center' and 2nd is side '{0}', 3rd should be an offset, but not '{1}'", component2.toString(), component3.toString());
                        return false;
                    }
                    // Each side pairs the offset with FiftyPercents on the other length, but the
                    // four cases pass different direction arguments and length order to
                    // fromDirections.
                    switch (component2.getSide())
                    {
                        case 0: // top
                            BackgroundPosition.fromDirections(0, Length.FiftyPercents, (byte) 0, component3.getOffset()).copyTo(val[0]);
                            return true;
                        case 1: // right
                            BackgroundPosition.fromDirections(1, component3.getOffset(), (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                            return true;
                        case 2: // bottom
                            BackgroundPosition.fromDirections(0, Length.FiftyPercents, (byte) 1, component3.getOffset()).copyTo(val[0]);
                            return true;
                        case 3: // left
                            BackgroundPosition.fromDirections(0, component3.getOffset(), (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                            return true;
                        default:
                            throw new InvalidOperationException(StringExtensions.format("Unknown value '{0}' of Side enum in 2nd component", Side.getSideNames().get(component2.getSide())));
                    }
                }
                else if (component1.isSide())
                {
                    if (component2.isCenter())
                    {
                        // A side followed by center is rejected when there are three components.
                        errorMsg[0] = StringExtensions.format("If 3 Position components are present and 1st is side '{0}', 2nd cannot be a 'center'", component1.toString());
                        return false;
                    }
                    else if (component2.isSide())
                    {
                        if (!component3.isOffset())
                        {
                            errorMsg[0] = StringExtensions.format("If 3 Position components are present, 1st is side '{0}' and 2nd is side '{1}', 3nd should be an offset, but not '{2}'", component1.toString(), component2.toString(), component3.toString());
                            return false;
                        }
                        // In the side, side, offset form the first side gets 0%, e.g. "left top
                        // 10px" gives left 0% and top 10px. fromSides rejects incompatible sides
                        // through ArgumentException.
                        try
                        {
                            BackgroundPosition.fromSides(component1.getSide(), Length.ZeroPercents, component2.getSide(), component3.getOffset()).copyTo(val[0]);
                            return true;
                        }
                        catch (ArgumentException e)
                        {
                            errorMsg[0] = e.getMessage();
                            return false;
                        }

                    }
                    else
                    {
                        // In the side, offset form, a third component that is also an offset is
                        // rejected.
                        if (component3.isOffset())
                        {
                            errorMsg[0] = StringExtensions.format("If 3 Position components are present, 1st is side '{0}' and 2nd is offset '{1}', third cannot be offset '{2}'", component1.toString(), component2.toString(), component3.toString());
                            return false;
                        }
                        else if (component3.isSide())
                        {
                            try
                            {
                                // In the side, offset, side form the trailing side gets 0%, e.g.
                                // "left 10px top".
                                BackgroundPosition.fromSides(component1.getSide(), component2.getOffset(), component3.getSide(), Length.ZeroPercents).copyTo(val[0]);
                                return true;
                            }
                            catch (ArgumentException e)
                            {
                                errorMsg[0] = e.getMessage();
                                return false;
                            }

                        }
                        else if (component1.getSide() == 3 || component1.getSide() == 1)
                        {
                            // left or right side: the other axis is taken from the top side
                            BackgroundPosition.fromSides(component1.getSide(), component2.getOffset(), (byte) 0, Length.FiftyPercents).copyTo(val[0]);
                            return true;
                        }
                        else if (component1.getSide() == 0 || component1.getSide() == 2)
                        {
                            // top or bottom side: the other axis is taken from the left side
                            BackgroundPosition.fromSides(component1.getSide(), component2.getOffset(), (byte) 3, Length.FiftyPercents).copyTo(val[0]);
                            return true;
                        }
                        else
                        {
                            // This cannot be reached, because getSide only returns 0 to 3.
                            throw new InvalidOperationException(StringExtensions.format("Unknown value '{0}' of Side enum in 1st component", Side.getSideNames().get(component1.getSide())));
                        }
                    }
                }
                else
                {
                    // This cannot be reached, because a component that is neither offset nor
                    // center is a side.
                    throw new InvalidOperationException(StringExtensions.format("Unknown processing state of 3-component Position parsing: 1st - '{0}'; 2nd - '{1}'; 3rd - '{2}'", component1.toString(), component2.toString(), component3.toString()));
                }
            }
            else
            {

                // Four components must alternate side, offset, side, offset, e.g. "right 10px
                // bottom 5%". Side compatibility is left to fromSides and its ArgumentException.
                boolean isfourfourworks = first.isSide() && second.isOffset() && third.isSide() && fourth.isOffset();
                if (!isfourfourworks)
                {
                    errorMsg[0] = StringExtensions.format("Invalid Position components in 4-components configuration: 1st - '{0}'; 2nd - '{1}'; 3rd - '{2}'; 4th - '{3}'", first.toString(), second.toString(), third.toString(), fourth.toString());
                    return false;
                }
                try
                {
                    BackgroundPosition.fromSides(first.getSide(), second.getOffset(), third.getSide(), fourth.getOffset()).copyTo(val[0]);
                    return true;
                }
                catch (ArgumentException e)
                {
                    errorMsg[0] = e.getMessage();
                    return false;
                }
            }
        }
    }

    /**
     Represents one component of 'background-position' CSS declaration value.
     */
    public static class PositionOneComponent extends Struct
    {
        /**
         * This constructor is used only for the keyword constants, and it sets their offset to
         * UnitlessZero.
         */
        private PositionOneComponent(byte state)
        {
            this.state = state;
            Length.UnitlessZero.CloneTo(offset);
        }
        /**
         * A default component has state 0, so it counts as an offset with a freshly constructed
         * Length.
         */
        public PositionOneComponent()
        {
            state = 0;
        }

        /**
         * The length is copied into the final offset field through CloneTo rather than stored by
         * reference.
         */
        private PositionOneComponent(Length offset)
        {
            state = 0;
            offset.CloneTo(this.offset);
        }
        /**
         * The state encodes the kind of component: 0 offset, 1 top, 2 right, 3 bottom, 4 left, 5
         * center. Masking with 0xFF reads the byte as unsigned.
         */
        private byte state;
        /**
         * The field is final, so every copy writes into it through CloneTo instead of replacing
         * it.
         */
        private final Length offset = new Length();

        public final boolean isOffset()
        {
            return (state & 0xFF) == 0;
        }

        public final boolean isTop()
        {
            return (state & 0xFF) == 1;
        }

        public final boolean isRight()
        {
            return (state & 0xFF) == 2;
        }

        public final boolean isBottom()
        {
            return (state & 0xFF) == 3;
        }

        public final boolean isLeft()
        {
            return (state & 0xFF) == 4;
        }

        public final boolean isCenter()
        {
            return (state & 0xFF) == 5;
        }

        public final boolean isKeyword()
        {
            // Every nonzero state counts as a keyword, so center is a keyword but not a side.
            return (state & 0xFF) > 0;
        }

        public final boolean isSide()
        {
            // Only states 1 to 4 are sides; center is excluded.
            return (state & 0xFF) > 0 && (state & 0xFF) < 5;
        }

        // Side values: 0 - top, 1 - right, 2 - bottom, 3 - left
        public final byte getSide()
        {
            // Maps state 1 to 4 to side 0 to 3, i.e. state minus one; it throws for offsets and
            // center.
            if (isTop())
            {
                return 0;
            }
            if (isRight())
            {
                return 1;
            }
            if (isBottom())
            {
                return 2;
            }
            if (isLeft())
            {
                return 3;
            }
            throw new InvalidOperationException(StringExtensions.format("This component is not Side, but '{0}'", toString()));
        }

        public final Length getOffset()
        {
            // Keyword components also hold an offset, but it can only be read when the state is 0.
            if (!isOffset())
            {
                throw new InvalidOperationException(StringExtensions.format("This component is not Offset, but '{0}'", toString()));
            }
            return offset;
        }

        /**
         * The keyword text returned here is what buildValue passes to
         * BackgroundPosition.parseKeyword for a single keyword; an offset serializes through
         * serializeDefault.
         */
        @Override
        public String toString()
        {
            if (isTop())
            {
                return "top";
            }
            if (isRight())
            {
                return "right";
            }
            if (isBottom())
            {
                return "bottom";
            }
            if (isLeft())
            {
                return "left";
            }
            if (isCenter())
            {
                return "center";
            }
            if (isOffset())
            {
                return offset.serializeDefault();
            }
            throw new InvalidOperationException(StringExtensions.format("Invalid state '{0}' of 'PositionOneComponent' instance", state));
        }

        public static PositionOneComponent ofLength(Length offset)
        {
            return new PositionOneComponent(offset);
        }

        /**
         * These shared instances are returned by parseComponent for the matching keywords.
         */
        public static final PositionOneComponent TOP = new PositionOneComponent((byte)1);
        public static final PositionOneComponent RIGHT = new PositionOneComponent((byte)2);
        public static final PositionOneComponent BOTTOM = new PositionOneComponent((byte)3);
        public static final PositionOneComponent LEFT = new PositionOneComponent((byte)4);
        public static final PositionOneComponent CENTER = new PositionOneComponent((byte)5);

        /**
         * Writes into an existing instance; the target's offset is overwritten through CloneTo
         * rather than replaced.
         */
        public void copyTo(PositionOneComponent copy)
        {
            copy.state = state;
            offset.CloneTo(copy.offset);

        }

        /**
         * Builds a new default instance and fills it through copyTo.
         */
        public PositionOneComponent copy()
        {
            PositionOneComponent res = new PositionOneComponent();
            copyTo(res);
            return res;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        private boolean isEqualTo(PositionOneComponent other)
        {
            // Both the state and the offset take part, so an offset component equals another only
            // when their lengths compare equal through ObjectExtensions.equals.
            return other.state == state && ObjectExtensions.equals(other.offset, offset);
        }

        @Override
        public boolean equals(Object obj)
        {
            // A null argument is unequal, the same reference is equal, and objects of other types
            // are unequal.
            if (ObjectExtensions.referenceEquals(null, obj))
            {
                return false;
            }
            return ObjectExtensions.referenceEquals(this, obj) ? true : obj instanceof PositionOneComponent ? isEqualTo((PositionOneComponent )obj) : false;
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object destObj)
        {
            copyTo((PositionOneComponent ) destObj);
        }
    }
}
