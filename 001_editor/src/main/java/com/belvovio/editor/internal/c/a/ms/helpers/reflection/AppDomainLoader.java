/*
 * Keeps one cached array of assemblies and reloads it only when a caller asks for a different
 * source than the last one loaded. The static block fills the cache with an empty array first.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata.JavaAssembly;
import com.belvovio.editor.internal.c.a.ms.helpers.reflection.xml.MetadataXmlReader;

public class AppDomainLoader
{
    private static int _source;
    private static JavaAssembly[] _assemblies;

    static
    {
        load(AppDomainSource.Empty);
    }

    public static JavaAssembly[] getAssemblies(int source)
    {
        // _source starts at the int default 0, which equals AppDomainSource.Empty, so a first
        // request for Empty returns the array the static block loaded without reloading.
        if (_source != source)
        {
            load(source);
            // _source is updated only after load returns. A source that throws (Runtime or an
            // unknown value) leaves the previous assemblies and source in place, so the next call
            // tries that source again.
            _source = source;
        }
        return _assemblies;
    }

    private static void load(int source)
    {
        switch (source)
        {
            case AppDomainSource.Empty:
                loadEmpty();
                break;
            case AppDomainSource.Xml:
                loadXml();
                break;
            case AppDomainSource.Runtime:
                loadRuntime();
                break;
            default:
                throw new NotImplementedException();
        }
    }

    private static void loadEmpty()
    {
        _assemblies = new JavaAssembly[0];
    }

    private static void loadRuntime()
    {
        throw new NotImplementedException();
    }

    private static void loadXml()
    {
        _assemblies = new MetadataXmlReader().read();
    }
}
