/*
 * Holds fixed integer values as public static fields, each named after the number it holds, so
 * other code can refer to them by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * The fields are static but not final, so an assignment anywhere changes the value every later
 * reader sees, and the name would then no longer match it.
 */
public class IntConstants {

    public static int ZERO = 0;

    public static int VALUE_256 = 256;

    public static int VALUE_65536 = 65536;

    public static int VALUE_65792 = 65792;

    public static int VALUE_4195328 = 4195328;

    public static int VALUE_4195584 = 4195584;

    public static int VALUE_4260864 = 4260864;

    public static int VALUE_4523008 = 4523008;

    public static int VALUE_4523264 = 4523264;

    public static int VALUE_272696320 = 272696320;

    public static int VALUE_272696576 = 272696576;

    public static int VALUE_537003008 = 537003008;

    public static int VALUE_541132032 = 541132032;

    public static int VALUE_542180608 = 542180608;

    public static int VALUE_549585920 = 549585920;

    public static int VALUE_557909248 = 557909248;

    public static int VALUE_558957824 = 558957824;

    public static int VALUE_574686464 = 574686464;

    public static int VALUE_575735040 = 575735040;

    public static int VALUE_591463680 = 591463680;

    public static int VALUE_592512256 = 592512256;

    public static int VALUE_805438464 = 805438464;

    public static int VALUE_807666944 = 807666944;

    public static int VALUE_1073874176 = 1073874176;

    /**
     * These three values are consecutive, each one greater than the one before.
     */
    public static int VALUE_1073939457 = 1073939457;

    public static int VALUE_1073939458 = 1073939458;

    public static int VALUE_1073939459 = 1073939459;

    public static int VALUE_1107494144 = 1107494144;

}
