/*
 * Robolectric tests for the Me-tab summary, the profile screen with its edit screens, and the
 * Utils checks for token parameters, mobile numbers and ID card numbers. The summary test writes
 * Help and Apply records straight into the backend lists and reads the counts the Me tab derives
 * from them. The profile test opens each editor from UserInfos and saves. It uses saved() to hand
 * the result back and wait for the new value, then checks the user record and the stored
 * preferences.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.Backend;
import backend.HelpApi;
import backend.Store;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.UpdateUserDormitory;
import com.melvolor.swxy.activity.UpdateUserEnrollmentYear;
import com.melvolor.swxy.activity.UpdateUserNickname;
import com.melvolor.swxy.activity.UpdateUserSex;
import com.melvolor.swxy.activity.UserCampus;
import com.melvolor.swxy.activity.UserChoiceSchool;
import com.melvolor.swxy.activity.UserInfos;
import com.melvolor.swxy.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Me tab summary, viewing and editing my profile, and the Utils rules the account screens rest on. */
public class ProfileTest extends AppTest {

    private static MainActivity meTab() {
        MainActivity m = start(MainActivity.class, null);
        click(m, R.id.my_rbtn);
        return m;
    }

    /**
     * Adds a request directly to the backend list, without publishing or charging.
     */
    private static HelpApi.Help help(int id, int userid, int status) {
        HelpApi.Help h = new HelpApi.Help();
        h.helpid = id;
        h.userid = userid;
        h.helpstatus = status;
        backend.help.helps.add(h);
        return h;
    }

    /**
     * Adds an application directly, with the given status.
     */
    private static void apply(int helpid, int userid, int status) {
        HelpApi.Apply a = new HelpApi.Apply();
        a.helpid = helpid;
        a.userid = userid;
        a.status = status;
        backend.help.applies.add(a);
    }

    @Test
    public void meTabShowsMySummary() throws Exception {
        Store.User u = loggedIn("13800000801", "阿明");
        Store.User other = register("13800000802", "小李");
        u.is_student = 2;
        u.is_platform = 1;
        help(9001, u.userid, 1);                         // 我发的: 一个待处理的申请
        apply(9001, other.userid, 1);
        help(9002, u.userid, 2);
        HelpApi.Help done = help(9003, other.userid, 3);  // 我接的: 已完成, 评 4 分
        done.helperid = u.userid;
        done.helpevaluate = 4;
        apply(9003, u.userid, 2);

        MainActivity m = meTab();
        // Taken count 1 comes from 9003, where the user is the helper. Published count 2 comes
        // from 9001 and 9002, and the rating 4 from 9003's evaluation.
        waitFor(() -> text(m, R.id.tv_singular_number_id).equals("接单数: 1"));
        assertEquals("阿明", text(m, R.id.tv_user_name_id));
        assertEquals("发单数: 2", text(m, R.id.tv_hair_singular_id));
        assertEquals(4f, ((RatingBar) m.findViewById(R.id.ratingBar)).getRating(), 0f);
        // is_student 2 gives the classmate badge a drawable; is_platform 1 and no delivery status
        // give none.
        assertNotNull(((TextView) m.findViewById(R.id.tv_classmate_id)).getCompoundDrawables()[0]);
        assertNull(((TextView) m.findViewById(R.id.tv_platform_id)).getCompoundDrawables()[0]);
        assertNull(((TextView) m.findViewById(R.id.tv_distribution_id)).getCompoundDrawables()[0]);
        // The badge shows 1: the single status-1 application on the user's requests.
        assertEquals(android.view.View.VISIBLE, m.findViewById(R.id.tv_order_number_id).getVisibility());
        assertEquals("1", text(m, R.id.tv_order_number_id));
        // Universal Image Loader keys its memory cache by the image URI followed by a size suffix,
        // so a key starting with headimg shows that the avatar was loaded.
        waitFor(() -> ((ImageView) m.findViewById(R.id.lv_user_img_id)).getDrawable() != null
                && ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(u.headimg)));
    }

    @Test
    public void viewAndEditMyProfile() throws Exception {
        Store.User u = loggedIn("13800000901", "老王");
        MainActivity m = meTab();
        UserInfos info = open(m, R.id.line_userinfo_id, UserInfos.class);
        waitFor(() -> text(info, R.id.tv_user_name_id).equals("老王"));
        // A new account shows sex 保密, enrollment year 0, and the default school and campus.
        assertEquals(Arrays.asList("保密", "0", "浙江大学", "紫金港校区"), Arrays.asList(text(info, R.id.tv_user_usersex_id),
                text(info, R.id.tv_user_enrollment_year_id), text(info, R.id.tv_user_school_id), text(info, R.id.tv_user_campus_id)));

        UpdateUserNickname n = open(info, R.id.line_update_username_id, UpdateUserNickname.class);
        assertEquals("老王", text(n, R.id.et_udapte_user_nickname_id));
        // Saving an unchanged nickname is refused.
        click(n, R.id.tv_udapte_id);
        assertEquals("不能与原始昵称相同!", toast());
        type(n, R.id.et_udapte_user_nickname_id, "王大锤");
        click(n, R.id.tv_udapte_id);
        saved(info, n, R.id.tv_user_name_id, "王大锤");

        UpdateUserSex s = open(info, R.id.line_usersex_id, UpdateUserSex.class);
        choose(s, R.id.tv_udapte_user_sex_id, "女");
        click(s, R.id.tv_udapte_id);
        saved(info, s, R.id.tv_user_usersex_id, "女");

        UpdateUserEnrollmentYear y = open(info, R.id.line_enrollment_year_id, UpdateUserEnrollmentYear.class);
        choose(y, R.id.tv_udapte_user_ey_id, "2016");
        click(y, R.id.tv_udapte_id);
        saved(info, y, R.id.tv_user_enrollment_year_id, "2016");

        UpdateUserDormitory d = open(info, R.id.line_dormitory_id, UpdateUserDormitory.class);
        type(d, R.id.et_udapte_user_dormitory_id, "3号楼201");
        click(d, R.id.tv_udapte_id);
        saved(info, d, R.id.tv_user_dormitory_id, "3号楼201");
        // The dormitory is also kept in the stored preferences.
        assertEquals("3号楼201", Utils.getEditorValue("dormitory"));

        UserCampus c = open(info, R.id.line_user_campus_id, UserCampus.class);
        ListView campuses = c.findViewById(R.id.lv_campus_id);
        waitFor(() -> rows(campuses).equals(Arrays.asList("紫金港校区", "玉泉校区")));
        clickRow(campuses, 1);
        saved(info, c, R.id.tv_user_campus_id, "玉泉校区");

        UserChoiceSchool sc = open(info, R.id.line_school_id, UserChoiceSchool.class);
        ListView schools = sc.findViewById(R.id.xlv_school_id);
        waitFor(() -> rows(schools).size() == 2);
        // Changing the school to 浙江工业大学 resets the campus to 屏峰校区 and stores schoolid 2; the user
        // ends up with areaid 3.
        clickRow(schools, 1);
        saved(info, sc, R.id.tv_user_school_id, "浙江工业大学");
        assertEquals("屏峰校区", text(info, R.id.tv_user_campus_id));
        assertEquals("2", Utils.getEditorValue("schoolid"));
        // The saved values reach the backend user in their own types, with the year and the ids as
        // ints.
        assertEquals(Arrays.asList("王大锤", "女", 2016, "3号楼201", 2, 3), Arrays.asList(u.nickname, u.sex, u.schoolyear, u.dormitory, u.schoolid, u.areaid));

        // Counting toasts makes the wait end on the upload's toast, not on one left over from an
        // earlier edit.
        int shown = ShadowToast.shownToastCount();
        pickPhoto(info, R.id.line_user_img_id);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("修改成功", toast());
        // The new avatar URL points into the backend's uploads.
        assertTrue(u.headimg, u.headimg.startsWith(Backend.BASE + "uploads/"));

        click(info, R.id.iv_return_id);
        // Closing the profile hands back to the Me tab, which reloads the nickname.
        handBack(m, info);
        waitFor(() -> text(m, R.id.tv_user_name_id).equals("王大锤"));
    }

    @Test
    public void profileWithoutAvatarStillOpensItsEditors() throws Exception {
        // A null avatar must not stop the profile from loading or its editors from opening.
        loggedIn("13800000902", "无头像").headimg = null;
        UserInfos info = start(UserInfos.class, null);
        waitFor(() -> text(info, R.id.tv_user_name_id).equals("无头像"));
        settle();
        UpdateUserNickname n = open(info, R.id.line_update_username_id, UpdateUserNickname.class);
        assertEquals("无头像", text(n, R.id.et_udapte_user_nickname_id));
    }

    /** Hands the edit screen's result back once it closed and waits for the profile to show the saved value. */
    private static void saved(UserInfos info, Activity screen, int shownId, String value) {
        // Order matters: the screen must have finished before its result is handed back, and only
        // then does the profile show the value.
        waitFor(screen::isFinishing);
        handBack(info, screen);
        waitFor(() -> text(info, shownId).equals(value));
    }

    @Test
    public void utilsTokenParamsPhoneAndIdCardRules() {
        Utils.setEditorKeyValue("telephone", "13800000000");
        Utils.setEditorKeyValue("token", "t0ken");
        // The map holds exactly the telephone and token from the stored preferences.
        Map<String, String> params = Utils.getMapAddTokenString();
        Map<String, String> want = new HashMap<>();
        want.put("telephone", "13800000000");
        want.put("token", "t0ken");
        assertEquals(want, params);
        // Changing the returned map does not affect the next call, which builds a new map.
        params.put("nickname", "x");
        assertEquals(want, Utils.getMapAddTokenString());
        Utils.getEditorRemoveValue("token");
        // A removed token comes back as an empty string, not as a missing key.
        assertEquals("", Utils.getMapAddTokenString().get("token"));

        for (String ok : new String[]{"13800000000", "15912345678", "19988887777"}) assertTrue(ok, Utils.isMobileNO(ok));
        // These are refused: second digit 2, ten or twelve digits, a letter, a country prefix, and
        // the empty string.
        for (String bad : new String[]{"12800000000", "1380000000", "138000000001", "1380000000a", "+8613800000000", ""})
            assertFalse(bad, Utils.isMobileNO(bad));

        // An empty result means valid: an 18-digit number with an X check digit in either case, or
        // a 15-digit number.
        assertEquals("", Utils.IDCardValidate("11010519491231002X"));
        assertEquals("", Utils.IDCardValidate("11010519491231002x"));
        assertEquals("", Utils.IDCardValidate("110105491231002"));
        // A wrong final check digit is rejected as invalid.
        assertEquals("身份证无效，不是合法的身份证号码!", Utils.IDCardValidate("110105194912310021"));
        // February 30 and a birth date in 2099 both fail the birthday check.
        assertEquals("身份证生日无效!", Utils.IDCardValidate("110105194902300028"));
        assertEquals("身份证生日无效!", Utils.IDCardValidate("110105209901010023"));
        // Sixteen digits, or a last character other than a digit or X, gives the length message.
        assertEquals("身份证号码应为15位或18位!", Utils.IDCardValidate("1101051949123100"));
        assertEquals("身份证号码应为15位或18位!", Utils.IDCardValidate("11010519491231002Y"));
    }
}
