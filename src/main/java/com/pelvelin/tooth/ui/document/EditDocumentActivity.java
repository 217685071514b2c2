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
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.MediaType;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.RequestBody;

/**
 * Edit screen for an existing plan document. It loads the document by id, fills every section of
 * the shared document layout, and saves all fields back in one request.
 */
public class EditDocumentActivity extends DocumentBaseActivity {//编辑方案

    private String documentId;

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
        // Edit mode is set before super.initData(), so the base setup already runs with edit mode
        // on.
        setEditMode(true);
        super.initData();
        ((TextView) findView(R.id.document_title)).setText("编辑方案");
        // The document id comes from the intent extra "id" and is used for the details request.
        documentId = getIntent().getStringExtra("id");
        /*   :性别*/
        sexGroup = basicInfoLayout.findViewById(R.id.view1_sex_group);

        /* ：是否对称*/
        symmetryGroup = facialLayout.findViewById(R.id.view3_group);
        //：中线是否对齐
        middleLineGroup = intraoralLayout.findViewById(R.id.view4_middle_group);
        // 是否对称
        aboutGroup = intraoralLayout.findViewById(R.id.view4_about_group);
        //：覆合、覆盖
        laminationGroup = intraoralLayout.findViewById(R.id.view4_lamination_group);
        coverGroup = intraoralLayout.findViewById(R.id.view4_cover_group);

        //侧面
        sideFaceGroup = questionLayout.findViewById(R.id.view6_side_face);
        occlusalCurveGroup = questionLayout.findViewById(R.id.view6_occlusal_curve_group);
        molarRightGroup = questionLayout.findViewById(R.id.view6_molar_right_group);
        molarLeftGroup = questionLayout.findViewById(R.id.view6_molar_left_group);
        topMidlineGroup = questionLayout.findViewById(R.id.view6_top_midline_group);
        bottomMidlineGroup = questionLayout.findViewById(R.id.view6_bottom_midline_group);
        occlusalGroup = questionLayout.findViewById(R.id.view6_occlusal_group
        );
        jointGroup = questionLayout.findViewById(R.id.view6_joint_group
        );
        orthodonticGroup = questionLayout.findViewById(R.id.view6_orthodontic_group);
        panoramicJointGroup = panoramicLayout.findViewById(R.id.view7_joint_group);
        wisdomToothGroup = panoramicLayout.findViewById(R.id.view7_wisdom_tooth_group);
        upperFrontalSinusGroup = panoramicLayout.findViewById(R.id.view7_upper_frontal_sinus_group);
        cariesGroup = panoramicLayout.findViewById(R.id.view7_caries_group);
        alveolarBoneGroup = panoramicLayout.findViewById(R.id.view7_alveolar_bone_group);
        periodontalDiseaseGroup = panoramicLayout.findViewById(R.id.view7_periodontal_disease_group);
        rootGroup = panoramicLayout.findViewById(R.id.view7_root_group);


        prosthesisGroup = panoramicLayout.findViewById(R.id.view7_rosthesis_group
        );
        teethNumGroup = panoramicLayout.findViewById(R.id.view7_teeth_num_group

        );
        //面型
        faceTypeGroup = tissueLayout.findViewById(R.id.view8_face_type_group);
        //安氏分类
        angleTypeGroup = tissueLayout.findViewById(R.id.view8_angle_type_group);
        remarkGroup = remarkLayout.findViewById(R.id.view10_group);


        // This runs only after every RadioGroup above has been looked up, because showDetails
        // checks them as soon as the data arrives.
        loadDocument();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // super.onClick runs first for the shared controls. Save submits only when checkInput()
        // passes.
        switch (v.getId()) {
            case R.id.create_document_save:
                if (checkInput()) {
                    submitDocument();
                }
                break;
        }
    }


    /**
     * Copies the current view state into the fields, checks it, builds the edit request from all
     * fields and posts it as JSON. The request runs on the IO scheduler, and the result is
     * delivered on the main thread to EditDocumentSaveObserver.
     */
    private void submitDocument() {
        readBasicInfo();
        // program2Text and program3Text exist only after initProgram2View/initProgram3View have
        // run. When they are null the empty string is used, which never passes the length check
        // below, so no second or third plan is sent.
        String program2 = program2Text != null ? program2Text.getText().toString() : "";
        String program3 = program3Text != null ? program3Text.getText().toString() : "";
        analysisVerticalAesthetics = verticalAestheticsView.getText().toString();

        curveOcclusionNum = curveOcclusionNumView.getText().toString();
        questionBadHabit = badHabitView.getText().toString();
        questionTeethCrowded = teethCrowdedView.getText().toString();
        questionFaceShape = faceShapeView.getText().toString();
        questionOther = otherView.getText().toString();
        panoramicOther = panoramicOtherView.getText().toString();
        // This check runs before the request is built and before loadingView is shown. An abnormal
        // joint with no description stops the save with only a toast.
        if (panoramicJointGroup.getCheckedRadioButtonId() == R.id.view7_joint_group_abnormal && TextUtils.isEmpty(panoramicJointMessage)){
            showToast("请输入关节异常描述");
            return;
        }

        //唇形：无、上唇过短、下唇外翻、开唇漏齿
        questionLip = "";
        // The selected lip options are joined with commas, and the trailing comma is cut off. For
        // example, upper and lower selected gives "上唇过短,下唇外翻". "无" takes precedence over every
        // other option. With nothing selected the value falls back to "无".
        if (!TextTools.isEmpty(lipNoneText)) {
            questionLip = lipNoneView.getText().toString();
        } else {
            if (!TextTools.isEmpty(lipUpperText)) {
                questionLip = lipUpperView.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(lipLowerText)) {
                questionLip += lipLowerView.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(lipOpenText)) {
                questionLip += lipOpenView.getText().toString() + ",";
            }
            if (!TextTools.isEmpty(questionLip)) {
                questionLip = questionLip.substring(0, questionLip.length() - 1);
            } else {
                questionLip = "无";
            }


        }
        // This covers the case where the "无" option is selected but its view text is empty, so
        // questionLip never goes out empty.
        if (TextTools.isEmpty(questionLip)) {
            questionLip = "无";
        }
        DocumentDetailsResponse requestData = new DocumentDetailsResponse();
        // Setting the id makes the request refer to the document being edited. It is the value
        // from the intent, later replaced by the server's id in showDetails.
        requestData.setId(documentId);
        //顾客基本信息
        requestData.setCheckDate(checkDate);
        requestData.setPatientName(patientName);
        requestData.setPatientSex(patientSex);
        // patientAge is shown with the one-character suffix "岁" appended in showDetails, and only
        // that last character is cut off here. For example "25岁" is sent as "25". The string must
        // hold at least one character, or substring(0, -1) throws.
        requestData.setPatientAge(patientAge.substring(0, patientAge.length() - 1));
        requestData.setBirthday(birthday);
        //附加说明
        requestData.setContext(context);


        //口外相片
        requestData.setExtraoralPhotosLeft90(extraoralLeft90);
        requestData.setExtraoralPhotosLeft45(extraoralLeft45);
        requestData.setExtraoralPhotosPositive(extraoralPositive);
        requestData.setExtraoralPhotosRight90(extraoralRight90);
        requestData.setExtraoralPhotosRight45(extraoralRight45);
        requestData.setExtraoralPhotosPositiveSmile(extraoralPositiveSmile);
        //头面部分析
        requestData.setAnalysisRight90(analysisPositive);
        requestData.setAnalysisPositive(analysisRight90);
        requestData.setAnalysisIsSymmetry(analysisIsSymmetry);
        requestData.setAnalysisFaceShape(analysisFaceShape);
        requestData.setAnalysisVerticalAesthetics(analysisVerticalAesthetics);
        requestData.setAnalysisFacialProfile(analysisFacialProfile);

        //口内相片分析
        requestData.setIntraoralPrositive(intraoralPositive);
        requestData.setIntraoralSide(intraoralSide);
        requestData.setIntralralRightOcclusalRelationship(intraoralRightOcclusal);
        requestData.setIntralralLeftOcclusalRelationship(intraoralLeftOcclusal);
        requestData.setIntrolralMaxillaryArch(intraoralMaxillaryArch);
        requestData.setIntrolralMandibularArch(intraoralMandibularArch);
        //口腔状况评估
        requestData.setIntrolralCenterLine(intraoralCenterLine);
        requestData.setIntrolralIsSymmetry(intraoralIsSymmetry);
        requestData.setIntrolralCovering(intraoralCovering);
        requestData.setIntrolralCoverage(intraoralCoverage);
        requestData.setIntrolralColor(intraoralColor);

        requestData.setIntraoralPrositiveTop(intraoralPositiveTop);
        //口腔问诊
        requestData.setQuestionFaceShape(questionFaceShape);
        requestData.setQuestionCurveOcclusion(questionCurveOcclusion);
        requestData.setQuestionCurveOcclusionNum(curveOcclusionNum);
        requestData.setQuestionMolarRight(questionMolarRight);
        requestData.setQuestionMolarLeft(questionMolarLeft);
        requestData.setQuestionMidlineTop(questionMidlineTop);
        requestData.setQuestionMidlineButtom(questionMidlineButtom);
        requestData.setQuestionLip(questionLip);
        requestData.setQuestionbitSituation(questionBitSituation);
        requestData.setQuestionSideFace(questionSideFace);
        requestData.setQuestionJawJoints(questionJawJoints);
        requestData.setQuestionIsOrthodontic(questionIsOrthodontic);
        requestData.setQuestionBadHabit(questionBadHabit);
        requestData.setQuestionTeethCrowded(questionTeethCrowded);
        requestData.setQuestionOther(questionOther);
        //口腔全景片问诊
        requestData.setPanoramicImage(panoramicImage);
        requestData.setPanoramicJoint(panoramicJoint);
        requestData.setPanoramicJointMessage(panoramicJointMessage);
        requestData.setPanoramicAntrumHighborn(panoramicAntrumHighborn);
        requestData.setPanoramicAntrumHighbornMessage(antrumHighbornMessage);
        requestData.setPanoramicOpsigenes(panoramicOpsigenes);
        requestData.setPanoramicOpsigenesLocation(opsigenesLocation);
        requestData.setPanoramicOpsigenesMessage(opsigenesMessage);
        requestData.setPanoramicCaries(panoramicCaries);
        requestData.setPanoramicCariesLocation(cariesLocation);
        requestData.setPanoramicCariesMessage(cariesMessage);
        requestData.setPanoramicAlveolarBone(panoramicAlveolarBone);
        requestData.setPanoramicAlveolarBoneLocation(alveolarBoneLocation);
        requestData.setPanoramicAlveolarBoneMessage(alveolarBoneMessage);
        requestData.setPanoramicPeriphery(panoramicPeriphery);
        requestData.setPanoramicPeripheryLocation(peripheryLocation);
        requestData.setPanoramicPeripheryMessage(peripheryMessage);
        requestData.setPanoramicProsthesis(panoramicProsthesis);
        requestData.setPanoramicProsthesisLocation(prosthesisLocation);
        requestData.setPanoramicProsthesisMessage(prosthesisMessage);
        requestData.setPanoramicToothRoot(panoramicToothRoot);
        requestData.setPanoramicToothRootLocation(toothRootLocation);
        requestData.setPanoramicToothRootMessage(toothRootMessage);
        requestData.setPanoramicNumberOfTeeth(panoramicNumberOfTeeth);
        requestData.setPanoramicNumberOfTeethLocation(numberOfTeethLocation);
        requestData.setPanoramicNumberOfTeethMessage(numberOfTeethMessage);
        requestData.setPanoramicOther(panoramicOther);
        //面部软组织重叠分析
        requestData.setTissueOverlapAnalysisShadow(tissueShadow);
        requestData.setTissueOverlapAnalysisShadowRight90(tissueShadowRight90);
        requestData.setTissueOverlapAnalysisFaceType(tissueFaceType);
        requestData.setTissueOverlapAnalysisOcclusalType(tissueOcclusalType);

        //头影分析数据
        requestData.setHeadShadowType("" + headShadowType);
        // Row i of the table is written into headShadows.get(i). The list must therefore hold at
        // least as many entries as the table has children, or get(i) throws. In table mode
        // showDetails replaces the list from the document before rebuilding the table.
        for (int i = 0; i < headShadowTable.getChildCount(); i++) {
            View view = headShadowTable.getChildAt(i);
            EditText value = view.findViewById(R.id.view9_item_value);

            headShadows.get(i).value = value.getText().toString();

        }
        requestData.setHeadShadows(headShadows);
        requestData.setHeadShadowMeasurementDataAnalysisImage(headShadowImage);
        //多方案
        if (program1Text.getText().toString().length() > 6) {
            requestData.setProgram1(program1Text.getText().toString().replace("方案一", ""));
        }
        if (program2.length() > 6) {
            requestData.setProgram2(program2.replace("方案二", ""));
        }
        if (program3.length() > 6) {
            requestData.setProgram3(program3.replace("方案三", ""));
        }
        //治疗效果
        requestData.setBeforeTreatment1(beforeTreatment1);
        requestData.setAfterTreatment1(afterTreatment1);
        requestData.setBeforeTreatment2(beforeTreatment2);
        requestData.setAfterTreatment2(afterTreatment2);

        //牙医备注
        requestData.setIsShowDentistRemark(isShowDentistRemark);
        String params = JSON.toJSONString(requestData);
        Log.e("请求参数", params);
        ViewUtils.viewVisible(loadingView);
        // The body is the JSON text, sent with an explicit UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // The edit call is subscribed on the IO scheduler and observed on the main thread, so
        // EditDocumentSaveObserver can touch views.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).editDocument(body).
                subscribeOn(IoScheduler.io()).observeOn(MainThreadScheduler.mainThread()).subscribe(new EditDocumentSaveObserver(this));
    }

    /**
     * 加载本页面数据
     */
    private void loadDocument() {
        // The loading view is shown before the request. The fetched document reaches showDetails
        // on the main thread through EditDocumentDetailsObserver.
        ViewUtils.viewVisible(loadingView);
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).getDocumentDetails(documentId).subscribeOn(IoScheduler.io()).
                observeOn(MainThreadScheduler.mainThread()).subscribe(new EditDocumentDetailsObserver(this));
    }

    /**
     * Static entry point through which code outside the class passes a loaded document to the
     * private showDetails.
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
        // The id returned by the server replaces the one read from the intent. That id is the one
        // sent back on save.
        documentId = document.getId();
        checkDateView.setText(document.getCheckDate());
        nameView.setText(document.getPatientName());
        patientSex = document.getPatientSex();
        // Any value other than "女", including null or empty, checks the man button.
        if ("女".equals(patientSex)) {
            sexGroup.check(R.id.view1_sex_woman);
        } else {
            sexGroup.check(R.id.view1_sex_man);
        }
        // The "岁" suffix appended here is removed again in submitDocument before the age is sent.
        // A null age would display as "null岁".
        ageView.setText(document.getPatientAge() + "岁");
        birthdayView.setText(document.getBirthday());
        contextView.setText(document.getContext());

        readBasicInfo();
        extraoralLeft90 = document.getExtraoralPhotosLeft90();
        GlideUtils.getInstance().loadImage(this, extraoralLeft90, extraoralLeft90View, "左侧90度");
        extraoralLeft45 = document.getExtraoralPhotosLeft45();
        GlideUtils.getInstance().loadImage(this, extraoralLeft45, extraoralLeft45View, "左侧45度");
        extraoralPositive = document.getExtraoralPhotosPositive();
        GlideUtils.getInstance().loadImage(this, extraoralPositive, extraoralPositiveView, "正面休息");
        extraoralRight90 = document.getExtraoralPhotosRight90();
        GlideUtils.getInstance().loadImage(this, extraoralRight90, extraoralRight90View, "右侧90度");
        extraoralRight45 = document.getExtraoralPhotosRight45();
        GlideUtils.getInstance().loadImage(this, extraoralRight45, extraoralRight45View, "右侧45度");
        extraoralPositiveSmile = document.getExtraoralPhotosPositiveSmile();
        GlideUtils.getInstance().loadImage(this, extraoralPositiveSmile, extraoralPositiveSmileView, "正面微笑");

        analysisRight90 = document.getAnalysisRight90();
        GlideUtils.getInstance().loadImage(this, analysisRight90, analysisRight90View, "右侧90度");
        analysisPositive = document.getAnalysisPositive();
        GlideUtils.getInstance().loadImage(this, analysisPositive, analysisPositiveView, "正面休息");
        analysisIsSymmetry = document.getAnalysisIsSymmetry();
        // Any value other than "对称", including null, checks the asymmetric button.
        if ("对称".equals(analysisIsSymmetry)) {
            symmetryGroup.check(R.id.view3_group_symmetry);
        } else {
            symmetryGroup.check(R.id.view3_group_asymmetry);
        }
        analysisFaceShape = document.getAnalysisFaceShape();
        analysisFaceShapeView.setText(analysisFaceShape);
        analysisVerticalAesthetics = document.getAnalysisVerticalAesthetics();
        verticalAestheticsView.setText(analysisVerticalAesthetics);
        analysisFacialProfile = document.getAnalysisFacialProfile();
        facialProfileView.setText(analysisFacialProfile);


        intraoralPositive = document.getIntraoralPrositive();
        GlideUtils.getInstance().loadImage(this, intraoralPositive, intraoralPositiveView, "正面口内");
        intraoralSide = document.getIntraoralSide();
        GlideUtils.getInstance().loadImage(this, intraoralSide, intraoralSideView, "覆合覆盖");
        intraoralRightOcclusal = document.getIntralralRightOcclusalRelationship();
        GlideUtils.getInstance().loadImage(this, intraoralRightOcclusal, intraoralRightOcclusalView, "右侧咬合关系");
        intraoralLeftOcclusal = document.getIntralralLeftOcclusalRelationship();
        GlideUtils.getInstance().loadImage(this, intraoralLeftOcclusal, intraoralLeftOcclusalView, "左侧咬合关系");
        intraoralMaxillaryArch = document.getIntrolralMaxillaryArch();
        GlideUtils.getInstance().loadImage(this, intraoralMaxillaryArch, intraoralMaxillaryArchView, "上颌牙弓");
        intraoralMandibularArch = document.getIntrolralMandibularArch();
        GlideUtils.getInstance().loadImage(this, intraoralMandibularArch, intraoralMandibularArchView, "下颌牙弓");

        intraoralCenterLine = document.getIntrolralCenterLine();
        // This null/empty check and the default branch recur in every switch below. A missing or
        // unknown value leaves the group's current selection unchanged.
        if (!TextTools.isEmpty(intraoralCenterLine)) {
            switch (intraoralCenterLine) {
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
        intraoralIsSymmetry = document.getIntrolralIsSymmetry();
        if (!TextTools.isEmpty(intraoralIsSymmetry)) {
            switch (intraoralIsSymmetry) {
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
        intraoralCovering = document.getIntrolralCovering();
        if (!TextTools.isEmpty(intraoralCovering)) {
            switch (intraoralCovering) {
                case "正常":
                    laminationGroup.check(R.id.view4_lamination_group_normal);
                    break;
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
        intraoralCoverage = document.getIntrolralCoverage();
        if (!TextTools.isEmpty(intraoralCoverage)) {
            switch (intraoralCoverage) {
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
        GlideUtils.getInstance().loadImage(this, document.getIntraoralPrositiveTop(), intraoralPositiveTopView, "正面口内截取区");
        intraoralColor = document.getIntrolralColor();
        // The color index is set to the first entry whose resource name equals the stored color.
        // With no match, selectedColorIndex keeps its previous value. The adapter is then
        // refreshed so the selection is redrawn.
        for (int i = 0; i < CollectionUtils.size(colorList); i++) {
            if (colorList.get(i).getResName().equals(intraoralColor)) {
                selectedColorIndex = i;
                break;
            }
        }
        colorAdapter.notifyDataSetChanged();
        intraoralPositiveTop = document.getIntraoralPrositiveTop();
        questionFaceShape = document.getAnalysisFaceShape();
        faceShapeView.setText(questionFaceShape);
        questionCurveOcclusion = document.getQuestionCurveOcclusion();
        // "过深" shows the depth-number field and fills it from the document, and "正常" hides it. Any
        // other value leaves the field's visibility as it was.
        if (!TextTools.isEmpty(questionCurveOcclusion)) {
            switch (questionCurveOcclusion) {
                case "正常":
                    ViewUtils.viewGone(curveOcclusionNumView);
                    occlusalCurveGroup.check(R.id.view6_occlusal_curve_group_normal);
                    break;
                case "过深":
                    ViewUtils.viewVisible(curveOcclusionNumView);
                    curveOcclusionNumView.setText(document.getQuestionCurveOcclusionNum());
                    occlusalCurveGroup.check(R.id.view6_occlusal_curve_group_abnormal);
                    break;
                default:
                    break;
            }
        }
        questionMolarRight = document.getQuestionMolarRight();
        if (!TextTools.isEmpty(questionMolarRight)) {
            switch (questionMolarRight) {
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
        questionMolarLeft = document.getQuestionMolarLeft();
        if (!TextTools.isEmpty(questionMolarLeft)) {
            switch (questionMolarLeft) {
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
        questionMidlineTop = document.getQuestionMidlineTop();
        if (!TextTools.isEmpty(questionMidlineTop)) {
            switch (questionMidlineTop) {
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
        questionMidlineButtom = document.getQuestionMidlineButtom();
        if (!TextTools.isEmpty(questionMidlineButtom)) {
            switch (questionMidlineButtom) {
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
        questionLip = document.getQuestionLip();
        // Only the exact value "无" selects the none option. Otherwise each option is matched by
        // substring, so a stored "上唇过短,开唇漏齿" selects both of those options. Options not found in
        // the string keep their current state.
        if ("无".equals(questionLip)) {
            lipNoneText = lipNoneView.getText().toString();
            lipUpperText = "";
            lipLowerText = "";
            lipOpenText = "";
            lipNoneView.setBackgroundResource(R.drawable.blue_round_bg);
            lipNoneView.setTextColor(getResources().getColor(R.color.white));
            lipUpperView.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipUpperView.setTextColor(getResources().getColor(R.color.gray_333333));
            lipLowerView.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipLowerView.setTextColor(getResources().getColor(R.color.gray_333333));
            lipOpenView.setBackgroundResource(R.drawable.gray_round_line_bg);
            lipOpenView.setTextColor(getResources().getColor(R.color.gray_333333));
            lipNoneView.setChecked(true);
            upperLipChecked = false;
            lipUpperView.setChecked(upperLipChecked);
            lowerLipChecked = false;
            lipLowerView.setChecked(lowerLipChecked);
            openLipChecked = false;
            lipOpenView.setChecked(openLipChecked);
        } else {


            if (!TextTools.isEmpty(questionLip)) {
                if (questionLip.contains("上唇过短")) {
                    lipNoneText = "";
                    lipNoneView.setChecked(false);
                    lipNoneView.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoneView.setTextColor(getResources().getColor(R.color.gray_333333));
                    upperLipChecked = true;
                    lipUpperView.setChecked(upperLipChecked);
                    if (upperLipChecked) {
                        lipUpperText = lipUpperView.getText().toString();
                        lipUpperView.setBackgroundResource(R.drawable.blue_round_bg);
                        lipUpperView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipUpperText = "";
                        lipUpperView.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipUpperView.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
            if (!TextTools.isEmpty(questionLip)) {
                if (questionLip.contains("下唇外翻")) {
                    lipNoneText = "";
                    lipNoneView.setChecked(false);
                    lipNoneView.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoneView.setTextColor(getResources().getColor(R.color.gray_333333));
                    lowerLipChecked = true;
                    lipLowerView.setChecked(lowerLipChecked);
                    if (lowerLipChecked) {
                        lipLowerText = lipUpperView.getText().toString();
                        lipLowerView.setBackgroundResource(R.drawable.blue_round_bg);
                        lipLowerView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipLowerText = "";
                        lipLowerView.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipLowerView.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
            if (!TextTools.isEmpty(questionLip)) {
                if (questionLip.contains("开唇漏齿")) {
                    lipNoneText = "";
                    lipNoneView.setChecked(false);
                    lipNoneView.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoneView.setTextColor(getResources().getColor(R.color.gray_333333));
                    openLipChecked = true;
                    lipOpenView.setChecked(openLipChecked);
                    if (openLipChecked) {
                        lipOpenText = lipUpperView.getText().toString();
                        lipOpenView.setBackgroundResource(R.drawable.blue_round_bg);
                        lipOpenView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipOpenText = "";
                        lipOpenView.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipOpenView.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
            }
        }
        questionBitSituation = document.getQuestionbitSituation();
        if (!TextTools.isEmpty(questionBitSituation)) {
            switch (questionBitSituation) {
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
        questionSideFace = document.getQuestionSideFace();
        if (!TextTools.isEmpty(questionSideFace)) {
            switch (questionSideFace) {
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
        questionJawJoints = document.getQuestionJawJoints();
        if (!TextTools.isEmpty(questionJawJoints)) {
            switch (questionJawJoints) {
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
        questionIsOrthodontic = document.getQuestionIsOrthodontic();
        if (!TextTools.isEmpty(questionIsOrthodontic)) {
            switch (questionIsOrthodontic) {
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
        questionBadHabit = document.getQuestionBadHabit();
        badHabitView.setText(questionBadHabit);
        questionTeethCrowded = document.getQuestionTeethCrowded();
        teethCrowdedView.setText(questionTeethCrowded);
        questionOther = document.getQuestionOther();
        otherView.setText(questionOther);

        panoramicImage = document.getPanoramicImage();
        GlideUtils.getInstance().loadImage(this, panoramicImage, panoramicImageView, "全口曲断照片");
        panoramicJoint = document.getPanoramicJoint();
        if (!TextTools.isEmpty(panoramicJoint)) {
            switch (panoramicJoint) {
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
        // panoramicJointMessage is also the value checked by the abnormal-joint validation in
        // submitDocument.
        panoramicJointMessage = document.getPanoramicJointMessage();
        if (!TextTools.isEmpty(panoramicJointMessage)) {
            panoramicJointMessageView.setTextColor(getResources().getColor(R.color.orange_FF9F1C));
        } else {
            panoramicJointMessageView.setTextColor(getResources().getColor(R.color.blue_01bcd7));
        }
        panoramicAntrumHighborn = document.getPanoramicAntrumHighborn();
        if (!TextTools.isEmpty(panoramicAntrumHighborn)) {
            switch (panoramicAntrumHighborn) {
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

        antrumHighbornMessage = document.getPanoramicAntrumHighbornMessage();
        // Same coloring rule as the joint message: orange when a description exists, blue when it
        // is empty.
        if (!TextTools.isEmpty(antrumHighbornMessage)) {
            antrumMessageView.setTextColor(getResources().getColor(R.color.orange_FF9F1C));
        } else {
            antrumMessageView.setTextColor(getResources().getColor(R.color.blue_01bcd7));
        }

        panoramicOpsigenes = document.getPanoramicOpsigenes();
        if (!TextTools.isEmpty(panoramicOpsigenes)) {
            switch (panoramicOpsigenes) {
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
        opsigenesMessage = document.getPanoramicOpsigenesMessage();
        opsigenesLocation = document.getPanoramicOpsigenesLocation();
        ClinicUtils.updateStatusColor(this, opsigenesLocation, opsigenesMessage, opsigenesStatusView);

        panoramicCaries = document.getPanoramicCaries();
        if (!TextTools.isEmpty(panoramicCaries)) {
            switch (panoramicCaries) {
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
        cariesMessage = document.getPanoramicCariesMessage();
        cariesLocation = document.getPanoramicCariesLocation();

        ClinicUtils.updateStatusColor(this, cariesLocation, cariesMessage, cariesStatusView);
        panoramicAlveolarBone = document.getPanoramicAlveolarBone();
        if (!TextTools.isEmpty(panoramicAlveolarBone)) {
            switch (panoramicAlveolarBone) {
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
        alveolarBoneMessage = document.getPanoramicAlveolarBoneMessage();
        alveolarBoneLocation = document.getPanoramicAlveolarBoneLocation();
        ClinicUtils.updateStatusColor(this, alveolarBoneLocation, alveolarBoneMessage, alveolarBoneStatusView);

        panoramicPeriphery = document.getPanoramicPeriphery();
        if (!TextTools.isEmpty(panoramicPeriphery)) {
            switch (panoramicPeriphery) {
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
        peripheryMessage = document.getPanoramicPeripheryMessage();
        peripheryLocation = document.getPanoramicPeripheryLocation();
        ClinicUtils.updateStatusColor(this, peripheryLocation, peripheryMessage, peripheryStatusView);

        panoramicProsthesis = document.getPanoramicProsthesis();
        if (!TextTools.isEmpty(panoramicProsthesis)) {
            switch (panoramicProsthesis) {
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
        prosthesisMessage = document.getPanoramicProsthesisMessage();
        prosthesisLocation = document.getPanoramicProsthesisLocation();
        ClinicUtils.updateStatusColor(this, prosthesisLocation, prosthesisMessage, prosthesisStatusView);

        panoramicNumberOfTeeth = document.getPanoramicNumberOfTeeth();
        if (!TextTools.isEmpty(panoramicNumberOfTeeth)) {
            switch (panoramicNumberOfTeeth) {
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

        numberOfTeethMessage = document.getPanoramicNumberOfTeethMessage();
        numberOfTeethLocation = document.getPanoramicNumberOfTeethLocation();
        ClinicUtils.updateStatusColor(this, numberOfTeethLocation, numberOfTeethMessage, numberOfTeethStatusView);
        panoramicToothRoot = document.getPanoramicToothRoot();

        if (!TextTools.isEmpty(panoramicToothRoot)) {
            switch (panoramicToothRoot) {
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
        toothRootMessage = document.getPanoramicToothRootMessage();
        toothRootLocation = document.getPanoramicToothRootLocation();
        ClinicUtils.updateStatusColor(this, toothRootLocation, toothRootMessage, toothRootStatusView);
        panoramicOtherView.setText(document.getPanoramicOther());

        tissueShadow = document.getTissueOverlapAnalysisShadow();
        GlideUtils.getInstance().loadImage(this, tissueShadow, tissueShadowView, "头影图片");
        tissueShadowRight90 = document.getTissueOverlapAnalysisShadowRight90();

        // The right-90 tissue container is always made visible here, whether or not an image URL
        // is present.
        ViewUtils.viewVisible(tissueShadowRight90Container);
        GlideUtils.getInstance().loadImage(this, tissueShadowRight90, tissueShadowRight90View, "右侧90度");
        tissueFaceType = document.getTissueOverlapAnalysisFaceType();
        if (!TextTools.isEmpty(tissueFaceType)) {
            switch (tissueFaceType) {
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

        tissueOcclusalType = document.getTissueOverlapAnalysisOcclusalType();
        if (!TextTools.isEmpty(tissueOcclusalType)) {
            switch (tissueOcclusalType) {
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
        // headShadowImage is assigned only in image mode, and headShadows is replaced only in
        // table mode. Whichever field was not loaded keeps its earlier value and is still sent on
        // save.
        if ("1".equals(document.getHeadShadowType())) {
            headShadowImage = document.getHeadShadowMeasurementDataAnalysisImage();
            GlideUtils.getInstance().loadImage(this, headShadowImage, headShadowImageView, "头影分析表格图片");
            headShadowSwitchGroup.check(R.id.view9_pic);
        } else {
            headShadowSwitchGroup.check(R.id.view9_table);
            headShadows = document.getHeadShadows();
            refreshHeadShadowTable();

        }


        // The "方案一" prefix added here is the label that submitDocument strips before sending.
        if (!TextUtils.isEmpty(document.getProgram1())) {
            program1Text.setText("方案一" + document.getProgram1());
        }

        // A stored second plan inflates an extra footer item. initProgram2View is called after the
        // item is added to footerContainer, and then program2Text is set. The plan container is
        // hidden when the plan exists and shown otherwise. The same pattern applies to plan three
        // below.
        if (!TextUtils.isEmpty(document.getProgram2())) {
            View program2Item = LinearLayout.inflate(this, R.layout.create_document_footer_item, null);
            footerContainer.addView(program2Item);
            initProgram2View();
            program2Text.setText("方案二" + document.getProgram2());
            ViewUtils.viewGone(program2Container);
        } else {
            ViewUtils.viewVisible(program2Container);
        }
        if (!TextUtils.isEmpty(document.getProgram3())) {
            View program3Item = LinearLayout.inflate(this, R.layout.create_document_footer_item, null);
            footerContainer.addView(program3Item);
            initProgram3View();
            program3Text.setText("方案三" + document.getProgram3());
            ViewUtils.viewGone(program3Container);
        } else {
            ViewUtils.viewVisible(program3Container);
        }

        beforeTreatment1 = document.getBeforeTreatment1();
        if (!TextTools.isEmpty(beforeTreatment1)) {
            GlideUtils.getInstance().loadImage(this, beforeTreatment1, beforeTreatment1View, "治疗前-口扫图");
        }
        afterTreatment1 = document.getAfterTreatment1();
        if (!TextTools.isEmpty(afterTreatment1)) {
            GlideUtils.getInstance().loadImage(this, afterTreatment1, afterTreatment1View, "治疗后-口扫图");
        }
        beforeTreatment2 = document.getBeforeTreatment2();
        if (!TextTools.isEmpty(beforeTreatment2)) {
            GlideUtils.getInstance().loadImage(this, beforeTreatment2, beforeTreatment2View, "治疗前-口扫图");
        }
        afterTreatment2 = document.getAfterTreatment2();
        if (!TextTools.isEmpty(afterTreatment2)) {
            GlideUtils.getInstance().loadImage(this, afterTreatment2, afterTreatment2View, "治疗后-口扫图");
        }

        // The empty placeholder depends only on the second before/after pair. It is shown when
        // both of those images are empty, whatever the first pair holds.
        if (TextTools.isEmpty(afterTreatment2) && TextTools.isEmpty(beforeTreatment2)) {
            ViewUtils.swapView(treatmentImagesView, treatmentEmptyView);
        } else {
            ViewUtils.swapView(treatmentEmptyView, treatmentImagesView);
        }
        // Unlike the other switches there is no empty check before this one. The server must send
        // a non-null value here, because a switch on a null String throws NullPointerException.
        // Values other than "0" and "1" leave the group unchanged.
        isShowDentistRemark = document.getIsShowDentistRemark();
        // "0"：不显示牙医备注，"1"：显示
        switch (isShowDentistRemark) {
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
