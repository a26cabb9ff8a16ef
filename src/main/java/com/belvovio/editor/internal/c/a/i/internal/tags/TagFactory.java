package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Builds the CAD tag that holds the value of a DXF group code, and maps group codes to kinds.
 * <p>
 * getCodeKind numbers the group codes as the DXF readers and the writer switch on them: 1 text,
 * 2 extended-data text (both decoded with the drawing's code page), 3 handle, 5 binary chunk
 * (hex text that may run over several lines), 7 comment (999), 9 double, 10 16-bit integer,
 * 11 32-bit integer, 12 64-bit integer, 13 boolean, 0 a code outside the DXF ranges.
 * getValueType turns a code kind into the value kind TypedValue and BinaryVariant use: 1 bool,
 * 2 double, 3 int, 4 short, 5 string, 6 long, 7 byte array, 0 none. getValueKind does both steps.
 */
public final class TagFactory {
    private TagFactory() {
    }

    public static int getCodeKind(int code) {
        if (code == 5 || code == 105 || code >= 320 && code <= 369 || code >= 390 && code <= 399
                || code == 480 || code == 481 || code == 1005) {
            return 3;
        }
        if (code >= 0 && code <= 9 || code >= 100 && code <= 102 || code >= 300 && code <= 309
                || code >= 410 && code <= 419 || code >= 430 && code <= 439 || code >= 470 && code <= 479) {
            return 1;
        }
        if (code >= 1000 && code <= 1003) {
            return 2;
        }
        if (code >= 310 && code <= 319 || code == 1004) {
            return 5;
        }
        if (code == 999) {
            return 7;
        }
        if (code >= 10 && code <= 59 || code >= 110 && code <= 149 || code >= 210 && code <= 239
                || code >= 460 && code <= 469 || code >= 1010 && code <= 1059) {
            return 9;
        }
        if (code >= 60 && code <= 79 || code >= 170 && code <= 179 || code >= 270 && code <= 289
                || code >= 370 && code <= 389 || code >= 400 && code <= 409 || code >= 1060 && code <= 1070) {
            return 10;
        }
        if (code >= 90 && code <= 99 || code >= 420 && code <= 429 || code >= 440 && code <= 459 || code == 1071) {
            return 11;
        }
        if (code >= 160 && code <= 169) {
            return 12;
        }
        if (code >= 290 && code <= 299) {
            return 13;
        }
        return 0;
    }

    public static int getValueType(int codeKind) {
        switch (codeKind) {
            case 1:
            case 2:
            case 3:
            case 7:
                return 5;
            case 5:
                return 7;
            case 9:
                return 2;
            case 10:
                return 4;
            case 11:
                return 3;
            case 12:
                return 6;
            case 13:
                return 1;
            default:
                return 0;
        }
    }

    public static int getValueKind(int code) {
        return getValueType(getCodeKind(code));
    }

    /**
     * A mandatory tag for the code, owned by no object.
     */
    public static DbEntity create(int code) {
        return create(code, 0);
    }

    /**
     * A tag for the code in the given mode (0 mandatory, 1 optional).
     */
    public static DbEntity create(int code, int mode) {
        switch (getValueKind(code)) {
            case 1:
                return new BoolTag(code, mode);
            case 2:
                return new DoubleTag(code, mode);
            case 3:
                return new IntTag(code, mode);
            case 4:
                return new ShortTag(code, mode);
            case 5:
                return new StringTag(code, mode);
            case 6:
                return new LongTag(code, mode);
            case 7:
                return new BinaryTag(code, mode);
            default:
                throw new ArgumentException("Group code " + code + " has no tag type.");
        }
    }

    /**
     * A tag for the code in the given mode; with no owner the subclass marker names no group to join.
     */
    public static DbEntity create(int code, int mode, String subclassMarker) {
        return create(code, mode);
    }

    /**
     * A mandatory tag for the code, registered with the owner in the group of the subclass marker.
     */
    public static DbEntity create(int code, TagOwner owner, String subclassMarker) {
        DbEntity tag = create(code);
        owner.addProperty(subclassMarker, tag);
        return tag;
    }

    /**
     * A mandatory tag for the code of a pair read from a DXF stream, holding its value.
     */
    public static DbEntity create(int code, TypedValue value, String subclassMarker) {
        DbEntity tag = create(code);
        tag.load(value);
        return tag;
    }

    // The same factory members under the other names its callers use.

    public static DbEntity createFor(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createTag(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity attachTag(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createAttached(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createRegisteredTag(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createAndRegister(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createProperty(int code, TagOwner owner, String subclassMarker) {
        return create(code, owner, subclassMarker);
    }

    public static DbEntity createTag(int code, int mode) {
        return create(code, mode);
    }

    public static DbEntity createOptional(int code, int mode) {
        return create(code, mode);
    }

    public static DbEntity createStandalone(int code, int mode) {
        return create(code, mode);
    }

    public static DbEntity createTagWithValue(int code, int mode) {
        return create(code, mode);
    }

    public static DbEntity createTag(int code) {
        return create(code);
    }

    public static DbEntity createTag(int code, int mode, String subclassMarker) {
        return create(code, mode);
    }

    public static DbEntity createForCode(int code) {
        return create(code);
    }
}
