/*
 * Abstract base for the duplex print ticket feature, where subclasses supply a name and duplex
 * options and the constructor puts the standard default entry first. One-sided printing is a
 * single shared, locked option. Each two-sided option is built fresh around a duplex-mode scored
 * property that selects automatic or manual duplexing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * PrintTicket Duplex Feature class
 */
public abstract class DuplexFeature extends Feature {

    DuplexFeature(String name, DuplexOption... options) {
        super(name, options);
        insertChild(0, FeatureDefaults.STANDARD);
    }

    public static final class DuplexOption extends CustomizableOption {
        private static String[] featureNames = new String[]{"psk:DuplexMode"};

        public static DuplexOption OneSided = (DuplexOption) new DuplexOption("psk:OneSided").lock();

        /**
         * Builds a new option on each call, without calling lock, with the given mode parameter as
         * its only child.
         */
        public static DuplexOption twoSidedShortEdge(DuplexModeParameter modeParameter) {
            return new DuplexOption("psk:TwoSidedShortEdge", modeParameter);
        }

        public static DuplexOption twoSidedLongEdge(DuplexModeParameter modeParameter) {
            return new DuplexOption("psk:TwoSidedLongEdge", modeParameter);
        }

        private DuplexOption(String name, OptionContent... children) {
            super(name, children);
        }

        /**
         * Reports the feature names this option type belongs to, here only the duplex mode
         * keyword.
         */
        @Override
        String[] getFeatureNames() {
            return DuplexOption.featureNames;
        }
    }

    public static final class DuplexModeParameter extends ScoredPropertyElement {
        public static final DuplexModeParameter Automatic = new DuplexModeParameter(new StringParameterValue("Automatic"));
        public static final DuplexModeParameter Manual = new DuplexModeParameter(new StringParameterValue("Manual"));

        private DuplexModeParameter(ParameterValue value) {
            super("psk:DuplexMode", value);
        }
    }
}
