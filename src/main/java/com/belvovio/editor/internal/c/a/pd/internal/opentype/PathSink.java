package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The path object a font program runner is created with. It has no members: the outline itself is
 * built by the operator handler (CharStringHandler's PathBuilder).
 */
class PathSink {
}
