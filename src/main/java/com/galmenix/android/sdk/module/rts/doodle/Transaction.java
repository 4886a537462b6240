package com.galmenix.android.sdk.module.rts.doodle;

import android.graphics.Color;

import com.galmenix.android.sdk.module.rts.command.Command;

import java.util.List;

/**
 * One step of a stroke: Start (step 1), Curve (step 2, a point) or End (step 3).
 */
public class Transaction {

    public float x;
    public float y;
    // 1 start, 2 point, 3 end
    public int step;
    private int color = Color.RED;
    private float strokeWidth = 5f;

    /**
     * Reads a Start, Curve or End command (params in {@link Command}). Returns null for any other
     * command, or for a Start or Curve without x, y. A Start without colour or width keeps the
     * defaults (red, 5).
     */
    public static Transaction unpack(Command command) {
        if (command == null || command.command == null) return null;
        Transaction tr = new Transaction();
        switch (command.command) {
            case "Start":
                tr.step = 1;
                break;
            case "Curve":
                tr.step = 2;
                break;
            case "End":
                tr.step = 3;
                break;
            default:
                return null;
        }
        List<String> param = command.param;
        if (param != null && param.size() >= 2) {
            tr.x = Float.parseFloat(param.get(0));
            tr.y = Float.parseFloat(param.get(1));
        } else if (tr.step != 3) {
            return null;
        }
        if (tr.step == 1) {
            if (param.size() > 2) tr.color = parseColor(param.get(2));
            if (param.size() > 3) tr.strokeWidth = Float.parseFloat(param.get(3));
        }
        return tr;
    }

    private static int parseColor(String value) {
        if (value.startsWith("#")) return Color.parseColor(value);
        return (int) Long.parseLong(value);
    }

    public int getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
