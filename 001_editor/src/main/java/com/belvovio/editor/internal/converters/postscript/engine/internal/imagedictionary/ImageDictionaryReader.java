/*
 * Builds an ImageSampleState from an image operator's operands, which come in one of two forms. If
 * a dictionary is on top of the stack, it is popped and its Width, Height, BitsPerComponent,
 * MultipleDataSources, DataSource and ImageMatrix entries are copied. Otherwise five operands are
 * popped in a fixed order as the inline form. The class has only static methods and a private
 * constructor, so it is never instantiated.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.imagedictionary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples.ImageSampleState;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;

public final class ImageDictionaryReader
{
  private static final boolean debugEnabled = false;

  /**
   * The int is the component count, and only the inline form uses it. A null stack throws
   * ArgumentNullException before anything is read.
   */
  public static ImageSampleState readImage(OperandStack paramOperandStack, int paramInt)
  {
    if (paramOperandStack == null) {
      throw new ArgumentNullException("operands");
    }
    // peek leaves a non-dictionary top on the stack, so readInlineImage can pop it as the data
    // source.
    return (paramOperandStack.peek() instanceof DictionaryObject) ? readImageDictionary((DictionaryObject)paramOperandStack.pop()) : readInlineImage(paramOperandStack, paramInt);
  }

  private static ImageSampleState readImageDictionary(DictionaryObject paramDictionaryObject) {
    ImageSampleState localImageSampleState = new ImageSampleState();
    localImageSampleState.setWidth(HexParser.toInt(paramDictionaryObject.get("Width")));
    localImageSampleState.setHeight(HexParser.toInt(paramDictionaryObject.get("Height")));
    localImageSampleState.setBitsPerComponent(HexParser.toInt(paramDictionaryObject.get("BitsPerComponent")));
    // MultipleDataSources defaults to false when the key is absent.
    localImageSampleState.setMultipleDataSources(paramDictionaryObject.getOrDefault("MultipleDataSources", Boolean.valueOf(false)).booleanValue());
    // DataSource is stored as a single-element array whatever it holds. On this path
    // ComponentCount keeps the holder's default value.
    localImageSampleState.setDataSources(new Object[] { paramDictionaryObject.get("DataSource") });
    localImageSampleState.setImageMatrix((ArrayObject)paramDictionaryObject.get("ImageMatrix"));
    return localImageSampleState;
  }

  /**
   * When the flag is true and the source is an ArrayObject, the array's items are returned, and
   * their count must equal paramInt or UnsupportedOperationException is thrown. Example: a count
   * of 3 with a 3-item array gives three sources. In every other case the object is wrapped in a
   * one-element array.
   */
  private static Object[] readDataSources(Object paramObject, int paramInt, boolean paramBoolean) {
    if ((paramBoolean) && ((paramObject instanceof ArrayObject))) {
      ArrayObject localArrayObject = (ArrayObject)paramObject;
      if (localArrayObject.size() != paramInt) {
        throw new UnsupportedOperationException("DataSources is not equal to the ComponentCount!");
      }
      return localArrayObject.toArray(Object.class);
    }

    return new Object[] { paramObject };
  }

  private static ImageSampleState readInlineImage(OperandStack paramOperandStack, int paramInt)
  {
    ImageSampleState localImageSampleState = new ImageSampleState();
    // Operands are popped in the order data source, matrix, bits per component, height, width.
    // They must therefore have been pushed as width, height, bits, matrix, source.
    localImageSampleState.setDataSources(readDataSources(paramOperandStack.pop(), paramInt, false));
    localImageSampleState.setImageMatrix(paramOperandStack.popAs(ArrayObject.class));
    localImageSampleState.setBitsPerComponent(paramOperandStack.popInt());
    localImageSampleState.setHeight(paramOperandStack.popInt());
    localImageSampleState.setWidth(paramOperandStack.popInt());
    localImageSampleState.setMultipleDataSources(false);
    localImageSampleState.setComponentCount(paramInt);
    return localImageSampleState;
  }

  private ImageDictionaryReader() {
  }
}
