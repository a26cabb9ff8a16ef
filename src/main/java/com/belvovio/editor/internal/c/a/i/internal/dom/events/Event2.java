/*
 * Extends EventTarget2 with a type, a name, a timestamp, a serial number and an untyped payload.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

public interface Event2 extends EventTarget2 {

  String getType();

  String getName();

  long getTimeStamp();

  long getSerial();

  Object getPayload();
}
