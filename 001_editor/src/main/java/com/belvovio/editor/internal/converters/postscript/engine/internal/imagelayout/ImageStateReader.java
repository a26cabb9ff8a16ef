/*
 * Reads image operands into an ImageSampleState for a form whose top operand is a component count,
 * with a multiple-sources boolean just below it. Those two are popped first. Then come the data
 * sources, matrix, bits per component, height and width.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.imagelayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples.ImageSampleState;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ImageStateReader
{
  public static ImageSampleState readImageState(OperandStack paramOperandStack)
  {
    if (paramOperandStack == null)
      throw new ArgumentNullException("operands");
    int i = paramOperandStack.popInt();
    return buildImageState(paramOperandStack, i, paramOperandStack.popAs(Boolean.class).booleanValue());
  }

  private static ImageSampleState buildImageState(OperandStack paramOperandStack, int paramInt, boolean paramBoolean)
  {
    // With multiple sources there is one source per component; otherwise there is exactly one.
    // Example: count 3 with the flag true gives 3 sources, and with the flag false gives 1.
    int i = paramBoolean ? paramInt : 1;
    ImageSampleState localImageSampleState = new ImageSampleState();
    localImageSampleState.setDataSources(readDataSources(paramOperandStack, i));
    localImageSampleState.setImageMatrix(paramOperandStack.popAs(ArrayObject.class));
    localImageSampleState.setBitsPerComponent(paramOperandStack.popInt());
    localImageSampleState.setHeight(paramOperandStack.popInt());
    localImageSampleState.setWidth(paramOperandStack.popInt());
    localImageSampleState.setComponentCount(paramInt);
    return localImageSampleState;
  }

  private static Object[] readDataSources(OperandStack paramOperandStack, int paramInt) {
    // A file on top is taken as the only source, even when several are expected. Otherwise
    // popArray takes paramInt items.
    return TypeHelper.isOfType(paramOperandStack.peek(), FileObject.class) ? new Object[] { paramOperandStack.pop() } : paramOperandStack.popArray(paramInt);
  }

  private ImageStateReader()
  {
  }
}
