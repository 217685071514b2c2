package com.pelvelin.tooth.ui.document;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentDetailsResponse;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;

import unnamed.ApiService;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.MediaType;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.RequestBody;
import unnamed.SubmitDocumentSubscriber;

public class CreateDocumentActivity extends DocumentBaseActivity {

    @Override
    protected void initData() {
        setRightButtonsVisible(false);
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.create_document_save) {
            if (isInputValid()) {
                saveDocument();
            }
        }
    }

    // 保存病历
    private void saveDocument() {
        checkDate = checkDateEdit.getText().toString();
        if (!TextTools.isEmpty(checkDate)) {

            String planTwo = "";
            String planThree = "";
            if (program2Edit != null) {
                planTwo = program2Edit.getText().toString();
            }
            if (program3Edit != null) {
                planThree = program3Edit.getText().toString();
            }

            // 颌面分析
            analysisVerticalAesthetics = analysisVerticalAestheticsEdit.getText().toString();

            // 问题清单
            questionCurveOcclusionNum = curveOcclusionNumEdit.getText().toString();
            questionBadHabit = badHabitEdit.getText().toString();
            questionTeethCrowded = teethCrowdedEdit.getText().toString();
            questionOther = otherEdit.getText().toString();
            // 唇部
            questionLip = "";
            if (!TextTools.isEmpty(lipOtherText)) { // 其他
                questionLip = lipOtherEdit.getText().toString();
            } else {
                if (!TextTools.isEmpty(lipUpperText)){
                    questionLip += lipUpperEdit.getText().toString() + ",";
                }
                if (!TextTools.isEmpty(lipLowerText)) {
                    questionLip += lipLowerEdit.getText().toString() + ",";
                }
                if (!TextTools.isEmpty(lipCornerText)) {
                    questionLip += lipCornerEdit.getText().toString() + ",";
                }
            }
            if (TextTools.isEmpty(questionLip)) {
                questionLip = "无";
            } else {
                questionLip = questionLip.substring(0, questionLip.length() - 1);
            }
            // 全景片检查
            panoramicOther = panoramicOtherEdit.getText().toString();

            DocumentDetailsResponse documentDetailsResponse = new DocumentDetailsResponse();
            //基本信息
            documentDetailsResponse.setCheckDate(checkDate);// 检查日期
            documentDetailsResponse.setPatientName(patientName); //就诊人姓名
            documentDetailsResponse.setPatientSex(patientSex); //性别
            String patientAges = patientAge.substring(0, patientAge.length() - 1);
            documentDetailsResponse.setPatientAge(patientAges); //年龄

            documentDetailsResponse.setBirthday(birthday);// 生日

            //概述
            documentDetailsResponse.setContext(context);// 概述

            //面像
            documentDetailsResponse.setExtraoralPhotosLeft90(extraoralPhotosLeft90); // 左侧90
            documentDetailsResponse.setExtraoralPhotosLeft45(extraoralPhotosLeft45); //左侧45
            documentDetailsResponse.setExtraoralPhotosPositive(extraoralPhotosPositive); //正面
            documentDetailsResponse.setExtraoralPhotosRight90(extraoralPhotosRight90);//右侧90
            documentDetailsResponse.setExtraoralPhotosRight45(extraoralPhotosRight45);//右侧45
            documentDetailsResponse.setExtraoralPhotosPositiveSmile(extraoralPhotosPositiveSmile);//微笑

            // 颌面分析
            documentDetailsResponse.setAnalysisRight90(analysisRight90);//右侧90
            //正面
            documentDetailsResponse.setAnalysisPositive(analysisPositive);//正面
            //颌面征象
            documentDetailsResponse.setAnalysisIsSymmetry(analysisIsSymmetry);//左右面是否对称
            documentDetailsResponse.setAnalysisFaceShape(analysisFaceShape);//脸面形状
            documentDetailsResponse.setAnalysisVerticalAesthetics(analysisVerticalAesthetics);//垂直美学
            // 美学侧貌
            documentDetailsResponse.setAnalysisFacialProfile(analysisFacialProfile);//面部侧貌轮廓

            //口内检查
            documentDetailsResponse.setIntraoralPrositive(intraoralPositive);//正面像
            documentDetailsResponse.setIntraoralSide(intraoralSide);//侧面像

            //口内检查-咬合关系
            documentDetailsResponse.setIntralralRightOcclusalRelationship(intraRightOcclusalRelationship);//右侧磨牙
            documentDetailsResponse.setIntralralLeftOcclusalRelationship(intraLeftOcclusalRelationship);//左侧磨牙
            documentDetailsResponse.setIntrolralMaxillaryArch(intraMaxillaryArch); //上颌牙列
            documentDetailsResponse.setIntrolralMandibularArch(intraMandibularArch); //下颌牙列
            documentDetailsResponse.setIntrolralCenterLine(intraCenterLine);//中线
            documentDetailsResponse.setIntrolralIsSymmetry(intraIsSymmetry);//是否对称

            //口内检查-覆盖
            documentDetailsResponse.setIntrolralCovering(intraCovering);
            documentDetailsResponse.setIntrolralCoverage(intraCoverage);
            documentDetailsResponse.setIntrolralColor(intraColor);

            //口内检查-左右牙弓正面像
            documentDetailsResponse.setIntraoralPrositiveTop(intraPositiveTop);

            //问题清单
            documentDetailsResponse.setQuestionFaceShape(questionFaceShape); //面型
            documentDetailsResponse.setQuestionCurveOcclusion(questionCurveOcclusion); //曲线咬合
            documentDetailsResponse.setQuestionCurveOcclusionNum(questionCurveOcclusionNum); //曲线咬合，输入框
            // 磨牙关系
            documentDetailsResponse.setQuestionMolarRight(questionMolarRight); //右侧
            documentDetailsResponse.setQuestionMolarLeft(questionMolarLeft);  //左侧
            documentDetailsResponse.setQuestionMidlineTop(questionMidlineTop); //中线上
            documentDetailsResponse.setQuestionMidlineButtom(questionMidlineButtom); //中线下
            documentDetailsResponse.setQuestionLip(questionLip); //唇
            documentDetailsResponse.setQuestionbitSituation(questionbitSituation); //齿情况
            documentDetailsResponse.setQuestionSideFace(questionSideFace); //侧貌
            documentDetailsResponse.setQuestionJawJoints(questionJawJoints); //颌关节
            documentDetailsResponse.setQuestionIsOrthodontic(questionIsOrthodontic); //是否做过正畸
            documentDetailsResponse.setQuestionBadHabit(questionBadHabit); //不良习惯
            documentDetailsResponse.setQuestionTeethCrowded(questionTeethCrowded); //拥挤或外突
            documentDetailsResponse.setQuestionOther(questionOther); //其他

            //全景片检查
            documentDetailsResponse.setPanoramicImage(panoramicImage); //全景片
            // 颞颌关节
            documentDetailsResponse.setPanoramicJoint(panoramicJoint);
            documentDetailsResponse.setPanoramicJointMessage(panoramicJointMessage);
            // 上颌窦
            documentDetailsResponse.setPanoramicAntrumHighborn(panoramicAntrumHighborn);
            documentDetailsResponse.setPanoramicAntrumHighbornMessage(panoramicAntrumHighbornMessage);
            // 阻生牙
            documentDetailsResponse.setPanoramicOpsigenes(panoramicOpsigenes);
            documentDetailsResponse.setPanoramicOpsigenesLocation(panoramicOpsigenesLocation);
            documentDetailsResponse.setPanoramicOpsigenesMessage(panoramicOpsigenesMessage);
            // 龋齿
            documentDetailsResponse.setPanoramicCaries(panoramicCaries);
            documentDetailsResponse.setPanoramicCariesLocation(panoramicCariesLocation);
            documentDetailsResponse.setPanoramicCariesMessage(panoramicCariesMessage);
            // 牙槽骨
            documentDetailsResponse.setPanoramicAlveolarBone(panoramicAlveolarBone);
            documentDetailsResponse.setPanoramicAlveolarBoneLocation(panoramicAlveolarBoneLocation);
            documentDetailsResponse.setPanoramicAlveolarBoneMessage(panoramicAlveolarBoneMessage);
            // 根周
            documentDetailsResponse.setPanoramicPeriphery(panoramicPeriphery);
            documentDetailsResponse.setPanoramicPeripheryLocation(panoramicPeripheryLocation);
            documentDetailsResponse.setPanoramicPeripheryMessage(panoramicPeripheryMessage);
            // 修复体
            documentDetailsResponse.setPanoramicProsthesis(panoramicProsthesis);
            documentDetailsResponse.setPanoramicProsthesisLocation(panoramicProsthesisLocation);
            documentDetailsResponse.setPanoramicProsthesisMessage(panoramicProsthesisMessage);
            // 牙根
            documentDetailsResponse.setPanoramicToothRoot(panoramicToothRoot);
            documentDetailsResponse.setPanoramicToothRootLocation(panoramicToothRootLocation);
            documentDetailsResponse.setPanoramicToothRootMessage(panoramicToothRootMessage);
            // 牙数
            documentDetailsResponse.setPanoramicNumberOfTeeth(panoramicNumberOfTeeth);
            documentDetailsResponse.setPanoramicNumberOfTeethLocation(panoramicNumberOfTeethLocation);
            documentDetailsResponse.setPanoramicNumberOfTeethMessage(panoramicNumberOfTeethMessage);
            // 其他
            documentDetailsResponse.setPanoramicOther(panoramicOther);

            documentDetailsResponse.setBeforeTreatment1(beforeTreatment1);//方案一治疗前照片
            documentDetailsResponse.setAfterTreatment1(afterTreatment1);//方案一治疗后照片
            documentDetailsResponse.setBeforeTreatment2(beforeTreatment2);//方案二治疗前照片
            documentDetailsResponse.setAfterTreatment2(afterTreatment2);//方案二治疗后照片
            documentDetailsResponse.setIsShowDentistRemark(isShowDentistRemark);


            // 组织重叠分析
            documentDetailsResponse.setTissueOverlapAnalysisShadow(tissueOverlapAnalysisShadow);
            documentDetailsResponse.setTissueOverlapAnalysisShadowRight90(tissueOverlapAnalysisShadowRight90);
            documentDetailsResponse.setTissueOverlapAnalysisFaceType(tissueOverlapAnalysisFaceType);
            documentDetailsResponse.setTissueOverlapAnalysisOcclusalType(tissueOverlapAnalysisOcclusalType);

            // 头影测量
            documentDetailsResponse.setHeadShadowType("" + headShadowType); // 头影测量类型
            // 头影测量数据
            for (int i = 0; i < headShadowContainer.getChildCount(); i++) {
                EditText editText = (EditText) headShadowContainer.getChildAt(i).findViewById(R.id.view9_item_value);
                headShadows.get(i).value = editText.getText().toString();
            }
            documentDetailsResponse.setHeadShadows(headShadows);

            // 头影测量分析图
            documentDetailsResponse.setHeadShadowMeasurementDataAnalysisImage(headShadowMeasurementDataAnalysisImage);

            // 方案内容去掉标题后提交
            if (program1Edit.getText().toString().length() > 6) {
                String s = program1Edit.getText().toString().replace("方案一", "");
                documentDetailsResponse.setProgram1(s);
            }
            if (planTwo.length() > 6) {
                String s = planTwo.replace("方案二", "");
                documentDetailsResponse.setProgram2(s);
            }
            if (planThree.length() > 6) {
                String s = planThree.replace("方案三", "");
                documentDetailsResponse.setProgram3(s);
            }

            String documentJson = JSON.toJSONString(documentDetailsResponse);
            Log.e("请求参数", documentJson);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), documentJson);

            ViewUtils.viewVisible(loadingView);
            new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).createDocument(requestBody)
                    .subscribeOn(IoScheduler.getScheduler()).observeOn(MainThreadScheduler.getScheduler())
                    .subscribe(new SubmitDocumentSubscriber(this));
        } else {
            showToast("请选择检查日期");
        }
    }
}
