/*
 * Forward cursor over an expression string: position starts at 0 and only these methods move it,
 * by one character, past a matched literal, over whitespace, or to a symbol.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class StringScanner
{
    private String expression;
    private int position;
    
    StringScanner(String expression)
    {
        this.expression = expression;
    }
    
    final void advance()
    {
        this.position++;
    }
    
    final boolean consumeLiteral(String word)
    {
        // Ordinal match of the whole word at position. On "IF x" at position 0,
        // consumeLiteral("IF") moves position to 2; a mismatch leaves position unchanged.
        if (StringFormatter.compare(expression, this.position, word, 0, word.length(), StringComparison2.ORDINAL) == 0)
        {
            this.position += word.length();
            return true;
        }
        
        return false;
    }
    
    final void skipWhitespace()
    {
        while (!this.isEnd() && ListUtil.isWhitespace(this.currentChar()))
        {
            this.advance();
        }
    }
    
    final boolean advanceToAnyOf(char[] symbols)
    {
        // Jumps to the next listed symbol at or after position. With none found, position moves to
        // the end and false is returned, so isEnd becomes true.
        this.position = StringFormatter.indexOfAny(expression, symbols, this.position);
        if (this.position < 0)
        {
            this.position = this.expression.length();
            return false;
        }
        
        return true;
    }
    
    final String getExpression()
    {
        return expression;
    }
    
    final int getPosition()
    {
        return position;
    }
    
    final char currentChar()
    {
        // Call only when isEnd is false; charAt throws past the end.
        return this.expression.charAt(this.position);
    }
    
    final boolean isEnd()
    {
        return this.expression == null || this.position >= this.expression.length();
    }
}
