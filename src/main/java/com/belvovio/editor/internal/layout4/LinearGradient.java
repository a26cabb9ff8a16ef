package com.belvovio.editor.internal.layout4;

class LinearGradient extends ItemSet {
    /**
     * Creates a 2 stop linear gradient object representing "linear-gradient(color1, color2)".
     */
    LinearGradient(CssValue startColor, CssValue endColor) {
        // Null colors are dropped, so the resulting source may hold zero, one or two values.
        super(collectTwoStops(startColor, endColor));
    }

    LinearGradient(LinearGradient tmpLinearGradient) {
        super(tmpLinearGradient);
    }

    /**
     * Values are added in argument order; null arguments are skipped rather than stored.
     */
    private static CssSource collectTwoStops(CssValue startColor, CssValue endColor) {
        CssSource source = new CssSource();
        if (startColor != null) {
            source.add(startColor);
        }
        if (endColor != null) {
            source.add(endColor);
        }
        source.getCount();
        return source;
    }


    LinearGradient(CssValue direction, CssValue startColor, CssValue startStop, CssValue endStop,
                   BidiRunPair endColor) {
        super(collectFourStops(direction, startColor, startStop, endStop, endColor));
    }

    /**
     * The children become the arguments of a "linear-gradient" function value as given.
     */
    LinearGradient(CssSource children) {
        super(new FunctionValue("linear-gradient", children));
    }

    /**
     * The order is direction, start color, start stop, end stop, then the pair's first and second
     * values. Null arguments are skipped, so later values move forward when an earlier one is
     * absent.
     */
    private static CssSource collectFourStops(CssValue direction, CssValue startColor, CssValue startStop,
                                              CssValue endStop, BidiRunPair endColor) {
        CssSource source = new CssSource();
        if (direction != null) {
            source.add(direction);
        }
        if (startColor != null) {
            source.add(startColor);
        }
        if (startStop != null) {
            source.add(startStop);
        }
        if (endStop != null) {
            source.add(endStop);
        }
        if (endColor != null) {
            source.add(endColor.getFirst());
            source.add(endColor.getSecond());
        }
        source.getCount();
        return source;
    }


    /**
     * Creates a 3 stop linear gradient object representing "linear-gradient(color1, color2, color3)".
     */
    LinearGradient(CssValue firstColor, CssValue secondColor, CssValue endColor) {
        super(collectThreeStops(firstColor, secondColor, endColor));
    }

    /**
     * Copy constructor.
     */
    LinearGradient(LinearGradient gradient, byte unused) {
        super(gradient);
    }

    private static CssSource collectThreeStops(CssValue firstColor, CssValue secondColor, CssValue endColor) {
        CssSource source = new CssSource();
        if (firstColor != null) {
            source.add(firstColor);
        }
        if (secondColor != null) {
            source.add(secondColor);
        }
        if (endColor != null) {
            source.add(endColor);
        }
        source.getCount();
        return source;
    }


}
