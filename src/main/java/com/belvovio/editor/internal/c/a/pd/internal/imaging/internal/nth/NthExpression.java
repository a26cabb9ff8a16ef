/*
 * Parses and evaluates nth-style position formulas of the form a·n+b, including the keywords odd
 * and even. parse walks NthLexer tokens once, filling slope, offset and flags that record which
 * parts were written. matches tests whether a position fits the formula, and format writes the
 * parts back out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lexers.NthLexer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class NthExpression {
    /**
     * The has-flags tell a part that was absent from one written as zero, a difference that both
     * format and matches rely on.
     */
    private int slope;
    private int offset;
    private boolean hasOffset;
    private boolean hasSlope;
    private boolean hasN;

    public static NthExpression parse(String text) {
        NthExpression expression = new NthExpression();
        NthLexer lexer = new NthLexer((text));
        try {
            {
                int nextToken = -1;
                boolean hasFactor = false;
                int factor = 1;
                nextToken = lexer.nextToken();
                // even and odd are rewritten as "2n" and "2n+1" and parsed again; the finally
                // block still disposes the first lexer.
                switch (nextToken) {
                    case 6:
                        return parse("2n");
                    case 5:
                        return parse("2n+1");
                    case 1:
                        factor = 1;
                        hasFactor = true;
                        nextToken = lexer.nextToken();
                        break;
                    case 2:
                        factor = -1;
                        hasFactor = true;
                        nextToken = lexer.nextToken();
                        break;
                }
                // A leading number multiplies the sign, so "-3n" gives factor -3; with no number
                // the factor stays 1 or -1 and applies to n.
                if (nextToken == 3) {
                    hasFactor = true;
                    factor *= IntUtils.parseInt(lexer.getTokenText());
                    nextToken = lexer.nextToken();
                }
                // With no n, the number read so far is the whole formula and becomes the offset,
                // so "5" gives offset 5.
                if (nextToken == -1) {
                    expression.offset = factor;
                    expression.hasOffset = true;
                    return expression;
                }
                if (nextToken == 4) {
                    if (hasFactor) {
                        expression.slope = factor;
                        expression.hasSlope = true;
                    }
                    expression.hasN = true;
                    nextToken = lexer.nextToken();
                }
                if (nextToken == -1)
                    return expression;
                // The token after a sign is read as the offset number, so "2n+1" stores 1 and
                // "n-4" stores -4; the lexer skips spaces around the sign.
                if (nextToken == 1) {
                    expression.hasOffset = true;
                    lexer.nextToken();
                    expression.offset = IntUtils.parseInt(lexer.getTokenText());
                } else if (nextToken == 2) {
                    expression.hasOffset = true;
                    lexer.nextToken();
                    expression.offset = -IntUtils.parseInt(lexer.getTokenText());
                }
            }
        } finally {
            lexer.dispose();
        }
        return expression;
    }

    /**
     * Writes the slope, an upper-case N and a signed offset, e.g. 2N+1; a bare offset still gets
     * its plus sign.
     */
    public String format() {
        TextBuilder2 builder = new TextBuilder2();
        if (this.hasSlope)
            builder.append(this.slope);
        if (this.hasN)
            builder.append('N');
        if (this.hasOffset) {
            if (this.offset >= 0)
                builder.append("+");
            builder.append(this.offset);
        }
        return builder.toString();
    }

    /**
     * Without n, the value must equal the offset. Otherwise (value - offset) / slope is computed
     * as a float and matches when it is a whole number of at least zero. For 2n+1, 7 gives 3 and
     * matches while 4 gives 1.5; for -n+3, 2 gives 1 and matches while 4 gives -1. Missing parts
     * are skipped, so "n" alone matches every value from zero up.
     */
    public boolean matches(int value) {
        if (!this.hasN)
            return value == this.offset;
        // An explicit zero slope reduces to an offset test, which also keeps the division below
        // from dividing by zero.
        if (this.hasSlope && this.slope == 0) {
            if (this.hasOffset)
                return value == this.offset;
            return false;
        }
        float dividend = value;
        if (this.hasOffset)
            dividend -= this.offset;
        if (this.hasSlope)
            dividend /= this.slope;
        if (dividend < 0.0F)
            return false;
        return dividend - Math.floor(dividend) == 0.0F;
    }
}
