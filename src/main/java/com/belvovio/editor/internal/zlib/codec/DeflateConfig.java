package com.belvovio.editor.internal.zlib.codec;

/**
 * Deflate tuning parameters for each compression level.
 */
public class DeflateConfig {
	private final int goodLength;
	private final int maxLazy;
	private final int niceLength;
	private final int maxChain;
	private final int function;

	/**
	 * Gets the function to use.
	 * 
	 * @return the function
	 */
	public int getFunction() {
		return function;
	}

	/**
	 * Gets the good length.
	 * 
	 * @return the good length
	 */
	public int getGoodLength() {
		return goodLength;
	}

	/**
	 * Gets the max chain.
	 * 
	 * @return the maximum chain length
	 */
	public int getMaxChain() {
		return maxChain;
	}

	/**
	 * Gets the max lazy.
	 * 
	 * @return the max lazy
	 */
	public int getMaxLazy() {
		return maxLazy;
	}

	/**
	 * Gets the nice length.
	 * 
	 * @return the nice length
	 */
	public int getNiceLength() {
		return niceLength;
	}

	private DeflateConfig(final int defaultGoodLength, final int defaultMaxLazy, final int defaultNiceLength, final int defaultMaxChain,
			final int defaultFunction) {
		goodLength = defaultGoodLength;
		maxLazy = defaultMaxLazy;
		niceLength = defaultNiceLength;
		maxChain = defaultMaxChain;
		function = defaultFunction;
	}

	/**
	 * The row index is the compression level. The function column matches CompressionLevel: row 0
	 * only stores, rows 1 to 3 use FAST and rows 4 to 9 use SLOW. The chain length and lazy, good
	 * and nice lengths rise with the level. 258, the longest deflate match, caps nice and lazy.
	 */
	private static final DeflateConfig[] CONFIG_TABLE = new DeflateConfig[] {
			/* good lazy nice chain function */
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
	 * Gets the deflateConfig for the given compression level.
	 * 
	 * @param level
	 *            the level
	 * @return the deflateConfig for level
	 */
	public static DeflateConfig forLevel(final int level) {
		// Only levels 0 to 9 are valid. Any other level throws ArrayIndexOutOfBoundsException.
		return CONFIG_TABLE[level];
	}

	/**
	 * The kind of compression to use.
	 */
	public static final class CompressionLevel extends com.belvovio.editor.internal.c.a.e.system.Enum
	{
		/**
		 * Holds only int constants, whose values must match those registered below.
		 */
		private CompressionLevel()
		{
		}
		
        static { com.belvovio.editor.internal.c.a.e.system.Enum.register(new CompressionLevelRegistry()); }

        private static final class CompressionLevelRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
                    
        	CompressionLevelRegistry() {
                super(CompressionLevel.class, Integer.class);

                            addConstant("Store", 0L);
                            addConstant("Fast", 1L);
                            addConstant("Slow", 2L);
                    }
            }

		/**
		 * Just store the bytes, don't compress them at all.
		 */
		public static final int STORE = 0;
		/**
		 * Compress, using a fast algorithm.
		 */
		public static final int FAST = 1;
		/**
		 * Compress, using a slower algorithm.
		 */
		public static final int SLOW = 2;
	}
}
