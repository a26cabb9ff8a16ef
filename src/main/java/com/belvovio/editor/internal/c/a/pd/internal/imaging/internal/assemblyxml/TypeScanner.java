/*
 * Collects type descriptors from every classpath resource found at a fixed path and merges
 * descriptors that name the same type. scan asks the context class loader for all resources
 * matching basePath plus the subclass suffix. The subclass parses each one through scanUrl, and
 * the results are gathered in insertion order. Descriptors that share namespace, name and module
 * are then folded into the first one seen, whose member array grows to hold the others' members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblyxml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2.MemberDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2.TypeDescriptor;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class TypeScanner {

    protected static final String basePath = "com/aspose/metadata/";

    protected abstract Set<TypeDescriptor> scanUrl(URL assemblyUrl) throws Exception;

    protected abstract String getResourceSuffix();

    public final TypeDescriptor[] scan() {
        // TypeDescriptor defines no equals, so this set only drops repeats of the same instance;
        // matching by identity fields happens in mergeDuplicates.
        LinkedHashSet<TypeDescriptor> set = new LinkedHashSet<>();

        try {
            Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources(
                    basePath + getResourceSuffix());

            while (resources.hasMoreElements()) {
                try {
                    Set<TypeDescriptor> descriptors = scanUrl(resources.nextElement());

                    set.addAll(descriptors);
                } catch (Exception ex) {
                    // A failing resource is logged and skipped, so the remaining resources are
                    // still read.
                    DebugLog.debug(ex.toString());
                }
            }
        } catch (Exception ex) {
            // If the lookup itself fails, the result is whatever was gathered so far, possibly an
            // empty array.
            DebugLog.debug(ex.toString());
        }

        Set<TypeDescriptor> merged = mergeDuplicates(set);

        return merged.toArray(new TypeDescriptor[merged.size()]);
    }

    // Descriptors with the same identity are merged into one by combining their members.
    private static Set<TypeDescriptor> mergeDuplicates(Set<TypeDescriptor> input) {
        Set<TypeDescriptor> output = new LinkedHashSet<>();

        for (TypeDescriptor type : input) {
            TypeDescriptor matching = findMatching(output, type);

            if (matching == null) {
                output.add(type);
            } else {
                // Example: type A appears in two resources with members {m1} and {m2}; the first A
                // is kept with members {m1, m2} and the second is dropped.
                Set<MemberDescriptor> members = combineMembers(matching, type);

                matching.members = members.toArray(new MemberDescriptor[members.size()]);
            }
        }

        return output;
    }

    private static Set<MemberDescriptor> combineMembers(TypeDescriptor left, TypeDescriptor right) {
        Set<MemberDescriptor> members = new LinkedHashSet<>();

        // Both member arrays must be non-null. The left members come first, and only the very same
        // MemberDescriptor instance counts as a repeat.
        Collections.addAll(members, left.members);
        Collections.addAll(members, right.members);

        return members;
    }

    /**
     * Linear search, so merging n descriptors takes up to n² comparisons; all three identity parts
     * must be equal for a match.
     */
    private static TypeDescriptor findMatching(Set<TypeDescriptor> range, TypeDescriptor value) {
        for (TypeDescriptor type : range) {
            if (!type.identity.namespace.equals(value.identity.namespace)) {
                continue;
            } else if (!type.identity.name.equals(value.identity.name)) {
                continue;
            } else if (!type.identity.module.equals(value.identity.module)) {
                continue;
            }

            return type;
        }

        return null;
    }
}
