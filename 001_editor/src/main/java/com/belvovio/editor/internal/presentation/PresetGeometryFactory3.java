package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory3 {
    /**
     * Builds a fresh ExternalData with new arrays on every call, so callers never share instances
     * and may modify what they get back.
     */
    public static ExternalData create() {
        return new ExternalData(
            new LabelInfo[] {
                    new LabelInfo("adj1", 25000L),
                    new LabelInfo("adj2", 50000L),
                    new LabelInfo("adj3", 12500L)
            },
            new ChannelInfo[] {
                    new ChannelInfo("a1", (byte)11, 0L, 27273042316901L, 100000L, false),
                    new ChannelInfo("a2", (byte)11, 25000L, 27273042316902L, 75000L, false),
                    new ChannelInfo("q10", (byte)1, 100000L, 0L, -27273042329612L, false),
                    new ChannelInfo("q11", (byte)0, -27273042329614L, 1L, 2L, false),
                    new ChannelInfo("q12", (byte)1, -27273042329612L, 0L, -27273042329615L, false),
                    new ChannelInfo("minAdj3", (byte)8, 0L, -27273042329616L, 0L, false),
                    new ChannelInfo("a3", (byte)11, -27273042329617L, 27273042316903L, -27273042329612L, false),
                    new ChannelInfo("dx2", (byte)0, -27273042329602L, -27273042329613L, 200000L, false),
                    new ChannelInfo("x2", (byte)1, -27273042329606L, 0L, -27273042329619L, false),
                    new ChannelInfo("x3", (byte)1, -27273042329620L, -27273042329655L, 0L, false),
                    new ChannelInfo("x4", (byte)1, -27273042329610L, 0L, -27273042329621L, false),
                    new ChannelInfo("x5", (byte)1, -27273042329610L, 0L, -27273042329620L, false),
                    new ChannelInfo("x6", (byte)1, -27273042329610L, 0L, -27273042329655L, false),
                    new ChannelInfo("dy1", (byte)0, -27273042329603L, -27273042329618L, 100000L, false),
                    new ChannelInfo("f1", (byte)0, 4L, -27273042329625L, -27273042329602L, false),
                    new ChannelInfo("q1", (byte)0, -27273042329621L, -27273042329621L, -27273042329602L, false),
                    new ChannelInfo("q2", (byte)1, -27273042329621L, 0L, -27273042329627L, false),
                    new ChannelInfo("y1", (byte)0, -27273042329626L, -27273042329628L, 1L, false),
                    new ChannelInfo("cx1", (byte)0, -27273042329621L, 1L, 2L, false),
                    new ChannelInfo("cy1", (byte)0, -27273042329626L, -27273042329630L, 1L, false),
                    new ChannelInfo("cx2", (byte)1, -27273042329610L, 0L, -27273042329630L, false),
                    new ChannelInfo("q1dup0", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                    new ChannelInfo("dy3", (byte)1, -27273042329633L, 0L, -27273042329625L, false),
                    new ChannelInfo("q3", (byte)0, -27273042329620L, -27273042329620L, -27273042329602L, false),
                    new ChannelInfo("q4", (byte)1, -27273042329620L, 0L, -27273042329635L, false),
                    new ChannelInfo("q5", (byte)0, -27273042329626L, -27273042329636L, 1L, false),
                    new ChannelInfo("y3", (byte)1, -27273042329637L, -27273042329634L, 0L, false),
                    new ChannelInfo("q6", (byte)1, -27273042329625L, -27273042329634L, -27273042329638L, false),
                    new ChannelInfo("q7", (byte)1, -27273042329639L, -27273042329625L, 0L, false),
                    new ChannelInfo("cy3", (byte)1, -27273042329640L, -27273042329634L, 0L, false),
                    new ChannelInfo("rh", (byte)1, -27273042329611L, 0L, -27273042329633L, false),
                    new ChannelInfo("q8", (byte)0, -27273042329625L, 14L, 16L, false),
                    new ChannelInfo("y2", (byte)2, -27273042329643L, -27273042329642L, 2L, false),
                    new ChannelInfo("y5", (byte)1, -27273042329637L, -27273042329642L, 0L, false),
                    new ChannelInfo("y6", (byte)1, -27273042329638L, -27273042329642L, 0L, false),
                    new ChannelInfo("cx4", (byte)0, -27273042329620L, 1L, 2L, false),
                    new ChannelInfo("q9", (byte)0, -27273042329626L, -27273042329647L, 1L, false),
                    new ChannelInfo("cy4", (byte)1, -27273042329648L, -27273042329642L, 0L, false),
                    new ChannelInfo("cx5", (byte)1, -27273042329610L, 0L, -27273042329647L, false),
                    new ChannelInfo("cy6", (byte)1, -27273042329641L, -27273042329642L, 0L, false),
                    new ChannelInfo("y7", (byte)1, -27273042329629L, -27273042329634L, 0L, false),
                    new ChannelInfo("cy7", (byte)1, -27273042329633L, -27273042329633L, -27273042329652L, false),
                    new ChannelInfo("y8", (byte)1, -27273042329611L, 0L, -27273042329625L, false),
                    new ChannelInfo("wd8", (byte)0, -27273042329602L, 1L, 8L, true),
                    new ChannelInfo("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                    new ChannelInfo("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new ChannelInfo("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
            },
            new TimingInfo[] {
                    new TimingInfo(-27273042329606L, -27273042329633L, -27273042329656L),
                    new TimingInfo(-27273042329655L, -27273042329644L, -27273042329657L),
                    new TimingInfo(-27273042329606L, -27273042329611L, -27273042329658L),
                    new TimingInfo(-27273042329624L, -27273042329644L, 0L)
            },
            new ShapeGuide[] {
                    new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 100000L, -27273042329606L, -27273042329633L),
                    new ShapeGuide(false, 27273042316902L, 25000L, 75000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329611L),
                    new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, -27273042329617L, -27273042329612L, -27273042329608L, -27273042329654L)
            },
            new SequenceInfo[] {
                    new SequenceInfo(
                        new byte[] {
                                1, 4, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2, 4, 2, 0
                        },
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329630L, -27273042329631L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L,
                                -27273042329606L, -27273042329641L, -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329632L, -27273042329631L,
                                -27273042329610L, -27273042329609L, -27273042329624L, -27273042329644L, -27273042329610L, -27273042329642L, -27273042329650L, -27273042329649L,
                                -27273042329623L, -27273042329645L, -27273042329623L, -27273042329646L, -27273042329606L, -27273042329651L, -27273042329620L, -27273042329646L,
                                -27273042329620L, -27273042329645L, -27273042329647L, -27273042329649L, -27273042329608L, -27273042329642L, -27273042329655L, -27273042329644L
                        },
                        0L, 0L, (byte)1, false, false
                    ),
                    new SequenceInfo(
                        new byte[] {
                                1, 2, 2, 4, 2, 2, 4, 0
                        },
                        new long[] {
                                -27273042329621L, -27273042329652L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L, -27273042329606L, -27273042329641L,
                                -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329622L, -27273042329652L, -27273042329606L, -27273042329653L,
                                -27273042329621L, -27273042329652L
                        },
                        0L, 0L, (byte)5, false, false
                    ),
                    new SequenceInfo(
                        new byte[] {
                                1, 4, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2, 4, 2, 0, 1, 2, 1, 2, 1, 2, 1, 2
                        },
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329630L, -27273042329631L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L,
                                -27273042329606L, -27273042329641L, -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329632L, -27273042329631L,
                                -27273042329610L, -27273042329609L, -27273042329624L, -27273042329644L, -27273042329610L, -27273042329642L, -27273042329650L, -27273042329649L,
                                -27273042329623L, -27273042329645L, -27273042329623L, -27273042329646L, -27273042329606L, -27273042329651L, -27273042329620L, -27273042329646L,
                                -27273042329620L, -27273042329645L, -27273042329647L, -27273042329649L, -27273042329608L, -27273042329642L, -27273042329655L, -27273042329644L,
                                -27273042329620L, -27273042329645L, -27273042329620L, -27273042329638L, -27273042329623L, -27273042329638L, -27273042329623L, -27273042329645L,
                                -27273042329621L, -27273042329629L, -27273042329621L, -27273042329652L, -27273042329622L, -27273042329652L, -27273042329622L, -27273042329629L
                        },
                        0L, 0L, (byte)0, true, false
                    )
            },
            new RangeInfo(-27273042329620L, -27273042329633L),
            new RangeInfo(-27273042329623L, -27273042329646L)
        );
    }
}
