/*
 * Builds a dental patient case form in one activity. Eleven inflated header views and a footer sit
 * in the right-hand ListView, and the left-hand list of DocumentTitleBean entries marks each
 * section complete or not. Radio-group changes, clicks, picker dialogs, text watchers and activity
 * results all write into fields of this class, then call the matching updateStepNStatus, which
 * re-tests one title by index and pushes it to titleAdapter. Every photo slot shares one path: a
 * click records cropTargetCode, imageTitle and crop size; the source dialog leads to camera, album
 * or crop screens; onActivityResult starts an upload; and onResult routes the returned URL by
 * pendingRequestCode into a path field and an ImageView. A tooth-selection overlay converts grid
 * check states to and from comma-separated two-digit tooth codes for seven findings of view 7.
 */
package com.pelvelin.tooth.ui.document;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.DocumentTitleBean;
import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.bean.ToothBean;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.MobileUtils;
import com.torvenex.developtools.tools.TextTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import me.kareluo.imaging.IMGEditActivity;

import unnamed.ActivityRouter;
import unnamed.AddPlanThreeClickListener;
import unnamed.AgeWheelPicker;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.ClinicUtils;
import unnamed.CloseCallback;
import unnamed.CommonUtils;
import unnamed.DateWheelPicker;
import unnamed.DeletePlanTwoClickListener;
import unnamed.DeletePlanThreeClickListener;
import unnamed.DialogUtils;
import unnamed.DocumentBaseAdapter;
import unnamed.DocumentFocusListener;
import unnamed.DocumentItemClickListener;
import unnamed.DocumentRefreshClickListener;
import unnamed.AddPlanTwoClickListener;
import unnamed.GridItemAdapter;
import unnamed.ImagePickHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ModeSwitchCallback;
import unnamed.NameDialogCallback;
import unnamed.BasicInfoTextWatcher;
import unnamed.NoteLimitWatcher;
import unnamed.OrthodonticRetrofitProvider;
import unnamed.PermissionHelper;
import unnamed.PicDialog;
import unnamed.PicUploader;
import unnamed.PlanFocusListener;
import unnamed.PlanTwoFocusListener;
import unnamed.PlanThreeFocusListener;
import unnamed.PlanThreeTextWatcher;
import unnamed.PlanTextWatcher;
import unnamed.PlanTwoTextWatcher;
import unnamed.PrefsStore;
import unnamed.ShadowListObserver;
import unnamed.ShadowValueTextWatcher;
import unnamed.SubtitleLimitWatcher;
import unnamed.TextColorCallback;
import unnamed.TimeSubmitListener;
import unnamed.TitleAdapter;
import unnamed.TitleLengthWatcher;
import unnamed.TitleLimitWatcher;
import unnamed.ToothGridAdapter;
import unnamed.ToothGridLayoutListener;

/**
 * Acts as its own click, radio-group, picture-source and upload listener. Every widget handed to
 * ViewUtils.setListenser or setCheckListenser together with this ends up in onClick or
 * onCheckedChanged and is told apart there by view id. Many fields are public, and several private
 * ones have static accessors below, so the separate listener classes created with this as argument
 * can read and write the form state.
 */
public class DocumentBaseActivity extends ActionActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PicDialog.OnPicPickListener, PicUploader.UploadCallback {
    protected ImageView faceLeft90Image;
    protected ImageView faceLeft45Image;
    protected ImageView faceMiddleImage;
    protected ImageView faceRight90Image;
    protected ImageView faceRight45Image;
    protected ImageView faceSmileImage;
    protected ImageView profileMiddleImage;
    protected ImageView profileRight90Image;
    /**
     * Path fields hold the URL passed to handleUploadResult for each face photo slot. An empty or
     * null value is what the step-status methods treat as a missing photo.
     */
    protected String faceLeft90Path;
    protected String faceLeft45Path;
    protected String faceMiddlePath;
    protected String faceRight90Path;
    protected String faceRight45Path;
    protected String faceSmilePath;
    protected String profileMiddlePath;
    protected String profileRight90Path;
    protected ImageView frontMouthView;
    protected ImageView sideMouthView;
    protected ImageView rightBiteView;
    protected ImageView leftBiteView;
    protected ImageView upperArchView;
    protected ImageView lowerArchView;
    /**
     * Shows the second of the two uploads made for request 4001, loaded under a fixed title rather
     * than imageTitle.
     */
    protected ImageView toothImageView;
    protected String frontMouthPath;
    /**
     * Read and written only through the static getToothLayoutCount and setToothLayoutCount, so
     * listener objects outside this class can keep a count here.
     */
    private int toothLayoutCount = 0;
    protected String sideMouthPath;
    protected String rightBitePath;
    protected String leftBitePath;
    protected String upperArchPath;
    protected String lowerArchPath;
    protected GridView toothGridView;
    /**
     * Backs the view 5 tooth grid, filled from ClinicUtils.getToothList by initToothAdapter.
     */
    public BaseListAdapter<ToothBean> toothAdapter;

    public TextView planOneAddView;
    private EditText toothRemarkInput;

    public String toothCode;
    private View permanentToothView;
    protected CheckBox lipNoCheck;
    protected CheckBox lipUpperCheck;
    protected CheckBox lipLowerCheck;
    protected CheckBox lipOpenCheck;
    /**
     * Indexed 0 to 10 by the updateStepNStatus methods and refreshAllStatus. Each one reads an
     * entry with get and writes it back with titleAdapter.updateItem at the same index, so the
     * list must hold at least eleven entries before refreshAllStatus runs.
     */
    public ArrayList<DocumentTitleBean> documentTitles;
    protected RelativeLayout overlappingLayout;
    protected ImageView overlappingImage;
    /**
     * Holds the uploaded URL of the 8001 head-shadow image. The 8002 overlap crop is also given it
     * as its base, and its upload makes overlappingLayout visible.
     */
    protected String shadowPath;
    protected String overlappingPath;
    protected String faceTypeOption;
    protected String angleTypeOption;
    protected ImageView headAnalysisImage;
    /**
     * Can briefly hold a local file URI after the image editor returns. The 9001 upload result
     * then replaces it with the server URL.
     */
    protected String headAnalysisPath;
    public LinearLayout shadowTableLayout;
    protected RadioGroup analysisModeGroup;
    protected ImageView beforeImage1;
    protected ImageView afterImage1;
    protected ImageView beforeImage2;
    protected ImageView afterImage2;
    protected TextView addTreatmentView;
    protected LinearLayout treatmentPicLayout2;
    /**
     * Set to "1" when the view 11 radio choice is the effect-reference option, otherwise "0".
     */
    protected String showEffectReference = "0";
    protected String beforeImage1Path;
    protected String afterImage1Path;
    protected String beforeImage2Path;
    protected String afterImage2Path;
    protected TextView jointTextView;
    protected TextView frontalSinusEditView;
    protected TextView wisdomAddTeethView;
    protected TextView cariesAddTeethView;
    protected TextView alveolarAddTeethView;
    protected TextView periodontalAddTeethView;
    protected TextView prosthesisAddTeethView;
    protected TextView toothNumAddTeethView;
    protected TextView rootAddTeethView;
    private GridView permanentToothGrid;
    private GridView deciduousToothGrid;
    private RelativeLayout toothBgLayout;
    public String frontalSinusNote;
    public String jointNote;
    protected View view8Root;
    private RelativeLayout shadowTableContainer;
    private RelativeLayout picLayout;
    protected View footerRoot;
    protected ImageView shadowImage;
    protected View view10Root;
    protected View view11Root;
    protected TextView planTwoDeleteView;
    protected TextView planThreeDeleteView;
    // 图片上传
    protected PicUploader picUploader;
    // 记录上传图片后的requestCode
    protected int pendingRequestCode;

    /** 裁剪目标的requestCode */
    protected int cropTargetCode;
    /**
     * Measured width and height in pixels of the image view that was last tapped, stored by
     * setCropScale. Multiplied by cropScale, they are the target crop size sent to the crop and
     * album screens.
     */
    protected float cropWidth;
    protected float cropHeight;
    // 屏幕宽度
    protected int screenWidth;
    // 内容区域最大宽度
    protected int contentWidth;
    // 屏幕高度
    protected int screenHeight;
    /**
     * Taken from the include_line_bitmap extra of the latest crop result. It is uploaded as a
     * follow-up image for 2003 and 2004, and as the first image for 4001, 4002 and 8002.
     */
    protected String lineBitmapPath;
    protected RadioGroup sideFaceGroup;

    // 方案1输入框原始文本
    String planOneOriginalText;
    // 当前选牙类型
    private String toothSelectionType;
    // 成人牙、乳牙选择界面
    private LinearLayout toothSelectLayout;

    private View deciduousToothView;
    private RelativeLayout permanentToothLayout;
    private RelativeLayout deciduousToothLayout;
    private TextView permanentToothTab;
    private TextView deciduousToothTab;
    private RadioButton yesRadio;
    private RadioButton noRadio;

    /**
     * Hold one flag per grid cell: 32 for the permanent grid and 20 for the deciduous grid once
     * filled. The adapters are built on these same list objects and refreshed with setData, so the
     * code clears and refills them in place. An empty list means that set is not being edited.
     */
    private List<Boolean> permanentToothStates;
    private List<Boolean> deciduousToothStates;
    private BaseListAdapter<Boolean> permanentToothAdapter;
    private BaseListAdapter<Boolean> deciduousToothAdapter;

    public ArrayList<ToothBean> toothList;

    protected String lipNoLabel;
    protected String lipUpperLabel;
    protected String lipLowerLabel;
    protected String lipOpenLabel;

    // 裁剪比例
    protected float cropScale = 1.0F;
    /**
     * Toggle state of the upper, lower and open lip boxes. onClick flips them together with the
     * matching label strings, and it is the labels it tests to decide whether a click may uncheck
     * a box.
     */
    protected boolean lipUpperChecked = false;
    protected boolean lipLowerChecked = false;
    protected boolean lipOpenChecked = false;
    public EditText occlusalCurveAbnormalInput;
    public TextView faceShapeSummary;
    public EditText habitInput;
    public EditText toothGapInput;
    public EditText otherInput;

    protected View view1Root;
    protected View view3Root;
    protected View view4Root;
    protected View view6Root;
    protected View view7Root;
    protected TextView faceScaleText;
    protected TextView faceLookText;
    public TextView faceShapeText;
    public String faceShape;
    protected String sideFace;
    // 计算图片尺寸
    // 宽度
    private int cellWidth;
    // 高度
    private int cellHeight;
    /**
     * Radio-backed options start from fixed default texts. onCheckedChanged overwrites each with
     * the checked button's text, so a section whose options all have defaults is never held back
     * by them.
     */
    protected String aboutOption = "对称";
    // 对称
    protected String symmetry = "对称";
    protected String faceRatio = "三等分";
    protected String middleLine = "对齐";
    protected String orthodonticOption = "否";
    // 面型
    public String faceShapeOption;
    protected String lipOption;
    protected String occlusalOption = "无";
    protected String laminationOption = "正常";
    // 覆盖
    protected String coverOption = "正常";

    // 正常/异常
    protected String occlusalCurveOption = "正常";
    protected String occlusalCurveAbnormalValue;

    // 右磨牙关系
    protected String molarRightOption;
    // 左磨牙关系
    protected String molarLeftOption;
    // 上中线
    protected String topMidlineOption;
    // 下中线
    protected String bottomMidlineOption;
    // 侧貌
    protected String sideFaceOption = "";
    // 颞下颌关节
    protected String jointOption = "正常";
    protected String habitText = "无";
    protected String toothGapText = "无";
    protected String otherText = "无";
    protected String jointStatus = "正常";
    protected String wisdomToothStatus = "正常";
    protected String frontalSinusStatus = "无异常";
    protected String cariesStatus = "无";
    protected String alveolarBoneStatus = "正常";
    protected String prosthesisStatus = "无";
    protected String periodontalStatus = "无";
    protected String toothNumStatus = "正常";
    protected String rootStatus = "正常";
    protected String otherStatus = "无";
    /**
     * Set to "1" only when the intro option is picked and the doctor profile reports complete.
     * Picking the other option sets "0".
     */
    protected String introDisplay = "0";

    protected String wisdomTeeth;
    protected String wisdomTeethRemark;
    protected String cariesTeeth;
    protected String cariesRemark;
    protected String alveolarTeeth;
    protected String alveolarRemark;
    protected String periodontalTeeth;
    protected String periodontalRemark;
    protected String prosthesisTeeth;
    protected String prosthesisRemark;
    protected String toothNumTeeth;
    protected String toothNumRemark;
    protected String rootTeeth;
    protected String rootRemark;

    protected ImageView fullMouthImage;
    protected EditText fullMouthOtherInput;
    protected String fullMouthPath;
    protected String toothImagePath;
    /**
     * Holds the avatarUrl path of a 4001 crop between its two uploads. While it is non-empty, the
     * next 4001 result is the line bitmap for frontMouthView; once empty, the result is the plain
     * image for toothImageView.
     */
    protected String pendingFrontMouthUrl;
    /**
     * -1 means no choice. refreshAllStatus treats any other value as completing step 4.
     */
    public int selectedIndex = -1;
    /**
     * 1 selects the image form of step 8 and 2 the table form. The view9 radio group sets it, and
     * updateStep8Status reads it to choose which test applies.
     */
    protected int analysisMode = 1;
    public TextView planTwoAddView;
    public EditText planOneInput;
    public EditText planTwoInput;
    public EditText planThreeInput;
    public String planOneText;
    public String planTwoText;
    public String planThreeText;
    public String remarkText;
    /**
     * Set to 1, 2 or 3 by onPlanStarted, onPlanTwoInit and onPlanThreeInit to record which plan
     * input was initialised last.
     */
    public int currentPlan;
    public int planOneStart = 0;
    public int planOneCount = 0;
    public int planTwoStart = 0;
    public int planTwoCount = 0;
    public int planThreeStart = 0;
    public int planThreeCount = 0;
    public int remarkCount = 0;
    // 编辑已有方案
    private boolean editMode;
    // 方案输入框光标位置
    private int cursorPosition;
    // 方案输入框监听状态
    public String lastAction;
    public String planTwoState;
    public String planThreeState;
    public String previousText;
    public String beforeText;
    public int changeStart;
    public int changeCount;
    public int beforeStart;
    public int beforeCount;
    public int editStart;
    public int editCount;
    public int prevLength;
    public int textLength;
    public int beforeLength;
    public int changedLength;
    public int afterLength;

    /**
     * Must be called before initData, because loadDocumentTitles and initView9 read editMode
     * there. A later call changes neither the title list already built nor whether the shadow
     * table was fetched.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Static so that listener classes holding only the activity can store the plan input's cursor
     * position. updateCursor makes the same assignment, and getCursorPosition reads it back.
     */
    public static void setCursorPosition(DocumentBaseActivity activity, int position) {
        activity.cursorPosition = position;
    }

    public static int getCursorPosition(DocumentBaseActivity activity) {
        return activity.cursorPosition;
    }

    public static void updateCursor(DocumentBaseActivity activity, int position) {
        activity.cursorPosition = position;
    }

    // 方案输入框获得焦点并填入模板后
    public void onPlanStarted() {
        currentPlan = 1;
    }

    public void onPlanTwoInit() {
        currentPlan = 2;
    }

    public void onPlanThreeInit() {
        currentPlan = 3;
    }

    // 供外部监听类访问私有成员
    public static int setToothLayoutCount(DocumentBaseActivity activity, int count) {
        // Returns the value it was given, so a caller can store and use the count in one
        // expression.
        activity.toothLayoutCount = count;
        return count;
    }

    public static RelativeLayout getToothBgLayout(DocumentBaseActivity activity) {
        return activity.toothBgLayout;
    }

    public static View getPermanentToothView(DocumentBaseActivity activity) {
        return activity.permanentToothView;
    }

    public static GridView getPermanentToothGrid(DocumentBaseActivity activity) {
        return activity.permanentToothGrid;
    }

    public static View getDeciduousToothView(DocumentBaseActivity activity) {
        return activity.deciduousToothView;
    }

    public static GridView getDeciduousToothGrid(DocumentBaseActivity activity) {
        return activity.deciduousToothGrid;
    }

    /**
     * These static bridges let outside listeners reach the private checkDate, updateStep8Status
     * and updateStep6Status methods, and the private footer radio buttons, without widening their
     * visibility.
     */
    public static void callCheckDate(DocumentBaseActivity activity) {
        activity.checkDate();
    }

    public static void callUpdateStep8Status(DocumentBaseActivity activity) {
        activity.updateStep8Status();
    }

    public static RadioButton getNoRadio(DocumentBaseActivity activity) {
        return activity.noRadio;
    }

    public static RadioButton getYesRadio(DocumentBaseActivity activity) {
        return activity.yesRadio;
    }

    public static void callUpdateStep6Status(DocumentBaseActivity activity) {
        activity.updateStep6Status();
    }

    public static int getToothLayoutCount(DocumentBaseActivity activity) {
        return activity.toothLayoutCount;
    }

    /**
     * Must run before initData, because initData and every initViewN add headers to rightList and
     * set leftList's adapter. Both lists are null until this method assigns them.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.create_document);
        leftList = (ListView) findView(R.id.create_document_left_list);
        rightList = (ListView) findView(R.id.create_document_right_list);
    }

    /**
     * Order matters here. The titles and titleAdapter come first because every status method
     * indexes them. Screen metrics and contentWidth come next because initView2 to initView11 size
     * their layouts from them. initView2 must precede initView3, which reuses cellWidth and
     * cellHeight. Headers appear in the order the initViewN calls add them, and the right list's
     * adapter is set only after all headers and the footer are added, which older ListView
     * versions require.
     */
    @Override
    protected void initData() {
        loadDocumentTitles(editMode);
        // One uploader serves every photo, and results come back through onResult. For that reason
        // pendingRequestCode has to name the target slot before each upload starts.
        picUploader = new PicUploader(this);
        picUploader.setCallback(this);
        screenWidth = MobileUtils.getScreenWidth(this);
        screenHeight = MobileUtils.getScreenHight(this);
        // Example: a 1080 px screen at density 2 gives (1080 - 120) * 3 / 4 = 720 px. The size
        // examples below start from this width and density.
        contentWidth = (screenWidth - ConversionUnits.dp2px(this, 60)) * 3 / 4;

        initView1();
        initView2();
        initView3();
        initView4();
        initView5();
        initView6();
        initView7();
        initView8();
        initView9();
        initView10();
        initView11();
        initFooter();

        // Set after the last header and the footer are added; the headers are the form itself.
        rightList.setAdapter(new DocumentBaseAdapter(this));
        leftList.setOnItemClickListener(new DocumentItemClickListener(this));
        ViewUtils.setListenser(this, findView(R.id.create_document_close), findView(R.id.create_document_save));

        permanentToothGrid = (GridView) findView(R.id.tooth_grid);
        deciduousToothGrid = (GridView) findView(R.id.tooth_deciduous_grid);
        toothSelectLayout = (LinearLayout) findView(R.id.select_tooth_layout);
        toothBgLayout = (RelativeLayout) findView(R.id.tooth_bg_layout);
        permanentToothView = findView(R.id.tooth_view);
        deciduousToothView = findView(R.id.tooth_deciduous_view);
        permanentToothLayout = (RelativeLayout) findView(R.id.permanent_tooth_view);
        deciduousToothLayout = (RelativeLayout) findView(R.id.deciduous_tooth_view);
        toothRemarkInput = (EditText) findView(R.id.teeth_remark);
        ClinicUtils.addTextWatchers(this, toothRemarkInput);
        // The adapters keep references to these lists. Clearing and refilling them, then calling
        // setData, is how the grids are redrawn elsewhere.
        permanentToothStates = new ArrayList<Boolean>();
        permanentToothAdapter = new GridItemAdapter(this, permanentToothStates, R.layout.tooth_grid_item);
        permanentToothGrid.setAdapter(permanentToothAdapter);
        deciduousToothStates = new ArrayList<Boolean>();
        deciduousToothAdapter = new GridItemAdapter(this, deciduousToothStates, R.layout.tooth_grid_item);
        deciduousToothGrid.setAdapter(deciduousToothAdapter);
        // The listener is attached to the layout pass of toothBgLayout, so it runs once that
        // layout has a measured size. It reaches the grids and tooth views through the static
        // getters above.
        toothBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ToothGridLayoutListener(this));

        permanentToothTab = (TextView) findView(R.id.permanent_tooth);
        deciduousToothTab = (TextView) findView(R.id.deciduous_teeth);

        ViewUtils.setListenser(this, toothSelectLayout, deciduousToothTab, permanentToothTab,
                findView(R.id.select_tooth_layout_yes),
                findView(R.id.select_tooth_layout_no));
    }

    /**
     * complete is the editMode flag passed in from initData. The returned list backs both
     * documentTitles and the new titleAdapter, which every status update then writes through.
     */
    protected void loadDocumentTitles(boolean complete) {
        documentTitles = ClinicUtils.getDocumentTitles(complete);
        titleAdapter = new TitleAdapter(this, documentTitles, R.layout.create_document_title);
        leftList.setAdapter(titleAdapter);
    }

    protected ListView leftList;
    public ListView rightList;
    protected String patientBirthday;
    protected String imageTitle = "";
    protected TextView dateView;
    protected DateWheelPicker dateWheel;
    public EditText nameInput;
    public TextView ageView;
    protected TextView birthdayView;
    public EditText complaintInput;
    public AgeWheelPicker ageWheel;
    public BaseListAdapter titleAdapter;
    /**
     * Set to "date" or "birthday" by onClick just before the shared date wheel opens, and read by
     * applyDate to decide which text view receives the result.
     */
    protected String pickerTarget;
    protected String dateValue;
    protected String patientName;
    protected String patientGender = "男";
    protected String patientAge;
    protected String complaintText;

    /**
     * Basic-info header. Date, birthday and age open wheel pickers via onClick, the sex radio
     * group goes to onCheckedChanged, and name and complaint edits each get a
     * BasicInfoTextWatcher.
     */
    private void initView1() {
        view1Root = LayoutInflater.from(this).inflate(
                R.layout.create_document_view1, null);
        dateView = (TextView) view1Root.findViewById(R.id.view1_date);
        nameInput = (EditText) view1Root.findViewById(R.id.view1_name);
        ageView = (TextView) view1Root.findViewById(R.id.view1_age);
        birthdayView = (TextView) view1Root.findViewById(R.id.view1_birthday);
        complaintInput = (EditText) view1Root
                .findViewById(R.id.view1_complaint);
        ViewUtils.setCheckListenser(this, view1Root.findViewById(R.id.view1_sex_group));
        rightList.addHeaderView(view1Root);
        ViewUtils.setListenser(this, dateView, birthdayView, ageView);
        initWheels();
        // 输入框监听
        nameInput.addTextChangedListener(new BasicInfoTextWatcher(this));
        complaintInput.addTextChangedListener(new BasicInfoTextWatcher(this));
    }

    // 日期和年龄滚轮
    private void initWheels() {

        // The record date starts as today's date. Both wheels are bound to containers found in the
        // activity layout, not in this header. One date wheel serves both the record date and the
        // birthday, with pickerTarget choosing which field it fills.
        dateValue = CommonUtils.getCurrentDate();
        dateView.setText(dateValue);
        // 日期控件
        dateWheel = new DateWheelPicker((RelativeLayout) findView(R.id.timeWheelViewRl),
                null, true);
        dateWheel.setOnSubmitListener(new TimeSubmitListener(this));
        // 年龄控件
        ageWheel = new AgeWheelPicker((RelativeLayout) findView(R.id.ageWheelViewRl), null,
                true);
        ageWheel.setOnSubmitListener(new DocumentRefreshClickListener(this));
    }

    /**
     * Step 0 counts as complete only when name, gender, age, birthday and complaint are all
     * non-empty after readBasicInfo. The record date is read but not tested. Gender starts from
     * its default text, so it passes unless the checked radio yields empty text.
     */
    public void updateStep0Status() {
        readBasicInfo();
        DocumentTitleBean titleBean = documentTitles.get(0);
        if (TextUtils.isEmpty(patientName) || TextUtils.isEmpty(patientGender)
                || TextUtils.isEmpty(patientAge) || TextUtils.isEmpty(patientBirthday)
                || TextUtils.isEmpty(complaintText)) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(0, titleBean);
    }

    /**
     * Refreshes the cached strings from the widgets. updateStep0Status and validateBasicInfo call
     * it first so they never test stale values.
     */
    protected void readBasicInfo() {
        dateValue = getTrimmedText(dateView);
        patientName = getTrimmedText(nameInput);
        patientAge = getTrimmedText(ageView);
        patientBirthday = getTrimmedText(birthdayView);
        complaintText = getTrimmedText(complaintInput);
    }

    /**
     * Rejects a picked date that is later than today and applies any other date. The wheel text is
     * sliced by position: year from characters 0 to 3, month from 5 to 6, and day from 8 up to but
     * not including the last character. A leading zero is stripped from month and day before
     * parsing. Calendar.MONTH is zero-based, hence month + 1. Example: if today is month 3, day
     * 10, then month 3 day 11 of this year shows the toast, while month 2, or any earlier year, is
     * applied.
     */
    private void checkDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String yearStr = dateWheel.getDateText()
                .substring(0, 4);
        String monthStr = dateWheel.getDateText().substring(5,
                7);
        if (monthStr.substring(0, 1).equals("0")) {
            monthStr = monthStr.substring(1, 2);
        }
        String dayStr = dateWheel.getDateText().substring(
                8, dateWheel.getDateText().length() - 1);
        if (dayStr.substring(0, 1).equals("0")) {
            dayStr = dayStr.substring(1, 2);
        }
        // The comparison goes year first, then month, then day, and only equal higher parts reach
        // the next test. A picked date equal to today falls through to applyDate.
        if (Integer.parseInt(yearStr) > year) {
            showToast("请选择正确的日期");
        } else if (Integer.parseInt(yearStr) == year) {
            if (Integer.parseInt(monthStr) > (month + 1)) {
                showToast("请选择正确的日期");
            } else if (Integer.parseInt(monthStr) == (month + 1)) {
                if (Integer.parseInt(dayStr) > day) {
                    showToast("请选择正确的日期");
                } else
                    applyDate();
            } else
                applyDate();
        } else
            applyDate();
    }

    /**
     * Hides the wheel and writes its text only if the text is non-empty. An unknown or null
     * pickerTarget writes nothing.
     */
    private void applyDate() {
        dateWheel.hide();
        String result = dateWheel.getDateText();
        if (!TextUtils.isEmpty(result)) {
            if ("date".equals(pickerTarget)) {
                TextTools.setText(dateView, result);
            } else if ("birthday".equals(pickerTarget)) {
                TextTools.setText(birthdayView, result);
                // The age is derived from the picked date, written with the 岁 suffix, and the age
                // wheel is moved to index age - 1. For example, an age of 7 selects index 6, so
                // the wheel starts matching the text.
                TextTools.setText(ageView, CommonUtils.calculateAge(dateWheel.getDate()) + "岁");
                ageWheel.setSelectedIndex(CommonUtils.calculateAge(dateWheel.getDate()) - 1);// 年龄默认
            }
        }
    }

    private void initView2() {
        // With contentWidth 720 and density 2, cellWidth = (720 - 230) / 3 = 163 and cellHeight =
        // 163 * 259 / 194 = 217 in integer arithmetic. Both rows of face photos take this height.
        cellWidth = (contentWidth - ConversionUnits.dp2px(this, 115)) / 3;
        cellHeight = cellWidth * 259 / 194;
        View root = LayoutInflater.from(this).inflate(R.layout.create_document_view2, null);
        ViewUtils.setH(root.findViewById(R.id.view2_top_layout), cellHeight);
        ViewUtils.setH(root.findViewById(R.id.view2_bottom_layout), cellHeight);
        faceLeft90Image = (ImageView) root.findViewById(R.id.view2_face_left90_image);
        faceLeft45Image = (ImageView) root.findViewById(R.id.view2_face_left45_image);
        faceMiddleImage = (ImageView) root.findViewById(R.id.view2_face_middle_image);
        faceRight90Image = (ImageView) root.findViewById(R.id.view2_face_right90_image);
        faceRight45Image = (ImageView) root.findViewById(R.id.view2_face_right45_image);
        faceSmileImage = (ImageView) root.findViewById(R.id.view2_face_middle_smile_image);
        rightList.addHeaderView(root);
        ViewUtils.setListenser(this, faceLeft90Image, faceLeft45Image, faceMiddleImage, faceRight90Image,
                faceRight45Image, faceSmileImage);
    }

    /**
     * Profile header. It reuses the face cell size and adds a computed left margin. The face
     * shape, ratio and profile texts open picker dialogs whose choices arrive in onPicPick as
     * "301", "300" and "302".
     */
    private void initView3() {
        view3Root = LayoutInflater.from(this)
                .inflate(R.layout.create_document_view3, null);
        ViewUtils.setWH(view3Root.findViewById(R.id.view3_left_layout), cellWidth, cellHeight);
        ViewUtils.setWH(view3Root.findViewById(R.id.view3_right_layout), cellWidth, cellHeight);
        // Example with the numbers above: (720 - 2 * 163 - 260) / 18 = 134 / 18 = 7 px.
        ViewUtils.setLeftMargin(view3Root.findViewById(R.id.view3_left_layout),
                (contentWidth - cellWidth * 2 - ConversionUnits.dp2px(this, 130)) / 18);
        profileRight90Image = (ImageView) view3Root.findViewById(R.id.view3_face_right90_image);
        profileMiddleImage = (ImageView) view3Root.findViewById(R.id.view3_face_middle_image);
        faceShapeText = (TextView) view3Root.findViewById(R.id.view3_face_shape);
        faceScaleText = (TextView) view3Root.findViewById(R.id.view3_face_scale);
        faceLookText = (TextView) view3Root.findViewById(R.id.view3_face_look);
        rightList.addHeaderView(view3Root);
        ViewUtils.setCheckListenser(this, view3Root.findViewById(R.id.view3_group));
        ViewUtils.setListenser(this, faceShapeText, faceScaleText, faceLookText);
    }

    /**
     * Intraoral header. Its six image views are slots 4001 to 4006, and its four radio groups feed
     * middleLine, aboutOption, laminationOption and coverOption.
     */
    private void initView4() {
        view4Root = LayoutInflater.from(this).inflate(R.layout.create_document_view4, null);
        // Top row: (720 - 200) * 3 / 4 = 390, so the height is 390 * 240 / 444 = 210. Bottom row:
        // (720 - 260) / 4 = 115, so the height is 115 * 105 / 151 = 79, all in integer pixels.
        int width = (contentWidth - ConversionUnits.dp2px(this, 100)) * 3 / 4;
        ViewUtils.setH(view4Root.findViewById(R.id.view4_top_left_layout), width * 240 / 444);
        width = (contentWidth - ConversionUnits.dp2px(this, 130)) / 4;
        ViewUtils.setH(view4Root.findViewById(R.id.view4_bottom_layout), width * 105 / 151);
        rightList.addHeaderView(view4Root);

        frontMouthView = (ImageView) view4Root.findViewById(R.id.view4_image1);
        sideMouthView = (ImageView) view4Root.findViewById(R.id.view4_image2);
        rightBiteView = (ImageView) view4Root.findViewById(R.id.view4_image3);
        leftBiteView = (ImageView) view4Root.findViewById(R.id.view4_image4);
        upperArchView = (ImageView) view4Root.findViewById(R.id.view4_image5);
        lowerArchView = (ImageView) view4Root.findViewById(R.id.view4_image6);
        ViewUtils.setCheckListenser(this, view4Root.findViewById(R.id.view4_middle_group),
                view4Root.findViewById(R.id.view4_about_group), view4Root.findViewById(R.id.view4_lamination_group),
                view4Root.findViewById(R.id.view4_cover_group));
        ViewUtils.setListenser(this, frontMouthView, sideMouthView, rightBiteView, leftBiteView, upperArchView,
                lowerArchView);
    }

    private void initView5() {
        View root = LayoutInflater.from(this).inflate(R.layout.create_document_view5, null);
        toothGridView = (GridView) root.findViewById(R.id.view5_grid);
        toothImageView = (ImageView) root.findViewById(R.id.view5_image);
        // Example: (720 - 240) * 112 / 640 = 84 px high. This view later shows the second 4001
        // upload.
        ViewUtils.setH(root.findViewById(R.id.view5_image_layout),
                (contentWidth - ConversionUnits.dp2px(this, 120)) * 112 / 640);
        initToothAdapter();
        rightList.addHeaderView(root);
    }

    /**
     * The grid is bound to toothList and toothAdapter, which are public so outside listener
     * classes can reach them.
     */
    private void initToothAdapter() {
        toothList = ClinicUtils.getToothList();
        toothAdapter = new ToothGridAdapter(this, toothList, R.layout.view5_grid_item);
        toothGridView.setAdapter(toothAdapter);
    }

    /**
     * Examination header. Most radio groups go to onCheckedChanged. The face-shape summary and the
     * four lip check boxes are click targets handled in onClick. Each free-text input gets its own
     * watcher class bound to this activity.
     */
    private void initView6() {
        view6Root = LayoutInflater.from(this).inflate(R.layout.create_document_view6, null);
        faceShapeSummary = (TextView) view6Root.findViewById(R.id.view6_face_shape);
        habitInput = (EditText) view6Root.findViewById(R.id.view6_habit);
        toothGapInput = (EditText) view6Root.findViewById(R.id.view6_tooth_gap);
        otherInput = (EditText) view6Root.findViewById(R.id.view6_other);
        occlusalCurveAbnormalInput = (EditText) view6Root
                .findViewById(R.id.view6_occlusal_curve_group_abnormal_value);
        sideFaceGroup = (RadioGroup) view6Root
                .findViewById(R.id.view6_side_face);
        lipNoCheck = (CheckBox) view6Root
                .findViewById(R.id.view6_lip_group_no);
        lipUpperCheck = (CheckBox) view6Root
                .findViewById(R.id.view6_lip_group_upper);
        lipLowerCheck = (CheckBox) view6Root
                .findViewById(R.id.view6_lip_group_lower);
        lipOpenCheck = (CheckBox) view6Root
                .findViewById(R.id.view6_lip_group_open);
        rightList.addHeaderView(view6Root);
        // sideFaceGroup is also checked from code in onPicPick "302". That call lands in
        // onCheckedChanged just as a user tap would.
        ViewUtils.setCheckListenser(this, view6Root.findViewById(R.id.view6_occlusal_group),
                view6Root.findViewById(R.id.view6_occlusal_curve_group),
                view6Root.findViewById(R.id.view6_molar_right_group), sideFaceGroup,
                view6Root.findViewById(R.id.view6_molar_left_group),
                view6Root.findViewById(R.id.view6_top_midline_group), view6Root.findViewById(R.id.view6_bottom_midline_group),
                view6Root.findViewById(R.id.view6_joint_group), view6Root.findViewById(R.id.view6_orthodontic_group));
        ViewUtils
                .setListenser(this, faceShapeSummary, lipNoCheck, lipUpperCheck, lipLowerCheck, lipOpenCheck);
        occlusalCurveAbnormalInput.addTextChangedListener(new TitleLengthWatcher(this));

        habitInput.addTextChangedListener(new TitleLimitWatcher(this));

        toothGapInput.addTextChangedListener(new SubtitleLimitWatcher(this));

        otherInput.addTextChangedListener(new NoteLimitWatcher(this));
    }

    /**
     * Complete when face shape, both molar relations, both midlines and the side face are
     * non-empty. The other view 6 options start from non-empty defaults and are not tested.
     * sideFaceOption starts as "", so a fresh form fails here until a profile is chosen.
     */
    public void updateStep5Status() {
        DocumentTitleBean titleBean = documentTitles.get(5);
        if (TextUtils.isEmpty(faceShapeOption) || TextUtils.isEmpty(molarRightOption)
                || TextUtils.isEmpty(molarLeftOption) || TextUtils.isEmpty(topMidlineOption)
                || TextUtils.isEmpty(bottomMidlineOption) || TextUtils.isEmpty(sideFaceOption)
                ) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(5, titleBean);
    }

    /**
     * Full-mouth header. The image is slot 7001. Each add-teeth text opens the tooth overlay with
     * a type code from "1" to "7" via onClick, and the joint and frontal-sinus texts open an edit
     * dialog.
     */
    private void initView7() {
        view7Root = LayoutInflater.from(this).inflate(R.layout.create_document_view7, null);
        fullMouthImage = (ImageView) view7Root.findViewById(R.id.view7_image);
        // Example: (720 - 200) * 312 / 641 = 253 px.
        ViewUtils.setH(view7Root.findViewById(R.id.view7_image_layout),
                (contentWidth - ConversionUnits.dp2px(this, 100)) * 312 / 641);
        fullMouthOtherInput = (EditText) view7Root.findViewById(R.id.view7_other);

        jointTextView = (TextView) view7Root.findViewById(R.id.view7_joint_text);
        frontalSinusEditView = (TextView) view7Root.findViewById(R.id.view7_upper_frontal_sinus_edit);

        wisdomAddTeethView = (TextView) view7Root.findViewById(R.id.view7_wisdom_tooth_add_teeth);
        cariesAddTeethView = (TextView) view7Root.findViewById(R.id.view7_caries_add_teeth);
        alveolarAddTeethView = (TextView) view7Root.findViewById(R.id.view7_alveolar_bone_add_teeth);
        periodontalAddTeethView = (TextView) view7Root.findViewById(R.id.view7_periodontal_disease_add_teeth);
        prosthesisAddTeethView = (TextView) view7Root.findViewById(R.id.view7_rosthesis_group_add_teeth);
        toothNumAddTeethView = (TextView) view7Root.findViewById(R.id.view7_teeth_num_add_teeth);
        rootAddTeethView = (TextView) view7Root.findViewById(R.id.view7_root_add_teeth);
        ViewUtils.setListenser(this, jointTextView, frontalSinusEditView, wisdomAddTeethView, cariesAddTeethView, alveolarAddTeethView,
                periodontalAddTeethView, prosthesisAddTeethView, toothNumAddTeethView, rootAddTeethView);
        rightList.addHeaderView(view7Root);
        ViewUtils.setListenser(this, fullMouthImage);
        ViewUtils.setCheckListenser(this, view7Root.findViewById(R.id.view7_joint_group),
                view7Root.findViewById(R.id.view7_wisdom_tooth_group), view7Root.findViewById(R.id.view7_upper_frontal_sinus_group),
                view7Root.findViewById(R.id.view7_caries_group), view7Root.findViewById(R.id.view7_alveolar_bone_group),
                view7Root.findViewById(R.id.view7_periodontal_disease_group), view7Root.findViewById(R.id.view7_root_group),
                view7Root.findViewById(R.id.view7_rosthesis_group), view7Root.findViewById(R.id.view7_teeth_num_group));

        ClinicUtils.addTextWatchers(this, fullMouthOtherInput);
        bindFocusListeners(fullMouthOtherInput);
    }

    /**
     * Head-shadow header. The shadow image is slot 8001 and the overlap image is slot 8002.
     * overlappingLayout is only made visible once the 8001 upload returns.
     */
    private void initView8() {
        view8Root = LayoutInflater.from(this)
                .inflate(R.layout.create_document_view8, null);
        // Example: (720 - 200) / 2 = 260, then 260 * 283 / 277 = 265 px, evaluated left to right
        // in integers.
        ViewUtils.setH(view8Root.findViewById(R.id.view8_image_layout),
                (contentWidth - ConversionUnits.dp2px(this, 100)) / 2 * 283 / 277);
        shadowImage = (ImageView) view8Root.findViewById(R.id.view8_shadow);
        overlappingImage = (ImageView) view8Root
                .findViewById(R.id.view8_overlapping);
        overlappingLayout = (RelativeLayout) view8Root.findViewById(R.id.view8_overlapping_layout);
        rightList.addHeaderView(view8Root);
        ViewUtils.setListenser(this, shadowImage, overlappingImage);
        ViewUtils.setCheckListenser(this, view8Root.findViewById(R.id.view8_face_type_group),
                view8Root.findViewById(R.id.view8_angle_type_group));
    }

    /**
     * Step 8 header with two forms: image slot 9001, and a table filled from shadowItems.
     * analysisModeGroup switches between them in onCheckedChanged. The add-item click opens the
     * table editor for request 9002.
     */
    private void initView9() {
        View root = LayoutInflater.from(this)
                .inflate(R.layout.create_document_view9, null);
        headAnalysisImage = (ImageView) root
                .findViewById(R.id.view9_image);
        shadowTableContainer = (RelativeLayout) root.findViewById(R.id.table_layout);
        shadowTableLayout = (LinearLayout) root.findViewById(R.id.view9_table_layout);
        picLayout = (RelativeLayout) root.findViewById(R.id.pic_layout);
        analysisModeGroup = (RadioGroup) root.findViewById(R.id.view9_group);
        ViewUtils.setListenser(this, root.findViewById(R.id.view9_add_item));
        ViewUtils.setCheckListenser(this, analysisModeGroup);
        rightList.addHeaderView(root);
        ViewUtils.setListenser(this, headAnalysisImage);
        ClinicUtils.disableTouch(root.findViewById(R.id.view9_table_scroll));
        // 获取头影分析表格数据（编辑时用方案自己的表格）
        if (!editMode) loadShadowList();
    }

    /**
     * Fetches the head-shadow rows on the io scheduler and delivers them on the main thread to a
     * ShadowListObserver holding this activity. onCheckedChanged calls it again when the table
     * form is shown while shadowItems is still empty.
     */
    private void loadShadowList() {
        new OrthodonticRetrofitProvider().getRetrofit()
                .create(ApiService.class)
                .getDentistHeadShadow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShadowListObserver(this));
    }

    /**
     * Rows of the table form. The 9002 result replaces the whole list, and renderShadowItems draws
     * it. An empty list means no rows have been loaded yet.
     */
    public List<ShadowListResponse> shadowItems = new ArrayList<ShadowListResponse>();

    /**
     * Rebuilds every row from shadowItems after clearing the layout, so repeated calls do not
     * duplicate rows.
     */
    public void renderShadowItems() {
        // More than four rows fixes the container at 270 dp. Otherwise the height is 41 dp for
        // each item plus one extra row, plus 35 dp. For example, 3 items give 41 * 4 + 35 = 199
        // dp, and an empty list gives 76 dp.
        if (CollectionUtils.size(shadowItems) > 4) {
            ViewUtils.setH(shadowTableContainer, ConversionUnits.dp2px(this, 270));
        } else {
            int currSize = ConversionUnits.dp2px(this, 41) * (CollectionUtils.size(shadowItems) + 1);
            ViewUtils.setH(shadowTableContainer, currSize + ConversionUnits.dp2px(this, 35));
        }
        shadowTableLayout.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(shadowItems); i++) {
            View root = LinearLayout.inflate(this, R.layout.view9_item, null);
            TextView projectView = (TextView) root.findViewById(R.id.view9_item_project);
            TextView normalView = (TextView) root.findViewById(R.id.view9_item_normal);
            EditText valueView = (EditText) root.findViewById(R.id.view9_item_value);
            projectView.setText(shadowItems.get(i).projectName);
            normalView.setText(shadowItems.get(i).average + "±" + shadowItems.get(i).scope);
            valueView.setText(shadowItems.get(i).value);
            shadowTableLayout.addView(root);
            // The watcher is added after setText, so filling the row from its item does not fire
            // it.
            valueView.addTextChangedListener(new ShadowValueTextWatcher(this));
        }
    }

    public LinearLayout planLayout;

    /**
     * Starts the plan area with a single footer item in planLayout. initPlanOne reads it as child
     * 0. initPlanTwo and initPlanThree expect children 1 and 2 to exist by the time they run.
     */
    private void initView10() {
        view10Root = LayoutInflater.from(this).inflate(R.layout.create_document_view10, null);
        planLayout = (LinearLayout) view10Root.findViewById(R.id.footer_plan_layout);
        View root = LinearLayout.inflate(this, R.layout.create_document_footer_item, null);
        planLayout.addView(root);
        rightList.addHeaderView(view10Root);
        initPlanOne();
    }

    /**
     * Before-and-after header. Slots 1101 and 1102 form the first pair and 1103 and 1104 the
     * second. The second pair's layout is swapped in by the add view and removed by the delete
     * view.
     */
    private void initView11() {
        view11Root = LayoutInflater.from(this)
                .inflate(R.layout.create_document_view11, null);
        beforeImage1 = (ImageView) view11Root.findViewById(R.id.view11_before_image1);
        afterImage1 = (ImageView) view11Root.findViewById(R.id.view11_after_image1);
        // Example: (720 - 300) / 2 = 210, then 210 * 195 / 260 = 157 px for both image rows.
        int h = (contentWidth - ConversionUnits.dp2px(this, 150)) / 2 * 195 / 260;
        ViewUtils.setH(view11Root.findViewById(R.id.view11_image_layout), h);
        ViewUtils.setH(view11Root.findViewById(R.id.treatment_pic_layout2), h);
        beforeImage2 = (ImageView) view11Root.findViewById(R.id.view11_before_image2);
        afterImage2 = (ImageView) view11Root.findViewById(R.id.view11_after_image2);
        addTreatmentView = (TextView) view11Root.findViewById(R.id.view11_add_treatment);
        treatmentPicLayout2 = (LinearLayout) view11Root.findViewById(R.id.treatment_pic_layout2);
        ViewUtils.setCheckListenser(this, view11Root.findViewById(R.id.view11_group));
        rightList.addHeaderView(view11Root);
        ViewUtils
                .setListenser(this, view11Root.findViewById(R.id.view11_delete), addTreatmentView,
                        beforeImage1, afterImage1, beforeImage2, afterImage2);
    }

    /**
     * Footer holding the yes and no radios of view10_group. Their choice drives introDisplay, and
     * the 1201 result sets them again.
     */
    private void initFooter() {
        footerRoot = LayoutInflater.from(this)
                .inflate(R.layout.create_document_footer, null);
        yesRadio = (RadioButton) footerRoot.findViewById(R.id.view10_group_yes);
        noRadio = (RadioButton) footerRoot.findViewById(R.id.view10_group_no);
        rightList.addFooterView(footerRoot);
        ViewUtils.setCheckListenser(this, footerRoot.findViewById(R.id.view10_group));
    }

    /**
     * Re-evaluates all eleven titles in index order. Step 0 re-reads its widgets through
     * readBasicInfo, while the other steps test only the cached fields.
     */
    public void refreshAllStatus() {
        updateStep0Status();
        updateStep1Status();
        updateStep2Status();
        updateStep3Status();
        // Step 4 has no method of its own. It is complete whenever selectedIndex is not -1.
        DocumentTitleBean titleBean = documentTitles.get(4);
        if (selectedIndex == -1) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(4, titleBean);
        updateStep5Status();
        updateStep6Status();
        updateStep7Status();
        updateStep8Status();
        updateStep9Status();
        updateStep10Status();
    }

    /**
     * Dispatches on the RadioGroup id, stores the checked button's text in the field for that
     * group, and refreshes the title of the step that field belongs to. Some groups store a value
     * without refreshing any title, such as view 7's joint group, view 11's group and the footer
     * group.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (radioGroup.getId()) {
            case R.id.view10_group:
                // Showing the intro needs a complete doctor profile, meaning getIsPerfect returns
                // "1". Otherwise a choice dialog opens and introDisplay keeps its previous value.
                // The 1201 result later re-checks the profile and resets the radios.
                if ("显示医生个人介绍".equals(ClinicUtils.getCheckedText(radioGroup, checkId))) {
                    if ("1".equals(PrefsStore.loadDentist(this).getIsPerfect())) {
                        introDisplay = "1";
                    } else {
                        DialogUtils.showChoiceDialog(this, "无个人介绍", "您的个人介绍还未完善，是否前往完善医生资料？", "算了，不显示", "前往完善",
                                new ModeSwitchCallback(DocumentBaseActivity.this));
                    }
                } else {
                    introDisplay = "0";
                }
                break;
            case R.id.view1_sex_group:
                patientGender = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep0Status();
                break;
            case R.id.view11_group:
                showEffectReference = "显示治疗效果参考".equals(ClinicUtils.getCheckedText(radioGroup, checkId)) ? "1" : "0";
                break;
            case R.id.view3_group:
                symmetry = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep2Status();
                break;
            case R.id.view4_middle_group:
                middleLine = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep3Status();
                break;
            case R.id.view4_about_group:
                aboutOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep3Status();
                break;
            case R.id.view4_lamination_group:
                laminationOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep3Status();
                break;
            case R.id.view4_cover_group:
                coverOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep3Status();
                break;
            case R.id.view6_occlusal_curve_group:
                occlusalCurveOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                // The free-text value input is shown only while a non-normal curve is checked.
                if (checkId == R.id.view6_occlusal_curve_group_normal) {
                    ViewUtils.viewGone(occlusalCurveAbnormalInput);
                } else {
                    ViewUtils.viewVisible(occlusalCurveAbnormalInput);
                }
                updateStep5Status();
                break;
            case R.id.view6_molar_right_group:
                molarRightOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_molar_left_group:
                molarLeftOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_top_midline_group:
                topMidlineOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_bottom_midline_group:
                bottomMidlineOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_lip_group_no:
                lipNoCheck.setChecked(true);
                lipUpperCheck.setChecked(false);
                lipLowerCheck.setChecked(false);
                lipUpperCheck.setChecked(false);
                updateStep5Status();
                break;
            case R.id.view6_lip_group_upper:
                lipNoCheck.setChecked(false);
                lipUpperCheck.setChecked(true);
                lipLowerCheck.setChecked(lipLowerCheck.isChecked());
                lipOpenCheck.setChecked(lipOpenCheck.isChecked());
                updateStep5Status();
                break;
            case R.id.view6_lip_group_lower:
                lipNoCheck.setChecked(false);
                lipUpperCheck.setChecked(lipUpperCheck.isChecked());
                lipLowerCheck.setChecked(true);
                lipOpenCheck.setChecked(lipOpenCheck.isChecked());
                updateStep5Status();
                break;
            case R.id.view6_lip_group_open:
                lipNoCheck.setChecked(false);
                lipUpperCheck.setChecked(lipUpperCheck.isChecked());
                lipLowerCheck.setChecked(lipLowerCheck.isChecked());
                lipOpenCheck.setChecked(true);
                updateStep5Status();
                break;
            case R.id.view6_occlusal_group:
                occlusalOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_side_face:
                sideFaceOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                // A side-face choice in view 6 is mirrored into view 3's profile text and into
                // sideFace, which step 2 reads, so steps 2 and 5 are refreshed.
                faceLookText.setText(sideFaceOption);
                sideFace = sideFaceOption;
                updateStep2Status();
                updateStep5Status();
                break;
            case R.id.view6_joint_group:
                jointOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            case R.id.view6_orthodontic_group:
                orthodonticOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep5Status();
                break;
            // Stored without a status refresh, because updateStep6Status tests only the full-mouth
            // photo.
            case R.id.view7_joint_group:
                jointStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                break;
            case R.id.view7_upper_frontal_sinus_group:
                frontalSinusStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_wisdom_tooth_group:
                wisdomToothStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_caries_group:
                cariesStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_alveolar_bone_group:
                alveolarBoneStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_periodontal_disease_group:
                periodontalStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_rosthesis_group:
                prosthesisStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_teeth_num_group:
                toothNumStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view7_root_group:
                rootStatus = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep6Status();
                break;
            case R.id.view8_face_type_group:
                faceTypeOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep7Status();
                break;
            case R.id.view8_angle_type_group:
                angleTypeOption = ClinicUtils.getCheckedText(radioGroup, checkId);
                updateStep7Status();
                break;
            case R.id.view9_group:
                // Swaps the image and table forms and sets analysisMode to match. The table is
                // fetched only when its form is shown while shadowItems is empty, with the loading
                // view visible meanwhile.
                if (checkId == R.id.view9_pic) {
                    analysisMode = 1;
                    ViewUtils.swapView(shadowTableContainer, picLayout);
                } else {
                    analysisMode = 2;
                    ViewUtils.swapView(picLayout, shadowTableContainer);
                    if (CollectionUtils.size(shadowItems) < 1) {
                        ViewUtils.viewVisible(loadingView);
                        loadShadowList();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs both profile photos, which arrive as the line-bitmap follow-ups of 2003 and 2004, plus
     * the face shape and side face. The face ratio text is not tested.
     */
    private void updateStep2Status() {
        DocumentTitleBean titleBean = documentTitles.get(2);
        if (TextUtils.isEmpty(profileRight90Path) || TextUtils.isEmpty(profileMiddlePath) ||
                TextUtils.isEmpty(faceShape) || TextUtils.isEmpty(sideFace)
                ) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(2, titleBean);
    }

    /**
     * All six intraoral photo URLs, from slots 4001 to 4006, must be non-empty.
     */
    private void updateStep3Status() {
        DocumentTitleBean titleBean = documentTitles.get(3);
        if (TextUtils.isEmpty(frontMouthPath) || TextUtils.isEmpty(sideMouthPath) ||
                TextUtils.isEmpty(rightBitePath) || TextUtils.isEmpty(leftBitePath) ||
                TextUtils.isEmpty(upperArchPath) || TextUtils.isEmpty(lowerArchPath)
                ) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(3, titleBean);
    }

    /**
     * Only the full-mouth photo decides this step. The tooth findings, remarks and radio statuses
     * that call it do not change the result.
     */
    private void updateStep6Status() {
        DocumentTitleBean titleBean = documentTitles.get(6);
        if (TextUtils.isEmpty(fullMouthPath)) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(6, titleBean);
    }

    /** 为输入框绑定焦点监听 */
    private void bindFocusListeners(EditText... inputs) {
        // Each input gets its own DocumentFocusListener bound to this activity.
        for (EditText input : inputs) {
            input.setOnFocusChangeListener(new DocumentFocusListener(this));
        }
    }

    /**
     * Needs both uploaded images, 8001 and 8002, plus both type options from view 8.
     */
    private void updateStep7Status() {
        DocumentTitleBean titleBean = documentTitles.get(7);
        if (TextUtils.isEmpty(shadowPath) || TextUtils.isEmpty(overlappingPath) ||
                TextUtils.isEmpty(faceTypeOption) || TextUtils.isEmpty(angleTypeOption)
                ) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(7, titleBean);
    }

    /**
     * In image mode the head-analysis path alone decides the step, and it may still be the local
     * edited file at that point.
     */
    private void updateStep8Status() {
        DocumentTitleBean titleBean = documentTitles.get(8);
        if (analysisMode == 1) {
            if (TextTools.isEmpty(headAnalysisPath)) {
                titleBean.setComplete(false);
            } else {
                titleBean.setComplete(true);
            }
        } else {
            // 表格不为空且每项都已填写才算完成
            boolean hasAllInput = false;
            // An empty list never enters the loop, so hasAllInput stays false. Example: values
            // "1", "", "3" set true at index 0 and then break with false at index 1.
            for (int i = 0; i < CollectionUtils.size(shadowItems); i++) {
                if (TextTools.isEmpty(shadowItems.get(i).value)) {
                    hasAllInput = false;
                    break;
                }
                hasAllInput = true;
            }
            if (hasAllInput) {
                titleBean.setComplete(true);
            } else {
                titleBean.setComplete(false);
            }
        }
        titleAdapter.updateItem(8, titleBean);
    }

    /**
     * Complete once any plan input holds more than six characters; a text of exactly six does not
     * count. Every planLayout child must contain a footer_plan EditText, or the cast and getText
     * fail.
     */
    public void updateStep9Status() {
        DocumentTitleBean titleBean = documentTitles.get(9);
        boolean hasContent = false;
        for (int i = 0; i < planLayout.getChildCount(); i++) {
            EditText planInput = (EditText) planLayout.getChildAt(i).findViewById(R.id.footer_plan);
            if (planInput.getText().toString().length() > 6) {
                hasContent = true;
                break;
            }
        }
        titleBean.setComplete(hasContent);
        titleAdapter.updateItem(9, titleBean);
    }

    /**
     * Needs all four before-and-after URLs, including the second pair, which view11_delete
     * empties.
     */
    private void updateStep10Status() {
        DocumentTitleBean titleBean = documentTitles.get(10);
        if (TextTools.isEmpty(beforeImage1Path) || TextTools.isEmpty(afterImage1Path) ||
                TextTools.isEmpty(beforeImage2Path) || TextTools.isEmpty(afterImage2Path)
                ) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(10, titleBean);
    }

    /**
     * Dispatches clicks by view id. Every photo slot follows one pattern: put the slot's code in
     * cropTargetCode, set the crop title, measure the tapped view with setCropScale, and open the
     * source dialog, whose choice arrives in onPicPick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_document_close:
                DialogUtils.showConfirmDialog(this, "关闭后填写的方案将不会被保存\n确定要关闭吗？",
                        new CloseCallback(DocumentBaseActivity.this));
                break;
            case R.id.deciduous_teeth:
                // Switching tabs discards the other set's checks and starts the new set with every
                // cell unchecked. Because of this, at confirm only the visible set holds states.
                permanentToothStates.clear();
                ViewUtils.swapView(permanentToothLayout, deciduousToothLayout);
                ClinicUtils.selectRightTab(this, deciduousToothTab, permanentToothTab);
                deciduousToothStates.clear();
                for (int i = 0; i < 20; i++) {
                    deciduousToothStates.add(false);
                }
                deciduousToothAdapter.setData(deciduousToothStates);
                break;
            case R.id.permanent_tooth:
                deciduousToothStates.clear();
                ViewUtils.swapView(deciduousToothLayout, permanentToothLayout);
                ClinicUtils.selectLeftTab(this, permanentToothTab, deciduousToothTab);
                permanentToothStates.clear();
                // The permanent grid always gets 32 cells, against 20 for the deciduous grid.
                for (int i = 0; i < 32; i++) {
                    permanentToothStates.add(false);
                }
                permanentToothAdapter.setData(permanentToothStates);
                break;
            case R.id.select_tooth_layout_yes:
                // 将选中的牙齿转换为牙位编号
                String rightUpping = "";
                String leftUpping = "";
                String rightLower = "";
                String leftLower = "";
                // Each checked cell appends ",code" to its quadrant string. Deciduous indices 0 to
                // 4 map to 55 down to 51, 5 to 9 map to 61 to 65, 10 to 14 map to 85 down to 81,
                // and 15 to 19 map to 71 to 75.
                if (CollectionUtils.size(deciduousToothStates) > 0) {
                    for (int i = 0; i < CollectionUtils.size(deciduousToothStates); i++) {
                        if (deciduousToothStates.get(i)) {
                            if (i < 5) {
                                // 右上
                                rightUpping = rightUpping + "," + (55 - i);
                            } else if (i < 10) {
                                // 左上
                                leftUpping = leftUpping
                                        + "," + (i + 56);
                            } else if (i < 15) {
                                // 右下
                                rightLower = rightLower
                                        + "," + (95 - i);
                            } else {
                                // 左下
                                leftLower = leftLower
                                        + "," + (i + 56);
                            }

                        }
                    }
                }
                // Permanent indices 0 to 7 map to 18 down to 11, 8 to 15 map to 21 to 28, 16 to 23
                // map to 48 down to 41, and 24 to 31 map to 31 to 38.
                if (CollectionUtils.size(permanentToothStates) > 0) {
                    for (int i = 0; i < CollectionUtils.size(permanentToothStates); i++) {
                        if (permanentToothStates.get(i)) {
                            if (i < 8) {
                                // 右上
                                rightUpping = rightUpping + "," + (18 - i);
                            } else if (i < 16) {
                                // 左上
                                leftUpping = leftUpping + "," + (i + 13);
                            } else if (i < 24) {
                                // 右下
                                rightLower = rightLower + "," + (64 - i);
                            } else {
                                // 左下
                                leftLower = leftLower + "," + (i + 7);
                            }
                        }
                    }
                }
                // Both sets are emptied, so the next opening rebuilds the grid from the stored
                // codes of whichever finding is chosen.
                deciduousToothStates.clear();
                permanentToothStates.clear();
                // 填写完后更新标题栏的状态
                updateStep6Status();
                // toothSelectionType is set by applyToothSelection when the overlay opens, so a
                // confirm must follow that call; a switch on a null string throws. The quadrant
                // strings are joined upper right, upper left, lower right, lower left, and the
                // leading comma is dropped. Example: indices 0 and 8 give ",18" + ",21", which
                // becomes "18,21"; no checks give "". The remark is saved with the codes and the
                // add-teeth view is recoloured.
                switch (toothSelectionType) {
                    case "1":
                        wisdomTeeth = "";
                        wisdomTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        wisdomTeeth = TextTools.isEmpty(wisdomTeeth) ? "" : wisdomTeeth
                                .substring(1, wisdomTeeth.length());
                        wisdomTeethRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, wisdomTeeth, wisdomTeethRemark, wisdomAddTeethView);
                        break;
                    case "2":
                        cariesTeeth = "";
                        cariesTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        cariesTeeth = TextTools.isEmpty(cariesTeeth) ? "" : cariesTeeth
                                .substring(1, cariesTeeth.length());
                        cariesRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, cariesTeeth, cariesRemark, cariesAddTeethView);
                        break;
                    case "3":
                        alveolarTeeth = "";
                        alveolarTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        alveolarTeeth = TextTools.isEmpty(alveolarTeeth) ? "" : alveolarTeeth
                                .substring(1, alveolarTeeth.length());
                        alveolarRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, alveolarTeeth, alveolarRemark, alveolarAddTeethView);
                        break;
                    case "4":
                        periodontalTeeth = "";
                        periodontalTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        periodontalTeeth = TextTools.isEmpty(periodontalTeeth) ? "" : periodontalTeeth
                                .substring(1, periodontalTeeth.length());
                        periodontalRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, periodontalTeeth, periodontalRemark, periodontalAddTeethView);
                        break;
                    case "5":
                        prosthesisTeeth = "";
                        prosthesisTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        prosthesisTeeth = TextTools.isEmpty(prosthesisTeeth) ? "" : prosthesisTeeth
                                .substring(1, prosthesisTeeth.length());
                        prosthesisRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, prosthesisTeeth, prosthesisRemark, prosthesisAddTeethView);
                        break;
                    case "6":
                        toothNumTeeth = "";
                        toothNumTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        toothNumTeeth = TextTools.isEmpty(toothNumTeeth) ? "" : toothNumTeeth
                                .substring(1, toothNumTeeth.length());
                        toothNumRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, toothNumTeeth, toothNumRemark, toothNumAddTeethView);
                        break;
                    case "7":
                        rootTeeth = "";
                        rootTeeth = rightUpping + leftUpping + rightLower + leftLower;
                        rootTeeth = TextTools.isEmpty(rootTeeth) ? "" : rootTeeth
                                .substring(1, rootTeeth.length());
                        rootRemark = toothRemarkInput.getText().toString();
                        ClinicUtils.updateStatusColor(this, rootTeeth, rootRemark, rootAddTeethView);
                        break;
                    default:
                        break;
                }
                // The overlay is only made invisible, not removed, so its grids and remark input
                // are reused on the next opening.
                ViewUtils.viewInvisible(toothSelectLayout);
                break;
            case R.id.select_tooth_layout_no:
                // Emptied as on confirm, so the next opening starts from its stored codes.
                deciduousToothStates.clear();
                permanentToothStates.clear();
                ViewUtils.viewGone(toothSelectLayout);
                break;
            case R.id.view1_date:
                // pickerTarget must be set before show, since applyDate reads it when the wheel
                // submits.
                pickerTarget = "date";
                dateWheel.show();
                break;
            case R.id.view1_age:
                ageWheel.show();
                break;
            case R.id.view1_birthday:
                pickerTarget = "birthday";
                dateWheel.show();
                break;
            case R.id.view11_before_image1:
                // The code stored here is the request code that later routes the crop and the
                // upload. handleUploadResult uses the same value to choose beforeImage1Path and
                // beforeImage1, and updateStep10Status then re-checks the pair.
                cropTargetCode = 1101;
                imageTitle = "治疗前-口扫图";
                setCropScale(beforeImage1);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view11_after_image1:
                cropTargetCode = 1102;
                imageTitle = "治疗后-口扫图";
                setCropScale(afterImage1);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view11_add_treatment:
                // 显示添加第二组图片
                ViewUtils.swapView(addTreatmentView, treatmentPicLayout2);
                break;
            case R.id.view11_before_image2:
                cropTargetCode = 1103;
                imageTitle = "治疗前-口扫图";
                setCropScale(beforeImage2);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view11_after_image2:
                cropTargetCode = 1104;
                imageTitle = "治疗后-口扫图";
                setCropScale(afterImage2);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            // Emptying both paths makes step 10 fail at its next evaluation. The add view returns
            // in place of the second pair's layout.
            case R.id.view11_delete:
                // 删除第二组图片
                beforeImage2Path = "";
                afterImage2Path = "";
                ViewUtils.swapView(treatmentPicLayout2, addTreatmentView);
                break;
            case R.id.view2_face_left90_image:
                cropTargetCode = 2001;
                imageTitle = "左侧90度";
                setCropScale(faceLeft90Image);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view2_face_left45_image:
                cropTargetCode = 2002;
                imageTitle = "左侧45度";
                setCropScale(faceLeft45Image);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view2_face_middle_image:
                cropTargetCode = 2003;
                imageTitle = "正面休息";
                setCropScale(faceMiddleImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view2_face_right90_image:
                cropTargetCode = 2004;
                imageTitle = "右侧90°";
                setCropScale(faceRight90Image);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view2_face_right45_image:
                cropTargetCode = 2005;
                imageTitle = "右侧45度";
                setCropScale(faceRight45Image);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view2_face_middle_smile_image:
                cropTargetCode = 2006;
                imageTitle = "正面微笑";
                setCropScale(faceSmileImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view3_face_shape:
                ClinicUtils.showFaceShapeDialog(this, this);
                break;
            case R.id.view3_face_scale:
                ClinicUtils.showFaceRatioDialog(this, this);
                break;
            case R.id.view3_face_look:// 侧貌
                ClinicUtils.showProfileDialog(this, this);
                break;
            case R.id.view4_image1:
                cropTargetCode = 4001;
                imageTitle = "正面口内";
                setCropScale(frontMouthView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view4_image2:
                cropTargetCode = 4002;
                imageTitle = "侧面口内";
                setCropScale(sideMouthView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view4_image3:
                cropTargetCode = 4003;
                imageTitle = "右侧咬合关系";
                setCropScale(rightBiteView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view4_image4:
                cropTargetCode = 4004;
                imageTitle = "左侧咬合关系";
                setCropScale(leftBiteView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view4_image5:
                cropTargetCode = 4005;
                imageTitle = "上颌牙弓";
                setCropScale(upperArchView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view4_image6:
                cropTargetCode = 4006;
                imageTitle = "下颌牙弓";
                setCropScale(lowerArchView);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view6_face_shape:// 面型
                ClinicUtils.showFaceShapeDialog(this, new NameDialogCallback(DocumentBaseActivity.this));
                break;
            case R.id.view6_lip_group_no:
                // Choosing "no" is exclusive. Its label is stored, the other three labels and
                // toggle flags are cleared, and each box gets the selected or unselected
                // background and text colour.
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
                break;
            case R.id.view6_lip_group_upper:
                // Upper, lower and open each toggle their own box unless that box is the only one
                // selected, judged by the labels. Example: with only upper selected, every part of
                // the condition is false and the click is ignored. With upper and lower selected,
                // the click unchecks upper. Any accepted click also unselects "no".
                lipNoLabel = "";
                // 仅剩此项选中时不允许取消
                if (!TextUtils.isEmpty(lipLowerLabel) || !TextUtils.isEmpty(lipOpenLabel)
                        || TextUtils.isEmpty(lipUpperLabel)) {
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));

                    lipUpperChecked = !lipUpperChecked;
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
                break;
            case R.id.view6_lip_group_lower:
                lipNoLabel = "";
                // Same rule as the upper case, with the label tests arranged for lower: it
                // proceeds if lower is unselected or either of the other labels is set.
                if (TextUtils.isEmpty(lipLowerLabel) || !TextUtils.isEmpty(lipOpenLabel)
                        || !TextUtils.isEmpty(lipUpperLabel)) {
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));

                    lipLowerChecked = !lipLowerChecked;
                    lipLowerCheck.setChecked(lipLowerChecked);
                    if (lipLowerChecked) {
                        lipLowerLabel = lipLowerCheck.getText().toString();
                        lipLowerCheck.setBackgroundResource(R.drawable.blue_round_bg);
                        lipLowerCheck.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipLowerLabel = "";
                        lipLowerCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipLowerCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
                break;
            case R.id.view6_lip_group_open:
                lipNoLabel = "";
                // Same rule for open: it proceeds if open is unselected or either the upper or the
                // lower label is set.
                if (!TextUtils.isEmpty(lipLowerLabel) || TextUtils.isEmpty(lipOpenLabel)
                        || !TextUtils.isEmpty(lipUpperLabel)) {
                    lipNoCheck.setChecked(false);
                    lipNoCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                    lipNoCheck.setTextColor(getResources().getColor(R.color.gray_333333));

                    lipOpenChecked = !lipOpenChecked;
                    lipOpenCheck.setChecked(lipOpenChecked);
                    if (lipOpenChecked) {
                        lipOpenLabel = lipOpenCheck.getText().toString();
                        lipOpenCheck.setBackgroundResource(R.drawable.blue_round_bg);
                        lipOpenCheck.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        lipOpenLabel = "";
                        lipOpenCheck.setBackgroundResource(R.drawable.gray_round_line_bg);
                        lipOpenCheck.setTextColor(getResources().getColor(R.color.gray_333333));
                    }
                }
                break;
            case R.id.view7_image:
                cropTargetCode = 7001;
                imageTitle = "全口曲断照片";
                setCropScale(fullMouthImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view7_joint_text:
                // The current note becomes the dialog's starting text. TextColorCallback receives
                // the key and the target view for the entered result.
                showInputDialog(jointNote, jointTextView, "joint");
                break;
            case R.id.view7_upper_frontal_sinus_edit:
                showInputDialog(frontalSinusNote, frontalSinusEditView, "upper_frontal_sinus");
                break;
            case R.id.view7_wisdom_tooth_add_teeth:
                // The type code, "1" to "7", decides which teeth and remark fields the overlay
                // edits. The stored code string is passed in so the grid opens with those teeth
                // already checked.
                applyToothSelection("1", wisdomTeeth);
                break;
            case R.id.view7_caries_add_teeth:
                applyToothSelection("2", cariesTeeth);
                break;
            case R.id.view7_alveolar_bone_add_teeth:
                applyToothSelection("3", alveolarTeeth);
                break;
            case R.id.view7_periodontal_disease_add_teeth:
                applyToothSelection("4", periodontalTeeth);
                break;
            case R.id.view7_rosthesis_group_add_teeth:
                applyToothSelection("5", prosthesisTeeth);
                break;
            case R.id.view7_teeth_num_add_teeth:
                applyToothSelection("6", toothNumTeeth);
                break;
            case R.id.view7_root_add_teeth:
                applyToothSelection("7", rootTeeth);
                break;
            case R.id.view8_shadow:
                cropTargetCode = 8001;
                imageTitle = "头影图片";
                setCropScale(shadowImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view8_overlapping:
                cropTargetCode = 8002;
                imageTitle = "右侧90度";
                setCropScale(overlappingImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            case R.id.view9_add_item:
                // The table screen receives the current rows as JSON. It sends them back under the
                // same key, where the 9002 case of onActivityResult parses them.
                Intent in = new Intent(this, DocumentTableActivity.class);
                in.putExtra("shadowList", JSON.toJSONString(shadowItems));
                startActivityForResult(in, 9002);
                break;
            case R.id.view9_image:
                cropTargetCode = 9001;
                imageTitle = "头影分析表格图片";
                setCropScale(headAnalysisImage);
                ClinicUtils.showPicSourceDialog(this, this);
                break;
            default:
                break;
        }
    }
    /**
     * Output file for the image editor, created with a random name in the cache directory each
     * time a head-analysis image is picked. The REQUEST_IMAGE_EDIT result reads it back.
     */
    private File imageEditFile;

    /**
     * Request code for IMGEditActivity. It is handled in its own case, ahead of the default branch
     * that covers the photo slots.
     */
    private static final int REQUEST_IMAGE_EDIT = 9000;

    /**
     * 弹出文本输入框，结果回填到指定控件
     */
    private void showInputDialog(String text, TextView targetView, String key) {
        // The text typed in the dialog goes to TextColorCallback, along with the key and the view;
        // this method only opens the dialog.
        DialogUtils.showEditDialog(this, text, new TextColorCallback(this, key, targetView));
    }

    /**
     * 设置裁剪比例
     */
    public void setCropScale(View view) {
        // Scales the view to fill the screen at 80%, limited by whichever side runs out first.
        // Example: on a 1080 x 1920 screen at density 2 with a 50 px status bar, a 300 x 400 view
        // gives 1080 / 300 = 3.6 and (1920 - 170 - 50) / 400 = 4.25. The width ratio is smaller,
        // so cropScale = 3.6 * 0.8 = 2.88 and the crop target is 864 x 1152. An unmeasured view
        // has size 0, and the float division then gives infinity instead of throwing.
        cropWidth = view.getWidth();
        cropHeight = view.getHeight();
        float widthScale = screenWidth / cropWidth;
        float heightScale = (screenHeight - ConversionUnits
                .dp2px(this, 85) - MobileUtils
                .getStateHeight(this)) / cropHeight;
        // The smaller ratio wins, so the scaled crop fits both the width and the height left after
        // the title bar and status bar.
        if (widthScale > heightScale) {
            cropScale = heightScale * 0.8f;
        } else {
            cropScale = widthScale * 0.8f;
        }
        Log.e("裁剪尺寸", "=====" + cropWidth + "----" + cropHeight + "===" + cropScale);
    }

    /**
     * Wires plan one in child 0 of planLayout. Plan one has no visible delete button, and its add
     * button leads to AddPlanTwoClickListener.
     */
    protected void initPlanOne() {
        planOneInput = (EditText) planLayout.getChildAt(0).findViewById(
                R.id.footer_plan);
        // Captured before the watchers are added, so it holds the text the item was inflated with.
        planOneOriginalText = planOneInput.getText().toString();
        planOneAddView = (TextView) planLayout.getChildAt(0).findViewById(
                R.id.footer_add_plan);
        planOneInput.setHint(getString(R.string.document_demo));
        TextView deleteView = (TextView) planLayout.getChildAt(0)
                .findViewById(R.id.footer_plan_delete);
        ViewUtils.viewInvisible(deleteView);
        // 输入框监听
        planOneInput.addTextChangedListener(new PlanTextWatcher(this));
        // 输入框焦点监听
        planOneInput.setOnFocusChangeListener(new PlanFocusListener(this));
        // Replaces the hint set a few lines above with one prefixed by the plan number, taken from
        // the child count at this moment.
        setPlanHint(planOneInput);
        planOneAddView.setOnClickListener(new AddPlanTwoClickListener(this));
    }

    /**
     * Expects a second item to already be child 1 of planLayout. Its add button becomes the entry
     * to plan three, and its delete button is shown.
     */
    public void initPlanTwo() {
        planTwoInput = (EditText) planLayout.getChildAt(1).findViewById(
                R.id.footer_plan);
        planTwoAddView = (TextView) planLayout.getChildAt(1).findViewById(
                R.id.footer_add_plan);
        planTwoAddView.setText("+添加方案三");
        planTwoDeleteView = (TextView) planLayout.getChildAt(1).findViewById(
                R.id.footer_plan_delete);
        ViewUtils.viewVisible(planTwoDeleteView);
        // 输入框监听
        planTwoInput.addTextChangedListener(new PlanTwoTextWatcher(this));
        // 输入框焦点监听
        planTwoInput.setOnFocusChangeListener(new PlanTwoFocusListener(this));
        // 加号点击事件监听
        planTwoAddView.setOnClickListener(new AddPlanThreeClickListener(this));
        planTwoDeleteView.setOnClickListener(new DeletePlanTwoClickListener(this));
        setPlanHint(planTwoInput);
    }

    /**
     * Expects child 2 to exist. Its add button is removed, so no further plan can be added from
     * plan three.
     */
    public void initPlanThree() {
        planThreeInput = (EditText) planLayout.getChildAt(2).findViewById(
                R.id.footer_plan);
        TextView tv = (TextView) planLayout.getChildAt(2).findViewById(
                R.id.footer_add_plan);
        ViewUtils.viewGone(tv);
        planThreeDeleteView = (TextView) planLayout.getChildAt(2)
                .findViewById(R.id.footer_plan_delete);
        ViewUtils.viewVisible(planThreeDeleteView);
        // 输入框监听
        planThreeInput.addTextChangedListener(new PlanThreeTextWatcher(this));
        // 输入框焦点监听
        planThreeInput.setOnFocusChangeListener(new PlanThreeFocusListener(this));
        planThreeDeleteView.setOnClickListener(new DeletePlanThreeClickListener(this));
        setPlanHint(planThreeInput);
    }

    /**
     * The number comes from planLayout's child count at call time, so each initPlan method must
     * run after its own item is added. For example, with two children, toChineseNumber receives 2.
     */
    protected void setPlanHint(EditText view) {
        view.setHint("方案" + CommonUtils.toChineseNumber(planLayout.getChildCount())
                + getString(R.string.document_demo));
        ClinicUtils.disableTouch(view);
    }

    /**
     * Checks name, then gender, then age, shows a toast for the first one missing, and returns
     * false. Birthday and complaint are not required here, unlike in updateStep0Status.
     */
    protected boolean validateBasicInfo() {
        readBasicInfo();
        if (TextUtils.isEmpty(patientName)) {
            showToast("请输入患者姓名");
            return false;
        }
        if (TextUtils.isEmpty(patientGender)) {
            showToast("请选择患者性别");
            return false;
        }
        if (TextUtils.isEmpty(patientAge)) {
            showToast("请选择患者年龄");
            return false;
        }
        return true;
    }

    /**
     * Only RESULT_OK results are handled. Codes 0 and 1 carry a freshly picked image to the next
     * screen; 1201, REQUEST_IMAGE_EDIT and 9002 have their own cases; and every other code is a
     * finished crop for the slot it names.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // fileUrl stays empty when no Intent comes back. The default branch uploads it as a
            // File path for most slots.
            String fileUrl = "";
            if (data != null) {
                fileUrl = data.getStringExtra("avatarUrl");
            }
            String filePath;
            switch (requestCode) {
                case 0:
                    // 相机
                    filePath = ImagePickHelper.getPicturePath(this, data, requestCode);
                    // The head-analysis slot goes to the image editor, which saves into a new
                    // cache file. The overlap slot goes to a crop built over shadowPath. Every
                    // other slot gets a plain crop of cropWidth by cropHeight times cropScale.
                    if (cropTargetCode == 9001) {
                        imageEditFile = new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg");
                        final Intent intent = new Intent(this, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI", Uri.parse(filePath));
                        intent.putExtra("IMAGE_SAVE_PATH", imageEditFile.getAbsolutePath());
                        startActivityForResult(intent, REQUEST_IMAGE_EDIT);
                    } else if (cropTargetCode == 8002) {
                        // For the overlap slot the crop receives shadowPath as its base, so that
                        // slot depends on an earlier 8001 upload.
                        ActivityRouter.openCropWithOverlap(this, Uri.parse(filePath), imageTitle, cropScale * cropWidth, cropScale * cropHeight, shadowPath);
                    } else {
                        ActivityRouter.openCrop(this, Uri.parse(filePath), imageTitle, cropWidth * cropScale, cropHeight * cropScale);
                    }
                    break;
                case 1:
                    // 相册
                    Uri uri = data.getData();
                    if (cropTargetCode == 9001) {
                        imageEditFile = new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg");
                        final Intent intent = new Intent(this, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI", uri);
                        intent.putExtra("IMAGE_SAVE_PATH", imageEditFile.getAbsolutePath());
                        startActivityForResult(intent, REQUEST_IMAGE_EDIT);
                    } else if (cropTargetCode == 8002) {
                        ActivityRouter.openCropWithOverlap(this, uri, imageTitle, cropScale * cropWidth, cropScale * cropHeight, shadowPath);
                    } else {
                        ActivityRouter.openCrop(this, uri, imageTitle, cropWidth * cropScale, cropHeight * cropScale);
                    }
                    break;
                case 1201:
                    // Re-reads the doctor profile and sets the footer radios to match, so the yes
                    // radio ends checked only for a complete profile.
                    if ("1".equals(PrefsStore.loadDentist(this).getIsPerfect())) {
                        noRadio.setChecked(false);
                        yesRadio.setChecked(true);
                    } else {
                        yesRadio.setChecked(false);
                        noRadio.setChecked(true);
                    }
                    break;
                case REQUEST_IMAGE_EDIT:
                    // 图片编辑完成，显示编辑后的图片
                    headAnalysisPath = Uri.fromFile(imageEditFile).toString();
                    GlideUtils.getInstance().loadImage(this, headAnalysisPath, headAnalysisImage, imageTitle);
                    // The step is marked complete from the local copy straight away, before any
                    // upload. Setting pendingRequestCode to 9001 then routes the server URL into
                    // headAnalysisPath.
                    DocumentTitleBean titleBean = documentTitles.get(8);
                    titleBean.setComplete(true);
                    titleAdapter.updateItem(8, titleBean);
                    // 上传到服务器
                    pendingRequestCode = 9001;
                    // The edited file is uploaded, and its result replaces the local URI in
                    // headAnalysisPath.
                    picUploader.uploadImage(imageEditFile, "document");
                    break;
                case 9002:// 填写表格信息的返回
                    // The returned rows replace shadowItems and the table is rebuilt.
                    // updateStep8Status is not called here.
                    shadowItems = JSON.parseArray(data.getStringExtra("shadowList"), ShadowListResponse.class);
                    renderShadowItems();
                    break;
                default:
                    // The code is saved in pendingRequestCode so onResult knows which slot the
                    // upload belongs to, and the loading view stays up until that result arrives.
                    // A code of 2 leaves the slot in cropTargetCode.
                    lineBitmapPath = data.getStringExtra("include_line_bitmap");
                    pendingRequestCode = requestCode;
                    ViewUtils.viewVisible(loadingView);
                    // For 4001, 4002 and 8002, including code 2 with one of those slots, the line
                    // bitmap is uploaded first. For 4001 the avatarUrl path is also kept, so
                    // handleUploadResult can start a second upload of it.
                    if ((requestCode == 4001) || (requestCode == 4002)
                            || (requestCode == 8002)
                            || ((requestCode == 2) && (cropTargetCode == 4001))
                            || ((requestCode == 2) && (cropTargetCode == 4002))
                            || ((requestCode == 2) && (cropTargetCode == 8002))) {
                        if (requestCode == 4001 || (requestCode == 2 && cropTargetCode == 4001)) {
                            pendingFrontMouthUrl = fileUrl;
                        }
                        // Only this first file is uploaded here; handleUploadResult starts the
                        // 4001 follow-up.
                        picUploader.uploadImage(new File(lineBitmapPath), "document");
                    } else if (requestCode == 9001) {
                        // This result arrives already edited and saved. It is shown from avatarPath
                        // and uploaded; the 9001 result replaces it with the server URL.
                        headAnalysisPath = data.getStringExtra("avatarPath");
                        GlideUtils.getInstance().loadImage(this, headAnalysisPath, headAnalysisImage, imageTitle);
                        picUploader.uploadImage(new File(headAnalysisPath), "document");
                    } else {
                        // Every other slot uploads its avatarUrl file. For 2003 and 2004,
                        // handleUploadResult then follows up with the line bitmap.
                        picUploader.uploadImage(new File(fileUrl), "document");
                    }
                    break;
            }
        }
    }

    /**
     * Handles both the photo source dialog and the face pickers, told apart by requestTarget. "0"
     * opens the patient album with the current slot code, title, scaled crop size and shadowPath.
     * "1" and "2" request storage and camera permission. "300" to "302" apply a chosen face ratio,
     * shape or profile.
     */
    @Override
    public void onPicPick(PicDialog dialog, String pickedName, String requestTarget, int position) {
        dialog.dismiss();
        switch (requestTarget) {
            case "0":
                ActivityRouter.openSelectPatientAlbum(
                        this,
                        cropTargetCode,
                        imageTitle,
                        (cropScale * cropWidth),
                        (cropScale * cropHeight),
                        shadowPath
                );
                break;
            case "1":
                PermissionHelper.requestStoragePermission(this);
                break;
            case "2":
                PermissionHelper.requestCameraPermission(this);
                break;
            case "300":
                faceScaleText.setText(pickedName);
                updateStep2Status();
                break;
            case "301":
                // The face shape is written into view 3 and view 6 and into both fields, so steps
                // 2 and 5 are both refreshed.
                faceShapeText.setText(pickedName);
                faceShapeSummary.setText(pickedName);
                faceShape = pickedName;
                faceShapeOption = pickedName;
                updateStep2Status();
                updateStep5Status();
                break;
            case "302":
                faceLookText.setText(pickedName);
                // Checking the matching view 6 radio fires onCheckedChanged for view6_side_face
                // whenever the selection changes, and that call refreshes step 5 as well. A name
                // matching none of the three leaves the radios as they were.
                if ("凸面型".equals(pickedName)) {
                    sideFaceGroup.check(R.id.view6_side_face1);
                } else if ("直面型".equals(pickedName)) {
                    sideFaceGroup.check(R.id.view6_side_face2);
                } else if ("凹面型".equals(pickedName)) {
                    sideFaceGroup.check(R.id.view6_side_face3);
                }
                sideFace = pickedName;
                sideFaceOption = pickedName;
                updateStep2Status();
                break;
            default:
                break;
        }
    }

    /**
     * id 1 is treated as success, and the URL then goes through handleUploadResult under the code
     * saved before the upload began. For any other id only the loading view is hidden.
     */
    @Override
    public void onResult(int id, String url) {
        // 返回图片地址；失败时保留原图片
        if (id == 1) {
            handleUploadResult(pendingRequestCode, url);
        } else {
            ViewUtils.viewGone(loadingView);
        }
    }

    /**
     * Stores url in the path field for requestCode, shows it with Glide, and refreshes that step.
     * Codes 2003 and 2004 start a second upload of the line bitmap and then switch
     * pendingRequestCode to 3001 or 3002. The next result therefore fills the step 2 profile
     * photos.
     */
    private void handleUploadResult(int requestCode, String url) {
        ViewUtils.viewGone(loadingView);

        switch (requestCode) {
            case 2:
                // Recurses with cropTargetCode. No slot click stores 2 there, so the recursion
                // goes only one level deep.
                handleUploadResult(cropTargetCode, url);
                break;
            case 1101:
                beforeImage1Path = url;
                GlideUtils.getInstance().loadImage(this, url, beforeImage1, imageTitle);
                updateStep10Status();
                break;
            case 1102:
                afterImage1Path = url;
                GlideUtils.getInstance().loadImage(this, url, afterImage1, imageTitle);
                updateStep10Status();
                break;
            case 1103:
                beforeImage2Path = url;
                GlideUtils.getInstance().loadImage(this, url, beforeImage2, imageTitle);
                updateStep10Status();
                break;
            case 1104:
                afterImage2Path = url;
                GlideUtils.getInstance().loadImage(this, url, afterImage2, imageTitle);
                updateStep10Status();
                break;
            case 2001:
                faceLeft90Path = url;
                GlideUtils.getInstance().loadImage(this, url, faceLeft90Image, imageTitle);
                updateStep1Status();
                break;
            case 2002:
                faceLeft45Path = url;
                GlideUtils.getInstance().loadImage(this, url, faceLeft45Image, imageTitle);
                updateStep1Status();
                break;
            case 2003:
                faceMiddlePath = url;
                GlideUtils.getInstance().loadImage(this, url, faceMiddleImage, imageTitle);
                // The next result routes to 3001, profileMiddlePath. The 2004 case does the same
                // with 3002 and profileRight90Path.
                picUploader.uploadImage(new File(lineBitmapPath), "document");
                pendingRequestCode = 3001;
                updateStep1Status();
                break;
            case 2004:
                faceRight90Path = url;
                GlideUtils.getInstance().loadImage(this, url, faceRight90Image, imageTitle);
                picUploader.uploadImage(new File(lineBitmapPath), "document");
                pendingRequestCode = 3002;
                updateStep1Status();
                break;
            case 2005:
                faceRight45Path = url;
                GlideUtils.getInstance().loadImage(this, url, faceRight45Image, imageTitle);
                updateStep1Status();
                break;
            case 2006:
                faceSmilePath = url;
                updateStep1Status();
                GlideUtils.getInstance().loadImage(this, url, faceSmileImage, imageTitle);
                break;
            case 3001:
                profileMiddlePath = url;
                GlideUtils.getInstance().loadImage(this, url, profileMiddleImage, imageTitle);
                updateStep2Status();
                break;
            case 3002:
                profileRight90Path = url;
                GlideUtils.getInstance().loadImage(this, url, profileRight90Image, imageTitle);
                updateStep2Status();
                break;
            case 4001:
                // First of the two 4001 results: the line-bitmap URL becomes the front-mouth
                // photo, and the kept file is uploaded under the same pending code. The second
                // result, with pendingFrontMouthUrl now empty, fills toothImageView. Clearing it
                // after either branch lets a later 4001 crop start over.
                if (!TextUtils.isEmpty(pendingFrontMouthUrl)) {
                    frontMouthPath = url;
                    GlideUtils.getInstance().loadImage(this, url, frontMouthView, imageTitle);
                    updateStep3Status();
                    picUploader.uploadImage(new File(pendingFrontMouthUrl), "document");
                } else {
                    toothImagePath = url;
                    GlideUtils.getInstance().loadImage(this, url, toothImageView, "正面口内截取区");
                }
                pendingFrontMouthUrl = "";
                break;
            case 4002:
                sideMouthPath = url;
                GlideUtils.getInstance().loadImage(this, url, sideMouthView, imageTitle);
                updateStep3Status();
                break;
            case 4003:
                rightBitePath = url;
                GlideUtils.getInstance().loadImage(this, url, rightBiteView, imageTitle);
                updateStep3Status();
                break;
            case 4004:
                leftBitePath = url;
                GlideUtils.getInstance().loadImage(this, url, leftBiteView, imageTitle);
                updateStep3Status();
                break;
            case 4005:
                upperArchPath = url;
                GlideUtils.getInstance().loadImage(this, url, upperArchView, imageTitle);
                updateStep3Status();
                break;
            case 4006:
                lowerArchPath = url;
                GlideUtils.getInstance().loadImage(this, url, lowerArchView, imageTitle);
                updateStep3Status();
                break;
            case 7001:
                fullMouthPath = url;
                GlideUtils.getInstance().loadImage(this, url, fullMouthImage, imageTitle);
                updateStep6Status();
                break;
            case 8001:
                shadowPath = url;
                GlideUtils.getInstance().loadImage(this, url, shadowImage, imageTitle);
                // The overlap slot is shown only once the head-shadow image has a URL, which the
                // overlap crop then uses as its base.
                ViewUtils.viewVisible(overlappingLayout);
                updateStep7Status();
                break;
            case 8002:
                overlappingPath = url;
                GlideUtils.getInstance().loadImage(this, url, overlappingImage, imageTitle);
                updateStep7Status();
                break;
            case 9001:
                headAnalysisPath = url;
                GlideUtils.getInstance().loadImage(this, url, headAnalysisImage, imageTitle);
                updateStep8Status();
                break;
            default:
                break;
        }
    }

    /**
     * All six face photo URLs, 2001 to 2006, must be non-empty.
     */
    private void updateStep1Status() {
        // 面部照片
        DocumentTitleBean titleBean = documentTitles.get(1);
        if (TextUtils.isEmpty(faceLeft90Path) || TextUtils.isEmpty(faceLeft45Path)
                || TextUtils.isEmpty(faceMiddlePath) || TextUtils.isEmpty(faceRight90Path)
                || TextUtils.isEmpty(faceRight45Path) || TextUtils.isEmpty(faceSmilePath)) {
            titleBean.setComplete(false);
        } else {
            titleBean.setComplete(true);
        }
        titleAdapter.updateItem(1, titleBean);
    }

    // 显示选牙界面，并按已选牙位编号回显选中状态
    protected void applyToothSelection(String type, String teeth) {
        // An empty code string opens the permanent grid with 32 unchecked cells. Otherwise the
        // first code alone picks the grid: a value above 50 means deciduous. This holds because a
        // confirm only ever saves one set.
        int currType = 0;
        toothSelectionType = type;
        ViewUtils.viewVisible(toothSelectLayout);
        if (TextTools.isEmpty(teeth)) {
            // 成人牙
            permanentToothStates.clear();
            ViewUtils.viewInvisible(deciduousToothLayout);
            ViewUtils.viewVisible(permanentToothLayout);
            for (int i = 0; i < 32; i++) {
                permanentToothStates.add(false);
            }
            permanentToothAdapter.setData(permanentToothStates);
            ClinicUtils.selectLeftTab(this, permanentToothTab, deciduousToothTab);
        } else {
            List<Integer> tList = new ArrayList<Integer>();
            // Codes are split on the commas the confirm handler joined them with. A part that is
            // not a number makes parseInt throw.
            String[] allValues = teeth.split(",");
            // 编号大于50为乳牙
            if (Integer.parseInt(allValues[0]) > 50) {
                // 乳牙
                ClinicUtils.selectRightTab(this, deciduousToothTab, permanentToothTab);
                ViewUtils.viewVisible(deciduousToothLayout);
                ViewUtils.viewInvisible(permanentToothLayout);
                for (int s = 0; s < allValues.length; s++) {
                    int value = Integer.parseInt(allValues[s]);
                    // Inverse of the confirm mapping for deciduous codes: 55 maps to 0 and 51 to
                    // 4, 61 to 5, 71 to 15, and 85 to 10. An index found in tList marks its cell
                    // checked.
                    if (value < 60) {
                        // 右上
                        tList.add(55 - value);
                    } else if (value < 70) {
                        // 左上
                        tList.add(value - 56);
                    } else if (value < 80) {
                        // 左下
                        tList.add(value - 56);
                    } else {
                        // 右下
                        tList.add(95 - value);
                    }
                }
                deciduousToothStates.clear();
                // Each of the 20 cells is checked if any decoded index equals it. Indices outside
                // 0 to 19 simply match no cell.
                for (int k = 0; k < 20; k++) {
                    boolean checked = false;
                    for (int d = 0; d < tList.size(); d++) {
                        if (k == tList.get(d)) {
                            checked = true;
                            break;
                        }
                    }
                    deciduousToothStates.add(checked);
                }
                deciduousToothAdapter.setData(deciduousToothStates);
            } else {
                // 成人牙
                ClinicUtils.selectLeftTab(this, permanentToothTab, deciduousToothTab);
                ViewUtils.viewInvisible(deciduousToothLayout);
                ViewUtils.viewVisible(permanentToothLayout);
                for (int s = 0; s < allValues.length; s++) {
                    int value = Integer.parseInt(allValues[s]);
                    // Inverse for permanent codes: 18 maps to 0, 11 to 7, 21 to 8, 31 to 24, 38 to
                    // 31, 48 to 16, and 41 to 23.
                    if (value < 20) {
                        // 右上
                        tList.add(18 - value);
                    } else if (value < 30) {
                        // 左上
                        tList.add(value - 13);
                    } else if (value < 40) {
                        // 左下
                        tList.add(value - 7);
                    } else {
                        // 右下
                        tList.add(64 - value);
                    }
                }
                permanentToothStates.clear();
                for (int k = 0; k < 32; k++) {
                    boolean checked = false;
                    for (int d = 0; d < tList.size(); d++) {
                        if (k == tList.get(d)) {
                            checked = true;
                            break;
                        }
                    }
                    permanentToothStates.add(checked);
                }
                permanentToothAdapter.setData(permanentToothStates);
            }
        }
        // The type string is first mapped to 0 to 6 and then to its saved remark. Any other type
        // gives -1 and leaves the remark input unchanged, so a stale remark from the previous
        // finding would remain.
        switch (toothSelectionType) {
            case "1":
                currType = 0;
                break;
            case "2":
                currType = 1;
                break;
            case "3":
                currType = 2;
                break;
            case "4":
                currType = 3;
                break;
            case "5":
                currType = 4;
                break;
            case "6":
                currType = 5;
                break;
            case "7":
                currType = 6;
                break;
            default:
                currType = -1;
                break;
        }
        switch (currType) {
            case 0:
                toothRemarkInput.setText(wisdomTeethRemark);
                break;
            case 1:
                toothRemarkInput.setText(cariesRemark);
                break;
            case 2:
                toothRemarkInput.setText(alveolarRemark);
                break;
            case 3:
                toothRemarkInput.setText(periodontalRemark);
                break;
            case 4:
                toothRemarkInput.setText(prosthesisRemark);
                break;
            case 5:
                toothRemarkInput.setText(toothNumRemark);
                break;
            case 6:
                toothRemarkInput.setText(rootRemark);
                break;
            default:
                break;
        }
    }
}
