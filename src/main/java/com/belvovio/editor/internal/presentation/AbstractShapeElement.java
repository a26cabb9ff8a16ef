package com.belvovio.editor.internal.presentation;

///  <summary>
///  Marker class.
///  </summary>
abstract class AbstractShapeElement {
}
