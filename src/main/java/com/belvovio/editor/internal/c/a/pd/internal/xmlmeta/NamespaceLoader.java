/*
 * Gathers type catalogs for one namespace from every classpath resource found at metadataPath plus
 * the name a subclass supplies, parsing each one with the subclass's loadTypes. Failures are
 * logged through DebugLog and skipped, so getTypes returns whatever loaded, possibly an empty
 * array. Catalogs describing the same type are then merged into the first one found, whose groups
 * become the union of both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmlmeta;

import com.belvovio.editor.internal.c.a.pd.internal.logging.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Catalog;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Group2;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class NamespaceLoader {
    protected static final String metadataPath = "com/aspose/metadata/";

    protected abstract String getNamespaceName();

    protected abstract Set<Catalog> loadTypes(URL resource) throws Exception;

    public final Catalog[] getTypes() {
        final LinkedHashSet<Catalog> typeSet = new LinkedHashSet<Catalog>();
        try {
            final Enumeration<URL> resources = Thread.currentThread()
                    .getContextClassLoader().getResources(metadataPath + getNamespaceName());
            while (resources.hasMoreElements()) {
                // The inner try lets one bad resource be skipped while the rest still load.
                try {
                    final URL resource = resources.nextElement();
                    typeSet.addAll(loadTypes(resource));
                } catch (Exception e) {
                    DebugLog.debug(e.toString());
                }
            }
        } catch (Exception e) {
            // Reached when the resource lookup itself fails, leaving typeSet empty.
            DebugLog.debug(e.toString());
        }
        final Set<Catalog> types = mergeDuplicates(typeSet);
        return types.toArray(new Catalog[types.size()]);
    }

    private static Set<Catalog> mergeDuplicates(Set<Catalog> typeSet) {
        final LinkedHashSet<Catalog> types = new LinkedHashSet<Catalog>();
        for (Catalog type : typeSet) {
            final Catalog typeDuplicate = findMatching(types, type);
            if (typeDuplicate == null) {
                types.add(type);
            } else {
                final Set<Group2> newMembers = mergeMembers(typeDuplicate, type);
                // Changes the first catalog in place; the later duplicate is left out of the
                // result.
                typeDuplicate.groups = newMembers.toArray(new Group2[newMembers.size()]);
            }
        }
        return types;
    }

    private static Set<Group2> mergeMembers(Catalog type1, Catalog type2) {
        final Set<Group2> newMembers = new LinkedHashSet<Group2>();
        // The first catalog's groups come first, and a group equal to one already present is kept
        // only once.
        Collections.addAll(newMembers, type1.groups);
        Collections.addAll(newMembers, type2.groups);
        return newMembers;
    }

    private static Catalog findMatching(Set<Catalog> typeSet, Catalog type) {
        for (Catalog t : typeSet) {
            // Each flag requires the one before it, so title and then timestamp are compared only
            // while the earlier fields match; all three must be equal for a match.
            final boolean mName = t.metadata.name.equals(type.metadata.name);
            final boolean mNamespace = mName && t.metadata.title.equals(type.metadata.title);
            final boolean mAssembly = mNamespace && t.metadata.timestamp.equals(type.metadata.timestamp);
            if (mName && mNamespace && mAssembly) {
                return t;
            }
        }
        return null;
    }
}
