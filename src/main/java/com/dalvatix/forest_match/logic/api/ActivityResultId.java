/*
 * Request codes for startActivityForResult. ShareLevel passes ID_SHARE for the share chooser.
 */
package com.dalvatix.forest_match.logic.api;

public class ActivityResultId
{
    //Simple id's
    public static final int ID_SHARE = 1000;
}
