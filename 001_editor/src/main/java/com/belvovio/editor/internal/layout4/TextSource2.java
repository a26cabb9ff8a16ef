/*
 * Pairs a document range of text with an opening call.
 */
package com.belvovio.editor.internal.layout4;

//
// Text source.
//
interface TextSource2
{
    ResultValue openReader() throws Exception;
    
    DocumentRange getTextCollection();
}
