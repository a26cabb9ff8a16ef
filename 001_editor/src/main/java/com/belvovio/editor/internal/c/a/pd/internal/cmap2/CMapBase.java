/*
 * Per-cmap base that keeps a table from character code to an integer, filled by put and read by
 * getByteLength and isMultiByte. optimize serializes the wrapped cmap through the shared factory
 * cache, encodes the bytes and stores them in the stream cache of the cmap's font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.codec.EncoderProvider;
import com.belvovio.editor.internal.c.a.pd.internal.codec.KeyProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public abstract class CMapBase {
	protected AbstractCMap cmap;
	protected boolean enabled = false;
	/**
	 * Keyed by character code; a code counts as multi-byte only when it has an entry here.
	 */
	protected Dictionary2<Long, Integer> valueMap = new Dictionary2<Long, Integer>();
	
	protected CMapBase(AbstractCMap cmap) {
		this.cmap = cmap;
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T cast(Object obj) {
		return (T)obj;
	}
	
	public void optimize() {
		if (this.cmap.getFont() == null) {
			return;
		}
		// encode the cmap and hand the bytes over to the font
		byte[] buffer = EncoderProvider.getEncoder(0).encode(CMapFactory.getCache().serialize(this.cmap));
		this.cmap.getFont().getStreamCache().store(KeyProvider.getKey(0), this.cmap.getFont(), new MemoryStream2(buffer));
	}
	
	public void endMapping() {
		this.enabled = true;
	}
	
	public void beginMapping() {
		this.enabled = false;
	}
	
	public void put(long ch, int index) {
		this.valueMap.set_Item(ch, index);
	}
	
	public int getByteLength(long ch) {
		// One-element array serves as the out parameter for tryGetValue; a code with no entry
		// gives 0.
		Integer[] result = new Integer[] {0};
		boolean success = this.valueMap.tryGetValue(ch, result);
		int value = result[0];
		return (success ? value : 0);
	}
	
	public boolean isMultiByte(long ch) {
		return this.valueMap.containsKey(ch);
	}
}
