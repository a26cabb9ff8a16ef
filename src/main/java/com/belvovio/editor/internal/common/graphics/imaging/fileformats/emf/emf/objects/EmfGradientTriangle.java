package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * Three vertex indices of one triangle. They are plain ints with no range check here, so nothing
 * ties them to a vertex count.
 */
public final class EmfGradientTriangle
	extends EmfObject
{
	private int vertex1;

	/**
	 * Specifies the index of the first vertex of the triangle.
	 */
	public int getVertex1() {
		return vertex1;
	}

	/**
	 * Specifies the index of the first vertex of the triangle.
	 */
	public void setVertex1(int value) {
		vertex1 = value;
	}
	
	private int vertex2;

	/**
	 * Specifies the index of the second vertex of the triangle.
	 */
	public int getVertex2() {
		return vertex2;
	}

	/**
	 * Specifies the index of the second vertex of the triangle.
	 */
	public void setVertex2(int value) {
		vertex2 = value;
	}
	
	private int vertex3;
	
	/**
	 * Specifies the index of the third vertex of the triangle.
	 */
	public int getVertex3() {
		return vertex3;
	}

	/**
	 * Specifies the index of the third vertex of the triangle.
	 */
	public void setVertex3(int value) {
		vertex3 = value;
	}
	
}
