package com.belvovio.editor.internal.c.a.e;

public final class SimpleFormatter extends Formatter {
}
