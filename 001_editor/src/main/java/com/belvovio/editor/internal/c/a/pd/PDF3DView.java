/*
 * Wraps a PDF 3D view dictionary and keeps Java fields and dictionary entries in step: each setter
 * stores its value in a field and then writes the matching entry (LS, RM, XN, C2W, CO, BG) into
 * `dictionary`. A view comes from one of three paths. It can be built fresh with default camera,
 * background, lighting and render mode, or copied from a template view under a new name. It can
 * also wrap an existing dictionary, reading each value with fallbacks to the artwork's default
 * view. `pdfDocument` and `dictionary` must be set before any setter runs, because every setter
 * creates PDF objects in that context and puts them into the dictionary.
 */
package com.belvovio.editor.internal.c.a.pd;

/**
 * Class represents 3D_View object in PDF Document
 */
public class PDF3DView {
    /**
     * Target of every setter's writes; the public constructors create a new one, while the
     * wrapping constructor adopts the existing PDF object's dictionary, so setters then write back
     * into the document's object.
     */
    com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dictionary;

    /**
     * Artwork that contains this view
     */
    PDF3DArtwork artwork;
    /**
     * Document context handed to every PDF object this class creates.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext pdfDocument;
    com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef pdfContext;

    boolean initialized = false;

    /**
     * Private identificator of view
     */
    String instanceId;

    /**
     * Get current Lighting scheme
     */
    public PDF3DLightingScheme getLightingScheme() {
        return lightingScheme;
    }

    /**
     * Set new current lighting scheme
     */
    public void setLightingScheme(PDF3DLightingScheme value) {
        // Builds a new LS dictionary on each call, and `value` must be non-null because its type
        // is read immediately.
        lightingScheme = value;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary schemeDic =
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(pdfDocument);
        // The Subtype name is the formatted enum name of the scheme's LightingSchemeType.
        schemeDic.put("Subtype", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                com.belvovio.editor.internal.dotnet.System.EnumHelper.formatEnumName(
                        LightingSchemeType.class, lightingScheme.getType())));
        schemeDic.put("Type", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                "3DLightingScheme"));
        // Replaces any earlier LS entry, so repeated calls do not accumulate dictionaries.
        dictionary.put("LS", schemeDic);
    }

    private PDF3DLightingScheme lightingScheme;

    /**
     * Get current Render mode
     */
    public PDF3DRenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Set a new render mode
     */
    public void setRenderMode(PDF3DRenderMode value) {
        // Builds a fresh RM dictionary: Subtype and Type always, AC and FC only when the mode
        // supplies those colours, and O and CV always.
        renderMode = value;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary renderModeDic =
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(pdfDocument);
        renderModeDic.put("Subtype", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                com.belvovio.editor.internal.dotnet.System.EnumHelper.formatEnumName(
                        RenderModeType.class, renderMode.getType())));
        renderModeDic.put("Type", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                "3DRenderMode"));
        // AC is an array holding the name DeviceRGB followed by the first three values of getData,
        // so data {1.0, 0.0, 0.0} yields DeviceRGB, 1.0, 0.0, 0.0.
        if (renderMode.auxiliaryColor != null) {
            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 color =
                    new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(
                            pdfDocument);
            color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                    "DeviceRGB"));
            color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                    renderMode.auxiliaryColor.getData()[0]));
            color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                    renderMode.auxiliaryColor.getData()[1]));
            color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                    renderMode.auxiliaryColor.getData()[2]));
            renderModeDic.put("AC", color);
        }

        if (renderMode.faceColor != null) {

            // faceColor may hold either a Color or the string "BG"; any other value leaves FC out
            // of the dictionary.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .isInstance(renderMode.faceColor, Color.class)) {
                Color clr = (Color) renderMode.faceColor;
                com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 color =
                        new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(
                                pdfDocument);
                color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName(
                        "DeviceRGB"));
                color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        clr.getData()[0]));
                color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        clr.getData()[1]));
                color.add(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        clr.getData()[2]));
                renderModeDic.put("FC", color);
            } else if ("BG".equals(renderMode.faceColor)) {
                // The "BG" case is written as a PDF name instead of a colour array.
                renderModeDic.put("FC", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("BG"));
            }
        }

        // Opacity and crease value are written on every call, whatever their values.
        renderModeDic.put("O",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(renderMode.opacity));
        renderModeDic.put("CV",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        renderMode.creaseValue));
        // Replaces any previous RM entry.
        dictionary.put("RM", renderModeDic);
    }

    private PDF3DRenderMode renderMode;

    /**
     * Get cross section array object
     */
    public PDF3DCrossSectionArray getCrossSectionsArray() {
        return crossSections;
    }

    /**
     * Built by the first public constructor and the wrapping constructor with a back reference to
     * this view.
     */
    private PDF3DCrossSectionArray crossSections;

    /**
     * Get View name
     */
    public String getViewName() {
        return viewName;
    }

    /**
     * Set a new View name
     */
    public void setViewName(String value) {
        // Updates XN as a PDF string, overwriting the name read or written at construction.
        viewName = value;
        dictionary.put("XN",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(pdfDocument, viewName));
    }

    private String viewName;

    /**
     * Get camera position
     */
    public Matrix3D getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Set a new camera position
     */
    public void setCameraPosition(Matrix3D value) {
        // The matrix is converted by Matrix3D.toPdfArray and stored as C2W, so `value` must be
        // non-null.
        cameraPosition = value;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 cameraPositionM =
                cameraPosition.toPdfArray(pdfDocument);
        dictionary.put("C2W", cameraPositionM);
    }

    /**
     * Keeps this default instance only when a wrapped dictionary has no C2W, or in shallow mode;
     * both public constructors overwrite it.
     */
    private Matrix3D cameraPosition = new Matrix3D();

    /**
     * Get camera orbit
     */
    public double getCameraOrbit() {
        return cameraOrbit;
    }

    /**
     * Set a new camera orbit
     */
    public void setCameraOrbit(double value) {
        // CO holds the orbit distance as a single number.
        cameraOrbit = value;
        dictionary.put("CO",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(cameraOrbit));
    }

    /**
     * Stays 0.0 for shallow wrappers and for wrapped dictionaries without CO.
     */
    private double cameraOrbit;

    /**
     * Get the background color
     */
    public Color getBackGroundColor() {
        return backGroundColor;
    }

    /**
     * Set a new background color
     */
    public void setBackGroundColor(Color value) {
        // Writes a BG dictionary with C as three bare colour components (no DeviceRGB name, unlike
        // the render mode colours), Type 3DBG and EA true.
        backGroundColor = value;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary bgDic =
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(pdfDocument);
        com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList color =
                new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(pdfDocument);
        // Each component is taken from the value cast to Color, using indices 0, 1 and 2 of
        // getData.
        color.add((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject)
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                                .cast(value, Color.class).getData()[0]));
        color.add((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject)
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                                .cast(value, Color.class).getData()[1]));
        color.add((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject)
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                                .cast(value, Color.class).getData()[2]));
        bgDic.put("C", color);
        bgDic.put("Type", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("3DBG"));
        bgDic.put("EA", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean(true));
        dictionary.put("BG", bgDic);
    }

    private Color backGroundColor;

    /**
     * Fills the new dictionary in a fixed order: document context first, then the dictionary, then
     * the raw entries, and last the setters that need both.
     */
    public PDF3DView(IDocument doc, Matrix3D cameraPos, double cameraOrbit, String viewName) {
        this.pdfDocument = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(
                doc.getEngineDoc().getDocumentContext(),
                com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class);
        // Must precede every put and setter below.
        dictionary = new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(pdfDocument);
        this.cameraOrbit = cameraOrbit;
        this.cameraPosition = cameraPos;
        this.viewName = viewName;
        // The cross-section array gets a back reference to this view.
        crossSections = new PDF3DCrossSectionArray(doc);
        crossSections.view = this;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 cameraPositionM =
                cameraPosition.toPdfArray(pdfDocument);
        dictionary.put("C2W", cameraPositionM);
        dictionary.put("Type", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("3DView"));
        // The constructors here write MS as the name M and NR as false.
        dictionary.put("MS", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("M"));
        dictionary.put("XN",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(pdfDocument, this.viewName));
        dictionary.put("NR", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean(false));
        dictionary.put("CO",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(this.cameraOrbit));
        // SA starts as an empty array.
        dictionary.put("SA",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(pdfDocument));
        // A newly generated identifier from Uri2.generate(), also stored under IN.
        instanceId = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri2.generate().toString();
        dictionary.put("IN",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(pdfDocument, instanceId));
        // Defaults are white background, Headlamp lighting and Solid render mode, applied through
        // the setters so BG, LS and RM entries exist.
        setBackGroundColor(Color.getWhite());
        setLightingScheme(PDF3DLightingScheme.Headlamp);
        setRenderMode(PDF3DRenderMode.Solid);
    }

    /**
     * Copies camera, orbit and instance id from the template into a new dictionary under a new
     * name.
     */
    public PDF3DView(IDocument doc, PDF3DView template, String viewName) {
        this.pdfDocument = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(
                doc.getEngineDoc().getDocumentContext(),
                com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class);
        dictionary = new com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary(pdfDocument);
        cameraOrbit = template.cameraOrbit;
        // Assignment shares the template's Matrix3D instance, so both views refer to the same
        // object.
        cameraPosition = template.cameraPosition;
        this.viewName = viewName;
        // The copy keeps the template's IN value in the field, but no IN entry is written here.
        instanceId = template.instanceId;
        com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 camerPositionM =
                cameraPosition.toPdfArray(pdfDocument);
        dictionary.put("C2W", camerPositionM);
        dictionary.put("Type", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("3DView"));
        dictionary.put("MS", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("M"));
        dictionary.put("XN",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(pdfDocument, this.viewName));
        dictionary.put("NR", new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean(false));
        dictionary.put("CO",
                new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(template.cameraOrbit));
        // SA and BG are taken from the template's dictionary only when present there.
        if (template.dictionary.get("SA") != null) {
            dictionary.put("SA", template.dictionary.get("SA").asArray());
        }
        if (template.dictionary.get("BG") != null) {
            dictionary.put("BG", template.dictionary.get("BG").asDictionary());
        }
        // LS and RM are rebuilt through the setters, so the template's scheme and mode must be
        // non-null.
        setLightingScheme(template.getLightingScheme());
        setRenderMode(template.getRenderMode());
    }

    /**
     * Create view wrapper over an existing 3DView object of PDF document
     *
     * @param pdfObject PDF 3DView instance object
     */
    PDF3DView(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject pdfObject, IDocument doc, PDF3DArtwork art) {
        // Delegates with shallow set to false, so camera values are read and missing entries fall
        // back to the artwork's default view.
        this(pdfObject, doc, art, false);

    }

    /**
     * Create view wrapper over an existing 3DView object of PDF document
     *
     * @param pdfObject PDF 3DView instance object
     * @param doc       Document
     * @param art       Parent Art
     * @param shallow   Skip camera settings and do not fall back to the artwork's default view
     */
    PDF3DView(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject pdfObject, IDocument doc,
              PDF3DArtwork art, boolean shallow) {
        this.pdfDocument = doc.getEngineDoc().getDocumentContext();
        this.artwork = art;
        // The existing dictionary itself is used, so every setter call below rewrites entries in
        // the document's object.
        dictionary = pdfObject.asDictionary();
        // Reading the name may add XN ("Default") to the dictionary.
        viewName = readViewName(dictionary);
        instanceId = readInstanceId(dictionary);
        // In full mode, LS, RM and BG are always rewritten through the setters, and C2W and CO
        // only when present.
        if (!shallow) {
            setLightingScheme(readLightingScheme(dictionary, false));
            setRenderMode(readRenderMode(dictionary, false));
            if (dictionary.get("C2W") != null) {
                com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 mArr = dictionary.get("C2W")
                        .asArray();
                setCameraPosition(new Matrix3D(mArr));
            }

            if (dictionary.get("CO") != null) {
                setCameraOrbit(dictionary.get("CO").asNumber().toDouble());
            }

            Color bg = readBackGroundColor(dictionary, false);
            if (bg != null) {
                setBackGroundColor(bg);
            }
        } else {
            // Shallow mode sets fields directly and leaves LS and RM as they are, and it never
            // consults the artwork, so `art` may be null here.
            lightingScheme = readLightingScheme(dictionary, true);
            renderMode = readRenderMode(dictionary, true);
            // With no BG entry the shallow read still returns white, so a BG entry gets written
            // anyway.
            Color bg = readBackGroundColor(dictionary, true);
            if (bg != null) {
                setBackGroundColor(bg);
            }
        }

        // Cross sections are read last, after all other state is set.
        crossSections = readCrossSections(doc, dictionary);
    }

    /**
     * Returns the XN object's string form when present; otherwise it writes "Default" into the
     * dictionary as a side effect and returns it.
     */
    private String readViewName(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic) {
        String viewName;
        if (dic.containsKey("XN")) {
            viewName = dic.get("XN").toString();
        } else {
            viewName = "Default";
            dic.put(new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName("XN"),
                    new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(pdfDocument, viewName));
        }
        return viewName;
    }

    /**
     * Falls back to a generated identifier when IN is missing, without changing the dictionary.
     */
    private String readInstanceId(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic) {
        String instanceId;
        if (dic.get("IN") != null) {
            instanceId = dic.get("IN").toString();
        } else {
            instanceId = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri2.generate().toString();
        }
        return instanceId;
    }

    /**
     * Order of precedence: this dictionary's LS Subtype, then (non-shallow only) the artwork
     * default view's scheme, then Headlamp; an LS without Subtype yields Headlamp and never falls
     * back.
     */
    private PDF3DLightingScheme readLightingScheme(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic,
                                                   boolean isShallow) {
        PDF3DLightingScheme scheme = PDF3DLightingScheme.Headlamp;

        if (dic.get("LS") != null) {
            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject tmp =
                    dic.get("LS").asDictionary().get("Subtype");
            if (tmp != null) {
                scheme = new PDF3DLightingScheme(tmp.asName().getName());
            }
        } else if (!isShallow) {
            // Requires `artwork` to be non-null whenever LS is missing in full mode.
            PDF3DView defaultViewReference = artwork.getDefaultView();
            if (defaultViewReference != null && defaultViewReference.getLightingScheme() != null) {
                scheme = artwork.getDefaultView().getLightingScheme();
            }
        }

        return scheme;
    }

    /**
     * Order of precedence: this dictionary's RM, then (non-shallow only) a new mode built from the
     * default view's raw RM dictionary, then Solid.
     */
    private PDF3DRenderMode readRenderMode(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic,
                                           boolean isShallow) {
        PDF3DRenderMode mode = PDF3DRenderMode.Solid;
        if (dic.get("RM") != null) {
            mode = new PDF3DRenderMode(dic.get("RM").asDictionary());
        } else {
            if (!isShallow) {
                PDF3DView defaultViewReference = artwork.getDefaultView();
                if (defaultViewReference != null && defaultViewReference.dictionary.get("RM") != null) {
                    mode = new PDF3DRenderMode(defaultViewReference.dictionary.get("RM").asDictionary());
                }
            }
        }

        return mode;
    }

    /**
     * Starts from white and replaces it with the first three items of a C array, taken from this
     * BG or, when BG is absent and not shallow, from the default view's BG.
     */
    private Color readBackGroundColor(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic,
                                      boolean isShallow) {
        Color backGround = Color.getWhite();

        if (dic.get("BG") != null) {
            // A BG without C keeps white; the result is null only when C exists but asArray
            // returns null.
            if (dic.get("BG").asDictionary().get("C") != null) {
                com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 colorTmp = dic.get("BG").asDictionary()
                        .get("C").asArray();
                if (colorTmp != null) {
                    backGround = new Color(new double[]{colorTmp.getItem(0).asNumber().toDouble(),
                            colorTmp.getItem(1).asNumber().toDouble(), colorTmp.getItem(2).asNumber().toDouble()});
                } else {
                    backGround = null;
                }
            }
        } else {
            // For the default view's colour the same rules apply; the artwork must be non-null in
            // full mode.
            if (!isShallow) {
                if (artwork.getDefaultView() != null) {
                    com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject tmpObject =
                            artwork.getDefaultView().dictionary.get("BG");
                    if (tmpObject != null) {
                        if (tmpObject.asDictionary().get("C") != null) {
                            com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 colorTmp
                                    = tmpObject.asDictionary().get("C").asArray();
                            if (colorTmp != null) {
                                backGround = new Color(new double[]{colorTmp.getItem(0).asNumber().toDouble(),
                                        colorTmp.getItem(1).asNumber().toDouble(), colorTmp.getItem(2).asNumber().toDouble()});
                            } else {
                                backGround = null;
                            }

                        }
                    }
                }
            }
        }

        return backGround;

    }

    /**
     * Wraps an existing SA array when present; otherwise creates an empty array linked to this
     * view, without adding SA to the dictionary.
     */
    private PDF3DCrossSectionArray readCrossSections(IDocument doc, com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dic) {
        if (dic.get("SA") != null) {
            return new PDF3DCrossSectionArray(doc, this, dic.get("SA").asArray());
        }
        return new PDF3DCrossSectionArray(doc, this);
    }
}
