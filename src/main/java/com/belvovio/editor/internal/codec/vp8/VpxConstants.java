/*
 * Groups named int constants in a class that cannot be instantiated. Because they are compile-time
 * constants, they are inlined into the classes that read them, so changing a value needs those
 * classes recompiled.
 */
package com.belvovio.editor.internal.codec.vp8;

public final class VpxConstants {
    /**
     * Several names share a value; for example, limitC and limitK are both 6. Two such names could
     * not both appear as case labels in one switch.
     */
    public static final int limitA = 12;
    public static final int limitB = 7;
    public static final int limitC = 6;
    public static final int limitD = 13;
    public static final int limitE = 8;
    public static final int limitF = 2;
    public static final int limitG = 0;
    public static final int limitH = 3;
    public static final int limitI = 4;
    public static final int limitJ = 32;
    public static final int limitK = 6;
    public static final int limitL = 1;
    public static final int limitM = 1;
    public static final int limitN = 8;
    public static final int limitO = 14;
    public static final int packedLimit = 2752925;
    public static final int limitQ = 4;
    public static final int limitR = 64;
    public static final int limitS = 1024;
    public static final int limitT = 4;
    public static final int limitU = 19;
    public static final int limitV = 3;
    public static final int limitW = 9;
    public static final int limitX = 5;
    public static final int limitY = 7;
    public static final int limitZ = 0;
    public static final int limitAa = 2;
    public static final int limitBa = 5;
    public static final int limitCa = 10;
    public static final int packedMask = 10289450;

    private VpxConstants() {
    }
}
