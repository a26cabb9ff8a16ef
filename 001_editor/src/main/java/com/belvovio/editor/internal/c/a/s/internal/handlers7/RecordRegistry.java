package com.belvovio.editor.internal.c.a.s.internal.handlers7;

import com.belvovio.editor.internal.c.a.s.internal.render.BitmapHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.BkColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.BkModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.BrushIndexHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.BrushSelectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.CharExtraHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.CharSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ClipBoundsHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ClipPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ClipRegionHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ClipRegionSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ColorMapHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ColorRefHandler;
import com.belvovio.editor.internal.render.ColorSetHandler;
import com.belvovio.editor.internal.render.DashPatternHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.DefaultRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.DeviceOriginHandler;
import com.belvovio.editor.internal.render.FlagSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.FontHandler;
import com.belvovio.editor.internal.render.FontSetHandler;
import com.belvovio.editor.internal.render.IntValueHandler;
import com.belvovio.editor.internal.render.LineCapHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.LineSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.MiterLimitHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.NullHandler;
import com.belvovio.editor.internal.render.ObjectPushHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ObjectSelectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PaletteSelectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PaletteSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PenMatrixHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PenSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PolyFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.RegionHandler;
import com.belvovio.editor.internal.render.RenderModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderTargetHandler;
import com.belvovio.editor.internal.render.SetValueHandler;
import com.belvovio.editor.internal.render.ShapeSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.SourceRegionHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.StockObjectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.StretchHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.TextAlignHandler;
import com.belvovio.editor.internal.render.TextShowHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.TextSpacingHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ViewportHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ViewportOriginHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.WindowExtentSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.WindowOriginHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.WorldMatrixHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册表管理器记录处理程序。这允许按记录代码的时间复杂度为O（1）的方式访问处理程序。
 */
public class RecordRegistry {

    /**
     * Keys are boxed Shorts, and each record code has exactly one entry. The map is filled only in
     * the static initializer below and never written afterwards. Class initialization finishes
     * before getHandler can run, so lookups share the map without locking as long as nothing else
     * mutates it.
     */
    private static Map<Short, RecordHandler> handlers = new HashMap<Short, RecordHandler>();
    /**
     * One shared no-op instance answers every unregistered code, so getHandler never returns null.
     */
    private static NoOpRecordHandler defaultHandler = new NoOpRecordHandler();


    static {

        //注册所有记录处理程序
        handlers.put((short)0x4035, new TextAlignHandler());
        // Each key needs the (short) cast so that it boxes as a Short and matches lookups by short
        // code. A second put with the same code replaces the earlier handler. All codes here lie
        // in 0x4001–0x4036, which fits a positive short.
        handlers.put((short)0x4031, new WindowExtentSetHandler());
        handlers.put((short)0x4033, new ColorSetHandler());
        handlers.put((short)0x4032, new WindowOriginHandler());
        handlers.put((short)0x4034, new FontSetHandler());

        handlers.put((short)0x4001, new ObjectSelectHandler());
        handlers.put((short)0x4009, new NullHandler());
        handlers.put((short)0x4012, new PenSetHandler());
        handlers.put((short)0x4019, new BitmapHandler());
        handlers.put((short)0x4017, new ColorRefHandler());
        handlers.put((short)0x4018, new PaletteSetHandler());
        handlers.put((short)0x4036, new TextShowHandler());
        handlers.put((short)0x400F, new ClipRegionHandler());
        handlers.put((short)0x401A, new StretchHandler());
        handlers.put((short)0x401B, new ViewportOriginHandler());

        handlers.put((short)0x400D, new BrushIndexHandler());
        handlers.put((short)0x4015, new ClipPathHandler());
        handlers.put((short)0x4011, new BrushSelectHandler());
        handlers.put((short)0x400B, new PenMatrixHandler());
        handlers.put((short)0x401C, new WorldMatrixHandler());
        handlers.put((short)0x4016, new StockObjectHandler());

        handlers.put((short)0x400E, new LineSetHandler());
        handlers.put((short)0x4014, new CharExtraHandler());
        handlers.put((short)0x4010, new FontHandler());
        handlers.put((short)0x400C, new ShapeSetHandler());
        handlers.put((short)0x400A, new DashPatternHandler());
        handlers.put((short)0x4013, new CharSetHandler());
        handlers.put((short)0x4008, new TextSpacingHandler());

        handlers.put((short)0x401E, new RenderModeHandler());
        handlers.put((short)0x4023, new PaletteSelectHandler());
        handlers.put((short)0x4024, new RenderTargetHandler());
        handlers.put((short)0x4021, new LineCapHandler());
        handlers.put((short)0x4022, new ClipBoundsHandler());
        handlers.put((short)0x401D, new ViewportHandler());
        handlers.put((short)0x4020, new BkColorHandler());
        handlers.put((short)0x401F, new BkModeHandler());

        handlers.put((short)0x4027, new DefaultRecordHandler());
        handlers.put((short)0x4028, new ObjectPushHandler());
        handlers.put((short)0x4029, new IntValueHandler());
        handlers.put((short)0x4026, new SetValueHandler());
        handlers.put((short)0x4025, new FlagSetHandler());

        handlers.put((short)0x402C, new ClipRegionSetHandler());
        handlers.put((short)0x402B, new SourceRegionHandler());
        handlers.put((short)0x402F, new RegionHandler());
        handlers.put((short)0x402E, new MiterLimitHandler());
        handlers.put((short)0x4030, new ColorMapHandler());
        handlers.put((short)0x402A, new DeviceOriginHandler());
        handlers.put((short)0x402D, new PolyFillHandler());
    }


    /**
     * 获取给定记录代码的处理程序。
     * 如果没有为给定记录代码注册的处理程序，则返回空白记录处理程序。
     * 没有记录处理程序返回<c>null</c>引用。
     *
     * @param code 记录代码检索处理程序。
     * @return 记录代码对应的处理程序。
     */
    public static RecordHandler getHandler(short code) {

        // The short argument boxes to a Short, which matches the stored keys. Every call for a
        // code returns the same handler instance.
        RecordHandler handler = handlers.get(code);
        // An unknown code falls back to the no-op handler, so the record is skipped without an
        // exception.
        return handler != null ? handler : defaultHandler;
    }
}
