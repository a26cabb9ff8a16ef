/*
 * SystemException for an array operation given the wrong number of dimensions, with a default or
 * supplied message.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class RankException extends SystemException {

    public RankException() {
        super("Attempted to operate on an array with the incorrect number of dimensions.");
    }

    public RankException(String message) {
        super(message);
    }

}
