/*
 * String comparer whose ordering, equality and hashing all follow one case mode fixed at
 * construction, either ordinal or case-insensitive. The Object-typed compare, hashCodeT and
 * equalsT cast their arguments to String and delegate to the String versions, so a non-String
 * argument fails with ClassCastException.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class CaseAwareStringComparer extends StringComparer2 {

    public CaseAwareStringComparer(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    private boolean ignoreCase;

    @Override
    public int compareStrings(String s1, String s2) {
        // A null s1 throws NullPointerException from String.compareTo or compareToIgnoreCase.
        if (this.ignoreCase)
            return s1.compareToIgnoreCase(s2);
        else
            return s1.compareTo(s2);
    }

    @Override
    public boolean equalsStrings(String s1, String s2) {
        if (this.ignoreCase)
            return this.compareStrings(s1, s2) == 0;
        else
            return StringHelper.equalsOrdinal(s1, s2);
    }

    @Override
    public int hashString(String str) {
        if (str == null) throw new ArgumentNullException("");

        // Lowercasing first gives "ABC" and "abc" the same hash, since equalsStrings treats them
        // as equal in this mode.
        if (this.ignoreCase)
            return str.toLowerCase().hashCode();
        else
            return str.hashCode();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareStrings((String) o1, (String) o2);
    }

    @Override
    public int hashCodeT(Object obj) {
        return this.hashString((String) obj);
    }

    @Override
    public boolean equalsT(Object s1, Object s2) {
        return this.equalsStrings((String) s1, (String) s2);
    }
}
