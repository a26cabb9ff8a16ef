/*
 * Empty abstract base that part sources extend; it declares no members.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class PartSource 
{
}
