/*
 * Binds the generic ElementHandlerProvider to PlainListItemHandler and adds nothing of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.c.a.pd.internal.handlers.ElementHandlerProvider;

public class PlainListItemHandlerProvider extends ElementHandlerProvider<PlainListItemHandler>
{
}
