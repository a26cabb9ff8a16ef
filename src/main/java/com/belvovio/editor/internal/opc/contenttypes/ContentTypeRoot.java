/*
 * Abstract class with no members; it serves only as a shared supertype.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class ContentTypeRoot
{
}
