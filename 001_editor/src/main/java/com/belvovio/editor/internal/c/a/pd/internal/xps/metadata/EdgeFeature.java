/*
 * Abstract base for an edge-selecting print ticket feature. Subclasses pass a name and edge
 * options, and the constructor adds the standard default entry at the front. The nested option
 * type offers five shared keywords: none, plus one for each page edge.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * PrintTicket Edge Feature class
 * Available options:
 * <ul>
 * <li><b>None</b></li>
 * <li><b>TopEdge</b></li>
 * <li><b>RightEdge</b></li>
 * <li><b>BottomEdge</b></li>
 * <li><b>LeftEdge</b></li>
 * </ul>
 */
public abstract class EdgeFeature extends Feature {
    EdgeFeature(String name, EdgeOption... options) {
        super(name, options);
        insertChild(0, FeatureDefaults.STANDARD);
    }

    public static final class EdgeOption extends CustomizableOption {
        public static EdgeOption BottomEdge = new EdgeOption("psk:BottomEdge");
        public static EdgeOption LeftEdge = new EdgeOption("psk:LeftEdge");
        public static EdgeOption None = new EdgeOption("psk:None");
        public static EdgeOption RightEdge = new EdgeOption("psk:RightEdge");
        public static EdgeOption TopEdge = new EdgeOption("psk:TopEdge");

        /**
         * Each option is locked as it is created, so all five shared instances are locked.
         */
        private EdgeOption(String name) {
            super(name);
            lock();
        }
    }
}
