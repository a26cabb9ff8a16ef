/*
 * Declares fifteen pixel format codes as int constants and registers them as a SimpleEnum backed
 * by Integer under names prefixed with PixelFormat. In the non-zero codes the low byte counts up
 * by one from 0x01 to 0x0E in declaration order, and the second byte equals the bits per pixel
 * shown in the registered name, such as 0x20 for each 32bpp format.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PixelFormat2 extends Enum
{

     public static final int undefined = 0;

     /**
      * For example, indexed1bpp 0x30101 has low byte 1 and second byte 1, and argb64 0x34400D has
      * low byte 0x0D and second byte 0x40, which is 64.
      */
     public static final int indexed1bpp = 0x30101;

     public static final int indexed4bpp = 0x30402;

     public static final int indexed8bpp = 0x30803;

     public static final int grayScale16bpp = 0x101004;

     public static final int rgb555 = 0x21005;

     public static final int rgb565 = 0x21006;

     public static final int argb1555 = 0x61007;

     public static final int rgb24 = 0x21808;
     
     public static final int rgb32 = 0x22009;
     
     public static final int argb32 = 0x26200A;
     
     public static final int pargb32 = 0xE200B;
     
     public static final int rgb48 = 0x10300C;
     
     public static final int argb64 = 0x34400D;
     
     public static final int pargb64 = 0x1A400E;

    static
    {
        Enum.register(new SimpleEnum(PixelFormat2.class, Integer.class)
        {
            {
                // The registered values repeat the field values as long literals and must stay
                // equal to them.
                addConstant("PixelFormatUndefined", 0L);
                addConstant("PixelFormat1bppIndexed", 0x30101L);
                addConstant("PixelFormat4bppIndexed", 0x30402L);
                addConstant("PixelFormat8bppIndexed", 0x30803L);
                addConstant("PixelFormat16bppGrayScale", 0x101004L);
                addConstant("PixelFormat16bppRGB555", 0x21005L);
                addConstant("PixelFormat16bppRGB565", 0x21006L);
                addConstant("PixelFormat16bppARGB1555", 0x61007L);
                addConstant("PixelFormat24bppRGB", 0x21808L);
                addConstant("PixelFormat32bppRGB", 0x22009L);
                addConstant("PixelFormat32bppARGB", 0x26200AL);
                addConstant("PixelFormat32bppPARGB", 0xE200BL);
                addConstant("PixelFormat48bppRGB", 0x10300CL);
                addConstant("PixelFormat64bppARGB", 0x34400DL);
                addConstant("PixelFormat64bppPARGB", 0x1A400EL);
            }
        });

    }

    private PixelFormat2()
    {
    }
}
