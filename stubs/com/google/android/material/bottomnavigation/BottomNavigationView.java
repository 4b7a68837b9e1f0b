// Stands in for com.google.android.material.bottomnavigation.BottomNavigationView: a bar inflating
// its app:menu into one tab per item (title, icon), the checked item shown as selected; a tap or
// setSelectedItemId asks the OnItemSelectedListener and checks the item when it agrees.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnItemSelectedListener listener;
    /** Material's baseline primary for the selected tab, 60% black for the others. */
    private static final int SELECTED_COLOR = 0xFF6200EE;
    /**
     * The tab colours are fixed, unlike Material, which takes them from the theme.
     */
    private static final int IDLE_COLOR = 0x99000000;
    private static final int BAR_COLOR = 0xFFF3EDF7;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(BAR_COLOR);
        menu = new PopupMenu(context, this).getMenu();
        // The menu is read only from the layout's own app:menu attribute, so a menu given through
        // a style is not inflated, unlike Material.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        menu.setGroupCheckable(Menu.NONE, true, true);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.getTitle());
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (menu.size() > 0) {
            menu.getItem(0).setChecked(true);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getItemId();
            }
        }
        return 0;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            item.setChecked(true);
            invalidate();
        }
    }

    /** Shows the checked item as the selected tab, whoever checked it. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount() && i < menu.size(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            tab.setTextColor(checked ? SELECTED_COLOR : IDLE_COLOR);
            tab.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        }
        super.dispatchDraw(canvas);
    }
}
