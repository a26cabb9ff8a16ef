/*
 * Value object that describes a member by class index, owner, name, descriptor and interface flag.
 * Equality compares all five fields, and the hash is built from them too, so equal instances hash
 * alike and can serve as map or set keys.
 */
package com.belvovio.editor.internal.cmap;

public final class MemberReference {

private final int classIndex;

private final String owner;

private final String name;

private final String descriptor;

private final boolean isInterface;

public MemberReference(int classIndex, String owner, String name, String descriptor,
        boolean isInterface) {

    this.classIndex = classIndex;
    this.owner = owner;
    this.name = name;
    this.descriptor = descriptor;
    this.isInterface = isInterface;
}

public final int getClassIndex() {
    return classIndex;
}

public final String getOwner() {
    return owner;
}

public final String getName() {
    return this.name;
}

public final String getDescriptor() {
    return descriptor;
}

public final boolean isInterfaceMember() {
    return isInterface;
}

@Override
public final boolean equals(Object obj) {
    if (obj == this) {
        return true;
    } else if (!(obj instanceof MemberReference)) {
        return false;
    }

    MemberReference o = (MemberReference) obj;
    return classIndex == o.classIndex && isInterface == o.isInterface && owner.equals(o.owner)
            && name.equals(o.name) && descriptor.equals(o.descriptor);
}

@Override
public final int hashCode() {
    // Interface members add 0x40. The sum is the class index plus the product of the three string
    // hashes, and int overflow wraps.
    return classIndex + (isInterface ? 0x40 : 0x00) + owner.hashCode() * name.hashCode()
            * descriptor.hashCode();
}

@Override
public final String toString() {
    // For owner a/B, name m, descriptor ()V, index 3 and an interface member, this gives a/B.m()V
    // (3 itf).
    return owner + '.' + name + descriptor + " (" + classIndex + (isInterface ? " itf" : "") + ')';
}
}
