package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * One slot of a metafile object table: the 32-bit handle stored for it.
 */
class ObjectHandle {
  final int handle;

  ObjectHandle(int handle) {
    this.handle = handle;
  }
}
