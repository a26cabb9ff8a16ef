/*
 * Message texts for errors in Type 1 font parsing, encodings, subset creation, and fonts that hold
 * only metrics. Messages that contain {0} expect a formatter to fill in a value such as a glyph,
 * array, parser or section name. The others are complete as written.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class Type1ErrorMessages {
    public static final String UNEXPECTED_TYPE1_ERROR = "Unexpected Type1 font parsing error.";
    public static final String GLYPH_METRICS_ERROR = "Error happened during parsing glyph {0} metrics";
    public static final String KERNING_PAIR_ERROR = "Error happened during parsing kerning pair glyph1: {0}; glyph2: {0}";
    public static final String ARRAY_PARSE_ERROR = "Error happened during parsing array: {0}";
    public static final String PARSE_ERROR = "Error happened during parsing {0}";
    public static final String PARSER_EMPTY_CONTENT = "The parser {0} could not start because parsing content is empty";
    public static final String SECTION_ABSENT = "The required font section {0} is absent";
    public static final String ENCODING_NAMED_UNSUPPORTED = "The encoding named \'{0}\' is not supporded";
    public static final String ENCODING_NOT_SUPPORTED = "The encoding is not supporded";
    public static final String SUBSET_CREATE_FAILED = "Subset could not be created";
    public static final String METRIC_NO_GLYPHS = "Metric font doesn\'t support glyphs retrieval";
    public static final String METRIC_NO_FULL_FEATURES = "Metric font doesn\'t support full font features";
}
