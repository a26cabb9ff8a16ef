/*
 * Keeps a process-wide list of image loader descriptors, filled once by the static initializer
 * with seven entries. getRegisteredDescriptors hands them out as an array, and
 * Image.detectFileFormat adds them to its own descriptor list before testing each one against a
 * stream.
 */
package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.cd.internal.gl.b;
import com.belvovio.editor.internal.c.a.cd.internal.gl.c;
import com.belvovio.editor.internal.c.a.cd.internal.gl.d;
import com.belvovio.editor.internal.c.a.cd.internal.gl.f;
import com.belvovio.editor.internal.c.a.cd.internal.gl.h;
import com.belvovio.editor.internal.c.a.cd.internal.gl.m;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ImageLoadersRegistry
{
    /**
     * List of registered loaders.
     */
    private static final List<IImageLoaderDescriptor> registeredDescriptors = new List<IImageLoaderDescriptor>();

    private static final com.belvovio.editor.internal.c.a.cd.internal.db.h supportedExtensions =
            new com.belvovio.editor.internal.c.a.cd.internal.db.h(".dwg", ".dxf", ".dgn", ".dwf", ".ifc", ".stl");

    public static IImageLoaderDescriptor[] getRegisteredDescriptors()
    {
        return registeredDescriptors.toArray(new IImageLoaderDescriptor[0]);
    }
    /**
     * Runs once when the class is initialised, so the list is filled before any call to
     * getRegisteredDescriptors; f appears twice, once built with 0 and once with 1.
     */
    static
    {
        registeredDescriptors.addItem(new f(0));
        registeredDescriptors.addItem(new f(1));
        registeredDescriptors.addItem(new d());
        registeredDescriptors.addItem(new b());
        registeredDescriptors.addItem(new h());
        registeredDescriptors.addItem(new c());
        registeredDescriptors.addItem(new m());
    }
}
