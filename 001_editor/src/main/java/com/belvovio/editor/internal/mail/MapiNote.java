package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Represents a note item.
 */
public final class MapiNote extends MapiMessageItemBase {
    /**
     * First argument passed to {@code setMessageContents} for a new note.
     */
    private static final String messageClass = StringDecoder.decode(new byte[]{});

    /**
     * The note color.
     */
    private int color;

    /**
     * The timestamp.
     */
    private DateTime timestamp = new DateTime();

    /**
     * Width of the note.
     */
    private int width;

    /**
     * Height of the note.
     */
    private int height;

    /**
     * X position of the note.
     */
    private int positionX;

    /**
     * Y position of the note.
     */
    private int positionY;

    /**
     * Initializes a new instance of the {@link MapiNote} class.
     */
    public MapiNote() {
        DateTime.now().copyTo(this.timestamp);
        this.color = 0x3;
        this.setWidth(200);
        this.height = 166;
        this.setPositionX(498 + 2);
        this.setPositionY(296 + 4);
        setProperty(MapiProperty.ofPair(0x340D0003L, 0x40E79L));
        setProperty(MapiProperty.ofPair(0xE070003L, 0x9L));
        setProperty(MapiProperty.ofDateTime(0x30070040L, DateTime.now().toTicks()));
        setProperty(MapiProperty.ofDateTime(0x30080040L, DateTime.now().toTicks()));
        setMessageContents(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
        if (Diagnostics.isEnabled()) {
            Metered.recordOne();
        }
    }

    /**
     * Initializes a new instance of the {@link MapiNote} class using the specified message.
     *
     * @param message
     *            The message.
     */
    MapiNote(MapiMessage message) {
        super(message == null ? null : message.getPropertyCollection());
        Arguments.requireNonNull(message, StringDecoder.decode(new byte[]{}));
        if (!StringHelper.equals(message.getSubjectSuffix(), StringDecoder.decode(new byte[]{}))) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        this.setNamedPropertyStorage(message.getNamedPropertyStorage());
        message.getTimestamps().copyTo(this.timestamp);
        /* Load all properties */
        this.color = readIntProperty(0x8B00, message);
        this.width = readIntProperty(0x8B02, message);
        this.height = readIntProperty(0x8B03, message);
        this.setPositionX(readIntProperty(0x8B04, message));
        this.setPositionY(readIntProperty(0x8B05, message));
        /*Set subject line*/this.setSubjectPrefix(message.getSubjectPrefix());
    }

    /**
     * Sets width of the note.
     *
     * @param value
     *            Width of the note; must not be negative.
     */
    public final void setWidth(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        this.width = value;
    }

    /**
     * Sets the X position of the note.
     *
     * @param value
     *            The X position of the note.
     */
    public final void setPositionX(int value) {
        this.positionX = value;
    }

    /**
     * Sets the Y position of the note.
     *
     * @param value
     *            The Y position of the note.
     */
    public final void setPositionY(int value) {
        this.positionY = value;
    }

    /**
     * Reads integer property.
     *
     * @param tag
     *            The property tag.
     * @param message
     *            The message.
     *
     * @return Property value.
     */
    private int readIntProperty(int tag, MapiMessage message) {
        int[] result = new int[1];
        message.tryGetInt(message.getNamedPropertyId(tag), result);
        return result[0];
    }

    /**
     * Saves all data to MAPI Property storage.
     *
     * @return Specialized MAPI message.
     */
    @Override
    MapiMessage toMapiMessage() {
        MapiMessage message = super.toMapiMessage();
        message.setDateTime(0x390040L, this.timestamp.toTicks());
        message.setDateTime(0x30070040L, this.timestamp.toTicks());
        message.setDateTime(0x30080040L, this.timestamp.toTicks());
        /* Save all note properties */
        message.setIntegerById(this.color, 0x8B00, OleTokens.notePropertySet.copy());
        message.setIntegerById(this.width, 0x8B02, OleTokens.notePropertySet.copy());
        message.setIntegerById(this.height, 0x8B03, OleTokens.notePropertySet.copy());
        message.setIntegerById(this.positionX, 0x8B04, OleTokens.notePropertySet.copy());
        message.setIntegerById(this.positionY, 0x8B05, OleTokens.notePropertySet.copy());
        return message;
    }
}
