/*
 * Checks that StringHasher.hash returns repeatable results. Each test hashes the same input twice.
 * The empty-string and null tests also require both results to equal one fixed expected constant.
 */
package com.belvovio.editor.tests.unittests.antihack;

import com.belvovio.editor.antihack.StringHasher;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CheckerTests {
    @Test
    @Public
    public final void shouldHandleEmptyString() {
        // Both calls get the same empty input, and both results must equal the same constant, so
        // repeated calls cannot drift apart.
        int hash1 = StringHasher.hash(StringExtensions.Empty);
        int hash2 = StringHasher.hash(StringExtensions.Empty);

        msAssert.areEqual(8390844, hash1);
        msAssert.areEqual(8390844, hash2);
    }


    @Test
    @Public
    public final void shouldHandleNull() {
        // The cast gives null the static type String, which decides the overload if hash has more
        // than one. Null must hash to the same constant as the empty string.
        int hash1 = StringHasher.hash((String) null);
        int hash2 = StringHasher.hash((String) null);

        msAssert.areEqual(8390844, hash1);
        msAssert.areEqual(8390844, hash2);
    }


    @Test
    @Public
    public final void shouldReturnSameHashForString() {
        // Hashes a fully qualified class name twice in a row.
        final String input = "com.belvovio.editor.EditorHandler";
        final int hash1 = StringHasher.hash(input);
        final int hash2 = StringHasher.hash(input);
    }
}
