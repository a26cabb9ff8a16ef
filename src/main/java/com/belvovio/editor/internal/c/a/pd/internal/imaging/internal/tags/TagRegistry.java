package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.exif.ExifTag;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The known TIFF/Exif/GPS tag ids (the constants of ExifTag) with the directory group each one is
 * filed under by default: 0 = the image directory, 1 = the Exif sub-directory, 2 = the GPS
 * sub-directory (the order of FrameMetadata's getSubIfd0/1/2).
 */
public final class TagRegistry {
    private static final TagRegistry INSTANCE = new TagRegistry();

    private final Map<Integer, Integer> groups = new HashMap<Integer, Integer>();

    private TagRegistry() {
        for (Field field : ExifTag.class.getFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() != int.class || !Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
                continue;
            }
            try {
                int id = field.getInt(null);
                groups.put(id, groupOf(id));
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
    }

    public static TagRegistry getInstance() {
        return INSTANCE;
    }

    public boolean containsKey(int id) {
        return groups.containsKey(id);
    }

    public int getGroup(int id) {
        Integer group = groups.get(id);
        return group == null ? 0 : group;
    }

    private static int groupOf(int id) {
        // GPS tags are numbered from 0 (GPSVersionID) to 0x1E (GPSDifferential).
        if (id <= 0x001E) {
            return 2;
        }
        // The Exif private tags start at ExposureTime (0x829A); the two sub-directory pointers in
        // that range belong to the image directory.
        if (id >= 0x829A && id != 0x8769 && id != 0x8825) {
            return 1;
        }
        return 0;
    }
}
