/*
 * Builds a PresetShapeBuilder from a DrawingML custGeom or prstGeom element. Custom geometry is
 * read straight from the element's children. Preset geometry first looks up the named definition
 * text in definitionSource and parses it through a temporary TokenReader, then reads the element's
 * own children, so those adjust values and guides are added after the preset's. parsePaths routes
 * path lists, adjust values and guide lists into the builder, and all helpers share the
 * tokenReader and builder fields set at the start of each parse.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader;
import com.belvovio.editor.internal.c.a.pd.internal.path.CompositeShape;
import com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeDefinitionLoader;
import com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeSource;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;

/**
 * Extracts the definition of geometry from the input XML text.
 * <p/>
 * Shapes are used to define the geometric model within the drawing elements. Custom shapes are defined with an explicit
 * definition of the geometric path contours (or paths). Preset shapes are loaded from the definition source.
 *
 */
public class GeometryParser implements ShapeReader {
    private TokenReader tokenReader;
    private PresetShapeBuilder builder;
    /**
     * Defaults to a PresetShapeDefinitionLoader; setDefinitionSource can replace it before
     * parsing.
     */
    private PresetShapeSource definitionSource;

    public GeometryParser() {
        definitionSource = new PresetShapeDefinitionLoader();
    }

    /**
     * The case labels below rely on these positions: 0 and 1 are the geometry kinds, 2 to 7 are
     * sub-items of a geometry, 8 is a guide and 9 is a path.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
      // --- Shape definition choices (0, 1)
      "custGeom",
      "prstGeom",

      // --- Path sub-items (2-7)
      "pathLst",
      "avLst",
      "gdLst",
      "ahLst",
      "cxnLst",
      "rect",

      // --- Guides (8)
      "gd",

      // --- Paths (9)
      "path");

    /**
     * Parses the input text.
     */
    public PresetShapeBuilder parseCustomGeometry(TokenReader reader) {
        tokenReader = reader;
        // A fresh builder is made on each call, so results of earlier calls are never mixed in;
        // for an unrecognised element the empty builder is still returned.
        builder = new PresetShapeBuilder();

        switch (KEYWORDS.indexOf(reader.getElementName())) {
            case 0: {
                parsePaths("custGeom");
                break;
            }
            case 1: {
                String shapeName = reader.getAttribute("prst", "");
                builder.setPresetName(shapeName);
                // When no definition text is found, the prstGeom children are not read at all, and
                // the builder carries only the preset name.
                if (parsePresetGeometry(shapeName)) {
                    parsePaths("prstGeom");
                }

                break;
            }
            default: {
                tokenReader.skipElement();
                break;
            }
        }

        return builder;
    }

    /**
     * Returns false and parses nothing when the source has no valid text for shapeName. Otherwise
     * it points tokenReader at the definition text for the duration of the parse. The finally
     * block restores the caller's reader even if parsing throws, so the following parsePaths call
     * continues on the original document.
     */
    private boolean parsePresetGeometry(String shapeName) {
        TokenReader target = tokenReader;

        try {
            String data = definitionSource.lookupPreset(shapeName);
            if (!ConversionUtils2.isValid(data)) {
                return false;
            }

            String element = shapeName;
            // The rect definition's root is renamed rect1, which differs from rect, a path
            // sub-item keyword at index 7 that parsePaths skips. The substring starts at index 5,
            // past the five characters of the opening "<rect".
            if ("rect".equals(shapeName)) {
                // --- Rename the root element of the definition from "rect" to "rect1".
                data = StringUtil.concat(
                  new String[]{
                    "<rect1",
                    StringUtil.substring(data, 5, data.length() - 10), "rect1>"
                  });

                element = "rect1";
            }

            tokenReader = new TokenReader(data, new HashMap());
            parsePaths(element);

            return true;
        } finally {
            tokenReader = target;
        }
    }

    private void parsePaths(String rootName) {
        while (tokenReader.findElement(rootName)) {
            switch (KEYWORDS.indexOf(tokenReader.getElementName())) {
                case 2: {
                    parsePathList();
                    break;
                }
                case 3: {
                    parseAdjustValues();
                    break;
                }
                case 4: {
                    parseGuideList();
                    break;
                }
                // ahLst, cxnLst and rect are skipped just like unknown elements; only path lists,
                // adjust values and guides reach the builder.
                case 5:
                case 6:
                case 7: {
                    tokenReader.skipElement();
                    break;
                }
                default: {
                    tokenReader.skipElement();
                    break;
                }
            }
        }
    }

    private void parseGuideList() {
        while (tokenReader.findElement("gdLst")) {
            switch (KEYWORDS.indexOf(tokenReader.getElementName())) {
                case 8: {
                    parseGuide(false);
                    break;
                }
                default: {
                    tokenReader.skipElement();
                    break;
                }
            }
        }
    }

    private void parseGuide(boolean adjustValue) {
        String guideName = tokenReader.getAttribute("name", "");
        String definition = tokenReader.getAttribute("fmla", "");

        // A guide lacking either name or fmla is dropped without notice; for example <gd
        // name="adj"/> adds nothing.
        if ((definition.length() == 0) || (guideName.length() == 0)) {
            return;
        }

        // avLst and gdLst both contain gd elements, so this flag alone decides whether the formula
        // is stored as an adjust value or as a guide.
        if (adjustValue) {
            builder.getSettings().addAdjustValue(guideName, definition);
        } else {
            builder.getSettings().addGuide(guideName, definition);
        }
    }

    private void parseAdjustValues() {
        while (tokenReader.findElement("avLst")) {
            switch (KEYWORDS.indexOf(tokenReader.getElementName())) {
                case 8: {
                    parseGuide(true);
                    break;
                }
                default: {
                    tokenReader.skipElement();
                    break;
                }
            }
        }
    }

    private void parsePathList() {
        // One PathReader serves every path in the list; each path element becomes one
        // CompositeShape, added as a builder step in document order.
        PathReader pathReader = new PathReader();
        while (tokenReader.findElement("pathLst")) {
            switch (KEYWORDS.indexOf(tokenReader.getElementName())) {
                case 9: {
                    CompositeShape item = pathReader.readPath(tokenReader);
                    builder.addStep(item);
                    break;
                }
                default: {
                    tokenReader.skipElement();
                    break;
                }
            }
        }
    }

    /**
     * Gets source for getting predefined parameterized paths.
     */
    public PresetShapeSource getDefinitionSource() {
        return definitionSource;
    }

    public void setDefinitionSource(PresetShapeSource value) {
        definitionSource = value;
    }
}
