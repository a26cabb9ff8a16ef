/*
 * Resolves a group of child resolvers into one value. The child count is checked against minCount
 * and maxCount, each child is resolved in order, and the collected results go to combine.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

abstract class CompositeTask implements ValueResolver {
    private ShapeCollection tasks = new ShapeCollection();

    protected CompositeTask() {
    }

    @Override
    public final ResultValue resolve(FieldContext2 context) throws Exception {
        // A count outside minCount to maxCount, inclusive, fails with a syntax error before any
        // child runs.
        if (this.tasks.getCount() >= this.minCount() && this.tasks.getCount() <= this.maxCount()) {
            NodeList2 result = new NodeList2();
            Iterator taskIterator = this.tasks.iterator();

            while (taskIterator.hasNext()) {
                ValueResolver task = (ValueResolver) taskIterator.next();
                ResultValue rv = task.resolve((FieldContext2) null);
                // Resolution stops at the first error, returning it, unless isCancellable is true.
                // A kind-5 result ends with an undefined-bookmark error for its string unless
                // isSkipped(5).
                if (rv.isError() && !this.isCancellable()) {
                    return rv;
                }

                if (rv.getKind() == 5 && !this.isSkipped(5)) {
                    return FieldError.undefinedBookmark(rv.asString());
                }

                result.add(rv);
            }

            return this.combine(result);
        } else {
            return FieldError.syntaxError();
        }
    }

    protected abstract ResultValue combine(NodeList2 values);

    boolean isDeferred() {
        return false;
    }

    boolean isCancellable() {
        return false;
    }

    protected abstract int minCount();

    protected abstract int maxCount();

    final ShapeCollection getResults() {
        return this.tasks;
    }

    protected abstract boolean isSkipped(int code);
}
