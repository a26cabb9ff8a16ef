/*
 * Resolves named objects, strings and streams for a culture from resource sets loaded out of a
 * ResourceLoader or from ".resources" files in a directory. Every lookup goes through
 * getResourceSetInternal, which checks a per-manager cache, then a static set of cultures already
 * known to be missing, then loads the file and falls back to parent cultures. The per-manager
 * cache comes from a static table keyed by assembly and base name, so managers built with the same
 * pair share one cache. Public lookups hold the static lock while calling getResourceSetInternal.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.common.platform.runtime.internal.Exceptions.Resources.MissingManifestResourceException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;
import com.belvovio.editor.internal.common.platform.runtime.internal.io.FileHelper;
import com.belvovio.editor.internal.common.platform.runtime.internal.io.PathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AssemblyName;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

@SerializableAttribute
public class ResourceManager {
    /**
     * One static monitor for every instance, so lookups in any two managers never run
     * getResourceSetInternal at the same time.
     */
    static final Object lock = new Object();
    /**
     * Maps a cache key built in getResourceSetCache to the synchronized per-culture table for that
     * assembly and base name.
     */
    static Hashtable2 sharedCache = new Hashtable2();

    /**
     * Returns the shared culture-to-ResourceSet table for this assembly and base name, creating
     * and storing an empty synchronized one on the first request for a key.
     */
    static Hashtable2 getResourceSetCache(ResourceLoader assembly, String baseName) {
        synchronized (sharedCache) {
            String cacheKey = StringHelper.Empty;
            String assemblyName;

            if (assembly != null) {
                assemblyName = assembly.getFormatName();
            } else {
                // With no assembly, as in a manager from createFromResourceDir, the hex hash of
                // the base name plus "@@" stands in for the assembly part of the key.
                assemblyName = GroupCodes.toHexString(baseName.hashCode()) + "@@";
            }

            // Keys take the form assemblyName + "!" + baseName, for example "X!Strings"; an empty
            // or null base name uses the hash of the assembly part in its place.
            if ((baseName == null) || StringHelper.isEqual(baseName, StringHelper.Empty)) {
                cacheKey = StringHelper.concat(assemblyName,StringHelper.concat(new Object[] { "!", Integer.valueOf(assemblyName.hashCode()) }));
            } else {
                cacheKey = StringHelper.concat(assemblyName,StringHelper.concat(new String[] { "!", baseName }));
            }

            Hashtable2 result = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(sharedCache.lookup(cacheKey), Hashtable2.class);
            // The check and the insert both run under the sharedCache monitor, so two callers with
            // the same key get the same table.
            if (result == null) {
                result = Hashtable2.synchronizedOf(new Hashtable2());
                sharedCache.set(cacheKey, result);
            }
            return result;
        }
    }

    // Cultures for which no resource set could be found.
    static Hashtable2 missingCultures = Hashtable2.synchronizedOf(new Hashtable2());

    public static int headerVersion = 1;

    /**
     * Passed to every ResourceSet lookup; it does not change how resource files are found.
     */
    private boolean ignoreCase;

    protected String baseName;

    /**
     * Set only by the ManagedType constructor; it supplies the namespace prefix in
     * getFullResourceName and is passed to getAssemblyResourceStream.
     */
    private ManagedType resourceSource;

    protected ResourceLoader assembly;

    /**
     * Set only by createFromResourceDir; when non-null, file names are resolved inside this
     * directory.
     */
    private String resourceDir;

    /**
     * Instantiated for each loaded set, with a Stream when loading from an assembly and with a
     * file path when loading from a directory.
     */
    private ManagedType resourceSetType = TypeHelper.typeOf(RuntimeResourceSet.class);

    /**
     * A culture equal to this one is loaded from the invariant file, and the parent walks in
     * getObjectForCulture and getStringForCulture stop here.
     */
    private CultureInfo2 neutralResourcesCulture;

    public static int magicNumber = -1091581234;
    /**
     * Shared with every manager that has the same assembly and base name, so entries added or
     * cleared here are seen by all of them.
     */
    protected Hashtable2 resourceSets;



    private int resourceVersion;

    protected ResourceManager() {
    }

    /**
     * The type's name becomes the base name and the type's assembly becomes the loader, so the
     * cache key matches a manager built from that name and assembly.
     */
    public ResourceManager(ManagedType resourceSource) {
        if (resourceSource == null) {
            throw new ArgumentNullException("resourceSource");
        }

        this.resourceSource = resourceSource;
        this.baseName = resourceSource.getName();
        this.assembly = resourceSource.getAssembly();
        this.resourceSets = getResourceSetCache(this.assembly, this.baseName);
        this.neutralResourcesCulture = getNeutralResourcesCulture(this.assembly);
    }

    public ResourceManager(String baseName, ResourceLoader assembly) {
        if (baseName == null) {
            throw new ArgumentNullException("baseName");
        }
        if (assembly == null) {
            throw new ArgumentNullException("assembly");
        }

        this.baseName = baseName;
        this.assembly = assembly;
        resourceSets = getResourceSetCache(this.assembly, this.baseName);
        neutralResourcesCulture = getNeutralResourcesCulture(this.assembly);
    }

    /**
     * A null type keeps the current default; with allowDerivedTypes true the type must be
     * compatible with ResourceSet or an ArgumentException names usingResourceSet, and with false
     * it is accepted unchecked.
     */
    private ManagedType validateResourceSetType(ManagedType usingResourceSet, boolean allowDerivedTypes) {
        if (usingResourceSet == null) {
            return this.resourceSetType;
        }
        if (allowDerivedTypes && !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(ResourceSet.class).isCompatibleWith(usingResourceSet)) {
            throw new ArgumentException(StringHelper.concat(
                    new String[] { "Type parameter", " must refer to a subclass of", " ResourceSet." }),
                    "usingResourceSet");
        }
        return usingResourceSet;
    }

    public ResourceManager(String baseName, ResourceLoader assembly, ManagedType usingResourceSet) {
        if (baseName == null) {
            throw new ArgumentNullException("baseName");
        }
        if (assembly == null) {
            throw new ArgumentNullException("assembly");
        }

        this.baseName = baseName;
        this.assembly = assembly;
        resourceSets = getResourceSetCache(this.assembly, this.baseName);
        resourceSetType = this.validateResourceSetType(usingResourceSet, true);
        neutralResourcesCulture = getNeutralResourcesCulture(this.assembly);
    }

    /**
     * The assembly stays null, so the cache key uses the hashed form and the neutral culture is
     * left null, which means the parent walks run until the invariant culture.
     */
    private ResourceManager(String baseName, String resourceDir, ManagedType usingResourceSet) {
        if (baseName == null) {
            throw new ArgumentNullException("baseName");
        }
        if (resourceDir == null) {
            throw new ArgumentNullException("resourceDir");
        }

        this.baseName = baseName;
        this.resourceDir = resourceDir;
        this.resourceSetType = this.validateResourceSetType(usingResourceSet, false);
        this.resourceSets = ResourceManager.getResourceSetCache(this.assembly, this.baseName);
    }

    public static ResourceManager createFromResourceDir(String baseName, String resourceDir, ManagedType usingResourceSet) {
        return new ResourceManager(baseName, resourceDir, usingResourceSet);
    }

    public String getBaseName() {
        return baseName;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public ManagedType getResourceSetType() {
        return this.resourceSetType;
    }

    public Object getObject(String name) {
        return getObjectForCulture(name, null);
    }

    /**
     * A null culture means the current UI culture; the first lookup already tries parents, and if
     * the object is still missing the loop asks each parent in turn until the neutral or invariant
     * culture has been checked.
     */
    public Object getObjectForCulture(String name, CultureInfo2 culture) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (culture == null) {
            culture = CultureInfo2.getCurrentUICulture();
        }

        synchronized (lock) {
            ResourceSet resourceSet = getResourceSetInternal(culture, true, true);
            if (resourceSet != null) {
                Object currentCultureObject = resourceSet.getObject(name, ignoreCase);
                if (currentCultureObject != null) {
                    return currentCultureObject;
                }
            }

            // The loop steps to the parent before the first check, because the starting culture
            // was already searched above.
            do {
                culture = culture.getParent();

                resourceSet = getResourceSetInternal(culture, true, true);
                if (resourceSet != null) {
                    Object parentCultureObject = resourceSet.getObject(name, ignoreCase);
                    if (parentCultureObject != null) {
                        return parentCultureObject;
                    }
                }
            } while (!culture.equals(neutralResourcesCulture) && !culture.equals(CultureInfo2.getInvariantCulture()));
        }
        return null;
    }

    public ResourceSet getResourceSet(CultureInfo2 culture, boolean createIfNotExists, boolean tryParents) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }

        synchronized (lock) {
            return this.getResourceSetInternal(culture, createIfNotExists, tryParents);
        }
    }

    public String getString(String name) {
        return getStringForCulture(name, null);
    }

    /**
     * Follows the same culture and parent walk as getObjectForCulture but reads through
     * ResourceSet.getString and returns a String.
     */
    public String getStringForCulture(String name, CultureInfo2 culture) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (culture == null) {
            culture = CultureInfo2.getCurrentUICulture();
        }

        synchronized (lock) {
            ResourceSet rs = getResourceSetInternal(culture, true, true);

            Object str = null;

            if (rs != null) {
                str = rs.getString(name, ignoreCase);
                if (str != null) {
                    return (String) str;
                }
            }

            do {
                culture = culture.getParent();

                rs = getResourceSetInternal(culture, true, true);
                if (rs != null) {
                    str = rs.getString(name, ignoreCase);
                    if (str != null) {
                        return (String) str;
                    }
                }
            } while (!culture.equals(neutralResourcesCulture) && !culture.equals(CultureInfo2.getInvariantCulture()));
        }

        return null;
    }

    /**
     * The invariant culture maps to baseName + ".resources"; any other culture inserts its name,
     * so a culture named "fr" with base name "Strings" gives "Strings.fr.resources". A null
     * culture throws NullReferenceException.
     */
    protected String getResourceFileName(CultureInfo2 culture) {
        if (culture == null) {
            throw new NullReferenceException();
        }

        if (culture.equals(CultureInfo2.getInvariantCulture())) {
            return StringHelper.concat(new String[] { baseName, ".resources" });
        } else {
            return StringHelper.concat(
                    new String[] { baseName, ".", culture.getName(), ".resources" });
        }
    }

    /**
     * Joins the file name onto resourceDir when one is set, otherwise returns the bare file name.
     */
    private String getResourceFileLocation(CultureInfo2 culture) {
        if (resourceDir != null) {
            return PathHelper.combine(resourceDir, getResourceFileName(culture));
        } else {
            return getResourceFileName(culture);
        }
    }

    /**
     * Compares the namespace-qualified name against each listed resource path ignoring case under
     * the invariant culture and opens the first match, or returns null when none match.
     */
    private Stream getStreamFromAssembly(ResourceLoader assembly, String resourceName) {
        String fullResourceName = getFullResourceName(resourceName);

        for (String name : assembly.listResourcePaths()) {
            int result = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.compare(fullResourceName, name, true,
                    CultureInfo2.getInvariantCulture());
            if (result == 0) {
                return assembly.getResourceStream(name);
            }
        }
        return null;
    }

    public Stream getStream(String name) {
        return getStreamForCulture(name, (CultureInfo2) null);
    }

    /**
     * Only the set lookup runs under the lock; reading the stream from the set happens after it is
     * released.
     */
    public Stream getStreamForCulture(String name, CultureInfo2 culture) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        if (culture == null) {
            culture = CultureInfo2.getCurrentUICulture();
        }

        ResourceSet rs;
        synchronized (lock) {
            rs = getResourceSetInternal(culture, true, true);
        }
        return rs.getStream(name, ignoreCase);
    }

    /**
     * Order matters: the cached set wins, then a culture in missingCultures returns null without
     * touching files, and only then is a file loaded. Whatever is found, including a parent's set,
     * is cached under the culture that was asked for.
     */
    protected ResourceSet getResourceSetInternal(CultureInfo2 culture, boolean createIfNotExists, boolean tryParents) {
        if (culture == null) {
            throw new ArgumentNullException("key");
        }

        ResourceSet result = null;
        if (resourceSets == null) {
            throw new NullReferenceException();
        }

        result = (ResourceSet) resourceSets.lookup(culture);
        if (result != null) {
            return result;
        }

        if (missingCultures.contains2(culture)) {
            return null;
        }

        if (assembly != null) {
            CultureInfo2 lookForCulture = culture;

            // The neutral culture has no file of its own here; its resources come from the
            // invariant file.
            if (culture.equals(neutralResourcesCulture)) {
                lookForCulture = CultureInfo2.getInvariantCulture();
            }

            String fName = getResourceFileName(lookForCulture);
            // Only the invariant file is read from an assembly; any other culture on this path
            // throws NotImplementedException.
            if (!lookForCulture.equals(CultureInfo2.getInvariantCulture())) {
                throw new NotImplementedException();
            } else {
                // Tries the type-relative lookup first and falls back to the case-insensitive scan
                // of all resource paths.
                Stream stream = assembly.getAssemblyResourceStream(resourceSource, fName);
                if (stream == null) {
                    stream = getStreamFromAssembly(assembly, fName);
                }

                // Because only the invariant file reaches this test, both a missing stream and
                // createIfNotExists being false end in the missing-resource exception.
                if ((stream != null) && createIfNotExists) {
                    Object[] args = { stream };
                    result = (ResourceSet) Activator.createInstanceWithArgs(resourceSetType, args);
                } else if (lookForCulture.equals(CultureInfo2.getInvariantCulture())) {
                    throw createMissingResourceException(fName);
                }
            }
        } else if ((resourceDir != null) || (baseName != null)) {
            // With no assembly the culture is used as given, without mapping the neutral culture
            // to invariant.
            String fileLocation = this.getResourceFileLocation(culture);
            // A missing file for any culture but invariant leaves the result null so the parent
            // fallback below can try; the invariant culture has no parent left to try, so it
            // throws.
            if (createIfNotExists && FileHelper.exists(fileLocation)) {
                Object[] args = { fileLocation };
                result = (ResourceSet) Activator.invokeWithArgs(resourceSetType, args);
            } else if (culture.equals(CultureInfo2.getInvariantCulture())) {
                String message = StringHelper.format(StringHelper.concat(new String[] { "Could not find any ",
                                "resources appropriate for the specified culture ",
                                "(or the neutral culture) on disk.{0}",
                                "baseName: {1}  locationInfo: {2}  fileName: {3}" }),
                        new Object[] { Environment2.newLine, baseName, "<null>", getResourceFileName(culture) });

                throw new com.belvovio.editor.internal.common.platform.runtime.internal.Exceptions.Resources.MissingManifestResourceException(
                        message);
            }
        }

        // Recurses up the parent chain, for example from "fr-CA" to "fr" to invariant, and stops
        // at the invariant culture.
        if ((result == null) && tryParents) {
            if (!culture.equals(CultureInfo2.getInvariantCulture())) {
                result = getResourceSetInternal(culture.getParent(), createIfNotExists, tryParents);
            }
        }

        // A null result marks the culture in the static missingCultures table, so later requests
        // for it return null at once until that table changes.
        if (result != null) {
            resourceSets.set(culture, result);
        } else {
            missingCultures.set(culture, culture);
        }

        return result;
    }

    /**
     * Locks this instance rather than the static lock, closes every cached set and empties the
     * table; since the table is shared, other managers with the same key lose their cached sets
     * too.
     */
    public void releaseAllResources() {
        synchronized (this) {
            if (resourceSets == null) {
                throw new NullReferenceException();
            }

            Iterator intIt = resourceSets.getValues().iterator();
            while (intIt.hasNext()) {
                ResourceSet resourceSet = (ResourceSet) intIt.next();
                resourceSet.close();
            }
            resourceSets.clear();
        }
    }

    /**
     * Uses the first NeutralResourcesLanguageAttribute on the assembly, or the invariant culture
     * when there is none; a null assembly is dereferenced.
     */
    protected static CultureInfo2 getNeutralResourcesCulture(ResourceLoader assembly) {
        Object[] attrs = assembly.getCustomAttributesOfType(
                TypeHelper.typeOf(NeutralResourcesLanguageAttribute.class), false);
        if (attrs.length == 0) {
            return CultureInfo2.getInvariantCulture();
        } else {
            NeutralResourcesLanguageAttribute attr = (NeutralResourcesLanguageAttribute) attrs[0];
            return new CultureInfo2(attr.getCultureName());
        }

    }

    /**
     * Reads the first SatelliteContractVersionAttribute on the assembly as a version, or returns
     * null when there is none.
     */
    protected static Version2 getSatelliteContractVersion(ResourceLoader assembly) {
        Object[] attrs = assembly
                .getCustomAttributesOfType(TypeHelper.typeOf(SatelliteContractVersionAttribute.class),
                        false);
        if (attrs.length == 0) {
            return null;
        } else {
            SatelliteContractVersionAttribute attr = (SatelliteContractVersionAttribute) attrs[0];
            return new Version2(attr.getVersion());
        }

    }

    /**
     * Builds the message from the namespace-qualified resource name and the manifest name, or an
     * empty name with no assembly, and throws it here instead of returning it.
     */
    private MissingManifestResourceException createMissingResourceException(String resourceName) {
        AssemblyName missingResourceAn = null;
        String missingResourceName = null;

        if (assembly != null) {
            missingResourceAn = assembly.getManifest();
        }

        missingResourceName = getFullResourceName(resourceName);

        String errorMsg = StringHelper.format(
                StringHelper.concat(new String[] { "Could not find any resources ",
                        "appropriate for the specified culture or the ",
                        "neutral culture.  Make sure \"{0}\" was correctly ",
                        "embedded or linked into assembly \"{1}\" at ",
                        "compile time, or that all the satellite assemblies ",
                        "required are loadable and fully signed." }),
                new Object[] { missingResourceName,
                        (missingResourceAn != null) ? missingResourceAn.getName() : StringHelper.Empty });

        throw new MissingManifestResourceException(errorMsg);
    }

    /**
     * With a resource source whose namespace is non-empty, a namespace "App.Res" and name
     * "Strings.resources" give "App.Res.Strings.resources"; otherwise the name is returned
     * unchanged.
     */
    private String getFullResourceName(String resourceName) {
        String result = null;
        if (resourceSource != null) {
            if ((resourceSource.getNamespace() != null) && (resourceSource.getNamespace().length() > 0)) {
                result = StringHelper.concat(new String[] { resourceSource.getNamespace(), ".",
                        resourceName });
            } else {
                result = resourceName;
            }
        } else {
            result = resourceName;
        }
        return result;
    }
}
