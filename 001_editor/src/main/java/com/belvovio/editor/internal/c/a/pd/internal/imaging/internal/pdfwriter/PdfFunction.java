/*
 * Base for function objects written as PDF streams. The constructor validates the domain and range
 * arrays against the input and output counts. writeContent emits the subclass's function type,
 * then both arrays, then the stream's own content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

abstract class PdfFunction extends PdfStream {

	private final int inputCount;
	private final int outputCount;
	private final float[] domain;
	private final float[] range;

	PdfFunction(ContentContext context, int inputCount, int outputCount, float[] domain, float[] range) {
		super(context);
		this.inputCount = inputCount;
		this.outputCount = outputCount;
		checkRanges(domain, this.inputCount);
		this.domain = domain;
		checkRanges(range, this.outputCount);
		this.range = range;
	}

	/**
	 * Requires the length to be a multiple of count and each of the first count pairs to have min
	 * <= max. For example, count 1 with [0, 1] passes, while [1, 0] throws ArgumentException. A
	 * count of zero makes the modulo throw ArithmeticException, and a null array throws
	 * NullPointerException.
	 */
	private static void checkRanges(float[] array, int count) {
		if (array.length % count != 0) {
			throw new ArgumentException("Incorrect array dimension.");
		}
		for (int i = 0; i < count; i++) {
			if (array[i * 2] > array[(i * 2) + 1]) {
				throw new ArgumentException("Min is greater than Max.");
			}
		}
	}

	@Override
	void writeContent(ColorConverter3 converter) {
		// The function type comes first, so each subclass only has to report its number.
		converter.writeIntEntry("/FunctionType", this.getFunctionType());
		converter.writeFloatArrayEntry("/Domain", domain);
		converter.writeFloatArrayEntry("/Range", range);
		super.writeContent(converter);
	}

	float[] getDomain() {
		return domain;
	}

	float[] getRange() {
		return range;
	}

	int getInputCount() {
		return inputCount;
	}

	int getOutputCount() {
		return outputCount;
	}

	protected abstract int getFunctionType();
}
