/*
 * Shared constants: sizing thresholds, paging size, the share link scheme, event numbers and
 * request codes.
 */
package com.galsavia.fanlink.utils;

public class Const {
    /**
     * In dp; DisplayUtil.isTablet compares it with the smallest screen width.
     */
    public static final int TABLET_SMALLEST_WIDTH = 600;

    public final static int PER_PAGE_DEFAULT = 40;

    public static final String SHARE_SCHEME = "https";

    /**
     * Square pixel bounds passed to Picasso resize.
     */
    public static final int MEDIUM_PIC_RESIZE = 350;
    public static final int SMALL_PIC_RESIZE = 100;

    //EVENTS ENUM
    public static final int NUMBER_FOR_SHARE_APP = 7;
    public static final int NUMBER_FOR_SHARE_POST = 6;
    public static final int NUMBER_FOR_SHARE_BADGE = 3;

    /**
     * The request codes below are all distinct; keep new ones unique so their callbacks can be
     * told apart.
     */
    public static final int REQUEST_PHOTO = 2;
    public static final int REQUEST_FILE_UPLOAD = 4;
    public static final int REQUEST_IMAGE_CAPTURE = 5;
    public static final int SMS_SEND = 8;
    public static final int REQUEST_RECORD_AUDIO = 10;
    public static final int PERMS_REQUEST_STORAGE_ACCESS = 1;
    public static final int REQUEST_NEW_ROOM = 9;
    public static final int SELECT_CATEGORY = 11;
    public static final int POST_REQUEST_CODE = 300;

    public static final String IMAGE_FILE_PATH_KEY = "image_file_path";

}
