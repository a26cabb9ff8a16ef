package com.belvovio.editor.internal.mail;

/**
 Provides a simple implementation of {@link Formatter}.
*/
public final class SimpleFormatter extends Formatter
{

}
