/*
 * Writes numbers in scientific notation. Each value is split into a mantissa and a power-of-ten
 * exponent, and each part is formatted by its own delegate formatter. The parts are joined as
 * mantissa, 'E', an optional sign and the exponent digits. The constructor reads the mantissa's
 * digit spec to find how many integer digits it keeps, and `format` chooses the exponent layout
 * from that count.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.NumberUtil;

class ExponentialFormat extends BaseFormatter {
	private final int exponentShift;
	private final boolean showSign;
	private final double roundingThreshold;
	private final BaseFormatter zeroFormat;
	private final BaseFormatter mantissaFormat;
	private final BaseFormatter exponentFormat;

	ExponentialFormat(FormatDefinition definition, boolean showSign, BaseFormatter mantissaFormat, BaseFormatter exponentFormat, BaseFormatter zeroFormat) {
		super(definition);
		this.showSign = showSign;
		this.digits = mantissaFormat.getNumberSpec();
		this.zeroFormat = (zeroFormat == null) ? mantissaFormat : zeroFormat;
		this.mantissaFormat = mantissaFormat;
		this.exponentFormat = exponentFormat;
		// Number of integer digits in the mantissa. For example, 3 total digits with 2 decimals
		// gives 1 (d.dd), and equal counts give 0 (.ddd).
		this.exponentShift = this.digits.getTotalDigits() - this.digits.getDecimalDigits();
		// Smallest mantissa that would round up to the next power of ten. With 1 integer digit and
		// 2 decimals it is 10 - 0.005 = 9.995.
		if (this.exponentShift > 0) {
			this.roundingThreshold = Math.pow(10.0, exponentShift) - 0.5 * Math.pow(10.0, -this.digits.getDecimalDigits());
		} else {
			this.roundingThreshold = 1.0 - 0.5 * Math.pow(10.0, -this.digits.getDecimalDigits());
		}

	}

	@Override
	protected double roundSignificant(double value) {
		if (NumberUtils.isTiny(value)) {
			return 0.0;
		} else {
			boolean negative = false;
			if (value < 0.0) {
				value = -value;
				negative = true;
			}

			// Scales to [1,10), rounds and scales back. For example, 12345 with 2 decimals uses
			// scale 10^4, 1.2345 rounds to 1.23, and the result is 12300. The 5e-15 nudge lifts
			// quotients that land just below a rounding boundary.
			double scale = Math.pow(10.0, (int) Math.floor(Math.log10(value)));
			double rounded = NumberUtil.round(value / scale + 5.0E-15, this.digits.getDecimalDigits()) * scale;
			return negative ? -rounded : rounded;
		}
	}

	@Override
	void format(FormatSettings settings, double value, ParseResult result) {
		if (NumberUtils.isTiny(value)) {
			this.writeScientific(settings, 0.0, 0, result, this.zeroFormat, this.exponentFormat);
		} else {
			double mantissa = (value < 0.0) ? -value : value;
			int exponent = (int) Math.floor(Math.log10(mantissa));
			if (this.exponentShift == 1) {
				if (exponent != 0) {
					mantissa /= Math.pow(10.0, exponent);
				}

				// A mantissa that would print as 10 moves down a decade instead. For example,
				// 9.9972 becomes 0.99972 with exponent 1.
				if (mantissa >= this.roundingThreshold) {
					mantissa /= 10.0;
					++exponent;
				} else if (value < 0.0) {
					mantissa = -mantissa;
				}

				this.writeScientific(settings, mantissa, exponent, result, this.mantissaFormat, this.exponentFormat);
			} else if (this.exponentShift == 0) {
				// The exponent sits one above log10's floor, so 123 becomes 0.123E3. A value
				// already in [0.1,1) keeps exponent 0.
				if (exponent == -1) {
					exponent = 0;
				} else {
					++exponent;
					mantissa /= Math.pow(10.0, exponent);
				}

				if (mantissa >= this.roundingThreshold) {
					++exponent;
					mantissa /= 10.0;
				}

				mantissa = (value < 0.0) ? -mantissa : mantissa;
				this.writeScientific(settings, mantissa, exponent, result, this.mantissaFormat, this.exponentFormat);
			} else {
				// align the exponent to a multiple of the integer digit count
				if (exponent < 0) {
					// With 3 integer digits, 0.00012 has floor -4 and remainder 1, so the exponent
					// drops to -6 and the mantissa is 120.
					int remainder = -exponent % this.exponentShift;
					if (remainder != 0) {
						exponent -= this.exponentShift - remainder;
					}
				} else {
					// With 3 integer digits, 12345 has floor 4, lowered to 3, so the mantissa is
					// 12.345.
					exponent -= exponent % this.exponentShift;
				}

				mantissa /= Math.pow(10.0, exponent);
				if (mantissa >= this.roundingThreshold) {
					exponent += this.exponentShift;
					if (exponent != 0) {
						mantissa = value / Math.pow(10.0, exponent);
					}
				} else if (value < 0.0) {
					mantissa = -mantissa;
				}

				this.writeScientific(settings, mantissa, exponent, result, this.mantissaFormat, this.exponentFormat);
			}
		}

	}

	/**
	 * Both delegates write into the same result, so the mantissa's chars and sections are captured
	 * before `clear`. The exponent's sections are then shifted past the prefix so they index into
	 * the joined text.
	 */
	private void writeScientific(FormatSettings settings, double value, int exponent, ParseResult result, BaseFormatter mantissa, BaseFormatter exp) {
		mantissa.format(settings, value, result);
		char[] mantissaChars = result.getChars();
		int[] mantissaSections = result.getSections();
		result.clear();
		exp.format(settings, (double) Math.abs(exponent), result);
		// mantissa, 'E' and an optional sign character
		int prefixLength = mantissaChars.length + (!this.showSign && exponent >= 0 ? 1 : 2);
		int[] expSections = result.getSections();
		if (expSections != null) {
			result.offsetSections(prefixLength);
			if (mantissaSections != null) {
				int[] combined = new int[mantissaSections.length + expSections.length];
				System.arraycopy(mantissaSections, 0, combined, 0, mantissaSections.length);
				System.arraycopy(expSections, 0, combined, mantissaSections.length, expSections.length);
				result.setSections(combined);
			}
		} else if (mantissaSections != null) {
			result.setSections(mantissaSections);
		}

		char[] expChars = result.getChars();
		char[] finalChars = new char[prefixLength + expChars.length];
		System.arraycopy(mantissaChars, 0, finalChars, 0, mantissaChars.length);
		finalChars[mantissaChars.length] = 'E';
		if (exponent < 0) {
			finalChars[prefixLength - 1] = '-';
		} else if (this.showSign) {
			finalChars[prefixLength - 1] = '+';
		}

		System.arraycopy(expChars, 0, finalChars, prefixLength, expChars.length);
		result.setChars(5, finalChars);
	}

	@Override
	public int getKind() {
		return 5;
	}

	@Override
	public int getDigits() {
		return 6;
	}
}
