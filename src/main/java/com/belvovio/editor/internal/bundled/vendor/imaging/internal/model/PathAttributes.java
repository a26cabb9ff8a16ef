/*
 * Plain mutable holder for fourteen int values, attributeA through attributeN, each with a getter
 * and a setter, and with no validation, ranges or links between them.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

/**
 * Relies on the implicit no-argument constructor; equals and hashCode are the Object defaults, so
 * two instances holding equal values are not equal().
 */
public class PathAttributes {
	/**
	 * Every field starts at 0, so an attribute that was never set cannot be told apart from one
	 * set to 0.
	 */
	private int attributeA;

	public final int getAttributeA() {
		return attributeA;
	}

	/**
	 * Setters accept any int, negative values included, and store it unchanged; only the matching
	 * getter reads it back.
	 */
	public final void setAttributeA(int value) {
		attributeA = value;
	}

	private int attributeB;

	public final int getAttributeB() {
		return attributeB;
	}

	public final void setAttributeB(int value) {
		attributeB = value;
	}

	private int attributeC;

	public final int getAttributeC() {
		return attributeC;
	}

	public final void setAttributeC(int value) {
		attributeC = value;
	}

	private int attributeD;

	public final int getAttributeD() {
		return attributeD;
	}

	public final void setAttributeD(int value) {
		attributeD = value;
	}

	private int attributeE;

	public final int getAttributeE() {
		return attributeE;
	}

	public final void setAttributeE(int value) {
		attributeE = value;
	}

	private int attributeF;

	public final int getAttributeF() {
		return attributeF;
	}

	public final void setAttributeF(int value) {
		attributeF = value;
	}

	private int attributeG;

	public final int getAttributeG() {
		return attributeG;
	}

	public final void setAttributeG(int value) {
		attributeG = value;
	}

	private int attributeH;

	public final int getAttributeH() {
		return attributeH;
	}

	public final void setAttributeH(int value) {
		attributeH = value;
	}

	private int attributeI;

	public final int getAttributeI() {
		return attributeI;
	}

	public final void setAttributeI(int value) {
		attributeI = value;
	}

	private int attributeJ;

	public final int getAttributeJ() {
		return attributeJ;
	}

	public final void setAttributeJ(int value) {
		attributeJ = value;
	}

	private int attributeK;

	public final int getAttributeK() {
		return attributeK;
	}

	public final void setAttributeK(int value) {
		attributeK = value;
	}

	private int attributeL;

	public final int getAttributeL() {
		return attributeL;
	}

	public final void setAttributeL(int value) {
		attributeL = value;
	}

	private int attributeM;

	public final int getAttributeM() {
		return attributeM;
	}

	public final void setAttributeM(int value) {
		attributeM = value;
	}

	private int attributeN;

	public final int getAttributeN() {
		return attributeN;
	}

	/**
	 * There is no copy method or constructor that takes values, so each attribute must be set
	 * through its own setter.
	 */
	public final void setAttributeN(int value) {
		attributeN = value;
	}
}
