package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

/**
 * A writer the serializers write a document or a style sheet through (CSSWriter is one); what a
 * writer factory such as CSSWriterFactory hands out.
 */
public interface ISerializationWriter
{
}
