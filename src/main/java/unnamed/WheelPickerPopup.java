/*
 * Base for slide-up wheel pickers placed in a RelativeLayout that holds a dimming shadow and a
 * wheel panel. show builds the subclass's wheels through setupWheel the first time only, makes the
 * root visible and plays a fade-in and slide-up; hide plays the reverse animations. Subclasses
 * read itemHeight, visibleItemCount and initialized to size their wheels and guard their getters.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ToothApplication;
import com.torvenex.developtools.tools.ConversionUnits;

public class WheelPickerPopup {
    /**
     * Rows visible in each wheel; with 7 the selected row has three rows above and three below it.
     */
    protected final int visibleItemCount = 7;

    /**
     * View: 根布局.
     */
    final RelativeLayout rootLayout;

    /**
     * View: 阴影背景.
     */
    private final View shadowView;

    /**
     * View: 滚动选择器.
     */
    private final View wheelView;

    /**
     * 选择器Item高度.
     */
    protected final int itemHeight;

    /**
     * 选择器高度.
     */
    private final int wheelHeight;


    /**
     * 是否已初始化.
     */
    protected boolean initialized;


    public WheelPickerPopup(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        // Row height in pixels converted from 32 dp; wheelHeight is seven times it, so 96 px rows
        // give a 672 px slide distance.
        this.itemHeight = ConversionUnits.dp2px(ToothApplication.getInstance(), 32);
        this.wheelHeight = itemHeight * visibleItemCount;
        this.shadowView = this.rootLayout.findViewById(R.id.blackShadowView);
        this.wheelView = this.rootLayout.findViewById(R.id.wheelViewLl);
    }

    /**
     * 显示.
     */
    public void show() {
        if (!initialized) {
            // 首次显示时初始化选择器
            initialized = true;
            setupWheel();
        }
        this.rootLayout.setVisibility(View.VISIBLE);

        // 给shadow设置点击事件（仅一次）
        if (this.shadowView.getTag() == null) {
            // The tag marks that the listener is attached, so it is set once however often show
            // runs.
            this.shadowView.setTag(true);
            this.shadowView.setOnClickListener(new ShadowClickListener(this));
        }

        // 显示动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        this.shadowView.startAnimation(alphaAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, this.wheelHeight, 0);
        translateAnimation.setDuration(300);
        this.wheelView.startAnimation(translateAnimation);
    }

    /**
     * 初始化选择器，由子类实现.
     */
    protected void setupWheel() {
    }

    /**
     * 隐藏.
     */
    public void hide() {
        // 隐藏动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, this.wheelHeight);
        translateAnimation.setDuration(300);
        this.wheelView.startAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        this.shadowView.startAnimation(alphaAnimation);

        // Attached to the shadow's fade-out; hide itself leaves rootLayout's visibility unchanged.
        alphaAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * 滚轮选择器.
     */
    public class WheelPickerView extends WheelView {
        public WheelPickerView(View view, boolean circular, int visibleCount,
                               int itemHeight, String[] items, OnSelectListener listener) {
            super(view, circular, visibleCount, itemHeight, items, listener);
        }

        /**
         * 获取上下文.
         *
         * @return 上下文.
         */
        @Override
        public Context getContext() {
            // Rows are inflated with the application instance as context.
            return ToothApplication.getInstance();
        }
    }
}
