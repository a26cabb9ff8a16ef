/*
 * Holds a rectangle as left, top, width and height ints. All are zero by default and stored as
 * given with no range checks, so negative sizes are kept.
 */
package com.belvovio.editor.internal.rawmodel;

public class Bounds{
	private int left;
	public int getLeft(){
		return left;
	}
	public void setLeft(int left){
		this.left = left;
	}
	private int top;
	public int getTop(){
		return top;
	}
	public void setTop(int top){
		this.top = top;
	}
	private int width;
	public int getWidth(){
		return width;
	}
	public void setWidth(int width){
		this.width = width;
	}
	private int height;
	public int getHeight(){
		return height;
	}
	public void setHeight(int height){
		this.height = height;
	}

}
