package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Contains a collection of <see cref="!:Triangle" /> objects.
 */
public final class TriangleList {
    /**
     The internal collection instance.
     */
    private List<Triangle> triangles;

    /**
     Initializes a new, empty triangle list.
     */
    public TriangleList() {
        // Thin wrapper. Every call is delegated to the inner list.
        this.triangles = new List<Triangle>();
    }

    /**
     Gets the number of elements contained in the list.
     */
    public final int size() {
        return this.triangles.size();
    }

    /**
     Gets or sets the number of elements that the list can contain.
     */
    public final int getCapacity() {
        return this.triangles.getCapacity();
    }

    public final void setCapacity(int value) {
        this.triangles.setCapacity(value);
    }

    /**
     Gets the element at the specified index.

     @param index Index of the element to get.
     */
    public final Triangle getItem(int index) {
        return this.triangles.get_Item(index);
    }

    /**
     Adds an object to the end of the list.

     @param value The triangle to be added to the end of the list.
     */
    public final void add(Triangle value) {
        this.triangles.addItem(value);
    }

    /**
     Removes the first occurrence of a specific object from the list.

     @param triangle The triangle to remove from the list.
     */
    public final void remove(Triangle triangle) {
        // add never checks for duplicates, so the same triangle may remain after one removal.
        this.triangles.removeItem(triangle);
    }

    /**
     Returns the index of a triangle in the list.
     */
    public final int indexOf(Triangle triangle) {
        // Returns whatever the inner list reports for a triangle that is absent.
        return this.triangles.indexOf(triangle);
    }

    /**
     Removes all elements from the list.
     */
    public final void clear() {
        this.triangles.clear();
    }
}
