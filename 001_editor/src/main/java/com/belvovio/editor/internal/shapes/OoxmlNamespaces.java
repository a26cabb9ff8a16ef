/*
 * Supplies the strict-conformance OOXML namespace URIs for document properties, relationships,
 * SpreadsheetML, DrawingML, charts, custom XML and 3D models. Each getter overrides a base-class
 * accessor and returns a fixed string, so code working through the base type picks up these
 * namespaces without branching.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Holds no fields and every method returns a constant, so instances carry no state and can be
 * created freely.
 */
class OoxmlNamespaces extends StringComparer2 {
   @Override
   String getExtendedPropertiesNamespace() {
      return "http://purl.oclc.org/ooxml/officeDocument/extendedProperties";
   }

   @Override
   String getDocPropsVTypesNamespace() {
      return "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes";
   }

   @Override
   String getCustomPropertiesNamespace() {
      return "http://purl.oclc.org/ooxml/officeDocument/customProperties";
   }

   @Override
   String getRelationshipsNamespace() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships";
   }

   @Override
   String getSpreadsheetNamespace() {
      return "http://purl.oclc.org/ooxml/spreadsheetml/main";
   }

   @Override
   String getDrawingNamespace() {
      return "http://purl.oclc.org/ooxml/drawingml/main";
   }

   @Override
   String getSpreadsheetDrawingNamespace() {
      return "http://purl.oclc.org/ooxml/drawingml/spreadsheetDrawing";
   }

   @Override
   String getChartNamespace() {
      return "http://purl.oclc.org/ooxml/drawingml/chart";
   }

   @Override
   String getCustomXmlNamespace() {
      return "http://purl.oclc.org/ooxml/officeDocument/customXml";
   }

   @Override
   String getModel3dNamespace() {
      return "http://purl.oclc.org/ooxml/drawingml/model3d";
   }
}
