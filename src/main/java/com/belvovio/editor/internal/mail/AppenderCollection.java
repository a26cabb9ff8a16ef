/*
 * Typed collection of IAppender items, with all behaviour inherited from Collection.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;

public class AppenderCollection extends Collection<IAppender> {
}
