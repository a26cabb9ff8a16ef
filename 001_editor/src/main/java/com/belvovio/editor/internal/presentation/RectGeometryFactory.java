package com.belvovio.editor.internal.presentation;

/**
 * Every call builds a new ExternalData, with no labels and a null guide array.
 */
class RectGeometryFactory
{
    public static ExternalData createGeometry()
    {
        final LabelInfo[] labels = new LabelInfo[] { };

        // The same negative constants recur in the timings, the contour values and the ranges. For
        // example, -27273042329613 appears in timings[0] and in s12, so a change here must be made
        // everywhere the constant appears.
        final ChannelInfo ch5 = new ChannelInfo("x2", (byte) 0, -27273042329602L, 5L, 6L, false);

        final ChannelInfo ch6 = new ChannelInfo("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);

        final ChannelInfo ch7 = new ChannelInfo("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);

        final ChannelInfo ch8 = new ChannelInfo("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);

        final ChannelInfo ch9 = new ChannelInfo("wd6", (byte) 0, -27273042329602L, 1L, 6L, true);
        final ChannelInfo[] channels = new ChannelInfo[] { ch5, ch6, ch7, ch8, ch9 };
        final TimingInfo[] timings = new TimingInfo[4];
        timings[0] = new TimingInfo(-27273042329606L, -27273042329609L, -27273042329613L);
        timings[1] = new TimingInfo(-27273042329608L, -27273042329607L, -27273042329614L);
        timings[2] = new TimingInfo(-27273042329606L, -27273042329611L, -27273042329615L);
        timings[3] = new TimingInfo(-27273042329610L, -27273042329607L, 0L);
        final SequenceInfo s12 = new SequenceInfo(new byte[] { 1, 2, 2, 3, 2, 0 }, new long[] { 0L, 3L, 1L, 0L, 5L, 0L, 1L, 3L, -27273042329613L, -27273042329614L, 1L, 6L }, 6L, 6L, (byte) 1,
            true, true);
        final SequenceInfo[] contours = new SequenceInfo[1];
        contours[0] = s12;
        final RangeInfo range1 = new RangeInfo(-27273042329616L, -27273042329609L);
        final RangeInfo range2 = new RangeInfo(-27273042329612L, -27273042329611L);
        return new ExternalData(labels, channels, timings, null, contours, range1, range2);
    }
}
