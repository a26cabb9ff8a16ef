/*
 * Turns PostScript source text into interpreter objects: parseAll reads tokens with a
 * ContentReader and parseToken maps each by its TokenClassifier kind to a string, number, radix
 * number, name or procedure array. Braces recurse back through parseAll, so nested procedures
 * become nested ArrayObjects.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.execution;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.c.a.i.internal.tokens.TokenClassifier;
import com.belvovio.editor.internal.c.a.i.internal.tokens.TokenReader;
import com.belvovio.editor.internal.c.a.i.internal.tokens.TokenType;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Parses tokens from the code.
 */
public final class TokenParser {
    /**
     * Parses the PostScript code into the list of tokens.
     * @param postScript Code to parse.
     * @return List of tokens.
     */
    public static IGenericEnumerable<Object> parseAll(String postScript)
    {
        // Empty input is refused, which is why parseBraces checks for an empty body before calling
        // back here.
        if (StringHelper.isNullOrEmpty(postScript))
        {
            throw new ArgumentException("postScript");
        }

        ContentReader tokenReader = new ContentReader(postScript);
        return parseTokens(tokenReader);
    }

    /**
     * Parses the token of the PostScript code.
     * @param token Token to parse.
     * @return Parsed object that represents the token.
     */
    public static Object parseToken(String token)
    {
        if (StringHelper.isNullOrEmpty(token))
        {
            throw new ArgumentException("token");
        }

        // Classifier kinds 0 to 4 are handled; any other kind throws NotSupportedException naming
        // the TokenType.
        switch (TokenClassifier.classify(token))
        {
            case 0:
                return new StringObject(TokenReader.readString(token));
            case 1:
                return TokenReader.readNumber(token);
            case 2:
                return TokenReader.readRadixNumber(token);
            case 3:
                return parseBraces(token);
            case 4:
                return TokenReader.readName(token);
            default:
                throw new NotSupportedException(StringHelper.format("Token type {0} is not supported", new Object[]{EnumExtensions.toString(TokenType.class, TokenClassifier.classify(token))}));
        }
    }

    private static ArrayObject parseBraces(String token)
    {
        // The procedure text is trimmed first so a body of only whitespace counts as empty and
        // yields an empty array instead of the exception from parseAll.
        String procedureBody = StringHelper.trim(TokenReader.readProcedure(token));
        IGenericEnumerable<Object> subTokens = StringHelper.isNullOrEmpty(procedureBody) ? new List<Object>() : parseAll(procedureBody);
        ArrayObject array = new ArrayObject(subTokens);
        // Both flags are set, so OperandExecutor runs this array only when executed with immediate
        // true and pushes it otherwise.
        array.setExecutable(true);
        array.setLiteral(true);
        return array;
    }

    private static IGenericEnumerable<Object> parseTokens(ContentReader tokenReader)
    {
        List<Object> result = new List<Object>();
        String nextToken;
        // Reads until readToken returns null. Nested procedures recurse through parseBraces and
        // parseAll.
        while ((nextToken = tokenReader.readToken()) != null)
        {
            // Each token is parsed as soon as it is read, so a token parseToken rejects throws and
            // no partial list is returned.
            result.addItem(parseToken(nextToken));
        }

        return result;
    }

    /**
     * Only static methods; no instances.
     */
    private TokenParser() {
    }
}
