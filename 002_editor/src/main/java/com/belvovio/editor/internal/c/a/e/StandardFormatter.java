package com.belvovio.editor.internal.c.a.e;

public class StandardFormatter extends Formatter {
}
