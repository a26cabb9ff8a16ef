/*
 * Gives the base loader what it needs to load the native shaping library on hosts other than
 * Windows: an engine name, one library descriptor for each architecture, and a resource path for
 * each architecture. Availability is decided by platform first and only then by the base class.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.shaping.internal.FontLoaderBase;

/**
 * Unix native shaping engine
 */
public final class UnixShapingEngine extends FontLoaderBase {
    @Override
    public final boolean isAvailable() {
        // Windows hosts are turned away here, so the base class check never runs on them.
        if (isWindows())
            return false;

        return super.isAvailable();
    }

    @Override
    public final String getName() {
        return "Shaping.Harfbuzz";
    }

    @Override
    public final NativeLibraryInfo[] getX86Libraries() {
        // Each descriptor pairs a library name with a fixed string. Unlike the Windows engine, the
        // name here carries a lib prefix.
        return new NativeLibraryInfo[]{
                new NativeLibraryInfo("libharfbuzz-shaping-engine-dll",
                        "091b1280aedbccf3032cce6f7e35330731e889563fa56a4cb155a98ed04c60f77b79cb31baed842d63edf10114bdba7ae6afd8a83ff4d45007fbfea31929dc72")
        };
    }

    @Override
    public final NativeLibraryInfo[] getX64Libraries() {
        return new NativeLibraryInfo[]{
                new NativeLibraryInfo("libharfbuzz-shaping-engine-dll",
                        "122587baeddb647cefce92a3e67ac76b90269d6dd482e6b46586eba96260820127500577ac120e2e06f59136ab99c8c0f7e1eca701230151848398d8a0e28fb7")
        };
    }

    @Override
    public final String getX86Path() {
        return "/com/belvovio/editor/internal/x86/unix/";
    }

    @Override
    public final String getX64Path() {
        return "/com/belvovio/editor/internal/x64/unix/";
    }
}
