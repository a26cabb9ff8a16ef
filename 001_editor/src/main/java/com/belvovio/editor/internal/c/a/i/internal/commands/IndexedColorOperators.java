/*
 * Provides two operators for the calculator base. One pushes a fixed dictionary of colour-count
 * settings. The other runs whatever is on top of the stack and turns a runtime failure into a
 * pushed quit name.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;

public class IndexedColorOperators extends CalculatorBase
{
  public static final int colorCount = 3;
  public static final int grayLevelCount = 256;
  public static final int colorLevelCount = 16777216;

  public final Runnable getIndexedColorSpace()
  {
    return new Runnable()
    {
      @Override
      public void run() {
        DictionaryObject localDictionaryObject = new DictionaryObject();
        localDictionaryObject.put("Colors", Integer.valueOf(3));
        localDictionaryObject.put("GrayValues", Integer.valueOf(256));
        localDictionaryObject.put("RedValues", Integer.valueOf(256));
        localDictionaryObject.put("GreenValues", Integer.valueOf(256));
        localDictionaryObject.put("BlueValues", Integer.valueOf(256));
        // 16777216 is 256 × 256 × 256, one factor of 256 for each of the three colour value
        // entries above.
        localDictionaryObject.put("ColorValues", Integer.valueOf(16777216));
        // A new dictionary is built on each run, so a change to a pushed dictionary does not reach
        // the dictionary pushed by a later call.
        IndexedColorOperators.this.getStack().push(localDictionaryObject);
      } } ;
  }

  public final Runnable getExecuteWithQuit() {
    return new Runnable() {
      @Override
      public void run() {
        try {
          IndexedColorOperators.this.getStack().runTop();
        }
        catch (RuntimeException localRuntimeException)
        {
          // Any RuntimeException from running the top item stops here and does not propagate. A
          // quit NameObject is pushed instead, so the caller sees the failure as a stack value.
          IndexedColorOperators.this.getStack().push(new NameObject("quit", true));
        }
      } } ;
  }
}
