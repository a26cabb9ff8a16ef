/*
 * Gives the base loader what it needs to load the native shaping library on Windows: an engine
 * name, one library descriptor for each architecture, and a resource path for each architecture.
 * Availability is decided by platform first and only then by the base class.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.shaping.internal.FontLoaderBase;

/**
 * Windows native shaping engine
 */
public final class WindowsShapingEngine extends FontLoaderBase {
    @Override
    public final boolean isAvailable() {
        // Any other host is turned away here, so the base class check runs only on Windows.
        if (!isWindows())
            return false;

        return super.isAvailable();
    }

    @Override
    public final String getName() {
        // This is the same name the Unix engine returns, so the name alone does not tell the two
        // engines apart.
        return "Shaping.Harfbuzz";
    }

    @Override
    public final NativeLibraryInfo[] getX86Libraries() {
        return new NativeLibraryInfo[]{
                new NativeLibraryInfo("harfbuzz-shaping-engine-dll",
                        "94a3e3040295135f78129c1e85b9b6cd1a17df997fe979a84f614341639e3a3254de63ff7301aef52d4d6ebaee172e57c7adc820901036049d1553c034903ff7")
        };
    }

    @Override
    public final NativeLibraryInfo[] getX64Libraries() {
        return new NativeLibraryInfo[]{
                new NativeLibraryInfo("harfbuzz-shaping-engine-dll",
                        "347a1e36ea8656dbaa554cb9c922124766918d5cee032206e6278f0550fbfe67e45742dcdd9d4f7c1cc0d356892c2402c574cc9994a579b968d688b75562b598")
        };
    }

    @Override
    public final String getX86Path() {
        return "/com/belvovio/editor/internal/x86/win/";
    }

    @Override
    public final String getX64Path() {
        return "/com/belvovio/editor/internal/x64/win/";
    }
}
