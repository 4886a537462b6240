package com.jalnotro.aoyuanky.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {


    public static boolean isMatch(String text) {
        String pattern = "";
        return Pattern.matches(pattern, text);
    }
}
