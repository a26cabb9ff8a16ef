package com.belvovio.editor.internal.c.a.pd.internal.png2;

/**
 * Base class for sample converters such as
 * <see cref="FourBitUnpacker"/> and
 * <see cref="SixteenToEightConverter"/>.
 */
abstract class SampleConverter
{
   protected final boolean raw;
   protected final int height;
   protected final int width;

   /**
    * Creates new instance of the
    * <see cref="SampleConverter"/> class.
    *
    * @param width Width of a target image.
    * @param height Height of a target image.
    * @param conversion If true the samples are kept as they are; if false they are scaled to 8 bits.
    */
   protected SampleConverter(int width, int height, boolean conversion)
   {
      this.width = width;
      this.height = height;
      this.raw = conversion;
   }

   /**
    * Converts the given samples to one byte per sample.
    */
   abstract public byte[] convert(byte[] value);
}
