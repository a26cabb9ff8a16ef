package com.belvovio.editor.internal.shaping.harfbuzz;

import com.belvovio.editor.internal.layout4.Cluster;
import com.belvovio.editor.internal.layout4.ITextShaper;
import com.belvovio.editor.internal.shaping.internal.MapUtils;
import com.belvovio.editor.internal.shaping.internal.MutableInt;

/**
 * A helper class which provides methods to shape a text by using HarfBuzz library.
 */
final class HarfBuzzTextShaper implements ITextShaper
{
	/**
	 * Null when loading the font from a path failed.
	 */
	private HarfBuzzFont font;
	private boolean disposed = false;

	HarfBuzzTextShaper(String fontPath, int id)
	{
		font = HarfBuzzFont.loadFont(fontPath, id);
	}

	HarfBuzzTextShaper(byte[] fontBlob, int id)
	{
		font = HarfBuzzFont.fromBytes(fontBlob, id);
	}

	/**
	 * Shapes the input text into a collection of list of clusters which written with respect to the input runs
	 *
	 * @param runs      a collection of input text to be shaped
	 * @param direction a numeric code to define the directionality of the relative text
	 * @param script    a numeric code to define the script of the input text
	 * @param features  a collection of font features to be applied to the input text
	 * @return a representation of shaped text including its features and attributes, split into the original run boundaries
	 */
	@Override
	public final Cluster[][] shapeText(String[] runs, int direction, int script, int... features)
	{
		if (runs == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: runs");

		// Null runs are left out of the shaped text.
		StringBuilder sb = new StringBuilder();
		for (String run : runs)
			if (run != null)
				MapUtils.append(sb, run);

		ShapingRequest request = ShapingRequest.create(sb.toString(), direction, script, features);
		ShapingData data = shapeAt(request, true);

		// split into original runs; direction 1 is right-to-left
		return HarfBuzzBuffer.splitClusters(data, runs, direction == 1);
	}

	/**
	 * Performs a shaping operation for the given request.
	 */
	private ShapingData shapeAt(ShapingRequest request, boolean breakLines)
	{
		// The buffer is disposed in finally, so all glyph data must be copied out before
		// returning.
		HarfBuzzBuffer buffer = createBuffer(request);
		try
		{
			FeatureInfo[] features = FontFeatureTable.collectFeatures(
				request.getFeatures(),
				request.getFeatureValues(),
				true,
				buffer.getScript());

			// Shape the text run using HarfBuzz
			font.shape(buffer, features);
			return toGlyphRun(buffer.getGlyphInfos(), buffer.getGlyphPositions(), request.getDirection());
		}
		finally
		{
			buffer.dispose();
		}
	}

	/**
	 * Creates a buffer holding the text to be shaped.
	 */
	private static HarfBuzzBuffer createBuffer(ShapingRequest request)
	{
		// Direction and script are set before the text; guessSegmentProperties then fills in
		// whatever is still unset.
		HarfBuzzBuffer buffer = new HarfBuzzBuffer();
		buffer.setDirection(toDirection(request.getDirection()));
		buffer.setScript(toScript(request.getScript()));

		buffer.addText(request.getText());

		int flags = 0;

		buffer.setFlags(flags);
		buffer.guessSegmentProperties();

		return buffer;
	}

	private ShapingData toGlyphRun(GlyphInfo[] glyphInfos, GlyphPosition[] glyphPositions, int direction)
	{
		// Each glyph needs both an info and a position; lengths that differ throw.
		if (glyphInfos.length != glyphPositions.length)
		{
			throw new IllegalArgumentException("Length mismatch of glyphInfos and glyphPositions");
		}

		// Advances and offsets are narrowed to short, so values outside -32768..32767 wrap.
		int[] characters = new int[glyphInfos.length];
		int[] clusters = new int[glyphInfos.length];
		short[] advances = new short[glyphInfos.length];
		short[] yOffsets = new short[glyphInfos.length];
		short[] zOffsets = new short[glyphInfos.length];

		for (int i = 0; i < glyphInfos.length; i++)
		{
			characters[i] = (int)(long)glyphInfos[i].codepoint;

			clusters[i] = (int)(long)glyphInfos[i].cluster;

			// direction 2 is top-to-bottom
			if (direction == 2)
			{
				MutableInt tempX = new MutableInt(glyphPositions[i].xOffset);
				MutableInt tempY = new MutableInt(glyphPositions[i].yOffset);

				// Add vertical origin to data.
				font.addGlyphOrigin(glyphInfos[i].codepoint, toDirection(direction), tempX, tempY);

				glyphPositions[i].xOffset = tempX.get();
				glyphPositions[i].yOffset = tempY.get();

				// Vertical layout: the advance runs along the y-axis and both offsets are negated
				advances[i] = (short)-glyphPositions[i].yAdvance;
				yOffsets[i] = (short)-glyphPositions[i].yOffset;
				zOffsets[i] = (short)-glyphPositions[i].xOffset;
			}
			else
			{
				// Horizontal text: advances come from xAdvance, yOffsets takes the x offset and
				// zOffsets the y offset.
				advances[i] = (short)glyphPositions[i].xAdvance;
				yOffsets[i] = (short)glyphPositions[i].xOffset;
				zOffsets[i] = (short)glyphPositions[i].yOffset;
			}
		}

		return new ShapingData(characters, advances, clusters, yOffsets, zOffsets);
	}

	/**
	 * Translates a direction code into the matching HarfBuzz direction.
	 */
	private static int toDirection(int direction)
	{
		// Any code other than 0 to 3 maps to 0.
		switch (direction)
		{
			case 0: // left-to-right
				return 4;
			case 1: // right-to-left
				return 5;
			case 2: // top-to-bottom
				return 6;
			case 3: // bottom-to-top
				return 7;
			default:
				return 0;
		}
	}

	/**
	 * Passes through the script tags known to HarfBuzz; any other script becomes 0.
	 */
	private static int toScript(int script)
	{
		switch (script)
		{
			case 1098015074: // 'Arab'
				return 1098015074;
			case 1132032620: // 'Cyrl'
				return 1132032620;
			case 1214603890: // 'Hebr'
				return 1214603890;
			case 1415671148: // 'Taml'
				return 1415671148;
			default:
				return 0;
		}
	}

	/**
	 * A second call does nothing; the font is disposed at most once.
	 */
	private void release(boolean disposing)
	{
		if (disposed)
			return;
		if (font != null)
			font.dispose();
		disposed = true;
	}

	@Override
	public final void dispose()
	{
		release(true);
	}
}
