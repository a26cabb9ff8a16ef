/*
 * Fixed set of ten frame dimension constants, each wrapping a Guid2 parsed from its string. The
 * constructor is private, so only the class itself can create instances.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class FrameDimension2 {
    /**
     * This initializer runs before the constructor body, so each constant briefly holds an empty
     * Guid2 that the constructor then replaces with the parsed one.
     */
    private Guid2 guid = new Guid2();
    public static FrameDimension2 DIMENSION_01 = new FrameDimension2("f2e455dc-09b3-4316-8260-676ada32481c");
    public static FrameDimension2 DIMENSION_02 = new FrameDimension2("66087055-ad66-4c7c-9a18-38a2310b8337");
    public static FrameDimension2 DIMENSION_03 = new FrameDimension2("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
    public static FrameDimension2 DIMENSION_04 = new FrameDimension2("edb33bce-0266-4a77-b904-27216099e717");
    public static FrameDimension2 DIMENSION_05 = new FrameDimension2("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
    public static FrameDimension2 DIMENSION_06 = new FrameDimension2("6d42c53a-229a-4825-8bb7-5c99e2b9a8b8");
    public static FrameDimension2 DIMENSION_07 = new FrameDimension2("292266fc-ac40-47bf-8cfc-a85b89a655de");
    public static FrameDimension2 DIMENSION_08 = new FrameDimension2("3a4e2661-3109-4e56-8536-42c156e7dcfa");
    public static FrameDimension2 DIMENSION_09 = new FrameDimension2("8d0eb2d1-a58e-4ea8-aa14-108074b7b6f9");
    public static FrameDimension2 DIMENSION_10 = new FrameDimension2("24d18c76-814a-41a4-bf53-1c219cccf797");

    /**
     * Initializes a new instance of the {@link FrameDimension2} class with the specified GUID string.
     *
     * @param guid The globally unique identifier (GUID) of the new {@link FrameDimension2} .
     */
    private FrameDimension2(String guid) {
        this.guid = new Guid2(guid);
    }

    /**
     * Returns the stored Guid2 instance itself rather than a copy, so callers share it with the
     * constant.
     */
    public Guid2 getGuid() {
        return guid;
    }
}
