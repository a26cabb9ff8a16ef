package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.xmpdm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.shaded.ported.metadata.internal.xmpdm.DynamicMediaPropertyNames;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpBoolean;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpInteger;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;
import com.belvovio.editor.internal.c.a.i.xmp.types.derived.Rational;

/// <summary>
/// Represents Xmp Dynamic Media package.
/// </summary>
public final class XmpDynamicMediaPackage extends XmpPackage {

    // Keys whose values need a typed setter; the index selects the branch in addValue
    private static final KeywordTable keywordTable = new KeywordTable("xmpDM:audioSampleRate", "xmpDM:good");

    /**
     * Initializes a new instance of the class.
     */
    public XmpDynamicMediaPackage() {
        super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
    }

    /// <inheritdoc/>
    @Override
    public void addValue(String key, String value) {
        // Both null and empty keys are rejected with ArgumentNullException.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "DynamicMedia property could not be null");
        }

        // The normalized key selects the branch, and the original key is passed on. Case numbers
        // follow the order in keywordTable, so reordering that table changes which setter runs.
        // Unlisted keys fall to the base handling.
        switch (keywordTable.indexOf(StringHelper.normalize(key))) {
        case 0:
            // audioSampleRate text such as "44100" is stored as an integer, matching
            // setAudioSampleRate.
            this.setXmpInteger(key, value);
            break;
        case 1:
            // The good flag is stored as a boolean, matching setGood.
            this.setXmpBoolean(key, value);
            break;
        default:
            super.addValue(key, value);
            break;
        }
    }

    /// <summary>
    /// The absPeakAudioFilePath property identifies the audio file
    /// component corresponding to the absPeakAudioTimeStamp.
    /// </summary>
    public void setAbsPeakAudioFilePath(String value) {
        // Like most setters here, this wraps the text in XmpText. Only the keys listed in
        // keywordTable get typed handling in addValue.
        this.setXmpTypeValue(DynamicMediaPropertyNames.AbsPeakAudioFilePath, new XmpText(value));
    }

    /// <summary>
    /// The album property contains the name of the album.
    /// </summary>
    public void setAlblum(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Album, new XmpText(value));
    }

    /// <summary>
    /// The altTapeName property is an alternative to altTimeCode.
    /// </summary>
    public void setAltTapeName(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.AltTapeName, new XmpText(value));
    }

    /// <summary>
    /// The altTimeCode property is similar to the startTimeCode. Like startTimeCode, it
    /// contains the timecode value of the first frame of the clip.
    /// </summary>
    public void setAltTimeCode(Timecode value) {
        // The Timecode object is stored directly, not wrapped.
        this.setXmpTypeValue(DynamicMediaPropertyNames.AltTimeCode, value);
    }

    /// <summary>
    /// The artist property contains the name of the artist or artists of the main recording
    /// or contribution.
    /// </summary>
    public void setArtist(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Artist, new XmpText(value));
    }

    /// <summary>
    /// The audioChannelType property describes the audio channel type.
    /// </summary>
    public void setAudioChannelType(AudioChannelType value) {
        // A null value throws NullPointerException from toString before anything is stored. The
        // same applies to setAudioSampleType.
        this.setXmpTypeValue(DynamicMediaPropertyNames.AudioChannelType, new XmpText(value.toString()));
    }

    /// <summary>
    /// The audioSampleRate property contains the rate at which the audio samples were
    /// obtained, in Hertz (samples per second).
    /// </summary>
    public void setAudioSampleRate(int value) {
        // Stored as XmpInteger, the same type addValue uses for this key.
        this.setXmpTypeValue(DynamicMediaPropertyNames.AudioSampleRate, new XmpInteger(value));
    }

    /// <summary>
    /// The audioSampleType property describes the uncompressed audio sample type.
    /// </summary>
    public void setAudioSampleType(AudioSampleType value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.AudioSampleType, new XmpText(value.toString()));
    }

    /// <summary>
    /// This property is not supported yet.
    /// </summary>
    public void setUnsupportedValue(Object value) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// The cameraAngle property is the camera angle (wide, narrow, over the shoulder, etc.).
    /// </summary>
    public void setCameraAngle(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.CameraAngle, new XmpText(value));
    }

    /// <summary>
    /// The cameraLabel property is a collection of labels defined by a particular camera.
    /// </summary>
    public void setCameraLabel(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.CameraLabel, new XmpText(value));
    }

    /// <summary>
    /// The cameraMove property is the camera move (STP (stop), PAN, TLT (tilt), DLY (dolly),
    /// CRN (crane), or JIB).
    /// </summary>
    public void setCameraMove(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.CameraMove, new XmpText(value));
    }

    /// <summary>
    /// The client property contains the name of the client.
    /// </summary>
    public void setClient(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Client, new XmpText(value));
    }

    /// <summary>
    /// The comment property is used for a user comment.
    /// </summary>
    public void setComment(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Comment, new XmpText(value));
    }

    /// <summary>
    /// The composer property contains the name of the composer or composers of the score
    /// of the music.
    /// </summary>
    public void setComposer(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Composer, new XmpText(value));
    }

    /// <summary>
    /// This property is not supported yet.
    /// </summary>
    public void setUnsupportedObject(Object value) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// The director property contains the name of the director of the video segment.
    /// </summary>
    public void setDirector(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Director, new XmpText(value));
    }

    /// <summary>
    /// The directorPhotography property contains the name of the director of photography
    /// (cinematographer) of the video segment.
    /// </summary>
    public void setDirectorPhotography(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.DirectorPhotography, new XmpText(value));
    }

    /// <summary>
    /// The duration property contains the playable duration of the media, when used in
    /// a resource reference, its value includes only the portion of the media file associated
    /// with the reference.
    /// </summary>
    public void setDuration(Time value) {
        // The Time object is stored as given, without wrapping.
        this.setXmpTypeValue(DynamicMediaPropertyNames.Duration, value);
    }

    /// <summary>
    /// The engineer property contains the name of the engineer of the version of the audio
    /// track used in the production.
    /// </summary>
    public void setEngineer(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Engineer, new XmpText(value));
    }

    /// <summary>
    /// The fileDataRate property contains the rate at which the content streams off the
    /// media storage.
    /// </summary>
    public void setFileDataRate(Rational value) {
        // The Rational is stored directly, as given.
        this.setXmpTypeValue(DynamicMediaPropertyNames.FileDataRate, value);
    }

    /// <summary>
    /// The genre property contains the name of the target audience genre and can be used
    /// for selection of music, for example.
    /// </summary>
    public void setGenre(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Genre, new XmpText(value));
    }

    /// <summary>
    /// The good property indicates a good take.
    /// </summary>
    public void setGood(boolean value) {
        // Stored as XmpBoolean, the same type addValue uses for this key.
        this.setXmpTypeValue(DynamicMediaPropertyNames.Good, new XmpBoolean(value));
    }

    /// <summary>
    /// The instrument property contains the instrumentation of the music.
    /// </summary>
    public void setInstrument(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Instrument, new XmpText(value));
    }

    /// <summary>
    /// The introTime property identifies the offset from the associated start time value
    /// in the timeScale to the perceived start of the content.
    /// </summary>
    public void setIntroTime(Time value) {
        // The Time object is stored as given, without wrapping.
        this.setXmpTypeValue(DynamicMediaPropertyNames.IntroTime, value);
    }

    /// <summary>
    /// The key property contains the music key.
    /// </summary>
    public void setKey(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.Key, new XmpText(value));
    }

    /// <summary>
    /// The logComment property is user-entered descriptions from a logging session.
    /// </summary>
    public void setLogComment(String value) {
        this.setXmpTypeValue(DynamicMediaPropertyNames.LogComment, new XmpText(value));
    }

}
