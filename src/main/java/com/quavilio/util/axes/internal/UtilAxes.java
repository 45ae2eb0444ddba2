package com.quavilio.util.axes.internal;

/**
 * Holds the Product Name, Version and Build Number information.
 */
public class UtilAxes {

    /**
     * Product Name.
     */
    private static String INT_PRODUCT = "Acme Axes Utility";

    /**
     * Product Version Information
     */
    private static String INT_VERSION = "2.1 Beta";

    /**
     * Build Number.
     */
    private static String INT_BUILD_NUMBER = "!!! FOR ACME INTERNAL DEVELOPMENT ONLY !!!";
}
