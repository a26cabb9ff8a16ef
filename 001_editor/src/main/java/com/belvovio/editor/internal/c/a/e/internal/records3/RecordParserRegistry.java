package com.belvovio.editor.internal.c.a.e.internal.records3;

import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.BeginContainerNoParamsParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.BeginContainerParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.ClearParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.CommentParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawArcParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawBeziersParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawClosedCurveParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawCurveParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawDriverStringParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawEllipseParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawImageParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawImagePointsParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawLinesParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawPathParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawPieParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawRectsParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.DrawStringParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.EndContainerParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.EndOfFileParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillClosedCurveParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillEllipseParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillPathParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillPieParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillPolygonParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillRectsParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.FillRegionParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.GetDcParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.HeaderParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.MultiplyWorldTransformParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.ObjectParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.OffsetClipParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.ResetClipParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.ResetWorldTransformParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.RestoreParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.RotateWorldTransformParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SaveParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.ScaleWorldTransformParser;
import com.belvovio.editor.internal.blockparsers.SeekBlockParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SerializableObjectParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetAntiAliasModeParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetClipPathParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetClipRectParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetClipRegionParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetCompositingModeParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetCompositingQualityParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetInterpolationModeParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetPageTransformParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetPixelOffsetModeParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetRenderingOriginParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetTextContrastParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetTextRenderingHintParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetTsClipParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetTsGraphicsParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.SetWorldTransformParser;
import com.belvovio.editor.internal.bundled.ported.core.internal.blockparsers.TranslateWorldTransformParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class RecordParserRegistry {

    // Parsers keyed by EMF+ record type
    private static Dictionary<Short, RecordParser> blockParsers = new Dictionary<Short, RecordParser>();

    static {
        blockParsers.addItem((short) 16437, new OffsetClipParser());
        blockParsers.addItem((short) 16433, new ResetClipParser());
        blockParsers.addItem((short) 16435, new SetClipPathParser());
        blockParsers.addItem((short) 16434, new SetClipRectParser());
        blockParsers.addItem((short) 16436, new SetClipRegionParser());
        blockParsers.addItem((short) 16387, new CommentParser());
        blockParsers.addItem((short) 16386, new EndOfFileParser());
        blockParsers.addItem((short) 16388, new GetDcParser());
        blockParsers.addItem((short) 16385, new HeaderParser());
        blockParsers.addItem((short) 16393, new ClearParser());
        blockParsers.addItem((short) 16402, new DrawArcParser());
        blockParsers.addItem((short) 16409, new DrawBeziersParser());
        blockParsers.addItem((short) 16407, new DrawClosedCurveParser());
        blockParsers.addItem((short) 16408, new DrawCurveParser());
        blockParsers.addItem((short) 16438, new DrawDriverStringParser());
        blockParsers.addItem((short) 16399, new DrawEllipseParser());
        blockParsers.addItem((short) 16410, new DrawImageParser());
        blockParsers.addItem((short) 16411, new DrawImagePointsParser());
        blockParsers.addItem((short) 16397, new DrawLinesParser());
        blockParsers.addItem((short) 16405, new DrawPathParser());
        blockParsers.addItem((short) 16401, new DrawPieParser());
        blockParsers.addItem((short) 16395, new DrawRectsParser());
        blockParsers.addItem((short) 16412, new DrawStringParser());
        blockParsers.addItem((short) 16406, new FillClosedCurveParser());
        blockParsers.addItem((short) 16398, new FillEllipseParser());
        blockParsers.addItem((short) 16404, new FillPathParser());
        blockParsers.addItem((short) 16400, new FillPieParser());
        blockParsers.addItem((short) 16396, new FillPolygonParser());
        blockParsers.addItem((short) 16394, new FillRectsParser());
        blockParsers.addItem((short) 16403, new FillRegionParser());
        blockParsers.addItem((short) 16392, new ObjectParser());
        blockParsers.addItem((short) 16440, new SerializableObjectParser());
        blockParsers.addItem((short) 16414, new SetAntiAliasModeParser());
        blockParsers.addItem((short) 16419, new SetCompositingModeParser());
        blockParsers.addItem((short) 16420, new SetCompositingQualityParser());
        blockParsers.addItem((short) 16417, new SetInterpolationModeParser());
        blockParsers.addItem((short) 16418, new SetPixelOffsetModeParser());
        blockParsers.addItem((short) 16413, new SetRenderingOriginParser());
        blockParsers.addItem((short) 16416, new SetTextContrastParser());
        blockParsers.addItem((short) 16415, new SetTextRenderingHintParser());
        blockParsers.addItem((short) 16423, new BeginContainerParser());
        blockParsers.addItem((short) 16424, new BeginContainerNoParamsParser());
        blockParsers.addItem((short) 16425, new EndContainerParser());
        blockParsers.addItem((short) 16422, new RestoreParser());
        blockParsers.addItem((short) 16421, new SaveParser());
        blockParsers.addItem((short) 16442, new SetTsClipParser());
        blockParsers.addItem((short) 16441, new SetTsGraphicsParser());
        blockParsers.addItem((short) 16428, new MultiplyWorldTransformParser());
        blockParsers.addItem((short) 16427, new ResetWorldTransformParser());
        blockParsers.addItem((short) 16431, new RotateWorldTransformParser());
        blockParsers.addItem((short) 16430, new ScaleWorldTransformParser());
        blockParsers.addItem((short) 16432, new SetPageTransformParser());
        blockParsers.addItem((short) 16426, new SetWorldTransformParser());
        blockParsers.addItem((short) 16429, new TranslateWorldTransformParser());
    }

    // Used for record types without a registered parser
    private static SeekBlockParser defaultParser = new SeekBlockParser();

    public static RecordParser GetParser(short flags) {
        RecordParser parser;
        if (blockParsers.containsKey(flags)) {
            parser = blockParsers.get_Item(flags);
        } else {
            parser = defaultParser;
        }

        return parser;
    }
}
