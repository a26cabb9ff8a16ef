package com.belvovio.editor.internal.mail;

/**
 Provides a standard implementation of {@link Formatter}.
*/
public class StandardFormatter extends Formatter
{
}
