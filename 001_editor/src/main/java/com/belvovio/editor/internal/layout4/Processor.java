/*
 * Callback that handles one HtmlElement2 node and may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface Processor
{
    void process(HtmlElement2 n) throws Exception;
}
