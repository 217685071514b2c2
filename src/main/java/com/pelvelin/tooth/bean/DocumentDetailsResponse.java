/*
 * Carries one patient's examination record as a flat data holder. It holds patient details, facial
 * and intraoral photo references, analysis and questionnaire codes, panoramic findings with their
 * location and detail text, head-shadow images, treatment programs and a list of
 * ShadowListResponse measurement rows. Every field declared here except that list is a String, so
 * yes/no and category codes travel as text such as "0" or "1", and nothing in the class parses,
 * checks or converts them. Each getter and setter reads or assigns its field directly with no side
 * effects, so calls may come in any order and fields never set stay null.
 */
package com.pelvelin.tooth.bean;

import com.pelvelin.tooth.base.BaseResponse;

import java.util.List;

/**
 * Subclasses BaseResponse, so any members that class declares come along with these fields; no
 * method here calls into the superclass.
 */
public class DocumentDetailsResponse extends BaseResponse {

    /**
     * 治疗前后图片
     */
    private String beforeTreatment1;

    /**
     * Second before-treatment image reference; the four treatment slots are independent, so
     * filling one says nothing about the others.
     */
    private String beforeTreatment2;

    /**
     * First after-treatment image reference, stored as given with no check that a matching before
     * image was set.
     */
    private String afterTreatment1;

    /**
     * Like the other three treatment slots, this stays null until its setter runs.
     */
    private String afterTreatment2;

    /**
     * The treatment image accessors come before the remaining field declarations but behave like
     * every other pair here: a plain read of the field.
     */
    public String getBeforeTreatment1() {
        return beforeTreatment1;
    }

    /**
     * Accepts null or empty text unchanged; no format check is made on the reference.
     */
    public void setBeforeTreatment1(String beforeTreatment1) {
        this.beforeTreatment1 = beforeTreatment1;
    }

    public String getBeforeTreatment2() {
        return beforeTreatment2;
    }

    public void setBeforeTreatment2(String beforeTreatment2) {
        this.beforeTreatment2 = beforeTreatment2;
    }

    public String getAfterTreatment1() {
        return afterTreatment1;
    }

    public void setAfterTreatment1(String afterTreatment1) {
        this.afterTreatment1 = afterTreatment1;
    }

    public String getAfterTreatment2() {
        return afterTreatment2;
    }

    public void setAfterTreatment2(String afterTreatment2) {
        this.afterTreatment2 = afterTreatment2;
    }

    /**
     * Record identifier kept as text, so callers compare it as a string; nothing here parses or
     * validates it.
     */
    private String id;

    /**
     * Examination date as raw text; no parsing happens, so its format is whatever the producer
     * supplied, and sorting on this field gives string order, not date order.
     */
    private String checkDate;
    //病人手机
    private String patientMobile;
    //病人姓名
    private String patientName;
    //病人性别
    private String patientSex;
    //病人年龄
    private String patientAge;
    //病人生日
    private String birthday;
    //检查说明
    private String context;


    //--------照片-----------

    private String extraoralPhotosLeft45;      //口外头面部左45°照片
    /**
     * Each extraoral photo field holds one image reference string; the angles are separate slots,
     * so adding an angle means a new field plus its getter and setter.
     */
    private String extraoralPhotosLeft90;      //口外头面部左90°照片
    private String extraoralPhotosPositive;    //口外头面部正面照片
    /**
     * The smiling frontal view is kept apart from extraoralPhotosPositive; neither field falls
     * back to the other when empty.
     */
    private String extraoralPhotosPositiveSmile;//口外头面部正面微笑照片
    private String extraoralPhotosRight45;      //口外头面部右45°照片
    private String extraoralPhotosRight90;      //口外头面部右90°照片


    //------------分析-------
    private String analysisFaceShape;           //脸型
    /**
     * Unlike its two coded neighbours, this value has no documented code set and is passed through
     * exactly as received.
     */
    private String analysisFacialProfile;       //面形侧片
    /**
     * Holds the code as text, so a value outside "0" and "1" is stored without complaint, and
     * readers must handle unknown strings and null.
     */
    private String analysisIsSymmetry;          //对称性  0 不对称 1 对称
    /**
     * Separate from extraoralPhotosPositive; the two are never synchronised, so setting one leaves
     * the other untouched.
     */
    private String analysisPositive;            //正面照
    private String analysisRight90;             //右90°照
    /**
     * Follows the same text-code pattern as analysisIsSymmetry: compare against "0" and "1" as
     * strings, and expect null when unset.
     */
    private String analysisVerticalAesthetics;   //垂直美观  0 中位线 1 不中位
    //咬合关系  0 正常 1 反 2深
    private String intralralLeftOcclusalRelationship;      //左侧上牙位置
    /**
     * Right-side counterpart of the left occlusal field just above; the two are set independently,
     * and nothing requires both to be present.
     */
    private String intralralRightOcclusalRelationship;     //右侧上牙位置
    /**
     * intraoralPrositive and intraoralPrositiveTop, declared further down, are separate fields,
     * and filling one does not fill the other.
     */
    private String intraoralPrositive;                     //上中线
    private String intraoralSide;                          //侧貌
    /**
     * The lower and upper arch values sit in separate fields and are never cross-checked against
     * each other.
     */
    private String introlralMandibularArch;                //下颌前弓
    private String introlralMaxillaryArch;                  //上颌前弓
    private String introlralCenterLine;                   //下中线
    /**
     * introlralCoverage and introlralCovering differ only in their word ending but hold different
     * findings, so confirm which accessor a caller binds to.
     */
    private String introlralCoverage;                       //覆盖
    private String introlralCovering;                       //覆殆
    /**
     * Intraoral symmetry is independent of analysisIsSymmetry; the facial and intraoral results
     * can disagree without any error.
     */
    private String introlralIsSymmetry;                     //对称性
    private String introlralColor;                      //牙龈颜色
    //----------问诊------是否0否 1是
    private String questionBadHabit;                    //    不良口腔习惯
    /**
     * Yes/no code as text; the reading that goes with it is kept separately in
     * questionCurveOcclusionNum, and the two are not checked against each other.
     */
    private String questionCurveOcclusion;              //     曲度 0否 1是
    /**
     * Numeric reading stored as a String; callers that need a number must parse it themselves and
     * handle null, empty or non-numeric text.
     */
    private String questionCurveOcclusionNum;              //  曲度示数
    private String questionFaceShape;                     //面型  0否 1是
    /**
     * Yes/no flag in the question group's "0"/"1" text form; null means the answer was never set.
     */
    private String questionIsOrthodontic;               //     是否矫正
    private String questionJawJoints;                  //      颌关节习惯
    private String questionLip;                       //       唇
    /**
     * The bottom and top midline answers live in separate fields and are set and read
     * independently.
     */
    private String questionMidlineButtom;              //     中线下
    private String questionMidlineTop;                    // 中线上
    /**
     * The left and right molar answers are split the same way; neither accessor touches the other
     * side.
     */
    private String questionMolarLeft;                   //左侧磨牙
    private String questionMolarRight;                 //右侧磨牙
    /**
     * Free-form catch-all answer; no length or content limit is applied here.
     */
    private String questionOther;                     // 其他
    private String questionSideFace;                  //侧面型
    private String questionTeethCrowded;            // 牙齿拥挤
    /**
     * The field and its accessors use the lowercase 'b' as written, so any binding keyed on the
     * property name must match that spelling exactly.
     */
    private String questionbitSituation;             //咬合情况


    //--------------全景片---------
    private String panoramicAlveolarBone;          //牙槽骨
    /**
     * Panoramic findings pair a summary field here with Location and Message detail fields
     * declared in the history section further down.
     */
    private String panoramicAntrumHighborn;          //上颌窦
    private String panoramicCaries;               //龋齿
    /**
     * Image reference for the panoramic film, held as text like the photo fields.
     */
    private String panoramicImage;                  //全景片
    private String panoramicJoint;                   // 关节
    /**
     * Joint is the only panoramic finding whose Message field is declared here rather than in the
     * history section, and it has no Location counterpart.
     */
    private String panoramicJointMessage;           // 关节（描述）
    /**
     * Tooth count kept as text, so any arithmetic needs parsing first; its Location and Message
     * parts are separate fields further down.
     */
    private String panoramicNumberOfTeeth;          //牙齿个数
    private String panoramicOpsigenes;               //  缺牙
    private String panoramicOther;                    //其他
    private String panoramicPeriphery;              //  四周
    private String panoramicProsthesis;              //修复体
    private String panoramicToothRoot;               //  牙根



    //-------------头影片 分析------
    private String tissueOverlapAnalysisFaceType;    //面型
    /**
     * The head-shadow analysis block groups face-type and occlusal-type values with two image
     * references, all as plain strings.
     */
    private String tissueOverlapAnalysisOcclusalType;   //咬合类型
    private String tissueOverlapAnalysisShadow;       // 头影图像
    /**
     * Side-view head-shadow image, separate from tissueOverlapAnalysisShadow; either one may be
     * set without the other.
     */
    private String tissueOverlapAnalysisShadowRight90;   // 头影图像   侧片

    //-----------头影测量分析-----
    private String headShadowMeasurementDataAnalysisImage;

    //-----------治疗方案------
    private String program1;
    /**
     * program1 through program3 are three fixed slots, not a list, so a fourth option would need a
     * new field and new accessors.
     */
    private String program2;
    private String program3;
    /**
     * The show flag is stored as text, so checks must compare strings and treat null as unset.
     */
    private String isShowDentistRemark;

    //-----------牙颌牙式图------
    private String intraoralPrositiveTop;              //上前线丈量图片


    //-----------------------全景片历史检查---------

    /**
     * 上颌窦详细
     */
    private String panoramicAntrumHighbornMessage;
    /**
     * 缺牙位置
     */
    private String panoramicOpsigenesLocation;
    /**
     * 缺牙详细
     */
    private String panoramicOpsigenesMessage;
    /**
     * 龋齿位置
     */
    private String panoramicCariesLocation;
    /**
     * 龋齿详细
     */
    private String panoramicCariesMessage;

    /**
     * 牙槽骨位置
     */
    private String panoramicAlveolarBoneLocation;
    /**
     * 牙槽骨详细
     */
    private String panoramicAlveolarBoneMessage;
    /**
     * 四周位置
     */
    private String panoramicPeripheryLocation;
    /**
     * 四周详细
     */
    private String panoramicPeripheryMessage;

    /**
     * 牙根位置
     */
    private String panoramicToothRootLocation;
    /**
     * 牙根详细
     */
    private String panoramicToothRootMessage;

    /**
     * 修复体位置
     */
    private String panoramicProsthesisLocation;
    /**
     * 修复体详细
     */
    private String panoramicProsthesisMessage;

    /**
     * 牙齿个数位置
     */
    private String panoramicNumberOfTeethLocation;
    /**
     * 牙齿个数详细
     */
    private String panoramicNumberOfTeethMessage;

    /**
     * 头影支持
     */
    private String headShadowType;

    /**
     * 头影测量分析
     */
    private List<ShadowListResponse> headShadows;

    /**
     * Returns the id exactly as last set, or null if setId has not run.
     */
    public String getId() {
        return id;
    }

    /**
     * Overwrites any earlier id with no validation, so null or empty values are kept as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCheckDate() {
        return checkDate;
    }

    /**
     * Stores the date text unparsed; callers format it before calling and parse it after reading.
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    /**
     * The mobile number is stored verbatim; no masking or normalisation is applied on write or
     * read.
     */
    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    /**
     * Age is independent of birthday; nothing here derives one from the other, so both must be set
     * for a consistent record.
     */
    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Birthday text is stored as given, and patientAge is not updated from it.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContext() {
        return context;
    }

    /**
     * Replaces the whole examination note; there is no append, so adding text means read,
     * concatenate, then set.
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Photo getters return the stored reference string unchanged; a null result means that angle
     * was never set.
     */
    public String getExtraoralPhotosLeft45() {
        return extraoralPhotosLeft45;
    }

    public void setExtraoralPhotosLeft45(String extraoralPhotosLeft45) {
        this.extraoralPhotosLeft45 = extraoralPhotosLeft45;
    }

    public String getExtraoralPhotosLeft90() {
        return extraoralPhotosLeft90;
    }

    public void setExtraoralPhotosLeft90(String extraoralPhotosLeft90) {
        this.extraoralPhotosLeft90 = extraoralPhotosLeft90;
    }

    public String getExtraoralPhotosPositive() {
        return extraoralPhotosPositive;
    }

    public void setExtraoralPhotosPositive(String extraoralPhotosPositive) {
        this.extraoralPhotosPositive = extraoralPhotosPositive;
    }

    public String getExtraoralPhotosPositiveSmile() {
        return extraoralPhotosPositiveSmile;
    }

    /**
     * Writes only extraoralPhotosPositiveSmile; the plain frontal photo is left untouched.
     */
    public void setExtraoralPhotosPositiveSmile(String extraoralPhotosPositiveSmile) {
        this.extraoralPhotosPositiveSmile = extraoralPhotosPositiveSmile;
    }

    public String getExtraoralPhotosRight45() {
        return extraoralPhotosRight45;
    }

    public void setExtraoralPhotosRight45(String extraoralPhotosRight45) {
        this.extraoralPhotosRight45 = extraoralPhotosRight45;
    }

    public String getExtraoralPhotosRight90() {
        return extraoralPhotosRight90;
    }

    public void setExtraoralPhotosRight90(String extraoralPhotosRight90) {
        this.extraoralPhotosRight90 = extraoralPhotosRight90;
    }

    public String getAnalysisFaceShape() {
        return analysisFaceShape;
    }

    public void setAnalysisFaceShape(String analysisFaceShape) {
        this.analysisFaceShape = analysisFaceShape;
    }

    public String getAnalysisFacialProfile() {
        return analysisFacialProfile;
    }

    public void setAnalysisFacialProfile(String analysisFacialProfile) {
        this.analysisFacialProfile = analysisFacialProfile;
    }

    public String getAnalysisIsSymmetry() {
        return analysisIsSymmetry;
    }

    /**
     * Takes the symmetry code only as a String, so a numeric code must be converted to text such
     * as "0" or "1" before the call.
     */
    public void setAnalysisIsSymmetry(String analysisIsSymmetry) {
        this.analysisIsSymmetry = analysisIsSymmetry;
    }

    public String getAnalysisPositive() {
        return analysisPositive;
    }

    public void setAnalysisPositive(String analysisPositive) {
        this.analysisPositive = analysisPositive;
    }

    public String getAnalysisRight90() {
        return analysisRight90;
    }

    public void setAnalysisRight90(String analysisRight90) {
        this.analysisRight90 = analysisRight90;
    }

    public String getAnalysisVerticalAesthetics() {
        return analysisVerticalAesthetics;
    }

    public void setAnalysisVerticalAesthetics(String analysisVerticalAesthetics) {
        this.analysisVerticalAesthetics = analysisVerticalAesthetics;
    }

    /**
     * The left occlusal code reads back exactly as set; the code meanings noted on the field are
     * not enforced anywhere.
     */
    public String getIntralralLeftOcclusalRelationship() {
        return intralralLeftOcclusalRelationship;
    }

    public void setIntralralLeftOcclusalRelationship(String intralralLeftOcclusalRelationship) {
        this.intralralLeftOcclusalRelationship = intralralLeftOcclusalRelationship;
    }

    public String getIntralralRightOcclusalRelationship() {
        return intralralRightOcclusalRelationship;
    }

    public void setIntralralRightOcclusalRelationship(String intralralRightOcclusalRelationship) {
        this.intralralRightOcclusalRelationship = intralralRightOcclusalRelationship;
    }

    public String getIntraoralPrositive() {
        return intraoralPrositive;
    }

    public void setIntraoralPrositive(String intraoralPrositive) {
        this.intraoralPrositive = intraoralPrositive;
    }

    public String getIntraoralSide() {
        return intraoralSide;
    }

    public void setIntraoralSide(String intraoralSide) {
        this.intraoralSide = intraoralSide;
    }

    public String getIntrolralMandibularArch() {
        return introlralMandibularArch;
    }

    public void setIntrolralMandibularArch(String introlralMandibularArch) {
        this.introlralMandibularArch = introlralMandibularArch;
    }

    public String getIntrolralMaxillaryArch() {
        return introlralMaxillaryArch;
    }

    public void setIntrolralMaxillaryArch(String introlralMaxillaryArch) {
        this.introlralMaxillaryArch = introlralMaxillaryArch;
    }

    public String getIntrolralCenterLine() {
        return introlralCenterLine;
    }

    public void setIntrolralCenterLine(String introlralCenterLine) {
        this.introlralCenterLine = introlralCenterLine;
    }

    public String getIntrolralCoverage() {
        return introlralCoverage;
    }

    public void setIntrolralCoverage(String introlralCoverage) {
        this.introlralCoverage = introlralCoverage;
    }

    /**
     * Returns introlralCovering, not introlralCoverage; the two getters differ only in their last
     * word.
     */
    public String getIntrolralCovering() {
        return introlralCovering;
    }

    public void setIntrolralCovering(String introlralCovering) {
        this.introlralCovering = introlralCovering;
    }

    public String getIntrolralIsSymmetry() {
        return introlralIsSymmetry;
    }

    public void setIntrolralIsSymmetry(String introlralIsSymmetry) {
        this.introlralIsSymmetry = introlralIsSymmetry;
    }

    public String getIntrolralColor() {
        return introlralColor;
    }

    public void setIntrolralColor(String introlralColor) {
        this.introlralColor = introlralColor;
    }

    /**
     * Question-group getters return raw text codes; comparing with "1".equals(value) makes a null
     * answer give false instead of throwing.
     */
    public String getQuestionBadHabit() {
        return questionBadHabit;
    }

    public void setQuestionBadHabit(String questionBadHabit) {
        this.questionBadHabit = questionBadHabit;
    }

    public String getQuestionCurveOcclusion() {
        return questionCurveOcclusion;
    }

    public void setQuestionCurveOcclusion(String questionCurveOcclusion) {
        this.questionCurveOcclusion = questionCurveOcclusion;
    }

    public String getQuestionCurveOcclusionNum() {
        return questionCurveOcclusionNum;
    }

    /**
     * Accepts any text, so a non-numeric reading is stored without error and only surfaces when a
     * caller parses it.
     */
    public void setQuestionCurveOcclusionNum(String questionCurveOcclusionNum) {
        this.questionCurveOcclusionNum = questionCurveOcclusionNum;
    }

    public String getQuestionFaceShape() {
        return questionFaceShape;
    }

    public void setQuestionFaceShape(String questionFaceShape) {
        this.questionFaceShape = questionFaceShape;
    }

    public String getQuestionIsOrthodontic() {
        return questionIsOrthodontic;
    }

    public void setQuestionIsOrthodontic(String questionIsOrthodontic) {
        this.questionIsOrthodontic = questionIsOrthodontic;
    }

    public String getQuestionJawJoints() {
        return questionJawJoints;
    }

    public void setQuestionJawJoints(String questionJawJoints) {
        this.questionJawJoints = questionJawJoints;
    }

    public String getQuestionLip() {
        return questionLip;
    }

    public void setQuestionLip(String questionLip) {
        this.questionLip = questionLip;
    }

    public String getQuestionMidlineButtom() {
        return questionMidlineButtom;
    }

    public void setQuestionMidlineButtom(String questionMidlineButtom) {
        this.questionMidlineButtom = questionMidlineButtom;
    }

    public String getQuestionMidlineTop() {
        return questionMidlineTop;
    }

    public void setQuestionMidlineTop(String questionMidlineTop) {
        this.questionMidlineTop = questionMidlineTop;
    }

    public String getQuestionMolarLeft() {
        return questionMolarLeft;
    }

    public void setQuestionMolarLeft(String questionMolarLeft) {
        this.questionMolarLeft = questionMolarLeft;
    }

    public String getQuestionMolarRight() {
        return questionMolarRight;
    }

    public void setQuestionMolarRight(String questionMolarRight) {
        this.questionMolarRight = questionMolarRight;
    }

    public String getQuestionOther() {
        return questionOther;
    }

    public void setQuestionOther(String questionOther) {
        this.questionOther = questionOther;
    }

    public String getQuestionSideFace() {
        return questionSideFace;
    }

    public void setQuestionSideFace(String questionSideFace) {
        this.questionSideFace = questionSideFace;
    }

    public String getQuestionTeethCrowded() {
        return questionTeethCrowded;
    }

    public void setQuestionTeethCrowded(String questionTeethCrowded) {
        this.questionTeethCrowded = questionTeethCrowded;
    }

    /**
     * The accessor spelling follows the field, with the lowercase 'b' after 'question'.
     */
    public String getQuestionbitSituation() {
        return questionbitSituation;
    }

    public void setQuestionbitSituation(String questionbitSituation) {
        this.questionbitSituation = questionbitSituation;
    }

    public String getPanoramicAlveolarBone() {
        return panoramicAlveolarBone;
    }

    public void setPanoramicAlveolarBone(String panoramicAlveolarBone) {
        this.panoramicAlveolarBone = panoramicAlveolarBone;
    }

    public String getPanoramicAntrumHighborn() {
        return panoramicAntrumHighborn;
    }

    public void setPanoramicAntrumHighborn(String panoramicAntrumHighborn) {
        this.panoramicAntrumHighborn = panoramicAntrumHighborn;
    }

    public String getPanoramicCaries() {
        return panoramicCaries;
    }

    public void setPanoramicCaries(String panoramicCaries) {
        this.panoramicCaries = panoramicCaries;
    }

    public String getPanoramicImage() {
        return panoramicImage;
    }

    /**
     * Stores the panoramic image reference as given, with no format check.
     */
    public void setPanoramicImage(String panoramicImage) {
        this.panoramicImage = panoramicImage;
    }

    public String getPanoramicJoint() {
        return panoramicJoint;
    }

    public void setPanoramicJoint(String panoramicJoint) {
        this.panoramicJoint = panoramicJoint;
    }

    public String getPanoramicJointMessage() {
        return panoramicJointMessage;
    }

    /**
     * Sets only the joint description and does not change panoramicJoint, so the summary and its
     * text can drift apart if only one is updated.
     */
    public void setPanoramicJointMessage(String panoramicJointMessage) {
        this.panoramicJointMessage = panoramicJointMessage;
    }

    public String getPanoramicNumberOfTeeth() {
        return panoramicNumberOfTeeth;
    }

    public void setPanoramicNumberOfTeeth(String panoramicNumberOfTeeth) {
        this.panoramicNumberOfTeeth = panoramicNumberOfTeeth;
    }

    public String getPanoramicOpsigenes() {
        return panoramicOpsigenes;
    }

    public void setPanoramicOpsigenes(String panoramicOpsigenes) {
        this.panoramicOpsigenes = panoramicOpsigenes;
    }

    public String getPanoramicOther() {
        return panoramicOther;
    }

    public void setPanoramicOther(String panoramicOther) {
        this.panoramicOther = panoramicOther;
    }

    public String getPanoramicPeriphery() {
        return panoramicPeriphery;
    }

    public void setPanoramicPeriphery(String panoramicPeriphery) {
        this.panoramicPeriphery = panoramicPeriphery;
    }

    public String getPanoramicProsthesis() {
        return panoramicProsthesis;
    }

    public void setPanoramicProsthesis(String panoramicProsthesis) {
        this.panoramicProsthesis = panoramicProsthesis;
    }

    public String getPanoramicToothRoot() {
        return panoramicToothRoot;
    }

    public void setPanoramicToothRoot(String panoramicToothRoot) {
        this.panoramicToothRoot = panoramicToothRoot;
    }

    public String getTissueOverlapAnalysisFaceType() {
        return tissueOverlapAnalysisFaceType;
    }

    public void setTissueOverlapAnalysisFaceType(String tissueOverlapAnalysisFaceType) {
        this.tissueOverlapAnalysisFaceType = tissueOverlapAnalysisFaceType;
    }

    public String getTissueOverlapAnalysisOcclusalType() {
        return tissueOverlapAnalysisOcclusalType;
    }

    public void setTissueOverlapAnalysisOcclusalType(String tissueOverlapAnalysisOcclusalType) {
        this.tissueOverlapAnalysisOcclusalType = tissueOverlapAnalysisOcclusalType;
    }

    /**
     * Returns the main head-shadow image reference; the side image has its own getter below.
     */
    public String getTissueOverlapAnalysisShadow() {
        return tissueOverlapAnalysisShadow;
    }

    public void setTissueOverlapAnalysisShadow(String tissueOverlapAnalysisShadow) {
        this.tissueOverlapAnalysisShadow = tissueOverlapAnalysisShadow;
    }

    public String getTissueOverlapAnalysisShadowRight90() {
        return tissueOverlapAnalysisShadowRight90;
    }

    public void setTissueOverlapAnalysisShadowRight90(String tissueOverlapAnalysisShadowRight90) {
        this.tissueOverlapAnalysisShadowRight90 = tissueOverlapAnalysisShadowRight90;
    }

    public String getHeadShadowMeasurementDataAnalysisImage() {
        return headShadowMeasurementDataAnalysisImage;
    }

    public void setHeadShadowMeasurementDataAnalysisImage(String headShadowMeasurementDataAnalysisImage) {
        this.headShadowMeasurementDataAnalysisImage = headShadowMeasurementDataAnalysisImage;
    }

    public String getProgram1() {
        return program1;
    }

    /**
     * Each program setter writes one slot; clearing a program means passing null.
     */
    public void setProgram1(String program1) {
        this.program1 = program1;
    }

    public String getProgram2() {
        return program2;
    }

    public void setProgram2(String program2) {
        this.program2 = program2;
    }

    public String getProgram3() {
        return program3;
    }

    public void setProgram3(String program3) {
        this.program3 = program3;
    }

    public String getIsShowDentistRemark() {
        return isShowDentistRemark;
    }

    /**
     * Takes the show flag as text; any string is stored, including null.
     */
    public void setIsShowDentistRemark(String isShowDentistRemark) {
        this.isShowDentistRemark = isShowDentistRemark;
    }

    public String getIntraoralPrositiveTop() {
        return intraoralPrositiveTop;
    }

    public void setIntraoralPrositiveTop(String intraoralPrositiveTop) {
        this.intraoralPrositiveTop = intraoralPrositiveTop;
    }

    /**
     * History-section accessors start here; each Location or Message accessor reads or writes only
     * its own field, never the related summary.
     */
    public String getPanoramicAntrumHighbornMessage() {
        return panoramicAntrumHighbornMessage;
    }

    public void setPanoramicAntrumHighbornMessage(String panoramicAntrumHighbornMessage) {
        this.panoramicAntrumHighbornMessage = panoramicAntrumHighbornMessage;
    }

    /**
     * Location text for the Opsigenes finding, independent of panoramicOpsigenes and
     * panoramicOpsigenesMessage.
     */
    public String getPanoramicOpsigenesLocation() {
        return panoramicOpsigenesLocation;
    }

    public void setPanoramicOpsigenesLocation(String panoramicOpsigenesLocation) {
        this.panoramicOpsigenesLocation = panoramicOpsigenesLocation;
    }

    public String getPanoramicOpsigenesMessage() {
        return panoramicOpsigenesMessage;
    }

    public void setPanoramicOpsigenesMessage(String panoramicOpsigenesMessage) {
        this.panoramicOpsigenesMessage = panoramicOpsigenesMessage;
    }

    public String getPanoramicCariesLocation() {
        return panoramicCariesLocation;
    }

    public void setPanoramicCariesLocation(String panoramicCariesLocation) {
        this.panoramicCariesLocation = panoramicCariesLocation;
    }

    public String getPanoramicCariesMessage() {
        return panoramicCariesMessage;
    }

    public void setPanoramicCariesMessage(String panoramicCariesMessage) {
        this.panoramicCariesMessage = panoramicCariesMessage;
    }

    public String getPanoramicAlveolarBoneLocation() {
        return panoramicAlveolarBoneLocation;
    }

    public void setPanoramicAlveolarBoneLocation(String panoramicAlveolarBoneLocation) {
        this.panoramicAlveolarBoneLocation = panoramicAlveolarBoneLocation;
    }

    public String getPanoramicAlveolarBoneMessage() {
        return panoramicAlveolarBoneMessage;
    }

    public void setPanoramicAlveolarBoneMessage(String panoramicAlveolarBoneMessage) {
        this.panoramicAlveolarBoneMessage = panoramicAlveolarBoneMessage;
    }

    public String getPanoramicPeripheryLocation() {
        return panoramicPeripheryLocation;
    }

    public void setPanoramicPeripheryLocation(String panoramicPeripheryLocation) {
        this.panoramicPeripheryLocation = panoramicPeripheryLocation;
    }

    public String getPanoramicPeripheryMessage() {
        return panoramicPeripheryMessage;
    }

    public void setPanoramicPeripheryMessage(String panoramicPeripheryMessage) {
        this.panoramicPeripheryMessage = panoramicPeripheryMessage;
    }

    public String getPanoramicToothRootLocation() {
        return panoramicToothRootLocation;
    }

    public void setPanoramicToothRootLocation(String panoramicToothRootLocation) {
        this.panoramicToothRootLocation = panoramicToothRootLocation;
    }

    public String getPanoramicToothRootMessage() {
        return panoramicToothRootMessage;
    }

    public void setPanoramicToothRootMessage(String panoramicToothRootMessage) {
        this.panoramicToothRootMessage = panoramicToothRootMessage;
    }

    public String getPanoramicProsthesisLocation() {
        return panoramicProsthesisLocation;
    }

    public void setPanoramicProsthesisLocation(String panoramicProsthesisLocation) {
        this.panoramicProsthesisLocation = panoramicProsthesisLocation;
    }

    public String getPanoramicProsthesisMessage() {
        return panoramicProsthesisMessage;
    }

    public void setPanoramicProsthesisMessage(String panoramicProsthesisMessage) {
        this.panoramicProsthesisMessage = panoramicProsthesisMessage;
    }

    public String getPanoramicNumberOfTeethLocation() {
        return panoramicNumberOfTeethLocation;
    }

    public void setPanoramicNumberOfTeethLocation(String panoramicNumberOfTeethLocation) {
        this.panoramicNumberOfTeethLocation = panoramicNumberOfTeethLocation;
    }

    public String getPanoramicNumberOfTeethMessage() {
        return panoramicNumberOfTeethMessage;
    }

    public void setPanoramicNumberOfTeethMessage(String panoramicNumberOfTeethMessage) {
        this.panoramicNumberOfTeethMessage = panoramicNumberOfTeethMessage;
    }

    /**
     * Head-shadow type as text; nothing here ties its value to whether headShadows has been
     * filled.
     */
    public String getHeadShadowType() {
        return headShadowType;
    }

    public void setHeadShadowType(String headShadowType) {
        this.headShadowType = headShadowType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object; null until set.
     */
    public List<ShadowListResponse> getHeadShadows() {
        return headShadows;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list are visible through
     * getHeadShadows; null is accepted.
     */
    public void setHeadShadows(List<ShadowListResponse> headShadows) {
        this.headShadows = headShadows;
    }
}
