package com.jalnotro.aoyuanky.modules.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the mine screens' tests do as a user: open the Mine tab, tap, type, read the screen and
 * the toasts, and hand a finished screen's result back to the screen that started it.
 */
public abstract class MineTestCase extends AppTestCase {

    /** The main page opened through Navigator, on its Mine tab. */
    protected static MainActivity openMineTab() throws Exception {
        Navigator.toMain();
        MainActivity main = openNext(MainActivity.class);
        click(main, R.id.tv_main_me);
        waitFor(() -> main.findViewById(R.id.item_exit) != null);
        return main;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The rows of a list as the user sees them, laid out on a phone-sized screen. */
    protected static RecyclerView rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The rows a list holds (an empty list shows its empty view in a row of its own). */
    protected static int rowCount(Activity screen, int listId) {
        return ((BaseQuickAdapter<?, ?>) rows(screen, listId).getAdapter()).getData().size();
    }

    /** The text a view shows in a row of a list. */
    protected static String rowText(Activity screen, int listId, int position, int id) {
        return ((TextView) rows(screen, listId).findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    protected static void tapRow(Activity screen, int listId, int position) {
        rows(screen, listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android hands the finished screen's result to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the option picker showing, scrolls each column to its label in turn (waiting for the
     * column to list it, as a linked column reloads after the one before it changes), then taps
     * its submit text.
     */
    protected static void pick(String... labels) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns);
        for (int i = 0; i < labels.length; i++) {
            NumberPicker column = columns.get(i);
            String label = labels[i];
            waitFor(() -> column.getVisibility() == View.VISIBLE && column.getDisplayedValues() != null
                    && Arrays.asList(column.getDisplayedValues()).contains(label));
            int value = Arrays.asList(column.getDisplayedValues()).indexOf(label);
            if (column.getValue() != value) {
                // As a fling of the wheel ends: the value changes and the listener hears of it.
                ReflectionHelpers.callInstanceMethod(column, "setValueInternal",
                        ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < labels.length; i++) {
            NumberPicker column = columns.get(i);
            String label = labels[i];
            waitFor(() -> label.equals(column.getDisplayedValues()[column.getValue()]));
        }
        find(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a column of the option picker lists the label. */
    protected static boolean lists(Dialog picker, String label) {
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns);
        for (NumberPicker column : columns) {
            if (column.getDisplayedValues() != null && Arrays.asList(column.getDisplayedValues()).contains(label)) {
                return true;
            }
        }
        return false;
    }

    protected static void collect(View view, List<NumberPicker> columns) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns);
            }
        }
    }
}
