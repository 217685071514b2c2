/*
 * Lets the user frame a photo inside a fixed crop window, with an optional template image and
 * draggable reference lines on top, then screenshots the framed area and returns the saved file
 * paths. initViews binds the views, and initData must run after it. initData reads the crop size
 * and title from the launching intent, picks the template and line set from the title, places
 * every line relative to the crop window and wires the listeners. onClick switches between moving
 * the image and moving the lines and opens the rotate popup, while onChange writes each dragged
 * line's margins back into its layout. cropAndFinish reuses offsetY from initData to find the crop
 * window in the screenshot.
 */
package com.pelvelin.tooth.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.renvozo.cropimagelibrary.view.CropImageView;
import com.renvozo.cropimagelibrary.view.HorizontalProgressWheelView;
import com.renvozo.cropimagelibrary.view.LineMoveView;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.pic.FileUtils;
import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.MobileUtils;

import java.io.File;

import unnamed.CropRotationListener;
import unnamed.CropScaleListener;
import unnamed.CropViewUtils;
import unnamed.CropWheelListener;
import unnamed.ImagePickHelper;
import unnamed.PopupHelper;
import unnamed.RotatePopupWindow;

public class CropActivity extends ActionActivity implements View.OnClickListener, LineMoveView.ChangeListener {
    private CropImageView cropImageView;
    private HorizontalProgressWheelView rotateWheel;
    private RelativeLayout auxiliaryLineLayout;
    private TextView auxiliaryLineText;
    private ImageView overlyImage;
    private RelativeLayout lineLayout;
    /**
     * Four reference lines spaced down the crop window, a side line and a freely rotated auxiliary
     * line; every one of them reports drags to onChange.
     */
    private LineMoveView lineMove1, lineMove2, lineMove3, lineMove4, lineMoveSide, auxiliaryLine;
    private TextView operateContent, titleText, rotateText;
    private Bitmap croppedBitmap;
    /**
     * Crop window size in pixels, taken from the intent or defaulting to half the screen height
     * for both sides, which makes the default window square.
     */
    private float cropWidth, cropHeight;
    private Uri imageUri;
    /**
     * Vertical gap that centres the crop window in the screen height left after the status bar and
     * 85dp; computed in initData and reused by cropAndFinish as the top of the window.
     */
    private float offsetY;

    /**
     * Static accessor for the private popup reference; it returns null until the rotate button has
     * been tapped once, because only onClick assigns rotateHelper.
     */
    public static RotatePopupWindow getRotateHelper(CropActivity activity) {
        return activity.rotateHelper;
    }

    public static LineMoveView getAuxiliaryLine(CropActivity activity) {
        return activity.auxiliaryLine;
    }

    public static CropImageView getCropImageView(CropActivity activity) {
        return activity.cropImageView;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.crop_activity);
        cropImageView = (CropImageView) findViewById(R.id.crop_photo_civ);
        overlyImage = (ImageView) findViewById(R.id.overly_image);
        operateContent = (TextView) findViewById(R.id.operate_content);
        titleText = (TextView) findViewById(R.id.crop_pic_title);
        rotateText = (TextView) findViewById(R.id.state_rotate_text);
        lineMove1 = (LineMoveView) findView(R.id.overly_line_image);
        lineMove2 = (LineMoveView) findView(R.id.overly_line_image1);
        lineMove3 = (LineMoveView) findView(R.id.overly_line_image2);
        lineMove4 = (LineMoveView) findView(R.id.overly_line_image3);
        lineMoveSide = (LineMoveView) findView(R.id.overly_line_image4);
        auxiliaryLine = (LineMoveView) findView(R.id.overly_line_image5);
        auxiliaryLineText = (TextView) findView(R.id.state_auxiliary_line_text);
        lineLayout = (RelativeLayout) findView(R.id.layout_line);
        auxiliaryLineLayout = (RelativeLayout) findView(R.id.state_auxiliary_line_layout);
        rotateWheel = (HorizontalProgressWheelView) findView(R.id.rotate_v_scroll_wheel);
        ViewUtils.setListenser(this, findViewById(R.id.crop_help), findViewById(R.id.crop_finish_layout), findViewById(R.id.crop_cancel), findViewById(R.id.state_rotate), findViewById(R.id.state_aspect_ratio), auxiliaryLineLayout);
    }

    @Override
    protected void initData() {
        // getFloatExtra falls back to screenHight / 2, an integer division widened to float, so on
        // a 1920-pixel screen both sides default to 960.
        int screenHight = MobileUtils.getScreenHight(this);
        cropWidth = getIntent().getFloatExtra("cropWidth", screenHight / 2);
        cropHeight = getIntent().getFloatExtra("cropHeight", screenHight / 2);
        cropImageView.setCropWidth(cropWidth);
        cropImageView.setCropHeight(cropHeight);
        // Rotation stays off until the rotate button in onClick enables it.
        cropImageView.setRotateEnable(false);
        //根据照片类型显示照片对应的模板
        String title = getIntent().getStringExtra("title");
        // The title extra must be present, since contains is called on it directly; its wording
        // picks both the overlay template and the line mode below.
        titleText.setText(title);
        // The overlay is made visible first, and only the final else branch hides it again.
        ViewUtils.viewVisible(overlyImage);
        // Branches are tested in order, so a title matching several keywords gets the first
        // template. Titles with 右侧90° and with 右侧90度 reach different branches; the second loads an
        // image from the uriOverlapping extra at 60% opacity.
        if (title.contains("左侧90")) {
            overlyImage.setImageResource(R.mipmap.face_left90);
        } else if (title.contains("左侧45")) {
            overlyImage.setImageResource(R.mipmap.face_left45);
        } else if (title.contains("正面休息") || title.contains("正面微笑")) {
            overlyImage.setImageResource(R.mipmap.face_middle);
        } else if (title.contains("右侧90°")) {
            overlyImage.setImageResource(R.mipmap.face_right90);
        } else if (title.contains("右侧45")) {
            overlyImage.setImageResource(R.mipmap.face_right45);
        } else if (title.contains("右侧90度")) {
            GlideUtils.getInstance().loadImage(this, getIntent().getStringExtra("uriOverlapping"), overlyImage);
            overlyImage.setAlpha(0.6f);
        } else if (title.contains("正面口内")) {
            // This title sets the template as a background rather than the image source;
            // cropAndFinish keeps it visible in the screenshot and saves only the top half of the
            // line-free crop.
            overlyImage.setBackgroundResource(R.mipmap.mouth_tooth_line);
            ViewUtils.setWH(overlyImage, (int) cropWidth, (int) cropHeight);
        } else {
            overlyImage.setImageResource(R.color.transparent);
            ViewUtils.viewGone(overlyImage);
        }
        // operateMode, later handed to the rotate popup, is 4 for titles that show the line tools,
        // 2 for the exact title 头影分析表格图片 and 3 otherwise. For example, a title containing 正面口内
        // gets the mouth template above but mode 3 here.
        if (title.contains("正面休息")) {
            ViewUtils.viewVisible(lineLayout, auxiliaryLineLayout);
            ViewUtils.swapView(auxiliaryLine, lineMoveSide);
            operateContent.setText(R.string.crop_content1);
            operateMode = 4;
        } else if (title.contains("右侧90°")) {
            ViewUtils.viewVisible(lineLayout, auxiliaryLineLayout);
            ViewUtils.swapView(lineMoveSide, lineMove1);
            operateContent.setText(R.string.crop_content1);
            operateMode = 4;
        } else if (title.equals("侧面口内")) {
            // This branch uses equals, not contains, so only the exact title 侧面口内 ends up with the
            // auxiliary line alone.
            ViewUtils.viewVisible(lineLayout, auxiliaryLineLayout);
            //取消所有的辅助线，只剩下一根辅助能进行操作
            ViewUtils.viewGone(lineMove1, lineMove2, lineMove3, lineMove4, lineMoveSide);
            ViewUtils.viewVisible(auxiliaryLine);
            operateContent.setText(R.string.crop_content1);
            operateMode = 4;
        } else if (title.equals("头影分析表格图片")) {
            // For this title the aspect-ratio button is hidden as well.
            ViewUtils.viewGone(lineLayout, auxiliaryLineLayout, findViewById(R.id.state_aspect_ratio));
            operateContent.setText(R.string.crop_content2);
            operateMode = 2;
        } else {
            ViewUtils.viewGone(lineLayout, auxiliaryLineLayout);
            operateContent.setText(R.string.crop_content2);
            operateMode = 3;
        }
        // The image Uri comes from the uri extra as a Parcelable.
        imageUri = getIntent().getParcelableExtra("uri");
        cropImageView.setImageURI(imageUri);
        //图片变化监听事件
        cropImageView.setRotateListener(new CropRotationListener(this));
        //设置裁剪区域距离顶部的值
        offsetY = (MobileUtils.getScreenHight(this) - ConversionUnits.dp2px(this, 85.0F) - MobileUtils.getStateHeight(this) - cropHeight) / 2.0F;
        //参考线根据裁剪的宽高进行动态赋值
        ViewUtils.setViewsW((int) cropWidth, lineMove1, lineMove2, lineMove3, lineMove4);
        ViewUtils.setWH(overlyImage, (int) cropWidth, (int) cropHeight);
        // Example: screen 1920, 85dp = 255 at density 3, status bar 72 and crop 960 give offsetY =
        // (1920 - 255 - 72 - 960) / 2 = 316.5. The lines then sit at one to four fifths of the
        // crop height below that, so the first is at 316.5 + 192, cast to 508.
        ViewUtils.setTopMargin(lineMove1, (int) (offsetY + cropHeight / 5));
        ViewUtils.setTopMargin(lineMove2, (int) (offsetY + cropHeight / 5 * 2));
        ViewUtils.setTopMargin(lineMove3, (int) (offsetY + cropHeight / 5 * 3));
        ViewUtils.setTopMargin(lineMove4, (int) (offsetY + cropHeight / 5 * 4));
        //辅助线类型
        lineMoveSide.setDirection(2);
        //设置参考线的方向
        CropViewUtils.setHorizontalDirection(new LineMoveView[]{lineMove1, lineMove2, lineMove3, lineMove4});
        //设置监听
        lineMove1.setChangeListener(this);
        lineMove2.setChangeListener(this);
        lineMove3.setChangeListener(this);
        lineMove4.setChangeListener(this);
        lineMoveSide.setChangeListener(this);
        auxiliaryLine.setChangeListener(this);
        //自由调节线的初始角度是40度
        auxiliaryLine.setRotation(40);
        //自由调节线的初始高度是等于裁剪高度
        ViewUtils.setH(auxiliaryLine, (int) cropHeight);
        //通过宽度计算得到参考线距离左右边的值
        int x = (int) (MobileUtils.getScreenWidth(this) - cropWidth);
        // Example: screen width 1080 and crop width 960 give x = 120, so each horizontal line
        // starts 60 pixels in and is centred over the window.
        ViewUtils.setLeftMargin(lineMove1, x / 2);
        ViewUtils.setLeftMargin(lineMove2, x / 2);
        ViewUtils.setLeftMargin(lineMove3, x / 2);
        ViewUtils.setLeftMargin(lineMove4, x / 2);
        // The side line starts at the horizontal centre of the screen.
        ViewUtils.setLeftMargin(lineMoveSide, MobileUtils.getScreenWidth(this) / 2);
        // The auxiliary line starts a quarter of the crop width right of centre and half the crop
        // height down: 540 + 240 = 780 and 480 with the numbers above.
        ViewUtils.setLeftTopMargin(auxiliaryLine, (int) (MobileUtils.getScreenWidth(this) / 2 + cropWidth / 4), (int) (cropHeight / 2));
        rotateWheel.setScrollingListener(new CropWheelListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_cancel://返回
                finish();
                break;
            case R.id.crop_finish_layout:
                cropAndFinish();
                break;
            case R.id.crop_help:
                // The help button toggles the instruction text between shown and gone.
                if (ViewUtils.isVisible(operateContent)) {
                    ViewUtils.viewGone(operateContent);
                } else {
                    ViewUtils.viewVisible(operateContent);
                }
                break;
            case R.id.state_auxiliary_line_layout:
                // The button's own label holds the mode. 辅助线模式 means the lines are locked and the
                // image can be moved, so tapping enables all six lines and stops image gestures;
                // the other label reverses that.
                if ("辅助线模式".equals(auxiliaryLineText.getText().toString())) {
                    Log.e("辅助线", ViewUtils.getMarginLayoutParams(lineMoveSide).leftMargin + "======没有变化之前" + ViewUtils.getMarginLayoutParams(lineMoveSide).rightMargin);
                    auxiliaryLineText.setText("退出辅助线");
                    CropViewUtils.setLinesEnabled(true, new LineMoveView[]{lineMove1, lineMove2, lineMove3, lineMove4, lineMoveSide, auxiliaryLine});
                    cropImageView.setGestureEnable(false);
                    // The rotate wheel appears in line mode except for 正面休息 titles.
                    if (!titleText.getText().toString().contains("正面休息")) {
                        ViewUtils.viewVisible(rotateWheel);
                    }
                } else {
                    Log.e("辅助线", ViewUtils.getMarginLayoutParams(lineMoveSide).leftMargin + "======变化后" + ViewUtils.getMarginLayoutParams(lineMoveSide).rightMargin);
                    auxiliaryLineText.setText("辅助线模式");
                    CropViewUtils.setLinesEnabled(false, new LineMoveView[]{lineMove1, lineMove2, lineMove3, lineMove4, lineMoveSide, auxiliaryLine});
                    cropImageView.setGestureEnable(true);
                    // INVISIBLE, unlike GONE, keeps the wheel's layout space.
                    ViewUtils.viewInvisible(rotateWheel);
                }
                break;
            case R.id.state_aspect_ratio:
                // The flag and the crop view's fit mode flip together, so they stay paired as long
                // as both change only here.
                aspectRatioEnabled = !aspectRatioEnabled;
                cropImageView.toggleFitMode();
                break;
            case R.id.state_rotate:
                // Rotation replaces scaling while the popup is open. The popup gets operateMode
                // from initData and is stored in rotateHelper.
                cropImageView.setRotateEnable(true);
                cropImageView.setScaleEnable(false);
                rotateHelper = PopupHelper.showRotatePopup(this, rotateText, operateMode, new CropScaleListener(this));
                // The popup covers this screen's bar: its 比例 and 辅助线 do what the bar's own buttons do.
                ViewUtils.setListenser(this, rotateHelper.getLayoutView().findViewById(R.id.state_aspect_ratio),
                        rotateHelper.getLayoutView().findViewById(R.id.state_auxiliary_line_layout));
                break;
            default:
                break;
        }
    }

    /**
     * Screenshots the crop area and returns file paths as the result. Any failure, such as a crop
     * rectangle reaching outside the screenshot, is logged and toasted, and the template hidden for
     * the screenshot is shown again; the activity then stays open with no result set.
     */
    private void cropAndFinish() {
        try {
            Intent intent = new Intent();
            //截屏保存图片的时候去除叠加模板和线
            if (ViewUtils.isVisible(overlyImage) && !titleText.getText().toString().contains("正面口内") && !titleText.getText().toString().contains("右侧90度")) {
                // Templates of 正面口内 and 右侧90度 titles skip this step and stay in the saved image.
                ViewUtils.viewInvisible(overlyImage);
            }
            // The crop rectangle supplies left, width and height, but the top comes from offsetY
            // plus 45dp and the status bar height, so the window must still be where initData
            // placed it.
            RectF cropRect = cropImageView.getCropRect();
            Bitmap screenCapBit = CropViewUtils.captureScreen(this, findView(R.id.ucrop_photobox));
            // Example: offsetY 316.5 cast to 316, plus 45dp = 135 at density 3, plus a status bar
            // of 72, gives a top of 523. createBitmap throws if the rectangle leaves the
            // screenshot, and control then lands in the catch.
            croppedBitmap = Bitmap.createBitmap(screenCapBit, (int) cropRect.left, (int) offsetY + ConversionUnits.dp2px(this, 45.0F) + MobileUtils.getStateHeight(this), (int) cropRect.width(), (int) cropRect.height());
            // This first file includes the visible reference lines and is returned under both
            // keys.
            File lineBitmapFile = ImagePickHelper.saveBitmapToFile(this, FileUtils.getImageDir().getAbsolutePath(), System.currentTimeMillis() + ".png", croppedBitmap);
            intent.putExtra("include_line_bitmap", lineBitmapFile.getAbsolutePath());
            //avatarUrl是剪切后的图片
            intent.putExtra("avatarUrl", lineBitmapFile.getAbsolutePath());
            // For these titles the lines are hidden and the screen is captured again. avatarUrl is
            // overwritten with the line-free crop, while include_line_bitmap keeps the first file.
            if (titleText.getText().toString().contains("正面休息") || titleText.getText().toString().contains("右侧90°") || titleText.getText().toString().contains("正面口内")) {
                ViewUtils.viewInvisible(lineLayout);
                Bitmap bitmap = CropViewUtils.captureScreen(this, findView(R.id.ucrop_photobox));
                Bitmap lineFreeBitmap = Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) offsetY + ConversionUnits.dp2px(this, 45.0F) + MobileUtils.getStateHeight(this), (int) cropRect.width(), (int) cropRect.height());
                if (titleText.getText().toString().contains("正面口内")) {
                    // Keeps the top half: a height of 961 becomes 480, since integer division
                    // drops the odd pixel.
                    lineFreeBitmap = Bitmap.createBitmap(lineFreeBitmap, 0, 0, lineFreeBitmap.getWidth(), lineFreeBitmap.getHeight() / 2);
                }
                File croppedFile = ImagePickHelper.saveBitmapToFile(this, FileUtils.getImageDir().getAbsolutePath(), System.currentTimeMillis() + ".png", lineFreeBitmap);
                intent.putExtra("avatarUrl", croppedFile.getAbsolutePath());
            }
            setResult(RESULT_OK, intent);
            ViewUtils.viewGone(loadingView);
            finish();
        } catch (Exception e) {
            Log.e("error===", e.toString());
            if (overlyImage.getVisibility() == View.INVISIBLE) {
                ViewUtils.viewVisible(overlyImage);
            }
            showToast("裁剪失败，请稍候再试");
        }

    }

    /**
     * Each dragged line reports its new margins, and only the axes it moves along are copied back:
     * top for the four horizontal lines, left for the side line and both for the auxiliary line.
     * Ids not listed are ignored.
     */
    @Override
    public void onChange(int id, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        switch (id) {
            case R.id.overly_line_image:
                ViewUtils.setTopMargin(lineMove1, marginTop);
                break;
            case R.id.overly_line_image1:
                ViewUtils.setTopMargin(lineMove2, marginTop);
                break;
            case R.id.overly_line_image2:
                ViewUtils.setTopMargin(lineMove3, marginTop);
                break;
            case R.id.overly_line_image3:
                ViewUtils.setTopMargin(lineMove4, marginTop);
                break;
            case R.id.overly_line_image5:
                ViewUtils.setLeftTopMargin(auxiliaryLine, marginLeft, marginTop);
                break;
            case R.id.overly_line_image4:
                ViewUtils.setLeftMargin(lineMoveSide, marginLeft);
                break;
            default:
                break;
        }
    }

    /**
     * Set only by the rotate button in onClick and null before that.
     */
    private RotatePopupWindow rotateHelper;
    private boolean aspectRatioEnabled = false;
    /**
     * Mode chosen from the title in initData (4, 2 or 3) and passed to the rotate popup.
     */
    private int operateMode;
    /**
     * Public starting angle for the auxiliary line, equal to the 40 degrees initData applies to
     * the view.
     */
    public int auxiliaryLineAngle = 40;
}
