/*
 * Exception carrying an integer code along with its message. The one-argument constructor builds
 * the message by joining a decoded fixed prefix with the text form of the code, while the
 * two-argument one takes the caller's message as given.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Exception that carries an error code.
 */
class ErrorCodeException extends AsposeException {
    private int code;

    public ErrorCodeException(int code) {
        super(StringHelper.concat(new String[] { StringDecoder.decode(new byte[] { (byte)74, (byte)-10, (byte)-54, (byte)-52, (byte)54, (byte)-79, (byte)-8, (byte)-115, (byte)-100, (byte)-65, (byte)113, (byte)124, (byte)-118, (byte)97, (byte)11, (byte)10, (byte)-99, (byte)-52, (byte)-35}), IntUtils.toStringInt(code)}));
        this.code = code;
    }

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
