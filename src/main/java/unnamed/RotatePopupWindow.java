/*
 * Popup strip that shows a rotation angle, by default as wide as the screen and 82 dp tall, using
 * the rotate_dialog layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.MobileUtils;

import java.util.Locale;

public class RotatePopupWindow extends PopupWindow {

    private View layoutView;

    public RotatePopupWindow(Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.rotate_dialog, null), MobileUtils.getScreenWidth(context)
                , ConversionUnits.dp2px(context, 82), true);
    }

    public RotatePopupWindow(View view, int w, int h, boolean focus) {
        super(view, w, h, focus);
        this.layoutView = view;
        // Both constructors end up non-focusable, whatever focus value is passed in.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
    }

    public void setAngleText(float angle) {
        TextView tv = layoutView.findViewById(R.id.text_view_rotate);
        // One decimal in the default locale: 12.34 shows as 12.3°, and locales with a decimal
        // comma show 12,3°.
        tv.setText(String.format(Locale.getDefault(), "%.1f°", angle));
    }

    public View getLayoutView(){
        return layoutView;
    }

}
