/*
 * Abstract ModelElement subtype with no members, used as the base for content types such as Frame.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class ContentBase extends ModelElement {}
