package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpEncodingException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpStateException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.ImageMetrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/** 
 Quantization tables optimizer - provides methods to combine statistics and collect data to optimize JPEG quantization tables
*/
public class QuantizationOptimizer
{
	private final ImageMetrics settings;
	private ComponentStatistics statistics;

	public QuantizationOptimizer(ImageMetrics metrics)
	{
		settings = metrics;
	}

	/** 
	 Adds the data to the statistics, collected from every color pallette, coefficient number and binary quantization value
	 
	 @param componentNumber Color component number
	 @param zig zigzag - ordered list of quantized DCT coefficients values
	*/
	public final void addStatistics(int componentNumber, double[] zig)
	{
		// Created on the first call with 64 coefficients per block and one slot per
		// settings.getArea() component. Later calls add to the same statistics.
		if (statistics == null)
		{
			statistics = new ComponentStatistics(64, settings.getArea());
		}

		statistics.addSamples(componentNumber, zig);
	}

	/** 
	 Optimizes the quantization tables by current statistics counters
	 
	 @param label block index set on the statistics
	 @param componentIndex component index set on the statistics
	 @return A QuantizationTables reference - if the optimization is successful or NULL - otherwise.
	*/
	public final QuantizationTables optimize(int componentIndex, int label)
	{
		// With no statistics gathered, the result is null rather than an exception.
		if (statistics == null)
		{
			return null;
		}

		try
		{
			// Both values must be set before building. buildRates expects the group counts to
			// total getComponentIndex, and buildDistortions divides by getBlockIndex.
			statistics.setComponentIndex(componentIndex);
			statistics.setBlockIndex(label);

			QuantizationTables result = buildTables();
			return result;
		}
		catch (RuntimeException ex)
		{
			// Runtime failures are rethrown as XmpEncodingException carrying only the original
			// message, not the cause.
			throw new XmpEncodingException(StringHelper.concat(new String[]{"Error gathering image statistics : ", ex.getMessage()}));
		}
	}

	/** 
	 Build results
	*/
	public final QuantizationTables buildTables()
	{
		if (statistics == null)
		{
			return null;
		}

		try
		{
			QuantizationTables tables = new QuantizationTables(settings.getArea());

			// One table per component. Every component slot needs samples first, because an
			// untouched slot is null and fails when its ranges are read.
			for (int i = 0; i < settings.getArea(); i++)
			{
				PixelBlockStatistics raw = statistics.getComponent(i);
				RateMatrix rates = buildRates(i, statistics);
				DistortionMatrix distortions = buildDistortions(i, statistics);
				// The same ranges are computed again in buildRates and buildDistortions. All three
				// calls use the same settings, so the bounds agree.
				int[] qt = findOptimalQuantization(rates, distortions, raw.getPixelRanges(settings.getWidth(), settings.getStride(), settings.getBits()));
				if (qt == null)
				{
					throw new XmpStateException(StringHelper.format("RD optimized quantization table for {0} is not ready", new Object[]{qt}));
				}

				// Stores the chosen table, the rates of its entries and their distortions under
				// one key.
				tables.addTables(raw.getBlockSize(), qt, rates.mapIndices(qt), distortions.getRowValues(qt));
			}

			return tables;
		}
		catch (RuntimeException ex)
		{
			throw new XmpEncodingException(StringHelper.concat(new String[]{"Error building quantization tables : ", ex.getMessage()}));
		}
	}

	/** 
	 Builds the rates matrix 
	*/
	public final RateMatrix buildRates(int componentNumber, ComponentStatistics stats)
	{
		try
		{
			// Rows are coefficients, columns are settings.getStride() quantization values, and the
			// rate scale is settings.getHeight().
			RateMatrix rates = new RateMatrix(stats.getCoefficientCount(), settings.getStride(), settings.getHeight());

			PixelBlockStatistics raw = stats.getComponent(componentNumber);

			int[][] ranges = raw.getPixelRanges(settings.getWidth(), settings.getStride(), settings.getBits());

			for (int pixelNumber = 0; pixelNumber < stats.getCoefficientCount(); pixelNumber++)
			{
				Histogram histogram = raw.getPixelStatistics(pixelNumber);
				// ranges[0] and ranges[1] are the inclusive low and high quantization values for
				// each coefficient.
				for (int quantizationNumber = ranges[0][pixelNumber]; quantizationNumber <= ranges[1][pixelNumber]; quantizationNumber++)
				{
					// The rate for a step is the sum of entropy terms of each non-zero group
					// count. Each term is taken relative to the component index.
					Dictionary<Integer, Integer> group = histogram.groupByStep(quantizationNumber);

					double rate = 0;

					int ocurrences = 0;

					Iterator iterator = group.iterator();
					try
					{
						while (iterator.hasNext())
						{
							int count = (Integer) ((KeyValuePair) iterator.next()).getValue();
							if (count > 0)
							{
								rate += rates.getRate(count, stats.getComponentIndex());
								ocurrences += count;
							}
						}
					}
					finally
					{
						if (TypeHelper.isType(iterator, IDisposable.class))
						{
							((IDisposable) iterator).dispose();
						}
					}

					// The grouped counts must add up to the component index, so that index acts as
					// the expected sample total.
					if (ocurrences != stats.getComponentIndex())
					{
						throw new XmpStateException(StringHelper.format("Rates calculation error : number of {0} does not equal to the number of {1}", new Object[]{ocurrences, stats.getComponentIndex()}));
					}

					// quantizationNumber must not exceed the stride used as the column count.
					rates.setRate(pixelNumber, quantizationNumber, rate);
				}
			}

			return rates;
		}
		catch (RuntimeException ex)
		{
			throw new XmpEncodingException(StringHelper.concat(new String[]{"Error building rates matrix : ", ex.getMessage()}));
		}
	}

	/** 
	 Builds the distortions matrix 
	*/
	public final DistortionMatrix buildDistortions(int cNumber, ComponentStatistics stats)
	{
		try
		{
			DistortionMatrix distorties = new DistortionMatrix(stats.getCoefficientCount(), settings.getStride());
			PixelBlockStatistics raw = stats.getComponent(cNumber);
			int[][] ranges = raw.getPixelRanges(settings.getWidth(), settings.getStride(), settings.getBits());
			for (int pixelNumber = 0; pixelNumber < stats.getCoefficientCount(); pixelNumber++)
			{
				Histogram histogram = raw.getPixelStatistics(pixelNumber);
				// Centers are offset by 0.25 and come from iterating the same counts dictionary.
				// That is why the sizes must match and bucketNumber lines up with each count.
				List<Double> centers = histogram.getBucketCenters(0.25);

				// if data is not available or valid
				if (centers == null || histogram == null || histogram.getCounts() == null || centers.size() != histogram.getCounts().size())
				{
					throw new XmpStateException("Counters for original values and buckets are not the same");
				}

				// for each quantization buckets sum
				for (int quantizationNumber = ranges[0][pixelNumber]; quantizationNumber <= ranges[1][pixelNumber]; quantizationNumber++)
				{
					double sumOfDistortions = 0;
					int bucketNumber = 0;
					Iterator iterator = histogram.getCounts().iterator();
					try
					{
						while (iterator.hasNext())
						{
							KeyValuePair count = (KeyValuePair) iterator.next();
							sumOfDistortions += distorties.computeDistortion(centers.get_Item(bucketNumber), (Integer) count.getKey(), (Integer) count.getValue(), quantizationNumber);
							bucketNumber++;
						}
					}
					finally
					{
						if (TypeHelper.isType(iterator, IDisposable.class))
						{
							((IDisposable) iterator).dispose();
						}
					}

					// The summed distortion is divided by the block index set in optimize.
					distorties.setDistortion(pixelNumber, quantizationNumber, sumOfDistortions, stats.getBlockIndex());
				}
			}

			return distorties;
		}
		catch (RuntimeException ex)
		{
			throw new XmpEncodingException(StringHelper.concat(new String[]{"Error building distortions matrix : ", ex.getMessage()}));
		}
	}

	/** 
	 Uses RateMatrix and DistortionsMatrix to find quantization table to optimize JPEG images RD performance
	 
	 @param rates Pre-calculated coded rates matrix, that reflects rates to code specific value for specific coefficient number
	 @param distorties Pre-calculated distortion matrix, that reflects image distortion after quantization
	 @param boundaries rates boundaries to limit the number of digits
	 @return quantization table, that approximates the best rate-distortion optimization
	*/
	public final int[] findOptimalQuantization(RateMatrix rates, DistortionMatrix distorties, int[][] boundaries)
	{
		int[] result = null;

		try
		{
			// Rows equal the rate table's coefficient count, and the rate budget is
			// settings.getScaledHeight().
			TrellisOptimizer optimizer = new TrellisOptimizer(rates.getBlockSize(), settings.getScaledHeight(), settings);
			result = optimizer.backtrack(optimizer.optimize(rates, distorties, boundaries), rates);
		}
		catch (RuntimeException ex)
		{
			throw new XmpEncodingException(StringHelper.concat(new String[]{"RD optimizer error : ", ex.getMessage()}));
		}

		return result;
	}
}
