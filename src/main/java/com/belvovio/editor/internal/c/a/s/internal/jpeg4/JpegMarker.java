/*
 * Registers JPEG marker names with EnumBase as Byte-backed constants; the class has no instances
 * and exists only to run this registration when it loads. Each value is the second byte of a
 * two-byte JPEG marker held as a signed Java byte, so adding 256 gives the usual unsigned code.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JpegMarker extends EnumBase {
    static {
        register(new ValueInfo(JpegMarker.class, Byte.class) {
            {
                // -39 + 256 = 217 = 0xD9, end of image; Soi below is -40, or 0xD8.
                addConstant("Eoi", -39L);
                // The eight restart markers take consecutive values from -48 to -41, so RSTn is
                // -48 + n.
                addConstant("RST0", -48L);
                addConstant("RST1", -47L);
                addConstant("RST2", -46L);
                addConstant("RST3", -45L);
                addConstant("RST4", -44L);
                addConstant("RST5", -43L);
                addConstant("RST6", -42L);
                addConstant("RST7", -41L);
                addConstant("Soi", -40L);
                addConstant("SOS", -38L);
                // Start-of-frame values run upward from -64 and skip -60, -56 and -52, which are
                // registered as DHT, JPG and DAC.
                addConstant("SOF0", -64L);
                addConstant("SOF1", -63L);
                addConstant("SOF2", -62L);
                addConstant("SOF3", -61L);
                addConstant("SOF5", -59L);
                addConstant("SOF6", -58L);
                addConstant("SOF7", -57L);
                addConstant("JPG", -56L);
                addConstant("SOF9", -55L);
                addConstant("SOF10", -54L);
                addConstant("SOF11", -53L);
                addConstant("SOF13", -51L);
                addConstant("SOF14", -50L);
                addConstant("SOF15", -49L);
                addConstant("DNL", -36L);
                addConstant("DRI", -35L);
                addConstant("DAC", -52L);
                addConstant("Com", -2L);
                addConstant("DHT", -60L);
                addConstant("DQT", -37L);
                addConstant("App0", -32L);
                addConstant("Unknown", -1L);
                addConstant("App1", -31L);
                // NotAMarker and Tem share the value 1, while Unknown uses -1.
                addConstant("NotAMarker", 1L);
                addConstant("App2", -30L);
                addConstant("App3", -29L);
                addConstant("App4", -28L);
                addConstant("App5", -27L);
                addConstant("App6", -26L);
                addConstant("App7", -25L);
                addConstant("App8", -24L);
                addConstant("App9", -23L);
                addConstant("App10", -22L);
                addConstant("App11", -21L);
                addConstant("App12", -20L);
                addConstant("App13", -19L);
                addConstant("App14", -18L);
                addConstant("App15", -17L);
                addConstant("Jpg0", -16L);
                addConstant("Jpg13", -3L);
                addConstant("Tem", 1L);
                addConstant("Lse", -8L);
                addConstant("Sof55", -9L);
            }
        });
    }

    /**
     * Private, so no instance is ever made.
     */
    private JpegMarker() {
    }
}
