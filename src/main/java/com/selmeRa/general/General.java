/*
 * Process-wide mutable state shared through static fields: the logged-in user's identity and
 * token, department, many string flags, a count, SparseArrays of folder data, and server URLs. Any
 * code can read or overwrite these fields, and nothing here resets them. The URL fields are filled
 * once, when the class is loaded.
 */
package com.selmeRa.general;

import android.util.SparseArray;

import java.text.MessageFormat;

public class General {

    public static boolean IsContectNet = true;
    public static String userId = null;
    public static String token = null;
    public static String name = null;
    public static String saas = null;
    public static String departmentName = null; // 部门名称
    public static String departmentId = null; // 部门id
    public static String password = null;
    public static String school = null;
    public static String type = null;
    public static String tzqx = null, lxfs = null, tximage = null, gzydcx = null, gzrz = null, hasng = null, hasbl = null,
            isboss = null, ggqx = null, dqdhr = null, biaoshi = null, isms = null, iszr = null,
            hyqx = null, iswxg = null, iszxxz = null, qxzt = null;
    public static int dshts;
    /**
     * SparseArray maps int keys to objects, and it is declared here without a type argument, so
     * values come back as Object.
     */
    public static SparseArray array = new SparseArray();
    public static SparseArray list_wjjbh=new SparseArray();/*存储文件夹编号*/
    public static SparseArray list_wjjmc=new SparseArray();/*存储文件夹名称*/

    public static String path = MessageFormat.format(Contact.format, Contact.SERVER_ADDRESS);
    public static String _path = MessageFormat.format(Contact.format1, Contact.SERVER_ADDRESS);
    /**
     * Built from format2, so it ends in a slash. format_img_lxr uses format1 and holds the same
     * string as _path.
     */
    public static String format_img = MessageFormat.format(Contact.format2, Contact.SERVER_ADDRESS);
    public static String format_img_lxr = MessageFormat.format(Contact.format1, Contact.SERVER_ADDRESS);

}
