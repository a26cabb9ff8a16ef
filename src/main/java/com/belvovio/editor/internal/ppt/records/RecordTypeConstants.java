/*
 * Registers a name-to-integer table of record type ids with EnumHelper once, when the class is
 * initialized. The values are fixed here, and other records in this package use several of them
 * directly: CdAudioTrackAtom sets 4114, CurrentUserRecord admits 4086, and NormalViewSetContainer
 * uses 1044 with child 1045. Names start with RT_ or OA_, and the class cannot be instantiated.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Provides access to all Slide record types in PowerPoint files.
 */
public final class RecordTypeConstants extends EnumHelper
{
    
    /**
     * Runs once at class initialization, so the table exists only after the class has been loaded.
     */
    static
    {
        // The anonymous ValueInfo subclass fills itself in an instance initializer, with each
        // addConstant pairing a name with an Integer value of this class.
        EnumHelper.register(new ValueInfo(RecordTypeConstants.class, Integer.class)
                    {
                        {
                            // Ids from 1000 to 1045 come first and are not contiguous; for example
                            // 1003 to 1005 have no entry.
                            addConstant("RT_Document", 1000);
                            addConstant("RT_DocumentAtom", 1001);
                            addConstant("RT_EndDocumentAtom", 1002);
                            addConstant("RT_Slide", 1006);
                            addConstant("RT_SlideAtom", 1007);
                            addConstant("RT_Notes", 1008);
                            addConstant("RT_NotesAtom", 1009);
                            addConstant("RT_Environment", 1010);
                            addConstant("RT_SlidePersistAtom", 1011);
                            // 1016 follows 1011 with nothing registered between them.
                            addConstant("RT_MainMaster", 1016);
                            addConstant("RT_SlideShowSlideInfoAtom", 1017);
                            addConstant("RT_SlideViewInfo", 1018);
                            addConstant("RT_GuideAtom", 1019);
                            addConstant("RT_ViewInfoAtom", 1021);
                            addConstant("RT_SlideViewInfoAtom", 1022);
                            addConstant("RT_VbaInfo", 1023);
                            addConstant("RT_VbaInfoAtom", 1024);
                            addConstant("RT_SlideShowDocInfoAtom", 1025);
                            addConstant("RT_Summary", 1026);
                            addConstant("RT_DocRoutingSlipAtom", 1030);
                            addConstant("RT_OutlineViewInfo", 1031);
                            addConstant("RT_SorterViewInfo", 1032);
                            addConstant("RT_ExternalObjectList", 1033);
                            addConstant("RT_ExternalObjectListAtom", 1034);
                            addConstant("RT_DrawingGroup", 1035);
                            addConstant("RT_Drawing", 1036);
                            addConstant("RT_GridSpacing10Atom", 1037);
                            addConstant("RT_RoundTripTheme12Atom", 1038);
                            addConstant("RT_RoundTripColorMapping12Atom", 1039);
                            addConstant("RT_NamedShows", 1040);
                            addConstant("RT_NamedShow", 1041);
                            addConstant("RT_NamedShowSlidesAtom", 1042);
                            addConstant("RT_NotesTextViewInfo9", 1043);
                            // 1044 is the header type NormalViewSetContainer sets, and 1045 is the
                            // one child key it allows and looks up.
                            addConstant("RT_NormalViewSetInfo9", 1044);
                            addConstant("RT_NormalViewSetInfo9Atom", 1045);
                            // The 1052 to 1064 block skips 1057.
                            addConstant("RT_RoundTripOriginalMainMasterId12Atom", 1052);
                            addConstant("RT_RoundTripCompositeMasterId12Atom", 1053);
                            addConstant("RT_RoundTripContentMasterInfo12Atom", 1054);
                            addConstant("RT_RoundTripShapeId12Atom", 1055);
                            addConstant("RT_RoundTripHFPlaceholder12Atom", 1056);
                            addConstant("RT_RoundTripContentMasterId12Atom", 1058);
                            addConstant("RT_RoundTripOArtTextStyles12Atom", 1059);
                            addConstant("RT_RoundTripHeaderFooterDefaults12Atom", 1060);
                            addConstant("RT_RoundTripDocFlags12Atom", 1061);
                            addConstant("RT_RoundTripShapeCheckSumForCL12Atom", 1062);
                            addConstant("RT_RoundTripNotesMasterTextStyles12Atom", 1063);
                            addConstant("RT_RoundTripCustomTableStyles12Atom", 1064);
                            // Values jump from 1064 to the 2000 range here.
                            addConstant("RT_List", 2000);
                            addConstant("RT_FontCollection", 2005);
                            addConstant("RT_FontCollection10", 2006);
                            addConstant("RT_BookmarkCollection", 2019);
                            addConstant("RT_SoundCollection", 2020);
                            addConstant("RT_SoundCollectionAtom", 2021);
                            addConstant("RT_Sound", 2022);
                            addConstant("RT_SoundDataBlob", 2023);
                            addConstant("RT_BookmarkSeedAtom", 2025);
                            addConstant("RT_ColorSchemeAtom", 2032);
                            // 2040 and 2041 close the 2000 range.
                            addConstant("RT_BlipCollection9", 2040);
                            addConstant("RT_BlipEntity9Atom", 2041);
                            // The 3000 range covers 3009 to 3037, with gaps between 3011, 3035 and
                            // the 3036 to 3037 pair.
                            addConstant("RT_ExternalObjectRefAtom", 3009);
                            addConstant("RT_PlaceholderAtom", 3011);
                            addConstant("RT_ShapeAtom", 3035);
                            addConstant("RT_ShapeFlags10Atom", 3036);
                            addConstant("RT_RoundTripNewPlaceholderId12Atom", 3037);
                            // A dense run from 3998 to 4024 starts here, broken only after 4024.
                            addConstant("RT_OutlineTextRefAtom", 3998);
                            addConstant("RT_TextHeaderAtom", 3999);
                            addConstant("RT_TextCharsAtom", 4000);
                            addConstant("RT_StyleTextPropAtom", 4001);
                            addConstant("RT_MasterTextPropAtom", 4002);
                            addConstant("RT_TextMasterStyleAtom", 4003);
                            addConstant("RT_TextCharFormatExceptionAtom", 4004);
                            addConstant("RT_TextParagraphFormatExceptionAtom", 4005);
                            addConstant("RT_TextRulerAtom", 4006);
                            addConstant("RT_TextBookmarkAtom", 4007);
                            addConstant("RT_TextBytesAtom", 4008);
                            addConstant("RT_TextSpecialInfoDefaultAtom", 4009);
                            addConstant("RT_TextSpecialInfoAtom", 4010);
                            addConstant("RT_DefaultRulerAtom", 4011);
                            addConstant("RT_StyleTextProp9Atom", 4012);
                            addConstant("RT_TextMasterStyle9Atom", 4013);
                            addConstant("RT_OutlineTextProps9", 4014);
                            addConstant("RT_OutlineTextPropsHeader9Atom", 4015);
                            addConstant("RT_TextDefaults9Atom", 4016);
                            addConstant("RT_StyleTextProp10Atom", 4017);
                            addConstant("RT_TextMasterStyle10Atom", 4018);
                            addConstant("RT_OutlineTextProps10", 4019);
                            addConstant("RT_TextDefaults10Atom", 4020);
                            addConstant("RT_OutlineTextProps11", 4021);
                            addConstant("RT_StyleTextProp11Atom", 4022);
                            addConstant("RT_FontEntityAtom", 4023);
                            addConstant("RT_FontEmbedDataBlob", 4024);
                            // 4025 is skipped, and entries from here to 4120 are spread out with
                            // many gaps.
                            addConstant("RT_CString", 4026);
                            addConstant("RT_MetaFile", 4033);
                            addConstant("RT_ExternalOleObjectAtom", 4035);
                            addConstant("RT_Kinsoku", 4040);
                            addConstant("RT_Handout", 4041);
                            addConstant("RT_ExternalOleEmbed", 4044);
                            addConstant("RT_ExternalOleEmbedAtom", 4045);
                            addConstant("RT_ExternalOleLink", 4046);
                            addConstant("RT_BookmarkEntityAtom", 4048);
                            addConstant("RT_ExternalOleLinkAtom", 4049);
                            addConstant("RT_KinsokuAtom", 4050);
                            addConstant("RT_ExternalHyperlinkAtom", 4051);
                            addConstant("RT_ExternalHyperlink", 4055);
                            addConstant("RT_SlideNumberMetaCharAtom", 4056);
                            addConstant("RT_HeadersFooters", 4057);
                            addConstant("RT_HeadersFootersAtom", 4058);
                            addConstant("RT_TextInteractiveInfoAtom", 4063);
                            addConstant("RT_ExternalHyperlink9", 4068);
                            addConstant("RT_RecolorInfoAtom", 4071);
                            addConstant("RT_ExternalOleControl", 4078);
                            addConstant("RT_SlideListWithText", 4080);
                            addConstant("RT_AnimationInfoAtom", 4081);
                            addConstant("RT_InteractiveInfo", 4082);
                            addConstant("RT_InteractiveInfoAtom", 4083);
                            addConstant("RT_UserEditAtom", 4085);
                            // 4086 is the child key allowed by CurrentUserRecord.
                            addConstant("RT_CurrentUserAtom", 4086);
                            addConstant("RT_DateTimeMetaCharAtom", 4087);
                            addConstant("RT_GenericDateMetaCharAtom", 4088);
                            addConstant("RT_HeaderMetaCharAtom", 4089);
                            addConstant("RT_FooterMetaCharAtom", 4090);
                            addConstant("RT_ExternalOleControlAtom", 4091);
                            addConstant("RT_ExternalMediaAtom", 4100);
                            addConstant("RT_ExternalVideo", 4101);
                            addConstant("RT_ExternalAviMovie", 4102);
                            addConstant("RT_ExternalMciMovie", 4103);
                            addConstant("RT_ExternalMidiAudio", 4109);
                            addConstant("RT_ExternalCdAudio", 4110);
                            addConstant("RT_ExternalWavAudioEmbedded", 4111);
                            addConstant("RT_ExternalWavAudioLink", 4112);
                            addConstant("RT_ExternalOleObjectStg", 4113);
                            // 4114 is the header type set by the CdAudioTrackAtom constructor.
                            addConstant("RT_ExternalCdAudioAtom", 4114);
                            addConstant("RT_ExternalWavAudioEmbeddedAtom", 4115);
                            addConstant("RT_AnimationInfo", 4116);
                            addConstant("RT_RtfDateTimeMetaCharAtom", 4117);
                            // 4120 is the highest value in the 4000 range.
                            addConstant("RT_ExternalHyperlinkFlagsAtom", 4120);
                            // 5000 to 5003 form a contiguous group.
                            addConstant("RT_ProgTags", 5000);
                            addConstant("RT_ProgStringTag", 5001);
                            addConstant("RT_ProgBinaryTag", 5002);
                            addConstant("RT_BinaryTagDataBlob", 5003);
                            // The 6000 range runs from 6000 to 6021 with gaps, for example 6001
                            // and 6016 to 6019.
                            addConstant("RT_PrintOptionsAtom", 6000);
                            addConstant("RT_PersistDirectoryAtom", 6002);
                            addConstant("RT_PresentationAdvisorFlags9Atom", 6010);
                            addConstant("RT_HtmlDocInfo9Atom", 6011);
                            addConstant("RT_HtmlPublishInfoAtom", 6012);
                            addConstant("RT_HtmlPublishInfo9", 6013);
                            addConstant("RT_BroadcastDocInfo9", 6014);
                            addConstant("RT_BroadcastDocInfo9Atom", 6015);
                            addConstant("RT_EnvelopeFlags9Atom", 6020);
                            addConstant("RT_EnvelopeData9Atom", 6021);
                            // The 11000 range starts at 11003 and is contiguous from 11008 to
                            // 11019, then skips 11020.
                            addConstant("RT_VisualShapeAtom", 11003);
                            addConstant("RT_HashCodeAtom", 11008);
                            addConstant("RT_VisualPageAtom", 11009);
                            addConstant("RT_BuildList", 11010);
                            addConstant("RT_BuildAtom", 11011);
                            addConstant("RT_ChartBuild", 11012);
                            addConstant("RT_ChartBuildAtom", 11013);
                            addConstant("RT_DiagramBuild", 11014);
                            addConstant("RT_DiagramBuildAtom", 11015);
                            addConstant("RT_ParaBuild", 11016);
                            addConstant("RT_ParaBuildAtom", 11017);
                            addConstant("RT_LevelInfoAtom", 11018);
                            addConstant("RT_RoundTripAnimationAtom12Atom", 11019);
                            addConstant("RT_RoundTripAnimationHashAtom12Atom", 11021);
                            // The 12000 range runs from 12000 to 12052 with gaps.
                            addConstant("RT_Comment10", 12000);
                            addConstant("RT_Comment10Atom", 12001);
                            addConstant("RT_CommentIndex10", 12004);
                            addConstant("RT_CommentIndex10Atom", 12005);
                            addConstant("RT_LinkedShape10Atom", 12006);
                            addConstant("RT_LinkedSlide10Atom", 12007);
                            addConstant("RT_SlideFlags10Atom", 12010);
                            addConstant("RT_SlideTime10Atom", 12011);
                            addConstant("RT_DiffTree10", 12012);
                            addConstant("RT_Diff10", 12013);
                            addConstant("RT_Diff10Atom", 12014);
                            addConstant("RT_SlideListTableSize10Atom", 12015);
                            addConstant("RT_SlideListEntry10Atom", 12016);
                            addConstant("RT_SlideListTable10", 12017);
                            addConstant("RT_CryptSession10Container", 12052);
                            // 13000 and the 14000 to 14101 group are the last decimal entries
                            // before the hex ones.
                            addConstant("RT_FontEmbedFlags10Atom", 13000);
                            addConstant("RT_FilterPrivacyFlags10Atom", 14000);
                            addConstant("RT_DocToolbarStates10Atom", 14001);
                            addConstant("RT_PhotoAlbumInfo10Atom", 14002);
                            addConstant("RT_SmartTagStore11Container", 14003);
                            addConstant("RT_RoundTripSlideSyncInfo12", 14100);
                            addConstant("RT_RoundTripSlideSyncInfoAtom12", 14101);
                            // Hex entries 0xf125 to 0xf13c, that is 61733 to 61756, are contiguous
                            // except that 0xf126 is absent, and each trailing comment spells the
                            // name with spaces.
                            addConstant("RT_TimeConditionContainer", 0xf125);// "Time Condition Container"
                            addConstant("RT_TimeNode", 0xf127);// "Time Node"
                            addConstant("RT_TimeCondition", 0xf128);// "Time Condition"
                            addConstant("RT_TimeModifier", 0xf129);// "Time Modifier"
                            addConstant("RT_TimeBehaviorContainer", 0xf12a);// "Time Behavior Container"
                            addConstant("RT_TimeAnimateBehaviorContainer", 0xf12b);// "Time Animate Behavior Container"
                            addConstant("RT_TimeColorBehaviorContainer", 0xf12c);// "Time Color Behavior Container"
                            addConstant("RT_TimeEffectBehaviorContainer", 0xf12d);// "Time Effect Behavior Container"
                            addConstant("RT_TimeMotionBehaviorContainer", 0xf12e);// "Time Motion Behavior Container"
                            addConstant("RT_TimeRotationBehaviorContainer", 0xf12f);// "Time Rotation Behavior Container"
                            addConstant("RT_TimeScaleBehaviorContainer", 0xf130);// "Time Scale Behavior Container"
                            addConstant("RT_TimeSetBehaviorContainer", 0xf131);// "Time Set Behavior Container"
                            addConstant("RT_TimeCommandBehaviorContainer", 0xf132);// "Time Command Behavior Container"
                            addConstant("RT_TimeBehavior", 0xf133);// "Time Behavior"
                            addConstant("RT_TimeAnimateBehavior", 0xf134);// "Time Animate Behavior"
                            addConstant("RT_TimeColorBehavior", 0xf135);// "Time Color Behavior"
                            addConstant("RT_TimeEffectBehavior", 0xf136);// "Time Effect Behavior"
                            addConstant("RT_TimeMotionBehavior", 0xf137);// "Time Motion Behavior"
                            addConstant("RT_TimeRotationBehavior", 0xf138);// "Time Rotation Behavior"
                            addConstant("RT_TimeScaleBehavior", 0xf139);// "Time Scale Behavior"
                            addConstant("RT_TimeSetBehavior", 0xf13a);// "Time Set Behavior"
                            addConstant("RT_TimeCommandBehavior", 0xf13b);// "Time Command Behavior"
                            // 0xf13c, or 61756, is the largest value in the table.
                            addConstant("RT_TimeClientVisualElement", 0xf13c);// "Time Client Visual Element"
                            // The OA_ block runs from 0xf000 (61440) to 0xf122 (61730) and is
                            // registered after the larger time values, so registration order is
                            // not numeric order. 0xf005, 0xf00c and 0xf00e have no entry.
                            addConstant("OA_DggContainer", 0xf000);// "Dgg Container"
                            addConstant("OA_BStoreContainer", 0xf001);// "BStore Container"
                            addConstant("OA_DgContainer", 0xf002);// "Dg Container"
                            addConstant("OA_SpgrContainer", 0xf003);// "Spgr Container"
                            addConstant("OA_SpContainer", 0xf004);// "Sp Container"
                            addConstant("OA_FDGGBlock", 0xf006);// "FDGG Block"
                            addConstant("OA_FBSE", 0xf007);// "FBSE"
                            addConstant("OA_FDG", 0xf008);// "FDG"
                            addConstant("OA_FSPGR", 0xf009);// "FSPGR"
                            addConstant("OA_FSP", 0xf00a);// "FSP"
                            addConstant("OA_FOPT", 0xf00b);// "FOPT"
                            addConstant("OA_ClientBox", 0xf00d);// "Client Box"
                            addConstant("OA_ChildAnchor", 0xf00f);// "Child Anchor"
                            addConstant("OA_ClientAnchor", 0xf010);// "Client Anchor"
                            addConstant("OA_ClientData", 0xf011);// "Client Data"
                            // After 0xf011 (61457) the OA_ values jump to 0xf11e (61726) and
                            // 0xf122 (61730).
                            addConstant("OA_SplitMenuColorContainer", 0xf11e);// "Split Menu Color Container"
                            addConstant("OA_TertiaryFOPT", 0xf122);// "Tertiary FOPT"
                        }
                    });
    }
    
    /**
     * The private constructor leaves the static registration as the only use of the class.
     */
    private RecordTypeConstants()
    {
    }
}
