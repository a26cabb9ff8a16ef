package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AssemblyName;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.core.logger.Log4jLogger;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

@SerializableAttribute
public class Assembly
        implements ICustomAttributeProvider {

    /**
     * The one shared instance. The constructor is private, so getExecutingAssembly returns this
     * same object whoever calls it.
     */
    private static Assembly defaultAssembly = new Assembly();

    private Assembly() {
    }

    public static Assembly getExecutingAssembly() {
        return defaultAssembly;
    }

    public Stream getManifestResourceStream(String name) {
        try {
            // Resolved through the calling thread's context class loader, so the result depends on
            // which loader that thread has set. A read failure is logged at debug level and yields
            // null.
            return MemoryStream.fromInputStream(Thread.currentThread().getContextClassLoader().getResourceAsStream(name));
        } catch (RuntimeException e) {
            Log4jLogger.debug(e.toString());
        }
        return null;
    }

    public Stream getManifestResourceStream(RuntimeType type, String name) {
        try {
            // Resolved relative to the Java class behind type, so a name without a leading slash
            // is looked up in that class's package.
            return MemoryStream.fromInputStream(type.getJavaClass().getResourceAsStream(name));
        } catch (RuntimeException e) {
            Log4jLogger.debug(e.toString());
        }
        return null;
    }

    public File getManifestResourceFile(String name) throws URISyntaxException {
        // The resource must exist, because getResource returns null otherwise. It must also
        // resolve to a file: URL, because File(URI) rejects other schemes such as jar entries.
        return new File(new URI(this.getClass().getClassLoader().getResource(name).toString()));
    }

    public String[] getManifestResourceNames() {
        // LinkedHashSet drops duplicate paths and keeps the order in which the loader reports
        // them.
        Set<String> list = new LinkedHashSet<String>();

        try {
            // Returns one URL per classpath location that holds this directory. The collected
            // names are those locations' paths, not the files inside them.
            Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources("com/aspose/metadata/resources/");

            while (resources.hasMoreElements()) {
                try {
                    // A failure on one entry is logged and skipped, so the remaining entries are
                    // still collected.
                    list.add(resources.nextElement().getFile());
                } catch (Exception e) {
                    Log4jLogger.debug(e.toString());
                }
            }
        } catch (Exception e) {
            // If the lookup itself fails, the result is empty or partial but never null.
            Log4jLogger.debug(e.toString());
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * Gets an AssemblyName  object for this executable.
     */
    public AssemblyName getName() {
        throw new NotImplementedException();
    }


    public String getFullName() {
        // A fixed string, not read from any manifest.
        return "MS";
    }

    /**
     * Gets the modules that are part of this assembly.
     */
    public Module[] getModules() {
        throw new NotImplementedException();
    }

    /**
     * Gets the specified module within this Assembly.
     *
     * @param scopeName The name of the module being requested.
     */
    public Module getModule(String scopeName) {
        // A null name throws ArgumentNullException and an empty name throws ArgumentException.
        // Otherwise the first module whose scope name matches exactly, case-sensitive, is
        // returned, and no match throws FileNotFoundException.
        if (scopeName == null) {
            throw new ArgumentNullException();
        }
        if ("".equals(scopeName)) {
            throw new ArgumentException();
        }

        for (Module module : getModules()) {
            if (module.getScopeName().equals(scopeName)) {
                return module;
            }
        }

        throw new FileNotFoundException();
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // The inherit flag is not used. Object is passed as the filter type.
        return CustomAttribute.getCustomAttributes(this, Operators.typeOf(Object.class));
    }

    /**
     * Returns an array of all custom attributes defined on this member, excluding named attributes, or an empty array if there are no custom attributes.
     */
    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        // The type is unwrapped to its underlying system type first. Anything that is not a
        // RuntimeType is rejected with ArgumentException.
        RuntimeType attributeRuntime = Operators.as(attributeType.getUnderlyingSystemType(), RuntimeType.class);
        if (attributeRuntime == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return CustomAttribute.getCustomAttributes(this, attributeRuntime);
    }

    /**
     * Indicates whether one or more instance of attributeType is defined on this member.
     */
    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) {
        throw new NotImplementedException();
    }

    public RuntimeType[] getTypes() {
        throw new NotImplementedException();
    }

    public RuntimeType[] getExportedTypes() {
        throw new NotImplementedException();
    }

    /**
     * Gets the Type object with the specified name in the assembly instance and optionally throws an exception if the
     * type is not found.
     *
     * @param name The full name of the type.
     */
    public RuntimeType getType(String name, boolean throwOnError, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    /**
     * Gets the Type object with the specified name in the assembly instance and optionally throws an exception if the
     * type is not found.
     *
     * @param name The full name of the type.
     */
    public RuntimeType getType(String name, boolean throwOnError) {
        // ignoreCase defaults to false.
        return getType(name, throwOnError, false);
    }

    /**
     * Gets the Type object with the specified name in the assembly instance and optionally throws an exception if the
     * type is not found.
     *
     * @param name The full name of the type.
     */
    public RuntimeType getType(String name) {
        // Both throwOnError and ignoreCase default to false.
        return getType(name, false, false);
    }

}
