/*
 * Math object of type 19 that accepts only OfficeMath children whose math object is of type 20,
 * and keeps its settings as properties under numeric keys plus a separate ItemList6.
 */
package com.belvovio.editor.internal.layout4;

final class MathControlObject extends MathObject {
    private ItemList6 properties = new ItemList6();

    @Override final boolean isValidChild(Node node) {
        // The node type check runs first, so nodes of other types are never cast.
        return node.getNodeType() == 35 &&  ((OfficeMath)node).getMathObject().getMathObjectType() == 20;
    }

    @Override final AttributeSet2 copy() {
        MathControlObject copy = (MathControlObject)super.copy();
        copy.properties = this.properties.copy();
        return copy;
    }

    @Override final int getMathObjectType() {
        return 19;
    }

    final void setAlignment(int val) {
        // The third argument is false only for the value 2; the size, spacing, limit, offset and
        // skew setters do the same for 0, and setHidden for false.
        setProperty(15230, Integer.valueOf(val), val != 2);
    }

    final int getSize() {
        return ((Integer)getProperty(15500));
    }

    final void setSize(int val) {
        setProperty(15500, Integer.valueOf(val), val != 0);
    }

    final int getSpacing() {
        return ((Integer)getProperty(15490));
    }

    final void setSpacing(int val) {
        setProperty(15490, Integer.valueOf(val), val != 0);
    }

    final int getLimit() {
        return ((Integer)getProperty(15480));
    }

    final void setLimit(int val) {
        // Values above 31680 are clamped to it, e.g. 40000 is stored as 31680; negative values
        // pass unchanged.
        if (val > 31680) val = 31680;
        setProperty(15480, Integer.valueOf(val), val != 0);
    }

    final void setHidden(boolean val) {
        setProperty(15470, Boolean.valueOf(val), val);
    }

    final int getOffset() {
        return ((Integer)getProperty(15270));
    }

    final void setOffset(int val) {
        setProperty(15270, Integer.valueOf(val), val != 0);
    }

    final int getSkew() {
        return ((Integer)getProperty(15260));
    }

    final void setSkew(int val) {
        setProperty(15260, Integer.valueOf(val), val != 0);
    }

    final ItemList6 getProperties() {
        return properties;
    }
}
