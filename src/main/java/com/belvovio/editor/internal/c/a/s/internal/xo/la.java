/*
 * Holds seven optional values in boxed fields, each null until set, with a getter for each and
 * overloaded setters. The setters store values as given, without comparing the minimum to the
 * maximum.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

class la
    {

        /**
         * Set through w9(Long) and read by w9(). The matching maximum is stored separately in ky.
         */
        private Long w9;

        private Long ky;

        private String ut;

        private Double dz;

        private String v6;

        private String po;

        private Boolean eb;

        public Long w9() {
            return w9;
        }

        /**
         * w9 is overloaded for Long, String, Double and Boolean, so a bare w9(null) does not
         * compile. The caller must cast null to pick the field to clear.
         */
        public void w9(Long minValue) {
            this.w9 = minValue;
        }

        public Long ky() {
            return ky;
        }

        /**
         * ky is overloaded for Long and String, so clearing either field with null needs a cast as
         * well.
         */
        public void ky(Long maxValue) {
            this.ky = maxValue;
        }

        public String ut() {
            return ut;
        }

        public void w9(String label) {
            this.ut = label;
        }

        public Double dz() {
            return dz;
        }

        public void w9(Double scale) {
            this.dz = scale;
        }

        public String v6() {
            return v6;
        }

        public void ky(String format) {
            this.v6 = format;
        }

        public String po() {
            return po;
        }

        /**
         * Stores into po. The getter for this value is po(), not ut(), which returns the label.
         */
        public void ut(String pattern) {
            this.po = pattern;
        }

        public Boolean eb() {
            return eb;
        }

        public void w9(Boolean enabled) {
            this.eb = enabled;
        }
    }
