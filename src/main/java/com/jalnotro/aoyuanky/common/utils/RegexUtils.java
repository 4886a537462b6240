/*
 * Checks whether a string is eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
 */
package com.jalnotro.aoyuanky.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {


    public static boolean isMatch(String text) {
        // Pattern.matches needs the whole string to match, so "13812345678" passes and
        // "138123456789" fails.
        String pattern = "1[3-9]\\d{9}";
        return Pattern.matches(pattern, text);
    }
}
