/*
 * Holds six doubles as three x,y pairs, (A,B), (C,D) and (E,F), and serves as a path segment that
 * can be copied, shifted and mapped through a Matrix2. translate and transform both treat the
 * fields as points rather than as matrix coefficients, moving each pair as a unit. copy and clone
 * build new instances from the six values only, so the parent list is not carried over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

public class TransformMatrix implements PathSegment
{

	private double matrixA;
	private double matrixB;
	private double matrixC;
	private double matrixD;
	private double matrixE;
	private double matrixF;
	/**
	 * Owning list; it is set only through setParent and is left null in copies.
	 */
	private ElementList parent;

	TransformMatrix(double a, double b, double c, double d, double e, double f)
	{
		this.matrixA = a;
		this.matrixB = b;
		this.matrixC = c;
		this.matrixD = d;
		this.matrixE = e;
		this.matrixF = f;
	}

	public double getMatrixA()
	{
		return matrixA;
	}

	void setMatrixA(double value)
	{
		this.matrixA = value;
	}

	public double getMatrixB()
	{
		return matrixB;
	}

	void setMatrixB(double value)
	{
		this.matrixB = value;
	}

	public double getMatrixC()
	{
		return matrixC;
	}

	void setMatrixC(double value)
	{
		this.matrixC = value;
	}

	public double getMatrixD()
	{
		return matrixD;
	}

	void setMatrixD(double value)
	{
		this.matrixD = value;
	}

	public double getMatrixE()
	{
		return matrixE;
	}

	void setMatrixE(double value)
	{
		this.matrixE = value;
	}

	public double getMatrixF()
	{
		return matrixF;
	}

	void setMatrixF(double value)
	{
		this.matrixF = value;
	}

	ElementList getParent()
	{
		return parent;
	}

	void setParent(ElementList value)
	{
		this.parent = value;
	}

	@Override
	public PathSegment copy()
	{
		return new TransformMatrix(this.matrixA, this.matrixB, this.matrixC, this.matrixD, this.matrixE, this.matrixF);
	}

	@Override
	public void translate(double tx, double ty)
	{
		// Adds tx to the first member of each pair and ty to the second. For example,
		// translate(10, 5) turns A=1, B=0 into A=11, B=5.
		this.matrixA += tx;
		this.matrixB += ty;
		this.matrixC += tx;
		this.matrixD += ty;
		this.matrixE += tx;
		this.matrixF += ty;
	}

	@Override
	public void transform(Matrix2 matrix)
	{
		// transformPoint reports its results through one-element arrays, so each pair is read back
		// from them into the fields before the next pair is mapped.
		double[] a = { this.matrixA };
		double[] b = { this.matrixB };
		matrix.transformPoint(this.matrixA, this.matrixB, a, b);
		this.matrixA = a[0];
		this.matrixB = b[0];
		double[] c = { this.matrixC };
		double[] d = { this.matrixD };
		matrix.transformPoint(this.matrixC, this.matrixD, c, d);
		this.matrixC = c[0];
		this.matrixD = d[0];
		double[] e = { this.matrixE };
		double[] f = { this.matrixF };
		matrix.transformPoint(this.matrixE, this.matrixF, e, f);
		this.matrixE = e[0];
		this.matrixF = f[0];
	}

	@Override
	public Object clone()
	{
		return new TransformMatrix(this.matrixA, this.matrixB, this.matrixC, this.matrixD, this.matrixE, this.matrixF);
	}
}
