/*
 * Builds endpoint addresses by appending path segments to one shared base address.
 */
package com.pelsatia.arkeapp.volley;

public class Config_URL {
    private static String base_URL = "https://api-server.example/";
    public static String URL_LOGIN = base_URL + "android_login_api/";
    /**
     * Same endpoint as login.
     */
    public static String URL_REGISTER = base_URL + "android_login_api/";
    public static String URL_QUESTIONS = base_URL + "android_questions_api/";
}
