package com.jalnotro.aoyuanky.web;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlHostUtils {

    /**
     * The host part of the url, e.g. "https://m.example.com/a?b=1" → "m.example.com".
     */
    public static String getHost(String url) throws MalformedURLException {
        return new URL(url).getHost();
    }
}
