package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * Common base of the settings holders of this package (TransformSettings, RegionSettings); the
 * holders keep their own values, nothing is shared between them.
 */
public abstract class SettingsBase {
}
