/*
 * Dispatches a CSS function node by its name to either the linear or the radial gradient parser,
 * and for the linear forms walks the component values by hand to read an optional direction prefix
 * before handing the rest to ColorStopParser. Each failure goes into the shared ErrorList with a
 * source location, and the parser then returns null rather than throwing. The linear path fills
 * one LinearGradientBuilder in a fixed order: the repeating flag first, then at most one of side,
 * corner or angle, then the color stops, and finally build. The ComponentValueReader is a cursor
 * shared with ColorStopParser, so whatever the direction logic consumes decides where color-stop
 * parsing begins.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.FunctionNode;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Converts generic function into gradient-specific classes
 */
public class GradientParser
{
	//<gradient> = 
	//	<linear-gradient()> |
	//	<repeating-linear-gradient()> |
	//	<radial-gradient()> |
	//	<repeating-radial-gradient()>
	public static Gradient parse(FunctionNode function, ErrorList errors) {
		// Empty bodies are rejected here for all four names. This also guarantees parseBody a
		// non-empty list, which it relies on when it reports an error at the last component.
		if (CollectionUtils.isEmpty(function.getComponents())) {
			errors.addError(new CssError(function.getSourceSpan(), "Linear gradient function is empty"));
			return null;
		}
		
		// The name is compared against four spellings only; any other name falls through to the
		// error below and yields null.
		String functionName = function.getFunctionToken().getValue();
		
		if (StringExtensions.equals(functionName, "linear-gradient", (short)5)) {
			return parseBody(function.getComponents(), false, errors);
		}
		if (StringExtensions.equals(functionName, "repeating-linear-gradient", (short)5)) {
			return parseBody(function.getComponents(), true, errors);
		}
		
		if (StringExtensions.equals(functionName, "radial-gradient", (short)5)) {
			return RadialGradientParser.parseRadialGradient(function.getComponents(), false, errors);
		}
		if (StringExtensions.equals(functionName, "repeating-radial-gradient", (short)5)) {
			return RadialGradientParser.parseRadialGradient(function.getComponents(), true, errors);
		}
		
		errors.addError(new CssError(
			function.getSourceSpan(), 
			StringExtensions.format(
				"There are 4 permitted names of gradient functions, but actual is '{0}'",
				functionName)));
		return null;
	}
	
	//<linear-gradient> =
	//  linear-gradient( [ [ <angle> | to <side-or-corner> ] ,]? <color-stop>[ , <color-stop>]+ )
	//Content type 0 is a preserved token; token types: 0 ident, 11 dimension, 19 whitespace, 24 comma
	private static LinearGradient parseBody(List<ComponentValue> components, boolean repeating, ErrorList errors) {
		// The builder starts with spec kind 0 and no stops. Setting repeating first lets build
		// pass its null check later.
		LinearGradientBuilder builder = new LinearGradientBuilder();
		builder.setRepeating(repeating);
		ComponentValueReader reader = new ComponentValueReader(components);
		
		// Leading whitespace is skipped so that the first significant entity decides which form
		// the body takes. The & 255 keeps the low eight bits, so the reported count lies in
		// 0..255.
		int wsCount = reader.consumeWhitespace() & 255;					
		ComponentValue firstEntity = reader.next();
	
		// Reaching the end here means the body held nothing but whitespace. The last component
		// serves as the error location, which cannot fail because parse rejected empty lists.
		if (firstEntity == null) {
			errors.addError(new CssError(
				components.get_Item(components.size() - 1).getLocation(),
				StringExtensions.format(
					"Linear gradient function contains only {0} whitespece(s)",
					wsCount)));
			return null;
		}
		
		// Only a preserved token can start a direction prefix. Anything else, including a
		// preserved token that is neither the ident 'to' nor a dimension (for example 'red' in
		// 'red, blue'), skips both branches and reaches the color-stop path at the bottom.
		if (firstEntity.getContentType() == 0) {
			//Try to treat first entity as 'to <side-or-corner> part'
			
			//Case 'to'
			if (firstEntity.getPreservedToken().getType() == 0 &&
					StringExtensions.equals(((IdentToken)firstEntity.getPreservedToken()).getValue(), "to", (short)5))
			{
				// No whitespace is skipped here: the entity straight after 'to' must itself be
				// whitespace (type 19), otherwise the error at the end of this branch is raised.
				ComponentValue entityAfterTo = reader.next();
				
				if (entityAfterTo == null) {
					errors.addError(new CssError(
						firstEntity.getLocation(),
						StringExtensions.format(
							"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
							firstEntity,
							ComponentValue.ContentType.getNames().get(firstEntity.getContentType()))));
					return null;
				}
				
				//Case 'to final_ws'
				if (entityAfterTo.getContentType() == 0 && 
					entityAfterTo.getPreservedToken().getType() == 19) 
				{
					ComponentValue entityAfterWs = reader.next();
					
					if (entityAfterWs == null) {
						errors.addError(new CssError(
							entityAfterTo.getLocation(),
							StringExtensions.format(
								"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
								entityAfterTo, 
								ComponentValue.ContentType.getNames().get(entityAfterTo.getContentType()))));
						return null;
					}
					//Case 'to final_ws <first keyword> '
					if (entityAfterWs.getContentType() == 0) {
						if (entityAfterWs.getPreservedToken().getType() == 0) {
							String firstKeyword = ((IdentToken)entityAfterWs.getPreservedToken()).getValue(); 
								
							// Side codes are 0 top, 1 right, 2 bottom and 3 left. These are the
							// same codes combineCorner expects and Side.getSideNames is indexed
							// with.
							byte firstSide;
							if (StringExtensions.equals("top", firstKeyword, (short)5)) {
								firstSide = 0;
							}
							else if (StringExtensions.equals("right", firstKeyword, (short)5)) {
								firstSide = 1;
							}
							else if (StringExtensions.equals("bottom", firstKeyword, (short)5)) {
								firstSide = 2;
							}
							else if (StringExtensions.equals("left", firstKeyword, (short)5)) {
								firstSide = 3;
							}
							else {
								errors.addError(new CssError(
									entityAfterWs.getLocation(),
									StringExtensions.format(
										"'Ident keyword', that represents one side or corner, should be one of four permitted keywords, but actually is '{0}'",
										firstKeyword)));
								return null;
							}
							
							// After the first keyword only two things are accepted: a comma,
							// meaning a single side such as 'to left,' (side 3), or whitespace,
							// which must then lead to a second keyword.
							ComponentValue entityAfterFinal = reader.next();
							
							if (entityAfterFinal == null) {
								errors.addError(new CssError(
									entityAfterWs.getLocation(),
									StringExtensions.format(
										"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
										entityAfterWs,
										ComponentValue.ContentType.getNames().get(entityAfterWs.getContentType()))));
								return null;								
							}
							
							//to <side> final_ws  ,
							if (entityAfterFinal.getContentType() == 0 && 
									entityAfterFinal.getPreservedToken().getType() == 24)
							{
								builder.setSide(firstSide);
								// Whitespace after the comma is skipped so that ColorStopParser
								// starts on the first stop.
								reader.consumeWhitespace();
								
								// Color-stop errors land in the same list, but build is still
								// called; build throws if the builder holds fewer than two stops.
								ColorStopParser.parseColorStops(reader, builder, errors);
								return builder.build();
							}//fi - finite by comma
							
							//to <side> final_ws <second keyword> final_ws ,
							if (entityAfterFinal.getContentType() == 0 && 
									entityAfterFinal.getPreservedToken().getType() == 19)
							{
								// Only a second keyword may follow this whitespace. In 'to left ,
								// red' the comma arrives here, is a preserved token of type 24
								// rather than 0, and is reported as an error.
								ComponentValue entityAfterSecondWs = reader.next();
								
								if (entityAfterSecondWs == null) {
									errors.addError(new CssError(
										entityAfterFinal.getLocation(),
										StringExtensions.format(
											"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
											entityAfterFinal,
											ComponentValue.ContentType.getNames().get(entityAfterFinal.getContentType()))));
									return null;
								}
								
								if (entityAfterSecondWs.getContentType() == 0)
								{
									if (entityAfterSecondWs.getPreservedToken().getType() != 0) {
										errors.addError(new CssError(
											entityAfterSecondWs.getLocation(),
											StringExtensions.format(
												"'Preserved token', that represents second keyword of the corner, should be of type 'Ident keyword', but actually is '{0}'",
												TokenType.getTypeNames().get(entityAfterSecondWs.getPreservedToken().getType()))));
										return null;
									}
									
									String secondKeyword = ((IdentToken)entityAfterSecondWs.getPreservedToken()).getValue();
									
									byte secondSide;
									if (StringExtensions.equals("top", secondKeyword, (short)5)) {
										secondSide = 0;
									}
									else if (StringExtensions.equals("right", secondKeyword, (short)5)) {
										secondSide = 1;
									}
									else if (StringExtensions.equals("bottom", secondKeyword, (short)5)) {
										secondSide = 2;
									}
									else if (StringExtensions.equals("left", secondKeyword, (short)5)) {
										secondSide = 3;
									}
									else {
										errors.addError(new CssError(
											entityAfterSecondWs.getLocation(),
											StringExtensions.format(
												"'Ident keyword', that represents second keyword of corner, should be one of four permitted keywords, but actually is '{0}'",
												secondKeyword)));
										return null;										
									}
									
									// For 'to bottom right' the sides are 2 and 1, which combine
									// to corner 2. An impossible pair such as 'to left right'
									// returns null and is reported below.
									Byte corner = combineCorner(firstSide, secondSide);
									
									if (corner == null) {
										errors.addError(new CssError(
											entityAfterSecondWs.getLocation(),
											StringExtensions.format(
												"Cannot create a corner, because there is an invalid combination of 1st keyword '{0}' and 2nd keyword '{1}'",
												Side.getSideNames().get(firstSide),
												Side.getSideNames().get(secondSide))));
										return null;
									}
									
									builder.setCorner(corner.byteValue());// to <corner> final_ws ,
									// Unlike after the first keyword, whitespace is skipped here,
									// so 'to top left   ,' is accepted.
									reader.consumeWhitespace();
									ComponentValue entityAfterFinalWs = reader.next();
									
									if (entityAfterFinalWs == null) {
										errors.addError(new CssError(
											entityAfterSecondWs.getLocation(),
											StringExtensions.format(
												"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
												entityAfterSecondWs,
												ComponentValue.ContentType.getNames().get(entityAfterSecondWs.getContentType()))));
										return null;										
									}
									
									if (entityAfterFinalWs.getContentType() == 0 &&
										entityAfterFinalWs.getPreservedToken().getType() == 24)
									{
										reader.consumeWhitespace();
										
										ColorStopParser.parseColorStops(reader, builder, errors);
										return builder.build();
									}//fi - after comma
									else {
										errors.addError(new CssError(
											entityAfterFinalWs.getLocation(),
											StringExtensions.format(
												"Only comma is allowed after 2nd keyword of corner, while actually is '{0}' entity of '{1}' type",
												entityAfterFinalWs.toString(), 
												ComponentValue.ContentType.getNames()
													.get(entityAfterFinalWs.getContentType()))));
										return null;										
									}									
								}
								else {
									errors.addError(new CssError(
										entityAfterSecondWs.getLocation(),
										StringExtensions.format(
											"There should be mandatory keyword, stored as 'Preserved Ident token', that is a second keyword in the corner definition. Instead there is '{0}'",
											entityAfterSecondWs.toString())));
									return null;
								}
							}//fi - finite by whitespace
							
							//to <side> final_ws <unexpected entity> 
							errors.addError(new CssError(
								entityAfterFinal.getLocation(),
								StringExtensions.format(
									"Unexpected entity '{0}' of type '{1}' is present after 'side' keyword, while only comma or whitespace are expecting",
									entityAfterFinal.toString(),
									ComponentValue.ContentType.getNames().get(entityAfterFinal.getContentType()))));
							return null;
						}
						else {
							errors.addError(new CssError(
								entityAfterWs.getLocation(),
								StringExtensions.format(
									"'Preserved token', that represents side or corner, should be of type 'Ident keyword', but actually is '{0}'",
									TokenType.getTypeNames().get(entityAfterWs.getPreservedToken().getType()))));
							return null;
						}
					}//fi - ident keyword
					else {
						errors.addError(new CssError(
							entityAfterWs.getLocation(),
							StringExtensions.format(
								"There should be mandatory keyword, stored as 'Preserved Ident token', after 'to' keyword, that is a part of <side-or-corner>. Instead there is '{0}'",
								entityAfterWs.toString())));
						return null;
					}
				}//fi - ws
				else { 
					//':linear-gradient(to' 
					errors.addError(new CssError(
						entityAfterTo.getLocation(),
						StringExtensions.format(
							"There should be mandatory whitespace char after 'to' keyword, when the gradient line's starting point is <side-or-corner>. Instead of whitespace there is '{0}'",
							entityAfterTo.toString())));
					return null;
				}
			}//fi - Case 'to'
			else if (firstEntity.getPreservedToken().getType() == 11) {
				String angleStr = ((DimensionToken)firstEntity.getPreservedToken()).toString();
				Angle tempAngle = new Angle();
				Angle[] out = new Angle[] {tempAngle};
				// tryParse reports success through its return value and the parsed angle through
				// out[0]. Copying out[0] back makes tempAngle hold whatever tryParse left in the
				// array.
				boolean isOk = Angle.tryParse(angleStr, out);
				out[0].copyTo(tempAngle);
								
				if (!isOk) {
					errors.addError(new CssError(
						firstEntity.getPreservedToken().getOrigin(),
						StringExtensions.format("Cannot parse '{0}' string as a valid angle", angleStr)));
					return null;
				}
				
				// The builder is still at spec kind 0 on this path, so setAngle does not throw.
				builder.setAngle(tempAngle);
				//linear-gradient(   <angle>   final_ws   <color stop #1>
				reader.consumeWhitespace();
				
				ComponentValue entityAfterAngle = reader.next();
				
				if (entityAfterAngle == null) {
					errors.addError(new CssError(
						firstEntity.getLocation(),
						StringExtensions.format(
							"Body of linear gradient function is truncated after '{0}' entity of '{1}' type",
							firstEntity,
							ComponentValue.ContentType.getNames().get(firstEntity.getContentType()))));
					return null;
				}
				if (entityAfterAngle.getContentType() == 0 && 
						entityAfterAngle.getPreservedToken().getType() == 24) { 
					//..linear-gradient(<angle>,.. 
					reader.consumeWhitespace();
					//// <angle>, final_ws <color stop>, 
					ColorStopParser.parseColorStops(reader, builder, errors);
					return builder.build();
				}
				else { 
					errors.addError(new CssError(
						entityAfterAngle.getLocation(),
						StringExtensions.format(
							"Only comma is allowed after angle, while actually is '{0}' entity of '{1}' type",
							entityAfterAngle.toString(),
							ComponentValue.ContentType.getNames().get(entityAfterAngle.getContentType()))));
					return null;
				}
			}
			//<end of 'to' case><end of dimension case>
		}//fi - preserved token
		
		///<other cases> Body starts from mandatory color-stop.
		reader.rewind(1);
		ColorStopParser.parseColorStops(reader, builder, errors);
		return builder.build();
	}

	// Sides: 0 top, 1 right, 2 bottom, 3 left; corners: 0 top left, 1 top right, 2 bottom right, 3 bottom left
	private static Byte combineCorner(byte firstSide, byte secondSide) {
		if (firstSide == 0 && secondSide == 3 ||
			firstSide == 3 && secondSide == 0) 
		{
			return (byte) 0;
		}
		else if (firstSide == 0 && secondSide == 1 ||
				firstSide == 1 && secondSide == 0)
		{
			return (byte) 1;
		}
		else if (firstSide == 2 && secondSide == 3 ||
				firstSide == 3 && secondSide == 2) 
		{
			return (byte) 3;
		}
		else if (firstSide == 2 && secondSide == 1 ||
				firstSide == 1 && secondSide == 2)
		{
			return (byte) 2;
		}
		
		return null;
	}
}
