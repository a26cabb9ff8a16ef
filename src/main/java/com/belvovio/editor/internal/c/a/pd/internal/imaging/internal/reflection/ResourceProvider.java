/*
 * Serves class path resources, copying each one into an in-memory Stream2 through either the
 * thread's context class loader or a given type's class, and lists the class path locations of one
 * fixed resource folder. It also answers attribute queries by delegating to AnnotationCollector
 * with a runtime type filter. One shared instance is created eagerly and reached through
 * getInstance, since the constructor is private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Provides access to class path resources.
 */
@Attribute2
public class ResourceProvider implements AttributeProvider {


    private static ResourceProvider instance = new ResourceProvider();

    private ResourceProvider() {

    }

    public static ResourceProvider getInstance() {
        return instance;
    }

    /**
     * Resolves the name against the context class loader, so the path starts at the class path
     * root with no leading slash; an IOException while copying is logged and null is returned.
     */
    public Stream2 getResourceStream(String resourceURI) {
        try {
            return MemoryStream2.fromInputStream(
                    Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceURI));
        } catch (IOException e) {
            DebugLog.debug(e.toString());
        }
        return null;
    }

    /**
     * Class.getResourceAsStream resolves a relative name against the package of the type's native
     * class and treats a leading slash as absolute; read failures are logged and yield null.
     */
    public Stream2 getResourceStream(TypeInfo2 type, String resourceURI) {
        try {
            return MemoryStream2.fromInputStream(type.getNativeClass().getResourceAsStream(resourceURI));
        } catch (IOException e) {
            DebugLog.debug(e.toString());
        }
        return null;
    }

    public File getResourceFile(String resourceURI) throws URISyntaxException {

        // Uses the loader of this class rather than the context loader, and turns the resource URL
        // into a URI so File accepts it; a malformed URL surfaces as URISyntaxException.
        return new File(new URI(getClass().getClassLoader().getResource(resourceURI).toString()));
    }

    public String[] getResourcePaths() {
        // LinkedHashSet keeps the order in which the loader reports locations and drops duplicate
        // paths.
        Set<String> result = new LinkedHashSet<String>();
        try {
            Enumeration<URL> urls =
                    Thread.currentThread().getContextClassLoader().getResources("com/aspose/metadata/resources/");
            while (urls.hasMoreElements()) {
                // A failure on one URL is logged and skipped so later locations are still
                // collected; a failure of the lookup itself is logged and whatever was gathered so
                // far is returned.
                try {
                    URL url = urls.nextElement();
                    result.add(url.getFile());
                } catch (Exception e) {
                    DebugLog.debug(e.toString());
                }
            }
        } catch (Exception e) {
            DebugLog.debug(e.toString());
        }
        return result.toArray(new String[result.size()]);

    }

    public AssemblyName getAssemblyName() {
        throw new NotImplementedException();
    }

    public String getPlatformName() {
        return "MS";
    }

    public ParameterProvider[] getAssemblies() {
        throw new NotImplementedException();
    }

    /**
     * A null name raises ArgumentNullException and an empty one ArgumentException before any
     * lookup; without an exact namespace match the method ends in FileNotFoundException.
     */
    public ParameterProvider getAssembly(String qualifiedName) {
        if (null == qualifiedName) {
            throw new ArgumentNullException();
        }

        if ("".equals(qualifiedName)) {
            throw new ArgumentException();
        }

        for (ParameterProvider assembly : getAssemblies()) {
            if (assembly.getNamespace().equals(qualifiedName))
                return assembly;
        }
        throw new FileNotFoundException();
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AnnotationCollector.getAnnotations9(this, TypeCache.getType(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {

        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        // tryCast yields null when the canonical type is not a RuntimeTypeInfo, which becomes an
        // ArgumentException; the inherit flag is not consulted.
        RuntimeTypeInfo info = TypeHelper.tryCast(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (info == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AnnotationCollector.getAnnotations9(this, info);
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        throw new NotImplementedException();
    }

    public TypeInfo2[] getTypes() {
        throw new NotImplementedException();
    }

    public TypeInfo2[] getTypeInfos() {
        throw new NotImplementedException();
    }

    public TypeInfo2 getType(String typeName, boolean throwOnError, boolean ignoreCase) {
        throw new NotImplementedException();
    }

    public TypeInfo2 getType(String typeName, boolean throwOnError) {
        return getType(typeName, throwOnError, false);
    }

    public TypeInfo2 getType(String typeName) {
        return getType(typeName, false, false);
    }
}
