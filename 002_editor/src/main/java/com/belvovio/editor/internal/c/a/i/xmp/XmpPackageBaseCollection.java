/*
 * Keeps a list of XMP packages in which add merges a package into one already held for the same
 * namespace URI instead of storing a second one. getPackage finds a package by a linear scan for
 * the first URI that matches in StringFormatter mode 5. copy rebuilds a collection from copies of
 * each package by calling add.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 A collection of Metadata packages.
 */
public final class XmpPackageBaseCollection implements IGenericEnumerable<XmpPackage>
{
    private final List<XmpPackage> packages;

    /** 
     Gets the number of packages.
     */
    public int getCount()
    {
        return this.packages.size();
    }

    public XmpPackageBaseCollection()
    {
        this.packages = new List<XmpPackage>();
    }

    /** 
     Adds the specified package.
     
     @param mwPackage The package.
     */
    public void add(XmpPackage mwPackage)
    {
        // A null package throws NullPointerException here at getNamespaceUri.
        if (TypeHelper.isInstanceOf(this.getPackage(mwPackage.getNamespaceUri()), XmpPackage.class))
        {
            // On a match the new package itself is not stored; only its tags are added into the
            // package already held.
            XmpPackage pkg = this.getPackage(mwPackage.getNamespaceUri());

            if (pkg != null)
            {
                for (KeyValuePair<String, Object> tagInformation : mwPackage)
                {
                    Object valueValue = tagInformation.getValue();
                    if (TypeHelper.isInstanceOf(valueValue, DeepCloneable.class))
                    {
                        // Deep-cloneable values are cloned so the held package does not share them
                        // with the caller's package; other values are passed on as they are.
                        valueValue = ((DeepCloneable)valueValue).deepClone();
                    }

                    pkg.addValue(tagInformation.getKey(), valueValue);
                }
            }
        }
        else
        {
            this.packages.addItem(mwPackage);
        }
    }

    /** 
     Removes the specified package.
     
     @param mwPackage The package.
     */
    public void remove(XmpPackage mwPackage)
    {
        // Removal goes through removeItem on the package object, not a lookup by namespace URI.
        this.packages.removeItem(mwPackage);
    }

    /** 
     Gets the packages array.
     
     @return The packages array.
     */
    public XmpPackage[] getPackages()
    {
        return this.packages.toArray(new XmpPackage[0]);
    }

    /** 
     Returns package by Namespace URI
     
     @param namespaceUri URI of the namespace.
     @return XmpPackage or null if doesn't exist.
     */
    public XmpPackage getPackage(String namespaceUri)
    {
        for (XmpPackage item : this.packages)
        {
            if (StringFormatter.areEqual(item.getNamespaceUri(), namespaceUri, (short) 5))
            {
                // Returns the first match in insertion order, or null once the list is exhausted.
                return item;
            }
        }

        return null;
    }

    /** 
     Clears the packages.
     */
    public void clear()
    {
        this.packages.clear();
    }

    public List.Enumerator<XmpPackage> iterator()
    {
        return packages.iterator();
    }

    public XmpPackageBaseCollection copy()
    {
        XmpPackageBaseCollection result = new XmpPackageBaseCollection();

        for (XmpPackage pkg : this)
        {
            // Each copied package passes through add, so packages sharing a namespace URI are
            // merged in the new collection.
            result.add(pkg.copy());
        }

        return result;
    }
}
