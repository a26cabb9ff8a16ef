/*
 * Maps 16-bit escape function codes to handler instances and resolves a code to its handler. The
 * table is filled once in a static initializer and shared by all callers. Every lookup of the same
 * code returns the same handler object, so handlers must not keep state between records. The
 * handlers shown here use only local variables. A code without an entry resolves to a single
 * shared DefaultEscape, so find never returns null.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Registry of WMF escape record handlers, keyed by escape function code.
 */
public class EscapeRegistry
{
    /**
     * Keys are boxed Integer codes. find passes an int, which is autoboxed, so the lookup matches
     * on Integer equality.
     */
    private static final Dictionary<Integer, EscapeHandler> handlers = new Dictionary<Integer, EscapeHandler>();
    /**
     * This is the fallback for unregistered codes, created once and reused for each such lookup.
     */
    private static final DefaultEscape defaultHandler = new DefaultEscape();

    /**
     * Each code is registered with a fresh handler instance. Registration order does not affect
     * lookup because entries are matched by key. For example, 4096 goes to BeginPathEscape and
     * 4568 to BitmapDataEscape.
     */
    static
    {
        handlers.addItem(Integer.valueOf(2), new AbortDocEscape());
        handlers.addItem(Integer.valueOf(4096), new BeginPathEscape());
        handlers.addItem(Integer.valueOf(4119), new CountedDataEscape());
        handlers.addItem(Integer.valueOf(4120), new DataEscape());
        handlers.addItem(Integer.valueOf(4097), new ClipToPathEscape());
        handlers.addItem(Integer.valueOf(4112), new CloseChannelEscape());
        handlers.addItem(Integer.valueOf(514), new DownloadFaceEscape());
        handlers.addItem(Integer.valueOf(4111), new QueryColorsEscape());
        handlers.addItem(Integer.valueOf(25), new DownloadHeaderEscape());
        handlers.addItem(Integer.valueOf(4116), new SizedDataEscape());
        handlers.addItem(Integer.valueOf(4098), new EndPathEscape());
        handlers.addItem(Integer.valueOf(11), new EndDocEscape());
        handlers.addItem(Integer.valueOf(33), new EpsPrintingEscape());
        handlers.addItem(Integer.valueOf(512), new GetPairKernTableEscape());
        handlers.addItem(Integer.valueOf(5), new GetColorTableEscape());
        handlers.addItem(Integer.valueOf(42), new GetDeviceUnitsEscape());
        handlers.addItem(Integer.valueOf(256), new GetExtendedTextMetricsEscape());
        handlers.addItem(Integer.valueOf(513), new GetFaceNameEscape());
        handlers.addItem(Integer.valueOf(258), new SetLinePathEscape());
        handlers.addItem(Integer.valueOf(12), new GetPhysPageSizeEscape());
        handlers.addItem(Integer.valueOf(13), new GetPrintingOffsetEscape());
        handlers.addItem(Integer.valueOf(4121), new GetPsFeatureSettingEscape());
        handlers.addItem(Integer.valueOf(14), new GetScalingFactorEscape());
        handlers.addItem(Integer.valueOf(15), new EmfCommentEscape());
        handlers.addItem(Integer.valueOf(2049), new MetafileDriverEscape());
        handlers.addItem(Integer.valueOf(1), new NewFrameEscape());
        handlers.addItem(Integer.valueOf(3), new NextBandEscape());
        handlers.addItem(Integer.valueOf(19), new RawDataEscape());
        handlers.addItem(Integer.valueOf(37), new PayloadEscape());
        handlers.addItem(Integer.valueOf(4117), new ExtTextOutEscape());
        handlers.addItem(Integer.valueOf(38), new PostScriptIgnoreEscape());
        handlers.addItem(Integer.valueOf(4118), new GetPairKernTableExtEscape());
        handlers.addItem(Integer.valueOf(4115), new QueryDibSupportExtEscape());
        handlers.addItem(Integer.valueOf(4110), new OpenChannelEscape());
        handlers.addItem(Integer.valueOf(3073), new QueryDibSupportEscape());
        handlers.addItem(Integer.valueOf(8), new QueryEscSupportEscape());
        handlers.addItem(Integer.valueOf(4), new SetColorTableEscape());
        handlers.addItem(Integer.valueOf(17), new SetCopyCountEscape());
        handlers.addItem(Integer.valueOf(21), new SetLineCapEscape());
        handlers.addItem(Integer.valueOf(22), new SetLineJoinEscape());
        handlers.addItem(Integer.valueOf(23), new SetMiterLimitEscape());
        handlers.addItem(Integer.valueOf(4568), new BitmapDataEscape());
        handlers.addItem(Integer.valueOf(10), new CompressedDataEscape());
    }

    /**
     * Returns the handler registered for the given escape function, or the default handler if none is.
     */
    public static EscapeHandler find(int key)
    {
        // The fallback is chosen first and replaced only when the code is present. For example,
        // find(4096) yields the BeginPathEscape instance, while a code with no entry yields the
        // DefaultEscape instance.
        EscapeHandler handler = defaultHandler;

        if (handlers.containsKey(key))
        {
            handler = handlers.get_Item(key);
        }

        return handler;
    }
}
