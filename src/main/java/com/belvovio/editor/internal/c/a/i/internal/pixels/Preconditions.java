package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Argument null checks.
 */
final class Preconditions {
    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private Preconditions() {
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(Object argument, String pName) {
        // All overloads behave the same way: a null argument throws ArgumentNullException carrying
        // pName. Which overload is chosen depends only on the static type of the argument. A
        // non-null argument returns without any further check.
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(ArrayHelper2 argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(Stream argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(String argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(LoadOptions argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(ImageOptionsBase argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }

    /**
     * Check if argument is null.
     *
     * @param argument The argument
     * @param pName    The parameter name
     * @throws ArgumentNullException
     */
    public static void throwIfNull(Image argument, String pName) {
        if (argument == null) throw new ArgumentNullException(pName);
    }
}
