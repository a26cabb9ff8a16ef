package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.lib.office.cells.runtime.system.DoubleComparer;

/**
 * Represents a complex number.
 */
class ComplexNumber {
	private double real;
	public double getReal() {
		return real;
	}
	public void setReal(double value) {
		real = value;
	}
	
	private double imaginary;
	public double getImaginary() {
		return imaginary;
	}
	public void setImaginary(double value) {
		imaginary = value;
	}

	/**
	 * The string constructor can leave this empty when no unit letter is found. sqrt, sin, cos,
	 * pow and exp then set it to "i" on this instance.
	 */
	private String unit = "i";
	public String getUnit() {
		return unit;
	}

	/**
	 * Initializes a new instance of ComplexNumber class.
	 */
	public ComplexNumber() {
		super();
		real = 0d;
		imaginary = 0d;
		unit = "i";
	}

	/**
	 * Initializes a new instance of ComplexNumber.
	 * 
	 * @param realValue
	 *            The real value.
	 * @param imaginaryValue
	 *            The imaginary value.
	 */
	public ComplexNumber(double realValue, double imaginaryValue) {
		real = realValue;
		imaginary = imaginaryValue;
		unit = "i";
	}

	/**
	 * Initializes a new instance of ComplexNumber.
	 * 
	 * @param realValue
	 *            The real value.
	 * @param imaginaryValue
	 *            The imaginary value.
	 * @param complexUnit
	 *            Complex unit.
	 */
	public ComplexNumber(double realValue, double imaginaryValue, String complexUnit) {
		real = realValue;
		imaginary = imaginaryValue;		
		unit = complexUnit;
	}

	/**
	 * Initializes a new instance of ComplexNumber.
	 * 
	 * @param complexNumber
	 *            The string which represents complex number.
	 */
	public ComplexNumber(String complexNumber) {
		// The unit is found before parsing because the parser treats the last character as the
		// unit.
		String sign = findSign(complexNumber);
		unit = findUnit(complexNumber);
		parseComplex(complexNumber, sign, unit);
	}

	private String findSign(String complexNumber) {
		// A '+' anywhere wins. A '-' counts as the separator only when its first occurrence is not
		// at index 0, so a leading minus belongs to the first term.
		int indexMinus = complexNumber.indexOf("-");
		int indexPlus = complexNumber.indexOf("+");
		String sign = "";

		if (indexPlus != -1) {
			sign = "+";
		} else if (indexMinus != -1 && indexMinus != 0) {
			sign = "-";
		}
		return sign;
	}

	private String findUnit(String complexNumber) {
		String unit = "";
		// "i" is checked before "j". An empty result means the string is read as a plain real
		// number.
		if (complexNumber.indexOf("i") != -1) {
			unit = "i";
		} else if (complexNumber.indexOf("j") != -1) {
			unit = "j";
		}
		return unit;
	}

	private void parseComplex(String complexNumber, String sign, String unit) {
		int index;
		String value;
		String remainder;
		int complexLen = complexNumber.length();
		if (sign.length() == 0) {
			if (unit.length() == 0) {
				real = DoubleComparer.parseDouble(complexNumber);
			} else {
				// Drops the trailing unit character. "-i" gives -1, "i" gives 1 and "2.5i" gives
				// 2.5.
				value = complexNumber.substring(0, 0 + (complexLen - 1));
				if (value.equals("-")) {
					imaginary = -1.0d;
				} else if (value.length() == 0) {
					imaginary = 1.0d;
				} else {
					imaginary = DoubleComparer.parseDouble(value);
				}
			}

		} else {
			// Splits at the first occurrence of the sign, and the value excludes the final unit
			// character. For example, "3+4i" gives "3" and "4", while "3+i" gives an empty value
			// that becomes 1.
			index = complexNumber.indexOf(sign);
			complexLen = complexNumber.length();
			remainder = complexNumber.substring(0, 0 + (index));
			value = complexNumber.substring(index + 1, index + 1 + (complexLen - index - 2));
			if (value.length() == 0) {
				value = "1";
			}

			remainder = remainder.trim();
			value = value.trim();

			// An empty real part leaves real at 0.
			if (remainder.length() != 0) {
				real = DoubleComparer.parseDouble(remainder);
			}

			if (sign.equals("-")) {
				imaginary = -DoubleComparer.parseDouble(value);
			} else {
				imaginary = DoubleComparer.parseDouble(value);
			}
		}
	}

	@Override
	public String toString() {
		return format('.');
	}
	
	public String format(char decimalPoint) {
		// Tiny parts are printed as zero, and a coefficient of 1 or -1 is printed as the bare
		// unit.
		if (NumberUtils.isTiny(real)) {

			if (NumberUtils.isTiny(imaginary)) {
				return "0";
			}
			if (DoubleMath.nearlyEqual(imaginary, 1)) {
				return unit;
			}
			if (DoubleMath.nearlyEqual(imaginary, -1)) {
				return "-" + unit;
			}
			return FormulaStringBuilder.formatNumber(imaginary, decimalPoint) + unit;
		}
		if (NumberUtils.isTiny(imaginary)) {
			return FormulaStringBuilder.formatNumber(real, decimalPoint);
		}
		if (DoubleMath.nearlyEqual(imaginary, 1)) {
			return FormulaStringBuilder.formatNumber(real, decimalPoint) + "+" + unit;
		}
		if (DoubleMath.nearlyEqual(imaginary, -1)) {
			return FormulaStringBuilder.formatNumber(real, decimalPoint) + "-" + unit;
		}
		if (imaginary > 0) {
			return FormulaStringBuilder.formatNumber(real, decimalPoint) + "+"
					+ FormulaStringBuilder.formatNumber(imaginary, decimalPoint) + unit;
		}
		// No separator is inserted here because the imaginary part is negative on this path.
		return FormulaStringBuilder.formatNumber(real, decimalPoint)
				+ FormulaStringBuilder.formatNumber(imaginary, decimalPoint) + unit;
	}

	/**
	 * Adds complex numbers.
	 * 
	 * @param left
	 *            The other complex number operand.
	 * @return The result of the addition.
	 */
	public ComplexNumber add(ComplexNumber left) {
		double real = this.real + left.real;
		double imaginary = this.imaginary + left.imaginary;
		String unit = "i";
		// The result uses "j" if either operand uses "j", otherwise "i". Subtract, multiply and
		// divide follow the same rule.
		if (left.unit.equals("j") || this.unit.equals("j")) {
			unit = "j";
		}
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Subtracts complex numbers.
	 * 
	 * @param left
	 *            The complex number to subtract.
	 * @return The result of the subtraction.
	 */
	public ComplexNumber subtract(ComplexNumber left) {
		double real = this.real - left.real;
		double imaginary = this.imaginary - left.imaginary;
		String unit = "i";
		if (left.unit.equals("j") || this.unit.equals("j")) {
			unit = "j";
		}
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Multiplies complex numbers.
	 * 
	 * @param left
	 *            The other complex number operand.
	 * @return The result of the multiplication.
	 */
	public ComplexNumber multiply(ComplexNumber left) {
		double real = this.real * left.real - this.imaginary * left.imaginary;
		double imaginary = this.real * left.imaginary + this.imaginary * left.real;
		String unit = "i";
		if (left.unit.equals("j") || this.unit.equals("j")) {
			unit = "j";
		}
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Divides complex numbers.
	 * 
	 * @param left
	 *            The divisor.
	 * @return The result of the division.
	 */
	public ComplexNumber divide(ComplexNumber left) {
		double real;
		double imaginary;
		double modul;
		// Multiplies by the divisor's conjugate, then divides by its squared modulus.
		// (1+2i)/(3+4i) gives 11/25 + 2/25 i = 0.44+0.08i. A zero divisor yields NaN or infinite
		// parts, not an exception.
		real = this.real * left.real + this.imaginary * left.imaginary;
		imaginary = this.imaginary * left.real - this.real * left.imaginary;
		modul = left.real * left.real + left.imaginary * left.imaginary;

		real /= modul;
		imaginary /= modul;

		String unit = "i";
		if (left.unit.equals("j") || this.unit.equals("j")) {
			unit = "j";
		}
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Computes the absolute value of complex number.
	 * 
	 * @return The absolute value of complex number.
	 */
	public double abs() {
		return Math.sqrt(real * real + imaginary * imaginary);
	}

	/**
	 * Computes the natural log of complex number.
	 * 
	 * @return The natural log of complex number.
	 */
	public ComplexNumber log() {
		// Returns the principal value, with atan2 keeping the argument in (-pi, pi]. Zero gives a
		// real part of negative infinity.
		double real = Math.log(Math.sqrt(this.real * this.real + this.imaginary * this.imaginary));
		double imaginary = Math.atan2(this.imaginary, this.real);
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Computes the square root of complex number.
	 * 
	 * @return The square root of complex number.
	 */
	public ComplexNumber sqrt() {
		// Principal root obtained by halving the argument. -4 has modulus 4 and argument pi,
		// giving about 0+2i.
		double modul = Math.sqrt(real * real + imaginary * imaginary);
		double argument = Math.atan2(imaginary, real);
		if (unit.length() == 0) {
			unit = "i";
		}

		return new ComplexNumber(Math.sqrt(modul) * Math.cos(argument / 2), Math.sqrt(modul) * Math.sin(argument / 2),
				unit);
	}

	/**
	 * Computes the sine of complex number.
	 * 
	 * @return The sine of complex number.
	 */
	public ComplexNumber sin() {
		if (unit.length() == 0) {
			unit = "i";
		}
		return new ComplexNumber(Math.sin(real) * Math.cosh(imaginary), Math.cos(real) * Math.sinh(imaginary), unit);
	}

	/**
	 * Computes the cosine of complex number.
	 * 
	 * @return The cosine of complex number.
	 */
	public ComplexNumber cos() {
		if (unit.length() == 0) {
			unit = "i";
		}
		// The locals shadow the fields. Here imaginary still reads the field because its local is
		// declared on the next line.
		double real = Math.cos(this.real) * Math.cosh(imaginary);
		double imaginary = -(Math.sin(this.real) * Math.sinh(this.imaginary));
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Computes the power of complex number.
	 * 
	 * @param degree
	 *            The degree of complex number.
	 * @return The power of complex number.
	 */
	public ComplexNumber pow(double degree) {
		if (unit.length() == 0) {
			unit = "i";
		}
		// De Moivre form: i squared has modulus 1 and argument pi/2, giving cos(pi) = -1 and
		// sin(pi) = about 0.
		double modul = Math.sqrt(real * real + imaginary * imaginary);
		double argument = Math.atan2(imaginary, real);
		double real = Math.pow(modul, degree) * Math.cos(degree * argument);
		double imaginary = Math.pow(modul, degree) * Math.sin(degree * argument);
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Computes the exponent of complex number.
	 * 
	 * @return The exponent of complex number.
	 */
	public ComplexNumber exp() {
		if (unit.length() == 0) {
			unit = "i";
		}
		// cos(imaginary) reads the field because the local imaginary is declared after this line.
		double real = Math.pow(Math.E, this.real) * Math.cos(imaginary);
		double imaginary = Math.pow(Math.E, this.real) * Math.sin(this.imaginary);
		return new ComplexNumber(real, imaginary, unit);
	}

	/**
	 * Returns the argument of complex number.
	 * 
	 * @return The argument of complex number.
	 */
	public double arg() {
		return Math.atan2(imaginary, real);
	}

	/**
	 * Returns the conjugate of complex number.
	 * 
	 * @return The conjugate of complex number.
	 */
	public ComplexNumber conjugate() {
		return new ComplexNumber(real, -imaginary, unit);
	}
}
