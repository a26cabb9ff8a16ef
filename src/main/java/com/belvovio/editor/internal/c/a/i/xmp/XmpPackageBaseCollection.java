package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Represents base collection of schemes.
/// </summary>
public final class XmpPackageBaseCollection implements IGenericEnumerable<XmpPackage> {
    /**
     * Kept in insertion order. add does no check for null or duplicates, so getPackage returns the
     * first match and deepClone has to allow null entries.
     */
    private final List<XmpPackage> packages = new List<XmpPackage>();

    /// <summary>
    /// Gets packages count.
    /// </summary>
    public int getCount() {
        return packages.size();
    }

    /// <summary>
    /// Adds XmpPackage to result Xmp.
    /// </summary>
    /// <param name="xp">XmpPackage.</param>
    public void add(XmpPackage xp) {
        packages.addItem(xp);
    }

    /// <summary>
    /// Removes XmpPackage from result Xmp.
    /// </summary>
    /// <param name="xp">XmpPackage.</param>
    public void remove(XmpPackage xp) {
        packages.removeItem(xp);
    }

    /// <summary>
    /// Gets all XmpPackage
    /// </summary>
    public XmpPackage[] getPackages() {
        return packages.toArray(new XmpPackage[0]);
    }

    /// <summary>
    /// Gets XmpPackage by namespace URI
    /// </summary>
    /// <param name="namespaceUri">XmpPackage by namespace URI</param>
    /// <returns>XmpPackage</returns>
    public XmpPackage getPackage(String namespaceUri) {
        // A linear scan: the first package whose namespace URI matches is returned, and null is
        // returned when none does.
        Iterator<XmpPackage> iterator = packages.iterator();
        try {
            while (iterator.hasNext()) {
                XmpPackage xp = iterator.next();
                if (StringHelper.areEqual(xp.getNamespaceUri(), namespaceUri, (short) 5)) {
                    return xp;
                }
            }
            return null;
        } finally {
            // The finally block disposes the enumerator on both the found and the not-found paths.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Removes all schemes.
    /// </summary>
    public void clear() {
        packages.clear();
    }

    // #region IEnumerable

    @Override
    public List.Enumerator<XmpPackage> iterator() {
        return packages.iterator();
    }

    // #endregion

    /// <summary>
    /// Specialized for internal usage deep clone.
    /// </summary>
    /// <returns>Returns clone of xmp base collection.</returns>
    public final XmpPackageBaseCollection deepClone() {
        // The clone gets its own list, and each package is deep-cloned, so changes to the clone do
        // not reach this collection.
        XmpPackageBaseCollection pc = new XmpPackageBaseCollection();
        Iterator<XmpPackage> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                XmpPackage item = iterator.next();
                // Null entries are copied as null, so the clone keeps the same count and order.
                pc.add(item != null ? item.deepClone() : null);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return pc;
    }
}
