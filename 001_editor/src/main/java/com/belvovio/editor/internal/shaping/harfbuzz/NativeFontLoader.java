/*
 * Chooses the Windows or Unix loader once, at construction, and forwards each FontLoaderBase
 * method to it. load first checks MapUtils.isSupported and returns false without loading anything
 * when that check fails.
 */
package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.shaping.internal.FontLoaderBase;
import com.belvovio.editor.internal.shaping.internal.MapUtils;

/**
 * Loads the native library through the loader for the current platform.
 */
public final class NativeFontLoader extends FontLoaderBase
{
	private final FontLoaderBase loader;

	/**
	 * Package-private, so instances are made within this package, as in HB's static initializer.
	 */
	NativeFontLoader()
	{
		loader = isWindows() ? new WindowsShapingEngine() : new UnixShapingEngine();
	}

	@Override
	public final boolean load()
	{
		if (!MapUtils.isSupported())
			return false;
		return loader.load();
	}

	@Override
	public final String getLibraryFileName()
	{
		return loader.getLibraryFileName();
	}

	@Override
	public final FontLoaderBase.NativeLibraryInfo[] getLibraries()
	{
		return loader.getLibraries();
	}

	@Override
	public final FontLoaderBase.NativeLibraryInfo[] getDependencies()
	{
		return loader.getDependencies();
	}

	@Override
	public final String getLibraryPath()
	{
		return loader.getLibraryPath();
	}

	@Override
	public final String getLibraryName()
	{
		return loader.getLibraryName();
	}
}
