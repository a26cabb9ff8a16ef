/*
 * Finds the container that handles an action. Type id 1024 gets null; any other type gets the
 * first child, which is created as a CellRecord on first need.
 */
package com.belvovio.editor.internal.layout4;

class TableNode extends DocumentStory2 {
    @Override
    final ContainerNode3 findHandler(ActionContext context) throws Exception {
        if (context.getTypeId() == 1024) {
            return null;
        }
        if (null == this.getFirstChild()) {
            this.setFirstChild(new CellRecord());
            this.getFirstChild().setOwner(this);
            this.setLastChild(this.getFirstChild());
        }
        return (ContainerNode3) this.getFirstChild();
    }
}
