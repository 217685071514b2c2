/*
 * Builds a new case record from the form fields held by DocumentBaseActivity and submits it to the
 * server as JSON. Initialization first puts the shared form into create mode. A click on the save
 * control runs validateBasicInfo and then saveDocument, which reads the remaining input views into
 * inherited fields, copies every field into one DocumentDetailsResponse, serializes it with
 * fastjson and posts it through createDocument. The request runs on the IO scheduler, and
 * SubmitDocumentSubscriber handles the response on the main thread. Nearly all the values sent,
 * including photo paths and selected options, are inherited fields that were set before saving.
 */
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import unnamed.OrthodonticRetrofitProvider;
import okhttp3.RequestBody;
import unnamed.SubmitDocumentSubscriber;

public class CreateDocumentActivity extends DocumentBaseActivity {

    @Override
    protected void initData() {
        // The flag is set before the base initialization runs, so it is already in place when that
        // code executes.
        setEditMode(false);
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its shared clicks first; this override adds only the save button.
        super.onClick(v);
        if (v.getId() == R.id.create_document_save) {
            // Saving needs validateBasicInfo to pass and then a non-empty date, checked in that
            // order.
            if (validateBasicInfo()) {
                saveDocument();
            }
        }
    }

    // 保存病历
    private void saveDocument() {
        // The date is read again from the view at save time, and an empty value ends the save with
        // a toast.
        dateValue = dateView.getText().toString();
        if (!TextTools.isEmpty(dateValue)) {

            // Plan two and plan three default to empty strings because their input views may be
            // null.
            String planTwo = "";
            String planThree = "";
            if (planTwoInput != null) {
                planTwo = planTwoInput.getText().toString();
            }
            if (planThreeInput != null) {
                planThree = planThreeInput.getText().toString();
            }

            // 颌面分析
            faceRatio = faceScaleText.getText().toString();

            // 问题清单
            occlusalCurveAbnormalValue = occlusalCurveAbnormalInput.getText().toString();
            // The free-text answers are copied from their inputs into inherited fields just before
            // the request is built.
            habitText = habitInput.getText().toString();
            toothGapText = toothGapInput.getText().toString();
            otherText = otherInput.getText().toString();
            // 唇部
            lipOption = "";
            // When lipNoLabel is set, only that checkbox's text is used; otherwise the upper,
            // lower and open checkbox texts are joined, each followed by a comma.
            if (!TextTools.isEmpty(lipNoLabel)) { // 其他
                lipOption = lipNoCheck.getText().toString();
            } else {
                if (!TextTools.isEmpty(lipUpperLabel)){
                    lipOption += lipUpperCheck.getText().toString() + ",";
                }
                if (!TextTools.isEmpty(lipLowerLabel)) {
                    lipOption += lipLowerCheck.getText().toString() + ",";
                }
                if (!TextTools.isEmpty(lipOpenLabel)) {
                    lipOption += lipOpenCheck.getText().toString() + ",";
                }
            }
            // Example: with upper and lower set and texts A and B, the value "A,B," is trimmed to
            // "A,B"; with nothing selected it falls back to 无.
            if (TextTools.isEmpty(lipOption)) {
                lipOption = "无";
            } else if (lipOption.endsWith(",")) {
                lipOption = lipOption.substring(0, lipOption.length() - 1);
            }
            // 全景片检查
            otherStatus = fullMouthOtherInput.getText().toString();

            // Every section is copied into this one bean; any setter not called here leaves that
            // field at the bean's default when it is serialized.
            DocumentDetailsResponse documentDetailsResponse = new DocumentDetailsResponse();
            //基本信息
            documentDetailsResponse.setCheckDate(dateValue);// 检查日期
            documentDetailsResponse.setPatientName(patientName); //就诊人姓名
            documentDetailsResponse.setPatientSex(patientGender); //性别
            // Drops the last character of patientAge, so "25X" is sent as "25"; the stored value
            // must be at least one character long.
            documentDetailsResponse.setPatientAge(patientAge.substring(0, patientAge.length() - 1)); //年龄

            documentDetailsResponse.setBirthday(patientBirthday);// 生日

            //概述
            documentDetailsResponse.setContext(complaintText);// 概述

            //面像
            documentDetailsResponse.setExtraoralPhotosLeft90(faceLeft90Path); // 左侧90
            documentDetailsResponse.setExtraoralPhotosLeft45(faceLeft45Path); //左侧45
            documentDetailsResponse.setExtraoralPhotosPositive(faceMiddlePath); //正面
            documentDetailsResponse.setExtraoralPhotosRight90(faceRight90Path);//右侧90
            documentDetailsResponse.setExtraoralPhotosRight45(faceRight45Path);//右侧45
            documentDetailsResponse.setExtraoralPhotosPositiveSmile(faceSmilePath);//微笑

            // 颌面分析
            documentDetailsResponse.setAnalysisRight90(profileRight90Path);//右侧90
            //正面
            documentDetailsResponse.setAnalysisPositive(profileMiddlePath);//正面
            //颌面征象
            documentDetailsResponse.setAnalysisIsSymmetry(symmetry);//左右面是否对称
            documentDetailsResponse.setAnalysisFaceShape(faceShape);//脸面形状
            documentDetailsResponse.setAnalysisVerticalAesthetics(faceRatio);//垂直美学
            // 美学侧貌
            documentDetailsResponse.setAnalysisFacialProfile(sideFace);//面部侧貌轮廓

            //口内检查
            documentDetailsResponse.setIntraoralPrositive(frontMouthPath);//正面像
            // Image fields, here and in the sections above, are passed as the path strings the
            // base class collected; this method sends those strings and no image data.
            documentDetailsResponse.setIntraoralSide(sideMouthPath);//侧面像

            //口内检查-咬合关系
            documentDetailsResponse.setIntralralRightOcclusalRelationship(rightBitePath);//右侧磨牙
            documentDetailsResponse.setIntralralLeftOcclusalRelationship(leftBitePath);//左侧磨牙
            documentDetailsResponse.setIntrolralMaxillaryArch(upperArchPath); //上颌牙列
            documentDetailsResponse.setIntrolralMandibularArch(lowerArchPath); //下颌牙列
            documentDetailsResponse.setIntrolralCenterLine(middleLine);//中线
            documentDetailsResponse.setIntrolralIsSymmetry(aboutOption);//是否对称

            //口内检查-覆盖
            documentDetailsResponse.setIntrolralCovering(laminationOption);
            documentDetailsResponse.setIntrolralCoverage(coverOption);
            documentDetailsResponse.setIntrolralColor(toothCode);

            //口内检查-左右牙弓正面像
            documentDetailsResponse.setIntraoralPrositiveTop(toothImagePath);

            //问题清单
            documentDetailsResponse.setQuestionFaceShape(faceShapeOption); //面型
            documentDetailsResponse.setQuestionCurveOcclusion(occlusalCurveOption); //曲线咬合
            // The curve option and its numeric input are sent as separate fields, and the input
            // text is sent even when it is empty.
            documentDetailsResponse.setQuestionCurveOcclusionNum(occlusalCurveAbnormalValue); //曲线咬合，输入框
            // 磨牙关系
            documentDetailsResponse.setQuestionMolarRight(molarRightOption); //右侧
            documentDetailsResponse.setQuestionMolarLeft(molarLeftOption);  //左侧
            documentDetailsResponse.setQuestionMidlineTop(topMidlineOption); //中线上
            documentDetailsResponse.setQuestionMidlineButtom(bottomMidlineOption); //中线下
            documentDetailsResponse.setQuestionLip(lipOption); //唇
            documentDetailsResponse.setQuestionbitSituation(occlusalOption); //齿情况
            documentDetailsResponse.setQuestionSideFace(sideFaceOption); //侧貌
            documentDetailsResponse.setQuestionJawJoints(jointOption); //颌关节
            documentDetailsResponse.setQuestionIsOrthodontic(orthodonticOption); //是否做过正畸
            documentDetailsResponse.setQuestionBadHabit(habitText); //不良习惯
            documentDetailsResponse.setQuestionTeethCrowded(toothGapText); //拥挤或外突
            documentDetailsResponse.setQuestionOther(otherText); //其他

            //全景片检查
            documentDetailsResponse.setPanoramicImage(fullMouthPath); //全景片
            // 颞颌关节
            documentDetailsResponse.setPanoramicJoint(jointStatus);
            // Each panoramic item is sent as a status, usually with a tooth location and a
            // message; the final "other" item sends only the status read from fullMouthOtherInput
            // above.
            documentDetailsResponse.setPanoramicJointMessage(jointNote);
            // 上颌窦
            documentDetailsResponse.setPanoramicAntrumHighborn(frontalSinusStatus);
            documentDetailsResponse.setPanoramicAntrumHighbornMessage(frontalSinusNote);
            // 阻生牙
            documentDetailsResponse.setPanoramicOpsigenes(wisdomToothStatus);
            documentDetailsResponse.setPanoramicOpsigenesLocation(wisdomTeeth);
            documentDetailsResponse.setPanoramicOpsigenesMessage(wisdomTeethRemark);
            // 龋齿
            documentDetailsResponse.setPanoramicCaries(cariesStatus);
            documentDetailsResponse.setPanoramicCariesLocation(cariesTeeth);
            documentDetailsResponse.setPanoramicCariesMessage(cariesRemark);
            // 牙槽骨
            documentDetailsResponse.setPanoramicAlveolarBone(alveolarBoneStatus);
            documentDetailsResponse.setPanoramicAlveolarBoneLocation(alveolarTeeth);
            documentDetailsResponse.setPanoramicAlveolarBoneMessage(alveolarRemark);
            // 根周
            documentDetailsResponse.setPanoramicPeriphery(periodontalStatus);
            documentDetailsResponse.setPanoramicPeripheryLocation(periodontalTeeth);
            documentDetailsResponse.setPanoramicPeripheryMessage(periodontalRemark);
            // 修复体
            documentDetailsResponse.setPanoramicProsthesis(prosthesisStatus);
            documentDetailsResponse.setPanoramicProsthesisLocation(prosthesisTeeth);
            documentDetailsResponse.setPanoramicProsthesisMessage(prosthesisRemark);
            // 牙根
            documentDetailsResponse.setPanoramicToothRoot(rootStatus);
            documentDetailsResponse.setPanoramicToothRootLocation(rootTeeth);
            documentDetailsResponse.setPanoramicToothRootMessage(rootRemark);
            // 牙数
            documentDetailsResponse.setPanoramicNumberOfTeeth(toothNumStatus);
            documentDetailsResponse.setPanoramicNumberOfTeethLocation(toothNumTeeth);
            documentDetailsResponse.setPanoramicNumberOfTeethMessage(toothNumRemark);
            // 其他
            documentDetailsResponse.setPanoramicOther(otherStatus);

            documentDetailsResponse.setBeforeTreatment1(beforeImage1Path);//方案一治疗前照片
            documentDetailsResponse.setAfterTreatment1(afterImage1Path);//方案一治疗后照片
            documentDetailsResponse.setBeforeTreatment2(beforeImage2Path);//方案二治疗前照片
            documentDetailsResponse.setAfterTreatment2(afterImage2Path);//方案二治疗后照片
            // Controls whether the dentist remark is shown, and is sent with the plan photos.
            documentDetailsResponse.setIsShowDentistRemark(introDisplay);


            // 组织重叠分析
            documentDetailsResponse.setTissueOverlapAnalysisShadow(shadowPath);
            documentDetailsResponse.setTissueOverlapAnalysisShadowRight90(overlappingPath);
            documentDetailsResponse.setTissueOverlapAnalysisFaceType(faceTypeOption);
            documentDetailsResponse.setTissueOverlapAnalysisOcclusalType(angleTypeOption);

            // 头影测量
            documentDetailsResponse.setHeadShadowType("" + analysisMode); // 头影测量类型
            // 头影测量数据
            for (int i = 0; i < shadowTableLayout.getChildCount(); i++) {
                EditText editText = (EditText) shadowTableLayout.getChildAt(i).findViewById(R.id.view9_item_value);
                shadowItems.get(i).value = editText.getText().toString();
            }
            // The list object itself is attached, so it carries the values just written from the
            // table.
            documentDetailsResponse.setHeadShadows(shadowItems);

            // 头影测量分析图
            documentDetailsResponse.setHeadShadowMeasurementDataAnalysisImage(headAnalysisPath);

            // 方案内容去掉标题后提交
            if (planOneInput.getText().toString().length() > 6) {
                // Plan text longer than six characters has every occurrence of its heading
                // removed; text of six or fewer characters leaves the program field unset.
                // Example: "方案一补充说明" has 7 characters and becomes "补充说明".
                documentDetailsResponse.setProgram1(planOneInput.getText().toString().replace("方案一", ""));
            }
            if (planTwo.length() > 6) {
                documentDetailsResponse.setProgram2(planTwo.replace("方案二", ""));
            }
            if (planThree.length() > 6) {
                documentDetailsResponse.setProgram3(planThree.replace("方案三", ""));
            }

            // The whole request JSON is written to the error log before it is sent.
            String documentJson = JSON.toJSONString(documentDetailsResponse);
            Log.e("请求参数", documentJson);
            // The body is sent as UTF-8 JSON, so the server receives the serialized bean as it is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), documentJson);

            // The loading view is shown before the call, and SubmitDocumentSubscriber receives
            // this activity on the main thread.
            ViewUtils.viewVisible(loadingView);
            new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).createDocument(requestBody)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubmitDocumentSubscriber(this));
        } else {
            // Reached only when the date view is empty, after validateBasicInfo has already
            // passed.
            showToast("请选择检查日期");
        }
    }
}
