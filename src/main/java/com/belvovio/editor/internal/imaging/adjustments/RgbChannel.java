/*
 * Defines RED, GREEN and BLUE as the int constants 0, 1 and 2; the private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public final class RgbChannel extends com.belvovio.editor.internal.c.a.e.system.Enum {
        public static final int RED = 0;
        public static final int GREEN = 1;
        public static final int BLUE = 2;

        private RgbChannel() {
            super();
        }

        static {

            // The static initializer runs once on class load and registers a definition mapping
            // the names Red, Green and Blue to the same values as long constants.
            register(new RgbChannel.RgbChannelDefinition());
        }

        private static final class RgbChannelDefinition extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
            RgbChannelDefinition() {
                super(RgbChannel.class, Integer.class);


                this.addConstant("Red", ((long)(0)));
                this.addConstant("Green", ((long)(1)));
                this.addConstant("Blue", ((long)(2)));
            }
        }
    }
