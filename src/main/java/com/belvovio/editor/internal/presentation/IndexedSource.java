/*
 * Pairs an item count with a BindingContext of options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

interface IndexedSource
{
    int getCount();

    BindingContext getOptions();
}
