/*
 * Builds and shows the app's popups (the dentist menu, the filter menu, the album tip and the
 * crop/rotate panel) and starts the logout request. createPopup gives the three inflated popups
 * shared behaviour: they are focusable and close on an outside touch or a touch on the content.
 * Each show method displays the window first, then fills its views and wires one listener object
 * per row. The dentist and filter row listeners hold the popup so they can dismiss it. Choices
 * flow back through FilterCallback and RotateCallback, or through the listener classes to
 * ActivityRouter, DialogUtils and PrefsStore.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DentistResponse;
import com.renvozo.cropimagelibrary.view.HorizontalProgressWheelView;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.TextTools;
import com.torvenex.developtools.tools.MobileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * popupWindow相关
 */
public class PopupHelper {
    /**
     * popupDismiss的实现在{@link PopupDismissListener}里
     */
    private static PopupWindow createPopup(View contentView, int width, int height) {
        // The final true makes the window focusable from construction; width and height arrive
        // already converted to pixels by the callers.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        //点击空白区域可以实现popupWindow消失
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //需要设置 setBackgroundDrawable 不然点击外面不会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Touches on the content itself also dismiss, through PopupDismissListener.
        contentView.setOnTouchListener(new PopupDismissListener(popupWindow));
        return popupWindow;
    }

    /**
     * 牙医平台的弹窗,显示在指定view的下方
     */
    public static PopupWindow showDentistPopup(Activity activity, View rightView) {
        // With a null parent, the root layout params of dentist_pop_view are ignored and the
        // popup's own size governs.
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dentist_pop_view, null);
        // The 300 by 380 dp size is converted by ConversionUnits.dp2px before it reaches
        // createPopup.
        PopupWindow popupWindow = createPopup(contentView, ConversionUnits.dp2px(activity, 300.0F), ConversionUnits.dp2px
                (activity, 380.0F));
        // The window is shown before its views are filled, so the stored dentist is read and
        // listeners are attached while it is already visible.
        popupWindow.showAsDropDown(rightView);
        // loadDentist never returns null; with no saved dentist, every field read below is an
        // empty string.
        DentistResponse dentistResponse = PrefsStore.loadDentist(activity);
        ImageView dentistAvatarImg = (ImageView) contentView.findViewById(R.id.dentist_view_avatar);
        TextView dentistNameTv = (TextView) contentView.findViewById(R.id.dentist_view_name);
        TextView versionTv = (TextView) contentView.findViewById(R.id.version);
        String versionName = MobileUtils.getVersionName(activity);
        // The label is "V" plus the version name, for example "V1.2.0" for version name 1.2.0.
        versionTv.setText("V" + versionName);
        // Loads the stored avatar url into the round image view, passing the default_avatar
        // resource along.
        GlideUtils.getInstance().loadRoundImage(activity, dentistResponse.getAvatar(), dentistAvatarImg, R.mipmap
                .default_avatar);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        dentistNameTv.setText(dentistResponse.getDentName() + "");
        dentistNameTv.setOnClickListener(new DentistNameClickListener(activity, popupWindow));
        contentView.findViewById(R.id.dentist_view_info).setOnClickListener(new DentistInfoClickListener(activity,
                popupWindow));
        contentView.findViewById(R.id.dentist_view_intro).setOnClickListener(new DentistIntroClickListener(activity,
                popupWindow));
        contentView.findViewById(R.id.dentist_view_share).setOnClickListener(new DentistShareClickListener(activity,
                popupWindow));
        // dentist_view_exist is the exit row, which leads to logout through
        // DentistExitClickListener.
        contentView.findViewById(R.id.dentist_view_exist).setOnClickListener(new DentistExitClickListener(activity,
                popupWindow));
        // The window is returned so the caller can keep or dismiss it.
        return popupWindow;
    }

    /**
     * 退出登录
     */
    static void logout(final Activity activity, final PopupWindow popupWindow) {
        // Builds a new Retrofit-backed ApiService on each call and runs the request on the io
        // scheduler, so LogoutObserver receives the response on the main thread, where it touches
        // views.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutObserver(activity, popupWindow));
    }

    /**
     * 显示筛选条件弹窗
     */
    public static PopupWindow showFilterPopup(final Activity activity, View rightView, final FilterCallback callback) {
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.filter_pop_view, null);
        // The filter popup is 180 by 200 dp, converted to pixels the same way as the dentist
        // popup.
        PopupWindow popupWindow = createPopup(contentView, ConversionUnits.dp2px(activity, 180.0F), ConversionUnits.dp2px
                (activity, 200.0F));
        popupWindow.showAsDropDown(rightView);
        // Each of the four rows reports its own view id to the one callback and then dismisses
        // this popup.
        contentView.findViewById(R.id.filter_pop_star).setOnClickListener(new FilterStarClickListener(callback,
                popupWindow));
        contentView.findViewById(R.id.filter_pop_name).setOnClickListener(new FilterNameClickListener(callback,
                popupWindow));
        contentView.findViewById(R.id.filter_pop_updata).setOnClickListener(new FilterUpdateClickListener(callback,
                popupWindow));
        contentView.findViewById(R.id.filter_pop_create_data).setOnClickListener(new FilterCreateClickListener
                (callback,
                        popupWindow));
        return popupWindow;
    }

    /**
     * 裁剪和旋转的共同弹窗
     */
    public static RotatePopupWindow showRotatePopup(Activity activity, View rightView, int which,
            final RotateCallback callback) {
        // RotatePopupWindow supplies its own layout and does not go through createPopup.
        RotatePopupWindow rotatePopupWindow = new RotatePopupWindow(activity);
        View contentView = rotatePopupWindow.getLayoutView();
        // Shown at the bottom with zero offsets; rightView only supplies the window here, unlike
        // the drop-down popups.
        rotatePopupWindow.showAtLocation(rightView, Gravity.BOTTOM, 0, 0);
        // which selects the layout: 3 passes the auxiliary-line layout and the aspect-ratio view
        // to ViewUtils.swapView, 2 hides both, and any other value shows both.
        if (which == 3) {
            ViewUtils.swapView(contentView.findViewById(R.id.state_auxiliary_line_layout), contentView.findViewById(R.id.state_aspect_ratio));
        } else if (which == 2) {
            ViewUtils.viewGone(contentView.findViewById(R.id.state_auxiliary_line_layout), contentView.findViewById(R.id.state_aspect_ratio));
        } else {
            ViewUtils.viewVisible(contentView.findViewById(R.id.state_auxiliary_line_layout), contentView.findViewById(R.id.state_aspect_ratio));
        }
        // Confirming dismisses the panel and then calls onRotateConfirm, through
        // RotateConfirmListener.
        contentView.findViewById(R.id.state_rotate).setOnClickListener(new RotateConfirmListener(rotatePopupWindow,
                callback));
        HorizontalProgressWheelView mHorizontalProgressWheelView = (HorizontalProgressWheelView) contentView
                .findViewById(R.id.rotate_scroll_wheel);
        // Each wheel scroll reaches the callback through RotateScrollListener, which divides the
        // delta by 42 before calling onRotate.
        mHorizontalProgressWheelView.setScrollingListener(new RotateScrollListener(callback));
        return rotatePopupWindow;
    }

    /**
     * 相机,相册拍摄的操作显示弹窗
     */
    public static PopupWindow showAlbumPopup(Activity activity, View rightView, String url) {
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.album_pop_view, null);
        PopupWindow popupWindow = createPopup(contentView, ConversionUnits.dp2px(activity, 280.0F), ConversionUnits.dp2px
                (activity, 360.0F));
        popupWindow.showAsDropDown(rightView);
        // An empty url hides both tip views. Otherwise both are shown, tip3 displays the url, and
        // long-pressing tip3 copies the url.
        if (TextTools.isEmpty(url)) {
            ViewUtils.viewGone(contentView.findViewById(R.id.album_pop_tip2), contentView.findViewById(R.id
                    .album_pop_tip3));
        } else {
            ViewUtils.viewVisible(contentView.findViewById(R.id.album_pop_tip2), contentView.findViewById(R.id
                    .album_pop_tip3));
            ((TextView) contentView.findViewById(R.id.album_pop_tip3)).setText(url);
            contentView.findViewById(R.id.album_pop_tip3).setOnLongClickListener(new CopyLinkLongClickListener
                    (activity,
                            url));
        }
        // The album popup has no row listeners that close it; it closes through createPopup's
        // touch handling.
        return popupWindow;
    }

    /**
     * onItemSelected receives the R.id of the tapped filter row: filter_pop_star, filter_pop_name,
     * filter_pop_updata or filter_pop_create_data.
     */
    public interface FilterCallback {
        void onItemSelected(int flag);
    }

    /**
     * onRotate gets the wheel delta divided by 42 for each scroll step; onRotateConfirm runs after
     * the rotate panel is dismissed.
     */
    public interface RotateCallback {
        void onRotateConfirm();

        void onRotate(float value);
    }
}
