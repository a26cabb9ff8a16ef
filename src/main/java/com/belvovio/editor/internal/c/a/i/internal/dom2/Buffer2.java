/*
 * A sized data buffer with seek, reset, flush and release. Values are read and written by a type
 * handle string, either plainly or within a namespace URI.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

public interface Buffer2 {

  long getSize();

  Object getData();

  void reset();

  void seekTo(int position);

  void flush();

  void release();

  void writeValue(Object value, String typeHandle);

  void writeValueNs(Object value, String namespaceUri, String typeHandle);

  void readValue(Object target, String typeHandle);

  void readValueNs(Object target, String namespaceUri, String typeHandle);
}
