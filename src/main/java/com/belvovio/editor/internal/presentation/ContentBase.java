/*
 * Empty abstract base type with no members, extended by ContentHolder.
 */
package com.belvovio.editor.internal.presentation;

public abstract class ContentBase
{
}
