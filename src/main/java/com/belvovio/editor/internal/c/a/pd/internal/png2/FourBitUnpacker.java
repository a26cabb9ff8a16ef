package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Converts 4bit package to 1 PNG byte per 1 pixel.
 */
class FourBitUnpacker extends SampleConverter
{
   /**
    * Creates new instance of the
    * <see cref="FourBitUnpacker"/> class.
    *
    * @param width Width of a target image.
    * @param height Height of a target image.
    * @param conversion If true the 4bit samples are written as they are;
    *                   if false they are scaled to the 8bit range.
    */
   public FourBitUnpacker(int width, int height, boolean conversion)
   {
      super(width, height, conversion);
   }

   @Override
   public byte[] convert(byte[] value)
   {
      int srcIndex = 0;

      MemoryStream2 stream = new MemoryStream2();

      try
      {
         for (int y = 0; y < height; y++)
         {
            int bitsLeft = 0;
            int current = 0;

            for (int x = 0; x < width; x++)
            {
               if (bitsLeft <= 0)
               {
                  current = value[srcIndex++] & 0xff;
                  bitsLeft = 8 - 3;
               }

               int sample = (current >> (bitsLeft - 1)) & 0x0f;

               bitsLeft -= 4;
               if (raw)
               {
                  stream.writeByte((byte)sample);
               }
               else
               {
                  stream.writeByte((byte)(int)MathUtil.round((sample * 255 / 15.0) + 0.5));
               }

            }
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
