package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

/** The helper structure to hold the `content` property value */
public final class CssContentValue {
    /** Helper enum with the names of the states of the <code>content</code> value */
    public static final class ValueState extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        /**
         * Builds a fresh map on each call; here it only names a state in exception messages.
         */
        public static Map<Integer, String> getAll() {
            Map<Integer, String> entries = new HashMap<Integer, String>();
            entries.put(0, "Keyword");
            entries.put(1, "Length");
            entries.put(2, "Inherit");
            entries.put(3, "Initial");
            entries.put(4, "Unset");
            entries.put(5, "ImportantFlag");

            return entries;
        }
    }


    private final int _state;

    /** Length value, which is valid only if the <code>_state</code> is Length (1) */
    private final Length length = new Length();


    private final String keyword;

    /// <summary>
    /// Initializes a new <code>ContentValue</code> instance with keyword text
    /// </summary>
    /// <param name="keyword">String keyword</param>
    public CssContentValue(String keyword) {

        // States other than 1 still hold a defined unitless zero length, though getLength refuses
        // to return it.
        _state = 0;
        // Just set to zero
        Length.UnitlessZero.CloneTo(this.length);

        this.keyword = keyword;
    }


    /// <summary>
    /// Initializes a new <code>ContentValue</code> instance with a copy of the specified Length
    /// </summary>
    /// <param name="length">Length instance to copy from</param>
    public CssContentValue(Length length) {

        // State 1 is the only state in which getLength returns a value instead of throwing.
        _state = 1;
        length.CloneTo(this.length);

        keyword = null;
    }


    /// <summary>
    /// Initializes a new <code>ContentValue</code> instance with one of inherit, initial or unset.
    /// </summary>
    public CssContentValue(int contentType) {

        // Only 2, 3 and 4 are allowed, which toString prints as inherit, initial and unset.
        if ((byte) contentType < 2 || (byte) contentType > 4) {
            throw new IllegalArgumentException("contentType");
        }

        _state = contentType;
        // Just set to zero
        Length.UnitlessZero.CloneTo(this.length);

        keyword = null;
    }


    /** Gets the current state of the content computed value */
    public final int getType() {
        return _state;
    }

    /** Computed <code>Length</code> for the <code>content</code> value. */
    public final Length getLength() {
        // Each accessor is valid in one state only; in any other state it throws
        // InvalidOperationException naming the current state.
        if (_state != 1) {
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"Cannot get access to the length value, because current state is ", ValueState.getAll().get(_state)}));
        }
        return length;
    }

    /** CSS keyword of the <code>content</code> value. */
    public final String getKeyword() {
        if (_state != 0) {
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"Cannot get access to the keyword value, because current state is ", ValueState.getAll().get(_state)}));
        }
        return keyword;
    }


    public final boolean isValidContentType() {
        // True for the inherit, initial and unset states (2 to 4); false for keyword and length.
        return ((byte) _state) >= 2 && ((byte) _state) <= 4;
    }


    @Override
    public String toString() {
        switch (_state) {
            case 0:
                return keyword;
            case 1:
                return length.serializeDefault();
            case 2:
                return "inherit";
            case 3:
                return "initial";
            case 4:
                return "unset";
            default:
                throw new InvalidEnumArgumentException("_state", _state & 0xff, ObjectExtensions.getType(_state));
        }
    }
}
