package com.belvovio.editor.internal.c.a.e.internal.records3;

import com.belvovio.editor.internal.blockparsers.NumericValueHandler;
import com.belvovio.editor.internal.blockparsers.ShortPairBlockParser;
import com.belvovio.editor.internal.blockparsers.ChunkBlockParser;
import com.belvovio.editor.internal.blockparsers.StreamRecordParser;
import com.belvovio.editor.internal.blockparsers.TableBlockParser;
import com.belvovio.editor.internal.blockparsers.ListBlockParser;
import com.belvovio.editor.internal.blockparsers.TableBlockParserV2;
import com.belvovio.editor.internal.blockparsers.MapBlockParser;
import com.belvovio.editor.internal.blockparsers.ObjectBlockParser;
import com.belvovio.editor.internal.blockparsers.CollectionBlockParser;
import com.belvovio.editor.internal.blockparsers.ObjectSetBlockParser;
import com.belvovio.editor.internal.blockparsers.ImageBlockParser;
import com.belvovio.editor.internal.blockparsers.ArrayBlockParser;
import com.belvovio.editor.internal.blockparsers.SimpleOptionHandler;
import com.belvovio.editor.internal.blockparsers.ConditionalBlockHandler;
import com.belvovio.editor.internal.blockparsers.ArrayPayloadHandler;
import com.belvovio.editor.internal.blockparsers.ExtendedHeaderHandler;
import com.belvovio.editor.internal.blockparsers.SingleIntHandler;
import com.belvovio.editor.internal.blockparsers.ArrayEncodingHandler;
import com.belvovio.editor.internal.blockparsers.TypedPayloadHandler;
import com.belvovio.editor.internal.blockparsers.FlaggedBlockHandler;
import com.belvovio.editor.internal.blockparsers.ValueWrapHandler;
import com.belvovio.editor.internal.blockparsers.ConditionalHeaderHandler;
import com.belvovio.editor.internal.blockparsers.FlaggedArrayHandler;
import com.belvovio.editor.internal.blockparsers.SizedArrayHandler;
import com.belvovio.editor.internal.blockparsers.SingleValueHandler;
import com.belvovio.editor.internal.blockparsers.MapHandler;
import com.belvovio.editor.internal.blockparsers.RecordFieldsHandler;
import com.belvovio.editor.internal.blockparsers.ReferenceHandler;
import com.belvovio.editor.internal.blockparsers.ObjectRecordReader;
import com.belvovio.editor.internal.blockparsers.PairValueHandler;
import com.belvovio.editor.internal.blockparsers.ListHandler;
import com.belvovio.editor.internal.blockparsers.WrapperOnlyHandler;
import com.belvovio.editor.internal.blockparsers.SizeHandler;
import com.belvovio.editor.internal.blockparsers.ValueHandler;
import com.belvovio.editor.internal.blockparsers.CountHandler;
import com.belvovio.editor.internal.blockparsers.PairReader;
import com.belvovio.editor.internal.blockparsers.SeekBlockParser;
import com.belvovio.editor.internal.blockparsers.GuidObjectReader;
import com.belvovio.editor.internal.blockparsers.SetHandler;
import com.belvovio.editor.internal.blockparsers.TupleHandler;
import com.belvovio.editor.internal.blockparsers.ItemHandler;
import com.belvovio.editor.internal.blockparsers.SequenceHandler;
import com.belvovio.editor.internal.blockparsers.TwoFieldHandler;
import com.belvovio.editor.internal.blockparsers.RangeHandler;
import com.belvovio.editor.internal.blockparsers.BlockHandler;
import com.belvovio.editor.internal.blockparsers.ConditionalHandler;
import com.belvovio.editor.internal.blockparsers.WrapperHandler;
import com.belvovio.editor.internal.blockparsers.IntPairBlockParser;
import com.belvovio.editor.internal.blockparsers.SkipBlockParser;
import com.belvovio.editor.internal.blockparsers.WrapBlockParser;
import com.belvovio.editor.internal.blockparsers.PaletteBlockParser;
import com.belvovio.editor.internal.blockparsers.ExtendedBlockParser;
import com.belvovio.editor.internal.blockparsers.StreamBlockParser;
import com.belvovio.editor.internal.blockparsers.IntPairRecordParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class RecordParserRegistry {

    // Parsers keyed by EMF+ record type
    private static Dictionary<Short, RecordParser> blockParsers = new Dictionary<Short, RecordParser>();

    static {
        blockParsers.addItem((short) 16437, new PairValueHandler());
        blockParsers.addItem((short) 16433, new ListHandler());
        blockParsers.addItem((short) 16435, new TupleHandler());
        blockParsers.addItem((short) 16434, new ItemHandler());
        blockParsers.addItem((short) 16436, new SequenceHandler());
        blockParsers.addItem((short) 16387, new StreamRecordParser());
        blockParsers.addItem((short) 16386, new ArrayEncodingHandler());
        blockParsers.addItem((short) 16388, new WrapperOnlyHandler());
        blockParsers.addItem((short) 16385, new RecordFieldsHandler());
        blockParsers.addItem((short) 16393, new ChunkBlockParser());
        blockParsers.addItem((short) 16402, new TableBlockParser());
        blockParsers.addItem((short) 16409, new ListBlockParser());
        blockParsers.addItem((short) 16407, new TableBlockParserV2());
        blockParsers.addItem((short) 16408, new MapBlockParser());
        blockParsers.addItem((short) 16438, new ObjectBlockParser());
        blockParsers.addItem((short) 16399, new CollectionBlockParser());
        blockParsers.addItem((short) 16410, new ObjectSetBlockParser());
        blockParsers.addItem((short) 16411, new ImageBlockParser());
        blockParsers.addItem((short) 16397, new ArrayBlockParser());
        blockParsers.addItem((short) 16405, new SimpleOptionHandler());
        blockParsers.addItem((short) 16401, new ConditionalBlockHandler());
        blockParsers.addItem((short) 16395, new ArrayPayloadHandler());
        blockParsers.addItem((short) 16412, new ExtendedHeaderHandler());
        blockParsers.addItem((short) 16406, new TypedPayloadHandler());
        blockParsers.addItem((short) 16398, new FlaggedBlockHandler());
        blockParsers.addItem((short) 16404, new ValueWrapHandler());
        blockParsers.addItem((short) 16400, new ConditionalHeaderHandler());
        blockParsers.addItem((short) 16396, new FlaggedArrayHandler());
        blockParsers.addItem((short) 16394, new SizedArrayHandler());
        blockParsers.addItem((short) 16403, new SingleValueHandler());
        blockParsers.addItem((short) 16392, new ObjectRecordReader());
        blockParsers.addItem((short) 16440, new GuidObjectReader());
        blockParsers.addItem((short) 16414, new SetHandler());
        blockParsers.addItem((short) 16419, new TwoFieldHandler());
        blockParsers.addItem((short) 16420, new RangeHandler());
        blockParsers.addItem((short) 16417, new BlockHandler());
        blockParsers.addItem((short) 16418, new WrapperHandler());
        blockParsers.addItem((short) 16413, new IntPairBlockParser());
        blockParsers.addItem((short) 16416, new SkipBlockParser());
        blockParsers.addItem((short) 16415, new WrapBlockParser());
        blockParsers.addItem((short) 16423, new ShortPairBlockParser());
        blockParsers.addItem((short) 16424, new NumericValueHandler());
        blockParsers.addItem((short) 16425, new SingleIntHandler());
        blockParsers.addItem((short) 16422, new SizeHandler());
        blockParsers.addItem((short) 16421, new CountHandler());
        blockParsers.addItem((short) 16442, new PaletteBlockParser());
        blockParsers.addItem((short) 16441, new ExtendedBlockParser());
        blockParsers.addItem((short) 16428, new ReferenceHandler());
        blockParsers.addItem((short) 16427, new MapHandler());
        blockParsers.addItem((short) 16431, new ValueHandler());
        blockParsers.addItem((short) 16430, new PairReader());
        blockParsers.addItem((short) 16432, new ConditionalHandler());
        blockParsers.addItem((short) 16426, new StreamBlockParser());
        blockParsers.addItem((short) 16429, new IntPairRecordParser());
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
