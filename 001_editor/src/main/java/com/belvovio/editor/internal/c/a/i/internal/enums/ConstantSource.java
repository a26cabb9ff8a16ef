/*
 * Keeps one cached array of metadata types, chosen by a numeric mode. Mode 0 gives an empty array,
 * 1 fills it from TypeLoader.getTypes(), and 2 or any other value throws NotImplementedException.
 * The static block fills the cache for mode 0, which matches the default value of currentMode.
 */
package com.belvovio.editor.internal.c.a.i.internal.enums;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.library.common.internal.model.MetadataType;
import com.belvovio.editor.internal.c.a.i.internal.assemblyxml.TypeLoader;

public class ConstantSource {
  static {
    selectLoader(0);
  }
  private static int currentMode;
  private static MetadataType[] cachedTypes;

  // Reloads the cached types only when the requested mode changes.
  public static MetadataType[] loadTypes(int mode) {
    if (currentMode != mode) {
      selectLoader(mode);
      // Set only after selectLoader returns, so a mode that throws leaves the previous mode and
      // cache in place.
      currentMode = mode;
    }
    return cachedTypes;
  }

  private static void selectLoader(int mode) {
    switch (mode) {
      case 0:
        loadEmpty();
        break;
      case 1:
        loadScanned();
        break;
      case 2:
        failUnsupported();
        break;
      default:
        throw new NotImplementedException();
    }
  }

  private static void loadEmpty() {
    cachedTypes = new MetadataType[0];
  }

  private static void failUnsupported() {
    throw new NotImplementedException();
  }

  private static void loadScanned() {
    cachedTypes = new TypeLoader().getTypes();
  }
}
