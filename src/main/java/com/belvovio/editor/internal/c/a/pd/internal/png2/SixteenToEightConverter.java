package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Converts 16bit PNG image to 8bit color channels.
 */
class SixteenToEightConverter extends SampleConverter
{
   /**
    * Creates new instance of the
    * <see cref="SixteenToEightConverter"/> class.
    *
    * @param width Width of a target image.
    * @param height Height of a target image.
    */
   public SixteenToEightConverter(int width, int height)
   {
      super(width, height, false);
   }

   @Override
   public byte[] convert(byte[] value)
   {
      final MemoryStream2 stream = new MemoryStream2();

      try
      {
         for (int i = 0; i < value.length; i += 2)
         {
            stream.writeByte((byte)(int)MathUtil
               .round(((((value[i] & 0xff) << 8) + (value[i + 1] & 0xff)) * 255 / 65535.0) + 0.5));
         }

         return stream.toArray();
      }
      finally
      {
         if (stream != null)
         {
            stream.dispose();
         }
      }
   }

}
