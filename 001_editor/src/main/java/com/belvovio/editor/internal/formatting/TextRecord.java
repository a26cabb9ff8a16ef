package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.guid.Guid2;
import com.belvovio.editor.internal.c.a.e.internal.state.ObjectBase;
import com.belvovio.editor.internal.metafile.enums.GuidRegistry;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// Text record.
public class TextRecord extends AbstractOptionRecord {

    private Guid2 text = new Guid2();
    private int fontIndex;
    private byte[] data;
    private ObjectBase font;

    /// Create a new instance of the <see cref="TextRecord" /> class.
    public TextRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get The Option field, which is required to be zero in this case.
    @Override
    public short getOption() {
        return super.getOption();
    }
    /// Set The Option field, which is required to be zero in this case.
    @Override
    public void setOption(short value) {
        // Nonzero values throw before anything is stored. The base copy constructor sets the field
        // directly and skips this check.
        if (value != (short) 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setOption(value);
    }

    /// Get the text identifier.
    public final Guid2 getText() {
		return this.text;
    }
    /// Set the text identifier; it must be known to the <see cref="GuidRegistry" />.
	public final void setText(Guid2 value) {
		// A null value throws NullPointerException. An unknown identifier throws and leaves the
		// current one in place.
		if (!GuidRegistry.isKnownGuid(value.toString()) ) {
			throw new ArgumentOutOfRangeException("value");
		}

		// Fills the existing instance, so getText always returns the same object, and callers can
		// change it.
		value.copyTo(this.text);
	}

    /// Get the index of the font to be used by this text.
    public final int getFontIndex() {
        return this.fontIndex;
    }
	public final void setFontIndex(int value) {
		this.fontIndex = value;
	}

    public final byte[] getData() {
		return this.data;
    }
	public final void setData(byte[] value) {
		this.data = value;
	}

	public final void setFont(ObjectBase value) {
		this.font = value;
	}
}
