/*
 * Collects static helpers used across screens: a private preferences store for strings, and
 * request maps carrying the saved telephone and token. It also covers Gson parsing, activity
 * launching with an optional Bundle, phone and ID number checks, time formatting, widget setup,
 * and image loading or picking. The methods share no mutable state; the Gson instance and both
 * image option sets are built once and reused. Image flows use distinct request codes (1 camera, 2
 * album, 3 crop, 188 picker) so onActivityResult can tell them apart.
 */
package com.melvolor.swxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.melvolor.swxy.controller.AppController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公共工具
 */
public class Utils {
    private static final String PREFS_NAME = "swxy";
    private static final Gson gson = new Gson();
    /**
     * Resets the view before loading so it does not show a previous image meanwhile, and caches in
     * memory and on disk.
     */
    private static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .cloneFrom(imageOptions).displayer(new CircleBitmapDisplayer()).build();

    /*============================== 本地存储 ==============================*/

    private static SharedPreferences getPreferences() {
        return AppController.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getEditorValue(String key) {
        // Returns an empty string for a missing key, so callers test for emptiness rather than
        // null.
        return getPreferences().getString(key, "");
    }

    public static void setEditorKeyValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getEditorValue already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void getEditorRemoveValue(String key) {
        // Deletes the key, so a later getEditorValue returns the empty default.
        getPreferences().edit().remove(key).apply();
    }

    /*============================== 请求参数、JSON ==============================*/

    public static HashMap<String, String> getHashMapString() {
        return new HashMap<>();
    }

    // 带登录信息的请求参数
    public static HashMap<String, String> getMapAddTokenString() {
        // Values are read from preferences at call time, so if nothing was saved, both entries are
        // empty strings rather than absent.
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", getEditorValue("telephone"));
        map.put("token", getEditorValue("token"));
        return map;
    }

    public static <T> T jsonFromJson(String json, Class<T> cls) {
        // Gson binds JSON keys to fields of the same name, ignores keys with no field, and leaves
        // fields with no key at their defaults. Malformed JSON throws JsonSyntaxException, which
        // is not caught here.
        return gson.fromJson(json, cls);
    }

    /*============================== 页面跳转 ==============================*/

    public static Bundle getBundle() {
        return new Bundle();
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // The Bundle travels as one extra named bundle, so the target must read it with
        // getBundleExtra("bundle").
        context.startActivity(new Intent(context, cls).putExtra("bundle", bundle));
    }

    public static void startActivity(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(new Intent(activity, cls).putExtra("bundle", bundle), requestCode);
    }

    /*============================== 校验 ==============================*/

    public static boolean isMobileNO(String mobile) {
        // Matches the whole string: eleven digits, with a leading 1 and a second digit from 3 to
        // 9, so a number starting 12 fails. A null argument throws NullPointerException.
        return mobile.matches("1[3-9]\\d{9}");
    }

    // 校验身份证号，合法时返回空字符串，否则返回错误提示
    public static String IDCardValidate(String id) {
        // Only 15 digits, or 17 digits followed by a digit or an X in either case, pass this first
        // check.
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "身份证号码应为15位或18位!";
        }
        // The birth date is digits 7 to 14 of an 18-digit number. A 15-digit number holds only six
        // date digits, so 19 is prefixed to form yyyyMMdd.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing makes impossible dates, such as month 13 or day 32, throw ParseException
        // instead of rolling over.
        sdf.setLenient(false);
        try {
            // String comparison against 1900 rejects any year before 1900; a date after now is
            // rejected too.
            if (birth.compareTo("1900") < 0 || sdf.parse(birth).after(new Date())) {
                return "身份证生日无效!";
            }
        } catch (ParseException e) {
            return "身份证生日无效!";
        }
        if (id.length() == 18) {
            // Each of the first 17 digits is multiplied by its weight and the products are summed;
            // the sum modulo 11 indexes the check string below.
            int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weight[i];
            }
            // For example, a sum of 117 gives 117 % 11 = 7, and index 7 of the string is 5, so the
            // last character must be 5. A remainder of 2 requires X, which toUpperCase accepts in
            // either case.
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "身份证无效，不是合法的身份证号码!";
            }
        }
        return "";
    }

    /*============================== 时间、版本 ==============================*/

    public static String getCurrent_time(String pattern) {
        return getSpecified_time(System.currentTimeMillis(), pattern);
    }

    public static String getSpecified_time(long millis, String pattern) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // 新的空列表（订单进度的节点文字由调用方添加）
    public static List<String> getStringList() {
        return new ArrayList<>();
    }

    /*============================== 控件 ==============================*/

    // 金额输入：只能输入数字，最多两位小数
    public static void setNumberDecimal(EditText et) {
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: the untouched prefix, then the
                // inserted text, then the untouched suffix.
                String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Returning null accepts the edit and an empty string rejects it. For example,
                // 12.3 plus 4 gives 12.34 and is kept, but adding 5 would give 12.345 and is
                // dropped. A lone point and empty text also match.
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    // 设置文字旁的图标，direction：1左 2上 3右 4下
    public static void setFollowDrawables(Context context, TextView tv, int drawableId, int direction) {
        // The other three sides stay null, so this clears any icons already set on them; a
        // direction outside 1 to 4 throws ArrayIndexOutOfBoundsException.
        Drawable[] ds = new Drawable[4];
        ds[direction - 1] = drawableId == 0 ? null : ContextCompat.getDrawable(context, drawableId); // 0: 不显示图标
        tv.setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], ds[2], ds[3]);
    }

    public static void setTabSelected(RadioButton rb, RadioGroup group, Activity activity) {
        setTabSelected(rb, group, activity, group.getChildCount());
    }

    // 选中rb，其余标签取消选中；选中的标签文字下显示一条同色横线
    public static void setTabSelected(RadioButton rb, RadioGroup group, Activity activity, int count) {
        int lineHeight = (int) (2 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton tab = (RadioButton) child;
            tab.setChecked(tab == rb);
            Drawable line = null;
            if (tab == rb) {
                line = new ColorDrawable(tab.getCurrentTextColor());
                // setCompoundDrawables draws only drawables with bounds set, so the line is sized
                // here: as wide as the tab's text, lineHeight tall, and coloured like the current
                // text; 2 dp at density 3.0 gives 6 px.
                line.setBounds(0, 0, (int) tab.getPaint().measureText(tab.getText().toString()), lineHeight);
            }
            Drawable[] ds = tab.getCompoundDrawables();
            // Keeps the left, top and right drawables and replaces only the bottom one, so
            // unselected tabs lose their line.
            tab.setCompoundDrawables(ds[0], ds[1], ds[2], line);
        }
    }

    /*============================== 图片 ==============================*/

    public static void setImageResourceLoaderDisplayer(ImageView iv, String uri) {
        // ImageLoader must already be initialised; the image loads asynchronously into iv using
        // the shared options.
        ImageLoader.getInstance().displayImage(uri, iv, imageOptions);
    }

    // 圆形头像
    public static void setUserHeadResourceLoader(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(url, iv, headOptions);
    }

    // 打开图片选择（结果请求码188，压缩后的图片由PictureSelector.obtainMultipleResult取得）
    public static void getPictureSelector(Activity activity, boolean isHead) {
        PictureSelector.create(activity).openGallery().maxSelectNum(1).compress(true).forResult(188);
    }

    // 拍照（请求码1），返回照片文件的Uri
    public static Uri getOpenCamera(Activity activity) {
        Uri uri = Uri.fromFile(new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With EXTRA_OUTPUT set, the camera writes to that file, so the caller must keep the
        // returned Uri to read the photo when request 1 returns.
        activity.startActivityForResult(intent, 1);
        return uri;
    }

    // 相册（请求码2）
    public static void getOpenAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }

    // 裁剪图片（请求码3），返回裁剪结果文件的Uri
    public static Uri startPhotoZoom(Uri uri, Activity activity) {
        Uri out = Uri.fromFile(new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data false asks for the result in the output file rather than as a bitmap in the
        // intent, so the caller reads the returned Uri when request 3 completes.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        activity.startActivityForResult(intent, 3);
        return out;
    }
}
