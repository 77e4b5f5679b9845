/*
 * Builds the app's four dialog kinds over an AboutFrActivity screen under Robolectric and checks
 * the text each shows, when each closes and which listener calls each makes. Both tests record
 * every listener call in the shared calls list, and each test asserts the whole list at the end,
 * so the order of the clicks is checked too.
 */
package com.valvanix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvanix.fr.activity.AboutFrActivity;
import com.valvanix.fr.view.AlertDialog;
import com.valvanix.fr.view.InputDialog;
import com.valvanix.fr.view.MessageDialog;
import com.valvanix.fr.view.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J22: the app's own dialogs, shown over one of its screens. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppDriver {
	/**
	 * Filled by the input listener and by the alert's lambdas. JUnit creates a new test instance
	 * for each test, so each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<>();

	@Test
	public void dialogsShowTheirMessageCloseByThemselvesAndCallTheirListeners() {
		Activity screen = Robolectric.buildActivity(AboutFrActivity.class).setup().get();
		ProgressDialog progress = new ProgressDialog(screen).setMessage(ProgressDialog.SAVING);
		progress.show();
		assertEquals("正在保存，请稍后...", ((TextView) progress.findViewById(R.id.tv_message)).getText().toString());

		MessageDialog message = new MessageDialog(screen, MessageDialog.ALERT_SUCCESS).setDuration(2000);
		message.show();
		assertEquals("修改成功", ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
		// The 2000 ms duration set above is checked at its edge: the dialog is still showing after
		// 1999 ms and is closed once the last millisecond passes.
		passTime(1999);
		assertTrue(message.isShowing());
		passTime(1);
		assertFalse(message.isShowing());

		InputDialog input = new InputDialog(screen, "修改昵称", "请输入昵称", inputListener());
		input.show();
		((EditText) input.findViewById(R.id.et_content)).setText("小张");
		click(input.findViewById(R.id.btn_ok));
		assertFalse(input.isShowing());

		AlertDialog alert = new AlertDialog(screen, "确定删除吗？", () -> calls.add("ok"), () -> calls.add("cancel"));
		alert.show();
		assertEquals("确定删除吗？", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
		click(alert.findViewById(R.id.btn_cancel));
		assertFalse(alert.isShowing());
		alert.show();
		click(alert.findViewById(R.id.btn_ok));
		// The input dialog's confirm comes first, carrying the typed text. Then come the alert's
		// cancel and, after the alert is shown again, its ok. The assert after the cancel shows
		// that this button also closes the alert.
		assertEquals(List.of("confirm:小张", "cancel", "ok"), calls);
	}

	@Test
	public void dialogsHideWhatTheyHaveNoUseFor() {
		Activity screen = Robolectric.buildActivity(AboutFrActivity.class).setup().get();
		// An empty title is expected to hide the title view, while the hint string goes into the
		// edit field's hint.
		InputDialog input = new InputDialog(screen, "", "请输入", inputListener());
		input.show();
		assertEquals(View.GONE, input.findViewById(R.id.tv_title).getVisibility());
		assertEquals("请输入", ((EditText) input.findViewById(R.id.et_content)).getHint().toString());
		click(input.findViewById(R.id.btn_cancel));
		assertEquals(List.of("input cancel"), calls);

		// With a null cancel action, the cancel button is expected to be GONE.
		AlertDialog alert = new AlertDialog(screen, "请选择分类", () -> calls.add("ok"), null);
		alert.show();
		assertEquals(View.GONE, alert.findViewById(R.id.btn_cancel).getVisibility());

		MessageDialog message = new MessageDialog(screen, "已保存");
		message.show();
		// This dialog has no duration set, yet it is expected to close on a click anywhere on its
		// layout.
		click(message.findViewById(R.id.layout_dialog_message));
		assertFalse(message.isShowing());
	}

	private InputDialog.OnClickListener inputListener() {
		return new InputDialog.OnClickListener() {
			@Override
			public void onConfirm(String content) {
				calls.add("confirm:" + content);
			}

			@Override
			public void onCancel() {
				calls.add("input cancel");
			}
		};
	}
}
