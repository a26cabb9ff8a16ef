package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.containers.ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public class CollectionUtils {

    /**
     * Null input gives null. Each element must be a Double: another type throws
     * ClassCastException, and a null element throws NullPointerException on unboxing.
     */
    public static double[] toDoubleArray(ArrayList src) {
        if (src == null) {
            return null;
        }
        double[] array = new double[src.size()];
        for (int i = 0; i < src.size(); ++i) {
            array[i] = (Double) src.get(i);
        }
        return array;
    }

    public static HashMap newHashMap() {
        return new ObjectMap();
    }

    public static HashMap newHashMap(boolean createConcurrentMap) {
        return new ObjectMap();
    }

    /**
     * dst needs at least src.size() slots; otherwise ArrayList.toArray fills a new array and dst
     * is left unchanged.
     */
    public static void copyToArray(ArrayList src, Object dst[]) {
        src.toArray(dst);
    }

    public static void addAllTo(ArrayList dst, Collection src) {
        dst.addAll(src);
    }

    public static void addAllArray(ArrayList dst, Object src[]) {
        dst.addAll(Arrays.asList(src));
    }

}
