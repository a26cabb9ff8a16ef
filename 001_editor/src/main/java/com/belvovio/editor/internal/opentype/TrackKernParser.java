package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class TrackKernParser extends ContentParserBase {
	public TrackKernParser(ByteBuffer2 source, ContentParserBase parent) {
		super(source, parent);
		this.startPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("StartTrackKern")};
		// The three line-ending variants let CRLF, CR and LF files all close the section.
		this.endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("EndTrackKern\r\n"), TextEncodings.getEncoding().getBytes("EndTrackKern\r"), TextEncodings.getEncoding().getBytes("EndTrackKern\n")};
		super.setTokenizers(new TokenizerBase[]{new TrackKernParser2(source, this)});
	}

	private ParsedEntries trackKerns;

	public final ParsedEntries getTrackKerns() {
		return trackKerns;
	}

	@Override
	public void reset() {
		// Each reset starts an empty collection, so entries from an earlier pass are dropped.
		trackKerns = new ParsedEntries();
		super.reset();
	}

	@Override
	protected void advance(int amount) {
		super.advance(amount);
	}

	@Override
	public void accept(Object token) {
		// Every track token is stored as its cursor with kind 0. Every token, matched or not,
		// still goes to the base class.
		TrackKernParser2 track = TypeHelper.asType(token, TrackKernParser2.class);
		if (track != null) {
			NamedValue track_box = new NamedValue();
			track_box.setValue(track.getCursor());
			track_box.setKind(0);

			getTrackKerns().getEntries().add(track_box);
		}
		super.accept(token);
	}
}
