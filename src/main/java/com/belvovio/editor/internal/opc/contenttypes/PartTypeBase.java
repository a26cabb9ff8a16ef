package com.belvovio.editor.internal.opc.contenttypes;

/**
 * Part content type base
 */
public abstract class PartTypeBase extends ContentTypeBase
{
}
