/*
 * Defines named integer constants for pixel formats and image flags by registering them with the
 * base enum type when the class is first loaded. hasFlag does a plain bitwise test of one value
 * against another and does not consult the registered names.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumeration of pixel format values and image flags.
 */
public final class ImageFlags extends EnumBase {
    
    static {
        // The anonymous ValueInfo subclass adds its constants in an instance initializer, so every
        // name is registered in one call, typed as Integer.
        register(new ImageFlags.ValueInfo(ImageFlags.class, Integer.class) {
                {
                    this.addConstant("Alpha", 262144L);
                    this.addConstant("Canonical", 2097152L);
                    // DontCare and Undefined both map to 0, so a lookup by value cannot tell them
                    // apart.
                    this.addConstant("DontCare", 0L);
                    this.addConstant("Extended", 1048576L);
                    this.addConstant("Format16bppArgb1555", 397319L);
                    this.addConstant("Format16bppGrayScale", 1052676L);
                    this.addConstant("Format16bppRgb555", 135173L);
                    this.addConstant("Format16bppRgb565", 135174L);
                    this.addConstant("Format1bppIndexed", 196865L);
                    this.addConstant("Format24bppRgb", 137224L);
                    this.addConstant("Format32bppArgb", 2498570L);
                    this.addConstant("Format32bppPArgb", 925707L);
                    this.addConstant("Format32bppRgb", 139273L);
                    this.addConstant("Format48bppRgb", 1060876L);
                    this.addConstant("Format4bppIndexed", 197634L);
                    this.addConstant("Format64bppArgb", 3424269L);
                    this.addConstant("Format64bppPArgb", 1851406L);
                    this.addConstant("Format8bppIndexed", 198659L);
                    this.addConstant("Gdi", 131072L);
                    this.addConstant("Indexed", 65536L);
                    this.addConstant("Max", 15L);
                    this.addConstant("PAlpha", 524288L);
                    this.addConstant("Undefined", 0L);
                }
            });
    }
    
    /**
     * Checks whether the given flags contain the specified flag.
     * @param imageFlags Flags to check.
     * @param flag Flag to check.
     * @return true if flag is present, and false otherwise.
     */
    public static boolean hasFlag(int imageFlags, int flag) {
        // Returns true when at least one bit of flag is also set in imageFlags, so a flag of 0
        // always gives false. For example, hasFlag(6, 2) gives 6 & 2 = 2, which is true, and
        // hasFlag(6, 1) gives 0, which is false.
        return (imageFlags & flag) != 0;
    }
}
