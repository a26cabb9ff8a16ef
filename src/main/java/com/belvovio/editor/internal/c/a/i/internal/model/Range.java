/*
 * Package-private holder of a long start and end, with no behavior or check on their order.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    class Range {

        public long start;
        public long end;

    }
