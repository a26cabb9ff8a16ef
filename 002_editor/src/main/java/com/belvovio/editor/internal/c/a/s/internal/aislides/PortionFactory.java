/*
 * Holds two shared, publicly assignable factories, one for portions and one for paragraphs; both
 * stay null until something assigns them.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.IPortion;
import com.belvovio.editor.internal.c.a.s.internal.delegates.Factory;

public class PortionFactory
{
  public static Factory<IPortion> portionFactory;
  public static Factory<IParagraph> paragraphFactory;
}
