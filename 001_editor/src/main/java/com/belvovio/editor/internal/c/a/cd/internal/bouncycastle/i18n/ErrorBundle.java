package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.i18n;

/**
 * A Locale specific error message.
 */
public class ErrorBundle
    extends MessageBundle
{
}
