/*
 * ModelElement subtype with no members, serving as the base for RunTable and TargetMarker.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class MarkerBase extends ModelElement {}
