/*
 * Exposes an emptiness check, a format provider and an enumerable of child string providers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

interface ItemContainer
{
	boolean isEmpty();

	ValueProvider getFormat();

	IGenericEnumerable<StringProvider> getChildren();
}
