package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

/**
 * A container for the RdOptimizer settings used in RD optimization calculations
 */
public class RdOptimizerSettings
{
    private static final boolean verbose = false;

    // Default values
    private static final int defaultMaxQ = 100;
    private static final int defaultBppScale = 1000;
    private static final double defaultBppMax = 1.0;
    private static final int defaultLevels = 3;
    private static final int defaultPsnrMax = 60;

    /**
     * Fixed at 1 by the constructor and has no setter.
     */
    private final int minQ;
    private int maxQ;
    private int bppScale; //decimal percision of bpp

    private int maxPixelValue;
    private double bppMax;

    private int iterations;
    private boolean trellisEnabled;

    private int blockSize;

    private int psnrMax; //maximum PSNR value

    public RdOptimizerSettings()
	{
        this.iterations = defaultLevels;
		/*Maximum pixel value*/
		this.maxPixelValue = 255;
		/*Scale to be the precision of the rates being compared
		(1000, for example, means bpp has 3 decimal places)*/
		this.bppScale = defaultBppScale;
		/*Maximum quantization value*/
		this.maxQ = defaultMaxQ;
		/*Lowest quantization value*/
		this.minQ = 1;
		/*Enables or disables trellis optimizaiton*/
		this.trellisEnabled = false;
		/*Maximum PSNR value*/
		this.psnrMax = defaultPsnrMax;
		/*Default bpp max*/
		this.bppMax = defaultBppMax;
		/*Block size used in trellis optimization*/
        this.blockSize = 12;
	}

    public int getBppScale() {
        return bppScale;
    }

    public void setBppScale(int bppScale) {
        this.bppScale = bppScale;
    }

    public double getBppMax() {
        return bppMax;
    }

    public void setBppMax(double bppMax) {
        this.bppMax = bppMax;
    }

    public int getMaxQ() {
        return maxQ;
    }

    public void setMaxQ(int maxQ) {
        this.maxQ = maxQ;
    }

    public int getMinQ() {
        return minQ;
    }

    public int getMaxPixelValue() {
        return maxPixelValue;
    }

    public int getPsnrMax() {
        return psnrMax;
    }

    /**
     * Example: bppScale 1000 times bppMax 1.0 gives 1000. The int cast truncates, so 1000 times
     * 0.0015 gives 1.
     */
    public int getDiscretizedBppMax()
	{
		return (int)(this.bppScale * this.bppMax);
	}

    public int getIterations()
	{
		return this.iterations;
	}

	public void setIterations(int iterations)
	{
		this.iterations = iterations;
	}

	public int getBlockSize()
	{
		return this.blockSize;
	}

	/**
	 * Package-private, like the trellis accessors, so only this package can change the block size.
	 */
	void setBlockSize(int value)
	{
		this.blockSize = value;
	}

    boolean isTrellisEnabled()
	{
		return this.trellisEnabled;
	}

	void setTrellisEnabled(boolean value)
	{
		this.trellisEnabled = value;
	}

	/**
	 * Same result as calling the public constructor.
	 */
	public static RdOptimizerSettings create()
	{
		return new RdOptimizerSettings();
	}
}
