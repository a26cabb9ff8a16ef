package com.belvovio.editor.internal.shapes;

/**
 * Delegates formula nodes with predefined formula visitor.
 */
class NodeDelegate implements FormulaVisitor2 {

    private FormulaVisitor2 delegate;

    /**
     * Creates the node delegate.
     *
     * @param fv Formula visitor.
     */
    public NodeDelegate(FormulaVisitor2 fv) {
        this.delegate = fv;
    }

    /**
     * Returns the root node of the wrapped visitor.
     *
     * @return Root node.
     */
    @Override
    public CellValue getRootNode() {
        return delegate.getRootNode();
    }

    /**
     * Passes the node to the wrapped visitor.
     *
     * @param node CellValue value.
     * @param isroot Is the node root.
     * @return true if it was accepted.
     */
    @Override
    public boolean addNode(CellValue node, boolean isroot)  {
        return delegate.addNode(node, isroot);
    }

    /**
     *  Finds suitable CellValue value for given context.
     *
     * @param node CellValue value to process
     * @param context CellValue value context
     * @param first on first suitable
     * @return CellValue value
     */
    @Override
    public CellValue findNode(CellValue node, Area2 context, boolean first) {
        // Single values go straight to the wrapped visitor. Anything else is evaluated first and
        // searched item by item only if it still yields several values.
        if (node.isSingleValue()) {
            return delegate.findNode(node, context, first);
        }
        else {
            CellValue val = node.evaluate(context);
            if (val.isSingleValue()) {
                return delegate.findNode(val, context, first);
            }
            else {
                CellIterator it = val.iterator(context, 64);
                val = CellValueSearch.find(it, delegate, context, first, true);
                // The iterator is closed before the result is returned, whatever the result is.
                it.close(true);
                return val;
            }
        }
    }

    /**
     *  Finds suitable CellValue value for given context.
     *
     * @param node CellValue value to process
     * @param context CellValue value context
     * @param finnaly on first suitable
     * @param level how many times to try
     * @return CellValue value
     */
    @Override
    public CellValue findNodeWithRetries(CellValue node, Area2 context, boolean finnaly, int level) {
        if (node.isSingleValue()) {
            return delegate.findNodeWithRetries(node, context, finnaly, level);
        }
        else {
            CellValue val = node.evaluate(context);
            if (val.isSingleValue()) {
                return delegate.findNodeWithRetries(val, context, finnaly, level);
            }
            else {
                CellIterator it = val.iterator(context, 64);
                // This is the first attempt. Later attempts continue on the same iterator.
                val = CellValueSearch.find(it, delegate, context, finnaly, true);
                if (val != null && val.isValid()) {
                    it.close(true);
                    return val;
                }

                // Level counts all attempts, so level 3 gives this search plus two more. A level
                // of 1 or less allows only the first search.
                if (level > 1) {
                    do {
                        val = CellValueSearch.find(it, delegate, context, finnaly, true);
                        if (val != null && val.isValid()) {
                            it.close(true);
                            return val;
                        }
                        level--;
                    }
                    while (level != 1);
                }

                it.close(true);
                // Unlike findNode, running out of attempts returns BoolArrayItem.DEFAULT rather
                // than the last search result.
                return BoolArrayItem.DEFAULT;
            }
        }
    }
}
