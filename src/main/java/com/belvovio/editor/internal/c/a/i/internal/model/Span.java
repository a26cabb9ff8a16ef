/*
 * Holds a long start and end with an active flag; nothing here checks that start precedes end.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Span {

        public long start;
        public long end;
        public boolean active;

    }
