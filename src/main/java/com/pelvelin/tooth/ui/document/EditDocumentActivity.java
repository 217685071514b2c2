/*
 * Lets the user edit an existing orthodontic case plan: it reads an id from the launching intent,
 * fetches that document from the server, fills every form section with the stored values, and on
 * save gathers the form back into a DocumentDetailsResponse that is posted as JSON. Control runs
 * initData, then loadDocument, then fillDocument and showDetails once the details arrive; later it
 * runs onClick, then submitDocument, then the editDocument call whose result goes to
 * EditDocumentSaveObserver. Most state (image paths, option strings, input views, shadowItems)
 * comes from the DocumentBaseActivity hierarchy and is shared by both directions: showDetails
 * writes these fields and submitDocument reads them.
 */
package com.pelvelin.tooth.ui.document;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentDetailsResponse;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;

import unnamed.ApiService;
import unnamed.ClinicUtils;
import unnamed.EditDocumentDetailsObserver;
import unnamed.EditDocumentSaveObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import unnamed.OrthodonticRetrofitProvider;
import okhttp3.RequestBody;

/**
 * Edit-mode screen built on the base document form; it adds loading by id, restoring of stored
 * choices into the radio groups, and a save that posts through editDocument.
 */
public class EditDocumentActivity extends DocumentBaseActivity {//编辑方案

    /**
     * Taken from the intent extra "id" in initData and used for the fetch. showDetails then
     * overwrites it with the id in the server response, and submitDocument sends that id back as
     * the document being edited.
     */
    private String documentId;

    /**
     * Every RadioGroup field below is bound in initData and checked by showDetails. Within this
     * class, only panoramicJointGroup is read back, in the joint-note check of submitDocument; the
     * others only display stored values.
     */
    private RadioGroup sexGroup; /*   :性别*/

    private RadioGroup symmetryGroup;/* ：是否对称*/
    private RadioGroup middleLineGroup;//：中线是否对齐
    private RadioGroup aboutGroup;/* ：是否对称*/
    private RadioGroup laminationGroup;//：覆合
    private RadioGroup coverGroup;//：覆盖
    private RadioGroup occlusalCurveGroup;//咬合曲线：正常/过深
    private RadioGroup molarRightGroup;//右侧磨牙：近中/中性/远中
    private RadioGroup molarLeftGroup;//左侧磨牙：近中/中性/远中
    private RadioGroup topMidlineGroup;//上中线：左偏/居中/右偏
    private RadioGroup bottomMidlineGroup;//下中线：左偏/居中/右偏
    //咬合状况 :正常、反合、开合、偏合、正锁合、反锁合
    private RadioGroup occlusalGroup;
    //关节：正常异常
    private RadioGroup jointGroup;
    //正畸史：是/否
    private RadioGroup orthodonticGroup;
    //关节：正常/异常
    private RadioGroup panoramicJointGroup;
    //牙齿数目：正常/异常
    private RadioGroup teethNumGroup;
    //修复体：无/有
    private RadioGroup prosthesisGroup;
    //牙根：正常/过短/弯曲/其他
    private RadioGroup rootGroup;
    //牙周：   无/    有
    private RadioGroup periodontalDiseaseGroup;
    //牙槽骨：正常/异常
    private RadioGroup alveolarBoneGroup;
    //龋齿：无/ 有
    private RadioGroup cariesGroup;
    //上颌窦：无异常/异常
    private RadioGroup upperFrontalSinusGroup;
    //阻生  正常
    private RadioGroup wisdomToothGroup;
    //面型：凸面型/直面型/凹面型
    private RadioGroup faceTypeGroup;
    //安氏分类：l类/ll类/lll类
    private RadioGroup angleTypeGroup;
    //牙医备注：否/是
    private RadioGroup remarkGroup;


    @Override
    protected void initData() {
        // Edit mode is switched on before super.initData(), so it is already in effect while the
        // base class builds the form.
        setEditMode(true);
        // The lookups below dereference view1Root through view8Root and footerRoot, so those roots
        // must already be set when super.initData() returns.
        super.initData();
        ((TextView) findView(R.id.document_title)).setText("编辑方案");
        // A missing extra leaves documentId null, and that null is passed to getDocumentDetail
        // unchanged.
        documentId = getIntent().getStringExtra("id");
        /*   :性别*/
        sexGroup = view1Root.findViewById(R.id.view1_sex_group);

        /* ：是否对称*/
        symmetryGroup = view3Root.findViewById(R.id.view3_group);
        //：中线是否对齐
        middleLineGroup = view4Root.findViewById(R.id.view4_middle_group);
        // 是否对称
        aboutGroup = view4Root.findViewById(R.id.view4_about_group);
        //：覆合、覆盖
        laminationGroup = view4Root.findViewById(R.id.view4_lamination_group);
        coverGroup = view4Root.findViewById(R.id.view4_cover_group);

        //侧面
        sideFaceGroup = view6Root.findViewById(R.id.view6_side_face);
        // sideFaceGroup, assigned just above, is a base-class field; it and the view6 groups below
        // receive the oral-questionnaire answers restored in showDetails.
        occlusalCurveGroup = view6Root.findViewById(R.id.view6_occlusal_curve_group);
        molarRightGroup = view6Root.findViewById(R.id.view6_molar_right_group);
        molarLeftGroup = view6Root.findViewById(R.id.view6_molar_left_group);
        topMidlineGroup = view6Root.findViewById(R.id.view6_top_midline_group);
        bottomMidlineGroup = view6Root.findViewById(R.id.view6_bottom_midline_group);
        occlusalGroup = view6Root.findViewById(R.id.view6_occlusal_group
        );
        jointGroup = view6Root.findViewById(R.id.view6_joint_group
        );
        orthodonticGroup = view6Root.findViewById(R.id.view6_orthodontic_group);
        // The view7 groups hold the panoramic-film answers; panoramicJointGroup is also consulted
        // at save time to require a joint description.
        panoramicJointGroup = view7Root.findViewById(R.id.view7_joint_group);
        wisdomToothGroup = view7Root.findViewById(R.id.view7_wisdom_tooth_group);
        upperFrontalSinusGroup = view7Root.findViewById(R.id.view7_upper_frontal_sinus_group);
        cariesGroup = view7Root.findViewById(R.id.view7_caries_group);
        alveolarBoneGroup = view7Root.findViewById(R.id.view7_alveolar_bone_group);
        periodontalDiseaseGroup = view7Root.findViewById(R.id.view7_periodontal_disease_group);
        rootGroup = view7Root.findViewById(R.id.view7_root_group);


        prosthesisGroup = view7Root.findViewById(R.id.view7_rosthesis_group
        );
        teethNumGroup = view7Root.findViewById(R.id.view7_teeth_num_group

        );
        //面型
        faceTypeGroup = view8Root.findViewById(R.id.view8_face_type_group);
        //安氏分类
        angleTypeGroup = view8Root.findViewById(R.id.view8_angle_type_group);
        // The dentist-remark choice sits in the footer, so it is looked up from footerRoot rather
        // than a numbered view root.
        remarkGroup = footerRoot.findViewById(R.id.view10_group);


        // Called only after every group is bound, so the check() calls that showDetails makes on
        // them never hit an unassigned field.
        loadDocument();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // super.onClick runs first for the shared controls. Save submits only when validateBasicInfo()
        // passes.
        switch (v.getId()) {
            // Any click other than save is handled only by super.onClick.
            case R.id.create_document_save:
                if (validateBasicInfo()) {
                    submitDocument();
                }
                break;
        }
    }


    /**
     * Copies the current form state into a new DocumentDetailsResponse and posts it. Free-text
     * views are read into fields first, then the abnormal-joint rule is checked, then the lip
     * summary is built, then every field is copied, the head-shadow table is written into
     * shadowItems, and the plan prefixes are stripped before the JSON is sent.
     */
    private void submitDocument() {
        // Runs before the basic-info fields are copied into the request; showDetails calls it in
        // the same way right after filling those views.
        readBasicInfo();
        // planTwoInput and planThreeInput exist only after initPlanTwo/initPlanThree have
        // run. When they are null the empty string is used, which never passes the length check
        // below, so no second or third plan is sent.
        String program2 = planTwoInput != null ? planTwoInput.getText().toString() : "";
        String program3 = planThreeInput != null ? planThreeInput.getText().toString() : "";
        // Only free-text views are read here. Radio-based options such as middleLine or
        // molarRightOption are not read from their groups, so they are sent as the fields
        // currently hold them.
        faceRatio = faceScaleText.getText().toString();

        occlusalCurveAbnormalValue = occlusalCurveAbnormalInput.getText().toString();
        habitText = habitInput.getText().toString();
        toothGapText = toothGapInput.getText().toString();
        faceShapeOption = faceShapeSummary.getText().toString();
        otherText = otherInput.getText().toString();
        otherStatus = fullMouthOtherInput.getText().toString();
        // The check runs after the text reads and before the request is built, so returning here
        // updates those fields but sends nothing. jointNote is a field rather than a view, so the
        // check uses whatever value was last stored in it.
        if (panoramicJointGroup.getCheckedRadioButtonId() == R.id.view7_joint_group_abnormal && TextUtils.isEmpty(jointNote)){
            showToast("请输入关节异常描述");
            return;
        }

        //唇形：无、上唇过短、下唇外翻、开唇漏齿
        lipOption = "";
        // A non-empty lipNoLabel overrides the other three labels. Otherwise each non-empty label
        // appends its view's text plus a comma. For example, with upper and open set to texts A
        // and B, the result is "A,B," and then "A,B" after the trim.
        if (!TextTools.isEmpty(lipNoLabel)) {
            lipOption = lipNoCheck.getText().toString();
        } else {
            if (!TextTools.isEmpty(lipUpperLabel)) {
                lipOption = lipUpperCheck.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(lipLowerLabel)) {
                lipOption += lipLowerCheck.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(lipOpenLabel)) {
                lipOption += lipOpenCheck.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(lipOption)) {
                // This line is reached only when at least one label added text, so the last
                // character is always the appended comma.
                lipOption = lipOption.substring(0, lipOption.length() - 1);
            } else {
                lipOption = "无";
            }


        }
        // This covers the case where the "无" option is selected but its view text is empty, so
        // lipOption never goes out empty.
        if (TextTools.isEmpty(lipOption)) {
            lipOption = "无";
        }
        // Properties not set below stay at the bean's defaults; fastjson leaves null properties
        // out of the JSON by default.
        DocumentDetailsResponse requestData = new DocumentDetailsResponse();
        // Without this id the request would not refer to the loaded document; the id comes from
        // showDetails, or from the intent when no details have arrived yet.
        requestData.setId(documentId);
        //顾客基本信息
        requestData.setCheckDate(dateValue);
        requestData.setPatientName(patientName);
        requestData.setPatientSex(patientGender);
        // Drops the last character of patientAge, which is the "岁" suffix that showDetails
        // appends. For example, "25岁" becomes "25". patientAge must be non-empty here, because
        // substring(0, -1) throws.
        requestData.setPatientAge(patientAge.substring(0, patientAge.length() - 1));
        requestData.setBirthday(patientBirthday);
        //附加说明
        requestData.setContext(complaintText);


        //口外相片
        requestData.setExtraoralPhotosLeft90(faceLeft90Path);
        requestData.setExtraoralPhotosLeft45(faceLeft45Path);
        requestData.setExtraoralPhotosPositive(faceMiddlePath);
        requestData.setExtraoralPhotosRight90(faceRight90Path);
        requestData.setExtraoralPhotosRight45(faceRight45Path);
        requestData.setExtraoralPhotosPositiveSmile(faceSmilePath);
        //头面部分析
        requestData.setAnalysisRight90(profileRight90Path);
        requestData.setAnalysisPositive(profileMiddlePath);
        // symmetry, faceShape and sideFace are the values stored by showDetails; the groups and
        // text views are not re-read here.
        requestData.setAnalysisIsSymmetry(symmetry);
        requestData.setAnalysisFaceShape(faceShape);
        requestData.setAnalysisVerticalAesthetics(faceRatio);
        requestData.setAnalysisFacialProfile(sideFace);

        //口内相片分析
        requestData.setIntraoralPrositive(frontMouthPath);
        requestData.setIntraoralSide(sideMouthPath);
        requestData.setIntralralRightOcclusalRelationship(rightBitePath);
        requestData.setIntralralLeftOcclusalRelationship(leftBitePath);
        requestData.setIntrolralMaxillaryArch(upperArchPath);
        requestData.setIntrolralMandibularArch(lowerArchPath);
        //口腔状况评估
        requestData.setIntrolralCenterLine(middleLine);
        requestData.setIntrolralIsSymmetry(aboutOption);
        requestData.setIntrolralCovering(laminationOption);
        requestData.setIntrolralCoverage(coverOption);
        // toothCode is the color resource name that showDetails matched against toothList to pick
        // selectedIndex.
        requestData.setIntrolralColor(toothCode);

        // Same stored path that showDetails loaded into toothImageView.
        requestData.setIntraoralPrositiveTop(toothImagePath);
        //口腔问诊
        requestData.setQuestionFaceShape(faceShapeOption);
        requestData.setQuestionCurveOcclusion(occlusalCurveOption);
        // The abnormal curve value is read from its input even when the curve is "正常" and that
        // input is hidden.
        requestData.setQuestionCurveOcclusionNum(occlusalCurveAbnormalValue);
        requestData.setQuestionMolarRight(molarRightOption);
        requestData.setQuestionMolarLeft(molarLeftOption);
        requestData.setQuestionMidlineTop(topMidlineOption);
        requestData.setQuestionMidlineButtom(bottomMidlineOption);
        // lipOption is never empty at this point, because the steps above fall back to "无".
        requestData.setQuestionLip(lipOption);
        requestData.setQuestionbitSituation(occlusalOption);
        requestData.setQuestionSideFace(sideFaceOption);
        requestData.setQuestionJawJoints(jointOption);
        requestData.setQuestionIsOrthodontic(orthodonticOption);
        requestData.setQuestionBadHabit(habitText);
        requestData.setQuestionTeethCrowded(toothGapText);
        requestData.setQuestionOther(otherText);
        //口腔全景片问诊
        requestData.setPanoramicImage(fullMouthPath);
        requestData.setPanoramicJoint(jointStatus);
        requestData.setPanoramicJointMessage(jointNote);
        requestData.setPanoramicAntrumHighborn(frontalSinusStatus);
        requestData.setPanoramicAntrumHighbornMessage(frontalSinusNote);
        requestData.setPanoramicOpsigenes(wisdomToothStatus);
        requestData.setPanoramicOpsigenesLocation(wisdomTeeth);
        requestData.setPanoramicOpsigenesMessage(wisdomTeethRemark);
        requestData.setPanoramicCaries(cariesStatus);
        requestData.setPanoramicCariesLocation(cariesTeeth);
        requestData.setPanoramicCariesMessage(cariesRemark);
        requestData.setPanoramicAlveolarBone(alveolarBoneStatus);
        requestData.setPanoramicAlveolarBoneLocation(alveolarTeeth);
        requestData.setPanoramicAlveolarBoneMessage(alveolarRemark);
        requestData.setPanoramicPeriphery(periodontalStatus);
        requestData.setPanoramicPeripheryLocation(periodontalTeeth);
        requestData.setPanoramicPeripheryMessage(periodontalRemark);
        requestData.setPanoramicProsthesis(prosthesisStatus);
        requestData.setPanoramicProsthesisLocation(prosthesisTeeth);
        requestData.setPanoramicProsthesisMessage(prosthesisRemark);
        requestData.setPanoramicToothRoot(rootStatus);
        requestData.setPanoramicToothRootLocation(rootTeeth);
        requestData.setPanoramicToothRootMessage(rootRemark);
        requestData.setPanoramicNumberOfTeeth(toothNumStatus);
        requestData.setPanoramicNumberOfTeethLocation(toothNumTeeth);
        requestData.setPanoramicNumberOfTeethMessage(toothNumRemark);
        // otherStatus was just read from fullMouthOtherInput, which showDetails fills from the
        // stored panoramic "other" text.
        requestData.setPanoramicOther(otherStatus);
        //面部软组织重叠分析
        requestData.setTissueOverlapAnalysisShadow(shadowPath);
        requestData.setTissueOverlapAnalysisShadowRight90(overlappingPath);
        requestData.setTissueOverlapAnalysisFaceType(faceTypeOption);
        // faceTypeOption and angleTypeOption are the raw strings stored by showDetails, not read
        // from faceTypeGroup or angleTypeGroup.
        requestData.setTissueOverlapAnalysisOcclusalType(angleTypeOption);

        //头影分析数据
        requestData.setHeadShadowType("" + analysisMode);
        // Row i of the table is written into shadowItems.get(i). The list must therefore hold at
        // least as many entries as the table has children, or get(i) throws. In table mode
        // showDetails replaces the list from the document before rebuilding the table.
        for (int i = 0; i < shadowTableLayout.getChildCount(); i++) {
            View view = shadowTableLayout.getChildAt(i);
            EditText value = view.findViewById(R.id.view9_item_value);

            // Each value is overwritten in place, so the same item objects loaded in showDetails
            // are sent back carrying the edited numbers.
            shadowItems.get(i).value = value.getText().toString();

        }
        // The whole list is sent, so entries beyond the table's row count go out with their
        // earlier values.
        requestData.setHeadShadows(shadowItems);
        requestData.setHeadShadowMeasurementDataAnalysisImage(headAnalysisPath);
        //多方案
        if (planOneInput.getText().toString().length() > 6) {
            requestData.setProgram1(planOneInput.getText().toString().replace("方案一", ""));
        }
        // When planTwoInput was never created, program2 is "" (length 0) and no second plan is
        // set; the same holds for program3.
        if (program2.length() > 6) {
            requestData.setProgram2(program2.replace("方案二", ""));
        }
        if (program3.length() > 6) {
            requestData.setProgram3(program3.replace("方案三", ""));
        }
        //治疗效果
        requestData.setBeforeTreatment1(beforeImage1Path);
        requestData.setAfterTreatment1(afterImage1Path);
        requestData.setBeforeTreatment2(beforeImage2Path);
        requestData.setAfterTreatment2(afterImage2Path);

        //牙医备注
        requestData.setIsShowDentistRemark(introDisplay);
        // The request is serialized once, and the same string is logged and used as the body.
        String params = JSON.toJSONString(requestData);
        Log.e("请求参数", params);
        // Shown before the asynchronous call; nothing in this method hides it again.
        ViewUtils.viewVisible(loadingView);
        // RequestBody.create with a MediaType that names a charset encodes the string in that
        // charset, UTF-8 here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // A new Retrofit provider and service are created on each save. The request runs on the io
        // scheduler and the observer, which holds this activity, is notified on the main thread,
        // where touching views is allowed.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).editDocument(body).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditDocumentSaveObserver(this));
    }

    /**
     * 加载本页面数据
     */
    private void loadDocument() {
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).getDocumentDetail(documentId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new EditDocumentDetailsObserver(this));
    }

    /**
     * Static entry that lets code outside this class pass a response to the private showDetails.
     * It must run on the main thread, because showDetails updates views throughout.
     */
    public static void fillDocument(EditDocumentActivity activity, DocumentDetailsResponse document) {
        activity.showDetails(document);

    }

    /**
     * 填充方案数据
     *
     * @param document 方案data
     */
    private void showDetails(DocumentDetailsResponse document) {
        // Replaces the intent id with the id the server returned, and that id is sent on save.
        documentId = document.getId();
        dateView.setText(document.getCheckDate());
        nameInput.setText(document.getPatientName());
        patientGender = document.getPatientSex();
        // Only "女" checks the woman button; any other value, including null, checks the man
        // button.
        if ("女".equals(patientGender)) {
            sexGroup.check(R.id.view1_sex_woman);
        } else {
            sexGroup.check(R.id.view1_sex_man);
        }
        // Appends the "岁" suffix, so an age of 25 shows as "25岁"; submitDocument strips that last
        // character again.
        ageView.setText(document.getPatientAge() + "岁");
        birthdayView.setText(document.getBirthday());
        complaintInput.setText(document.getContext());

        // Called after the basic-info views are filled, so the fields it sets match the loaded
        // values.
        readBasicInfo();
        faceLeft90Path = document.getExtraoralPhotosLeft90();
        // Each path is stored in its field before loading, so it is sent back on save even if the
        // user never touches that image.
        GlideUtils.getInstance().loadImage(this, faceLeft90Path, faceLeft90Image, "左侧90度");
        faceLeft45Path = document.getExtraoralPhotosLeft45();
        GlideUtils.getInstance().loadImage(this, faceLeft45Path, faceLeft45Image, "左侧45度");
        faceMiddlePath = document.getExtraoralPhotosPositive();
        GlideUtils.getInstance().loadImage(this, faceMiddlePath, faceMiddleImage, "正面休息");
        faceRight90Path = document.getExtraoralPhotosRight90();
        GlideUtils.getInstance().loadImage(this, faceRight90Path, faceRight90Image, "右侧90度");
        faceRight45Path = document.getExtraoralPhotosRight45();
        GlideUtils.getInstance().loadImage(this, faceRight45Path, faceRight45Image, "右侧45度");
        faceSmilePath = document.getExtraoralPhotosPositiveSmile();
        GlideUtils.getInstance().loadImage(this, faceSmilePath, faceSmileImage, "正面微笑");

        profileRight90Path = document.getAnalysisRight90();
        GlideUtils.getInstance().loadImage(this, profileRight90Path, profileRight90Image, "右侧90度");
        profileMiddlePath = document.getAnalysisPositive();
        GlideUtils.getInstance().loadImage(this, profileMiddlePath, profileMiddleImage, "正面休息");
        symmetry = document.getAnalysisIsSymmetry();
        // Only "对称" checks the symmetry button; anything else, null included, checks asymmetry.
        if ("对称".equals(symmetry)) {
            symmetryGroup.check(R.id.view3_group_symmetry);
        } else {
            symmetryGroup.check(R.id.view3_group_asymmetry);
        }
        faceShape = document.getAnalysisFaceShape();
        // faceShape feeds faceShapeText, while the separate questionnaire value faceShapeOption
        // feeds faceShapeSummary further down.
        faceShapeText.setText(faceShape);
        faceRatio = document.getAnalysisVerticalAesthetics();
        faceScaleText.setText(faceRatio);
        sideFace = document.getAnalysisFacialProfile();
        faceLookText.setText(sideFace);


        frontMouthPath = document.getIntraoralPrositive();
        GlideUtils.getInstance().loadImage(this, frontMouthPath, frontMouthView, "正面口内");
        sideMouthPath = document.getIntraoralSide();
        GlideUtils.getInstance().loadImage(this, sideMouthPath, sideMouthView, "覆合覆盖");
        rightBitePath = document.getIntralralRightOcclusalRelationship();
        GlideUtils.getInstance().loadImage(this, rightBitePath, rightBiteView, "右侧咬合关系");
        leftBitePath = document.getIntralralLeftOcclusalRelationship();
        GlideUtils.getInstance().loadImage(this, leftBitePath, leftBiteView, "左侧咬合关系");
        upperArchPath = document.getIntrolralMaxillaryArch();
        GlideUtils.getInstance().loadImage(this, upperArchPath, upperArchView, "上颌牙弓");
        lowerArchPath = document.getIntrolralMandibularArch();
        GlideUtils.getInstance().loadImage(this, lowerArchPath, lowerArchView, "下颌牙弓");

        // The same pattern repeats below: the field keeps the raw string, and the switch checks a
        // button only for known strings. The isEmpty guard matters because a switch on a null
        // String throws NullPointerException.
        middleLine = document.getIntrolralCenterLine();
        if (!TextTools.isEmpty(middleLine)) {
            switch (middleLine) {
                case "对齐":
                    middleLineGroup.check(R.id.view4_middle_group_align);
                    break;
                case "不对齐":
                    middleLineGroup.check(R.id.view4_middle_group_no_align);
                    break;
                default:
                    break;
            }
        }
        aboutOption = document.getIntrolralIsSymmetry();
        if (!TextTools.isEmpty(aboutOption)) {
            switch (aboutOption) {
                case "对称":
                    aboutGroup.check(R.id.view4_about_group_symmetry);
                    break;
                case "不对称":
                    aboutGroup.check(R.id.view4_about_group_asymmetry);
                    break;
                default:
                    break;
            }
        }
        laminationOption = document.getIntrolralCovering();
        if (!TextTools.isEmpty(laminationOption)) {
            switch (laminationOption) {
                case "正常":
                    laminationGroup.check(R.id.view4_lamination_group_normal);
                    break;
                // In this group, "开合" selects the open-close button; the degree strings select the
                // three abnormal buttons.
                case "开合":
                    laminationGroup.check(R.id.view4_open_close_group_normal);
                    break;
                case "l°":
                    laminationGroup.check(R.id.view4_lamination_group_abnormal1);
                    break;
                case "ll°":
                    laminationGroup.check(R.id.view4_lamination_group_abnormal2);
                    break;
                case "lll°":
                    laminationGroup.check(R.id.view4_lamination_group_abnormal3);
                    break;
                default:
                    break;
            }
        }
        coverOption = document.getIntrolralCoverage();
        if (!TextTools.isEmpty(coverOption)) {
            switch (coverOption) {
                case "正常":
                    coverGroup.check(R.id.view4_cover_group_normal);
                    break;
                case "深覆盖":
                    coverGroup.check(R.id.view4_cover_group_abnormal1);
                    break;
                case "对刃":
                    coverGroup.check(R.id.view4_cover_group_abnormal2);
                    break;
                case "反覆盖":
                    coverGroup.check(R.id.view4_cover_group_abnormal3);
                    break;
                default:
                    break;
            }
        }
        // Loaded from the getter directly; toothImagePath receives the same value a few lines
        // below.
        GlideUtils.getInstance().loadImage(this, document.getIntraoralPrositiveTop(), toothImageView, "正面口内截取区");
        toothCode = document.getIntrolralColor();
        // The color index is set to the first entry whose resource name equals the stored color.
        // With no match, selectedIndex keeps its previous value. The adapter is then
        // refreshed so the selection is redrawn.
        for (int i = 0; i < CollectionUtils.size(toothList); i++) {
            if (toothList.get(i).getResName().equals(toothCode)) {
                selectedIndex = i;
                break;
            }
        }
        toothAdapter.notifyDataSetChanged();
        toothImagePath = document.getIntraoralPrositiveTop();
        faceShapeOption = document.getQuestionFaceShape();
        faceShapeSummary.setText(faceShapeOption);
        occlusalCurveOption = document.getQuestionCurveOcclusion();
        if (!TextTools.isEmpty(occlusalCurveOption)) {
            // "过深" shows the abnormal input and fills it with the stored number, "正常" hides it,
            // and any other value leaves its visibility as it was.
            switch (occlusalCurveOption) {
                case "正常":
                    ViewUtils.viewGone(occlusalCurveAbnormalInput);
                    occlusalCurveGroup.check(R.id.view6_occlusal_curve_group_normal);
                    break;
                case "过深":
                    ViewUtils.viewVisible(occlusalCurveAbnormalInput);
                    occlusalCurveAbnormalInput.setText(document.getQuestionCurveOcclusionNum());
                    occlusalCurveGroup.check(R.id.view6_occlusal_curve_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        // Right and left molar fields accept the same three strings and differ only in the group
        // they check.
        molarRightOption = document.getQuestionMolarRight();
        if (!TextTools.isEmpty(molarRightOption)) {
            switch (molarRightOption) {
                case "近中":
                    molarRightGroup.check(R.id.view6_molar_right_group_near);
                    break;
                case "中性":
                    molarRightGroup.check(R.id.view6_molar_right_group_in);
                    break;
                case "远中":
                    molarRightGroup.check(R.id.view6_molar_right_group_far);
                    break;
                default:
                    break;
            }
        }
        molarLeftOption = document.getQuestionMolarLeft();
        if (!TextTools.isEmpty(molarLeftOption)) {
            switch (molarLeftOption) {
                case "近中":
                    molarLeftGroup.check(R.id.view6_molar_left_group_near);
                    break;
                case "中性":
                    molarLeftGroup.check(R.id.view6_molar_left_group_in);
                    break;
                case "远中":
                    molarLeftGroup.check(R.id.view6_molar_left_group_far);
                    break;
                default:
                    break;
            }
        }
        topMidlineOption = document.getQuestionMidlineTop();
        if (!TextTools.isEmpty(topMidlineOption)) {
            switch (topMidlineOption) {
                case "左偏":
                    topMidlineGroup.check(R.id.view6_top_midline_group_left);
                    break;
                case "居中":
                    topMidlineGroup.check(R.id.view6_top_midline_group_in);
                    break;
                case "右偏":
                    topMidlineGroup.check(R.id.view6_top_midline_group_right);
                    break;
                default:
                    break;
            }
        }
        bottomMidlineOption = document.getQuestionMidlineButtom();
        if (!TextTools.isEmpty(bottomMidlineOption)) {
            switch (bottomMidlineOption) {
                case "左偏":
                    bottomMidlineGroup.check(R.id.view6_bottom_midline_group_left);
                    break;
                case "居中":
                    bottomMidlineGroup.check(R.id.view6_bottom_midline_group_in);
                    break;
                case "右偏":
                    bottomMidlineGroup.check(R.id.view6_bottom_midline_group_right);
                    break;
                default:
                    break;
            }
        }
        //唇形：无、上唇过短、下唇外翻、开唇漏齿
        lipOption = document.getQuestionLip();
        // The "无" branch fills lipNoLabel from its view and clears the other three labels, so
        // submitDocument rebuilds the summary as just the "无" text. The styling and checked flags
        // make the views match.
        if ("无".equals(lipOption)) {
            lipNoLabel = lipNoCheck.getText().toString();
            lipUpperLabel = "";
            lipLowerLabel = "";
            lipOpenLabel = "";
            lipNoCheck.setBackgroundResource(R.drawable.blue_round_bg);
            lipNoCheck.setTextColor(getResources().getColor(R.color.white));
            lipUpperCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipUpperCheck.setTextColor(getResources().getColor(R.color.gray_333333));
            lipLowerCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipLowerCheck.setTextColor(getResources().getColor(R.color.gray_333333));
            lipOpenCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipOpenCheck.setTextColor(getResources().getColor(R.color.gray_333333));
            lipNoCheck.setChecked(true);
            lipUpperChecked = false;
            lipUpperCheck.setChecked(lipUpperChecked);
            lipLowerChecked = false;
            lipLowerCheck.setChecked(lipLowerChecked);
            lipOpenChecked = false;
            lipOpenCheck.setChecked(lipOpenChecked);
        } else {


            // Otherwise, each phrase found with contains() un-selects 无 and marks its own option,
            // so one string such as "上唇过短,开唇漏齿" marks two options. Labels whose phrase is absent
            // keep their earlier values.
            if (!TextTools.isEmpty(lipOption)) {
                if (lipOption.contains("上唇过短")) {
                    lipNoLabel = "";
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    lipUpperChecked = true;
                    lipUpperCheck.setChecked(lipUpperChecked);
                    if (lipUpperChecked) {
                        lipUpperLabel = lipUpperCheck.getText().toString();
                        lipUpperCheck.setBackgroundResource(R.drawable.blue_round_bg);
                        lipUpperCheck.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipUpperLabel = "";
                        lipUpperCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipUpperCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
            if (!TextTools.isEmpty(lipOption)) {
                if (lipOption.contains("下唇外翻")) {
                    lipNoLabel = "";
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    lipLowerChecked = true;
                    lipLowerCheck.setChecked(lipLowerChecked);
                    if (lipLowerChecked) {
                        lipLowerLabel = lipUpperCheck.getText().toString();
                        lipLowerCheck.setBackgroundResource(R.drawable.blue_round_bg);
                        lipLowerCheck.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipLowerLabel = "";
                        lipLowerCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipLowerCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
            if (!TextTools.isEmpty(lipOption)) {
                if (lipOption.contains("开唇漏齿")) {
                    lipNoLabel = "";
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    lipOpenChecked = true;
                    lipOpenCheck.setChecked(lipOpenChecked);
                    if (lipOpenChecked) {
                        lipOpenLabel = lipUpperCheck.getText().toString();
                        lipOpenCheck.setBackgroundResource(R.drawable.blue_round_bg);
                        lipOpenCheck.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipOpenLabel = "";
                        lipOpenCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipOpenCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
        }
        // The six occlusion strings match the options listed on occlusalGroup's field; other
        // values leave the group unchanged.
        occlusalOption = document.getQuestionbitSituation();
        if (!TextTools.isEmpty(occlusalOption)) {
            switch (occlusalOption) {
                case "正常":
                    occlusalGroup.check(R.id.view6_occlusal_group_no);
                    break;
                case "反合":
                    occlusalGroup.check(R.id.view6_occlusal_group_anti);
                    break;
                case "开合":
                    occlusalGroup.check(R.id.view6_occlusal_group_open);
                    break;
                case "偏合":
                    occlusalGroup.check(R.id.view6_occlusal_group_partial);
                    break;
                case "正锁合":
                    occlusalGroup.check(R.id.view6_occlusal_group_positive_lock);
                    break;
                case "反锁合":
                    occlusalGroup.check(R.id.view6_occlusal_group_anti_lock);
                    break;
                default:
                    break;
            }
        }
        // sideFaceOption is stored separately from sideFace (loaded earlier for faceLookText), and
        // each is sent under its own request property.
        sideFaceOption = document.getQuestionSideFace();
        if (!TextTools.isEmpty(sideFaceOption)) {
            switch (sideFaceOption) {
                case "凸面型":
                    sideFaceGroup.check(R.id.view6_side_face1);
                    break;
                case "直面型":
                    sideFaceGroup.check(R.id.view6_side_face2);
                    break;
                case "凹面型":
                    sideFaceGroup.check(R.id.view6_side_face3);
                    break;
                default:
                    break;
            }
        }
        jointOption = document.getQuestionJawJoints();
        if (!TextTools.isEmpty(jointOption)) {
            switch (jointOption) {
                case "正常":
                    jointGroup.check(R.id.view6_joint_group_normal);
                    break;
                case "异常":
                    jointGroup.check(R.id.view6_joint_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        // Stored as "否"/"是"; the string goes back unchanged in setQuestionIsOrthodontic.
        orthodonticOption = document.getQuestionIsOrthodontic();
        if (!TextTools.isEmpty(orthodonticOption)) {
            switch (orthodonticOption) {
                case "否":
                    orthodonticGroup.check(R.id.view6_orthodontic_group_no);
                    break;
                case "是":
                    orthodonticGroup.check(R.id.view6_orthodontic_group_yes);
                    break;
                default:
                    break;
            }
        }
        // The free-text answers are copied into their inputs; submitDocument reads them back from
        // those inputs, not from these fields.
        habitText = document.getQuestionBadHabit();
        habitInput.setText(habitText);
        toothGapText = document.getQuestionTeethCrowded();
        toothGapInput.setText(toothGapText);
        otherText = document.getQuestionOther();
        otherInput.setText(otherText);

        fullMouthPath = document.getPanoramicImage();
        GlideUtils.getInstance().loadImage(this, fullMouthPath, fullMouthImage, "全口曲断照片");
        jointStatus = document.getPanoramicJoint();
        if (!TextTools.isEmpty(jointStatus)) {
            switch (jointStatus) {
                case "正常":
                    panoramicJointGroup.check(R.id.view7_joint_group_normal);
                    break;
                case "异常":
                    panoramicJointGroup.check(R.id.view7_joint_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        // The message text is orange when a joint description exists and blue when it is empty.
        // jointNote is also the value checked by the abnormal-joint validation in
        // submitDocument.
        jointNote = document.getPanoramicJointMessage();
        if (!TextTools.isEmpty(jointNote)) {
            jointTextView.setTextColor(getResources().getColor(R.color.orange_FF9F1C));
        } else {
            jointTextView.setTextColor(getResources().getColor(R.color.blue_01bcd7));
        }
        frontalSinusStatus = document.getPanoramicAntrumHighborn();
        if (!TextTools.isEmpty(frontalSinusStatus)) {
            switch (frontalSinusStatus) {
                case "无异常":
                    upperFrontalSinusGroup.check(R.id.view7_upper_frontal_sinus_group_normal);
                    break;
                case "异常":
                    upperFrontalSinusGroup.check(R.id.view7_upper_frontal_sinus_group_abnormal);
                    break;
                default:
                    break;
            }
        }

        // Same color rule as the joint message: orange when a note exists, blue when it is empty.
        frontalSinusNote = document.getPanoramicAntrumHighbornMessage();
        if (!TextTools.isEmpty(frontalSinusNote)) {
            frontalSinusEditView.setTextColor(getResources().getColor(R.color.orange_FF9F1C));
        } else {
            frontalSinusEditView.setTextColor(getResources().getColor(R.color.blue_01bcd7));
        }

        wisdomToothStatus = document.getPanoramicOpsigenes();
        if (!TextTools.isEmpty(wisdomToothStatus)) {
            switch (wisdomToothStatus) {
                case "正常":
                    wisdomToothGroup.check(R.id.view7_wisdom_tooth_group_normal);
                    break;
                case "阻生":
                    wisdomToothGroup.check(R.id.view7_wisdom_tooth_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        wisdomTeethRemark = document.getPanoramicOpsigenesMessage();
        wisdomTeeth = document.getPanoramicOpsigenesLocation();
        // The location and remark are stored in fields before being passed with the matching
        // add-teeth view to ClinicUtils.updateStatusColor; caries, alveolar bone, periodontal,
        // prosthesis, tooth count and root repeat this three-step pattern.
        ClinicUtils.updateStatusColor(this, wisdomTeeth, wisdomTeethRemark, wisdomAddTeethView);

        cariesStatus = document.getPanoramicCaries();
        if (!TextTools.isEmpty(cariesStatus)) {
            switch (cariesStatus) {
                case "无":
                    cariesGroup.check(R.id.view7_caries_group_no);
                    break;
                case "有":
                    cariesGroup.check(R.id.view7_caries_group_yes);
                    break;
                default:
                    break;
            }
        }
        cariesRemark = document.getPanoramicCariesMessage();
        cariesTeeth = document.getPanoramicCariesLocation();

        ClinicUtils.updateStatusColor(this, cariesTeeth, cariesRemark, cariesAddTeethView);
        alveolarBoneStatus = document.getPanoramicAlveolarBone();
        if (!TextTools.isEmpty(alveolarBoneStatus)) {
            switch (alveolarBoneStatus) {
                case "正常":
                    alveolarBoneGroup.check(R.id.view7_alveolar_bone_group_normal);
                    break;
                case "异常":
                    alveolarBoneGroup.check(R.id.view7_alveolar_bone_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        alveolarRemark = document.getPanoramicAlveolarBoneMessage();
        alveolarTeeth = document.getPanoramicAlveolarBoneLocation();
        ClinicUtils.updateStatusColor(this, alveolarTeeth, alveolarRemark, alveolarAddTeethView);

        periodontalStatus = document.getPanoramicPeriphery();
        if (!TextTools.isEmpty(periodontalStatus)) {
            switch (periodontalStatus) {
                case "无":
                    periodontalDiseaseGroup.check(R.id.view7_periodontal_disease_group_no);
                    break;
                case "有":
                    periodontalDiseaseGroup.check(R.id.view7_periodontal_disease_group_yes);
                    break;
                default:
                    break;
            }
        }
        periodontalRemark = document.getPanoramicPeripheryMessage();
        periodontalTeeth = document.getPanoramicPeripheryLocation();
        ClinicUtils.updateStatusColor(this, periodontalTeeth, periodontalRemark, periodontalAddTeethView);

        prosthesisStatus = document.getPanoramicProsthesis();
        if (!TextTools.isEmpty(prosthesisStatus)) {
            switch (prosthesisStatus) {
                case "无":
                    prosthesisGroup.check(R.id.view7_rosthesis_group_no);
                    break;
                case "有":
                    prosthesisGroup.check(R.id.view7_rosthesis_group_yes);
                    break;
                default:
                    break;
            }
        }
        prosthesisRemark = document.getPanoramicProsthesisMessage();
        prosthesisTeeth = document.getPanoramicProsthesisLocation();
        ClinicUtils.updateStatusColor(this, prosthesisTeeth, prosthesisRemark, prosthesisAddTeethView);

        toothNumStatus = document.getPanoramicNumberOfTeeth();
        if (!TextTools.isEmpty(toothNumStatus)) {
            switch (toothNumStatus) {
                case "正常":
                    teethNumGroup.check(R.id.view7_teeth_num_group_normal);
                    break;
                case "异常":
                    teethNumGroup.check(R.id.view7_teeth_num_group_abnormal);
                    break;
                default:
                    break;
            }
        }

        toothNumRemark = document.getPanoramicNumberOfTeethMessage();
        toothNumTeeth = document.getPanoramicNumberOfTeethLocation();
        ClinicUtils.updateStatusColor(this, toothNumTeeth, toothNumRemark, toothNumAddTeethView);
        // Root status is the only panoramic item with four accepted strings, including "其他".
        rootStatus = document.getPanoramicToothRoot();

        if (!TextTools.isEmpty(rootStatus)) {
            switch (rootStatus) {
                case "正常":
                    rootGroup.check(R.id.view7_root_group_normal);
                    break;
                case "过短":
                    rootGroup.check(R.id.view7_root_group_short);
                    break;
                case "弯曲":
                    rootGroup.check(R.id.view7_root_group_bend);
                    break;
                case "其他":
                    rootGroup.check(R.id.view7_root_group_other);
                    break;
                default:
                    break;
            }
        }
        rootRemark = document.getPanoramicToothRootMessage();
        rootTeeth = document.getPanoramicToothRootLocation();
        ClinicUtils.updateStatusColor(this, rootTeeth, rootRemark, rootAddTeethView);
        // There is no field assignment here; submitDocument takes otherStatus from this input when
        // saving.
        fullMouthOtherInput.setText(document.getPanoramicOther());

        shadowPath = document.getTissueOverlapAnalysisShadow();
        GlideUtils.getInstance().loadImage(this, shadowPath, shadowImage, "头影图片");
        overlappingPath = document.getTissueOverlapAnalysisShadowRight90();

        // The overlap layout is made visible whatever overlappingPath holds, including an empty
        // value.
        ViewUtils.viewVisible(overlappingLayout);
        GlideUtils.getInstance().loadImage(this, overlappingPath, overlappingImage, "右侧90度");
        // The three stored face-type strings each check one view8 button; faceTypeOption is sent
        // back as loaded, not re-read from the group.
        faceTypeOption = document.getTissueOverlapAnalysisFaceType();
        if (!TextTools.isEmpty(faceTypeOption)) {
            switch (faceTypeOption) {
                case "凸面型":
                    faceTypeGroup.check(R.id.view8_face_type_group_concave);
                    break;
                case "直面型":
                    faceTypeGroup.check(R.id.view8_face_type_group_straight);
                    break;
                case "凹面型":
                    faceTypeGroup.check(R.id.view8_face_type_group_convex);
                    break;
                default:
                    break;
            }
        }

        // Angle class strings carry the "安氏" prefix and match only exactly, for example "安氏ll类".
        angleTypeOption = document.getTissueOverlapAnalysisOcclusalType();
        if (!TextTools.isEmpty(angleTypeOption)) {
            switch (angleTypeOption) {
                case "安氏l类":
                    angleTypeGroup.check(R.id.view8_angle_type_group1);
                    break;
                case "安氏ll类":
                    angleTypeGroup.check(R.id.view8_angle_type_group2);
                    break;
                case "安氏lll类":
                    angleTypeGroup.check(R.id.view8_angle_type_group3);
                    break;
                default:
                    break;
            }
        }

        // Only "1" selects image mode; any other value, including null, selects table mode.
        // headAnalysisPath is assigned only in image mode, and shadowItems is replaced only in
        // table mode. Whichever field was not loaded keeps its earlier value and is still sent on
        // save.
        if ("1".equals(document.getHeadShadowType())) {
            headAnalysisPath = document.getHeadShadowMeasurementDataAnalysisImage();
            GlideUtils.getInstance().loadImage(this, headAnalysisPath, headAnalysisImage, "头影分析表格图片");
            analysisModeGroup.check(R.id.view9_pic);
        } else {
            shadowItems = document.getHeadShadows();
            analysisModeGroup.check(R.id.view9_table);
            // Called after the list is replaced, so the rows it builds come from the loaded items
            // that the save loop indexes.
            renderShadowItems();

        }


        // The "方案一" prefix added here is removed again by the replace in submitDocument. With no
        // stored plan one, planOneInput keeps its current text.
        if (!TextUtils.isEmpty(document.getProgram1())) {
            planOneInput.setText("方案一" + document.getProgram1());
        }

        // A stored second plan inflates an extra footer item. initPlanTwo is called after the
        // item is added to planLayout, and then planTwoInput is set. The plan container is
        // hidden when the plan exists and shown otherwise. The same pattern applies to plan three
        // below.
        if (!TextUtils.isEmpty(document.getProgram2())) {
            // The item is inflated with no parent and attached by addView, and initPlanTwo runs
            // only after that, once the item is in planLayout.
            View program2Item = LinearLayout.inflate(this, R.layout.create_document_footer_item, null);
            planLayout.addView(program2Item);
            initPlanTwo();
            planTwoInput.setText("方案二" + document.getProgram2());
            ViewUtils.viewGone(planOneAddView);
        } else {
            ViewUtils.viewVisible(planOneAddView);
        }
        if (!TextUtils.isEmpty(document.getProgram3())) {
            View program3Item = LinearLayout.inflate(this, R.layout.create_document_footer_item, null);
            planLayout.addView(program3Item);
            initPlanThree();
            planThreeInput.setText("方案三" + document.getProgram3());
            ViewUtils.viewGone(planTwoAddView);
        } else {
            ViewUtils.viewVisible(planTwoAddView);
        }

        // Fields are assigned even when empty, so empty values go back unchanged; images are
        // loaded only for non-empty paths.
        beforeImage1Path = document.getBeforeTreatment1();
        if (!TextTools.isEmpty(beforeImage1Path)) {
            GlideUtils.getInstance().loadImage(this, beforeImage1Path, beforeImage1, "治疗前-口扫图");
        }
        afterImage1Path = document.getAfterTreatment1();
        if (!TextTools.isEmpty(afterImage1Path)) {
            GlideUtils.getInstance().loadImage(this, afterImage1Path, afterImage1, "治疗后-口扫图");
        }
        beforeImage2Path = document.getBeforeTreatment2();
        if (!TextTools.isEmpty(beforeImage2Path)) {
            GlideUtils.getInstance().loadImage(this, beforeImage2Path, beforeImage2, "治疗前-口扫图");
        }
        afterImage2Path = document.getAfterTreatment2();
        if (!TextTools.isEmpty(afterImage2Path)) {
            GlideUtils.getInstance().loadImage(this, afterImage2Path, afterImage2, "治疗后-口扫图");
        }

        // Whether a second before/after pair was stored decides the argument order, so
        // treatmentPicLayout2 and addTreatmentView trade places depending on that.
        if (TextTools.isEmpty(afterImage2Path) && TextTools.isEmpty(beforeImage2Path)) {
            ViewUtils.swapView(treatmentPicLayout2, addTreatmentView);
        } else {
            ViewUtils.swapView(addTreatmentView, treatmentPicLayout2);
        }
        // Only "0" and "1" check a button; other values leave remarkGroup as it was, and
        // introDisplay is sent back as loaded.
        introDisplay = document.getIsShowDentistRemark();
        // "0"：不显示牙医备注，"1"：显示
        switch (introDisplay) {
            case "0":
                remarkGroup.check(R.id.view10_group_no);
                break;
            case "1":
                remarkGroup.check(R.id.view10_group_yes);
                break;
            default:
                break;
        }
    }

}
