/*
 * Tests how the activity is wired to Channel. Building the activity must record it for getApp,
 * create the Channel, initialise the payment SDK with the app id and forward pause, which is seen
 * only through the log. The back key must be consumed and open a confirm dialog: cancelling keeps
 * the activity and confirming finishes it. Other keys are left to the default handling.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.iapppay.sdk.main.IAppPay;
import com.talbedex.yewang.starwars.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startCreatesTheChannelAndHandsItTheLifecycle() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertSame(controller.get(), AppActivity.getApp());
		assertNotNull(Channel.getInstance());
		// The looper is idled before the payment SDK's app id is read, so any start-up work posted
		// to it has run first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YOUR_APP_ID", IAppPay.appId);
		controller.pause();
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxActivity").stream()
				.anyMatch(l -> l.msg.equals("ChannelBase onPause")));
	}

	@Test
	public void backAsksBeforeQuittingAndOtherKeysAreNotTaken() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// true means the Channel took the back key, so the default handling, which would finish
		// the activity, did not run.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("确定要退出吗", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The negative button only closes the dialog; the activity must not be finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A second back press opens a fresh dialog, and its positive button finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// A key that the Channel does not handle falls through to super.onKeyDown, which returns
		// false.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
