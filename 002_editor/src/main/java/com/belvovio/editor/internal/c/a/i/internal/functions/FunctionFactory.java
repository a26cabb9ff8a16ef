/*
 * Builds a PdfFunction from a function dictionary by switching on its "FunctionType" entry, which
 * is compared against the FunctionType constants 0, 2 and 3. Each builder reads the required
 * Domain array and an optional Range array, then the entries its type needs, and passes any absent
 * optional array as null. The stitching builder calls create again for every entry of its
 * Functions array, so nested function dictionaries go through the same dispatch.
 */
package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.fW.a;
import com.belvovio.editor.internal.c.a.i.internal.bB.c;
import com.belvovio.editor.internal.c.a.i.internal.fW.v;
import com.belvovio.editor.internal.c.a.i.internal.sx.d;

public final class FunctionFactory {

    private FunctionFactory() {
    }

    /// <summary>
    /// Creates the PDF function.
    /// </summary>
    /// <param name="dictionary">The dictionary.</param>
    /// <returns>An instance of the PDF function or null.</returns>
    public static PdfFunction create(final c dictionary) {
        // A type value with no case here, such as 1 or 4, falls out of the switch and the method
        // returns null, so callers must handle a null result.
        switch (dictionary.g("FunctionType")) {
            case FunctionType.sampled:
                return createSampled(dictionary);

            case FunctionType.exponential:
                return createExponential(dictionary);

            case FunctionType.stitching:
                return createStitching(dictionary);
        }

        return null;
    }

    /// <summary>
    /// Creates the sampled.
    /// </summary>
    /// <param name="dictionary">The dictionary.</param>
    /// <returns>An instance of the PDF function or null.</returns>
    private static SampledFunction createSampled(final c dictionary) {
        final float[] domain = dictionary.a(a.class, "Domain").f();
        final a rangeArray = dictionary.a(a.class, "Range");
        final float[] range = rangeArray == null ? null : rangeArray.f();
        // The sample bytes are cloned so later changes to the source array cannot alter the
        // function's data.
        final byte[] data = dictionary.a(v.class, "DataSource").a().a().clone();
        final int bps = dictionary.g("BitsPerSample");
        final a sizeArray = dictionary.a(a.class, "Size", null);
        final int[] size = sizeArray == null ? null : com.belvovio.editor.internal.c.a.i.internal.ju.a.a(sizeArray.a(Integer.class));
        // Order falls back to 1 when the dictionary has no entry, and is passed on as the
        // interpolation argument.
        final int order = dictionary.a(Integer.class, "Order", 1);
        final a encodeArray = dictionary.a(a.class, "Encode");
        final float[] encode = encodeArray == null ? null : encodeArray.f();
        final a decodeArray = dictionary.a(a.class, "Decode");
        final float[] decode = decodeArray == null ? null : decodeArray.f();

        return new SampledFunction(domain, range, data, bps, size, order, encode, decode);
    }

    /// <summary>
    /// Creates the exponential.
    /// </summary>
    /// <param name="dictionary">The dictionary.</param>
    /// <returns>An instance of the PDF function or null.</returns>
    private static ExponentialFunction createExponential(final c dictionary) {
        final float[] domain = dictionary.a(a.class, "Domain").f();
        final a rangeArray = dictionary.a(a.class, "Range");
        final float[] range = rangeArray == null ? null : rangeArray.f();
        // An exponential function without N gets the exponent 0.0f; C0 and C1 stay null when their
        // arrays are absent.
        final float n = dictionary.a(Float.class, "N", 0.0f);
        final a c0Array = dictionary.a(a.class, "C0");
        final float[] c0 = c0Array == null ? null : c0Array.f();
        final a c1Array = dictionary.a(a.class, "C1");
        final float[] c1 = c1Array == null ? null : c1Array.f();

        return new ExponentialFunction(domain, range, n, c0, c1);
    }

    /// <summary>
    /// Creates the stitching.
    /// </summary>
    /// <param name="dictionary">The dictionary.</param>
    /// <returns>An instance of the PDF function or null.</returns>
    private static StitchingFunction createStitching(final c dictionary) {
        final float[] domain = dictionary.a(a.class, "Domain").f();
        final a rangeArray = dictionary.a(a.class, "Range");
        final float[] range = rangeArray == null ? null : rangeArray.f();
        final a functionsArray = dictionary.a(a.class, "Functions", null);
        // Slots follow the order of the Functions array, and a nested dictionary of an unknown
        // type leaves a null slot.
        final PdfFunction[] functions = new PdfFunction[functionsArray.d()];
        for (int i = 0; i < functions.length; i++) {
            functions[i] = create(d.a(functionsArray.a(i), c.class));
        }

        final float[] bounds;
        {
            final a boundsArray = dictionary.a(a.class, "Bounds");
            // A missing or empty Bounds array is accepted only for exactly one function, whose
            // bounds then span the whole domain; for example, domain [0, 1] gives bounds [0, 1].
            // With two or more functions and no bounds, an ArgumentException is thrown.
            if (boundsArray == null || boundsArray.d() <= 0) {
                if (functions.length != 1) {
                    throw new ArgumentException("Bounds is not defined for Stitching function.");
                }

                bounds = new float[2];
                bounds[0] = domain[0];
                bounds[1] = domain[1];

            } else {
                bounds = boundsArray.f();
            }
        }

        // Encode is optional and is passed as null when absent.
        final a encodeArray = dictionary.a(a.class, "Encode");
        final float[] encode = encodeArray == null ? null : encodeArray.f();

        return new StitchingFunction(domain, range, functions, bounds, encode);
    }
}
