/*
 * Exposes a LocaTable whose offsets pack only the glyphs that the proxy's scheduler contains, laid
 * end to end, with each glyph's length taken from the source table. The list starts as zeros sized
 * like the source's list and is rebuilt lazily. setProxy registers this object on the proxy's
 * metrics table, each accept callback marks the list dirty, and the next getOffsets recomputes it.
 * setProxy must run before the first getOffsets, because the rebuild reads the proxy's scheduler.
 */
package com.belvovio.editor.internal.opentype;

/** 
 Provides cached accessor for glyph offsets.
*/
public class GlyphOffsetCache extends LocaTable implements ObjectConsumer, ObjectVisitor, RecordMarker {
	private ProxyFontWithCache proxy;
	private Object lock = new Object();
	private boolean dirty;
	private LocaTable.OffsetList offsets;
	private LocaTable source;
	
/** 
 Initializes a new instance of the  class.
 
 @param source The source.
*/
	public GlyphOffsetCache(LocaTable source) {
		super(source.getFontFile(), 0, 0,0);
		dirty = true;
		offsets = new LocaTable.OffsetList(source.getOffsets().size());
		for (int index = 0; index < source.getOffsets().size(); index++) {
			offsets.addUnsigned(0);
		}
		this.source = source;
	}
	/** 
	 Sets the proxy.
	*/
	public final void setProxy(ProxyFontWithCache value) {
		proxy = value;
		value.getMetricsTable().reporters.add(this);
		value.getMetricsTable().listeners.add(this);
		value.getMetricsTable().visitors.addEntry(this);
	}
	@Override
	public LocaTable.OffsetList getOffsets() {
		computeOffsets();
		return offsets;
	}
	private void computeOffsets() {
		// The flag is checked once outside the lock and again inside it, so concurrent callers
		// rebuild the list only once per change.
		if (dirty)
			synchronized (lock) {
				if (dirty) {
					long offset = 0;
					for (int i = 0; i < offsets.size(); i++) {
						// Every entry gets the running offset, so a glyph missing from the
						// scheduler has zero length. For example, if glyph 0 (40 bytes) and glyph
						// 2 (60 bytes) are included and glyph 1 is excluded, the entries are 0,
						// 40, 40.
						offsets.setValue(i, offset);
						if (proxy.getScheduler().contains(i)) {

							offsets.setValue(i, offset);
							long eoff = source.getOffsets().getValue(i);
							long noff = source.getOffsets().getValue(i + 1);
							// The masks keep both the length and the running total in the unsigned
							// 32-bit range.
							long elen = (noff & 0xFFFFFFFFL) - (eoff & 0xFFFFFFFFL) & 0xFFFFFFFFL;
							offset = (offset & 0xFFFFFFFFL) + elen & 0xFFFFFFFFL;
						}
					}
					dirty = false;
				}
			}
	}
	@Override
	public final void accept(Object obj) {
		// Any notification makes the next getOffsets rebuild the list.
		dirty = true;
	}
	@Override
	public final void accept(Object obj, GlyphHolder holder) {
		dirty = true;
	}
}
