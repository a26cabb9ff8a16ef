/*
 * Declares a single way to obtain a Stream, through getStream.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

interface StreamProvider {
    Stream getStream();
}
