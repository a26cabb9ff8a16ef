/*
 * Math object of type 1 that accepts only nodes of type 35 whose math object type is 0, and keeps
 * its justification in property 15010.
 */
package com.belvovio.editor.internal.layout4;

class OfficeMathDisplay extends MathObject {
    @Override
    final boolean isValidChild(Node node) {
        return node.getNodeType() == 35 && ((OfficeMath) node).getMathObject().getMathObjectType() == 0;
    }

    @Override
    final int getMathObjectType() {
        return 1;
    }

    final int getJustification() {
        return (Integer) this.getProperty(15010);
    }

    final void setJustification(int value) {
        this.setProperty(15010, value, value != 1);
    }
}
