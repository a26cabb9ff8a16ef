package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * The FNV-1a hash function (Fowler-Noll-Vo hash function).
 */
public final class Fnv1aHash {
    /**
     * Computes 64-bit FNV-1a hash value.
     * @param data The data to compute hash for.
     * @return The computed hash value.
     */
    public static long hash(short[] data)
    {
        // The same value starts every hash, so an empty array returns it unchanged.
        final long HASH_SEED = -2078137563L;
        final long HASH_PRIME = 0x100000001b3L;
        long result = HASH_SEED;
        for (short z : data)
        {
            // Each short contributes its low byte first, then its high byte.
            result ^= (long)(z & 0xFF);
            result *= HASH_PRIME;
            result ^= (long)((z >> 8) & 0xFF);
            result *= HASH_PRIME;
        }

        return result;
    }

    private Fnv1aHash() {
    }
}
