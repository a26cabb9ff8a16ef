/*
 * Holds the measurements of one piece of a laid-out line: its element, kind, level, wrapped flag,
 * width, height and depth, and left and right spacing in inner and outer variants. The boolean
 * passed to getLeftSpace and getRightSpace picks the outer value when true and the inner one when
 * false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout17;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LineContext;

public class LinePart {
	private int width;
	private int height;
	private int depth;
	private int innerLeft;
	private int outerLeft;
	private int innerRight;
	private int outerRight;
	private boolean wrapped;
	public LinePart(LineContext element, int kind, int level, boolean wrapped, int width, int height, int depth, int innerLeft, int outerLeft, int innerRight, int outerRight) {
		this.element = element;
		this.kind = kind;
		this.level = level;
		this.wrapped = wrapped;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.innerLeft = innerLeft;
		this.outerLeft = outerLeft;
		this.innerRight = innerRight;
		this.outerRight = outerRight;
	}
	public boolean isFirst() {
		// A kind of 0 marks the first part; every other kind counts as not first.
		return kind == 0;
	}
	public boolean isWrapped() {
		return wrapped;
	}
	public int getLeftSpace(boolean outer) {
		if(outer){
			return outerLeft;
		}
		else{
			return innerLeft;
		}
	}
	public int getRightSpace(boolean outer) {
		if(outer){
			return outerRight;
		}
		else{
			return innerRight;
		}
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getDepth() {
		return depth;
	}
	@Override
	public String toString() {
		ManagedStringBuilder builder = new ManagedStringBuilder("IPart: ");
		builder.append(kind).append("-").append(level);
		builder.append(" [").append(isFirst() ? "F" : "-").append(isWrapped() ? "L" : "-");
		builder.append("] ").append(element);
		return builder.toString();
	}
	public LineContext element;
	public int kind;
	public int level;
}
