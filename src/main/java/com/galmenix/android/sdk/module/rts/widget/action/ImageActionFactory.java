package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.rts.command.Command;

import java.util.List;

/**
 * Builds the image action of a Move, Zoom or Rotate command (params in {@link Command}). Returns
 * null for any other command or for missing params; a param that is not a number throws.
 */
public class ImageActionFactory {

    public static ImageAction create(Command command) {
        if (command == null || command.command == null || command.param == null) return null;
        List<String> param = command.param;
        switch (command.command) {
            case "Rotate":
                if (param.size() < 1) return null;
                return new RotateAction(number(param, 0));
            case "Move":
                if (param.size() < 2) return null;
                return new MoveAction(number(param, 0), number(param, 1));
            case "Zoom":
                if (param.size() < 3) return null;
                return new ZoomAction(number(param, 0), number(param, 1), number(param, 2));
            default:
                return null;
        }
    }

    private static float number(List<String> param, int index) {
        return Float.parseFloat(param.get(index));
    }
}
