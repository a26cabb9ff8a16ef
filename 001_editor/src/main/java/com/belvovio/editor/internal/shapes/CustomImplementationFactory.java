/*
 * Factory, exposed through the static INSTANCE, that hands out byte output buffers, collation
 * settings and random number generators.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.core.util.ShortUtil;
import java.util.Random;

public class CustomImplementationFactory {
    static CustomImplementationFactory INSTANCE;

    static {
        INSTANCE = new CustomImplementationFactory();
    }

    com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput createEngine()
        throws Exception {
        return new com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput();
    }

    com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput createEngine(int size) throws Exception {
        return new com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput(size);
    }

    com.belvovio.editor.internal.shapes.runtime.system.globalization.CollationSettings createHandle(int hashCode) {
        // The hash code is cast to short, so only its low 16 bits reach ShortUtil.create.
        return ShortUtil.create((short) hashCode);
    }

    public Random createRandomInstance() {
        // Each call returns a new Random from the no-argument constructor.
        return new Random();
    }
}
