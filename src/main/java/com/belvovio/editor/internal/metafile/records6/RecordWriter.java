package com.belvovio.editor.internal.metafile.records6;

/**
 * Base class for classes that write values to metafiles' records
 */
public abstract class RecordWriter
{
}
