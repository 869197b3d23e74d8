/*
 * Shows a centred dialog with a task recommendation taken from a JSONObject. When its action
 * button is tapped, the dialog opens the screen that the object's type selects. getInstance builds
 * the dialog and inflates and binds its layout. showDialog must then be called with the object,
 * which it keeps for the later click. onClick dismisses the dialog for the close view, and for the
 * action view maps type to an index and starts the matching activity.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.ChangepwdActivity;
import com.tortetra.main.activity.HualistListActivity;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.UcenterProfileActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.common.MainApplication;

public class TaskRecommendDialog extends CommonDialog {

	private static String TAG = "ShareDialog";

	@BindView(R.id.task_count_text)
	TextView task_count_text;

	@BindView(R.id.task_static_tips)
	TextView task_static_tips;

	@BindView(R.id.action_more)
	TextView action_more;

	@BindView(R.id.action_close)
	View action_close;

	/**
	 * Set by showDialog even when filling the texts fails; onClick reads type and url from it.
	 */
	JSONObject taskRecommend;

	@SuppressLint("InflateParams")
	private TaskRecommendDialog(Context context, int theme) {
		super(context, theme);
		@SuppressLint("InflateParams")
		View contentView = getLayoutInflater().inflate(R.layout.dialog_task_recommend, null);
		setContent(contentView, 0);

		ButterKnife.bind(this, contentView);
	}

	public static TaskRecommendDialog getInstance(Context context) {
		return new TaskRecommendDialog(context, R.style.dialog_center);
	}

	public void showDialog(JSONObject taskRecommend) {

		this.taskRecommend = taskRecommend;
		// Any exception while reading the three keys or setting the texts, including a null
		// argument, returns before show(), so the dialog stays hidden while taskRecommend is still
		// stored.
		try {
			task_count_text.setText(taskRecommend.getString("desc"));
			task_static_tips.setText(taskRecommend.getString("desc2"));
			action_more.setText(taskRecommend.getString("btn_title"));
		} catch (Exception e) {
			return;
		}

		// The dialog can be closed with back or by touching outside it, besides the close view.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
	}

	@OnClick({ R.id.action_more, R.id.action_close })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.action_close:
			dismiss();
			break;

		case R.id.action_more:
			// Nothing happens, and the dialog stays open, if no user is logged in, showDialog was
			// never called, or the object has no type key.
			if (MainApplication.getCurrentUser() == null)
				return;

			if (taskRecommend == null)
				return;

			if (!taskRecommend.containsKey("type"))
				return;

			String type = taskRecommend.getString("type");
			// The dialog is dismissed before navigation, so even an unknown type closes it.
			dismiss();
			// Any exception from the mapping or from starting an activity is swallowed after the
			// dialog is already gone.
			try {
				// The type string is first mapped to an index, e.g. "import_order" gives 4; an
				// unknown type leaves -1 and no activity starts, while a null value throws in the
				// switch and is caught.
				int index = -1;
				switch (type) {
				case "url":
					index = 0;
					break;
				case "first_list":
					index = 1;
					break;
				case "first_join_list":
					index = 2;
					break;
				case "first_post":
					index = 3;
					break;
				case "import_order":
					index = 4;
					break;
				case "fill_data":
					index = 5;
					break;
				default:
					break;
				}

				switch (index) {
				case 0:
					// For "url" the object's url value is passed to WebViewActivity under the
					// extra key url.
					Intent i = new Intent(getContext(), WebViewActivity.class);
					i.putExtra("url", taskRecommend.getString("url"));
					getContext().startActivity(i);
					break;
				case 1:
					// first_list and first_post both open MainActivity on the center fragment and
					// differ only in the tab extra.
					Intent intent = new Intent(getContext(), MainActivity.class);
					intent.putExtra("fragment", "center");
					intent.putExtra("tab", "hualist");
					getContext().startActivity(intent);
					break;
				case 2:
					Intent intent1 = new Intent(getContext(), HualistListActivity.class);
					intent1.putExtra("type", "OPEN");
					getContext().startActivity(intent1);
					break;
				case 3:
					Intent intent3 = new Intent(getContext(), MainActivity.class);
					intent3.putExtra("fragment", "center");
					intent3.putExtra("tab", "product");
					getContext().startActivity(intent3);
					break;
				case 4:
					getContext().startActivity(new Intent(getContext(), ImportOrderActivity.class));
					break;
				case 5:
					// fill_data shows a short toast and opens the profile screen when getAvatar()
					// equals the empty string, otherwise it opens ChangepwdActivity.
					if (MainApplication.getCurrentUser().getAvatar().equals("")) {
						Toast.makeText(getContext(), "请设置头像", Toast.LENGTH_SHORT).show();
						getContext().startActivity(new Intent(getContext(), UcenterProfileActivity.class));
					} else {
						getContext().startActivity(new Intent(getContext(), ChangepwdActivity.class));
					}
				default:
					break;
				}
			} catch (Exception e) {
			}

			break;
		}
	}

}
