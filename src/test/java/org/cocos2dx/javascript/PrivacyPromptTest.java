/*
 * Robolectric tests of the privacy prompt on a first start, using AppActivityTest's launch
 * helpers. Consent is the boolean mIshavePermission in the Notification_Permission preferences:
 * confirming with the box ticked stores it and asks for permissions with request code 100, while a
 * start with it already stored shows no dialog and asks at once. The two document buttons each
 * open a second dialog with a raw text resource, and closing that dialog leaves the prompt up.
 * buttonRow tells the portrait layout from the landscape one by the orientation of the confirm
 * button's parent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhengrenhaoshou.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPromptTest {

    static boolean accepted() {
        // The default false makes an unset flag count as not accepted.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("Notification_Permission", Context.MODE_PRIVATE)
                .getBoolean("mIshavePermission", false);
    }

    static void assertPermissionsAsked(AppActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // The first permission asked for is read phone state, a cheap check that the app's own
        // list was requested.
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    static int buttonRow(Dialog prompt) {
        // The portrait layout stacks the buttons vertically and the landscape one lays them out
        // horizontally.
        return ((LinearLayout) prompt.findViewById(R.id.qc_confirm).getParent()).getOrientation();
    }

    @Test
    public void confirmNeedsTheTickThenStoresConsentAndAsksPermissions() {
        AppActivity activity = AppActivityTest.launch().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(LinearLayout.VERTICAL, buttonRow(prompt));
        // No permission is asked for before consent is given.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Without the tick, confirming only toasts; the prompt stays up and nothing is stored.
        prompt.findViewById(R.id.qc_confirm).performClick();
        assertEquals("请阅读和同意用户协议和隐私政策", AppActivityTest.latestToast());
        assertTrue(prompt.isShowing());
        assertFalse(accepted());

        ((CheckBox) prompt.findViewById(R.id.qc_checkBox_yd)).setChecked(true);
        prompt.findViewById(R.id.qc_confirm).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(accepted());
        assertPermissionsAsked(activity);
    }

    @Test
    public void documentButtonsShowTheirTextAndClose() {
        AppActivity activity = AppActivityTest.launch().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Each row holds a button id, the title its dialog must show and the raw resource its text
        // comes from.
        Object[][] documents = {{R.id.qc_button_yhxy, "用户协议", R.raw.yhxy}, {R.id.qc_button_yszc, "隐私政策", R.raw.yszc}};
        for (Object[] document : documents) {
            prompt.findViewById((Integer) document[0]).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            assertEquals(document[1], ((TextView) shown.findViewById(R.id.qc_yhxy_title)).getText().toString());
            String text = AppActivity.getString(activity.getResources().openRawResource((Integer) document[2]));
            // More than 20 characters shows the resource is a real text, so the equality below is
            // not met by two empty strings.
            assertTrue(text.length() > 20);
            assertEquals(text, ((TextView) shown.findViewById(R.id.qc_yhxy)).getText().toString());
            shown.findViewById(R.id.qc_yhxy_confirm).performClick();
            assertFalse(shown.isShowing());
            assertTrue(prompt.isShowing());
        }
    }

    @Test
    public void laterStartSkipsThePrompt() {
        AppActivity activity = AppActivityTest.launchAccepted().get();
        // null means no dialog of any kind was shown during that start.
        assertNull(ShadowDialog.getLatestDialog());
        assertPermissionsAsked(activity);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartShowsTheLandscapeLayout() {
        AppActivityTest.launch().get();
        assertEquals(LinearLayout.HORIZONTAL, buttonRow(ShadowDialog.getLatestDialog()));
    }
}
