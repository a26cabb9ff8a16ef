/*
 * Draws random integers and bytes from a SecureRandom chosen at construction by RandomConfig.mode.
 * Integers come from four random bytes read as an unsigned little-endian value.
 */
package com.belvovio.editor.internal.bytestreams.util;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;

import java.security.SecureRandom;

/**
 * Secure random number generator
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class SecureRandomGenerator {

    private SecureRandom random;
    private byte[] buffer = new byte[4];

    public SecureRandomGenerator() {
        try {
            // Mode 2 asks RandomConfig.provider for the "DEFAULT" algorithm; any other mode uses
            // the platform default SecureRandom, and a failure is logged rather than thrown.
            if (RandomConfig.mode == 2) {
                random = SecureRandom.getInstance("DEFAULT", RandomConfig.provider);
            }
            else if (RandomConfig.mode == 1) {
                random = new SecureRandom();
            }
            else {
                random = new SecureRandom();
            }
        }
        catch(Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public int nextInt() {
        long v = nextLong();
        // Keeps the low 31 bits so the result is never negative.
        return (int)v & 0x7FFFFFFF;
    }

    public int nextInt(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new IllegalArgumentException("minValue");
        }

        if (minValue == maxValue) {
            return minValue;
        }

        // The result lies in [minValue, maxValue), with maxValue excluded. Draws at or above the
        // largest multiple of n below 2^32 are redrawn so each remainder is equally likely: for 0
        // and 10, any draw of 4294967290 or more is rejected.
        long n = maxValue - minValue;
        long v;
        long bound = 0x100000000L;
        do {
            v = nextLong();
        } while (v >= bound - bound % n);

        return (int)(minValue + v % n);
    }

    public void nextBytes(byte[] buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer");
        }
        random.nextBytes(buffer);
    }

    private long nextLong() {
        random.nextBytes(buffer);
        long r = bytesToLong(buffer, 0, buffer.length);
        return r;
    }

    private static long bytesToLong(byte[] bytes, int offset, int length) {
        long value = 0;
        // Walks from the last byte down, so bytes[offset] ends up least significant.
        for (int i = offset+length-1; i >= offset; i--) {
            value <<= 8;
            value |= bytes[i] & 0xff;
        }
        return value;
    }
}
