/*
 * Declares an annotation made only of optional String and boolean elements, so a use may be bare
 * or set any mix of them. No @Retention is given, so Java keeps it in the class file but not at
 * run time, and reflection on a marked declaration will not find it. No @Target is given, so it
 * may sit on declarations of most kinds. Nothing in the type reads or checks the values it
 * carries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface DocReference
{
	/**
	 * Every String element defaults to the empty string because annotation elements cannot hold
	 * null, so a use that leaves an element out reads the same as one that sets it to the empty
	 * string, and code reading these cannot tell the two apart.
	 */
	String Colors() default "";

	/**
	 * Element names are case-sensitive, so Name here and name further down are separate elements,
	 * as are fullName and fullname; a value set on one is never visible through the other.
	 */
	String Name() default "";

	String alias() default "";

	String aliasId() default "";

	String altName() default "";

	String altRef() default "";

	String alternate() default "";

	String alternateId() default "";

	String alternateName() default "";

	String alternateRef() default "";

	String alternative() default "";

	String api() default "";

	String arityId() default "";

	String arityPattern() default "";

	String bareName() default "";

	String base() default "";

	String baseName() default "";

	String baseRef() default "";

	String baseSignature() default "";

	String byName() default "";

	String byParamCount() default "";

	String byTruncatedParams() default "";

	String category() default "";

	String comment() default "";

	String countId() default "";

	String countedId() default "";

	String countedSignature() default "";

	String ctorAlias() default "";

	String ctorName() default "";

	String ctorRef() default "";

	String ctorSig() default "";

	String ctorSigFull() default "";

	String ctorSignature() default "";

	String detail() default "";

	String details() default "";

	String dispatchName() default "";

	String doc() default "";

	String docId() default "";

	String docRef() default "";

	String documentId() default "";

	/**
	 * Boolean elements default to false, so only an explicit true sets a use apart from one that
	 * omits the element; documented, hasDocumented and isDocumented are three independent
	 * elements, each false unless set itself.
	 */
	boolean documented() default false;

	boolean enabled() default false;

	boolean exact() default false;

	String exactMatch() default "";

	String exactSignature() default "";

	String example() default "";

	boolean exported() default false;

	String externalId() default "";

	String extra() default "";

	String extraMatch() default "";

	String fallback() default "";

	String fallbackId() default "";

	boolean flag() default false;

	boolean fromOrigin() default false;

	boolean fromSource() default false;

	String fullId() default "";

	String fullName() default "";

	String fullRef() default "";

	String fullSignature() default "";

	String fullSignatureDoc() default "";

	String fullTemplate() default "";

	String fullname() default "";

	String genericSignature() default "";

	String groupId() default "";

	boolean hasDocumented() default false;

	boolean hasMatch() default false;

	String hint() default "";

	String id() default "";

	String idNoSignature() default "";

	String idWithSignature() default "";

	boolean inherited() default false;

	boolean isApplicable() default false;

	boolean isAvailable() default false;

	boolean isDocumented() default false;

	boolean isExact() default false;

	boolean isOrigin() default false;

	/**
	 * isPublic, isPublicApi and publicApi are separate elements with no link between them, so
	 * setting one leaves the others at false.
	 */
	boolean isPublic() default false;

	boolean isPublicApi() default false;

	boolean isRelated() default false;

	boolean isSet() default false;

	boolean isSource() default false;

	boolean isSynthetic() default false;

	boolean isVerified() default false;

	String key() default "";

	String kind() default "";

	String lf() default "";

	boolean mapped() default false;

	String mapping() default "";

	String mappingKind() default "";

	String match() default "";

	String matchFlags() default "";

	String matchInfo() default "";

	String matchKind() default "";

	String matchKinds() default "";

	String matchLevel() default "";

	String matchMode() default "";

	String matchRule() default "";

	String matchState() default "";

	String matchStatus() default "";

	String matchType() default "";

	String matchWithOrder() default "";

	String matchWithTruncatedParams() default "";

	String matchWithoutParams() default "";

	/**
	 * matched, hasMatch and match are separate elements of different types, and a use may set any
	 * of them without the others.
	 */
	boolean matched() default false;

	String matchedAs() default "";

	String matchedMember() default "";

	String matchedName() default "";

	String matchedSignature() default "";

	String matchedWithOrder() default "";

	String matchedWithTruncatedParams() default "";

	String matchedWithoutParams() default "";

	String matches() default "";

	String matching() default "";

	String member() default "";

	String memberId() default "";

	String memberName() default "";

	String memberRef() default "";

	String memberWithArity() default "";

	String methodName() default "";

	String methodRef() default "";

	String name() default "";

	String nameId() default "";

	String nameMatch() default "";

	String nameOnly() default "";

	String nameOnlyMatch() default "";

	String nameOnlySignature() default "";

	String nameRef() default "";

	String nameWithOrder() default "";

	String nameWithTruncatedParams() default "";

	String nameWithoutParams() default "";

	String namespaceName() default "";

	String noParamTemplate() default "";

	String note() default "";

	String noteId() default "";

	String notes() default "";

	String orderMatch() default "";

	String orderedMatch() default "";

	String orderedName() default "";

	String orderedSignature() default "";

	String origin() default "";

	String originKind() default "";

	String overload() default "";

	String overloadGroup() default "";

	String overloadId() default "";

	String overloadKey() default "";

	String overloadRef() default "";

	String overloadSignature() default "";

	String overloads() default "";

	String paramCountId() default "";

	String paramRef() default "";

	String paramTemplate() default "";

	String parameterised() default "";

	String parameterlessMatch() default "";

	String paramsTemplate() default "";

	String pattern() default "";

	String patternSignature() default "";

	String placeholderRef() default "";

	String placeholderSignature() default "";

	String plainSignature() default "";

	boolean ported() default false;

	String positionalRef() default "";

	boolean present() default false;

	boolean preserved() default false;

	String property() default "";

	boolean publicApi() default false;

	String qualifiedId() default "";

	String reference() default "";

	boolean reliable() default false;

	String remark() default "";

	String remarks() default "";

	String replacement() default "";

	boolean resolved() default false;

	String returns() default "";

	String seeAlso() default "";

	String shortDescription() default "";

	String shortForm() default "";

	String shortId() default "";

	String shortName() default "";

	String shortSignature() default "";

	/**
	 * Any value given in a use must be a compile-time constant, so a String built at run time, for
	 * example by a method call, cannot be passed to this or any other element.
	 */
	String signature() default "";

	String signatureId() default "";

	String signatureRef() default "";

	String signatureWithCount() default "";

	String signatureWithParams() default "";

	String since() default "";

	String source() default "";

	String sourceKind() default "";

	String sourceMember() default "";

	String sourceName() default "";

	String sourceText() default "";

	String summary() default "";

	String tag() default "";

	String target() default "";

	String targetName() default "";

	String template() default "";

	String templateId() default "";

	String templateRef() default "";

	String text() default "";

	String truncatedId() default "";

	String truncatedMatch() default "";

	String truncatedMember() default "";

	String truncatedName() default "";

	String truncatedSignature() default "";

	String type() default "";

	String typeId() default "";

	String typeName() default "";

	String typedName() default "";

	String typedSignature() default "";

	String unmatchedName() default "";

	String url() default "";

	boolean valid() default false;

	String value() default "";

	boolean verified() default false;

	String version() default "";

	String withParams() default "";

	/**
	 * Adding an element without a default would make every existing use that omits it fail to
	 * compile, and renaming or removing an element breaks every use that sets it; giving new
	 * elements defaults, as all here have, keeps current uses valid.
	 */
	String withoutParamsMatch() default "";
}
