/*
 * Shared TextBlock holding a single double-quote character, created once when the class loads.
 */
package com.belvovio.editor.internal.layout4;

final class QuoteDelimiter extends TextBlock
{
    static BlockBuilder instance;
    
    private QuoteDelimiter() {
        super("\"");
    }
    
    static {
        QuoteDelimiter.instance = new QuoteDelimiter();
    }
}
