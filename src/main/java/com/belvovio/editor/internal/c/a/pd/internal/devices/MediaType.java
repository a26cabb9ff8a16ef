package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * These are int ids for the CSS media types, 0 to 10, and the private constructor leaves only the
 * constants. MediaTypeValue uses the same ids for its shared instances. Both tables must stay in
 * step when a type is added or renumbered.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Devices.MediaType")
public final class MediaType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(MediaTypeValue.class, Integer.class) {
            {
                // NONE is 0 and means no medium, while ALL is 1 and covers every type. An int
                // field that is never assigned holds 0, so it reads as NONE rather than ALL.
                addValue("None", NONE);
                addValue("All", ALL);
                addValue("Braille", BRAILLE);
                addValue("Embossed", EMBOSSED);
                addValue("Handheld", HANDHELD);
                addValue("Print", PRINT);
                addValue("Projection", PROJECTION);
                addValue("Screen", SCREEN);
                addValue("Speech", SPEECH);
                addValue("Tty", TTY);
                addValue("Tv", TV);
            }
        });
    }

    /**
     * Specifies no medium at all. It actually specifies nothing.
     */
    public static final int NONE = 0;
    /**
     * Specifies all medium. Every CSS media type.
     */
    public static final int ALL = 1;
    /**
     * It specifies that the style sheet is written for Braille pattern dots.
     */
    public static final int BRAILLE = 2;
    /**
     * It describe for embossed Braille printer.
     */
    public static final int EMBOSSED = 3;
    /**
     * It indicates the style sheet for small-screened hand-held devices. It excluded in the rationales of conformance testing.
     */
    public static final int HANDHELD = 4;
    /**
     * It is made for printer.
     */
    public static final int PRINT = 5;
    /**
     * It specifies the style of projected presentation, containing six-by-eight inch pages, optional form feeds, and the filed direction measurement squared to the mainstream direction.
     */
    public static final int PROJECTION = 6;
    /**
     * It specifies the flat display of content.
     */
    public static final int SCREEN = 7;
    /**
     * Utilized as synthesized speech. It specifies certain CSS properties are related to this medium.
     */
    public static final int SPEECH = 8;
    /**
     * It is a media that employs a fixed-pitch character grid such as Teletypes, terminals, or portable devices with restrained display capabilities.
     */
    public static final int TTY = 9;
    /**
     * It specifies if the style sheet is written for television-type devices. This medium have withered classification.
     */
    public static final int TV = 10;

    private MediaType() {
    }
}
