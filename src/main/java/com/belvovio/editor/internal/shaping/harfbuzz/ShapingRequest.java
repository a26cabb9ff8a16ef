package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents a request for a shaping operation
 */
final class ShapingRequest
{
	/**
	 * The text to be shaped
	 */
	private String text;

	/**
	 * A numeric code that identifies the script of the input text.
	 */
	private int script;

	/**
	 * A direction (rtl, ltr, top to bottom, bottom to top) indicates how to join the characters in a line.
	 */
	private int direction;

	/**
	 * The optional array of features that are applied to the shaping request.
	 */
	private int[] features;

	/**
	 * The optional array of feature values that are applied to the shaping request.
	 */
	private int[] featureValues;

	/**
	 * Text must be non-empty. Null feature arrays become empty ones, so the getters never return
	 * null.
	 */
	private ShapingRequest(String text, int direction, int script, int[] features, int[] featureValues)
	{
		if (StringUtils.isNullOrEmpty(text))
			throw new IllegalArgumentException("text");

		this.text = text;
		this.script = script;
		this.direction = direction;
		this.features = features != null ? features : new int[0];
		this.featureValues = featureValues != null ? featureValues : new int[0];
	}

	private static ShapingRequest createWithFeatures(String text, int direction, int script, int[] features, int[] featureValues)
	{
		return new ShapingRequest(text, direction, script, features, featureValues);
	}

	/**
	 * Through this path featureValues is always empty; features may be omitted.
	 */
	static ShapingRequest create(String text, int direction, int script, int... features)
	{
		return ShapingRequest.createWithFeatures(text, direction, script, features, null);
	}

	final String getText()
	{
		return text;
	}

	final int getScript()
	{
		return script;
	}

	final int getDirection()
	{
		return direction;
	}

	final int[] getFeatures()
	{
		return features;
	}

	final int[] getFeatureValues()
	{
		return featureValues;
	}
}
