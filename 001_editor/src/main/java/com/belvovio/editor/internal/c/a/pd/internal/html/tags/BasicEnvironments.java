/*
 * Builds the basic environment set by registering, into this instance, one handler object per
 * environment or command family, all bound to the same parser and document. newInstance creates
 * six block handlers (the document, eqnarray, math, alignment, list and picture environments) and
 * fifty command and token handlers, then returns this same object rather than a new one. The block
 * handlers receive null for both scope lists, so none starts with an environment or command scope
 * of its own. Each call builds fresh handler objects, so handlers that keep state, such as the
 * indent stacks of the alignment and list handlers, start empty after each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BeginHandler;
import com.belvovio.editor.internal.c.a.pd.internal.environments.EndHandler;
import com.belvovio.editor.internal.c.a.pd.internal.environments.EnvironmentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.AbstractHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.ScopedCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.CircleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.ColorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TextHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.UnderlineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.DefineColorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.MathCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.MultiputCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FontCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.IncludeGraphicsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.ReferenceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TexLogoCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.IndentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.CounterStyleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.EnumLabelCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.ItemCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.ItemLabelCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.CenterlineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.LineCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FrameCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.LineStyleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FontSizeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.AlignmentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.QbezierCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.NewEnvironmentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.PutCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.NoindentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.NewPageCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.OvalCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.LineBreakCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.RuleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.UseFontParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TheoremParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.SectionParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.SelectFontParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.CommandParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FontStyleParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.SpaceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.LengthHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TitleHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.UsePackageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.VerbHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FootnoteHandler;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.CaptionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.EmphCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.SpaceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.FontSizeCommand2;

import java.util.List;

public class BasicEnvironments extends EnvironmentHandler {

    public BasicEnvironments(DocumentContext context, Document2 document) {
        super(context, document, "basic");
    }

    @Override
    public EnvironmentHandler newInstance() {
        // Same as newInstance(List) with a null scope.
        return newInstance(null);
    }

    @Override
    public EnvironmentHandler newInstance(List<String> scope) {
        // Block handlers get the parser as their context, plus null environment and command
        // scopes; each is a new object, so their per-instance stacks start empty.
        registerHandler(new DocumentEnvironment(parser, document, null, null));
        registerHandler(new EqnarrayEnvironment(parser, document, null, null));
        registerHandler(new MathEnvironment(parser, document, null, null));
        registerHandler(new AlignmentEnvironment(parser, document, null, null));
        registerHandler(new ListEnvironment(parser, document, null, null));
        registerHandler(new PictureTag(parser, document, null, null));

        // The command handlers take only the parser and the document. BeginHandler and EndHandler,
        // from the environments package, are registered among the text, colour, caption, emphasis,
        // spacing, footnote and math commands in this first group.
        registerCommands(new AbstractHandler(parser, document));
        registerCommands(new ScopedCommand(parser, document));
        registerCommands(new BeginHandler(parser, document));
        registerCommands(new CircleCommand(parser, document));
        registerCommands(new ColorCommand(parser, document));
        registerCommands(new TextHandler(parser, document));
        registerCommands(new UnderlineCommand(parser, document));
        registerCommands(new DefineColorCommand(parser, document));
        registerCommands(new CaptionCommand(parser, document));
        registerCommands(new EmphCommand(parser, document));
        registerCommands(new EndHandler(parser, document));
        registerCommands(new SpaceCommand(parser, document));
        registerCommands(new FontSizeCommand2(parser, document));
        registerCommands(new FootnoteHandler(parser, document));
        registerCommands(new MathCommand(parser, document));

        // This group covers graphics inclusion, indentation, list items and their labels,
        // references, lines, fonts and counter styles.
        registerCommands(new IncludeGraphicsCommand(parser, document));
        registerCommands(new IndentCommand(parser, document));
        registerCommands(new ItemCommand(parser, document));
        registerCommands(new CenterlineCommand(parser, document));
        registerCommands(new EnumLabelCommand(parser, document));
        registerCommands(new ItemLabelCommand(parser, document));
        registerCommands(new ReferenceCommand(parser, document));
        registerCommands(new LineCommand(parser, document));
        registerCommands(new FontCommand(parser, document));
        registerCommands(new CounterStyleCommand(parser, document));


        // Picture drawing commands (multiput, oval, put, qbezier, frame, line style, rule) sit
        // here alongside font size, page and line breaking, alignment, and the parser-style
        // handlers for sections, font selection, lengths, spaces, titles, theorems, packages and
        // verbatim text.
        registerCommands(new TexLogoCommand(parser, document));
        registerCommands(new MultiputCommand(parser, document));
        registerCommands(new FontSizeCommand(parser, document));
        registerCommands(new NewEnvironmentCommand(parser, document));
        registerCommands(new LineBreakCommand(parser, document));
        registerCommands(new NewPageCommand(parser, document));
        registerCommands(new NoindentCommand(parser, document));
        registerCommands(new OvalCommand(parser, document));
        registerCommands(new AlignmentCommand(parser, document));
        registerCommands(new LineStyleCommand(parser, document));
        registerCommands(new RuleCommand(parser, document));
        registerCommands(new PutCommand(parser, document));
        registerCommands(new QbezierCommand(parser, document));
        registerCommands(new FrameCommand(parser, document));
        registerCommands(new SectionParser(parser, document));
        registerCommands(new SelectFontParser(parser, document));
        registerCommands(new FontStyleParser(parser, document));
        registerCommands(new LengthHandler(parser, document));
        registerCommands(new SpaceHandler(parser, document));
        registerCommands(new CommandParser(parser, document));
        registerCommands(new TitleHandler(parser, document));
        registerCommands(new TheoremParser(parser, document));
        registerCommands(new UseFontParser(parser, document));
        registerCommands(new UsePackageHandler(parser, document));
        registerCommands(new VerbHandler(parser, document));
        // Returns this instance with everything registered, so the caller keeps the same object it
        // called on.
        return this;
    }
}
