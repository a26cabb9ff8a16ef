package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.n.system.collections.Comparer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Comparator;

/**
 * Represents a culture-based string comparison which can be used as ordering in a sorted collection, such as SortedDictionary.
 */
@SerializableAttribute
public class CultureComparer implements Comparator {
    
    private final CompareInfo compareInfo;
    
    public CultureComparer() {
        // The current culture's CompareInfo is captured once here; later changes to the current
        // culture do not affect this comparer.
        this.compareInfo = CultureInfo2.current().getCompareInfo();
    }
    
    public CultureComparer(CultureInfo2 cultureInfo) {
        if (cultureInfo == null) {
            throw new ArgumentNullException("culture");
        }
        this.compareInfo = cultureInfo.getCompareInfo();
    }
    
    /**
     * Creates a comparer that compares strings based on the current culture.
     */
    public static CultureComparer createCurrent() {
        return new CultureComparer(CultureInfo2.current());
    }
    
    /**
     * Creates a comparer that compares strings based on the invariant culture.
     */
    public static CultureComparer createInvariant() {
        return new CultureComparer(CultureInfo2.invariant());
    }
    
    @Override
    public int compare(Object x, Object y) {
        // The culture comparison is used only when both arguments are strings. A string paired
        // with a non-string, or nulls, go to Colors.defaultComparator.
        if ((x instanceof String) && (y instanceof String)) {
            return this.compareInfo.compare((String)x, (String)y, 1L);
        }
        else {
            return Comparer.Default.compare(x, y);
        }
    }

}
