/*
 * Final subclass of Formatter that adds no members and inherits all behavior.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.mail.Formatter;

public final class SimpleFormatter extends Formatter {
}
