package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Maps locale IDs to names
/// </summary>
public class LocaleNameMap {
    /**
     * Two one-way maps kept side by side. The name map is only read through its keys here.
     */
    private Dictionary<Integer, String> lcidNames = new Dictionary<Integer, String>();
    private Dictionary<String, Integer> nameLcids = new Dictionary<String, Integer>();

    public LocaleNameMap(){}

    /**
     * The base name is registered under locale id 1033.
     */
    LocaleNameMap(String baseName) {
        this.addName(baseName, 1033);
    }

    /// <summary>
    /// Adds a new name & locale id pair to the map
    /// </summary>
    /// <param name="name"> The name to be added</param>
    /// <param name="lcid">The locale id of the name</param>
    public void addName(String name, int lcid) {
        // Duplicates are ignored: a name or locale id already present keeps its first entry, so a
        // later pair never overwrites it.
        if (!nameLcids.containsKey(name))
            nameLcids.addItem(name, 0);
        if (!lcidNames.containsKey(lcid))
            lcidNames.addItem(lcid, name);
    }

    /// <summary>
    /// Checks whether the map contains a speific name
    /// </summary>
    /// <param name="name">The name to be checked</param>
    /// <returns> True if the specific name can be found in the map</returns>
    public boolean containsName(String name) {
        return nameLcids.containsKey(name);
    }

    /// <summary>
    /// Returns an array containing all names in the map
    /// </summary>
    /// <returns> An array containing all names in the map</returns>
    public String[] getNames() {
        int i = 0;
        String[] names = new String[nameLcids.getKeys().size()];
        for (String s : nameLcids.getKeys()) {
            names[i++] = s;
        }
        return names;
    }

    /// <summary>
    /// Gets the preferred name of the map
    /// </summary>
    /// <returns> A preferred name</returns>
    public String getPreferredName() {
        // Returns the first name met in key order, unless one of the listed locale ids occurs,
        // which wins at once. Returns the empty string when the map is empty.
        String result = StringHelper.EMPTY;
        for (int lcid : lcidNames.getKeys()) {
            if (StringHelper.areEqual(result, StringHelper.EMPTY))
                result = lcidNames.get_Item(lcid);
            if (lcid == 1033 || lcid == 3081 || lcid == 2057 || lcid == 4105 || lcid == 5129)
                return lcidNames.get_Item(lcid);
        }
        return result;
    }

    /// <summary>
    /// Returns an array containing all locales ids in the map
    /// </summary>
    /// <returns> An array containing all locales ids in the map</returns>
    public int[] getLcids() {
        List<Integer> keyList = new List<Integer>();
        for (Integer index : lcidNames.getKeys()) {
            keyList.add(index);
        }
        int[] result = new int[keyList.size()];
        for (int i = 0; i < keyList.size(); i++) {
            result[i] = keyList.get_Item(i);
        }
        return result;
    }

    /// <summary>
    /// Gets the name correspending to the specific locale id
    /// </summary>
    /// <param name="lcid"> The locale id to get the coresponding name for</param>
    /// <returns> The name of the locale id or Empty if this locale id is not currently in the map</returns>
    public String getName(int lcid) {
        // Never returns null for an unknown id, only the empty string.
        return lcidNames.containsKey(lcid) ? lcidNames.get_Item(lcid) : "";
    }

    /**
     * Identity hash, matching the reference comparison that equals uses for non-string arguments.
     */
    @Override
    public  int hashCode(){
        return super.hashCode();
    }

    /**
     * Null-aware comparison: two nulls are equal, and a null map never equals a non-null string.
     * Otherwise a string is equal when it is one of the names.
     */
    public static boolean isEqual(LocaleNameMap l, String r) {
        if (l != null) {
            return l.equals(r);
        } else if (r == null) {
            return true;
        }
        return false;
    }

    /**
     * Same as isEqual with the arguments swapped.
     */
    public static boolean isEqualReversed(String r, LocaleNameMap l) {
        if (l != null) {
            return l.equals(r);
        } else if (r == null) {
            return true;
        }
        return false;
    }

    /**
     * Exact negation of isEqual, including the null cases.
     */
    public static boolean isNotEqual(LocaleNameMap l, String r) {
        if (l != null) {
            return !l.equals(r);
        } else if (r == null) {
            return false;
        }
        return true;
    }

    public static boolean isNotEqualReversed(String r, LocaleNameMap l) {
        if (l != null) {
            return !l.equals(r);
        } else if (r == null) {
            return false;
        }
        return true;
    }

    /**
     * A String argument is equal when the map contains it as a name. Anything else, including
     * another map with the same entries, compares by reference.
     */
    @Override
    public boolean equals(Object obj) {
        String str = TypeHelper.castOrNull(obj, String.class);
        if (str != null)
            return containsName(str);
        else {
            return ObjectHelper.referenceEquals(this, obj);
        }
    }
}
