/*
 * Turns PostScript source text into a list of objects. parseProgram lexes the text into tokens and
 * converts each one with parseToken, which classifies a token as a string, number, radix
 * reference, procedure array or name and builds the matching object. Procedure arrays recurse into
 * parseProgram on their inner text. Null or empty input throws ArgumentException at either entry
 * point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.PostScriptLexer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.TokenClassifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.TokenType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.TokenValues;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psobjects.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class PostScriptParser {
    private PostScriptParser() {
    }

    public static Iterable<Object> parseProgram(String postScript) {
        if (StringUtils.isNullOrEmpty(postScript)) {
            throw new ArgumentException("postScript");
        }

        return readTokens(new PostScriptLexer(postScript));
    }

    public static Object parseToken(String token) {
        if (StringUtils.isNullOrEmpty(token)) {
            throw new ArgumentException("token");
        }

        // Any classification other than 0 to 4 throws NotSupportedException; the message
        // classifies the token a second time to report its type name.
        switch (TokenClassifier.classify(token)) {
            case 0:
                return new PsString(TokenValues.extractValue(token));

            case 1:
                return TokenValues.parseNumber(token);

            case 2:
                // Radix tokens become a Block2 holding the base and digit text as they were split.
                return parseReference(token);

            case 3:
                return parseArray(token);

            case 4:
                return parseName(token);

            default:
                throw new NotSupportedException(StringUtils.format(
                        "Token type {0} is not supported",
                        new Object[]{EnumBase.getName(TokenType.class, TokenClassifier.classify(token))}));
        }
    }

    private static PsName parseName(String token) {
        boolean[] applicable = new boolean[1];
        boolean[] executable = new boolean[1];

        // The "//" flag goes to the PsName constructor (getExecutable) and the plain-name flag to
        // setApplicable.
        String name = TokenValues.stripComment(token, applicable, executable);
        boolean app = applicable[0];
        boolean exec = executable[0];

        PsName ret = new PsName(name, app);
        ret.setApplicable(exec);

        return ret;
    }

    private static Block2 parseReference(String token) {
        int[] base = new int[1];
        String[] digits = new String[1];
        // splitRadix returns the base and digit text through one-element arrays.
        TokenValues.splitRadix(token, base, digits);

        int b = base[0];
        String d = digits[0];

        return new Block2(b, d);
    }

    private static PsArray parseArray(String token) {
        // The empty check is needed because parseProgram throws on empty text, so an empty
        // procedure such as "{ }" yields an empty list instead of an error.
        String inner = StringUtils.trim(TokenValues.unwrapDelimiters(token));

        Iterable<Object> program = StringUtils.isNullOrEmpty(inner)
                ? new ObjectList<Object>()
                : parseProgram(inner);

        PsArray ret = new PsArray(program);
        // Parsed procedures are marked read-only and applicable, so OperandWriter runs them only
        // when it writes them inline or reaches them through a name lookup.
        ret.setReadOnly(true);
        ret.setApplicable(true);

        return ret;
    }

    private static Iterable<Object> readTokens(PostScriptLexer lexer) {
        String[] token = new String[1];
        ObjectList<Object> tokens = new ObjectList<Object>();

        // Tokens are converted eagerly, so an unsupported token throws before any list is
        // returned.
        while (lexer.nextToken(token)) {
            tokens.addItem(parseToken(token[0]));
        }

        return tokens;
    }
}
