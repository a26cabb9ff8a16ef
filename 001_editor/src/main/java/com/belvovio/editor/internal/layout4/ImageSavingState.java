/*
 * Holds the options for saving an image, such as scale, quality, type, visibility, antialiasing
 * and a callback. copy returns a shallow field-by-field clone, so the copy shares the same
 * callback reference.
 */
package com.belvovio.editor.internal.layout4;

final class ImageSavingState implements Cloneable {
  float imageScale;

  boolean saveAsSingleImage;

  boolean isVisible;

  boolean isEmbedded;

  int quality;

  boolean useAntialias;

  int imageType;

  IImageSavingCallback callback;

  final ImageSavingState copy() {
    return (ImageSavingState) memberwiseClone();
  }


  private Object memberwiseClone() {
    try {
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
