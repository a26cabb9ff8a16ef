/*
 * Abstract holder for a TextEncoding, with a package-private getter and setter.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

abstract class EncodingHolder {
    abstract TextEncoding getEncoding();
    abstract void setEncoding(TextEncoding value);
}
