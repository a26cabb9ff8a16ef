package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

/**
 * Hook applied to scene nodes at the moment given by the fixed reaction type. A new handler starts
 * disabled because enabled defaults to false.
 */
public abstract class ListNodeHandler {

        public enum ReactionType {
            ReactOnNodeAdding,
            ReactOnContextSwitchingFinish,
            ReactOnContextSwitchingStart
        }

        public ListNodeHandler(ReactionType type) {
            LatexUtils.checkNotNull(type, "type");
            this.reactionType = type;
        }

        /**
         * Handle input or recently added node
         * @param node input node or recently added
         * @return new node to compose
         */
        public abstract SceneNode handleNode(SceneNode node);

        /**
         * Handle recently added node at specified position
         * @param node node to check
         * @param index node position
         * @return new node to compose
         */
        public abstract SceneNode handleNodeAt(SceneNode node, int index);

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        private final ReactionType reactionType;

        public ReactionType getReactionType() {
            return this.reactionType;
        }

        private boolean enabled;
        protected boolean done;

        public int getIndex() {
            // -1 means no node position is reported.
            return -1;
        }
        /**
         * Finish handler
         */
        public final void finish() {
            // done is set before the final handleNode(null), so implementations can tell the
            // closing call apart; handleNode must accept null.
            done = true;
            handleNode(null);
        }
}
