/*
 * Lists two surface finishes, with a helper that returns a fresh copy of the constants and a
 * lookup by exact constant name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

public enum SurfaceFinish {
    MATTE,
    GLOSSY;

    public static SurfaceFinish[] copyValues() {
        return (SurfaceFinish[]) values().clone();
    }

    public static SurfaceFinish fromName(String strValue) {
        return Enum.valueOf(SurfaceFinish.class, strValue);
    }
}
