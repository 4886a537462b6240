package com.galmenix.android.sdk.module.rts.command;

import java.util.List;

/**
 * A whiteboard command from the doctor, read with Gson from the custom info of a signalling
 * CONTROL event. Its params, all strings:
 * Clear: none.
 * Start: x, y, colour ("#RRGGBB", "#AARRGGBB" or a decimal ARGB int), stroke width.
 * Curve: x, y.  End: x, y (may be left out).
 * Move: x, y, the image point to bring to the middle of the view.
 * Zoom: x, y, zoom; x, y is the image point to zoom about.
 * Rotate: angle in degrees.
 * Open: url, width, height.
 * Every x, y is in pixels of the image as the doctor has it (width by height).
 */
public class Command {
    // Clear, Start, Curve, End, Move, Zoom, Rotate or Open
    public String command;
    public List<String> param;
    public String orderId;
}
