package com.belvovio.editor.internal.layout4;

/**
 * Thrown when the document reader plugin cannot be loaded.
 */
public class DocumentReaderPluginLoadException extends Exception
{
}
