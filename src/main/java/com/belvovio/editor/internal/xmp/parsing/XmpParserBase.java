package com.belvovio.editor.internal.xmp.parsing;

/**
 * Base of the parsers that each read one part of an XMP packet (header, RDF root...) from its XML
 * document.
 */
abstract class XmpParserBase {
}
