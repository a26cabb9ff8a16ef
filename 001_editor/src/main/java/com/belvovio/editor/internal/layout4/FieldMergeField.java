/*
 * Splits a merge field's code into a prefix, a bare field name, a kind and an optional image size,
 * then at update time builds the field's result from the mail merge data for that field. Parsing
 * runs from setFieldNodes through parseFieldCode into parseArgs, which reads the first code
 * argument and splits off a prefix at the first ':' or '_'. The parsed values are stored in
 * instance fields, and createResult later switches on them. Kinds 0 and 2 produce text, 1 produces
 * an image, and 3 and 4 mark region start and end and produce nothing. Instances built by
 * createFrom skip this parsing and take their name from the token field instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.layout4.internal.FieldEvaluator;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Represents a MERGEFIELD field.
 */
public class FieldMergeField extends Field implements SwitchTypeProvider
{
    private String prefix;
	
    private String fieldNameNoPrefix;
	
	/**
	 * Set only by the private constructor. When true, parseFieldCode still runs the base parsing
	 * but leaves prefix, name, kind and image size untouched.
	 */
	private boolean skipParse;
	
	/**
	 * 0 is plain text, 1 is an image, 2 is text that never gets the \b/\f text wrapped around it,
	 * 3 is region start and 4 is region end. createResult and buildResult throw for any other
	 * value.
	 */
	private int fieldKind;
	
	/**
	 * Both dimensions stay null unless the prefix carried a complete width;height pair that
	 * parsed. Read them through the copy getters, which never return null.
	 */
	private MergeFieldImageDimension imageWidth;
	
	private MergeFieldImageDimension imageHeight;
	
	// image width and height are given together; with only one of them, e.g. image(; 55pt), no size is applied
	private static RegexPattern imageArgsPattern = new RegexPattern(
		"\\Aimage(\\s*\\(\\s*(((.+?)\\s*(pt|%|)\\s*;\\s*(.+?)\\s*(pt|%|))|.*?)\\s*\\)\\s*)??\\z",
		66);
	
	/**
	 * Only the first occurrence of either character counts, so 'image:Photo_Main' splits into
	 * 'image' and 'Photo_Main'.
	 */
	private static char[] prefixSeparators = { ':', '_' };
	
	private static final KeywordTable switchTokens = new KeywordTable("\\m", "\\v", "\\b", "\\f");
	
		
	FieldMergeField()
	{
		this(false);
	}
	
	private FieldMergeField(boolean skipParse)
	{
		this.skipParse = skipParse;
	}
	
	/**
	 * Builds a field over an existing token field's nodes without reparsing. skipParse must
	 * already be true when setFieldNodes runs, because that call triggers parseFieldCode.
	 */
	static FieldMergeField createFrom(MergeField tokenField) throws Exception
	{
		FieldMergeField result = new FieldMergeField(true);
		result.setFieldNodes(
			tokenField.getStart(),
			tokenField.getSeparator(),
			tokenField.getEnd());
		
		// The name is taken as given, so the prefix stays null and the kind stays 0 unless the
		// code-type check below sets it to 2.
		String fieldName = tokenField.getMergeFieldName();
		result.fieldNameNoPrefix = fieldName;

		if (result.getFieldCodeType() == 6302)
			result.fieldKind = 2;

		return result;
	}
	
	/**
	 * Returns null both for non-merge fields and for merge fields whose canWorkAsMergeField
	 * reports false, so callers need only one null check.
	 */
	static MergeField asMergeField(Field field) throws Exception
	{
		MergeField mergeField = MapUtil.safeCast(field, MergeField.class);
		if ((mergeField == null) || (!mergeField.canWorkAsMergeField()))
			return null;
		
		return mergeField;
	}
	
	@Override
	final void setFieldNodes(FieldStart start, FieldSeparator separator, FieldEnd end)
	{
		// Reparsing right after the nodes change keeps the cached name, prefix and kind in step
		// with the field code.
		super.setFieldNodes(start, separator, end);
		parseFieldCode();
	}

	@Override
	final void parseFieldCode()
	{
		super.parseFieldCode();
		
		if (!skipParse)
		{
			applyParsedArgs(getSwitches());
		}
	}
	
	/**
	 * A null from parseArgs (no first argument) leaves all previously stored values as they were.
	 */
	private void applyParsedArgs(FieldCode args)
	{
		MailMerge mailMerge = getStart().getOwnerDocument().getMailMerge();
		MergeFieldInfo mergeInfo = parseArgs(args, mailMerge);
		if (mergeInfo == null)
			return;
		
		this.prefix = mergeInfo.getPrefix();
		this.fieldNameNoPrefix = mergeInfo.getFieldName();
		this.fieldKind = mergeInfo.getMergeIndex();
		this.imageWidth = mergeInfo.getImageWidth();
		this.imageHeight = mergeInfo.getImageHeight();
	}
	
	/**
	 * The prefix decides the kind, tested in this order: region start tag, region end tag, then
	 * the image pattern. For 'Customer_Name' the prefix 'Customer' matches none of these, so the
	 * name stays 'Customer_Name' with an empty prefix and kind 0. Only a recognised prefix is
	 * stripped.
	 */
	private static MergeFieldInfo parseArgs(FieldCode args, MailMerge mailMerge)
	{
		String fullFieldName = args.getNameAt(0);
		if (fullFieldName == null)
			return null;
		
		MergeFieldInfo mergeInfo = new MergeFieldInfo();
		mergeInfo.setPrefix("");
		mergeInfo.setFieldName(fullFieldName);
		mergeInfo.setMergeIndex(0);
		mergeInfo.setImageWidth(null);
		mergeInfo.setImageHeight(null);
		
		int pos = StringFormatter.indexOfAny(fullFieldName, prefixSeparators);
		
		// if no prefix then simple merge field represents simple text merge field
		if (pos == -1)
			return mergeInfo;
		
		String prefix = fullFieldName.substring(0, pos + 0);

		// If the start tag were 'TableStart', then 'TableStart:Orders' gives kind 3 and field name
		// 'Orders'.
		if (StringUtils.areEqual(prefix, mailMerge.getRegionStartTag()))
			mergeInfo.setMergeIndex(3);
		else if (StringUtils.areEqual(prefix, mailMerge.getRegionEndTag()))
			mergeInfo.setMergeIndex(4);
		else if (applyImageDimensions(prefix, mergeInfo))
			mergeInfo.setMergeIndex(1);
		else
			return mergeInfo;
		
		mergeInfo.setPrefix(prefix);
		mergeInfo.setFieldName(fullFieldName.substring(pos + 1));
		
		return mergeInfo;
	}
	
	/**
	 * Parses arbitrary field text with a throwaway merge field, applying the same prefix and kind
	 * rules without needing a field in a document.
	 */
	static MergeFieldInfo parseFieldText(String fieldText, MailMerge mailMerge)
	{
		FieldCode fieldArgs = new FieldCode(fieldText, new FieldMergeField());
		return parseArgs(fieldArgs, mailMerge);
	}
	
	private static boolean applyImageDimensions(String prefix, MergeFieldInfo info)
	{
		RegexMatch match = imageArgsPattern.match(prefix);
		if (!match.isSuccess())
			return false;
		
		// Group 3 is the whole width;height alternative, groups 4 and 5 are the width value and
		// unit, and groups 6 and 7 are the height value and unit. For 'image(50pt;30%)' that gives
		// '50', 'pt' and '30', '%'. For plain 'image', group 3 is empty and no size is set.
		String value1 = match.getGroups().get(3).getValue();
		if (!StringUtils.hasText(value1))
			return true;

		String value2 = match.getGroups().get(4).getValue();
		String value3 = match.getGroups().get(5).getValue();
		// If either dimension fails to parse, neither is stored, so width and height are only ever
		// set together.
		MergeFieldImageDimension width = MergeFieldImageDimension.tryParse(value2, value3);
		if (width == null)
			return true;

		value2 = match.getGroups().get(6).getValue();
		value3 = match.getGroups().get(7).getValue();
		MergeFieldImageDimension height = MergeFieldImageDimension.tryParse(value2, value3);
		if (height == null)
			return true;

		info.setImageWidth(width);
		info.setImageHeight(height);
		return true;
	}
	
	@Override
	public int getType()
	{
		return 59;
	}
	
	@Override
	final FieldTask createResult() throws Exception
	{
		// With no merge data and field names shown, the result is the full name, prefix included,
		// in guillemets between the \b and \f texts. Otherwise a missing record flows through the
		// switch: kinds 0 to 2 reach buildResult, which gives the empty result.
		MergeFieldData fieldData = lookupFieldData();
		if (fieldData == null)
		{
			if (this.getStart().getOwnerDocument().getMailMerge().isShowingFieldNames())
			{
				String text = StringFormatter.format("{0}«{1}»{2}", getTextBefore(), getSwitches().getNameAt(0), getTextAfter());
				return new FieldInstruction2(this, text, false);
			}
		}

		switch (fieldKind)
		{
			case 0:
			case 1:
			case 2:
				return buildResult(fieldData);			
			case 3:
			case 4:
				// region tags produce no result
				return null;
			default:
				throw new IllegalStateException();
		}
	}
	
	@Override
	final void prepareForUpdate() throws Exception
	{
		// This code type is rewritten by BarcodeFieldHelper before the base preparation runs, so
		// the base works on the rewritten field.
		if (this.getFieldCodeType() == 6302)
			BarcodeFieldHelper.rewriteAsBarcode(this);
		
		super.prepareForUpdate();
	}
	
	private MergeFieldData lookupFieldData()
	{
		// A null result here is what createResult and createEvaluator treat as having no merge
		// data.
		return (MergeFieldData) getUpdateContext().getMailMergeHost().getFieldData(this);
	}
	
	private FieldTask buildResult(MergeFieldData fieldData) throws Exception
	{
		MailMerge mailMerge = getStart().getOwnerDocument().getMailMerge();
		if (fieldData == null)
			return buildEmptyResult(mailMerge);
		
		// A skipped field produces no result and, unlike the empty case, reports nothing to
		// NodeTypeChecker.
		if (fieldData.isSkipped())
			return null;
		
		switch (fieldKind)
		{
			case 0:
			case 2:
				return buildTextResult(fieldData, mailMerge);
			case 1:
				return buildImageResult(fieldData, mailMerge);				
			default: 
				throw new IllegalStateException();
		}
	}
	
	private FieldTask buildTextResult(MergeFieldData fieldData, MailMerge mailMerge) throws Exception
	{
		boolean isConverted = false;
		
		Ref<FieldMergingArgs> fieldMergingArgs = new Ref<FieldMergingArgs>(null);
		// args is dereferenced before any branch, so tryGetMergingArgs must fill the reference
		// even when it returns false.
		boolean fieldValueFound = fieldData.tryGetMergingArgs(this, fieldMergingArgs);
		
		FieldMergingArgs args = fieldMergingArgs.get();
		Object fieldValue = args.getFieldValue();
		ResultValue resultValue;
		
		// Checks run in priority order: suppression, explicit text on args, a missing field, a
		// null value, and only then conversion. Text set on args therefore wins even when the
		// field was not found.
		if (isResultSuppressed())
		{
			// no content is inserted
			return null;
		}
		else if (args.getText() != null)
		{
			resultValue = new TitleValue(args.getText());
		}
		else if (!fieldValueFound)
		{
			return buildEmptyResult(mailMerge);
		}
		else if ((fieldValue == null) || MapUtil.isNullValue(fieldValue))
		{
			resultValue = new TitleValue("");
		}
		else
		{
			// isConverted marks only values that came through toMergeValue; explicit text and
			// empty values pass false.
			isConverted = true;
			resultValue = toMergeValue(fieldValue);
			// For kind 0 with \b 'Dear ' and \f ',', the value 'Ann' becomes 'Dear Ann,' as a
			// plain text value. An empty converted string gets no surrounding text, and kind 2
			// never does.
			if ((fieldKind != 2) && hasTextAround())
			{
				String resultText = resultValue.asString();
				if (!StringFormatter.isNullOrEmpty(resultText))
					resultValue = new TitleValue(StringFormatter.format("{0}{1}{2}",getTextBefore(), resultText, getTextAfter()));
			}
		}
		
		// Reported on every branch that reaches here, including explicit text and empty values.
		NodeTypeChecker.onFieldMerged(this, mailMerge);
		
		return new FieldInstruction2(this, resultValue, isConverted);
	}
	
	private boolean hasTextAround()
	{
		// True when either \b or \f has text.
		return !(StringFormatter.isNullOrEmpty(getTextBefore()) && StringFormatter.isNullOrEmpty(getTextAfter()));
	}
	
	/**
	 * Boxed integer and floating types become numeric values, and both date types become date
	 * values, with DateValue tested before Date. BigDecimal goes through doubleValue, so digits
	 * beyond double precision are rounded.
	 */
	private ResultValue toMergeValue(Object value)
	{
		// the value can be of any type; toString() is the last resort

		if (value instanceof Byte)
			return new NumericFieldValue(((Byte)value).byteValue());
		
		if (value instanceof Short)
			return new NumericFieldValue(((Short)value).shortValue());
		
		if (value instanceof Integer)
			return new NumericFieldValue(((Integer)value).intValue());

		if (value instanceof Long)
			return new NumericFieldValue(((Long)value).longValue());

		if (value instanceof Float)
			return new NumericFieldValue(((Float)value).floatValue());
		
		if (value instanceof Double)
			return new NumericFieldValue((Double)value);
		
		if (value instanceof DateValue)
			return new DateFieldResult((DateValue)value);
		
		if (value instanceof Date)
			return new DateFieldResult(DateValue.fromDate((Date)value));		
		
		if (value instanceof BigDecimal)
			return new NumericFieldValue(((BigDecimal)value).doubleValue());
		
		// new String(byte[]) decodes with the platform default charset.
		if (value instanceof byte[])
			return new TitleValue(new String((byte[])value));

		String resultText = value.toString(); 
		// Trimming with space and tab applies only to this toString fallback, not to numbers,
		// dates or byte text.
		if (this.getStart().getOwnerDocument().getMailMerge().getTrimWhitespaces())
			resultText = StringFormatter.trim(resultText, new char[]{ ' ', '\t' });
		
		return new TitleValue(resultText);
	}
	
	/**
	 * Image sources are tried in order: suppression, a ready shape, a file name, a stream, a
	 * bitmap, then the raw field value. The first one present wins, so a shape overrides any file
	 * name or stream set alongside it.
	 */
	private FieldTask buildImageResult(MergeFieldData fieldData, MailMerge mailMerge) throws Exception
	{
		Ref<ImageFieldMergingArgs> fieldMergingArgs = new Ref<ImageFieldMergingArgs>(null);
		boolean fieldDataFound = fieldData.tryGetImageMergingArgs(this, fieldMergingArgs);
		
		ImageFieldMergingArgs args = fieldMergingArgs.get();
		Object fieldValue = args.getFieldValue();
		DataStream imageStream = null;
		
		if (isResultSuppressed())
		{
			// no content is inserted
			return null;
		}
		else if (args.getShape() != null)
		{
			NodeTypeChecker.onFieldMerged(this, mailMerge);
			return new FieldShapeInserter(this, args.getShape());
		}
		else if (StringUtils.hasText(args.getImageFileName()))
		{
			String imageFileName = args.getImageFileName();
			imageStream = Document.openResource(imageFileName, this.getStart().getDocument().getResourceLoadingCallback());
		}
		else if (args.getImageStreamData() != null)
		{
			imageStream = args.getImageStreamData();
		}
		else if (args.getImage() != null)
		{
			imageStream = new ByteStream2();
			Bitmap2.writeTo(args.getImage(), imageStream);
		}
		else if (!fieldDataFound)
		{
			return buildEmptyResult(mailMerge);
		}
		else if ((fieldValue != null) && (!MapUtil.isNullValue(fieldValue)))
		{
			try
			{
				imageStream = loadImageData(fieldValue, args);
			}
			catch (Exception e)
			{
				// Any load failure, including the type error from loadImageData, is rethrown as
				// IllegalStateException carrying the field name and the original message.
				String message = StringFormatter.format(
						"Cannot load image from field '{0}'. The field contains data in unsupported format. {1}",
						args.getDocumentFieldName(),
						e.getMessage());
				throw new IllegalStateException(message);
			}
			
			// loadImageData returns null for a string without text, and that case is handled like
			// missing data.
			if (imageStream == null)
				return buildEmptyResult(mailMerge);
		}
		
		NodeTypeChecker.onFieldMerged(this, mailMerge);
		return new BinaryReader2(this, imageStream, args.getImageWidth(), args.getImageHeight());
	}
	
	/**
	 * Only byte arrays and strings are accepted. Bytes are wrapped directly, and a string with
	 * text is opened as a resource through the document's loading callback. A string without text
	 * yields null, and any other type throws.
	 */
	private static DataStream loadImageData(Object value, ImageFieldMergingArgs args) throws Exception
	{
		byte[] byteValue = MapUtil.safeCast(value, byte[].class);
		if (byteValue != null)
			return new ByteStream2(byteValue);
		
		String stringValue = MapUtil.safeCast(value, String.class);
		if (stringValue != null)
		{
			if (StringUtils.hasText(stringValue))
				return Document.openResource(stringValue, args.getDocument().getResourceLoadingCallback());
			
			// an empty file name gives no image
			return null;
		}
		
		String message = StringFormatter.format(
			"The data field {0} is expected to be byte[] or string, but it was {1}.",
			args.getDocumentFieldName(),
			value.getClass());
		
		throw new IllegalStateException(message);
	}
	
	private FieldTask buildEmptyResult(MailMerge mailMerge)
	{
		// Reporting the unmerged field depends on the mail merge flag; the result is null either
		// way, so nothing is inserted.
		if (mailMerge.hasCleanupFlagFour())
			NodeTypeChecker.onFieldNotMerged(this, mailMerge);
		
		return null;
	}
	
	@Override
	final FieldEvaluator createEvaluator()
	{
		// the base evaluator is used when there is no merge data
		// or when an argument names a bookmark
		FieldEvaluator baseSearch = super.createEvaluator();
		
		MergeFieldData fieldData = lookupFieldData();
		if (fieldData == null)
			return baseSearch;
		
		for (NamedStyleLink namedStyle : getSwitches().getResults())
		{
			if (BookmarkLookup.isBookmarkName(namedStyle.getName()))
				return baseSearch;
		}

		// FallbackSearch receives baseSearch as well as the data so it can defer to the base
		// evaluator.
		return new FallbackSearch(fieldData, baseSearch);
	}
	
	@ReservedForInternalUse
	@Deprecated
	@Override
	public int getSwitchType(String switchString)
	{
		// The flag switches \m and \v map to 1 and the text-taking \b and \f map to 2. Any other
		// string, including unknown switches, maps to 0.
		switch (switchTokens.indexOf(switchString))
		{
			case 0: // \m
			case 1: // \v
				return 1;
			case 2: // \b <string>
			case 3: // \f <string>
				return 2;
			default: 
				return 0;
		}
	}
	
	final MergeFieldImageDimension getImageWidthDimension()
	{
		// Never returns null: a missing dimension yields a newly constructed default one, and a
		// stored one is returned through copy().
		return copyDimension(imageWidth);
	}
	
	final MergeFieldImageDimension getImageHeightDimension()
	{
		return copyDimension(imageHeight);
	}
	
	private static MergeFieldImageDimension copyDimension(MergeFieldImageDimension orig)
	{
		if (orig == null)
		{
			return new MergeFieldImageDimension();
		}
		else
		{
			return orig.copy();
		}
	}
	
	/**
	 * Uses the same separators as parseArgs but tests only for their presence, so 'Customer_Name'
	 * returns true although parseArgs keeps that name whole.
	 */
	static boolean hasPrefixSeparator(String text)
	{
		int pos = StringFormatter.indexOfAny(text, prefixSeparators);		
		return (pos != -1);
	}
	
	final boolean isRegionStart()
	{
		return (fieldKind == 3);
	}

	final boolean isRegionEnd()
	{
		return (fieldKind == 4);
	}
	
	final String getPrefix()
	{
		return prefix;
	}
	
	/**
	 * Cached at parse time or set by createFrom; unlike getFieldName, it does not reread the field
	 * code.
	 */
	public String getFieldNameNoPrefix()
	{
		return fieldNameNoPrefix;
	}
	
	/**
	 * Returns the full first argument with its prefix, e.g. 'image:Photo' rather than 'Photo'.
	 */
	public String getFieldName()
	{
		return getSwitches().getNameAt(0);
	}
	
	public void setFieldName(String value) throws Exception
	{
		getSwitches().setArgument(0, value);
	}
	
	/**
	 * Gets the text inserted before the merged value (the \b switch).
	 */
	public String getTextBefore()
	{
		return getSwitches().getSwitchValue("\\b", false);
	}
	
	public void setTextBefore(String value) throws Exception
	{
		getSwitches().setSwitchValue("\\b", value);
	}
	
	/**
	 * Gets the text inserted after the merged value (the \f switch).
	 */
	public String getTextAfter()
	{
		return getSwitches().getSwitchValue("\\f", false);
	}
	
	public void setTextAfter(String value) throws Exception
	{
		getSwitches().setSwitchValue("\\f", value);
	}
	
	/**
	 * Gets whether the \m switch is set.
	 */
	public boolean isMapped()
	{
		return getSwitches().containsName("\\m");
	}
	
	public void isMapped(boolean value) throws Exception
	{
		getSwitches().setSwitch("\\m", value);
	}
	
	/**
	 * Gets whether the \v switch is set.
	 */
	public boolean isVerticalFormatting()
	{
		return getSwitches().containsName("\\v");
	}
	
	public void isVerticalFormatting(boolean value) throws Exception
	{
		getSwitches().setSwitch("\\v", value);
	}
}
