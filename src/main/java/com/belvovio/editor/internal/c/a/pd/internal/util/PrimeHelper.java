package com.belvovio.editor.internal.c.a.pd.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.collections.HashHelpers;

/**
 * The hash table sizing primes under the name the hashtables use; getPrime and the rest are
 * HashHelpers' statics.
 */
public final class PrimeHelper extends HashHelpers {

    private PrimeHelper() {
    }
}
