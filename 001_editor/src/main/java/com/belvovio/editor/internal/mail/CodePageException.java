/*
 * Thrown by getEncoding when a registered code page has no usable encoding.
 */
package com.belvovio.editor.internal.mail;

class CodePageException extends ErrorCodeException {
    public CodePageException(int codePage, String name) {
        super(codePage, name);
    }
}
