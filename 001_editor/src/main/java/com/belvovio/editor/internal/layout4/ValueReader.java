/*
 * Abstract source of int values: readValue gives the next value, while hasMore reports whether
 * another remains.
 */
package com.belvovio.editor.internal.layout4;

abstract class ValueReader extends NumberedStyle
{
    ValueReader(final int n) {
        super(0);
    }
    
    abstract int readValue() throws Exception;
    
    abstract boolean hasMore() throws Exception;
}
