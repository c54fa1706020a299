package com.alvenex.cameratranslatorall;

/**
 * State shared by the app's screens: the action counter that paces interstitials, the app language
 * and the languages of the current translation.
 */
public class AppState {
    public static int counter;
    public static String appLanguage;
    public static String sourceLanguage;
    public static String targetLanguage;
}
