/*
 * Maps integer record-type ids to the RecordHandler that writes each record type, and hands them
 * out through a single static lookup. The table is filled once when the class initializes, and
 * afterwards the shown code only reads it, so every caller shares the same handler instances.
 * getHandler checks the table first and returns one shared SeekRecordHandler for any id that has
 * no entry, so a lookup never yields null. Handlers come from two packages, and each must be a
 * RecordHandler subtype to fit the table's value type.
 */
package com.belvovio.editor.internal.c.a.s.internal.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.recordhandlers.ExtendedRecordHandler;
import com.belvovio.editor.internal.recordhandlers.FlaggedRecordWriterExt;
import com.belvovio.editor.internal.recordhandlers.FlaggedRecordWriter;
import com.belvovio.editor.internal.recordhandlers.NineFieldRecordWriter;
import com.belvovio.editor.internal.recordhandlers.VariantRecordHandler;
import com.belvovio.editor.internal.recordhandlers.ExtendedRecordWriter;
import com.belvovio.editor.internal.recordhandlers.NoOpRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.SimpleRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ExtraRecordHandler;
import com.belvovio.editor.internal.recordhandlers.QuadFieldRecordWriter;
import com.belvovio.editor.internal.recordhandlers.ShortAndBlockWriter;
import com.belvovio.editor.internal.recordhandlers.OptionalTailRecordWriter;
import com.belvovio.editor.internal.recordhandlers.PairShortWriter;
import com.belvovio.editor.internal.recordhandlers.TripleRecordHandler;
import com.belvovio.editor.internal.recordhandlers.QuadRecordHandler;
import com.belvovio.editor.internal.recordhandlers.ShortFieldWriter;
import com.belvovio.editor.internal.recordhandlers.ShortValueWriter;
import com.belvovio.editor.internal.recordhandlers.MaskedShortWriter;
import com.belvovio.editor.internal.recordhandlers.TimestampRecordHandler;
import com.belvovio.editor.internal.recordhandlers.RecordHeaderWriter;
import com.belvovio.editor.internal.recordhandlers.ValueRecordHandler;
import com.belvovio.editor.internal.recordhandlers.WrappedValueWriter;
import com.belvovio.editor.internal.recordhandlers.ListRecordHandler;
import com.belvovio.editor.internal.recordhandlers.QuadMaskedShortWriter;
import com.belvovio.editor.internal.recordhandlers.SixFieldRecordWriter;
import com.belvovio.editor.internal.recordhandlers.ThreeFieldRecordWriter;
import com.belvovio.editor.internal.recordhandlers.FourFieldRecordHandler;
import com.belvovio.editor.internal.recordhandlers.ReferenceRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.DelegatedRecordWriter;
import com.belvovio.editor.internal.recordhandlers.ReferenceRecordWriter;
import com.belvovio.editor.internal.recordhandlers.BinaryRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ForwardingRecordWriter;
import com.belvovio.editor.internal.recordhandlers.ImageRecordWriter;
import com.belvovio.editor.internal.recordhandlers.MaskedShortFieldWriter;
import com.belvovio.editor.internal.recordhandlers.ConditionalRefWriter;
import com.belvovio.editor.internal.recordhandlers.SingleShortWriter;
import com.belvovio.editor.internal.recordhandlers.WordValueWriter;
import com.belvovio.editor.internal.recordhandlers.ShortRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.PlainRecordHandler;
import com.belvovio.editor.internal.recordhandlers.QuadValueWriter;
import com.belvovio.editor.internal.recordhandlers.ShortFourFieldWriter;
import com.belvovio.editor.internal.recordhandlers.PairFieldWriter;
import com.belvovio.editor.internal.recordhandlers.PairWriter;
import com.belvovio.editor.internal.recordhandlers.PairValueWriter;
import com.belvovio.editor.internal.recordhandlers.PairRecordHandler;
import com.belvovio.editor.internal.recordhandlers.NoOpValueWriter;
import com.belvovio.editor.internal.recordhandlers.ByteRecordHandler;
import com.belvovio.editor.internal.recordhandlers.SingleValueWriter;
import com.belvovio.editor.internal.recordhandlers.NoOpRecordHandler;
import com.belvovio.editor.internal.recordhandlers.FourFieldRecordWriter;
import com.belvovio.editor.internal.recordhandlers.QuadRecordWriter;
import com.belvovio.editor.internal.recordhandlers.DelegatingRecordWriter;
import com.belvovio.editor.internal.recordhandlers.ConditionalLengthWriter;
import com.belvovio.editor.internal.recordhandlers.IdRecordHandler;
import com.belvovio.editor.internal.recordhandlers.MaskedShortDelegateWriter;
import com.belvovio.editor.internal.recordhandlers.UnsignedIntWriter;
import com.belvovio.editor.internal.recordhandlers.DelegatingRecordWriter2;
import com.belvovio.editor.internal.recordhandlers.ExtendedHeaderWriter;
import com.belvovio.editor.internal.recordhandlers.NoOpWriter;
import com.belvovio.editor.internal.recordhandlers.SizedRecordHandler;
import com.belvovio.editor.internal.recordhandlers.LengthPrefixedRecordHandler;
import com.belvovio.editor.internal.recordhandlers.PackedHeaderWriter;
import com.belvovio.editor.internal.recordhandlers.MaskedShortOnlyWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ForwardingDelegateWriter;
import com.belvovio.editor.internal.recordhandlers.PairMaskedShortWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ChainedDelegateWriter;
import com.belvovio.editor.internal.recordhandlers.PairRecordWriter;
import com.belvovio.editor.internal.recordhandlers.TwoFieldWriter;
import com.belvovio.editor.internal.recordhandlers.LinkRecordWriter;
import com.belvovio.editor.internal.recordhandlers.DispatchRecordHandler;
import com.belvovio.editor.internal.recordhandlers.SeekRecordHandler;

public class HandlerRegistry {

  // Handlers keyed by record type; types not listed fall back to the default handler.
  private static final Dictionary<Integer, RecordHandler> handlers = new Dictionary<>();
  /**
   * Created once with the class and returned for every unregistered id, so all such lookups share
   * this single instance; its declared type is SeekRecordHandler but callers only see it as a
   * RecordHandler.
   */
  private static final SeekRecordHandler defaultHandler = new SeekRecordHandler();

  static {
    // Entries are added in a static initializer, which the JVM runs exactly once under its
    // class-initialization lock before any call to getHandler, so readers never see a partly
    // filled table. Every key in this block appears only once, so the order of these calls does
    // not change which handler a lookup returns.
    handlers.addItem(2338,new ExtendedRecordHandler());

    // Each entry stores one instance, and getHandler returns that same object on every lookup of
    // its id, so a handler is reused for all records of that type rather than built per record.
    handlers.addItem(2368,new FlaggedRecordWriter());
    handlers.addItem(2881,new FlaggedRecordWriterExt());
    handlers.addItem(3379,new NineFieldRecordWriter());
    handlers.addItem(2851,new VariantRecordHandler());
    handlers.addItem(3907,new ExtendedRecordWriter());
    // Id 0 has its own entry, so a record of type 0 gets this writer and not the default handler.
    handlers.addItem(0,new NoOpRecordWriter());
    // This and several other entries use handler classes from the c.a.s.internal.recordhandlers
    // package rather than the wider recordhandlers package; both kinds sit in the same table and
    // are looked up the same way.
    handlers.addItem(2071,new SimpleRecordHandler());
    handlers.addItem(2096,new ExtraRecordHandler());
    handlers.addItem(1048,new QuadFieldRecordWriter());
    handlers.addItem(1352,new ShortAndBlockWriter());
    handlers.addItem(2610,new OptionalTailRecordWriter());
    handlers.addItem(552,new PairShortWriter());
    handlers.addItem(1049,new TripleRecordHandler());
    handlers.addItem(1065,new QuadRecordHandler());
    handlers.addItem(298,new ShortFieldWriter());
    handlers.addItem(531,new ShortValueWriter());
    handlers.addItem(299,new MaskedShortWriter());
    handlers.addItem(1565,new TimestampRecordHandler());
    handlers.addItem(2074,new RecordHeaderWriter());
    handlers.addItem(805,new ValueRecordHandler());
    // Neighbouring ids such as 804 and 805 map to different handler classes, so a lookup depends
    // on the exact id; an id that is off by one either hits another handler or falls back to the
    // default.
    handlers.addItem(804,new WrappedValueWriter());
    handlers.addItem(1336,new ListRecordHandler());
    handlers.addItem(1051,new QuadMaskedShortWriter());
    handlers.addItem(1564,new SixFieldRecordWriter());
    handlers.addItem(1055,new ThreeFieldRecordWriter());
    handlers.addItem(1313,new FourFieldRecordHandler());
    handlers.addItem(764,new ReferenceRecordHandler());
    handlers.addItem(763,new DelegatedRecordWriter());
    handlers.addItem(247,new ReferenceRecordWriter());
    handlers.addItem(505,new BinaryRecordHandler());
    handlers.addItem(762,new ForwardingRecordWriter());
    handlers.addItem(1791,new ImageRecordWriter());
    handlers.addItem(496,new MaskedShortFieldWriter());
    handlers.addItem(322,new ConditionalRefWriter());
    handlers.addItem(300,new SingleShortWriter());
    handlers.addItem(301,new WordValueWriter());
    handlers.addItem(564,new ShortRecordHandler());
    handlers.addItem(1078,new PlainRecordHandler());
    handlers.addItem(1045,new QuadValueWriter());
    handlers.addItem(1046,new ShortFourFieldWriter());
    handlers.addItem(532,new PairFieldWriter());
    handlers.addItem(544,new PairWriter());
    handlers.addItem(529,new PairValueWriter());
    handlers.addItem(527,new PairRecordHandler());
    handlers.addItem(53,new NoOpValueWriter());
    handlers.addItem(313,new ByteRecordHandler());
    handlers.addItem(295,new SingleValueWriter());
    handlers.addItem(30,new NoOpRecordHandler());
    handlers.addItem(1042,new FourFieldRecordWriter());
    handlers.addItem(1040,new QuadRecordWriter());
    handlers.addItem(513,new DelegatingRecordWriter());
    // Ids 258 through 264 are registered one by one, not in numeric order; since the table is
    // keyed, the listing order has no effect, and any id around them that is not listed, such as
    // 257 or 265, goes to the default handler.
    handlers.addItem(258,new ConditionalLengthWriter());
    handlers.addItem(329,new IdRecordHandler());
    handlers.addItem(259,new MaskedShortDelegateWriter());
    handlers.addItem(561,new UnsignedIntWriter());
    handlers.addItem(55,new DelegatingRecordWriter2());
    handlers.addItem(262,new ExtendedHeaderWriter());
    handlers.addItem(261,new NoOpWriter());
    handlers.addItem(260,new SizedRecordHandler());
    handlers.addItem(263,new LengthPrefixedRecordHandler());
    handlers.addItem(302,new PackedHeaderWriter());
    handlers.addItem(264,new MaskedShortOnlyWriter());
    handlers.addItem(521,new ForwardingDelegateWriter());
    handlers.addItem(522,new PairMaskedShortWriter());
    handlers.addItem(526,new ChainedDelegateWriter());
    handlers.addItem(525,new PairRecordWriter());
    handlers.addItem(524,new TwoFieldWriter());
    handlers.addItem(523,new LinkRecordWriter());
    // Last entry; ids not added anywhere in this block, for example 1 or any negative number,
    // resolve to the default handler in getHandler.
    handlers.addItem(1574,new DispatchRecordHandler());
  }

  /**
   * Returns the handler for the given record-type id, starting from the default and replacing it
   * only when the table holds the id. For example, getHandler(298) yields the ShortFieldWriter
   * registered above, while getHandler(1) yields defaultHandler.
   */
  public static RecordHandler getHandler(int id) {
    RecordHandler handler = defaultHandler;
    // containsKey is checked before get_Item so that a missing id keeps the default instead of
    // reaching get_Item with an absent key; this costs two lookups for a registered id.
    if (handlers.containsKey(id)) {
      handler = handlers.get_Item(id);
    }
    return handler;

  }
}
