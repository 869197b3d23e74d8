/*
 * Shows a confirmation dialog listing where a shared item will go, then posts the share with an
 * optional user message. The preview is built from targets and postData. Only the confirm button
 * adds target ids and the message to postData and sends it to the chat share endpoint. The
 * callback gets 0 after a reply and 1 after a network error or cancel.
 */
package com.tortetra.main.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;

import java.util.Map;

public class SharePreviewDialog{
	/**
	 * Each targets value must carry type_name, type and type_val. postData must hold message_type,
	 * since a switch on a null string throws NullPointerException, and the caller's map is filled
	 * in place on confirm.
	 */
	public static void show(
			final Activity context,
			final CommonCallback callback,
			final Map<String, JSONObject> targets,
			String   share_id,
			String   share_title,
			String   share_image,
			@NonNull final Map<String, String> postData
	) {
		LayoutInflater dialog_inflater = LayoutInflater.from(context);
		final View dialog_body = dialog_inflater.inflate(R.layout.share_to_talk_preview,null);
		TextView share_to      = (TextView)dialog_body.findViewById(R.id.share_to);
		TextView share_title_v = (TextView)dialog_body.findViewById(R.id.share_title);
		final TextView share_message  = (TextView)dialog_body.findViewById(R.id.share_message);
		String share_to_str = "";
		// Joins type names with commas in the map's iteration order; the empty-string check keeps
		// a separator off the front, so names A and B give "A, B".
		for (String k : targets.keySet()) {
			if (!share_to_str.equals("")) share_to_str += ", ";
			share_to_str += targets.get(k).getString("type_name");
		}
		share_to.setText(share_to_str);
		// Known message types get a bracketed label before the title; any other value shows the
		// title alone.
		switch (postData.get("message_type")) {
			case "post":
				share_title_v.setText("[经验]" + share_title);
				break;
			case "product":
				share_title_v.setText("[商品]" + share_title);
				break;
			case "hua_list":
				share_title_v.setText("[花单]" + share_title);
				break;
			case "deal":
				share_title_v.setText("[优惠]" + share_title);
				break;
			case "article":
				share_title_v.setText("[文章]" + share_title);
				break;
			default:
				share_title_v.setText(share_title);
		}
		new AlertDialog.Builder(context)
				.setView(dialog_body)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						String target_bar_ids = "";
						String target_uids = "";
						// Each id is appended with a leading comma and entries of other types are
						// skipped, so bar targets 3 and 7 build ",3,7".
						for (String from_to_key : targets.keySet()) {
							switch (targets.get(from_to_key).getString("type")) {
								case "hua_bar":
									target_bar_ids += "," + targets.get(from_to_key).getString("type_val");
									break;
								case "private":
									target_uids += "," + targets.get(from_to_key).getString("type_val");
									break;
							}
						}
						// substring(1) strips that first comma, giving "3,7"; a side with no
						// targets adds no key at all.
						if (!target_bar_ids.equals("")) postData.put("target_bar_ids", target_bar_ids.substring(1));
						if (!target_uids.equals("")) postData.put("target_uids", target_uids.substring(1));
						// The typed message is read when confirm is pressed, not when the dialog
						// opens.
						postData.put("message", share_message.getText().toString());
						MainApplication.getApi().BianhuaPostApi("?m=chat&c=share_to_user", postData, new Response.Listener<String>() {
							@Override
							public void onResponse(String response_str) {
								Log.i("SharePreview", "onResponse: " + response_str);
								// Success reports result 0; error and cancel report result 1.
								if (callback != null) callback.onCallbackResult(0, null);
								dialog.dismiss();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
								if (callback != null) callback.onCallbackResult(1, null);
								dialog.dismiss();
							}
						});
					}
				})
				.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) callback.onCallbackResult(1, null);
						dialog.dismiss();
					}
				}).create().show();
	}
}
