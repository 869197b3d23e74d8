/*
 * Shows a centered dialog that lists imported users through AddFriendsAdapter, with a headline
 * whose count is colored yellow, and reports how the dialog was closed. getInstance builds a fresh
 * dialog and stores it in the static _this. showDialog fills the list and the headline and has to
 * run before any dismissal, because onDismiss passes result to the callback that showDialog saved.
 * That result is 1 when the more button closed the dialog and 0 otherwise.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.AddFriendsAdapter;
import com.tortetra.main.model.UserModel;

import java.util.ArrayList;

public class AfterImportDialog extends CommonDialog implements View.OnClickListener , DialogInterface.OnDismissListener {
    private static String TAG = "ShareDialog";
    /**
     * Holds the last dialog made by getInstance; each call replaces it.
     */
    public static AfterImportDialog _this ;
    RecyclerView item_box;

    @SuppressLint("InflateParams")
    private AfterImportDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_after_import, null);
        import_count_text = (TextView)contentView.findViewById(R.id.import_count_text);
        item_box = (RecyclerView)contentView.findViewById(R.id.item_box);
        item_box.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The adapter wraps the users list object itself, so rows that showDialog appends later
        // appear once notifyDataSetChanged is called.
        addFriendsAdapter = new AddFriendsAdapter(users,context,false);
        item_box.setAdapter(addFriendsAdapter);
        // Every way of closing the dialog reaches onDismiss, including the back button and a touch
        // outside.
        setOnDismissListener(this);
        action_more         = contentView.findViewById(R.id.action_more);
        action_close        = contentView.findViewById(R.id.action_close);
        action_more.setOnClickListener(this);
        action_close.setOnClickListener(this);
        setContent(contentView, 0);
    }

    Context context;
    TextView import_count_text;
    View action_more;
    AddFriendsAdapter addFriendsAdapter;
    View action_close;
    /**
     * 0 for close, back or an outside touch; 1 only when action_more is tapped. showDialog resets
     * it to 0.
     */
    int result = 0;
    ArrayList<UserModel> users = new ArrayList<UserModel>();
    CommonCallback callback;
    public static AfterImportDialog getInstance(Context context) {
        _this = new AfterImportDialog(context, R.style.dialog_center);
        return _this;
    }

    public void showDialog(ArrayList<UserModel> items,String count, CommonCallback callback) {

        // Appends to the list the adapter already holds instead of replacing it.
        users.addAll(items);
        this.callback = callback;
        result = 0;
        addFriendsAdapter.notifyDataSetChanged();

        SpannableStringBuilder builder = new SpannableStringBuilder(
                String.format("成功导入%s件商品",count));
        String text1 = String.format("成功导入");
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow));
        // The span starts after the prefix text1 and ends after the count, so only the number is
        // colored. For count "12" the prefix has 4 characters, so the span covers indices 4 to 6.
        builder.setSpan(span, text1.length(), text1.concat(count).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        import_count_text.setText(builder);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Any exception thrown by show() is caught and ignored, so the caller gets no signal that
        // the dialog did not appear.
        try{
            show();
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.action_close:
                dismiss();
                break;
            case R.id.action_more:
                // Set before dismiss() because dismissal triggers onDismiss, which reads result.
                result = 1;
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // callback is the one passed to showDialog, and the second argument is always null here.
        callback.onCallbackResult(result, null);
    }
}
