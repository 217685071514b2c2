/*
 * Base wheel that turns a ListView into a row picker. The constructor sizes the frame and the top
 * and bottom shadows, installs WheelAdapter and WheelScrollListener, and calls refresh, which
 * fires the OnSelectListener before the constructor returns and so before any caller has stored
 * the new wheel. Non-circular wheels pad the list with blank rows so the first and last item can
 * reach the middle; circular wheels show a fixed window of rows whose text is shifted by
 * loopOffset. Subclasses only supply getContext for inflating rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.ViewUtils;

/**
 * 滚轮选择基本控件.
 */
public abstract class WheelView {
    /**
     * View: 列表.
     */
    final ListView listView;

    /**
     * 选择项数据.
     */
    final String[] items;
    /**
     * 可视条目数.
     */
    final int visibleCount;

    /**
     * 是否是循环模式.
     */
    final boolean circular;

    /**
     * 选择项改变的回调.
     */
    final OnSelectListener listener;

    /**
     * For circular wheels loopOffset is the item drawn in the centre row; for non-circular ones it
     * is the list position refresh scrolls to, which equals the selected index.
     */
    int loopOffset = 0;
    int selectedIndex = 0;

    /**
     * 控制器View.
     */
    private final RelativeLayout wheelLayout;

    /**
     * 选择器顶部的阴影.
     */
    private final View topShadowView;

    /**
     * 选择器底部的阴影.
     */
    private final View bottomShadowView;

    /**
     * 每个选择项的高度.
     */
    private final int itemHeight;

    private WheelAdapter adapter;

    public WheelView(View view, boolean circular, int visibleCount,
                     int itemHeight, String[] items, OnSelectListener listener) {
        this.wheelLayout = (RelativeLayout) view.findViewById(R.id.wheelRl);
        this.listView = (ListView) view.findViewById(R.id.wheelLv);
        this.topShadowView = view.findViewById(R.id.wheelTopShadowView);
        this.bottomShadowView = view.findViewById(R.id.wheelBottomShadowView);
        this.visibleCount = visibleCount;
        this.itemHeight = itemHeight;
        this.items = items;
        this.circular = circular;
        this.listener = listener;
        init();
    }

    /**
     * 设置布局的显示高度.
     *
     * @param view 要设置的布局
     * @param h    要设置的高度
     */
    private void setViewHeight(View view, int h) {
        ViewUtils.setH(view, h);
    }

    /**
     * 初始化.
     */
    private void init() {
        // 设置控件高度
        setViewHeight(this.wheelLayout, visibleCount * itemHeight);
        // Each shadow covers the rows on one side of the centre: (7 - 1) / 2 = 3 rows.
        setViewHeight(this.topShadowView, ((visibleCount - 1) / 2) * itemHeight);
        setViewHeight(this.bottomShadowView, ((visibleCount - 1) / 2) * itemHeight);

        // 初始化选择项列表
        this.adapter = new WheelAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new WheelScrollListener(this));

        // 调度
        this.loopOffset = this.selectedIndex = 0;
        refresh();
    }

    /**
     * 刷新列表并定位到选中项，然后回调当前选中项.
     */
    final void refresh() {
        this.adapter.notifyDataSetChanged();
        if (circular) {
            // A circular list of 13 rows for 7 visible is re-centred at row 3, so the middle
            // visible row is row 6, whose text getView derives from loopOffset.
            this.listView.setSelection((visibleCount - 1) / 2);
        } else {
            this.listView.setSelection(this.loopOffset);
        }
        // The listener fires on every refresh, including during construction, in setSelectedIndex
        // and on each loop shift.
        this.listener.onSelected(this.selectedIndex, this.items[this.selectedIndex]);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选择项.
     *
     * @param newIndex 新索引
     */
    public void setSelectedIndex(int newIndex) {
        int finalIndex;
        // Indices past the end clamp to the last item: 120 with 100 items selects 99.
        if (newIndex >= this.items.length) {
            finalIndex = this.items.length - 1;
        } else {
            finalIndex = newIndex;
        }
        this.loopOffset = this.selectedIndex = finalIndex;
        refresh();
    }

    public interface OnSelectListener {
        /**
         * 选择事件.
         *
         * @param selectedIndex 选择的索引
         * @param item          选择的值
         */
        void onSelected(int selectedIndex, String item);
    }

    /**
     * 获取上下文.
     *
     * @return 上下文.
     */
    public abstract Context getContext();

    /**
     * 控制器Adapter.
     */
    class WheelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (circular) {
                // Circular wheels use 2 * visibleCount - 1 rows whatever the item count;
                // non-circular ones add visibleCount - 1 blank rows, so 100 items and 7 rows give
                // 106.
                return visibleCount * 2 - 1;
            } else {
                return items.length + (visibleCount - 1);
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the view argument is not reused.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.wheel_view_item, null, false);
            LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLl);
            ViewGroup.LayoutParams layParam = itemLayout.getLayoutParams();
            layParam.height = itemHeight;
            itemLayout.setLayoutParams(layParam);
            TextView itemText = (TextView) itemView.findViewById(R.id.itemTv);
            if (circular) {
                // Centre row 6 maps to items[loopOffset]; with loopOffset 0 and 12 items, row 3
                // gives (3 - 6) % 12 = -3, wrapped to index 9.
                int realIndex = (i - visibleCount + 1 + loopOffset) % items.length;
                realIndex = realIndex < 0 ? (realIndex + items.length) : realIndex;
                itemText.setText(items[realIndex]);
            } else {
                // Rows 0 to 2 and the last three are blank, so item k sits at row k + 3, the
                // centre when the list is scrolled to position k.
                int relativeIndex = i - 3;
                if (relativeIndex >= items.length || relativeIndex < 0) {
                    itemText.setText("");
                } else {
                    itemText.setText(items[relativeIndex]);
                }
            }
            return itemView;
        }
    }
}
