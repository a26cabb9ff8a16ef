/*
 * Holds one fixed row of deflate tuning values per compression level. forLevel returns the row at
 * index level, so levels 0 to 9 are valid, and any other level throws
 * ArrayIndexOutOfBoundsException.
 */
package com.belvovio.editor.internal.core.engine.runtime.internal.compression;

public class DeflateConfig
{
	public int goodLength;
	public int maxLazy;
	public int niceLength;
	public int maxChain;
	public int function;

	private DeflateConfig(int goodLength, int maxLazy, int niceLength, int maxChain, int function)
	{
		this.goodLength = goodLength;
		this.maxLazy = maxLazy;
		this.niceLength = niceLength;
		this.maxChain = maxChain;
		this.function = function;
	}

	private static final DeflateConfig[] configTable = new DeflateConfig[] 
	{
		new DeflateConfig(0, 0, 0, 0, 0),
		new DeflateConfig(4, 4, 8, 4, 1),
		new DeflateConfig(4, 5, 16, 8, 1),
		new DeflateConfig(4, 6, 32, 32, 1),
		new DeflateConfig(4, 4, 16, 16, 2),
		new DeflateConfig(8, 16, 32, 32, 2),
		new DeflateConfig(8, 16, 128, 128, 2),
		new DeflateConfig(8, 32, 128, 256, 2),
		new DeflateConfig(32, 128, 258, 1024, 2),
		new DeflateConfig(32, 258, 258, 4096, 2)
	};

	/**
	 * Returns the shared instance itself. Its fields are public, so a caller that changes one
	 * changes it for every later forLevel call.
	 */
	public static DeflateConfig forLevel(int level)
	{
		return configTable[level];
	}
}
