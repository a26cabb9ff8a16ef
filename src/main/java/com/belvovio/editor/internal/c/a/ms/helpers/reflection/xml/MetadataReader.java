/*
 * Collects assembly metadata from every classpath resource that has the file name a subclass
 * chooses under a fixed folder, then merges duplicates. read asks the context class loader for all
 * matching resources, has readMetadata parse each URL, and gathers the results in the order found.
 * Assemblies with equal name, public key token and version are folded into the first one seen, and
 * their module lists are joined. Load failures are logged at debug level and skipped, so read
 * returns whatever did load, possibly an empty array.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.reflection.xml;

import com.belvovio.editor.internal.c.a.ms.core.logger.Log4jLogger;
import com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata.JavaAssembly;
import com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata.JavaModule;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class MetadataReader
{
    protected static final String MetadataPath = "com/aspose/metadata/";

    protected abstract String getMetadataFileName();

    protected abstract Set<JavaAssembly> readMetadata(URL metadataUrl) throws Exception;

    public final JavaAssembly[] read()
    {
        Set<JavaAssembly> assemblies = new LinkedHashSet<JavaAssembly>();

        try
        {
            // getResources returns a match from every jar or directory on the class path, so
            // several copies of the same file can each add assemblies.
            Enumeration<URL> e = Thread.currentThread().getContextClassLoader().getResources(MetadataPath + getMetadataFileName());
            while (e.hasMoreElements())
            {
                // The try around each URL means one unreadable resource is logged and skipped
                // while the rest still load.
                try
                {
                    URL metadataUrl = e.nextElement();
                    Set<JavaAssembly> assemblies1 = readMetadata(metadataUrl);
                    assemblies.addAll(assemblies1);
                }
                catch (Exception ex)
                {
                    Log4jLogger.debug(ex.toString());
                }
            }
        }
        catch (Exception e)
        {
            Log4jLogger.debug(e.toString());
        }

        Set<JavaAssembly> merged = mergeAssemblies(assemblies);

        return merged.toArray(new JavaAssembly[merged.size()]);
    }

    private static Set<JavaAssembly> mergeAssemblies(Set<JavaAssembly> assemblies)
    {
        // JavaAssembly does not override equals, so these sets only drop the very same object
        // twice. Matching by identity fields is done in findEqualAssembly.
        Set<JavaAssembly> merged = new LinkedHashSet<JavaAssembly>();
        for (JavaAssembly assembly : assemblies)
        {
            JavaAssembly equalAssembly = findEqualAssembly(merged, assembly);
            if (equalAssembly == null)
            {
                merged.add(assembly);
            }
            else
            {
                Set<JavaModule> moduleSet = mergeModules(equalAssembly, assembly);
                // The first-seen assembly is changed in place, and the later duplicate is
                // discarded along with its custom attributes. For example, A with modules {m1}
                // followed by A with {m2} leaves one A holding {m1, m2}.
                equalAssembly.modules = moduleSet.toArray(new JavaModule[moduleSet.size()]);
            }
        }
        return merged;
    }

    private static Set<JavaModule> mergeModules(JavaAssembly equalAssembly, JavaAssembly assembly)
    {
        Set<JavaModule> moduleSet = new LinkedHashSet<JavaModule>();
        // Existing modules come first, then the new ones. A module object already in the set is
        // not added again.
        Collections.addAll(moduleSet, equalAssembly.modules);
        Collections.addAll(moduleSet, assembly.modules);
        return moduleSet;
    }

    private static JavaAssembly findEqualAssembly(Set<JavaAssembly> merged, JavaAssembly assembly)
    {
        for (JavaAssembly assembly2 : merged)
        {
            // Expects assemblyName and its three fields to be non-null. A null here throws
            // NullPointerException out of read, because merging runs outside both try blocks.
            if (assembly2.assemblyName.name.equals(assembly.assemblyName.name)
                    && assembly2.assemblyName.publicKeyToken.equals(assembly.assemblyName.publicKeyToken)
                    && assembly2.assemblyName.version.equals(assembly.assemblyName.version))
            {
                return assembly2;
            }
        }
        return null;
    }
}
