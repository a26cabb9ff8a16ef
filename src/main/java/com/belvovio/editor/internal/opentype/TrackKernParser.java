/*
 * Parses a track-kerning block that runs from StartTrackKern to an EndTrackKern line ending in
 * CRLF, CR or LF. TrackKernParser2 is its only child. For each such token, a NamedValue with kind
 * 0 that holds the child's cursor is appended to the box returned by getCursor. reset creates the
 * box, so it must be called before any token is accepted, and every token is still passed on to
 * the base accept.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class TrackKernParser extends ContentParserBase {
	public TrackKernParser(ByteBuffer2 source, ContentParserBase parent) {
		super(source, parent);
		this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartTrackKern")};
		this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("EndTrackKern\r\n"), TextEncodings.getDefault().getBytes("EndTrackKern\r"), TextEncodings.getDefault().getBytes("EndTrackKern\n")};
		super.setChildren(new LookupNode[]{new TrackKernParser2(source, this)});
	}

	private WhBox trackKerns;

	public final WhBox getCursor() {
		return trackKerns;
	}

	@Override
	public void reset() {
		trackKerns = new WhBox();
		super.reset();
	}

	@Override
	protected void advance(int amount) {
		super.advance(amount);
	}

	@Override
	public void accept(Object token) {
		TrackKernParser2 track = TypeHelper.asType(token, TrackKernParser2.class);
		if (track != null) {
			NamedValue track_box = new NamedValue();
			track_box.setValue(track.getCursor());
			track_box.setKind(0);

			getCursor().getWh().add(track_box);
		}
		super.accept(token);
	}
}
