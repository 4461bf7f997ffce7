/*
 * Both endpoints are read once, when the class loads. A later change to the system properties is
 * not seen unless the public fields are reassigned.
 */
package com.evvemex.scan.future.config;

/**
 * Where the backend is. A setting (system property facescan.baseUrl); on this machine it is the
 * backend stand-in on loopback.
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("facescan.baseUrl", "http://127.0.0.1:8089/");
    /** The S3 endpoint (path-style bucket): by default the same stand-in. */
    public static String s3Endpoint = System.getProperty("facescan.s3Endpoint", baseUrl);
}
