package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.containers;

import java.util.HashMap;

/**
 * A map from object keys to object values (FontBase keeps font names in it, each seeded with a null value).
 */
public class ObjectMap extends HashMap<Object, Object> {
}
