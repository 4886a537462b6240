/*
 * Enlarges pixel font sizes in an HTML string and stretches its images to full width. Plain text
 * replacement runs first, then Jsoup parses the result to change the img tags; if parsing throws,
 * the resized text is returned without the image change.
 */
package com.jalnotro.aoyuanky.common.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class HtmlUtils {

    /**
     * 放大 HTML 中的像素字号，并让图片宽度撑满
     */
    public static String formatHtml(String htmltext) {
        // Each size n from 10px to 29px becomes 2n+10 px (14px gives 38px); results start at 30px,
        // so no later replacement rewrites an earlier one.
        String newStr = htmltext
                .replace("10px", "30px")
                .replace("11px", "32px")
                .replace("12px", "34px")
                .replace("13px", "36px")
                .replace("14px", "38px")
                .replace("15px", "40px")
                .replace("16px", "42px")
                .replace("17px", "44px")
                .replace("18px", "46px")
                .replace("19px", "48px")
                .replace("20px", "50px")
                .replace("21px", "52px")
                .replace("22px", "54px")
                .replace("23px", "56px")
                .replace("24px", "58px")
                .replace("25px", "60px")
                .replace("26px", "62px")
                .replace("27px", "64px")
                .replace("28px", "66px")
                .replace("29px", "68px");

        try {
            Document doc = Jsoup.parse(newStr);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // Auto height keeps each image's aspect ratio at the new width.
                element.attr("width", "100%").attr("height", "auto");
            }
            // Jsoup returns a whole document, wrapping a fragment in html and body tags.
            return doc.toString();
        } catch (Exception e) {
            return newStr;
        }
    }
}
