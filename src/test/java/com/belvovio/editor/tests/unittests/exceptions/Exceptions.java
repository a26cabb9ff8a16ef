/*
 * Checks three exception types from the editor. For each one, the text passed to the message-only
 * constructor and to the message-plus-cause constructor must come back unchanged from getMessage.
 * The cause is the editor's own internal Exception type, built with no arguments.
 */
package com.belvovio.editor.tests.unittests.exceptions;

import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Exceptions tests
 * 
 */
@Test
public class Exceptions {

    /**
     * InvalidFontFormatException tests
     */
    @Test
    @Public
    public final void invalidFontFormatExceptionTest() {
        msAssert.areEqual("text", new InvalidFontFormatException("text").getMessage());
        // Even with a cause attached, getMessage must return the explicit text "text2" rather than
        // anything taken from the cause.
        msAssert.areEqual("text2", new InvalidFontFormatException("text2",
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception()).getMessage());
    }

    /**
     * InvalidImageFormatException tests
     */
    @Test
    @Public
    public final void invalidImageFormatExceptionTest() {
        msAssert.areEqual("text1", new InvalidImageFormatException("text1").getMessage());
        // The message-plus-cause constructor of the image exception is held to the same rule: the
        // given text wins over the cause.
        msAssert.areEqual("text2", new InvalidImageFormatException("text2",
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception()).getMessage());
    }

    /**
     * PasswordRequiredException tests
     */
    @Test
    @Public
    public final void passwordNotSpecifiedExceptionTest() {
        msAssert.areEqual("text1", new PasswordRequiredException("text1").getMessage());
        // The password exception follows the same two-constructor pattern, and both messages must
        // round-trip exactly.
        msAssert.areEqual("text2", new PasswordRequiredException("text2",
                new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception()).getMessage());
    }
}
