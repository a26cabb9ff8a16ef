package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.i18n;

/**
 * A Locale specific message bundle.
 */
public class MessageBundle
    extends TextBundle
{
}
