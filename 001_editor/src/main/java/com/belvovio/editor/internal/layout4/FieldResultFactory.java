package com.belvovio.editor.internal.layout4;

/**
 * Works out the value a document-property field shows, from the document and the field's
 * arguments.
 */
interface FieldResultFactory
{
    ResultValue create(Document document, FieldArgs args) throws Exception;
}
