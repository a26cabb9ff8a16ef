/*
 * Maps 16-bit record codes to the handler that processes each record, using one HashMap filled
 * once in the static initializer and only read afterwards. Callers pass a code to getHandler and
 * then call handle on the result with the record, context and metafile. Each registered handler is
 * a single instance shared by every lookup of its code. Codes without an entry resolve to one
 * shared no-op handler, so lookups never yield null.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers7;

import com.belvovio.editor.internal.c.a.s.internal.render.LayerHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ShortPropertyHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.BkModeHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.FillSettingsHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.RotationSettingsHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.FillPathHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ClipHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ClipBoundsHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.StrokedPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PivotHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ColorSettingsHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.WeightedHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PolygonHandler;
import com.belvovio.editor.internal.render.ColorSetHandler;
import com.belvovio.editor.internal.render.DashPatternHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.GradientHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.AnchoredTransformHandler;
import com.belvovio.editor.internal.render.FlagSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.CornerShapeHandler;
import com.belvovio.editor.internal.render.FontSetHandler;
import com.belvovio.editor.internal.render.IntValueHandler;
import com.belvovio.editor.internal.render.LineCapHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PathFillHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ZoomedTransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.WeightHandler;
import com.belvovio.editor.internal.render.ObjectPushHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ObjectSelectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.FlagHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.DrawCurveHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ImageSettingsHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.DrawRectangleHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.Rotation2DHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.WidthHandler;
import com.belvovio.editor.internal.render.RenderModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.AttributeHandler;
import com.belvovio.editor.internal.render.SetValueHandler;
import com.belvovio.editor.internal.render.ShapeSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ResetTransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.EffectHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.ImageDrawHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ImageScaleHandler;
import com.belvovio.editor.internal.render.TextShowHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ImageFlagsHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.PointHandler;
import com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render.ShadowedRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.SizedShapeHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.TransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.render.TextRecordHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册表管理器记录处理程序。这允许按记录代码的时间复杂度为O（1）的方式访问处理程序。
 */
public class RecordRegistry {

    /**
     * Keys are boxed Short values, so a lookup must box a short as well; a boxed Integer of the
     * same number is not equal to a Short key and would miss. The map is written only in the
     * static block below.
     */
    private static Map<Short, RecordHandler> handlers = new HashMap<Short, RecordHandler>();
    /**
     * Returned for every code with no entry. Its handle method does nothing, so unknown records
     * pass through without effect.
     */
    private static NoOpRecordHandler defaultHandler = new NoOpRecordHandler();


    static {

        //注册所有记录处理程序
        handlers.put((short)0x4035, new ImageScaleHandler());
        // Each code is put once, so no entry replaces an earlier one and the order and grouping of
        // these puts do not affect lookups. Putting an existing code again would silently replace
        // its handler.
        handlers.put((short)0x4031, new SizedShapeHandler());
        handlers.put((short)0x4033, new ColorSetHandler());
        handlers.put((short)0x4032, new TransformHandler());
        handlers.put((short)0x4034, new FontSetHandler());

        // 0x4001 is the only code below 0x4008 in the table. Codes 0x4002 through 0x4007 have no
        // entry and resolve to the no-op handler.
        handlers.put((short)0x4001, new ObjectSelectHandler());
        handlers.put((short)0x4009, new WeightHandler());
        handlers.put((short)0x4012, new DrawRectangleHandler());
        handlers.put((short)0x4019, new LayerHandler());
        handlers.put((short)0x4017, new PolygonHandler());
        handlers.put((short)0x4018, new DrawCurveHandler());
        handlers.put((short)0x4036, new TextShowHandler());
        handlers.put((short)0x400F, new PivotHandler());
        handlers.put((short)0x401A, new ImageDrawHandler());
        handlers.put((short)0x401B, new ShadowedRecordHandler());

        handlers.put((short)0x400D, new FillSettingsHandler());
        handlers.put((short)0x4015, new StrokedPathHandler());
        handlers.put((short)0x4011, new RotationSettingsHandler());
        handlers.put((short)0x400B, new ImageSettingsHandler());
        handlers.put((short)0x401C, new TextRecordHandler());
        handlers.put((short)0x4016, new EffectHandler());

        handlers.put((short)0x400E, new PathFillHandler());
        handlers.put((short)0x4014, new FillPathHandler());
        handlers.put((short)0x4010, new CornerShapeHandler());
        handlers.put((short)0x400C, new ShapeSetHandler());
        handlers.put((short)0x400A, new DashPatternHandler());
        handlers.put((short)0x4013, new ClipHandler());
        handlers.put((short)0x4008, new ImageFlagsHandler());

        // Handlers are created with no arguments and stored once. Any state a handler keeps is
        // shared by every record of its code, across all callers of this static registry.
        handlers.put((short)0x401E, new RenderModeHandler());
        handlers.put((short)0x4023, new FlagHandler());
        handlers.put((short)0x4024, new AttributeHandler());
        handlers.put((short)0x4021, new LineCapHandler());
        handlers.put((short)0x4022, new ClipBoundsHandler());
        handlers.put((short)0x401D, new PointHandler());
        handlers.put((short)0x4020, new ShortPropertyHandler());
        handlers.put((short)0x401F, new BkModeHandler());

        // Every literal here is at most 0x4036, which is below 0x7FFF, so the (short) cast keeps
        // its value and sign.
        handlers.put((short)0x4027, new GradientHandler());
        handlers.put((short)0x4028, new ObjectPushHandler());
        handlers.put((short)0x4029, new IntValueHandler());
        handlers.put((short)0x4026, new SetValueHandler());
        handlers.put((short)0x4025, new FlagSetHandler());

        // After this group the table holds 48 entries: 0x4001 plus every code from 0x4008 through
        // 0x4036 with no gaps. Any code below 0x4001 or above 0x4036 gets the default handler.
        handlers.put((short)0x402C, new ColorSettingsHandler());
        handlers.put((short)0x402B, new ResetTransformHandler());
        handlers.put((short)0x402F, new WidthHandler());
        handlers.put((short)0x402E, new ZoomedTransformHandler());
        handlers.put((short)0x4030, new WeightedHandler());
        handlers.put((short)0x402A, new AnchoredTransformHandler());
        handlers.put((short)0x402D, new Rotation2DHandler());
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

        // The short argument is autoboxed to Short and so matches the key type. A code of 0x4035
        // finds ImageScaleHandler, while 0x4002 gets null from the map.
        RecordHandler handler = handlers.get(code);
        // Substituting the shared default for a missing entry lets callers invoke handle on the
        // result without a null check.
        return handler != null ? handler : defaultHandler;
    }
}
