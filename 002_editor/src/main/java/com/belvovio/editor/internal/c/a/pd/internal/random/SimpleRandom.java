/*
 * Produces random bytes, doubles and integers, each call drawing fresh bytes from a new
 * CryptoRandomGenerator. The two getRandomDouble overloads turn four random bytes into an unsigned
 * 32-bit number and scale it to a fraction from 0 up to just under 1. The getRandomInteger
 * overloads pass those doubles through TypeHelper to get an int. No state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.random;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoRandomGenerator;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ByteConverter;

@ApiStatic
@Constructed
@DocReference("T:Aspose.Shared.SimpleRandom")
public final class SimpleRandom {
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Shared.SimpleRandom.GetBytes(int)")
    public static byte[] getBytes(int length) {
        CryptoRandomGenerator cryptoRandom = CryptoRandomGenerator.create();
        // A negative length throws NegativeArraySizeException here, before any random bytes are
        // drawn.
        byte[] buffer = new byte[length];
        cryptoRandom.getBytes(buffer);
        return buffer;
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Shared.SimpleRandom.GetRandomDouble(int)")
    public static double getRandomDouble(int coef) {
        CryptoRandomGenerator cryptoRandom = CryptoRandomGenerator.create();
        byte[] bytes = new byte[4];
        cryptoRandom.getBytes(bytes);
        // Masking with 0xFFFFFFFFL keeps only the low 32 bits as a non-negative long, so val lies
        // in 0 to 4294967295.
        double val = ByteConverter.toUInt32(bytes, 0) & 0xFFFFFFFFL;
        // Dividing by 4294967295 gives a factor from 0 up to just under 1: val 1 gives 0, val 0
        // gives about 2.3e-10, and val 2147483648 gives about 0.5, so coef 10 returns about 5.0.
        return coef * ((MathHelper.abs(val - 1.0)) / 4294967295.0);
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Shared.SimpleRandom.GetRandomDouble(int,int)")
    public static double getRandomDouble(int min, int max) {
        CryptoRandomGenerator cryptoRandom = CryptoRandomGenerator.create();
        byte[] bytes = new byte[4];
        cryptoRandom.getBytes(bytes);
        double val = ByteConverter.toUInt32(bytes, 0) & 0xFFFFFFFFL;
        // max - min is int arithmetic, so it wraps for spans wider than int; with min 5, max 15
        // and a factor of 0.25 the result is 7.5.
        return min + ((max - min) * ((MathHelper.abs(val - 1.0)) / 4294967295.0));
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Shared.SimpleRandom.GetRandomInteger(int)")
    public static int getRandomInteger(int coef) {
        return TypeHelper.castToInt32(getRandomDouble(coef), 14);
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Shared.SimpleRandom.GetRandomInteger(int,int)")
    public static int getRandomInteger(int min, int max) {
        return TypeHelper.castToInt32(getRandomDouble(min, max), 14);
    }
}
