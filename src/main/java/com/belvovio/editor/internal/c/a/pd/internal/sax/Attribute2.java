/*
 * Mutable holder for one attribute's name, prefix, value, namespace and location strings. copy,
 * clone and Clone each return a new instance filled by copyTo, which assigns the same String
 * references. equals compares all five fields through RuntimeTypes.valuesEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class Attribute2 extends GenericWrapper {

    public String name;
    public String prefix;
    public String value;
    public String namespace;
    /**
     * AttributeList.add stores its type argument here.
     */
    public String location;

    /**
     * Throws NullPointerException if a1 is null, since it calls a1.equals.
     */
    public static boolean isSame(Attribute2 a1, Attribute2 a2) {
        return a1.equals(a2);
    }

    public void copyTo(Attribute2 copy) {
        copy.name = name;
        copy.prefix = prefix;
        copy.value = value;
        copy.namespace = namespace;
        copy.location = location;
    }

    public Attribute2 copy() {
        Attribute2 target = new Attribute2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean fieldsEqual(Attribute2 atr) {
        return RuntimeTypes.valuesEqual(atr.name, name)
                && RuntimeTypes.valuesEqual(atr.prefix, prefix)
                && RuntimeTypes.valuesEqual(atr.value, value)
                && RuntimeTypes.valuesEqual(atr.namespace, namespace)
                && RuntimeTypes.valuesEqual(atr.location, location);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false before the type check is reached.
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Attribute2)) {
            return false;
        }
        return fieldsEqual(((Attribute2) obj));
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not an Attribute2.
        this.copyTo((Attribute2) target);
    }

}
