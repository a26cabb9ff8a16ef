/*
 * Gathers metadata type descriptions from every class-path resource at one fixed path, lets a
 * subclass parse each one, and folds the results into one array. getTypes asks the context class
 * loader for all matches of METADATA_ROOT plus getSuffix(), hands each URL to readTypes, and pools
 * the sets. mergeDuplicates then joins types that share assembly, namespace and name by uniting
 * their members.
 */
package com.belvovio.editor.internal.c.a.i.internal.assemblyxml;

import com.belvovio.editor.internal.shaded.library.common.internal.logging.ErrorLogger;
import com.belvovio.editor.internal.shaded.library.common.internal.model.MetadataMember;
import com.belvovio.editor.internal.shaded.library.common.internal.model.MetadataType;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class MetadataScanner {

	protected static final String METADATA_ROOT = "com/aspose/metadata/";

	public final MetadataType[] getTypes() {
		LinkedHashSet<MetadataType> values = new LinkedHashSet<MetadataType>();
		// Errors are caught at two levels: a bad resource is logged and skipped so the others
		// still load, while a failing resource lookup is logged and yields an empty array.
		try {
			Enumeration<URL> descriptorUrls = Thread.currentThread().getContextClassLoader()
					.getResources(METADATA_ROOT + getSuffix());

			while (descriptorUrls.hasMoreElements()) {
				try {
					URL url = descriptorUrls.nextElement();
					Set<MetadataType> scanned = readTypes(url);
					values.addAll(scanned);
				} catch (Exception ex) {
					ErrorLogger.log(ex.toString());
				}
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex.toString());
		}

		Set<MetadataType> dedup = mergeDuplicates(values);
		return dedup.toArray(new MetadataType[dedup.size()]);
	}

	// Types with the same key are merged into one entry holding the members of both.
	private static Set<MetadataType> mergeDuplicates(Set<MetadataType> values) {
		Set<MetadataType> result = new LinkedHashSet<MetadataType>();
		for (MetadataType current : values) {
			// The first type seen for a key stays in the result, and later ones only add their
			// members to it. Its members array is replaced in place, so anyone holding that object
			// sees the change.
			MetadataType mergeTarget = findMatching(result, current);

			if (mergeTarget == null) {
				result.add(current);
			} else {
				Set<MetadataMember> resultMembers = combineMembers(mergeTarget, current);
				mergeTarget.members = resultMembers.toArray(new MetadataMember[resultMembers.size()]);
			}
		}

		return result;
	}

	private static Set<MetadataMember> combineMembers(MetadataType first, MetadataType second) {
		// The LinkedHashSet drops equal members and keeps the first type's members ahead of the
		// second's.
		Set<MetadataMember> realMerged = new LinkedHashSet<MetadataMember>();
		Collections.addAll(realMerged, first.members);
		Collections.addAll(realMerged, second.members);
		return realMerged;
	}

	private static MetadataType findMatching(Set<MetadataType> haystack, MetadataType needle) {
		for (MetadataType current : haystack) {
			if (current.key.assembly.equals(needle.key.assembly) && current.key.namespace.equals(needle.key.namespace)
					&& current.key.name.equals(needle.key.name)) {
				return current;
			}
		}
		return null;
	}

	protected abstract Set<MetadataType> readTypes(URL url) throws Exception;

	protected abstract String getSuffix();
}
