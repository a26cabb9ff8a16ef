/*
 * Keeps a name-keyed table of environment packages, each built once in the constructor with the
 * shared parser and document. These registered objects act as templates: createHandler never
 * returns them, only the result of their newInstance(options). register overwrites any earlier
 * entry with the same name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.environments;

import com.belvovio.editor.internal.c.a.pd.internal.amsmath.AmsMathEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.tags.BasicEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.verbatim.VerbatimEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.tikz.TikzEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.GeometryEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.amsthm.AmsThmEnvironments;
import com.belvovio.editor.internal.c.a.pd.internal.pict2e.Pict2eEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageRegistry {
  private final Map<String, EnvironmentHandler> packages = new HashMap<String, EnvironmentHandler>();

  public PackageRegistry(DocumentContext parser, Document2 document) {
    // Seven packages are registered here; a later register call with one of these keys replaces
    // it.
    register("basic", new BasicEnvironments(parser, document));
    register("amsmath", new AmsMathEnvironments(parser, document));
    register("amsthm", new AmsThmEnvironments(parser, document));
    register("geometry", new GeometryEnvironments(parser, document));
    register("pict2e", new Pict2eEnvironment(parser, document));
    register("tikz", new TikzEnvironments(parser, document));
    register("verbatim", new VerbatimEnvironments(parser, document));
  }

  public void register(String name, EnvironmentHandler handler) {
    packages.put(name, handler);
  }

  public EnvironmentHandler createHandler(String name, List<String> options) {
    // Lookup is exact and case-sensitive: "tikz" yields a new instance from the tikz package,
    // while "TikZ" or an unknown name yields null, so callers must check the result.
    EnvironmentHandler handler = packages.get(name);
    if (handler != null) {
      return handler.newInstance(options);
    }
    return null;
  }
}
