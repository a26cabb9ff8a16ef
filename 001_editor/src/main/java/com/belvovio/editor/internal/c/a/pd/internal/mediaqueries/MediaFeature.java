/*
 * Serves as the base for media query features and as the factory that turns a feature name, with
 * or without a value, into a concrete feature object. Names are lowercased and located by position
 * in a fixed keyword table, and that position selects the subclass to build. Each feature keeps
 * its name and optional value, which getMediaText writes back as "(name)" or "(name: value)". A
 * name that no case matches, or a constructor that throws DOMException, makes the factories return
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediaqueries;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.DeviceHeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.DeviceWidthFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.HeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MaxColorFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MaxDeviceHeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MaxDeviceWidthFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MaxHeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MaxWidthFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaColor;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaColorIndex;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaGrid;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaMaxResolution;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaMinResolution;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaMonochrome;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaResolutionEqual;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaScreenAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MediaWindowAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MinColorFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MinDeviceHeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MinDeviceWidthFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MinHeightFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.MinWidthFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.OrientationFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.ScanFeature;
import com.belvovio.editor.internal.c.a.pd.internal.mediafeatures.WidthFeature;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The base type for rules that are defined with a media feature.
 */
public abstract class MediaFeature extends MediaQuery {
    // A list of all known media features.
    private static final KeywordTable featureNames = new KeywordTable("color", "color-index", "monochrome", "grid", "width", "min-width",
            "max-width", "height", "min-height", "max-height", "device-width", "min-device-width", "max-device-width",
            "device-height", "min-device-height", "max-device-height", "orientation", "aspect-ratio",
            "device-aspect-ratio", "min-color", "max-color", "resolution", "min-resolution", "max-resolution", "scan"

    );
    // The name of the feature.
    private String name;
    // The value of the feature.
    private CSSValue value;


    /**
     * Creates a new media feature.
     *
     * @param name The name of the feature.
     */
    protected MediaFeature(String name) {
        // The name is stored with its original casing. The factories compare names
        // case-insensitively, but getMediaText echoes the caller's spelling.
        this.name = name;
    }

    /**
     * Creates a new media feature together with its value.
     *
     * @param name  The name of the feature.
     * @param value The value of the feature.
     */
    protected MediaFeature(String name, CSSValue value) {
        // Chains to the name-only constructor so that both paths store the name the same way. A
        // feature built without this constructor keeps a null value, which leaves the colon part
        // out of getMediaText.
        this(name);
        this.value = value;
    }

    /**
     * Factory method for creating new media features for the given name without a value.
     *
     * @param name  The name of the media feature.
     * @return The media feature.
     */
    public static MediaFeature create(String name) {
        // The try covers every constructor call, so a DOMException from any subclass ends in null
        // instead of propagating.
        try {
            // In this overload only table positions 0 to 3 have a case. "width" at position 4 and
            // every later entry fall through to null.
            switch (featureNames.indexOf(StringUtil.toLower(name))) {
                case 0:
                    return new MediaColor(name);
                case 1:
                    return new MediaMonochrome(name);
                case 2:
                    return new MediaColorIndex(name);
                case 3:
                    return new MediaGrid(name);
            }
        } catch (DOMException e) {
        }

        // Reached for a name that no case matches, and after a swallowed DOMException.
        return null;
    }

    /**
     * Factory method for creating new media features for the given name and value.
     *
     * @param name  The name of the media feature.
     * @param value The value of the media feature.
     * @return The media feature.
     */
    public static MediaFeature create(String name, CSSValue value) {
        try {
            // Uses the same lowercased lookup, but every one of the 25 table entries has a case,
            // from 0 to 24. For example, "MIN-WIDTH" lowers to "min-width" at position 5 and gives
            // a MinWidthFeature whose name stays "MIN-WIDTH".
            switch (featureNames.indexOf(StringUtil.toLower(name))) {
                case 0:
                    return new MediaColor(name, value);

                case 1:
                    return new MediaMonochrome(name, value);

                case 2:
                    return new MediaColorIndex(name, value);

                case 3:
                    return new MediaGrid(name, value);

                // From position 4 through 15, the width, height, device-width and device-height
                // features come in triples of exact, min and max, in that order.
                case 4:
                    return new WidthFeature(name, value);

                case 5:
                    return new MinWidthFeature(name, value);

                case 6:
                    return new MaxWidthFeature(name, value);

                case 7:
                    return new HeightFeature(name, value);

                case 8:
                    return new MinHeightFeature(name, value);

                case 9:
                    return new MaxHeightFeature(name, value);

                case 10:
                    return new DeviceWidthFeature(name, value);

                case 11:
                    return new MinDeviceWidthFeature(name, value);

                case 12:
                    return new MaxDeviceWidthFeature(name, value);

                case 13:
                    return new DeviceHeightFeature(name, value);

                case 14:
                    return new MinDeviceHeightFeature(name, value);

                case 15:
                    return new MaxDeviceHeightFeature(name, value);

                case 16:
                    return new OrientationFeature(name, value);

                // "aspect-ratio" at position 17 maps to MediaWindowAspectRatio, and
                // "device-aspect-ratio" at 18 maps to MediaScreenAspectRatio.
                case 17:
                    return new MediaWindowAspectRatio(name, value);

                case 18:
                    return new MediaScreenAspectRatio(name, value);

                // min-color and max-color sit at positions 19 and 20, well after plain "color" at
                // position 0.
                case 19:
                    return new MinColorFeature(name, value);

                case 20:
                    return new MaxColorFeature(name, value);

                // "resolution" at 21 maps to MediaResolutionEqual, and its min and max forms
                // follow at 22 and 23.
                case 21:
                    return new MediaResolutionEqual(name, value);

                case 22:
                    return new MediaMinResolution(name, value);

                case 23:
                    return new MediaMaxResolution(name, value);

                case 24:
                    return new ScanFeature(name, value);

            }
        } catch (DOMException e) {
        }

        // Null means either an unmatched name or a discarded DOMException, and callers cannot tell
        // which.
        return null;
    }

    /**
     * Gets the CSS text of the media feature.
     */
    @Override
    public String getMediaText() {
        // Builds the text piece by piece. For example, the name "min-width" with a value whose CSS
        // text is 600px gives "(min-width: 600px)", and a name-only "color" gives "(color)".
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append("(");
        sb.append(name);
        // The ": value" part is written only when a value exists, so features made by the
        // name-only constructor print just their name in parentheses.
        if (value != null) {
            sb.appendFormat(": {0}", new Object[]{value.getCSSText()});
        }
        sb.append(")");
        return sb.toString();
    }

}
