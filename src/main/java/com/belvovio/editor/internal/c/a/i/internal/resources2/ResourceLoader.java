/*
 * Reads embedded resources, either as text or as raw bytes; each resource name gets .txt appended
 * and is looked up relative to the ToolMethod class. Both methods throw StreamReadException when
 * the resource is absent. Both dispose the stream in a finally block, so it is released whether
 * they return or throw.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.c.a.i.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public final class ResourceLoader {
    /**
     * The class holds only static methods, so it cannot be instantiated.
     */
    private ResourceLoader() {
    }

    public static String readText(String resourceName) {
        // Resources are embedded next to ToolMethod under "<name>.txt".
        Stream s = Assembly.getExecutingAssembly().getManifestResourceStream(
                TypeHelper.fromClass(ToolMethod.class),
                StringHelper.concat(new String[]{
                        resourceName,
                        ".txt"}));
        if (s == null) {
            throw new StreamReadException(
                    StringHelper.concat(new String[]{
                            "The resource ",
                            resourceName,
                            " is not found!"}));
        }

        // The nested finally blocks dispose the reader first and still dispose the stream if
        // reading or disposing the reader throws.
        try {
            StreamReader sr = new StreamReader(s);
            try {
                return sr.readToEnd();
            } finally {
                sr.dispose();
            }
        } finally {
            s.dispose();
        }
    }

    public static byte[] readBytes(String resourceName) {
        // Uses the same .txt name that readText builds.
        Stream s = Assembly.getExecutingAssembly().getManifestResourceStream(
                TypeHelper.fromClass(ToolMethod.class),
                StringHelper.concat(new String[]{
                        resourceName,
                        ".txt"}));
        if (s == null) {
            throw new StreamReadException(
                    StringHelper.concat(new String[]{
                            "The resource ",
                            resourceName,
                            " is not found!"}));
        }

        try {
            // The array is sized from the stream length and filled by a single read call starting
            // at offset 0.
            byte[] bytes = new byte[(int) s.getLength()];
            s.read(bytes, 0, bytes.length);
            return bytes;
        } finally {
            s.dispose();
        }
    }
}
