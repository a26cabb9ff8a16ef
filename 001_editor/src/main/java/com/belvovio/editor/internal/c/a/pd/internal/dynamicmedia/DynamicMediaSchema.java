package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.xmp.XmpDynamicMediaProperties;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue;
import com.belvovio.editor.internal.c.a.pd.internal.valuetypes.Fraction;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;

/**
 * XMP schema with prefix "xmpDM". Selected text properties are converted to typed values before
 * storing.
 */
public final class DynamicMediaSchema extends XmpSchema {

    private static final KeywordTable KEYWORD_TABLE = new KeywordTable("xmpDM:audioSampleRate",
            "xmpDM:good");

    public DynamicMediaSchema() {

        super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
    }

    @Override
    public void setProperty(String key, String value) {

        // A null and an empty key are both rejected.
        if (StringUtils.isNullOrEmpty(key)) {

            throw new ArgumentNullException("key", "DynamicMedia property could not be null");
        }

        // The key is normalized only for the lookup and is stored as given. Keys not in the table
        // fall through to the base text handling.
        switch (KEYWORD_TABLE.lookup(StringUtils.normalize(key))) {

            case 0:

                this.setBooleanProperty(key, value);
                break;
            case 1:

                this.setRealProperty(key, value);
                break;

            default:

                super.setProperty(key, value);
                break;
        }
    }

    /**
     * Sets the absolute peak audio file path.
     *
     * @param value
     *            The absolute peak audio file path.
     */
    public void parseXmlValue(String value) {

        this.setProperty(XmpDynamicMediaProperties.ABS_PEAK_AUDIO_FILE_PATH, new XmpTextValue(value));
    }

    /**
     * Sets the album.
     *
     * @param value
     *            The album.
     */
    public void setArtist(String value) {

        this.setProperty(XmpDynamicMediaProperties.ALBUM, new XmpTextValue(value));
    }

    /**
     * Sets the name of the alternative tape.
     *
     * @param value
     *            Name of the alternative tape.
     */
    public void setComposer(String value) {

        this.setProperty(XmpDynamicMediaProperties.ALT_TAPE_NAME, new XmpTextValue(value));
    }

    /**
     * Sets the alternative timecode.
     *
     * @param value
     *            The alternative timecode.
     */
    public void setStartTime(TimecodeValue value) {

        // The timecode is stored as a structured value, serialized by TimecodeValue.toXmlString.
        this.setProperty(XmpDynamicMediaProperties.ALT_TIMECODE, value);
    }

    /**
     * Sets the artist.
     *
     * @param value
     *            The artist.
     */
    public void setComment(String value) {

        this.setProperty(XmpDynamicMediaProperties.ARTIST, new XmpTextValue(value));
    }

    /**
     * Sets the audio channels type.
     *
     * @param value
     *            The audio channels type.
     */
    public void setAudioChannelType(AudioChannelType value) {

        // A null value throws NullPointerException before anything is stored.
        this.setProperty(XmpDynamicMediaProperties.AUDIO_CHANNEL_TYPE, new XmpTextValue(value.toString()));
    }

    /**
     * Sets the audio sample rate.
     *
     * @param value
     *            The audio sample rate.
     */
    public void setAudioSampleRate(int value) {

        // The int is widened to a long value, so any int rate fits.
        this.setProperty(XmpDynamicMediaProperties.AUDIO_SAMPLE_RATE, new LongValue(value));
    }

    /**
     * Sets the type of the audio sample.
     *
     * @param value
     *            The type of the audio sample.
     */
    public void setAudioSampleType(AudioSampleType value) {

        // A null value throws NullPointerException. The stored text is the type's constant string.
        this.setProperty(XmpDynamicMediaProperties.AUDIO_SAMPLE_TYPE, new XmpTextValue(value.toString()));
    }

    public void unwrapValue(Object value) {

        throw new NotImplementedException();
    }

    /**
     * Sets the camera angle.
     *
     * @param value
     *            The camera angle.
     */
    public void setGenre(String value) {

        this.setProperty(XmpDynamicMediaProperties.CAMERA_ANGLE, new XmpTextValue(value));
    }

    /**
     * Sets the camera label.
     *
     * @param value
     *            The camera label.
     */
    public void setInstrument(String value) {

        this.setProperty(XmpDynamicMediaProperties.CAMERA_LABEL, new XmpTextValue(value));
    }

    /**
     * Sets the camera move.
     *
     * @param value
     *            The camera move.
     */
    public void setLyrics(String value) {

        this.setProperty(XmpDynamicMediaProperties.CAMERA_MOVE, new XmpTextValue(value));
    }

    /**
     * Sets the client.
     *
     * @param value
     *            The client.
     */
    public void setRelease(String value) {

        this.setProperty(XmpDynamicMediaProperties.CLIENT, new XmpTextValue(value));
    }

    /**
     * Sets the comment.
     *
     * @param value
     *            The comment.
     */
    public void setScene(String value) {

        this.setProperty(XmpDynamicMediaProperties.COMMENT, new XmpTextValue(value));
    }

    /**
     * Sets the composer.
     *
     * @param value
     *            The composer.
     */
    public void setShotLocation(String value) {

        this.setProperty(XmpDynamicMediaProperties.COMPOSER, new XmpTextValue(value));
    }

    public void setUnsupportedData(Object value) {

        throw new NotImplementedException();
    }

    /**
     * Sets the director.
     *
     * @param value
     *            The director.
     */
    public void setTempo(String value) {

        this.setProperty(XmpDynamicMediaProperties.DIRECTOR, new XmpTextValue(value));
    }

    /**
     * Sets the director of photography.
     *
     * @param value
     *            The director of photography.
     */
    public void setTimeSignature(String value) {

        this.setProperty(XmpDynamicMediaProperties.DIRECTOR_PHOTOGRAPHY, new XmpTextValue(value));
    }

    /**
     * Sets the duration.
     *
     * @param value
     *            The duration.
     */
    public void setAudioSampleInfo(AudioSampleInfo value) {

        this.setProperty(XmpDynamicMediaProperties.DURATION, value);
    }

    /**
     * Sets the engineer.
     *
     * @param value
     *            The engineer.
     */
    public void setSpeakerPlacement(String value) {

        this.setProperty(XmpDynamicMediaProperties.ENGINEER, new XmpTextValue(value));
    }

    /**
     * Sets the file data rate.
     *
     * @param value
     *            The file data rate.
     */
    public void setFileDataRate(Fraction value) {

        // The fraction is stored as a structured value, not converted to text.
        this.setProperty(XmpDynamicMediaProperties.FILE_DATA_RATE, value);
    }

    /**
     * Sets the genre.
     *
     * @param value
     *            The genre.
     */
    public void setTrackTitle(String value) {

        this.setProperty(XmpDynamicMediaProperties.GENRE, new XmpTextValue(value));
    }

    /**
     * Sets the value that indicates whether the media is marked as good.
     *
     * @param value
     *            The value that indicates whether the media is marked as good.
     */
    public void setGood(boolean value) {

        // Stored as a typed boolean through the typed overload, so the text conversion in
        // setProperty is skipped.
        this.setProperty(XmpDynamicMediaProperties.GOOD, new BooleanValue(value));
    }

    /**
     * Sets the instrument.
     *
     * @param value
     *            The instrument.
     */
    public void setVideoAlpha(String value) {

        this.setProperty(XmpDynamicMediaProperties.INSTRUMENT, new XmpTextValue(value));
    }

    /**
     * Sets the intro time.
     *
     * @param value
     *            The intro time.
     */
    public void setVideoSampleInfo(AudioSampleInfo value) {

        this.setProperty(XmpDynamicMediaProperties.INTRO_TIME, value);
    }

    /**
     * Sets the key.
     *
     * @param value
     *            The key.
     */
    public void setRecordingLocation(String value) {

        this.setProperty(XmpDynamicMediaProperties.KEY, new XmpTextValue(value));
    }

    /**
     * Sets the log comment.
     *
     * @param value
     *            The log comment.
     */
    public void setLogComment(String value) {

        this.setProperty(XmpDynamicMediaProperties.LOG_COMMENT, new XmpTextValue(value));
    }
}
