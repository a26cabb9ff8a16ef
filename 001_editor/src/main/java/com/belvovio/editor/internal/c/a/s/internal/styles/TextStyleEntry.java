/*
 * Handler type that adds nothing to DefaultHandler and inherits all behaviour.
 */
package com.belvovio.editor.internal.c.a.s.internal.styles;

import com.belvovio.editor.internal.c.a.s.internal.handlers5.DefaultHandler;

public class TextStyleEntry extends DefaultHandler
{
}
