/*
 * Binds the generic ElementHandlerProvider to OrderedListItemHandler and adds nothing of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.c.a.pd.internal.handlers.ElementHandlerProvider;

public class OrderedListItemHandlerProvider extends ElementHandlerProvider<OrderedListItemHandler>
{
}
