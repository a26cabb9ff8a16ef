/*
 * Holds one model description read from a JSON token stream: identifiers, descriptive text, token
 * limits, supported generation methods and sampling settings. parse reads key and value pairs from
 * a JsonTokenizer into a fresh instance and derives baseModelId from name when no base ID has been
 * read yet. Each field starts at a sentinel meaning "not read", and hasField and isEmpty compare
 * fields against those sentinels. Only baseModelId and inputTokenLimit have getters.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FloatUtils;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

import java.util.ArrayList;

final class ModelInfo {
    private String name;
    private String baseModelId;
    private String version;
    private String displayName;
    private String description;
    private int inputTokenLimit;
    private int outputTokenLimit;
    private ArrayList<String> supportedGenerationMethods;
    private int thinking;
    private double temperature;
    private double maxTemperature;
    private double topP;
    private int topK;
    /**
     * Positions 0 to 12 are the case labels in parse and hasField, so the order here must stay in
     * step with both switches.
     */
    private static final NameIndex fieldNames = new NameIndex(new String[]{

            "name", "baseModelId", "version",

            "displayName", "description", "inputTokenLimit",

            "outputTokenLimit", "supportedGenerationMethods",

            "thinking", "temperature", "maxTemperature", "topP",

            "topK"});

    // Integer.MIN_VALUE and the lowest double mark fields that have not been read
    ModelInfo() {
        this.inputTokenLimit = Integer.MIN_VALUE;
        this.outputTokenLimit = Integer.MIN_VALUE;
        this.thinking = Integer.MIN_VALUE;
        this.temperature = -1.7976931348623157E308D;
        this.maxTemperature = -1.7976931348623157E308D;
        this.topP = -1.7976931348623157E308D;
        this.topK = Integer.MIN_VALUE;
    }

    // Reading stops at an unknown key or at a key that was already read
    static ModelInfo parse(JsonTokenizer tokenizer) {
        ModelInfo model = new ModelInfo();
        String key = tokenizer.readQuotedString();
        while (key != null) {
            String baseIdValue;

            switch (fieldNames.indexOf(key)) {

                case 0:

                    model.name = tokenizer.getStringValue();

                    // The derived value is used only while no explicit baseModelId has been read;
                    // a baseModelId key that comes later overwrites it.
                    if (model.baseModelId == null) {

                        // Takes everything after the first "/": "models/alpha" gives "alpha",
                        // "a/b/c" gives "b/c", and a name with no slash is used whole.
                        int separatorIndex = MessageFormatter.indexOf(model.name, "/",
                                MatchMode.INVARIANT_CULTURE);

                        if (separatorIndex != -1) {

                            baseIdValue = model.name.substring(separatorIndex + 1);
                        } else {

                            baseIdValue = model.name;
                        }

                        String baseIdResult = baseIdValue;
                        model.baseModelId = baseIdResult;
                    }
                    break;

                case 1:

                    model.baseModelId = tokenizer.getStringValue();
                    break;

                case 2:

                    model.version = tokenizer.getStringValue();
                    break;

                case 3:

                    model.displayName = tokenizer.getStringValue();
                    break;

                case 4:

                    model.description = tokenizer.getStringValue();
                    break;

                case 5:

                    // The long is narrowed to int, so values outside the int range wrap around.
                    model.inputTokenLimit = (int) tokenizer.readLong();
                    break;

                case 6:

                    model.outputTokenLimit = (int) tokenizer.readLong();
                    break;

                case 7:

                    model.supportedGenerationMethods = tokenizer.readStringArray();
                    break;

                case 8:

                    model.thinking = tokenizer.readBoolean();
                    break;

                case 9:

                    model.temperature = tokenizer.getDoubleValue();
                    break;

                case 10:

                    model.maxTemperature = tokenizer.getDoubleValue();
                    break;

                case 11:

                    model.topP = tokenizer.getDoubleValue();
                    break;

                case 12:

                    model.topK = (int) tokenizer.readLong();
                    break;

                default:

                    // An unknown key ends the parse at once and returns the fields read so far.
                    tokenizer.mark();
                    return model;
            }

            key = tokenizer.readQuotedString();

            // Parsing stops at a repeated key, so a field read earlier is never overwritten; for
            // example, a second "name" ends this instance before it is read.
            if (model.hasField(key)) {

                tokenizer.mark();
                break;
            }
        }
        return model;
    }

    private boolean hasField(String key) {
        // Unknown keys return false and so never stop the loop here.
        switch (fieldNames.indexOf(key)) {
            case 0:
                return (name != null);

            case 1:
                return (baseModelId != null);

            case 2:
                return (version != null);

            case 3:
                return (displayName != null);

            case 4:
                return (description != null);

            case 5:
                return (inputTokenLimit != Integer.MIN_VALUE);

            case 6:
                return (outputTokenLimit != Integer.MIN_VALUE);

            case 7:
                return (supportedGenerationMethods != null);

            case 8:
                return (thinking != Integer.MIN_VALUE);

            case 9:
                return !FloatUtils.isEqual(temperature, -1.7976931348623157E308D);

            case 10:
                return !FloatUtils.isEqual(maxTemperature, -1.7976931348623157E308D);

            case 11:
                return !FloatUtils.isEqual(topP, -1.7976931348623157E308D);

            case 12:
                return (topK != Integer.MIN_VALUE);
        }
        return false;
    }

    /**
     * True only when every field still holds its sentinel, that is, when parse read nothing.
     */
    final boolean isEmpty() {
        return (name == null && baseModelId == null && version == null && displayName == null &&

                description == null && inputTokenLimit == Integer.MIN_VALUE && outputTokenLimit == Integer.MIN_VALUE &&

                supportedGenerationMethods == null && thinking == Integer.MIN_VALUE &&

                FloatUtils.isEqual(temperature, -1.7976931348623157E308D) && FloatUtils
                .isEqual(maxTemperature, -1.7976931348623157E308D) && FloatUtils
                .isEqual(topP, -1.7976931348623157E308D) && topK == Integer.MIN_VALUE);
    }

    final String getBaseModelId() {
        return this.baseModelId;
    }

    final int getInputTokenLimit() {
        return this.inputTokenLimit;
    }
}
