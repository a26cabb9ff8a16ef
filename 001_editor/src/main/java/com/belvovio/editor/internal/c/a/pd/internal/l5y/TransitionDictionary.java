package com.belvovio.editor.internal.c.a.pd.internal.l5y;

import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * Represents Transition Dictionary based on the specification.
 */
public class TransitionDictionary extends PageDictionary implements TransitionSpec {

    /**
     * Initializes a new instance of the {@link TransitionDictionary} over an existing dictionary.
     *
     * @param obj The underlying dictionary.
     */
    public TransitionDictionary(PdfDictionary obj) {
        super(obj);
    }

    /**
     * Initializes a new instance of the {@link TransitionDictionary} class.
     * Creates new transition dictionary.
     *
     * @param context          The context.
     * @param transitionStyle The transition style.
     */
    public TransitionDictionary(DocumentContext context, int transitionStyle) {
        super(context);
        // Only Type and S are written. Every other entry stays absent, so its getter returns its
        // default.
        this.setItem("Type", PdfObjectFactory.createName("Trans"));

        String styleName;
        styleName = NumberFormatter.styleName(transitionStyle);

        PdfName value;
        value = PdfObjectFactory.createName(styleName);
        this.setItem("S", value);
    }
    
    /**
    * Gets the type of PDF object that this dictionary describes.
    * Shall be 'Trans' for a transition dictionary.
    */
    @Override
    public PdfName getType() {
        // Type is optional in a transition dictionary; null means the entry is absent.
        if (containsKey("Type")) {
            return get("Type").asName();
        }
        return null;
    }

    /**
     * Gets the transition style.
     */
    @Override
    public int getStyle() {
        if (containsKey("S")) {
            String styleName;
            styleName = get("S").asName().getName();
            return NumberFormatter.parseStyle(styleName);

        }
        // A missing S means the "R" style, which is the PDF default.
        return TransitionType.rTransition;
    }

    /**
     * Gets the duration of the transition effect,
     * in seconds.
     */
    @Override
    public GlyphProperty getDuration() {
        if (containsKey("D")) {
            return get("D").asProperty();

        } else {
            // Defaults are built on each call and never stored, so reading does not add the key. A
            // missing D means one second.
            return PdfObjectFactory.createInteger(1);
        }
    }

    /**
     * Gets the dimension in which the specified  transition effect occurs, if
     * appropriate.
     */
    @Override
    public int getDimension() {
        if (containsKey("Dm")) {
            String dimension;
            dimension = get("Dm").asName().getName();
            return NumberFormatter.parseDimension(dimension);

        }
        return 0;
    }

    /**
     * Gets the motion that occurs during the transition.
     */
    @Override
    public int getMotion() {
        if (containsKey("M")) {
            String motion;
            motion = get("M").asName().getName();
            return NumberFormatter.parseMotion(motion);

        }
        return 0;
    }

    /**
     * Gets the direction of motion for the transition effect,
     * in degrees counterclockwise starting from a left-to-right direction.
     */
    @Override
    public int getDirection() {
        if (containsKey("Di")) {
            // Di may hold a number of degrees or a name, so its text form is parsed rather than
            // reading it as a name.
            String direction = get("Di").toString();
            return NumberFormatter.parseDirection(direction);
        }
        // A missing Di means 0 degrees, left to right, which is the PDF default.
        return TransitionDirection.leftToRight;
    }

    /**
     * Gets the starting or ending scale at which the
     * changes shall be drawn.
     */
    @Override
    public GlyphProperty getScale() {
        if (containsKey("SS")) {
            return get("SS").asProperty();

        } else {
            // A missing SS means scale 1.
            return PdfObjectFactory.createInteger(1);
        }
    }

    /**
     * Gets a flag specifying whether the material to be composited
     * with the transition effect shall be blended with it.
     */
    @Override
    public PdfBoolean getBlendFlag() {
        if (containsKey("B")) {
            return get("B").asBoolean();

        } else {
            // A missing B means no blending.
            return PdfObjectFactory.createBoolean(false);
        }
    }
}
