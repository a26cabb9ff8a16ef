/*
 * Entity container that holds two separate ordered entity lists, each created empty and each read
 * or replaced through its own getter and setter.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
    /// Pair of entity lists.
    /// </summary>
    public class EntityListPair extends EntityContainerBase {
        @Override
        public void accept(NodeVisitor visitor) {
            visitor.visit(this);
        }

        /**
         * Sets the container mode first. Both lists start empty, never null, until a setter passes
         * null.
         */
        public EntityListPair() {
            setMode(2);
            firstEntities = new List<DbEntity>();
            secondEntities = new List<DbEntity>();
        }

        private List<DbEntity> firstEntities;

        /**
         * Returns the live list, so callers add entities to it directly and see each other's
         * changes.
         */
        public final List<DbEntity> getFirstEntities() {
            return firstEntities;
        }

        public final void setFirstEntities(List<DbEntity> value) {
            firstEntities = value;
        }

        private List<DbEntity> secondEntities;

        public final List<DbEntity> getSecondEntities() {
            return secondEntities;
        }

        public final void setSecondEntities(List<DbEntity> value) {
            secondEntities = value;
        }
    }
