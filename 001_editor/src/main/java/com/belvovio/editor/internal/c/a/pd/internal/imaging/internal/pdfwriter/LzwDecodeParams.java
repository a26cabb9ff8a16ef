/*
 * Holds the LZW filter settings for one resource. mapResource wraps the output in an
 * LzwEncodeStream, and writeContent writes the matching /Filter and /DecodeParms entries. Both
 * call updatePredictor first, so the stream and the dictionary agree on the predictor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.io.streams.Stream2;

class LzwDecodeParams extends ResourceVisitor
{
	/**
	 * Starts at 10 and changes only after a setter has recorded a value, so with no setter call
	 * both methods use the predictor path with 10.
	 */
	private int predictor = 10;

	private int colors = DEFAULT_COLORS;
	private boolean colorsSet;

	private int columns = 1;
	private boolean columnsSet;

	private int bitsPerComponent = DEFAULT_BITS;
	private boolean bitsPerComponentSet;

	private boolean optimize;
	private boolean optimizeSet;

	private static final int DEFAULT_PREDICTOR = 1;
	private static final int DEFAULT_COLORS = 1;
	private static final int DEFAULT_BITS = 8;

	private static final String DecodeParmsKey = "/DecodeParms";
	private static final String PredictorKey = "/Predictor";
	private static final String ColorsKey = "/Colors";
	private static final String BitsPerComponentKey = "/BitsPerComponent";
	private static final String ColumnsKey = "/Columns";

	@Override
	Stream2 mapResource(Stream2 stream)
	{
		this.updatePredictor();
		// Predictor 1 gives a plain LZW stream; any other value adds a PNG predictor built from
		// the current colors, columns and bits.
		return (this.predictor == DEFAULT_PREDICTOR) ?
				new LzwEncodeStream(stream) :
				new LzwEncodeStream(stream, this.predictor, colors, columns, this.bitsPerComponent);
	}

	@Override
	void writeContent(PdfObjectWriter writer)
	{
		this.updatePredictor();

		writer.writeNameAndValue("/Filter", "/LZWDecode");

		// The predictor is written whenever it is not 1; colors, columns and bits appear only when
		// their setters changed them from the default.
		if (this.predictor != DEFAULT_PREDICTOR)
		{
			writer.writeName(DecodeParmsKey);
			writer.beginDictionary();
			writer.writeIntEntry(PredictorKey, this.predictor);

			if (this.colorsSet)
				writer.writeIntEntry(ColorsKey, colors);

			if (this.columnsSet)
				writer.writeIntEntry(ColumnsKey, columns);

			if (this.bitsPerComponentSet)
				writer.writeIntEntry(BitsPerComponentKey, this.bitsPerComponent);

			writer.endDictionary();
		}
	}

	private void updatePredictor()
	{
		// Example: colors 3 with optimize gives 14, colors 3 without it gives 15, and colors 1
		// gives 1 either way.
		if (this.optimizeSet || this.colorsSet || this.bitsPerComponentSet || this.columnsSet)
			if (this.optimize)
			{
				if (colors >= 3)
					this.predictor = 14;
				else
					this.predictor = 1;
			}
			else if (colors >= 3)
				this.predictor = 15;
			else
				this.predictor = 1; // LZW
	}

	int getColors()
	{
		return colors;
	}

	void setColors(int value)
	{
		// A value equal to the default is ignored and leaves the flag unset, so setColors(1)
		// records nothing.
		if (value != DEFAULT_COLORS)
		{
			colors = value;
			this.colorsSet = true;
		}
	}

	int getColumns()
	{
		return columns;
	}

	void setColumns(int value)
	{
		// Compared with DEFAULT_PREDICTOR, which is 1, so setColumns(1) is ignored.
		if (value != DEFAULT_PREDICTOR)
		{
			columns = value;
			this.columnsSet = true;
		}
	}

	int getBitsPerComponent()
	{
		return this.bitsPerComponent;
	}

	void setBitsPerComponent(int value)
	{
		if (value != 8)
		{
			this.bitsPerComponent = value;
			this.bitsPerComponentSet = true;
		}
	}

	public void setOptimize(boolean value)
	{
		this.optimize = value;
		this.optimizeSet = true;
	}

}
