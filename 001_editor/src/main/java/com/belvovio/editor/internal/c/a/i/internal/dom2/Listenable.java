/*
 * Declares a getter and setter pair of EventCallback handler slots for each interaction kind:
 * focus, blur, click, change, input, key down and up, and mouse down, up, move, out and over. Each
 * pair shares its suffix, so setOnX goes with getOnX. Only the slots are declared here; how a
 * handler is called is left to the implementing class.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom2;

import com.belvovio.editor.internal.c.a.i.internal.dom.events.EventCallback;

public interface Listenable {

  EventCallback getOnFocus();

  void setOnFocus(EventCallback handler);

  EventCallback getOnBlur();

  void setOnBlur(EventCallback handler);

  EventCallback getOnClick();

  void setOnClick(EventCallback handler);

  EventCallback getOnChange();

  void setOnChange(EventCallback handler);

  EventCallback getOnInput();

  void setOnInput(EventCallback handler);

  EventCallback getOnKeyDown();

  void setOnKeyDown(EventCallback handler);

  EventCallback getOnKeyUp();

  void setOnKeyUp(EventCallback handler);

  EventCallback getOnMouseDown();

  void setOnMouseDown(EventCallback handler);

  EventCallback getOnMouseUp();

  void setOnMouseUp(EventCallback eventCallback);

  EventCallback getOnMouseMove();

  void setOnMouseMove(EventCallback eventCallback);

  EventCallback getOnMouseOut();

  void setOnMouseOut(EventCallback eventCallback);

  EventCallback getOnMouseOver();

  void setOnMouseOver(EventCallback eventCallback);
}
