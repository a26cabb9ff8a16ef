/*
 * Builds and prints single media-feature terms of a media query, such as (min-width: 600px). The
 * two static create factories lower-case the given name and look it up in the featureNames table.
 * They then construct the matching feature subclass, passing the name as given plus an optional
 * CSS value. Each result joins the MediaExpression tree beside type, AND and NOT nodes. The name
 * and argument stored by the constructors are what getText renders, so the factory's choice of
 * class and the printed text both come from the same input string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.media;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public abstract class MediaFeatureExpression extends MediaExpression {
    /**
     * CSS value printed after the colon. It stays null for expressions built through the name-only
     * constructor, and getText then prints the bare feature name.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.argument")
    private com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue argument;

    /**
     * Feature name exactly as the caller passed it, original casing included; the factories
     * lower-case only a copy for the lookup.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.feature")
    private String feature;
    /**
     * The position of each name in this list is its case label in both create switches; for
     * example "min-width" sits at index 5 and maps to MinWidthFeatureExpression. Inserting or
     * reordering an entry shifts every later case, so both switches must change with it.
     */
    private static final StringSwitchMap featureNames = new StringSwitchMap("color", "color-index", "monochrome", "grid", "width", "min-width", "max-width", "height", "min-height", "max-height", "device-width", "min-device-width", "max-device-width", "device-height", "min-device-height", "max-device-height", "orientation", "aspect-ratio", "device-aspect-ratio", "min-color", "max-color", "resolution", "min-resolution", "max-resolution", "scan");

    /**
     * Builds "(" + feature + an optional ": " with the argument's CSS text + ")". For feature
     * "min-width" and an argument whose CSS text is "600px" the result is "(min-width: 600px)";
     * with no argument it is "(grid)".
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.Text")
    public String getText() {
        com.belvovio.editor.internal.encoding.TextBuilder2 textBuilder = new com.belvovio.editor.internal.encoding.TextBuilder2();
        textBuilder.append("(");
        textBuilder.append(this.feature);
        // The null test is what lets value-less features such as "(color)" print without a
        // dangling colon.
        if (this.argument != null) {
            textBuilder.appendFormat(": {0}", new Object[]{this.argument.getCSSText()});
        }
        textBuilder.append(")");
        return textBuilder.toString();
    }

    /**
     * Stores the name only and leaves argument null. The constructor is protected, so instances
     * come from subclasses, which the shown code reaches through create.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.#ctor(string)")
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
    protected MediaFeatureExpression(String str) {
        this.feature = str;
    }

    /**
     * Delegates to the one-argument constructor so the name is set first, then attaches the value;
     * a null value leaves the same state as the name-only form.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.#ctor(string,CSSValue)")
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
    protected MediaFeatureExpression(String str, com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue value) {
        this(str);
        this.argument = value;
    }

    /**
     * Factory for features written without a value. Only the first four table entries (color,
     * color-index, monochrome, grid) have a case here, so every other name returns null, including
     * listed ones like "width"; those need the two-argument overload. Example: "Color" lower-cases
     * to "color", index 0, and yields a ColorFeatureExpression that still holds "Color".
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.Create(string)")
    public static MediaFeatureExpression create(String str) {
        try {
            // The lookup uses a lower-cased copy, so matching ignores case while the subclass
            // receives str unchanged. Any index without a case falls to default and returns null,
            // whatever the map returns for an unknown name.
            switch (featureNames.indexOf(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.toLower(str))) {
                case 0:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ColorFeatureExpression(str);
                case 1:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ColorIndexFeatureExpression(str);
                case 2:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MonochromeFeatureExpression(str);
                case 3:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.GridFeatureExpression(str);
                default:
                    return null;
            }
        } catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException e) {
            return null;
        }
    }

    /**
     * Factory for features written with a value; every one of the 25 table entries has a case, so
     * null means either an unknown name or a DOMException. Example: ("MAX-WIDTH", v) lower-cases
     * to "max-width", index 6, giving MaxWidthFeatureExpression("MAX-WIDTH", v).
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Media.MediaFeatureExpression.Create(string,CSSValue)")
    public static MediaFeatureExpression create(String str, com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue value) {
        try {
            switch (featureNames.indexOf(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.toLower(str))) {
                case 0:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ColorFeatureExpression(str, value);
                case 1:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ColorIndexFeatureExpression(str, value);
                case 2:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MonochromeFeatureExpression(str, value);
                case 3:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.GridFeatureExpression(str, value);
                case 4:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.WidthFeatureExpression(str, value);
                case 5:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinWidthFeatureExpression(str, value);
                case 6:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxWidthFeatureExpression(str, value);
                case 7:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.HeightFeatureExpression(str, value);
                case 8:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinHeightFeatureExpression(str, value);
                case 9:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxHeightFeatureExpression(str, value);
                case 10:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.DeviceWidthFeatureExpression(str, value);
                case 11:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinDeviceWidthFeatureExpression(str, value);
                case 12:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxDeviceWidthFeatureExpression(str, value);
                case 13:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.DeviceHeightFeatureExpression(str, value);
                case 14:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinDeviceHeightFeatureExpression(str, value);
                case 15:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxDeviceHeightFeatureExpression(str, value);
                case 16:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.OrientationFeatureExpression(str, value);
                case 17:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.AspectRatioFeatureExpression(str, value);
                case 18:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.DeviceAspectRatioFeatureExpression(str, value);
                case 19:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinColorFeatureExpression(str, value);
                case 20:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxColorFeatureExpression(str, value);
                case 21:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ResolutionFeatureExpression(str, value);
                case 22:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MinResolutionFeatureExpression(str, value);
                case 23:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.MaxResolutionFeatureExpression(str, value);
                case 24:
                    return new com.belvovio.editor.internal.c.a.pd.internal.mediafeature.ScanFeatureExpression(str, value);
                default:
                    return null;
            }
        } catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException e) {
            return null;
        }
    }
}
