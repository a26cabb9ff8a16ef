/*
 * Stores a 5 by 5 float matrix as 25 separate fields, each named e followed by the row digit and
 * then the column digit. Entries are reached either by getElement and setElement, which map a row
 * and column through nested switches, or by one getter and setter per field. The default
 * constructor yields the identity matrix, and the array constructor copies a caller's values in
 * row-major order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

public final class ColorMatrix2
{

	private float e00;

	private float e01;

	private float e02;

	private float e03;

	private float e04;

	private float e10;

	private float e11;

	private float e12;

	private float e13;

	private float e14;

	private float e20;

	private float e21;

	private float e22;

	private float e23;

	private float e24;

	private float e30;

	private float e31;

	private float e32;

	private float e33;

	private float e34;

	private float e40;

	private float e41;

	private float e42;

	private float e43;

	private float e44;

	public ColorMatrix2()
	{
		// Only the five diagonal entries are set, and the other twenty keep Java's default 0.0f,
		// so a new matrix is the identity.
		e00 = e11 = e22 = e33 = e44 = 1.0f;
	}

	public ColorMatrix2(float[][] boIn)
	{
		// Reads boIn[row][column] for rows and columns 0 to 4. Fewer than 5 rows or a shorter row
		// throws ArrayIndexOutOfBoundsException, entries beyond index 4 are ignored, and a null
		// array throws NullPointerException. The floats are copied, so later changes to boIn do
		// not reach this matrix.
		e00 = boIn[0][0];
		e01 = boIn[0][1];
		e02 = boIn[0][2];
		e03 = boIn[0][3];
		e04 = boIn[0][4];
		e10 = boIn[1][0];
		e11 = boIn[1][1];
		e12 = boIn[1][2];
		e13 = boIn[1][3];
		e14 = boIn[1][4];
		e20 = boIn[2][0];
		e21 = boIn[2][1];
		e22 = boIn[2][2];
		e23 = boIn[2][3];
		e24 = boIn[2][4];
		e30 = boIn[3][0];
		e31 = boIn[3][1];
		e32 = boIn[3][2];
		e33 = boIn[3][3];
		e34 = boIn[3][4];
		e40 = boIn[4][0];
		e41 = boIn[4][1];
		e42 = boIn[4][2];
		e43 = boIn[4][3];
		e44 = boIn[4][4];
	}

	public float getElement(int row, int column)
	{
		// The outer switch picks the row and the inner one the column, so getElement(2, 4) returns
		// e24.
		switch (row)
		{
			case 0:
				switch (column)
				{
					case 0:
						return e00;
					case 1:
						return e01;
					case 2:
						return e02;
					case 3:
						return e03;
					case 4:
						return e04;
				}
				// Reached when the column is not 0 to 4: the break leaves the row switch and falls
				// through to the throw below, so getElement(1, 5) fails just like a bad row.
				break;
			case 1:
				switch (column)
				{
					case 0:
						return e10;
					case 1:
						return e11;
					case 2:
						return e12;
					case 3:
						return e13;
					case 4:
						return e14;
				}
				break;
			case 2:
				switch (column)
				{
					case 0:
						return e20;
					case 1:
						return e21;
					case 2:
						return e22;
					case 3:
						return e23;
					case 4:
						return e24;
				}
				break;
			case 3:
				switch (column)
				{
					case 0:
						return e30;
					case 1:
						return e31;
					case 2:
						return e32;
					case 3:
						return e33;
					case 4:
						return e34;
				}
				break;
			case 4:
				switch (column)
				{
					case 0:
						return e40;
					case 1:
						return e41;
					case 2:
						return e42;
					case 3:
						return e43;
					case 4:
						return e44;
				}
				break;
		}

		// Any row or column outside 0 to 4, including negatives, ends here.
		throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
	}

	public void setElement(int row, int column, float value)
	{
		// Same dispatch as getElement: setElement(3, 0, v) stores v in e30 and returns at once, so
		// only an out-of-range index reaches the throw.
		switch (row)
		{
			case 0:
				switch (column)
				{
					case 0:
						e00 = value; return;
					case 1:
						e01 = value; return;
					case 2:
						e02 = value; return;
					case 3:
						e03 = value; return;
					case 4:
						e04 = value; return;
				}
				break;
			case 1:
				switch (column)
				{
					case 0:
						e10 = value; return;
					case 1:
						e11 = value; return;
					case 2:
						e12 = value; return;
					case 3:
						e13 = value; return;
					case 4:
						e14 = value; return;
				}
				break;
			case 2:
				switch (column)
				{
					case 0:
						e20 = value; return;
					case 1:
						e21 = value; return;
					case 2:
						e22 = value; return;
					case 3:
						e23 = value; return;
					case 4:
						e24 = value; return;
				}
				break;
			case 3:
				switch (column)
				{
					case 0:
						e30 = value; return;
					case 1:
						e31 = value; return;
					case 2:
						e32 = value; return;
					case 3:
						e33 = value; return;
					case 4:
						e34 = value; return;
				}
				break;
			case 4:
				switch (column)
				{
					case 0:
						e40 = value; return;
					case 1:
						e41 = value; return;
					case 2:
						e42 = value; return;
					case 3:
						e43 = value; return;
					case 4:
						e44 = value; return;
				}
				break;
		}

		// Thrown for the same index cases as getElement, leaving every entry unchanged.
		throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
	}

	/**
	 * Each direct accessor reads or writes one field without the switch, so getE00 returns the
	 * same value as getElement(0, 0).
	 */
	public float getE00() {
		return e00;
	}

	public void setE00(float e00) {
		this.e00 = e00;
	}

	public float getE01() {
		return e01;
	}

	public void setE01(float e01) {
		this.e01 = e01;
	}

	public float getE02() {
		return e02;
	}

	public void setE02(float e02) {
		this.e02 = e02;
	}

	public float getE03() {
		return e03;
	}

	public void setE03(float e03) {
		this.e03 = e03;
	}

	public float getE04() {
		return e04;
	}

	public void setE04(float e04) {
		this.e04 = e04;
	}

	/**
	 * Row 1 accessors, matching getElement(1, c) for c from 0 to 4.
	 */
	public float getE10() {
		return e10;
	}

	public void setE10(float e10) {
		this.e10 = e10;
	}

	public float getE11() {
		return e11;
	}

	public void setE11(float e11) {
		this.e11 = e11;
	}

	public float getE12() {
		return e12;
	}

	public void setE12(float e12) {
		this.e12 = e12;
	}

	public float getE13() {
		return e13;
	}

	public void setE13(float e13) {
		this.e13 = e13;
	}

	public float getE14() {
		return e14;
	}

	public void setE14(float e14) {
		this.e14 = e14;
	}

	/**
	 * Row 2 accessors; in a default matrix only e22 in this row is 1.
	 */
	public float getE20() {
		return e20;
	}

	public void setE20(float e20) {
		this.e20 = e20;
	}

	public float getE21() {
		return e21;
	}

	public void setE21(float e21) {
		this.e21 = e21;
	}

	public float getE22() {
		return e22;
	}

	public void setE22(float e22) {
		this.e22 = e22;
	}

	public float getE23() {
		return e23;
	}

	public void setE23(float e23) {
		this.e23 = e23;
	}

	public float getE24() {
		return e24;
	}

	public void setE24(float e24) {
		this.e24 = e24;
	}

	public float getE30() {
		return e30;
	}

	public void setE30(float e30) {
		this.e30 = e30;
	}

	public float getE31() {
		return e31;
	}

	public void setE31(float e31) {
		this.e31 = e31;
	}

	public float getE32() {
		return e32;
	}

	public void setE32(float e32) {
		this.e32 = e32;
	}

	public float getE33() {
		return e33;
	}

	public void setE33(float e33) {
		this.e33 = e33;
	}

	public float getE34() {
		return e34;
	}

	public void setE34(float e34) {
		this.e34 = e34;
	}

	/**
	 * Row 4 accessors, the last row; setE44(v) has the same effect as setElement(4, 4, v).
	 */
	public float getE40() {
		return e40;
	}

	public void setE40(float e40) {
		this.e40 = e40;
	}

	public float getE41() {
		return e41;
	}

	public void setE41(float e41) {
		this.e41 = e41;
	}

	public float getE42() {
		return e42;
	}

	public void setE42(float e42) {
		this.e42 = e42;
	}

	public float getE43() {
		return e43;
	}

	public void setE43(float e43) {
		this.e43 = e43;
	}

	public float getE44() {
		return e44;
	}

	public void setE44(float e44) {
		this.e44 = e44;
	}
}
