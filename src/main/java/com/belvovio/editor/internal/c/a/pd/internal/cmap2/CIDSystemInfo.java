/*
 * Holds a registry, an ordering and a supplement number, set together in the constructor and
 * returned unchanged by the getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

public class CIDSystemInfo {
    private String registry;
    private String ordering;
    private int supplement;

    public CIDSystemInfo(String registry, String ordering, int supplement) {
        this.registry = registry;
        this.ordering = ordering;
        this.supplement = supplement;
    }

    public String getRegistry() {
        return registry;
    }

    /**
     * The setters are protected, so only this package and subclasses can change the values after
     * construction.
     */
    protected void setRegistry(String Registry) {
        this.registry = Registry;
    }

    public String getOrdering() {
        return ordering;
    }

    protected void setOrdering(String Ordering) {
        this.ordering = Ordering;
    }

    public int getSupplement() {
        return supplement;
    }

    protected void setSupplement(int Supplement) {
        this.supplement = Supplement;
    }
}
