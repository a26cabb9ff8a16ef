/*
 * Adds no members of its own; it is Resolver under another name.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.css.internal.values.Resolver;

public interface CssValueSource extends Resolver
{
}
