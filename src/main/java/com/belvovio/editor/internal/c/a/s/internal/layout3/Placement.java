/*
 * Places one Fragment at an x, y position with a width, height and z-order. Every setter stores
 * its int without a check, so negative sizes or positions pass through unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class Placement extends LayoutContainer {
    private Fragment fragment;
    private int x;
    private int y;
    private int width;
    private int height;
    private int zOrder;

    public final Fragment getFragment() {
        return fragment;
    }

    /**
     * Stored by reference and null is accepted, so readers of getFragment must allow for null.
     */
    public final void setFragment(Fragment value) {
        fragment = value;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getZOrder() {
        return zOrder;
    }

    public final void setZOrder(int value) {
        zOrder = value;
    }
}
